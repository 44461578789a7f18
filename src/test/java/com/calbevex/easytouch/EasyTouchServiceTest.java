/*
 * Exercises the floating touch service end to end. create() builds EasyTouchService, and the tests
 * drive its float button and its panel window (easyTouchView, whose pages live in panelView)
 * through broadcasts, touches, key events and direct performPanelAction calls. Almost every step
 * idles the main looper so queued handler messages and animations run before view state is
 * checked. EasyTouchService.messages is static and shared between service instances, so create()
 * empties it first. Preferences and PanelDataStore items set before the service starts decide the
 * button's place and size and the panel slots. Other tests feed notifications in through
 * NotificationCaptureService and EasyTouchAccessibilityService and watch the button badge.
 */
package com.calbevex.easytouch;

import static com.calbevex.assistivetouch.Fixtures.openPanel;
import static com.calbevex.assistivetouch.Fixtures.started;
import static com.calbevex.assistivetouch.Fixtures.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.calbevex.assistivetouch.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.bean.MainPanelBean;
import com.calbevex.assistivetouch.messagenotification.manager.BadgeStateManager;
import com.calbevex.assistivetouch.messagenotification.service.NotificationCaptureService;
import com.calbevex.assistivetouch.update.PanelDataStore;
import com.calbevex.easytouch.ui350.AccessibilitySettingActivity;
import com.calbevex.easytouch.ui350.MainSplashActivity;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;
import com.xbd.dfmc.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EasyTouchServiceTest {
	/**
	 * The application that broadcasts go through and that the shadows inspect; Robolectric gives
	 * each test a fresh one.
	 */
	Application app = RuntimeEnvironment.getApplication();

	/**
	 * Clears the static message queue first, or the new service would see messages left by an
	 * earlier test.
	 */
	EasyTouchService create() {
		EasyTouchService.messages.clear();
		return Robolectric.buildService(EasyTouchService.class).create().get();
	}

	// Broadcasts as the screens send them, then the looper runs (animations included).
	void send(Intent intent) {
		app.sendBroadcast(intent);
		idle(1);
	}

	/**
	 * Moves the main looper clock forward by the given seconds and runs everything due by then.
	 * For example, idle(4) is what lets the button fade to alpha 0.5 in the first test.
	 */
	static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * Dispatches one MotionEvent at view-local x, y with down time, event time and meta state all
	 * 0.
	 */
	static void touch(View v, int action, int x, int y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/**
	 * The button and the panel are window views, so their layout params are
	 * WindowManager.LayoutParams carrying the on-screen x, y, width and flags.
	 */
	static WindowManager.LayoutParams params(View v) {
		return (WindowManager.LayoutParams) v.getLayoutParams();
	}

	/**
	 * True only when the panel window is visible, page is the current layout id and that page's
	 * view inside panelView is visible; all three must hold.
	 */
	static boolean open(EasyTouchService s, int page) {
		return s.easyTouchView.getVisibility() == View.VISIBLE && s.currentLayoutId == page
				&& s.panelView.findViewById(page).getVisibility() == View.VISIBLE;
	}

	/**
	 * The content is always "text". The tracked-app test compares the queue against one of these
	 * through List.equals.
	 */
	static EasyTouchMessage message(String pkg, String title) {
		EasyTouchMessage m = new EasyTouchMessage();
		m.packageName = pkg;
		m.title = title;
		m.content = "text";
		return m;
	}

	@Test
	public void buttonTakesStoredPlaceDragsDocksAndATapOpensThePanel() {
		// The stored place (10, 200) and size 20 are read when the service is created.
		PreferenceHelper.putInt("float_button_x", 10);
		PreferenceHelper.putInt("float_button_y", 200);
		PreferenceHelper.putInt("size", 20);
		EasyTouchService s = create();
		WindowManager.LayoutParams lp = params(s.floatButton);
		// Expected width is half of size_float_button plus the stored size plus the edge padding
		// on both sides. For example, a 60 px dimension with 4 px padding gives 30 + 20 + 8 = 58.
		int side = s.getResources().getDimensionPixelSize(R.dimen.size_float_button) / 2 + 20 + 2 * s.floatButton.getEdgePadding();
		assertEquals(10, lp.x);
		assertEquals(200, lp.y);
		assertEquals(side, lp.width);
		// The icon background starts at alpha 150, and after four idle seconds the whole button is
		// at half opacity.
		assertEquals(150, s.floatButton.getIconView().getBackground().getAlpha());
		idle(4);
		assertEquals(0.5f, s.floatButton.getAlpha(), 0f);

		// A drag of (250, 40) from (0, 0) docks the button to the right edge at width - side and
		// moves y by 40, from 200 to 240. Both values are saved back to the preferences.
		touch(s.floatButton, MotionEvent.ACTION_DOWN, 0, 0);
		touch(s.floatButton, MotionEvent.ACTION_MOVE, 250, 40);
		touch(s.floatButton, MotionEvent.ACTION_UP, 250, 40);
		idle(1);
		int width = s.getResources().getDisplayMetrics().widthPixels;
		assertEquals(width - side, lp.x);
		assertEquals(240, lp.y);
		assertEquals(FloatButton.DOCK_RIGHT, s.floatButton.getDockSide());
		assertEquals(width - side, PreferenceHelper.getInt("float_button_x", -1));
		assertEquals(240, PreferenceHelper.getInt("float_button_y", -1));

		// A tap opens the main custom page and hides the button as INVISIBLE rather than GONE.
		tap(s.floatButton);
		idle(1);
		assertTrue(open(s, R.id.lay_main_custom));
		assertEquals(View.INVISIBLE, s.floatButton.getVisibility());
	}

	@Test
	public void buttonBroadcastsHideShowResizeAndAlpha() {
		EasyTouchService s = create();
		// quickhide sets the button to GONE, and force_show 2 brings it back.
		send(new Intent(EasyTouchService.HIDE_FLOATBUTTON_ACTION).putExtra("quickhide", true));
		assertEquals(View.GONE, s.floatButton.getVisibility());
		send(new Intent(EasyTouchService.ACTION_FORCE_SHOW).putExtra("force_show", 2));
		assertEquals(View.VISIBLE, s.floatButton.getVisibility());
		send(new Intent(EasyTouchService.SETTING_SIZE_CHANGED_ACTION).putExtra("size", 50));
		// Size 50 goes through the same formula as the first test: half the dimension plus 50 plus
		// twice the padding.
		assertEquals(s.getResources().getDimensionPixelSize(R.dimen.size_float_button) / 2 + 50 + 2 * s.floatButton.getEdgePadding(), params(s.floatButton).width);
		send(new Intent(EasyTouchService.SETTING_ALPHA_CHANGED_ACTION).putExtra("alpha", 20));
		// An alpha setting of 20 becomes icon background alpha 70.
		assertEquals(70, s.floatButton.getIconView().getBackground().getAlpha());
		// The quick-hide alias hides the open panel and keeps the button hidden after it.
		send(new Intent(EasyTouchService.openTouchAction));
		send(new Intent(EasyTouchService.ACTION_QUICK_HIDE).putExtra("quickhide", true));
		assertEquals(View.GONE, s.easyTouchView.getVisibility());
		assertEquals(View.GONE, s.floatButton.getVisibility());
	}

	@Test
	public void aliasesReachTheirBranch() {
		EasyTouchService s = create();
		// ACTION_CONTROL with force_show 0 opens the panel. Here the looper idles for two seconds
		// instead of send()'s one.
		app.sendBroadcast(new Intent(EasyTouchService.ACTION_CONTROL).putExtra("force_show", 0));
		idle(2);
		assertTrue(open(s, R.id.lay_main_custom));
		// While the panel is in edit mode, a main panel update swaps in a new adapter that still
		// has editMode on.
		s.setMainPanelEditing(true);
		Object adapter = s.panelAdapter;
		send(new Intent(EasyTouchService.ACTION_MAIN_PANEL_UPDATE));
		assertNotSame(adapter, s.panelAdapter);
		assertTrue(s.panelAdapter.editMode);
		// closeTouchAction hides the panel, and ACTION_PANEL_SELECT_CLOSED opens it again on the
		// main custom page.
		send(new Intent(EasyTouchService.closeTouchAction));
		assertEquals(View.GONE, s.easyTouchView.getVisibility());
		send(new Intent(EasyTouchService.ACTION_PANEL_SELECT_CLOSED));
		assertTrue(open(s, R.id.lay_main_custom));
	}

	@Test
	public void pagesSwitchWithBackAndTheHomeKeyEndsEditModeAndCloses() {
		// performPanelAction(10) switches the open panel to the settings page.
		EasyTouchService s = openPanel();
		s.performPanelAction(10, null);
		assertTrue(open(s, R.id.lay_setting));
		// Switch slot 8 holds setting item 1, brightness (type 1001).
		s.panelView.findViewById(R.id.btn_setting_8).performClick();
		assertTrue(open(s, R.id.lay_lightness));
		s.panelView.findViewById(R.id.lay_lightness).findViewById(R.id.btn_back).performClick();
		assertTrue(open(s, R.id.lay_setting));
		// A long press on a switch slot enters setting edit mode and shows the done button.
		s.panelView.findViewById(R.id.btn_setting_1).performLongClick();
		assertTrue(s.settingEditMode);
		assertEquals(View.VISIBLE, s.panelView.findViewById(R.id.btn_setting_done).getVisibility());
		// A close-system-dialogs broadcast with reason homekey ends edit mode, closes the panel
		// and shows the button again.
		send(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		assertFalse(s.settingEditMode);
		assertEquals(View.GONE, s.easyTouchView.getVisibility());
		assertEquals(View.VISIBLE, s.floatButton.getVisibility());
		// A reload builds a new, closed panel window.
		View old = s.easyTouchView;
		// ACTION_RESTART replaces easyTouchView with a new window that starts GONE.
		send(new Intent(EasyTouchService.ACTION_RESTART));
		assertNotSame(old, s.easyTouchView);
		assertEquals(View.GONE, s.easyTouchView.getVisibility());
	}

	@Test
	public void backClosesTheOpenPanel() {
		EasyTouchService s = openPanel();
		s.performPanelAction(10, null);
		// While a page is open the panel window lacks FLAG_NOT_FOCUSABLE, so it can receive the
		// Back key events below. After it closes the flag is set again, so keys go to the window
		// underneath.
		assertEquals(0, params(s.easyTouchView).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		// The focused panel window hands Back to its views.
		s.easyTouchView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		s.easyTouchView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(1);
		assertEquals(View.GONE, s.easyTouchView.getVisibility());
		assertTrue((params(s.easyTouchView).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0);
	}

	@Test
	public void theSwitchesPagesRingerShowsItsModeAndATapMovesItOn() {
		EasyTouchService s = openPanel();
		s.performPanelAction(10, null);
		// Switch slot 5 holds setting item 8, the ringer (type 1008).
		TextView ringer = s.panelView.findViewById(R.id.btn_setting_5);
		// The ringer moves Normal, Vibrate, Silent with one tap each. Silent also swaps the top
		// compound drawable, index 1 of getCompoundDrawables.
		assertEquals("Normal", ringer.getText().toString());
		ringer.performClick();
		assertEquals("Vibrate", ringer.getText().toString());
		ringer.performClick();
		assertEquals("Silent", ringer.getText().toString());
		assertEquals(R.drawable.selector_ic_ringer_silent, shadowOf(ringer.getCompoundDrawables()[1]).getCreatedFromResId());
	}

	@Test
	public void panelActionsStartTheirScreensAndToggleSwitches() {
		EasyTouchService s = openPanel();
		s.performPanelAction(10, null);
		// Switch slot 2 holds setting item 5, mobile data (type 1005).
		s.panelView.findViewById(R.id.btn_setting_2).performClick();
		// Starting from a service needs FLAG_ACTIVITY_NEW_TASK. After one idle second the panel is
		// closed.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, started.getAction());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		idle(1);
		assertEquals(View.GONE, s.easyTouchView.getVisibility());
		// The view tagged "402" starts ACTION_DIAL.
		s.panelView.findViewWithTag("402").performClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());
		// Action 1011 flips the master sync flag and sets the given view's selected state to the
		// new value. The view starts in the old state so the change is visible.
		View sync = new View(s);
		boolean before = android.content.ContentResolver.getMasterSyncAutomatically();
		sync.setSelected(before);
		s.performPanelAction(1011, sync);
		assertEquals(!before, android.content.ContentResolver.getMasterSyncAutomatically());
		assertEquals(!before, sync.isSelected());
	}

	@Test
	public void favouritesShowLaunchEditAndClear() {
		// Favourite slot 0 of panel 2 is stored as type 100 and pointed at MainSplashActivity
		// before the service starts, so the favourites page shows it labelled Touch Panel and
		// hides the empty tips.
		MainPanelBean bean = new MainPanelBean();
		bean.index = 0;
		bean.type = 100;
		PanelDataStore.updateItem("2_0", "com.xbd.dfmc", "com.calbevex.easytouch.ui350.MainSplashActivity");
		PanelDataStore.saveItem(2, bean);
		EasyTouchService s = openPanel();
		s.performPanelAction(1, null);
		assertTrue(open(s, R.id.lay_favor));
		View slot = s.panelView.findViewById(R.id.btn_favor_0);
		assertEquals("Touch Panel", ((TextView) slot.findViewById(R.id.label)).getText().toString());
		assertEquals(View.GONE, s.panelView.findViewById(R.id.tv_favor_tips).getVisibility());
		slot.performClick();
		started(MainSplashActivity.class);

		// Reopens the panel directly on the favourites page through the panel_id extra.
		send(new Intent(EasyTouchService.openTouchAction).putExtra("panel_id", R.id.lay_favor));
		slot.performLongClick();
		assertTrue(s.isFavorEditing());
		// Delete in edit mode stores slot type 0 and shows the empty tips again. A tap on the now
		// empty slot opens the app picker instead of an app.
		slot.findViewById(R.id.btn_delete).performClick();
		assertEquals(0, PanelDataStore.getPanelItems(2).get(0).type);
		assertEquals(View.VISIBLE, s.panelView.findViewById(R.id.tv_favor_tips).getVisibility());
		slot.performClick();
		started(AppLauncherSelectActivity.class);
	}

	@Test
	public void aLongPressStartsEditModeOfTheNotificationAppsAndTheMarkRemovesOne() {
		// Two packages are tracked. Row 1 is pressed and held for one second of looper time, which
		// the list treats as a long press.
		BadgeStateManager.setTrackedPackages(app, new HashSet<String>(Arrays.asList("a.b", "c.d")));
		AddAppNotificationActivity a = Robolectric.buildActivity(AddAppNotificationActivity.class).setup().visible().get();
		ListView list = a.findViewById(R.id.lv_notification_apps);
		View row = list.getChildAt(1);
		touch(list, MotionEvent.ACTION_DOWN, row.getLeft() + 10, row.getTop() + 10);
		idle(1);
		touch(list, MotionEvent.ACTION_UP, row.getLeft() + 10, row.getTop() + 10);
		idle(1);
		assertTrue(a.editMode);
		// Entering edit mode removes nothing. The delete button on row 1 then leaves only c.d
		// tracked.
		assertEquals(2, BadgeStateManager.getTrackedPackages(a).size());
		list.getChildAt(1).findViewById(R.id.btn_delete).performClick();
		assertEquals(Collections.singleton("c.d"), BadgeStateManager.getTrackedPackages(a));
	}

	@Test
	public void messagesQueueNewestFirstShowBadgeAndPopup() {
		EasyTouchService s = create();
		// The capture action is used as a literal string, and the cancel action below is sent the
		// same way.
		String capture = "com.calbevex.assistivetouch.action_capture_notification";
		send(new Intent(capture).putExtra("easytouchMessage", message("a.b", "one")));
		send(new Intent(capture).putExtra("easytouchMessage", message("c.d", "two")));
		// The third message repeats the first, so the queue keeps two entries with a.b moved to
		// the front, newest first.
		send(new Intent(capture).putExtra("easytouchMessage", message("a.b", "one")));
		assertEquals(2, EasyTouchService.messages.size());
		assertEquals("a.b", EasyTouchService.messages.get(0).packageName);
		assertEquals(View.VISIBLE, s.floatButton.findViewById(R.id.iv_float_badge).getVisibility());
		// With messages queued, a tap shows the message popup, opening on the newest title, "one".
		tap(s.floatButton);
		assertTrue(s.messageNotification.isShowing());
		assertEquals("one", ((TextView) s.messageNotification.view.findViewById(R.id.tv_message_title)).getText().toString());
		// Cancelling the active message moves to the next one. Cancelling the last clears
		// activeMessage and hides both the popup and the badge.
		send(new Intent("com.calbevex.assistivetouch.action_cancel_notification").putExtra("easytouchMessage", message("a.b", "one")));
		assertEquals("c.d", s.activeMessage.packageName);
		send(new Intent("com.calbevex.assistivetouch.action_cancel_notification").putExtra("easytouchMessage", message("c.d", "two")));
		assertEquals(null, s.activeMessage);
		assertFalse(s.messageNotification.isShowing());
		assertEquals(View.GONE, s.floatButton.findViewById(R.id.iv_float_badge).getVisibility());
	}

	@Test
	public void aTrackedAppsNotificationShowsOnTheButtonUntilItGoesOrTheAppComesToTheFront() {
		EasyTouchService s = create();
		// Only a.b is tracked, so the c.d notification is dropped and the queue holds a.b's
		// message built from the notification's title and text.
		BadgeStateManager.setTrackedPackages(app, Collections.singleton("a.b"));
		View badge = s.floatButton.findViewById(R.id.iv_float_badge);
		NotificationCaptureService listener = Robolectric.buildService(NotificationCaptureService.class).create().get();
		Notification n = new Notification.Builder(app).setContentTitle("one").setContentText("text").build();
		StatusBarNotification sbn = new StatusBarNotification("a.b", "a.b", 1, null, 0, 0, 0, n, Process.myUserHandle(), 0);
		listener.onNotificationPosted(sbn);
		listener.onNotificationPosted(new StatusBarNotification("c.d", "c.d", 1, null, 0, 0, 0, n, Process.myUserHandle(), 0));
		idle(1);
		assertEquals(Collections.singletonList(message("a.b", "one")), EasyTouchService.messages);
		assertEquals("text", s.activeMessage.content);
		assertEquals(View.VISIBLE, badge.getVisibility());
		// Removing the posted notification hides the badge again.
		listener.onNotificationRemoved(sbn);
		idle(1);
		assertEquals(View.GONE, badge.getVisibility());
		// A notification-state event for a.b carrying the same notification shows the badge again.
		// The same event turned into a window-state change, a.b coming to the front, clears the
		// active message and the badge.
		EasyTouchAccessibilityService accessibility = Robolectric.buildService(EasyTouchAccessibilityService.class).create().get();
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
		event.setPackageName("a.b");
		event.setParcelableData(n);
		accessibility.onAccessibilityEvent(event);
		idle(1);
		assertEquals(View.VISIBLE, badge.getVisibility());
		event.setEventType(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
		accessibility.onAccessibilityEvent(event);
		idle(1);
		assertEquals(null, s.activeMessage);
		assertEquals(View.GONE, badge.getVisibility());
	}

	@Test
	public void backGoesThroughTheAccessibilityService() {
		EasyTouchService s = openPanel();
		// With the accessibility service not enabled, Back (action 6) opens its settings screen
		// and closes the panel.
		s.performPanelAction(6, null);
		started(AccessibilitySettingActivity.class);
		assertEquals(View.GONE, s.easyTouchView.getVisibility());
		// Listing the service as enabled and connecting it makes action 6 go through its global
		// Back action, again closing the panel.
		Settings.Secure.putString(app.getContentResolver(), "enabled_accessibility_services", "com.xbd.dfmc/" + EasyTouchAccessibilityService.class.getName());
		EasyTouchAccessibilityService back = Robolectric.buildService(EasyTouchAccessibilityService.class).create().get();
		back.onServiceConnected();
		send(new Intent(EasyTouchService.openTouchAction));
		s.performPanelAction(6, null);
		idle(1);
		assertEquals(View.GONE, s.easyTouchView.getVisibility());
		assertTrue(shadowOf(back).getGlobalActionsPerformed().contains(EasyTouchAccessibilityService.GLOBAL_ACTION_BACK));
	}

	@Test
	public void rootToolsWithoutRootOnlyTellSo() {
		EasyTouchService s = openPanel();
		// Action 1104 needs root. Without root only a toast shows and the main page stays open.
		s.performPanelAction(1104, null);
		assertEquals(s.getString(R.string.toast_error_root_not_has_root), ShadowToast.getTextOfLatestToast());
		assertTrue(open(s, R.id.lay_main_custom));
	}

	@Test
	public void notificationRestoresTheButtonAndHandlerMessagesRun() {
		EasyTouchService s = create();
		// The service holds a foreground notification from creation onward.
		assertNotNull(shadowOf(s).getLastForegroundNotification());
		s.floatButton.setVisibility(View.GONE);
		send(new Intent(EasyTouchService.ACTION_BUTTON_SHOW));
		assertEquals(View.VISIBLE, s.floatButton.getVisibility());
		// Screen-on followed by 11 idle seconds lets the analytics work finish.
		send(new Intent(Intent.ACTION_SCREEN_ON));
		idle(11);
		assertTrue(s.analyticsData.finished);
		View old = s.easyTouchView;
		// A theme-changed broadcast rebuilds the panel window.
		send(new Intent(EasyTouchService.themeChangedAction).putExtra("theme", "com.xbd.dfmc"));
		assertNotSame(old, s.easyTouchView);
	}
}
