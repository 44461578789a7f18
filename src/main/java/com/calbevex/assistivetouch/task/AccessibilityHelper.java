package com.calbevex.assistivetouch.task;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.calbevex.assistivetouch.messagenotification.manager.BadgeStateManager;
import com.calbevex.assistivetouch.update.BatteryMonitor;
import com.calbevex.assistivetouch.update.RootBoxChecker;
import com.calbevex.assistivetouch.util.DeviceHelper;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;
import com.calbevex.easytouch.EasyTouchAccessibilityService;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.easytouch.ui350.AccessibilitySettingActivity;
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

    public final synchronized void enableService(boolean fromCustomPanel, boolean showBack) {
        // Older systems and Gionee devices fall back to root instead of the accessibility service.
        if (Build.VERSION.SDK_INT < 16 || DeviceHelper.getManufacturer().equals("gionee")) {
            if (RootBoxChecker.hasRoot()) {
                new AccessibilityCheckThread(this).start();
            } else {
                this.service.getApplicationContext();
                if (PreferenceHelper.getBoolean("show_root_datail_explain", true)) {
                    if (showBack) {
                        if (fromCustomPanel) {
                            this.service.switchPanel(R.id.lay_main_custom, R.id.lay_show_root);
                        } else {
                            this.service.switchPanel(R.id.lay_root, R.id.lay_show_root);
                        }
                    } else {
                        this.service.viewPager.setVisibility(View.GONE);
                        this.service.showPanel(R.id.lay_show_noback_root);
                        this.service.currentLayoutId = 0;
                    }
                } else {
                    EasyTouchService.showToast(this.service.getApplicationContext(), R.string.toast_error_root_not_has_root);
                }
            }
        } else if (!isAccessibilityServiceEnabled(this.service, this.service.getPackageName(), EasyTouchAccessibilityService.class.getName())) {
            BadgeStateManager.setState(this.service.getApplicationContext(), 2);
            Intent intent = new Intent(this.service, AccessibilitySettingActivity.class);
            intent.addFlags(268435456);
            this.service.startActivity(intent);
            this.service.collapsePanel();
        } else {
            this.service.setPanelShowing(false);
            this.service.sendBroadcast(new Intent("EASYTOUCH_ACCESSIBILITY_BACK"));
            this.handler.postDelayed(new AccessibilityBackTask(this), 3000);
        }
    }

    final int checkRootType() {
        int rootType;
        if (!com.a.a.b_2.a().b()) {
            return -2;
        }
        try {
            String model = Build.MODEL;
            String brand = Build.BRAND;
            if (brand != null && brand.contains("Xiaomi")) {
                if (DeviceHelper.isMiuiRom()) {
                    BatteryMonitor.getInstance();
                    rootType = BatteryMonitor.readState(4);
                } else {
                    rootType = BatteryMonitor.getInstance().queryState(this.service, "1", 4);
                }
            } else if (model == null || !(model.contains("D816w") || model.contains("Nexus 5") || model.contains("Nexus 4") || model.contains("E601M"))) {
                rootType = BatteryMonitor.getInstance().queryState(this.service, "1", 4);
            } else {
                BatteryMonitor.getInstance();
                rootType = BatteryMonitor.readState(4);
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.d.a.b_2.a(this.service, e);
            com.e.a.a_2.b(this.service, e.getMessage());
            rootType = BatteryMonitor.getInstance().queryState(this.service, "1", 4);
        }
        return rootType;
    }

    public static boolean isAccessibilityServiceEnabled(Context context, String packageName, String className) {
        TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');
        ArrayList arrayList = new ArrayList();
        String string = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "enabled_accessibility_services");
        if (string != null) {
            simpleStringSplitter.setString(string);
            while (simpleStringSplitter.hasNext()) {
                arrayList.add(simpleStringSplitter.next());
            }
        }
        return arrayList.contains(packageName + '/' + className);
    }
}
