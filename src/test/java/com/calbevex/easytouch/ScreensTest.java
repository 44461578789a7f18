/*
 * Robolectric tests for the classic screenshot settings, the screen-cut folder rows, the screen
 * light, the brightness screen and the uninstall screen. Each test builds its activity fresh,
 * drives a widget or sends a broadcast, and drains the main looper so posted work runs. It then
 * checks the values stored through PreferenceHelper, the started-activity queue of the shadow
 * application, or window attributes. The folder tests tie numeric folder types to paths from
 * AppSettings.getScreenshotDirPath, so the spinner, the screen-cut rows and the stored type must
 * agree.
 */
package com.calbevex.easytouch;

import static com.calbevex.assistivetouch.Fixtures.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.calbevex.assistivetouch.broadcastreceiver.LockScreenAdmin;
import com.calbevex.assistivetouch.update.AppSettings;
import com.calbevex.easytouch.ui350.ScreenCutSettingActivity;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;
import com.xbd.dfmc.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * The shadow of this application records started activities, and it is the context for the
	 * AppSettings path lookups.
	 */
	Application app = RuntimeEnvironment.getApplication();

	/**
	 * A spinner may notify its listener from a posted task, so idling the main looper makes sure
	 * the choice is handled and stored before the caller asserts.
	 */
	void choose(ScreentshotSettingActivity screen, int spinner, int item) {
		((Spinner) screen.findViewById(spinner)).setSelection(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void spinnerChoicesAreStored() {
		ScreentshotSettingActivity screen = Robolectric.buildActivity(ScreentshotSettingActivity.class).setup().get();
		// Drains work queued during setup, so callbacks from the initial selection have run before
		// the first choice is made.
		shadowOf(Looper.getMainLooper()).idle();
		choose(screen, R.id.sp_screenshot_dir, 3);
		assertEquals(3, PreferenceHelper.getInt("screenshot_dir_type", -1));
		assertEquals(AppSettings.getScreenshotDirPath(app, 3),
				((TextView) screen.findViewById(R.id.tv_screenshot_dir)).getText().toString());
		// Item 4 starts ScreenshotDirEditActivity instead of storing a type, so the stored type
		// stays 3 from the previous choice.
		choose(screen, R.id.sp_screenshot_dir, 4);
		started(ScreenshotDirEditActivity.class);
		assertEquals(3, PreferenceHelper.getInt("screenshot_dir_type", -1));
		choose(screen, R.id.sp_screenshot_delay, 2);
		assertEquals(5000, PreferenceHelper.getInt("screenshot_delay", -1));
		// Item 2 stored exactly 5000, but item 0 is expected to store AppSettings.getBaseDelay() +
		// 100 rather than a fixed number.
		choose(screen, R.id.sp_screenshot_delay, 0);
		assertEquals(AppSettings.getBaseDelay() + 100, PreferenceHelper.getInt("screenshot_delay", -1));
		// The default passed to getBoolean is true, so this passes only if item 1 actually wrote
		// false.
		choose(screen, R.id.sp_screenshot_sound_switcher, 1);
		assertFalse(PreferenceHelper.getBoolean("screenshotvoicestatus", true));
		choose(screen, R.id.sp_screenshot_mode, 2);
		assertEquals(2, PreferenceHelper.getInt("screenshot_mode", -1));
	}

	@Test
	public void layoutTimeCallDoesNotOpenTheFolderEditor() {
		// Type 4 is stored first so the spinner starts on the item that opens the editor, and the
		// selection made during setup must not count as a user choice.
		PreferenceHelper.putInt("screenshot_dir_type", 4);
		Robolectric.buildActivity(ScreentshotSettingActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// Null means no activity was started during setup at all.
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void folderTypesMapToPaths() {
		String pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Screenshots";
		assertEquals(pictures, AppSettings.getScreenshotDirPath(app, 0));
		assertEquals(pictures, AppSettings.getScreenshotDirPath(app, 1));
		// The pairs 2/9 and 3/4 are checked only for giving equal paths, not for any particular
		// path.
		assertEquals(AppSettings.getScreenshotDirPath(app, 2), AppSettings.getScreenshotDirPath(app, 9));
		assertEquals(AppSettings.getScreenshotDirPath(app, 3), AppSettings.getScreenshotDirPath(app, 4));
		// With type 4 stored, getScreenshotDir returns the custom folder, although
		// getScreenshotDirPath(app, 4) gave the same path as type 3 above.
		PreferenceHelper.putString("customize_screenshot_dir", "/sdcard/Mine");
		PreferenceHelper.putInt("screenshot_dir_type", 4);
		assertEquals("/sdcard/Mine", AppSettings.getScreenshotDir(app));
	}

	@Test
	public void screenCutRowTapChecksTheFolderAndShowsItsPath() {
		ScreenCutSettingActivity screen = Robolectric.buildActivity(ScreenCutSettingActivity.class).setup().get();
		// At start the DCIM row is the selected one.
		assertTrue(screen.findViewById(R.id.rg_screencut_dir_dcim).isSelected());
		screen.findViewById(R.id.ll_screencut_dir_et).performClick();
		assertEquals(3, PreferenceHelper.getInt("screenshot_dir_type", -1));
		assertTrue(screen.findViewById(R.id.rg_screencut_dir_et).isSelected());
		assertFalse(screen.findViewById(R.id.rg_screencut_dir_dcim).isSelected());
		// The DCIM path text is hidden as INVISIBLE rather than GONE, so its row keeps its space.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.tv_screencut_dir_dcim).getVisibility());
		assertEquals(AppSettings.getScreenshotDirPath(app, 3),
				((TextView) screen.findViewById(R.id.tv_screencut_dir_et)).getText().toString());
	}

	@Test
	public void screenLightEndsOnExitApp() {
		// The screen sets full window brightness (1f) as soon as it is set up.
		ScreenLightActivity light = Robolectric.buildActivity(ScreenLightActivity.class).setup().get();
		assertEquals(1f, light.getWindow().getAttributes().screenBrightness, 0f);
		// The broadcast reaches the screen only through the main looper, so the looper must idle
		// before isFinishing turns true.
		app.sendBroadcast(new Intent("ExitApp"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(light.isFinishing());
	}

	@Test
	public void brightnessIsAppliedToTheWindowThenTheScreenCloses() {
		// The test relies on setBrightness starting ScreenBrightUpdateActivity: the intent for
		// that screen is taken from the shadow application. The expected 0.2 equals 51/255.
		AppSettings.setBrightness(app, 51);
		ScreenBrightUpdateActivity bright = Robolectric.buildActivity(ScreenBrightUpdateActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		assertEquals(0.2f, bright.getWindow().getAttributes().screenBrightness, 0.001f);
		// After applying the value the screen must finish itself within 10 ms of looper time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertTrue(bright.isFinishing());
	}

	@Test
	public void uninstallRemovesTheAdminAndOpensTheAppPage() {
		DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		ComponentName admin = new ComponentName(app, LockScreenAdmin.class);
		// Marks LockScreenAdmin as active, so the test can see setup remove it.
		shadowOf(dpm).setActiveAdmin(admin);
		UninstallActivity uninstall = Robolectric.buildActivity(UninstallActivity.class).setup().get();
		assertFalse(dpm.isAdminActive(admin));
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
		assertEquals("package:" + app.getPackageName(), opened.getDataString());
		assertTrue(uninstall.isFinishing());
	}
}
