package com.calbevex.easytouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.calbevex.assistivetouch.task.AppRecommender;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;
import com.xbd.dfmc.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendAppsTest {
	@Rule
	public TemporaryFolder root = new TemporaryFolder();
	StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = new StandInServer(root.getRoot());
		server.useAsProxy();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	void serve(String path, String body) throws Exception {
		File file = new File(root.getRoot(), "appstore/app/" + path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
	}

	// Lets the app's worker threads finish, then runs what they posted to the main looper.
	static void settle() throws Exception {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			String name = t.getClass().getSimpleName();
			if (name.startsWith("Recommend") || name.endsWith("ReportThread")) {
				t.join(5000);
			}
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void serviceLoadsListAndChosenAppIsReportedAndOpened() throws Exception {
		serve("recommend/visible", "{\"visible\":1}");
		serve("recommend/list", "{\"list\":[{\"appid\":101,\"name\":\"One\",\"downloadurl\":\"http://x.example/1.apk\"},"
				+ "{\"appid\":102,\"name\":\"Two\",\"downloadurl\":\"http://x.example/2.apk\"}]}");
		EasyTouchService service = Robolectric.buildService(EasyTouchService.class).create().get();
		settle();
		// A tap on the recommend slot of the open panel.
		service.showFloatPanel();
		View slot = service.panelItems.get(R.id.btn_second_panel_7).view;
		slot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		slot.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(2, dialog.getListView().getCount());
		shadowOf(dialog).clickOnItem(1);
		settle();
		assertEquals("http://x.example/2.apk", shadowOf(service).getNextStartedActivity().getDataString());
		assertTrue(server.getPosts().contains("/appstore/app/click/addition appid=102"));
		assertTrue(server.getPosts().contains("/appstore/app/cdownload/addition appid=102"));
	}

	@Test
	public void brokenAnswersLeaveNoListAndNoCheckTime() throws Exception {
		serve("recommend/visible", "visible");
		serve("recommend/list", "{\"list\":[{\"name\":\"One\"}]}");
		EasyTouchService service = Robolectric.buildService(EasyTouchService.class).create().get();
		settle();
		assertEquals(0L, PreferenceHelper.getLong("lastGetRecomendVisiableTime", 0L));
		service.showRecommendApps();
		assertEquals(service.getString(R.string.str_net_not_connect), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void visibilityIsAskedAtMostOnceAnHour() throws Exception {
		serve("recommend/visible", "{\"visible\":0}");
		AppRecommender recommender = new AppRecommender(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
		long now = System.currentTimeMillis();
		PreferenceHelper.putLong("lastGetRecomendVisiableTime", now - 60000L);
		recommender.checkRecommendVisibility();
		settle();
		assertTrue(PreferenceHelper.getBoolean("isRecommendButtonVisiable", true));
		PreferenceHelper.putLong("lastGetRecomendVisiableTime", now - 3700000L);
		recommender.checkRecommendVisibility();
		settle();
		assertFalse(PreferenceHelper.getBoolean("isRecommendButtonVisiable", true));
		assertTrue(PreferenceHelper.getLong("lastGetRecomendVisiableTime", 0L) >= now);
	}
}
