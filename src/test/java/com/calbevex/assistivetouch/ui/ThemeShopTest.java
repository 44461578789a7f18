/*
 * Drives the theme shop screen under Robolectric. Each test writes the theme list JSON and theme
 * zips into the Served rule's themes folder. It builds the shop activity once through loaded() and
 * reads the list page fragments back from the fragment manager by the ViewPager switcher tag.
 * Assertions use each row's action button, whose text and enabled state show the theme's install
 * state, along with toasts, the install versions DeviceUtils stores and files in the app's files
 * directory. CurrentTheme and AppConfig hold static state that outlives a test, so setUp and
 * tearDown reset it around every case.
 */
package com.calbevex.assistivetouch.ui;

import static com.calbevex.assistivetouch.Fixtures.BLUE;
import static com.calbevex.assistivetouch.Fixtures.RED;
import static com.calbevex.assistivetouch.Fixtures.settle;
import static com.calbevex.assistivetouch.Fixtures.write;
import static com.calbevex.assistivetouch.Fixtures.zip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.calbevex.assistivetouch.Fixtures.Served;
import com.calbevex.assistivetouch.bean.ThemeImageSet;
import com.calbevex.assistivetouch.model.ThemeInfo;
import com.calbevex.assistivetouch.task.DeviceUtils;
import com.calbevex.assistivetouch.util.ActionConstants;
import com.calbevex.assistivetouch.util.AppConfig;
import com.calbevex.assistivetouch.util.CurrentTheme;
import com.calbevex.assistivetouch.util.ZipUtil;
import com.calbevex.easytouch.ui350.ThemeShopActivity;
import com.xbd.dfmc.R;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemeShopTest {
	/**
	 * Per-test root. The shop and download code read what the tests place under it through file(),
	 * as the counts and install results below show.
	 */
	@Rule
	public Served root = new Served();
	Context ctx;
	/**
	 * Built lazily by loaded() so one test can fetch several pages of the same activity. It is
	 * null at the start of every test because JUnit makes a new instance per test.
	 */
	ThemeShopActivity shop;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		// Both fields are static, so each test starts with the installed check on and no theme
		// marked as installing. The row-state test sets installingTheme itself.
		CurrentTheme.checkInstalled = true;
		CurrentTheme.installingTheme = null;
		// Queries the current theme with the fresh application context before any shop page is
		// built; the result is not kept here.
		DeviceUtils.getCurrentTheme(ctx);
	}

	@After
	public void tearDown() {
		// The row-state test turns this static flag on, so it is switched off after every test to
		// keep it from reaching the next one.
		AppConfig.syncEnabled = false;
	}

	/**
	 * Maps a theme file name into the served themes folder, e.g. served("themes.json") is
	 * root.file("themes/themes.json").
	 */
	File served(String name) {
		return root.file("themes/" + name);
	}

	/**
	 * Builds and sets up the activity on the first call only, then settles so pending loads finish
	 * before the lookup. The tag follows the FragmentPagerAdapter format: "android:switcher:", the
	 * pager id, ":" and the position, e.g. position 2 for the third tab.
	 */
	ThemeShopFragment loaded(int tab) throws Exception {
		if (shop == null) {
			shop = Robolectric.buildActivity(ThemeShopActivity.class).setup().get();
		}
		settle();
		return (ThemeShopFragment) shop.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager_theme_shop + ":" + tab);
	}

	/**
	 * Asks the adapter for row position row with no view to recycle, using the fragment's list as
	 * parent. Callers fetch the button again after a state change to read its new text instead of
	 * keeping an old one.
	 */
	static Button action(ThemeShopFragment page, int row) {
		return (Button) page.getAdapter().getView(row, null, page.listView).findViewById(R.id.btn_theme_action);
	}

	@Test
	public void shopListsCategoriesAndInstallsATheme() throws Exception {
		// BLUE has a name and versionCode 2 and sorts first. RED has only sortId 2 and is the
		// theme that later shows alone on tab 2.
		write(served("themes.json"), "[{\"packageName\":\"" + BLUE + "\",\"name\":\"Blue\",\"versionCode\":2,\"sortId\":1},"
				+ "{\"packageName\":\"" + RED + "\",\"sortId\":2}]");
		// Only BLUE gets a downloadable zip.
		zip(served(BLUE + ".zip"), BLUE);
		ThemeShopFragment all = loaded(0);
		assertEquals(2, all.getAdapter().getCount());
		assertEquals("Download", action(all, 0).getText().toString());
		// Download on row 0 fetches the served zip. After settling, the stored install version
		// equals the listed versionCode 2 and the row reads Installed.
		action(all, 0).performClick();
		settle();
		assertEquals("Theme installed", ShadowToast.getTextOfLatestToast());
		assertEquals(2, DeviceUtils.getInstalledVersion(BLUE));
		assertEquals("Installed", action(all, 0).getText().toString());

		// The tab 2 fragment receives a configuration change before the pager moves to it.
		loaded(2).onConfigurationChanged(new Configuration());
		((ViewPager) shop.findViewById(R.id.viewpager_theme_shop)).setCurrentItem(2);
		// Of the two listed themes, tab 2 holds only RED, so each tab shows its own subset.
		ThemeShopFragment cute = loaded(2);
		assertEquals(1, cute.getAdapter().getCount());
		assertEquals(RED, cute.getAdapter().getThemes().get(0).packageName);
	}

	@Test
	public void loadMoreAppendsTheNextPageUntilTheServerHasNone() throws Exception {
		// Page one comes from themes.json and page two from themes_2.json. No third page is
		// served, so the second load-more finds nothing.
		write(served("themes.json"), "[{\"packageName\":\"" + BLUE + "\"}]");
		write(served("themes_2.json"), "[{\"packageName\":\"" + RED + "\"}]");
		ThemeShopFragment all = loaded(0);
		all.listView.footerView.performClick();
		settle();
		assertEquals(2, all.getAdapter().getCount());
		assertEquals(RED, all.getAdapter().getThemes().get(1).packageName);
		assertEquals("Load more", all.listView.footerView.getText().toString());
		// The second tap asks for a page that is not served, so the count stays 2 and the footer
		// switches to No more.
		all.listView.footerView.performClick();
		settle();
		assertEquals(2, all.getAdapter().getCount());
		assertEquals("No more", all.listView.footerView.getText().toString());
	}

	@Test
	public void rowStateFollowsInstallVersionAndCurrentTheme() throws Exception {
		// All six themes are listed at versionCode 3, and each is set up for one row state:
		// current theme, installed older (2), installed same (3), zip present but not installed,
		// nothing local, and installing.
		String[] pkgs = { "t.current", "t.older", "t.same", "t.zip", "t.new", "t.installing" };
		String json = "";
		for (String pkg : pkgs) {
			json += ",{\"packageName\":\"" + pkg + "\",\"versionCode\":3}";
		}
		// Every entry is prefixed with a comma, so substring(1) drops the first one, e.g.
		// ",{a},{b}" becomes "{a},{b}" before the brackets are added.
		write(served("themes.json"), "[" + json.substring(1) + "]");
		// t.current is at version 1, below the listed 3, yet its expected text is In use, so being
		// current wins over the version check.
		DeviceUtils.setInstalledVersion(ctx, "t.current", 1);
		DeviceUtils.setCurrentTheme("t.current");
		DeviceUtils.setInstalledVersion(ctx, "t.older", 2);
		DeviceUtils.setInstalledVersion(ctx, "t.same", 3);
		// The zip sits in the files dir as <package>.zip, and that row offers Install instead of
		// Download.
		zip(new File(ctx.getFilesDir(), "t.zip.zip"), "t.zip");
		CurrentTheme.installingTheme = new ThemeInfo();
		CurrentTheme.installingTheme.packageName = "t.installing";
		AppConfig.syncEnabled = true;
		// Both themes are marked with sync on. After the shop loads, the mark remains for t.same,
		// which has an install version, and is gone for t.new, which has none.
		DeviceUtils.markTheme(ctx, "t.new", true);
		DeviceUtils.markTheme(ctx, "t.same", true);
		ThemeShopFragment all = loaded(0);
		SharedPreferences config = ctx.getSharedPreferences("theme_config", Context.MODE_PRIVATE);
		assertFalse(config.getBoolean("mark_t.new", false));
		assertTrue(config.getBoolean("mark_t.same", false));
		// Texts and enabled states are indexed like pkgs. The package name is the assertion
		// message, so a failure names its row.
		String[] texts = { "In use", "Update", "Installed", "Install", "Download", "Installing…" };
		boolean[] enabled = { false, true, false, true, true, false };
		for (int i = 0; i < pkgs.length; i++) {
			assertEquals(pkgs[i], texts[i], action(all, i).getText().toString());
			assertEquals(pkgs[i], enabled[i], action(all, i).isEnabled());
		}
	}

	@Test
	public void updateDialogDownloadsNewerVersionAndAppliesIt() throws Exception {
		// BLUE version 1 is unpacked into the files dir and made current, while the server lists
		// version 2.
		ZipUtil.unzip(zip(new File(ctx.getFilesDir(), BLUE + ".zip"), BLUE), ctx.getFilesDir().getPath());
		DeviceUtils.setInstalledVersion(ctx, BLUE, 1);
		DeviceUtils.setCurrentTheme(BLUE);
		write(served("themes.json"), "[{\"packageName\":\"" + BLUE + "\",\"versionCode\":2}]");
		// The served zip is also given selector_ic_home. The drawable/selector_ic_home.png check
		// below proves the new zip was unpacked over the old files.
		zip(served(BLUE + ".zip"), BLUE, "selector_ic_home");
		ThemeShopFragment all = loaded(0);
		// Opening the shop while the current theme is outdated shows a ThemeUpdateDialog, taken
		// here as the latest dialog.
		ThemeUpdateDialog dialog = (ThemeUpdateDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.down_bt).performClick();
		settle();
		// Applying the update sends a theme-changed broadcast with BLUE as its theme extra, stores
		// version 2, closes the dialog and leaves the row at In use.
		assertEquals(BLUE, themeChanged().getStringExtra("theme"));
		assertEquals(2, DeviceUtils.getInstalledVersion(BLUE));
		assertFalse(dialog.isShowing());
		assertTrue(new File(ctx.getFilesDir(), BLUE + "/drawable/selector_ic_home.png").exists());
		assertEquals("In use", action(all, 0).getText().toString());
	}

	/**
	 * Scans every broadcast the application sent and returns the first one with the theme-changed
	 * action, or null if there is none. The caller dereferences it at once, so a missing broadcast
	 * fails the test with a NullPointerException.
	 */
	static Intent themeChanged() {
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (ActionConstants.ACTION_THEME_CHANGED.equals(intent.getAction())) {
				return intent;
			}
		}
		return null;
	}

	@Test
	public void stoppingTheUpdateClosesTheDialog() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Built directly on a plain activity with an empty image set list, so the stop path is
		// reached without any download.
		ThemeUpdateDialog dialog = new ThemeUpdateDialog(activity, R.style.MyDialog, new ArrayList<ThemeImageSet>());
		dialog.show();
		// Back is pressed while the progress layout is visible. The latest dialog is then the stop
		// confirmation, and its OK button is found through its window.
		dialog.progressLayout.setVisibility(View.VISIBLE);
		dialog.onBackPressed();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getWindow().findViewById(R.id.themeupdatestop_ok).performClick();
		settle();
		assertTrue(dialog.stopped);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void failedLoadRetriesAndFailedDownloadLeavesNoTheme() throws Exception {
		// No themes.json is served yet, so the first load fails and the error view shows the retry
		// text.
		ThemeShopFragment all = loaded(0);
		assertEquals("Could not load themes. Tap to retry.", all.errorView.getText().toString());
		write(served("themes.json"), "[{\"packageName\":\"" + BLUE + "\"}]");
		// Tapping the error view retries, and the next loaded() settles that retry before the list
		// visibility is checked.
		all.errorView.performClick();
		all = loaded(0);
		assertEquals(View.VISIBLE, all.listView.getVisibility());
		// BLUE has no served zip, so Download fails. The toast reports it, no version is stored,
		// no zip remains in the files dir and the row returns to Download.
		action(all, 0).performClick();
		settle();
		assertEquals("Theme download failed", ShadowToast.getTextOfLatestToast());
		assertEquals(0, DeviceUtils.getInstalledVersion(BLUE));
		assertFalse(new File(ctx.getFilesDir(), BLUE + ".zip").exists());
		assertEquals("Download", action(all, 0).getText().toString());
	}
}
