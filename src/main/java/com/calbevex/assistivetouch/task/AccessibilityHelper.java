/*
 * Carries out a back press for the EasyTouchService along one of three paths. On devices below
 * Jelly Bean and on the listed manufacturer, it sends the key through root on a worker thread, or
 * shows root-explanation panels or a toast when root is missing. Otherwise it either opens the
 * accessibility settings screen or, when this app's accessibility service is enabled, broadcasts a
 * back request and schedules a follow-up task. The service and handler given to the constructor
 * are shared with that worker thread and with the posted tasks, which call back into this helper.
 */
package com.calbevex.assistivetouch.task;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.calbevex.assistivetouch.messagenotification.manager.BadgeStateManager;
import com.calbevex.assistivetouch.update.BatteryMonitor;
import com.calbevex.assistivetouch.update.RootBoxChecker;
import com.calbevex.assistivetouch.util.DeviceHelper;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;
import com.calbevex.easytouch.EasyTouchAccessibilityService;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.easytouch.ui350.AccessibilitySettingActivity;
import com.crash.report.CrashReport;
import com.error.report.ErrorReport;
import com.root.tools.RootAccess;
import com.xbd.dfmc.R;

import java.util.ArrayList;

public final class AccessibilityHelper {
    EasyTouchService service;
    Handler handler;
    private Context context;

    public AccessibilityHelper(EasyTouchService easyTouchService, Handler handler) {
        this.service = easyTouchService;
        this.context = this.service.getApplicationContext();
        this.handler = handler;
    }

    /**
     * Synchronized on the helper, so only one caller picks a path at a time; the root press itself
     * runs later on its own thread, so each root-path call starts a new thread.
     */
    public final synchronized void performBack(boolean fromCustomPanel, boolean showBack) {
        // Older systems and Gionee devices fall back to root instead of the accessibility service.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || DeviceHelper.getManufacturer().equals("gionee")) {
            // AccessibilityCheckThread calls pressBackAsRoot and posts the result back through the
            // handler, so no key is sent on the calling thread.
            if (RootBoxChecker.hasRoot()) {
                new AccessibilityCheckThread(this).start();
            } else {
                // The preference defaults to true, so the explanation panel appears until that
                // preference is stored as false; after that only the toast is shown.
                if (PreferenceHelper.getBoolean("show_root_datail_explain", true)) {
                    // With showBack, the explanation replaces a visible panel: the custom panel
                    // when fromCustomPanel is set, the root panel otherwise.
                    if (showBack) {
                        if (fromCustomPanel) {
                            this.service.switchPanel(R.id.lay_main_custom, R.id.lay_show_root);
                        } else {
                            this.service.switchPanel(R.id.lay_root, R.id.lay_show_root);
                        }
                    } else {
                        // Without showBack there is no panel to switch from, so the pager is
                        // hidden and the no-back panel is shown directly, with currentLayoutId
                        // reset to 0.
                        this.service.viewPager.setVisibility(View.GONE);
                        this.service.showPanel(R.id.lay_show_noback_root);
                        this.service.currentLayoutId = 0;
                    }
                } else {
                    EasyTouchService.showToast(this.service.getApplicationContext(), R.string.toast_error_root_not_has_root);
                }
            }
        } else if (!isAccessibilityServiceEnabled(this.service, this.service.getPackageName(), EasyTouchAccessibilityService.class.getName())) {
            // Guide state 2 is recorded before the settings screen opens. NEW_TASK is required
            // because the activity is started from a service rather than from an activity context.
            BadgeStateManager.setGuideState(this.service.getApplicationContext(), 2);
            Intent intent = new Intent(this.service, AccessibilitySettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.service.startActivity(intent);
            this.service.collapsePanel();
        } else {
            // The panel is hidden before the back request is broadcast, and AccessibilityBackTask
            // runs on the handler 3000 ms later.
            this.service.setPanelShowing(false);
            this.service.sendBroadcast(new Intent("EASYTOUCH_ACCESSIBILITY_BACK"));
            this.handler.postDelayed(new AccessibilityBackTask(this), 3000);
        }
    }

    /**
     * Returns -2 without sending anything when root access is not granted; otherwise it returns
     * whatever the chosen sendKeyEvent variant returns. The static variant serves one brand on one
     * ROM and a fixed list of model strings. The instance variant, with the service and "1",
     * serves all other devices, including a null model.
     */
    final int pressBackAsRoot() {
        int result;
        if (!RootAccess.getInstance().isGranted()) {
            return -2;
        }
        try {
            String model = Build.MODEL;
            String brand = Build.BRAND;
            if (brand != null && brand.contains("Xiaomi")) {
                if (DeviceHelper.isMiui()) {
                    result = BatteryMonitor.sendKeyEvent(KeyEvent.KEYCODE_BACK);
                } else {
                    result = BatteryMonitor.getInstance().sendKeyEvent(this.service, "1", KeyEvent.KEYCODE_BACK);
                }
            } else if (model == null || !(model.contains("D816w") || model.contains("Nexus 5") || model.contains("Nexus 4") || model.contains("E601M"))) {
                result = BatteryMonitor.getInstance().sendKeyEvent(this.service, "1", KeyEvent.KEYCODE_BACK);
            } else {
                result = BatteryMonitor.sendKeyEvent(KeyEvent.KEYCODE_BACK);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.reportException(this.service, e);
            ErrorReport.reportError(this.service, e.getMessage());
            result = BatteryMonitor.getInstance().sendKeyEvent(this.service, "1", KeyEvent.KEYCODE_BACK);
        }
        return result;
    }

    /**
     * Splits the secure setting on ':' and looks for an exact "package/class" entry. Example:
     * package p with class p.S matches only the entry "p/p.S". A missing setting gives an empty
     * list and so returns false.
     */
    public static boolean isAccessibilityServiceEnabled(Context context, String packageName, String className) {
        TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');
        ArrayList enabledServices = new ArrayList();
        String setting = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "enabled_accessibility_services");
        if (setting != null) {
            simpleStringSplitter.setString(setting);
            while (simpleStringSplitter.hasNext()) {
                enabledServices.add(simpleStringSplitter.next());
            }
        }
        return enabledServices.contains(packageName + '/' + className);
    }
}
