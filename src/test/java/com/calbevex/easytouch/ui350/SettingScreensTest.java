/*
 * Checks the setting screens: that each menu row opens its screen, that seek bars and checkboxes
 * store their values and notify EasyTouchService by broadcast, and that the service applies them
 * to its panel. It also checks that the vendor help screen opens the app's system details page and
 * then shows a toast. Each screen is built fresh with Robolectric. Stored values are read through
 * PreferenceHelper, AppSettings or the app's SharedPreferences, and broadcasts through the shadow
 * application.
 */
package com.calbevex.easytouch.ui350;

import static com.calbevex.assistivetouch.Fixtures.settle;
import static com.calbevex.assistivetouch.Fixtures.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calbevex.assistivetouch.notification.FloatNotifier;
import com.calbevex.assistivetouch.update.AppSettings;
import com.calbevex.easytouch.AboutROOTActivity;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.easytouch.ScreentshotSettingActivity;
import com.calbevex.easytouch.UninstallActivity;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;
import com.xbd.dfmc.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
	Application app = RuntimeEnvironment.getApplication();

	// Taps the row, which must open the given screen.
	static void tap(Class<? extends Activity> screen, int row, Class<?> opened) {
		// A new activity is built on every call, so each row is tested on a screen of its own.
		Robolectric.buildActivity(screen).setup().get().findViewById(row).performClick();
		started(opened);
	}

	@Test
	public void menusOpenTheirScreens() {
		tap(SettingAcitivity.class, R.id.tv_setting_feedback, GeneralSettingActivity.class);
		tap(SettingAcitivity.class, R.id.tv_setting_help, AdvanceSettingActivity.class);
		tap(SystemSettingActivity.class, R.id.tv_setting_display, DisplaySettingActivity.class);
		tap(SystemSettingActivity.class, R.id.tv_setting_about, AboutSettingActivity.class);
		tap(AdvanceSettingActivity.class, R.id.ll_advance_about_root, AboutROOTActivity.class);
		tap(AdvanceSettingActivity.class, R.id.ll_advance_screenshot, ScreenCutSettingActivity.class);
		tap(AdvanceSettingActivity.class, R.id.ll_advance_screenshot_classic, ScreentshotSettingActivity.class);
		tap(AboutSettingActivity.class, R.id.ll_about_uninstall, UninstallActivity.class);
		AboutSettingActivity about = Robolectric.buildActivity(AboutSettingActivity.class).setup().get();
		// The about screen must show "Version 1.0" in its version text.
		assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
	}

	@Test
	public void displayStoresEachValueAndTellsTheService() {
		DisplaySettingActivity display = Robolectric.buildActivity(DisplaySettingActivity.class).setup().get();
		// The three arrays run in parallel: bar i stores under keys[i] and sends actions[i] with
		// an extra of the same key.
		int[] bars = { R.id.sb_button_alpha, R.id.sb_button_size, R.id.sb_panel_alpha };
		String[] keys = { "alpha", "size", "alpha2" };
		String[] actions = { EasyTouchService.SETTING_ALPHA_CHANGED_ACTION,
				EasyTouchService.SETTING_SIZE_CHANGED_ACTION, EasyTouchService.settingAlpha2ChangedAction };
		for (int i = 0; i < 3; i++) {
			SeekBar bar = display.findViewById(bars[i]);
			bar.setProgress(20 + i);
			// setProgress does not call the stop-tracking callback, so the test calls it directly;
			// that callback is where the value is stored and sent.
			display.onStopTrackingTouch(bar);
			assertEquals(20 + i, PreferenceHelper.getInt(keys[i], -1));
			List<Intent> sent = shadowOf(app).getBroadcastIntents();
			// Only the latest broadcast is checked. For example, at i = 1 the size bar at 21 must
			// have sent SETTING_SIZE_CHANGED_ACTION with size = 21.
			Intent last = sent.get(sent.size() - 1);
			assertEquals(actions[i], last.getAction());
			assertEquals(20 + i, last.getIntExtra(keys[i], -1));
		}
	}

	@Test
	public void generalStoresEachValueAndTheServiceAppliesIt() throws Exception {
		// The notifier keeps the application of the test that made it first; this test's service makes its own.
		ReflectionHelpers.setStaticField(FloatNotifier.class, "instance", null);
		// The service is created after the notifier reset and before any setting changes, so it is
		// running when the changes are broadcast.
		EasyTouchService s = Robolectric.buildService(EasyTouchService.class).create().get();
		GeneralSettingActivity general = Robolectric.buildActivity(GeneralSettingActivity.class).setup().get();
		SeekBar bar = general.findViewById(R.id.sb_general_animation);
		bar.setProgress(120);
		general.onStopTrackingTouch(bar);
		// Clicking the notification box must store 0 under foreground_notification and drop the
		// service's foreground notification to PRIORITY_MIN.
		general.findViewById(R.id.cb_general_notification).performClick();
		// Clicking the close-panel box must make AppSettings.shouldClosePanel return false.
		general.findViewById(R.id.cb_general_close_panel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(120, AppSettings.getAnimationDuration());
		assertEquals(0, app.getSharedPreferences("notification_config", 0).getInt("foreground_notification", -1));
		assertEquals(Notification.PRIORITY_MIN, shadowOf(s).getLastForegroundNotification().priority);
		assertFalse(AppSettings.shouldClosePanel(app));
		// Opens the settings panel in the running service; one second of looper time lets it open
		// before its animator is read.
		app.sendBroadcast(new Intent(EasyTouchService.openTouchAction).putExtra("panel_id", R.id.lay_setting));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The panel's animator must use the 120 ms set on the animation bar.
		assertEquals(120, s.panelView.animate().getDuration());
		// Switch slot 4 holds GPS, which the app may not switch here: the panel closes only when set to.
		s.panelView.findViewById(R.id.btn_setting_4).performClick();
		settle();
		assertTrue(s.panelView.isShown());
	}

	@Test
	public void vendorHelpOpensTheSettingsPageThenTellsWhatToAllow() {
		// With type 21 the screen must hide its miui6 layout and offer the miui5 row.
		Intent intent = new Intent(app, InitialSettingActivity.class).putExtra("type", 21);
		InitialSettingActivity help = Robolectric.buildActivity(InitialSettingActivity.class, intent).setup().get();
		assertEquals(View.GONE, help.findViewById(R.id.lay_initial_setting_miui6).getVisibility());
		help.findViewById(R.id.lay_initial_setting_miui5).performClick();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
		assertEquals("package:" + app.getPackageName(), opened.getDataString());
		// The toast follows the opened page after a delay, and 100 ms of looper time is enough for
		// it to appear.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(app.getString(R.string.toast_initial_miui_float), ShadowToast.getTextOfLatestToast());
		// The bottom back button must finish the help screen.
		help.findViewById(R.id.BTN_bottom_back).performClick();
		assertTrue(help.isFinishing());
	}
}
