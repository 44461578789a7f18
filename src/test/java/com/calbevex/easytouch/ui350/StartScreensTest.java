package com.calbevex.easytouch.ui350;

import static com.calbevex.assistivetouch.Fixtures.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.easytouch.TutorialService;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;
import com.xbd.dfmc.R;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
	Application app = RuntimeEnvironment.getApplication();

	// Launches the splash as the launcher does and waits out its 2 s.
	MainSplashActivity launch() {
		MainSplashActivity splash = Robolectric.buildActivity(MainSplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return splash;
	}

	BootGuideView guideBar() {
		ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		for (View v : wm.getViews()) {
			if (v instanceof BootGuideView) {
				return (BootGuideView) v;
			}
		}
		return null;
	}

	void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void firstStartSetsUpAndStartsTheGuide() {
		launch();
		Intent setup = shadowOf(app).getNextStartedService();
		assertEquals(TutorialService.class.getName(), setup.getComponent().getClassName());
		assertEquals("create_and_init_database_data", setup.getStringExtra("action"));
		assertEquals(1, PreferenceHelper.getInt("preVersionCode", 0));
		assertEquals(1, started(GuideSettingAcitivity.class).getIntExtra("from_where", 0));
	}

	@Test
	public void laterStartOpensTheMainScreen() {
		PreferenceHelper.putBoolean("isInitData", true);
		PreferenceHelper.putBoolean("boot_guide_shown", true);
		MainSplashActivity splash = launch();
		assertNull(shadowOf(app).getNextStartedService());
		assertTrue(splash.isFinishing());
		started(ClientMainActivity.class);
	}

	@Test
	public void guideTapsThePanelRowThenTheSlotChooserThenEnds() {
		launch();
		ActivityController<GuideSettingAcitivity> step1 = Robolectric.buildActivity(
				GuideSettingAcitivity.class, started(GuideSettingAcitivity.class)).setup();
		idle(3000);
		started(GestureSettingActivity.class);
		assertTrue(step1.get().isFinishing());
		step1.pause().stop().destroy();
		idle(10);
		Intent step2 = started(GuideMainPanelSelectActivity.class);
		assertEquals(2, step2.getIntExtra("from_where", 0));
		assertTrue(step2.hasExtra("main_panel_bean"));
		app.sendBroadcast(new Intent("com.calbevex.easytouch.guide.edit.notify.complete"));
		idle(10);
		assertTrue(PreferenceHelper.getBoolean("boot_guide_shown", false));
		started(ClientMainActivity.class);
	}

	@Test
	public void skipClosesTheGuideScreenAndEndsTheGuide() {
		ShadowSettings.setCanDrawOverlays(true);
		launch();
		ActivityController<GuideSettingAcitivity> step1 = Robolectric.buildActivity(
				GuideSettingAcitivity.class, started(GuideSettingAcitivity.class)).create().start();
		guideBar().findViewById(R.id.btn_boot_guide_skip).performClick();
		idle(10);
		assertTrue(step1.get().isFinishing());
		assertNull(guideBar());
		assertTrue(PreferenceHelper.getBoolean("boot_guide_shown", false));
		started(ClientMainActivity.class);
		step1.stop().destroy();
		idle(10);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void mainScreenStartsTheButtonAndOpensItsRows() {
		ShadowSettings.setCanDrawOverlays(true);
		ClientMainActivity main = Robolectric.buildActivity(ClientMainActivity.class).setup().get();
		assertEquals(EasyTouchService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		main.findViewById(R.id.ll_main_setting).performClick();
		started(SettingAcitivity.class);
		main.findViewById(R.id.ll_main_system_setting).performClick();
		started(SystemSettingActivity.class);
		main.findViewById(R.id.ll_main_my_theme).performClick();
		started(MyThemeActivity.class);
		main.findViewById(R.id.ll_main_theme_shop).performClick();
		started(ThemeShopActivity.class);
	}

	@Test
	public void mainScreenWithoutOverlayPermissionAsksForIt() throws Exception {
		Robolectric.buildActivity(ClientMainActivity.class).setup();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
				shadowOf(app).getNextStartedActivity().getAction());
		Intent poll = shadowOf(app).getNextStartedService();
		assertEquals(TutorialService.class.getName(), poll.getComponent().getClassName());
		assertEquals("check_floatwindow", poll.getStringExtra("action"));
		assertFalse(shadowOf(app).getAllStartedServices().toString().contains("EasyTouchService"));
		// An interrupt ends the poll.
		final TutorialService tutorial = Robolectric.buildService(TutorialService.class, poll).create().get();
		final Method handle = TutorialService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		handle.setAccessible(true);
		Thread worker = new Thread() {
			@Override
			public void run() {
				interrupt();
				try {
					handle.invoke(tutorial, poll);
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			}
		};
		worker.setDaemon(true);
		worker.start();
		worker.join(5000);
		assertFalse(worker.isAlive());
	}
}
