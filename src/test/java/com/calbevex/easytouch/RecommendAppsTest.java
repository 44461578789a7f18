/*
 * Tests the recommended-apps feature against the Served rule's fake app store. A created and
 * settled service reads recommend/visible and recommend/list, and the panel's recommend slot then
 * lists the apps in an AlertDialog. Choosing an app posts click and cdownload counts with its
 * appid and opens its download address. AppRecommender keeps the last visibility check time and
 * the visibility flag in preferences, which the tests read to check broken answers and the
 * one-hour limit.
 */
package com.calbevex.easytouch;

import static com.calbevex.assistivetouch.Fixtures.settle;
import static com.calbevex.assistivetouch.Fixtures.slot;
import static com.calbevex.assistivetouch.Fixtures.tap;
import static com.calbevex.assistivetouch.Fixtures.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.calbevex.assistivetouch.Fixtures.Served;
import com.calbevex.assistivetouch.task.AppRecommender;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;
import com.xbd.dfmc.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecommendAppsTest {
	@Rule
	public Served root = new Served();

	/**
	 * Places a response body at appstore/app/<path>, which the server then returns for that path.
	 */
	void serve(String path, String body) throws Exception {
		write(root.file("appstore/app/" + path), body);
	}

	@Test
	public void serviceLoadsListAndChosenAppIsReportedAndOpened() throws Exception {
		// visible 1 turns the recommend slot on, and the list holds two apps, appids 101 and 102.
		serve("recommend/visible", "{\"visible\":1}");
		serve("recommend/list", "{\"list\":[{\"appid\":101,\"name\":\"One\",\"downloadurl\":\"http://x.example/1.apk\"},"
				+ "{\"appid\":102,\"name\":\"Two\",\"downloadurl\":\"http://x.example/2.apk\"}]}");
		EasyTouchService service = Robolectric.buildService(EasyTouchService.class).create().get();
		settle();
		// A tap on the recommend slot of the open panel.
		service.showFloatPanel();
		// Tapping the recommend slot of the open panel brings up the list dialog holding both
		// apps.
		tap(slot(service, R.id.btn_second_panel_7));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(2, dialog.getListView().getCount());
		// Item 1 is Two, appid 102. Its download address is opened and both counters are posted
		// with appid=102.
		shadowOf(dialog).clickOnItem(1);
		settle();
		assertEquals("http://x.example/2.apk", shadowOf(service).getNextStartedActivity().getDataString());
		assertTrue(root.server.getPosts().contains("/appstore/app/click/addition appid=102"));
		assertTrue(root.server.getPosts().contains("/appstore/app/cdownload/addition appid=102"));
	}

	@Test
	public void brokenAnswersLeaveNoListAndNoCheckTime() throws Exception {
		// Neither answer fits: visible is not JSON and the one list entry lacks appid and
		// downloadurl. No check time is stored, and showing the list reports no network.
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
		// One minute ago is inside the hour, so the server's visible 0 is not applied and the flag
		// keeps its default true.
		PreferenceHelper.putLong("lastGetRecomendVisiableTime", now - 60000L);
		recommender.checkRecommendVisibility();
		settle();
		assertTrue(PreferenceHelper.getBoolean("isRecommendButtonVisiable", true));
		// 3,700,000 ms is about 61.7 minutes, past the 3,600,000 ms hour, so the server is asked.
		// Its visible 0 sets the flag false, and the check time moves to now or later.
		PreferenceHelper.putLong("lastGetRecomendVisiableTime", now - 3700000L);
		recommender.checkRecommendVisibility();
		settle();
		assertFalse(PreferenceHelper.getBoolean("isRecommendButtonVisiable", true));
		assertTrue(PreferenceHelper.getLong("lastGetRecomendVisiableTime", 0L) >= now);
	}
}
