/*
 * Routes every broadcast the floating-touch service listens for to a change on that service,
 * dispatching on the intent action in one long if-else chain. It reads and writes the service's
 * fields directly: the float button, the panel view, its adapter and pager, the active message and
 * the shared message list. Some branches act at once, while others post delayed Runnables or
 * numbered messages to the service handler. One private flag, resumePending, links separate
 * broadcasts: a hide-flag broadcast sets it, and the next user-present broadcast restores the
 * button from the notification bar and clears it.
 */
package com.calbevex.easytouch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.calbevex.assistivetouch.adapter.MainPanelAdapter;
import com.calbevex.assistivetouch.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.camera.main.PanelScreenCameraActivity;
import com.calbevex.assistivetouch.camera.utils.ActivityChecker;
import com.calbevex.assistivetouch.messagenotification.manager.BadgeStateManager;
import com.calbevex.assistivetouch.messagenotification.ui.GuideNotificationSettingDialog;
import com.calbevex.assistivetouch.notification.FloatNotifier;
import com.calbevex.assistivetouch.update.AppSettings;
import com.calbevex.assistivetouch.update.BatteryMonitor;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;
import com.xbd.dfmc.R;

import java.util.Iterator;

final class EasyTouchReceiver extends BroadcastReceiver {
	final EasyTouchService service;
	/**
	 * Set by SET_HIDE_FLAG_ACTION and cleared by ACTION_BUTTON_SHOW or by the USER_PRESENT
	 * restore, so USER_PRESENT restores the button only after a hide request.
	 */
	private boolean resumePending = false;

