/*
 * Tests the theme list screen: choosing, unpacking and deleting theme packages. setUp only builds
 * the BLUE and RED zips and marks both installed. Together with the built-in theme, the pager
 * holds three pages in the order built-in, BLUE, RED. A click on a page's preview makes that theme
 * current, unpacks its zip and removes the previous theme's folder. Deleting removes a theme's
 * files, and deleting the current theme falls back to the built-in one.
 */
package com.calbevex.easytouch.ui350;

import static com.calbevex.assistivetouch.Fixtures.BLUE;
import static com.calbevex.assistivetouch.Fixtures.RED;
import static com.calbevex.assistivetouch.Fixtures.settle;
import static com.calbevex.assistivetouch.Fixtures.zip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calbevex.assistivetouch.task.DeviceUtils;
import com.calbevex.assistivetouch.util.ZipUtil;
import com.calbevex.easytouch.EasyTouchService;
import com.xbd.dfmc.R;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyThemeActivityTest {
	Context ctx;
	File dir;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		dir = ctx.getFilesDir();
		// The return value is ignored. This is the context-taking call, made before any
		// setCurrentTheme.
		DeviceUtils.getCurrentTheme(ctx);
		zip(new File(dir, BLUE + ".zip"), BLUE, "selector_ic_home");
		zip(new File(dir, RED + ".zip"), RED);
		DeviceUtils.setInstalledVersion(ctx, BLUE, 1);
		DeviceUtils.setInstalledVersion(ctx, RED, 1);
	}

	/**
	 * Gets a page by asking the adapter directly for the item at a position, rather than searching
	 * the pager's children.
	 */
	static View page(MyThemeActivity activity, int position) {
		return (View) activity.adapter.instantiateItem((ViewPager) activity.findViewById(R.id.viewpager_my_themes), position);
	}

	@Test
	public void switchingUnpacksTheChosenThemeAndDropsTheOld() throws Exception {
		MyThemeActivity activity = Robolectric.buildActivity(MyThemeActivity.class).setup().get();
		assertEquals(3, activity.adapter.getCount());
		assertEquals(View.VISIBLE, page(activity, 0).findViewById(R.id.iv_theme_current).getVisibility());
		// Page 1 is BLUE. Clicking its preview must make BLUE current and unpack its image.
		page(activity, 1).findViewById(R.id.iv_theme_preview).performClick();
		settle();
		assertEquals(BLUE, DeviceUtils.getCurrentTheme(ctx));
		assertTrue(new File(dir, BLUE + "/drawable/selector_ic_home.png").exists());
		assertEquals(1, activity.currentIndex);
		// After settling, the progress dialog must no longer be showing.
		assertFalse(activity.progressDialog.isShowing());

		page(activity, 2).findViewById(R.id.iv_theme_preview).performClick();
		settle();
		assertEquals(RED, DeviceUtils.getCurrentTheme(ctx));
		// RED's zip was built without image names, yet preview.png is expected once it is
		// unpacked.
		assertTrue(new File(dir, RED + "/preview.png").exists());
		// Switching away deletes the unpacked folder of the theme that was current before.
		assertFalse(new File(dir, BLUE).exists());
		assertEquals(View.VISIBLE, page(activity, 2).findViewById(R.id.iv_theme_current).getVisibility());
	}

	@Test
	public void deletingTheCurrentThemeFallsBackToTheBuiltInOne() throws Exception {
		// BLUE is unpacked and current before the screen opens, so deleting it later goes through
		// the current-theme path.
		ZipUtil.unzip(new File(dir, BLUE + ".zip"), dir.getPath());
		DeviceUtils.setCurrentTheme(BLUE);
		Robolectric.buildService(EasyTouchService.class).create();
		MyThemeActivity activity = Robolectric.buildActivity(MyThemeActivity.class).setup().get();
		// A long click enters delete mode, and the built-in page's delete icon stays GONE.
		page(activity, 1).findViewById(R.id.iv_theme_preview).performLongClick();
		assertEquals(View.GONE, page(activity, 0).findViewById(R.id.iv_theme_delete).getVisibility());

		// Deleting RED, which is not current, leaves BLUE current and removes only RED's zip.
		page(activity, 2).findViewById(R.id.iv_theme_delete).performClick();
		settle();
		assertEquals(BLUE, DeviceUtils.getCurrentTheme(ctx));
		assertFalse(new File(dir, RED + ".zip").exists());

		page(activity, 1).findViewById(R.id.iv_theme_delete).performClick();
		settle();
		// Deleting the current theme makes the package name current again and leaves it as the
		// only installed theme.
		assertEquals(ctx.getPackageName(), DeviceUtils.getCurrentTheme(ctx));
		assertEquals(Arrays.asList(ctx.getPackageName()), DeviceUtils.getInstalledThemes(ctx));
		assertFalse(new File(dir, BLUE).exists());
		assertFalse(new File(dir, BLUE + ".zip").exists());
		// Only the built-in page remains.
		assertEquals(1, activity.adapter.getCount());
	}
}
