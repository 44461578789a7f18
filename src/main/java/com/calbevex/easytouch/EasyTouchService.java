/*
 * Runs the floating button and its panel as overlay windows for as long as the service lives.
 * onCreate adds the button window, builds the panel window hidden through reloadPanel, registers
 * one receiver for RECEIVER_ACTIONS and the package events, and goes foreground. Taps on panel
 * views end in performPanelAction, which maps a slot type to a page switch, a settings toggle, an
 * intent or a root command. showPage switches pages and rebinds each page as it appears. Most
 * methods need handler, windowManager, floatButton and the panel views, which exist only after
 * onCreate.
 */
package com.calbevex.easytouch;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.AlarmClock;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calbevex.assistivetouch.adapter.MainPanelAdapter;
import com.calbevex.assistivetouch.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.bean.MainPanelBean;
import com.calbevex.assistivetouch.bean.PanelItem;
import com.calbevex.assistivetouch.bean.RecommendResult;
import com.calbevex.assistivetouch.bean.SettingItem;
import com.calbevex.assistivetouch.broadcastreceiver.LockScreenAdmin;
import com.calbevex.assistivetouch.camera.utils.ActivityChecker;
import com.calbevex.assistivetouch.notification.FloatNotifier;
import com.calbevex.assistivetouch.task.AccessibilityHelper;
import com.calbevex.assistivetouch.task.AppRecommender;
import com.calbevex.assistivetouch.task.DeviceUtils;
import com.calbevex.assistivetouch.ui.ViewPager;
import com.calbevex.assistivetouch.update.AppSettings;
import com.calbevex.assistivetouch.update.PanelDataStore;
import com.calbevex.assistivetouch.update.RootBoxChecker;
import com.calbevex.assistivetouch.util.ActionConstants;
import com.calbevex.assistivetouch.util.ResourceUtils;
import com.calbevex.easytouch.ui350.AccessibilitySettingActivity;
import com.calbevex.easytouch.ui350.MyThemeActivity;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;
import com.tracker.agent.Analytics;
import com.tracker.agent.AnalyticsEvents;
import com.xbd.dfmc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class EasyTouchService extends Service {
	public static final String TAG = "EasyTouchService";

	// Broadcast actions. The aliases share the value of the branch that handles them.
	public static final String ACTION_UPDATE_WINDOW_FLAG_IS_LISTENBACK = "com.calbevex.easytouch.UPDATE_WINDOW_FLAG_IS_LISTENBACK";
	public static final String ACTION_BUTTON_SHOW = "com.calbevex.easytouch.BUTTON_SHOW";
	public static final String APP_LAUNCHER_CHANGED_ACTION = "com.calbevex.easytouch.APP_LAUNCHER_CHANGED";
	public static final String SETTING_ALPHA_CHANGED_ACTION = "com.calbevex.easytouch.SETTING_ALPHA_CHANGED";
	public static final String settingAlpha2ChangedAction = "com.calbevex.easytouch.SETTING_ALPHA2_CHANGED";
	public static final String SETTING_SIZE_CHANGED_ACTION = "com.calbevex.easytouch.SETTING_SIZE_CHANGED";
	public static final String ACTION_ANIMATION_SETTING_CHANGED = "com.calbevex.easytouch.ANIMATION_SETTING_CHANGED";
	public static final String openTouchAction = "com.calbevex.easytouch.OPEN_TOUCH";
	public static final String updateForegroundNotificationAction = "com.calbevex.easytouch.UPDATE_FOREGROUND_NOTIFICATION";
	public static final String foregroundNotificationChangedAction = "com.calbevex.easytouch.FOREGROUND_NOTIFICATION_CHANGED";
	public static final String themeChangedAction = ActionConstants.ACTION_THEME_CHANGED;
	public static final String addIconAction = "com.calbevex.easytouch.ADD_ICON";
	public static final String SETTING_ICON_CHANGE_ACTION = "com.calbevex.easytouch.SETTING_ICON_CHANGE";
	/**
	 * Because it is the same string as SETTING_ICON_CHANGE_ACTION, it needs no entry of its own in
	 * RECEIVER_ACTIONS.
	 */
	public static final String ACTION_MAIN_PANEL_UPDATE = SETTING_ICON_CHANGE_ACTION;
	public static final String SET_HIDE_FLAG_ACTION = "com.calbevex.easytouch.SET_HIDE_FLAG";
	public static final String showFloatButtonAction = "com.calbevex.easytouch.SHOW_FLOAT_BUTTON";
	/**
	 * The receiver sees these two and showFloatButtonAction as one and the same action.
	 */
	public static final String ACTION_CONTROL = showFloatButtonAction;
	public static final String ACTION_FORCE_SHOW = showFloatButtonAction;
	public static final String HIDE_FLOATBUTTON_ACTION = "com.calbevex.easytouch.HIDE_FLOATBUTTON";
	public static final String ACTION_QUICK_HIDE = HIDE_FLOATBUTTON_ACTION;
	public static final String hideFloatButtonAppAction = "com.calbevex.easytouch.HIDE_FLOATBUTTON_APP";
	public static final String RESET_FULLSCREEN_FLAG_ACTION = "com.calbevex.easytouch.RESET_FULLSCREEN_FLAG";
	public static final String OPEN_MINI_CAMERA_ACTION = "com.calbevex.easytouch.OPEN_MINI_CAMERA";
	public static final String OPEN_FLOAT_DIALOG_ACTION = "com.calbevex.easytouch.OPEN_FLOAT_DIALOG";
	public static final String closeTouchAction = "com.calbevex.easytouch.CLOSE_TOUCH";
	public static final String ACTION_UPDATE_FLOATBUTTON = "com.calbevex.easytouch.UPDATE_FLOATBUTTON";
	public static final String openPanelHideButtonAction = "com.calbevex.easytouch.OPEN_PANEL_HIDE_BUTTON";
	public static final String ACTION_PANEL_SELECT_CLOSED = openPanelHideButtonAction;
	public static final String ACTION_RESTART = "com.calbevex.easytouch.RESTART";
	public static final String ACTION_BUTTON_LOCATION = "com.calbevex.easytouch.BUTTON_LOCATION";
	// Sent by the notification listener and the accessibility service: extras "easytouchMessage", "pkgName".
	public static final String ACTION_NOTIFY_APP_START = "com.calbevex.assistivetouch.action_notifyappstart";
	/**
	 * EasyTouchAccessibilityService passes this action to NotificationCaptureService.send,
	 * together with the package and the notification.
	 */
	public static final String ACTION_CAPTURE_NOTIFICATION = "com.calbevex.assistivetouch.action_capture_notification";
	public static final String ACTION_CANCEL_NOTIFICATION = "com.calbevex.assistivetouch.action_cancel_notification";

	/**
	 * Every action the single receiver listens for, apart from the package events, which need a
	 * data scheme and get their own filter in onCreate. Screen on/off and battery changes are
	 * delivered only to receivers registered in code like this one.
	 */
	private static final String[] RECEIVER_ACTIONS = {Intent.ACTION_CLOSE_SYSTEM_DIALOGS, Intent.ACTION_LOCALE_CHANGED,
			Intent.ACTION_USER_PRESENT, Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF, Intent.ACTION_BATTERY_CHANGED,
			ACTION_NOTIFY_APP_START, ACTION_CAPTURE_NOTIFICATION, ACTION_CANCEL_NOTIFICATION,
			"com.calbevex.assistivetouch.ACTION_NOTIFY_SERVICE_START",
			ACTION_UPDATE_WINDOW_FLAG_IS_LISTENBACK, ACTION_BUTTON_SHOW, APP_LAUNCHER_CHANGED_ACTION, SETTING_ALPHA_CHANGED_ACTION,
			settingAlpha2ChangedAction, SETTING_SIZE_CHANGED_ACTION, ACTION_ANIMATION_SETTING_CHANGED, openTouchAction,
			updateForegroundNotificationAction, foregroundNotificationChangedAction, themeChangedAction, addIconAction,
			SETTING_ICON_CHANGE_ACTION, SET_HIDE_FLAG_ACTION, showFloatButtonAction, HIDE_FLOATBUTTON_ACTION,
			hideFloatButtonAppAction, RESET_FULLSCREEN_FLAG_ACTION, OPEN_MINI_CAMERA_ACTION, OPEN_FLOAT_DIALOG_ACTION,
			closeTouchAction, ACTION_UPDATE_FLOATBUTTON, openPanelHideButtonAction, ACTION_RESTART, ACTION_BUTTON_LOCATION};
	/**
	 * VOLUME_IDS and VOLUME_STREAMS are parallel arrays: the bar at index i controls the stream at
	 * index i, so both must change together.
	 */
	private static final int[] VOLUME_IDS = {R.id.sb_volumn_ringer, R.id.sb_volumn_media, R.id.sb_volumn_alarm, R.id.sb_volumn_voice_call};
	private static final int[] VOLUME_STREAMS = {AudioManager.STREAM_RING, AudioManager.STREAM_MUSIC, AudioManager.STREAM_ALARM, AudioManager.STREAM_VOICE_CALL};

	// Messages on the button, the most recent first.
	public static final ArrayList<EasyTouchMessage> messages = new ArrayList<EasyTouchMessage>();
	// True between onCreate and onDestroy.
	public static boolean running;

	/**
	 * A ServiceHandler; the fade timer, posted tasks, AppRecommender and AccessibilityHelper all
	 * use it.
	 */
	public Handler handler;
	WindowManager windowManager;
	FloatButton floatButton;
	// The panel window's root; panelView is the box in it that holds the pages.
	View easyTouchView;
	public View panelView;
	public ViewPager viewPager;
	public MainPanelAdapter panelAdapter;
	/**
	 * Both maps are emptied whenever reloadPanel rebuilds the panel views.
	 */
	public HashMap<Integer, PanelItem> panelItems = new HashMap<Integer, PanelItem>();
	public HashMap<Integer, ArrayList<PanelItem>> favorItems = new HashMap<Integer, ArrayList<PanelItem>>();
	/**
	 * The message popup. removeMessage hides it once no message is active, and onDestroy hides it.
	 */
	MessagePopup messageNotification;
	Dialog layoutHelper;
	Dialog gestureHelper;
	/**
	 * A fresh instance each time the service is created, so its flags start over after a restart.
	 */
	AnalyticsData analyticsData;
	/**
	 * The message the button is showing. When it is removed, the newest remaining message takes
	 * its place.
	 */
	EasyTouchMessage activeMessage;
	public AccessibilityHelper accessibilityHelper;
	// The top page the panel was last opened on, and the page shown now (0 = none).
	int currentButtonId = R.id.lay_main_custom;
	public int currentLayoutId;
	/**
	 * While true, showPanel and hidePanel refuse to start another animation; resetPanel and
	 * reloadPanel clear it.
	 */
	boolean animating;
	boolean settingEditMode;
	// Page id → the page its back button returns to.
	final SparseIntArray backPages = new SparseIntArray();
	private boolean favorEditing;
	/**
	 * The number of filled favourite slots, counted by the last refreshFavorViews and read by
	 * checkFavorTips.
	 */
	private int favorCount;
	private int animationDuration;
	private EasyTouchReceiver receiver;
	/**
	 * The last Home task posted, kept so that a quick second Home can cancel the pending one.
	 */
	private Runnable blankTask;

	@Override
	public void onCreate() {
		super.onCreate();
		running = true;
		handler = new ServiceHandler(this);
		// Runs after the handler exists, because AppRecommender is handed it.
		initRecommender();
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		analyticsData = new AnalyticsData();
		initAnimations();

		floatButton = new FloatButton(this);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The window side is half the base dimension, plus the stored size setting, plus the
		// padding on both edges. For example, a 60 px dimension, size 40 and padding 5 give 30 +
		// 40 + 10 = 80 px.
		int side = getResources().getDimensionPixelSize(R.dimen.size_float_button) / 2 + AppSettings.getButtonSize(this) + 2 * floatButton.getEdgePadding();
		// FLAG_NOT_FOCUSABLE leaves key events and the keyboard to the app underneath; the button
		// only needs touches.
		LayoutParams lp = new LayoutParams(side, side, windowType(), LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.TOP | Gravity.LEFT;
		// -1 (never moved): right edge, mid height.
		lp.x = PreferenceHelper.getInt("float_button_x", -1);
		lp.y = PreferenceHelper.getInt("float_button_y", -1);
		// With side 80 on a 1080 × 1920 screen, a never-moved button lands at x = 1000, y = (1920
		// − 80) / 2 = 920.
		if (lp.x < 0) {
			lp.x = dm.widthPixels - side;
		}
		if (lp.y < 0) {
			lp.y = (dm.heightPixels - side) / 2;
		}
		// The button docks on the side its centre falls on. With x = 1000 and side 80 the centre
		// is at 1040, which is past 540, so the button docks right.
		floatButton.dockSide = lp.x + side / 2 < dm.widthPixels / 2 ? FloatButton.DOCK_LEFT : FloatButton.DOCK_RIGHT;
		applyButtonSkin();
		floatButton.setOnTouchListener(new FloatButtonTouchListener(this));
		windowManager.addView(floatButton, lp);

		// The panel is built after the button exists, because reloadPanel ends in
		// setPanelShowing(false), which reads and changes the button's visibility.
		reloadPanel();
		messageNotification = new MessagePopup(this);

		receiver = new EasyTouchReceiver(this);
		IntentFilter filter = new IntentFilter();
		for (String action : RECEIVER_ACTIONS) {
			filter.addAction(action);
		}
		// One receiver is registered under two filters; the single unregisterReceiver in onDestroy
		// removes both.
		registerReceiver(receiver, filter);
		IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		packageFilter.addDataScheme("package");
		registerReceiver(receiver, packageFilter);

		// Running in the foreground with a notification makes the system much less likely to stop
		// the service.
		updateForegroundNotification();
		accessibilityHelper = new AccessibilityHelper(this, handler);
		// Starts the fade countdown for the newly shown button.
		scheduleButtonFade();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed, and onCreate
		// then rebuilds both windows.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		running = false;
		// The receiver goes first so that no broadcast reaches windows that are being removed.
		unregisterReceiver(receiver);
		messageNotification.hide(true);
		windowManager.removeViewImmediate(floatButton);
		windowManager.removeViewImmediate(easyTouchView);
		// Pending fades and posted tasks are dropped so that none of them touches the removed
		// windows.
		handler.removeCallbacksAndMessages(null);
		stopForeground(true);
		super.onDestroy();
	}

	static boolean isLollipop() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	public static void showToast(Context ctx, int resId) {
		Toast.makeText(ctx, resId, Toast.LENGTH_SHORT).show();
	}

	public static int windowType() {
		// Every window and dialog of the service takes this type, so they all stack the same way.
		return AppSettings.needsSystemErrorWindow() ? LayoutParams.TYPE_SYSTEM_ERROR : LayoutParams.TYPE_SYSTEM_ALERT;
	}

	// Sets the locale-dependent text of a page's Done button again.
	static void setProceedPanelText(View page) {
		View done = page.findViewById(R.id.btn_favor_done);
		// The favourites Done button is tried first, then the settings one; a page with neither is
		// left unchanged.
		if (done == null) {
			done = page.findViewById(R.id.btn_setting_done);
		}
		if (done instanceof TextView) {
			((TextView) done).setText(R.string.done);
		}
	}

	// The button art of the current theme, at the stored alpha.
	void applyButtonSkin() {
		DeviceUtils.getInstance().applyIcon((ImageView) floatButton.getIconView(), this, "drawable", "ic_float_button", 0);
		// The alpha is the stored 0–100 value plus 50, so the background runs from 50 to 150 out
		// of 255 and is never fully clear; the default of 100 gives 150.
		floatButton.getIconView().getBackground().setAlpha(PreferenceHelper.getInt("alpha", 100) + 50);
	}

	void initAnimations() {
		animationDuration = AppSettings.getAnimationDuration();
	}

	void updateForegroundNotification() {
		// Reusing id 1 means each call replaces the notification instead of adding a second one.
		startForeground(1, FloatNotifier.getInstance(this).getNotification());
	}

	/**
	 * Sends the same event id to both analytics libraries: to one as a map holding "type", and to
	 * the other with the type and a count of 1.
	 */
	void logEvent(String eventId, String type) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("type", type);
		AnalyticsEvents.logEvent(getApplicationContext(), eventId, param);
		Analytics.logEvent(getApplicationContext(), eventId, type, 1);
	}

	// Full alpha now, half alpha after 3 s without use.
	public void scheduleButtonFade() {
		floatButton.setAlpha(1f);
		// Removing the pending fade first makes repeated calls restart the 3-second countdown
		// instead of stacking fades.
		handler.removeMessages(ServiceHandler.MSG_FADE);
		handler.sendEmptyMessageDelayed(ServiceHandler.MSG_FADE, 3000);
	}

	void restoreFromNotificationBar() {
		floatButton.setVisibility(View.VISIBLE);
		floatButton.setMessageShown(activeMessage != null);
		scheduleButtonFade();
	}

	void removeMessage(EasyTouchMessage m) {
		if (m == null) {
			return;
		}
		messages.remove(m);
		// equals decides whether the removed message was the one shown; if it was, index 0, the
		// newest left, takes its place, or null when the list is empty.
		if (m.equals(activeMessage)) {
			activeMessage = messages.isEmpty() ? null : messages.get(0);
		}
		floatButton.setMessageShown(activeMessage != null);
		// With no active message left, the badge is already off and an open popup hides as well.
		if (activeMessage == null && messageNotification.isShowing()) {
			messageNotification.hide(false);
		}
	}

	// Builds the panel window again from its layout and adds it hidden.
	void reloadPanel() {
		// The old window is taken off first, so repeated reloads never stack panel windows.
		if (easyTouchView != null) {
			windowManager.removeViewImmediate(easyTouchView);
		}
		easyTouchView = View.inflate(this, R.layout.panel_window, null);
		panelView = easyTouchView.findViewById(R.id.lay_panel);
		viewPager = panelView.findViewById(R.id.lay_main_custom);
		// The maps belong to the old views and are cleared together with them.
		panelItems.clear();
		favorItems.clear();
		PanelClickListener clickListener = new PanelClickListener(this);
		wirePanel(easyTouchView, clickListener);
		// The same listener handles keys on the panel root; they reach it only while
		// setPanelFocusable has made the window focusable.
		easyTouchView.setOnKeyListener(clickListener);
		((SeekBar) panelView.findViewById(R.id.sb_screen_lightness)).setMax(245);
		// The brightness bar runs 0–245 and bindLightnessPage shows brightness minus 10 on it.
		SeekBar timeout = panelView.findViewById(R.id.sb_screen_timeout);
		// There are seven steps, 0 to 6, on the doubling scale of bindLightnessPage: 15 s, 30 s,
		// 1, 2, 4, 8 and 16 min.
		timeout.setMax(6);
		timeout.setOnSeekBarChangeListener(new ScreenTimeoutSeekListener(this));
		VolumeSeekListener volumeListener = new VolumeSeekListener(this);
		for (int id : VOLUME_IDS) {
			((SeekBar) panelView.findViewById(id)).setOnSeekBarChangeListener(volumeListener);
		}
		panelAdapter = new MainPanelAdapter(this);
		viewPager.setAdapter(panelAdapter);
		viewPager.setPanelSelectListener(new SecondPanelListener(this));
		// Binds the favourites page into the new views, with edit mode off.
		refreshFavorViews(false);
		easyTouchView.getBackground().setAlpha(AppSettings.getPanelAlpha());
		// The window is added hidden; showPanel makes it visible.
		easyTouchView.setVisibility(View.GONE);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				windowType(), LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		windowManager.addView(easyTouchView, lp);
		animating = false;
		// setPanelShowing updates the window flags through updateViewLayout, which only works once
		// addView has run, so this call must come after it.
		setPanelShowing(false);
	}

	// Clicks of the panel's own views go to one listener; the pager's pages have their own.
	private void wirePanel(View v, PanelClickListener listener) {
		// Only views already clickable in the layout get listeners, because setting a listener
		// would make every decorative view clickable and stop it passing touches on.
		if (v.isClickable()) {
			v.setOnClickListener(listener);
			v.setOnLongClickListener(listener);
		}
		// The recursion stops at the ViewPager, whose pages are wired elsewhere.
		if (v instanceof ViewGroup && !(v instanceof ViewPager)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				wirePanel(((ViewGroup) v).getChildAt(i), listener);
			}
		}
	}

	public void showFloatPanel() {
		showPanel(R.id.lay_main_custom);
	}

	// Opens the panel on pageId, or only turns to that page when the panel is open already.
	public void showPanel(int pageId) {
		if (animating) {
			return;
		}
		showPage(pageId);
		if (easyTouchView.getVisibility() == View.VISIBLE) {
			return;
		}
		// The recommend button's visibility is refreshed only when the panel opens on the main
		// page.
		if (pageId == R.id.lay_main_custom) {
			appRecommender.checkRecommendVisibility();
		}
		// The window appears at half scale and zero alpha, then grows to full size over
		// animationDuration; PanelAnimationListener is told with true that this is an opening.
		setPanelShowing(true);
		panelView.setScaleX(0.5f);
		panelView.setScaleY(0.5f);
		panelView.setAlpha(0f);
		panelView.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(animationDuration).setListener(new PanelAnimationListener(this, true));
	}

	public void hidePanel() {
		// Closing only starts from a visible, idle panel; the listener is told with false that
		// this is a closing.
		if (easyTouchView == null || easyTouchView.getVisibility() != View.VISIBLE || animating) {
			return;
		}
		panelView.animate().scaleX(0.5f).scaleY(0.5f).alpha(0f).setDuration(animationDuration).setListener(new PanelAnimationListener(this, false));
	}

	// Shows only the page pageId and brings its content up to date.
	private void showPage(int pageId) {
		// The direct children of panelView are the pages. Exactly the matching one stays visible,
		// and an unknown id hides them all.
		ViewGroup pages = (ViewGroup) panelView;
		for (int i = 0; i < pages.getChildCount(); i++) {
			View page = pages.getChildAt(i);
			page.setVisibility(page.getId() == pageId ? View.VISIBLE : View.GONE);
		}
		currentLayoutId = pageId;
		if (pageId == R.id.lay_main_custom) {
			// Each page is rebound when shown, because switches, sliders and items may have
			// changed while it was hidden.
			panelAdapter.notifyDataSetChanged();
		} else if (pageId == R.id.lay_favor) {
			prepareFavorPanel();
		} else if (pageId == R.id.lay_setting) {
			bindSettingPage();
		} else if (pageId == R.id.lay_lightness) {
			bindLightnessPage();
		} else if (pageId == R.id.lay_volume) {
			AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
			for (int i = 0; i < VOLUME_IDS.length; i++) {
				SeekBar bar = panelView.findViewById(VOLUME_IDS[i]);
				bar.setMax(am.getStreamMaxVolume(VOLUME_STREAMS[i]));
				bar.setProgress(am.getStreamVolume(VOLUME_STREAMS[i]));
			}
		} else if (pageId == R.id.lay_toolbox_group) {
			// The torch item is found by its tag "902", the same number as its slot type in
			// performPanelAction.
			panelView.findViewWithTag("902").setSelected(AppSettings.getInstance().isFlashlightOn());
		}
		// Only these three top pages become currentButtonId; sub-pages such as volume leave it
		// unchanged.
		if (pageId == R.id.lay_main_custom || pageId == R.id.lay_favor || pageId == R.id.lay_setting) {
			currentButtonId = pageId;
		}
	}

	// Turns from one page of the open panel to another; the back button of toPageId returns to fromPageId (going back keeps the earlier target).
	public void switchPanel(int fromPageId, int toPageId) {
		// For example, main → setting stores setting → main. The later setting → main switch from
		// setting's back button finds backPages(setting) == main and stores nothing, so main keeps
		// its earlier back target.
		if (backPages.get(fromPageId) != toPageId) {
			backPages.put(toPageId, fromPageId);
		}
		// An open panel only turns the page, while a closed one opens with the animation.
		if (easyTouchView.getVisibility() == View.VISIBLE) {
			showPage(toPageId);
		} else {
			showPanel(toPageId);
		}
	}

	public void collapsePanel() {
		// Closes the panel at once, with no closing animation, and leaves edit modes.
		resetPanel(true);
	}

	// Without animation: the panel window and the button show or hide at once. A button hidden by a quick-hide (GONE) stays hidden.
	public void setPanelShowing(boolean show) {
		if (show) {
			easyTouchView.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE marks the button as hidden by the panel; the else branch
			// tests for exactly that before showing it again.
			floatButton.setVisibility(View.INVISIBLE);
		} else {
			easyTouchView.setVisibility(View.GONE);
			if (floatButton.getVisibility() == View.INVISIBLE) {
				floatButton.setVisibility(View.VISIBLE);
				scheduleButtonFade();
			}
		}
		// The open panel listens for Back.
		setPanelFocusable(show);
	}

	void setPanelFocusable(boolean listenBack) {
		LayoutParams lp = (LayoutParams) easyTouchView.getLayoutParams();
		if (listenBack) {
			// Clearing FLAG_NOT_FOCUSABLE lets the window take key events, so the key listener set
			// in reloadPanel hears Back; while the panel is open, keys no longer reach the app
			// below.
			lp.flags &= ~LayoutParams.FLAG_NOT_FOCUSABLE;
		} else {
			lp.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
		}
		// updateViewLayout needs the view already added to the window manager.
		windowManager.updateViewLayout(easyTouchView, lp);
		if (listenBack) {
			// Focus is requested only after the flag change, when the window is able to take it.
			easyTouchView.requestFocus();
		}
	}

	// Back to the start: no edit mode, the main page on its first panel.
	void resetPanel(boolean hide) {
		// A running open or close animation is stopped, and scale and alpha are restored by hand
		// below because cancel leaves them partway.
		panelView.animate().cancel();
		animating = false;
		settingEditMode = false;
		favorEditing = false;
		// showPage redraws the main page, edit marks included.
		panelAdapter.editMode = false;
		showPage(R.id.lay_main_custom);
		// Jumps to pager page 0 without scrolling.
		viewPager.setCurrentItem(0, false);
		panelView.setScaleX(1f);
		panelView.setScaleY(1f);
		panelView.setAlpha(1f);
		if (hide) {
			setPanelShowing(false);
		}
	}

	boolean isMainPanelEditing() {
		return panelAdapter != null && panelAdapter.editMode;
	}

	public void setMainPanelEditing(boolean editing) {
		panelAdapter.editMode = editing;
		panelAdapter.notifyDataSetChanged();
	}

	boolean isSettingPanelEditing() {
		return settingEditMode;
	}

	void setSettingPanelEditing(boolean editing) {
		settingEditMode = editing;
		bindSettingPage();
	}

	private void bindSettingPage() {
		View page = panelView.findViewById(R.id.lay_setting);
		// Each setting item picks its slot by position, so position 3 binds the view with id
		// btn_setting_3; the layout needs a slot for every position stored.
		for (SettingItem item : AppSettings.getSettingItems()) {
			TextView slot = page.findViewById(ResourceUtils.getResourceId(this, "id", "btn_setting_" + item.position));
			// Setting types are offset by 1000 so they share one numbering with
			// performPanelAction; item type 8 becomes 1008, the ringer.
			int type = 1000 + item.type;
			slot.setTag(item);
			slot.setText(MainPanelBean.getLabel(this, type));
			slot.setCompoundDrawablesWithIntrinsicBounds(null, MainPanelBean.getIcon(this, type), null, null);
			if (type == 1008) {
				int mode = AppSettings.getRingerMode(this);
				// The ringer mode indexes RINGER_LABELS and RINGER_ICONS, so both arrays need an
				// entry for every mode getRingerMode can return.
				slot.setText(MainPanelBean.RINGER_LABELS[mode]);
				slot.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(ResourceUtils.getResourceId(this, "drawable", MainPanelBean.RINGER_ICONS[mode])), null, null);
			}
			slot.setSelected(isSwitchOn(type));
		}
		page.findViewById(R.id.btn_setting_done).setVisibility(settingEditMode ? View.VISIBLE : View.GONE);
	}

	// Brightness, volume and ringer have no off state and always show as on.
	private boolean isSwitchOn(int type) {
		AppSettings settings = AppSettings.getInstance();
		switch (type) {
			case 1003:
				return settings.isAutoOrientationOn(this);
			case 1004:
				return settings.isBluetoothOn();
			case 1005:
				return settings.isMobileDataOn(this);
			case 1006:
				return settings.isWifiOn(this);
			case 1007:
				return settings.isGpsOn(this);
			case 1009:
				return settings.isAirplaneModeOn(this);
			case 1010:
				// The screen light counts as on only while its activity is on top.
				return isScreenLightActive();
			case 1011:
				return settings.isAutoSyncOn();
			default:
				return true;
		}
	}

	// The listeners are attached after the values are set, so setting them writes nothing.
	private void bindLightnessPage() {
		ContentResolver cr = getContentResolver();
		SeekBar lightness = panelView.findViewById(R.id.sb_screen_lightness);
		CheckBox auto = panelView.findViewById(R.id.cb_auto_lightness);
		// If the setting is missing it counts as manual; automatic brightness disables the manual
		// bar below.
		boolean isAuto = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		lightness.setOnSeekBarChangeListener(null);
		// The bar shows brightness minus 10, floored at 0: brightness 128 shows as 118 and
		// brightness 5 as 0.
		lightness.setProgress(Math.max(0, AppSettings.getScreenBrightness(this) - 10));
		lightness.setEnabled(!isAuto);
		lightness.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
		auto.setOnCheckedChangeListener(null);
		auto.setChecked(isAuto);
		auto.setOnCheckedChangeListener(new LightnessToggleListener(this));
		// Steps of the timeout bar double from 15 s.
		int timeout = Settings.System.getInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, 15000);
		int step = 0;
		int ms = 15000;
		// Doubles from 15 s until reaching the stored timeout, capped at 6 steps. A 60000 ms
		// timeout gives step 2, and 45000 ms rounds up to 60 s, also step 2. Anything above 16 min
		// shows step 6. The label shows seconds under a minute and whole minutes otherwise, so
		// 120000 ms reads as 2.
		while (ms < timeout && step < 6) {
			ms *= 2;
			step++;
		}
		((SeekBar) panelView.findViewById(R.id.sb_screen_timeout)).setProgress(step);
		((TextView) panelView.findViewById(R.id.tv_screen_timeout)).setText(ms < 60000
				? getString(R.string.screen_timeout_second, ms / 1000) : getString(R.string.screen_timeout_minutes, ms / 60000));
	}

	// Binds the favourites page (panel 2 of the panel store); delete marks only while editing.
	void refreshFavorViews(boolean editing) {
		View page = panelView.findViewById(R.id.lay_favor);
		PackageManager pm = getPackageManager();
		// Panel 2 holds the favourites, and stored item i binds to the view with id btn_favor_i.
		ArrayList<MainPanelBean> beans = PanelDataStore.getPanelItems(2);
		favorCount = 0;
		for (int i = 0; i < beans.size(); i++) {
			MainPanelBean bean = beans.get(i);
			View slot = page.findViewById(ResourceUtils.getResourceId(this, "id", "btn_favor_" + i));
			Drawable icon = null;
			CharSequence label = "";
			// Only app shortcuts (type 100) read stored data, under the key "2_i"; the value is
			// split on underscores into package and activity class.
			String data = bean.type == 100 ? PanelDataStore.getItemData("2_" + i) : null;
			if (data != null) {
				String[] parts = data.split("_");
				bean.packageName = parts[0];
				bean.className = parts[1];
				try {
					ActivityInfo info = pm.getActivityInfo(new ComponentName(parts[0], parts[1]), 0);
					icon = info.loadIcon(pm);
					label = info.loadLabel(pm);
				} catch (PackageManager.NameNotFoundException e) {
					// When the app is no longer installed, its slot is cleared in the store, and
					// below it shows as empty.
					PanelDataStore.clearItem(2, bean);
				}
			}
			// Any slot left without an icon, whether empty, not an app or uninstalled, is reset to
			// type 0 and shows the empty image; only the others count toward favorCount.
			if (icon == null) {
				bean.type = 0;
				icon = getResources().getDrawable(R.drawable.selector_ic_favor_null);
			} else {
				favorCount++;
			}
			((ImageView) slot.findViewById(R.id.icon)).setImageDrawable(icon);
			((TextView) slot.findViewById(R.id.label)).setText(label);
			// Delete marks appear only on app slots, and only while editing.
			slot.findViewById(R.id.btn_delete).setVisibility(editing && bean.type == 100 ? View.VISIBLE : View.GONE);
			// The bean is stored as the slot's tag; performPanelAction's app case reads it back
			// from there.
			slot.setTag(bean);
		}
		page.findViewById(R.id.btn_favor_done).setVisibility(editing ? View.VISIBLE : View.GONE);
		favorEditing = editing;
	}

	boolean isFavorEditing() {
		return favorEditing;
	}

	public void prepareFavorPanel() {
		// Opening the favourites page always leaves edit mode.
		refreshFavorViews(false);
		checkFavorTips();
	}

	// The hint shows while no favourite is set.
	void checkFavorTips() {
		panelView.findViewById(R.id.tv_favor_tips).setVisibility(favorCount == 0 ? View.VISIBLE : View.GONE);
		floatButton.setMessageShown(activeMessage != null);
		floatButton.invalidate();
	}

	void clearFavor(MainPanelBean bean) {
		PanelDataStore.clearItem(2, bean);
		// The page stays in edit mode after a delete, so more slots can be removed.
		refreshFavorViews(true);
		checkFavorTips();
	}

	// Apps came or went: the pages are bound again (a gone app's slot is cleared there).
	void refreshAppPages() {
		refreshFavorViews(isFavorEditing());
		panelAdapter.notifyDataSetChanged();
	}

	public boolean isScreenLightActive() {
		// The activity counts as active only while it is the top activity.
		return ActivityChecker.isActivityOnTop(this, ScreenLightActivity.class.getName());
	}

	// Starts a screen from the panel and closes the panel.
	void startPanelIntent(Intent intent, Runnable securityToast) {
		// A service has no task of its own, so NEW_TASK is required to start an activity from it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// If no app handles the intent, the user only gets a toast.
			showToast(this, R.string.toast_no_app);
		} catch (SecurityException e) {
			// The security toast is posted rather than run, so it runs through the handler after
			// this call returns.
			handler.post(securityToast);
		}
		// The panel closes whatever the outcome.
		hidePanel();
	}

	// The one door from the panel: runs the action of a slot type (group pages use their items' types, setting item n is type 1000 + n).
	public void performPanelAction(int type, View view) {
		Intent intent = null;
		// Cases that only set intent start it at the end through startPanelIntent; the others act
		// directly and leave it null.
		switch (type) {
			case 1:
				// Page and group types pass currentLayoutId to switchPanel, so Back on the new
				// page returns to the page the tap came from.
				switchPanel(currentLayoutId, R.id.lay_favor);
				break;
			case 2:
				DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
				ComponentName admin = new ComponentName(this, LockScreenAdmin.class);
				// Locking needs this app's device admin. Without it, the admin request screen
				// opens, and a later tap locks once admin is granted.
				if (dpm.isAdminActive(admin)) {
					hidePanel();
					dpm.lockNow();
				} else {
					intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN).putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin);
				}
				break;
			case 3:
				hidePanel();
				try {
					// The status bar service is reached by reflection: from API 17 the method
					// called is expandNotificationsPanel, before that it is expand. Any failure is
					// only logged.
					Object statusBar = getSystemService("statusbar");
					statusBar.getClass().getMethod(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? "expandNotificationsPanel" : "expand").invoke(statusBar);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 4:
				switchPanel(currentLayoutId, R.id.lay_phone_group);
				break;
			case 5:
				switchPanel(currentLayoutId, R.id.lay_camera_group);
				break;
			case 6:
				accessibilityHelper.performBack(true, true);
				break;
			case 7:
				startPanelIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), new SecurityErrorToast(this));
				// The first Home opens the blank screen, later ones reopen it.
				if (blankTask != null) {
					handler.removeCallbacks(blankTask);
				}
				// blankTask stays non-null after the first Home, so every later Home uses the
				// reopen task; a Home within 300 ms cancels the pending task first.
				blankTask = blankTask == null ? new BlankActivityOpenTask(this) : new BlankActivityReopenTask(this);
				handler.postDelayed(blankTask, 300);
				break;
			case 8:
				cleanMemory();
				break;
			case 9:
				switchPanel(currentLayoutId, R.id.lay_toolbox_group);
				break;
			case 10:
				switchPanel(currentLayoutId, R.id.lay_setting);
				break;
			case 11:
				switchPanel(currentLayoutId, R.id.lay_root);
				break;
			case 12:
				// Recents works through the accessibility service, which receives the broadcast;
				// while that service is off, AccessibilitySettingActivity opens instead.
				if (AccessibilityHelper.isAccessibilityServiceEnabled(this, getPackageName(), EasyTouchAccessibilityService.class.getName())) {
					hidePanel();
					sendBroadcast(new Intent("EASYTOUCH_ACCESSIBILITY_RECENTS"));
				} else {
					intent = new Intent(this, AccessibilitySettingActivity.class);
				}
				break;
			case 13:
				intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
				break;
			case 14:
				intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
				break;
			case 15:
				// Opens this app's own launcher activity; when there is none the intent is null
				// and nothing starts.
				intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
				break;
			case 16:
				intent = new Intent(this, MyThemeActivity.class);
				break;
			case 100:
				MainPanelBean bean = (MainPanelBean) view.getTag();
				// A bean whose package name is "appRecommend" is the recommend button rather than
				// an app.
				if ("appRecommend".equals(bean.packageName)) {
					showRecommendApps();
				} else {
					startPanelIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(bean.packageName, bean.className)
							.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED), new LauncherErrorToast(this));
				}
				break;
			case 401:
				intent = new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
				break;
			case 402:
				intent = new Intent(Intent.ACTION_DIAL);
				break;
			case 403:
				intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING);
				break;
			case 404:
				intent = new Intent(Intent.ACTION_VIEW, CallLog.Calls.CONTENT_URI);
				break;
			case 501:
				intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_GALLERY);
				break;
			case 502:
				intent = new Intent(MediaStore.INTENT_ACTION_VIDEO_CAMERA);
				break;
			case 503:
				// Both extras ask for the front camera, because camera apps differ in which of the
				// two they read.
				intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA).putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT)
						.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
				break;
			case 504:
				intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
				break;
			case 901:
				intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
				break;
			case 902:
				// The torch state comes from AppSettings, not from the view, and the view then
				// follows it.
				boolean torchOn = AppSettings.getInstance().isFlashlightOn();
				AppSettings.getInstance().setFlashlightOn(this, !torchOn);
				view.setSelected(!torchOn);
				break;
			case 903:
				intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR);
				break;
			case 904:
				intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR);
				break;
			case 1001:
				switchPanel(currentLayoutId, R.id.lay_lightness);
				break;
			case 1002:
				switchPanel(currentLayoutId, R.id.lay_volume);
				break;
			case 1003:
				try {
					// Writes the opposite of what the switch shows, so a selected switch writes 0.
					// If the write is refused, the view stays as it was.
					Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, view.isSelected() ? 0 : 1);
					view.setSelected(!view.isSelected());
				} catch (SecurityException e) {
					e.printStackTrace();
				}
				break;
			case 1004:
				// Bluetooth (1004), Wi-Fi (1006) and GPS (1007) toggle on worker threads, and each
				// task receives the state currently shown rather than the target.
				new Thread(new ToggleSettingTask(this, view.isSelected(), view)).start();
				break;
			case 1005:
				// Mobile data is not toggled here; its settings screen opens instead.
				intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
				break;
			case 1006:
				new Thread(new ToggleOtherSettingTask(this, view.isSelected(), view)).start();
				break;
			case 1007:
				new Thread(new ToggleViewTask(this, view.isSelected(), view)).start();
				break;
			case 1008:
				AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
				int mode = am.getRingerMode();
				try {
					// Cycles normal → vibrate → silent → normal; a refused change is only logged.
					am.setRingerMode(mode == AudioManager.RINGER_MODE_NORMAL ? AudioManager.RINGER_MODE_VIBRATE
							: mode == AudioManager.RINGER_MODE_VIBRATE ? AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_NORMAL);
				} catch (SecurityException e) {
					e.printStackTrace();
				}
				// Redraws the page the ringer was tapped on.
				showPage(currentLayoutId);
				break;
			case 1009:
				// Here enable is the new state.
				new Thread(new AirplaneModeTask(this, !view.isSelected(), view)).start();
				break;
			case 1010:
				if (isScreenLightActive()) {
					// Turning the light off sends the ExitApp broadcast and clears the switch at
					// once.
					sendBroadcast(new Intent("ExitApp"));
					view.setSelected(false);
				} else {
					intent = new Intent(this, ScreenLightActivity.class);
				}
				break;
			case 1011:
				// Master sync takes the opposite of the state shown.
				ContentResolver.setMasterSyncAutomatically(!view.isSelected());
				view.setSelected(!view.isSelected());
				break;
			// 1101 sends POWER, 1102 sends BACK and 1103 sends MENU, each as an input keyevent
			// shell command run with root.
			case 1101:
			case 1102:
			case 1103:
				// Power, back and menu keys.
				runRootCommand("input keyevent " + (type == 1101 ? KeyEvent.KEYCODE_POWER : type == 1102 ? KeyEvent.KEYCODE_BACK : KeyEvent.KEYCODE_MENU), null);
				break;
			case 1104:
				String dir = AppSettings.getScreenshotDir(this);
				// The file is named Screenshot_ plus the local time in yyyyMMdd_HHmmss form plus
				// .png, inside the stored screenshot directory.
				runRootCommand(null, dir + "/Screenshot_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png");
				break;
			default:
				break;
		}
		if (intent != null) {
			startPanelIntent(intent, new SecurityErrorToast(this));
		}
	}

	// A path means a screenshot into that file.
	private void runRootCommand(String command, String screenshotPath) {
		// Without root the user gets a toast and the panel stays open.
		if (!RootBoxChecker.hasRoot()) {
			showToast(this, R.string.toast_error_root_not_has_root);
			return;
		}
		hidePanel();
		// The command runs on its own thread once the panel has started closing.
		new Thread(new RootCommandTask(this, command, screenshotPath)).start();
	}

	// Kills the background processes of other apps and tells how much memory came free.
	private void cleanMemory() {
		hidePanel();
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo before = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(before);
		// Each running process lists its packages, and every package except this app's is asked to
		// end its background processes, which needs the KILL_BACKGROUND_PROCESSES permission.
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				for (String pkg : process.pkgList) {
					if (!pkg.equals(getPackageName())) {
						am.killBackgroundProcesses(pkg);
					}
				}
			}
		}
		ActivityManager.MemoryInfo after = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(after);
		// The freed amount is the change in available bytes shifted right by 20, giving megabytes,
		// floored at 0. For example, 1572864000 − 1468006400 = 104857600 bytes, which is 100 MB.
		Toast.makeText(this, getString(R.string.toast_clean_memory, Math.max(0, (after.availMem - before.availMem) >> 20)), Toast.LENGTH_SHORT).show();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound.
		return null;
	}

	/**
	 * Created in initRecommender, which onCreate calls right after the handler exists.
	 */
	AppRecommender appRecommender;
	/**
	 * Null until a list arrives, and null again after the server turns the button off.
	 */
	ArrayList<RecommendResult.App> recommendApps;

	void initRecommender() {
		appRecommender = new AppRecommender(getApplicationContext(), handler);
		appRecommender.checkRecommendVisibility();
		// The list loads only while the stored visibility flag is on; a flag never written counts
		// as on.
		if (PreferenceHelper.getBoolean("isRecommendButtonVisiable", true)) {
			appRecommender.loadRecommendApps();
		}
	}

	// 11: the recommend list arrived; 12: the server switched the recommend button.
	@SuppressWarnings("unchecked")
	void onRecommendMessage(Message msg) {
		// msg.obj carries the app list for 11 and a Boolean for 12.
		if (msg.what == 11) {
			recommendApps = (ArrayList<RecommendResult.App>) msg.obj;
		} else if (msg.what == 12) {
			if ((Boolean) msg.obj) {
				appRecommender.loadRecommendApps();
			} else {
				recommendApps = null;
			}
		}
	}

	public void showRecommendApps() {
		hidePanel();
		if (!PreferenceHelper.getBoolean("isRecommendButtonVisiable", true)) {
			return;
		}
		// With a missing or empty list, the user sees the no-network toast and the loader is asked
		// again.
		if (recommendApps == null || recommendApps.isEmpty()) {
			showToast(this, R.string.str_net_not_connect);
			appRecommender.loadRecommendApps();
			return;
		}
		String[] names = new String[recommendApps.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = recommendApps.get(i).name;
		}
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.app_recommend)
				.setItems(names, new RecommendAppClickListener(this, recommendApps)).create();
		// A dialog shown from a service has no activity window to attach to, so it gets the same
		// overlay type as the service's other windows.
		dialog.getWindow().setType(windowType());
		dialog.show();
	}
}