	EasyTouchReceiver(EasyTouchService easyTouchService) {
		this.service = easyTouchService;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (EasyTouchService.ACTION_UPDATE_WINDOW_FLAG_IS_LISTENBACK.equals(action)) {
			this.service.setPanelFocusable(intent.getBooleanExtra("isListen", true));
		} else if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action)) {
			// Closing for the global-actions menu is ignored, and recent-apps closing does nothing
			// either.
			if ("globalactions".equals(intent.getStringExtra("reason"))) {
				return;
			}
			// On the home key, a visible panel first leaves edit mode on whichever page is
			// current, then the panel hides; the gesture or layout helper and the message popup
			// are dismissed in every home-key case.
			if ("homekey".equals(intent.getStringExtra("reason"))) {
				View panel;
				if (!(this.service.easyTouchView == null || !this.service.easyTouchView.isShown())) {
					if (this.service.currentButtonId == R.id.lay_favor) {
						panel = this.service.panelView.findViewById(R.id.lay_favor);
						if (!(panel == null || !panel.isShown() || !this.service.isFavorEditing())) {
							this.service.refreshFavorViews(false);
						}
					} else if (this.service.currentButtonId == R.id.lay_main_custom) {
						panel = this.service.panelView.findViewById(R.id.lay_main_custom);
						// Editing is ended here when either the service's editing state or the
						// adapter's editMode is set.
						if (!(panel == null || !panel.isShown() || (!this.service.isMainPanelEditing() && !this.service.panelAdapter.editMode))) {
							this.service.setMainPanelEditing(false);
						}
					} else if (this.service.currentButtonId == R.id.lay_setting) {
						panel = this.service.panelView.findViewById(R.id.lay_setting);
						if (!(panel == null || !panel.isShown() || (!this.service.isSettingPanelEditing() && !this.service.settingEditMode))) {
							this.service.setSettingPanelEditing(false);
						}
					}
					this.service.hidePanel();
				}
				// Lollipop and later use layoutHelper, older releases use gestureHelper, and each
				// is nulled after dismiss so it is not dismissed twice.
				if (EasyTouchService.isLollipop()) {
					if (this.service.layoutHelper != null) {
						this.service.layoutHelper.dismiss();
						this.service.layoutHelper = null;
					}
				} else if (this.service.gestureHelper != null) {
					this.service.gestureHelper.dismiss();
					this.service.gestureHelper = null;
				}
				if (this.service.messageNotification != null) {
					this.service.messageNotification.hide(true);
				}
			} else if ("recentapps".equals(intent.getStringExtra("reason"))) {
			}
		} else if ("com.calbevex.assistivetouch.action_notifyappstart".equals(action)) {
			String packageName = intent.getStringExtra("pkgName");
			if (!TextUtils.isEmpty(packageName)) {
				// Launching the app behind the active message clears it and the button's message
				// badge.
				if (this.service.activeMessage != null && this.service.activeMessage.packageName.equals(packageName)) {
					this.service.activeMessage = null;
					this.service.floatButton.setMessageShown(false);
				}
				if (EasyTouchService.messages != null && EasyTouchService.messages.size() > 0) {
					Iterator it = EasyTouchService.messages.iterator();
					while (it.hasNext()) {
						EasyTouchMessage easyTouchMessage = (EasyTouchMessage) it.next();
						if (packageName.equals(easyTouchMessage.packageName)) {
							// The loop returns right after removing, so the iterator is never
							// advanced over the changed list, and at most one matching message is
							// removed.
							EasyTouchService.messages.remove(easyTouchMessage);
							return;
						}
					}
				}
			}
		} else if ("com.calbevex.assistivetouch.action_capture_notification".equals(action)) {
			EasyTouchMessage easyTouchMessage = intent.getParcelableExtra("easytouchMessage");
			// Messages from other packages always pass, while messages from this app pass only
			// when their title is non-empty and is neither "EasyTouch" nor the app name.
			if (easyTouchMessage != null && (!this.service.getPackageName().equals(easyTouchMessage.packageName) || (!TextUtils.isEmpty(easyTouchMessage.title) && !"EasyTouch".equalsIgnoreCase(easyTouchMessage.title) && !this.service.getString(R.string.app_name).equals(easyTouchMessage.title)))) {
				this.service.activeMessage = easyTouchMessage;
				if (this.service.activeMessage.content != null) {
					this.service.scheduleButtonFade();
				}
				// Removing and then inserting at index 0 puts this message at the head of the
				// list.
				EasyTouchService.messages.remove(this.service.activeMessage);
				EasyTouchService.messages.add(0, this.service.activeMessage);
				// With no popup showing, only the button's badge is set; an open popup is shown
				// again at the button's dock side and window position with the new message.
				if (this.service.messageNotification == null || !this.service.messageNotification.isShowing()) {
					this.service.floatButton.setMessageShown(true);
				} else {
					WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) this.service.floatButton.getLayoutParams();
					this.service.messageNotification.show(this.service.floatButton.getDockSide(), layoutParams.x, layoutParams.y, this.service.floatButton.getWidth(), this.service.activeMessage);
				}
			}
		} else if ("com.calbevex.assistivetouch.action_cancel_notification".equals(action)) {
			this.service.removeMessage(intent.getParcelableExtra("easytouchMessage"));
		} else if (action.equals(EasyTouchService.ACTION_BUTTON_SHOW)) {
			this.service.restoreFromNotificationBar();
			this.resumePending = false;
		} else if (action.equals("android.intent.action.PACKAGE_ADDED") || action.equals(EasyTouchService.APP_LAUNCHER_CHANGED_ACTION) || action.equals("android.intent.action.PACKAGE_REMOVED")) {
			// The data string has the form "package:com.example.app", so the text after the first
			// colon, "com.example.app", is the package name.
			if (action.equals("android.intent.action.PACKAGE_ADDED") && intent != null) {
				String dataString = intent.getDataString();
				if (!TextUtils.isEmpty(dataString)) {
					if (dataString.contains(":")) {
						dataString = dataString.substring(dataString.indexOf(":") + 1);
					}
					if (!TextUtils.isEmpty(dataString) && BadgeStateManager.isTrackedPackage(context, dataString)) {
						Intent appChangedIntent = new Intent("com.calbevex.assistivetouch.NOTIFY_APP_CHANGED");
						appChangedIntent.putExtra("ACTION_PACKAGE_ADDED", true);
						appChangedIntent.putExtra("pkgName", dataString);
						this.service.sendBroadcast(appChangedIntent);
					}
				}
			}
			// Installs, removals and launcher changes all bind the app pages again.
			this.service.refreshAppPages();
		} else if (action.equals("android.intent.action.LOCALE_CHANGED")) {
			this.service.reloadPanel();
			if (this.service.panelView != null) {
				View favorView = this.service.panelView.findViewById(R.id.lay_favor);
				if (favorView != null) {
					EasyTouchService.setProceedPanelText(favorView);
				}
				View settingView = this.service.panelView.findViewById(R.id.lay_setting);
				if (settingView != null) {
					EasyTouchService.setProceedPanelText(settingView);
				}
			}
		} else if (action.equals(EasyTouchService.SETTING_ALPHA_CHANGED_ACTION)) {
			if (this.service.floatButton != null) {
				// The stored alpha is raised by 50 before use, so the default of 100 becomes 150.
				int alpha = intent.getIntExtra("alpha", PreferenceHelper.getInt("alpha", 100)) + 50;
				this.service.floatButton.getIconView().getBackground().setAlpha(alpha);
				this.service.floatButton.invalidate();
			}
		} else if (action.equals(EasyTouchService.settingAlpha2ChangedAction)) {
			if (this.service.easyTouchView != null) {
				this.service.easyTouchView.getBackground().setAlpha(intent.getIntExtra("alpha2", AppSettings.getPanelAlpha()));
				this.service.easyTouchView.invalidate();
			}
		} else if (action.equals(EasyTouchService.SETTING_SIZE_CHANGED_ACTION)) {
			if (this.service.floatButton != null) {
				WindowManager windowManager = (WindowManager) this.service.getApplicationContext().getSystemService("window");
				WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) this.service.floatButton.getLayoutParams();
				// The button side is half the base dimension plus the size setting: with a 120 px
				// base and size 40, side is 60 + 40 = 100, and with 10 px edge padding the window
				// becomes 120 by 120.
				int size = context.getResources().getDimensionPixelSize(R.dimen.size_float_button) / 2 + intent.getIntExtra("size", AppSettings.getButtonSize(this.service.getApplicationContext()));
				layoutParams.width = (this.service.floatButton.getEdgePadding() * 2) + size;
				layoutParams.height = size + (this.service.floatButton.getEdgePadding() * 2);
				this.service.floatButton.setLayoutParams(layoutParams);
				this.service.floatButton.invalidate();
				// The window manager must get the new layout too, because setLayoutParams alone
				// does not resize a view added as its own window.
				windowManager.updateViewLayout(this.service.floatButton, layoutParams);
			}
		} else if (action.equals(EasyTouchService.ACTION_ANIMATION_SETTING_CHANGED)) {
			this.service.initAnimations();
		} else if (action.equals("android.intent.action.USER_PRESENT")) {
			if (this.resumePending) {
				this.service.restoreFromNotificationBar();
				this.resumePending = false;
			}
		} else if (action.equals("android.intent.action.SCREEN_ON")) {
			// While analytics tracking is active and not finished, screen-on restarts the 10
			// second countdown for handler message 13, and screen-off cancels it, so the message
			// fires only after 10 seconds of uninterrupted screen-on time.
			if (this.service.analyticsData.active && !this.service.analyticsData.finished) {
				if (this.service.handler.hasMessages(13)) {
					this.service.handler.removeMessages(13);
				}
				this.service.handler.sendEmptyMessageDelayed(13, 10000);
			}
		} else if (action.equals("android.intent.action.SCREEN_OFF")) {
			if (this.service.analyticsData.active && !this.service.analyticsData.finished) {
				if (this.service.handler.hasMessages(13)) {
					this.service.handler.removeMessages(13);
				}
			}
		} else if (action.equals(EasyTouchService.openTouchAction)) {
			int panelId = intent.getIntExtra("panel_id", R.id.lay_main_custom);
			if (panelId == R.id.lay_favor) {
				this.service.prepareFavorPanel();
			}
			this.service.showPanel(panelId);
			// The first use is logged once, and the flag is written with commit so later
			// broadcasts see it at once.
			if (!context.getSharedPreferences("save_select", Context.MODE_PRIVATE).getBoolean("isUse", false)) {
				this.service.logEvent("mainpanel_click", "selectapp");
				context.getSharedPreferences("save_select", Context.MODE_PRIVATE).edit().putBoolean("isUse", true).commit();
			}
		} else if (action.equals("android.intent.action.BATTERY_CHANGED")) {
			int scale = intent.getIntExtra("scale", 100);
			// Scale must be positive to avoid dividing by zero; level 45 of scale 50 gives 45 *
			// 100 / 50 = 90 percent.
			if (scale > 0) {
				BatteryMonitor.getInstance().setBatteryLevel((intent.getIntExtra("level", 0) * 100) / scale);
			}
		} else if (action.equals(EasyTouchService.updateForegroundNotificationAction)) {
			this.service.updateForegroundNotification();
		} else if (action.equals(EasyTouchService.foregroundNotificationChangedAction)) {
			int notificationMode = intent.getIntExtra("foreground_notification", 4);
			// The new mode is stored with commit before refresh and updateForegroundNotification
			// run; a missing extra stores 4.
			context.getSharedPreferences("notification_config", Context.MODE_MULTI_PROCESS).edit().putInt("foreground_notification", notificationMode).commit();
			FloatNotifier.getInstance(this.service.getApplicationContext()).refresh();
			this.service.updateForegroundNotification();
		} else if (action.equals(EasyTouchService.themeChangedAction)) {
			String theme = intent.getStringExtra("theme");
			// Theme changes are handed to the handler as message 7 with the theme name as obj, and
			// added icons as message 9.
			Message message = this.service.handler.obtainMessage(7);
			message.obj = theme;
			this.service.handler.sendMessage(message);
		} else if (action.equals(EasyTouchService.addIconAction)) {
			Message message = this.service.handler.obtainMessage(9);
			this.service.handler.sendMessage(message);
		} else if (action.equals(EasyTouchService.SETTING_ICON_CHANGE_ACTION)) {
			// A new adapter replaces the old one, but the edit mode and current page are copied
			// over so the pager stays where it was.
			boolean editMode = this.service.panelAdapter.editMode;
			int currentPage = this.service.viewPager.getCurrentItem();
			this.service.panelAdapter = new MainPanelAdapter(this.service);
			this.service.panelAdapter.editMode = editMode;
			this.service.viewPager.setAdapter(this.service.panelAdapter);
			this.service.viewPager.setCurrentItem(currentPage, false);
			this.service.viewPager.invalidate();
			this.service.panelView.invalidate();
		} else if (action.equals(EasyTouchService.SET_HIDE_FLAG_ACTION)) {
			this.resumePending = true;
		} else if (action.equals(EasyTouchService.showFloatButtonAction)) {
			int forceShow = intent.getIntExtra("force_show", 1);
			// force_show defaults to 1, so a missing extra shows the button and checks the camera
			// activities after 1000 ms.
			if (forceShow == 1) {
				if (this.service.easyTouchView.getVisibility() != View.VISIBLE) {
					this.service.floatButton.setVisibility(View.VISIBLE);
					this.service.floatButton.setMessageShown(this.service.activeMessage != null);
				}
				this.service.handler.postDelayed(new PanelHideTask(this), 1000);
			} else if (forceShow == 2) {
				if (this.service.easyTouchView.getVisibility() != View.VISIBLE) {
					boolean selectorOnTop = ActivityChecker.isActivityOnTop(this.service, AppLauncherSelectActivity.class.getName());
					if (this.service.floatButton != null && !selectorOnTop) {
						this.service.floatButton.setVisibility(View.VISIBLE);
						this.service.floatButton.setMessageShown(this.service.activeMessage != null);
						this.service.scheduleButtonFade();
					}
				}
			} else if (!ActivityChecker.isActivityOnTop(this.service, PanelScreenCameraActivity.class.getName())) {
				if (this.service.easyTouchView.getVisibility() != View.VISIBLE) {
					this.service.floatButton.setVisibility(View.VISIBLE);
					this.service.floatButton.setMessageShown(this.service.activeMessage != null);
				}
				this.service.handler.postDelayed(new ReceiverPanelShowTask(this), 500);
			}
		} else if (action.equals(EasyTouchService.HIDE_FLOATBUTTON_ACTION)) {
			boolean quickHide = intent.getBooleanExtra("quickhide", false);
			if (this.service.easyTouchView != null && this.service.easyTouchView.getVisibility() == View.VISIBLE) {
				// quickhide removes the button at once; otherwise hiding waits twice the animation
				// duration, for example 600 ms when the duration is 300.
				if (quickHide) {
					if (this.service.floatButton != null) {
						this.service.floatButton.setVisibility(View.GONE);
					}
				} else {
					this.service.handler.postDelayed(new HideFloatButtonTask(this), AppSettings.getAnimationDuration() * 2);
				}
				this.service.hidePanel();
			} else if (this.service.floatButton != null) {
				this.service.floatButton.setVisibility(View.GONE);
			}
		} else if (action.equals(EasyTouchService.hideFloatButtonAppAction)) {
			boolean quickHide = intent.getBooleanExtra("quickhide", false);
			if (this.service.easyTouchView != null && this.service.easyTouchView.getVisibility() == View.VISIBLE) {
				if (quickHide) {
					if (this.service.floatButton != null) {
						this.service.floatButton.setVisibility(View.GONE);
					}
				} else {
					this.service.handler.postDelayed(new HideFloatButtonLaterTask(this), AppSettings.getAnimationDuration() * 2);
				}
				// Unlike the branch above, this one calls resetPanel(true) instead of hidePanel.
				this.service.resetPanel(true);
			} else if (this.service.floatButton != null) {
				this.service.floatButton.setVisibility(View.GONE);
			}
		} else if (action.equals(EasyTouchService.RESET_FULLSCREEN_FLAG_ACTION)) {
			// animating becomes the inverse of cleanflag, and a missing extra clears it.
			if (intent.getBooleanExtra("cleanflag", true)) {
				this.service.animating = false;
			} else {
				this.service.animating = true;
			}
		} else if (!action.equals(EasyTouchService.OPEN_MINI_CAMERA_ACTION)) {
			if (action.equals(EasyTouchService.OPEN_FLOAT_DIALOG_ACTION)) {
				if (this.service.currentLayoutId == R.id.lay_camera_group) {
					this.service.showPanel(R.id.lay_camera_group);
				} else {
					this.service.showPanel(R.id.lay_main_custom);
				}
			} else if (action.equals(EasyTouchService.closeTouchAction)) {
				this.service.hidePanel();
			} else if (action.equals(EasyTouchService.ACTION_UPDATE_FLOATBUTTON)) {
				this.service.checkFavorTips();
			} else if ("com.calbevex.assistivetouch.ACTION_NOTIFY_SERVICE_START".equals(action)) {
				int guideMode = BadgeStateManager.getGuideMode(this.service.getApplicationContext());
				// The guide opens only when the guide state is 1; guide modes 1 and 2 pick
				// different dialogs, and any other mode shows nothing.
				if (BadgeStateManager.getGuideState(context) == 1) {
					if (guideMode == 1) {
						GuideNotificationSettingDialog.showGuide(this.service.getApplicationContext());
					} else if (guideMode == 2) {
						GuideNotificationSettingDialog.showAlternateGuide(this.service.getApplicationContext());
					}
				}
			} else if (action.equals(EasyTouchService.openPanelHideButtonAction)) {
				this.service.showPanel(intent.getIntExtra("panel_id", R.id.lay_main_custom));
			} else if (action.equals(EasyTouchService.ACTION_RESTART)) {
				this.service.reloadPanel();
			} else if (action.equals(EasyTouchService.ACTION_BUTTON_LOCATION)) {
				// A missing coordinate is stored as -1.
				int locationX = intent.getIntExtra("location_x", -1);
				int locationY = intent.getIntExtra("location_y", -1);
				PreferenceHelper.putInt("float_button_x", locationX);
				PreferenceHelper.putInt("float_button_y", locationY);
			}
		}
	}
}
