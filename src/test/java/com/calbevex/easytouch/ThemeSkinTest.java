/*
 * Checks that an installed theme replaces the app's own images and label colours, and that
 * switching back to the built-in theme restores them. setUp builds the BLUE zip with two images,
 * unpacks it into the files directory and records BLUE as installed at version 1. Each test then
 * sets the current theme and sends ACTION_THEME_CHANGED with changetype 0, settling so that
 * EasyTouchService reacts. The bitmap width of a drawable shows whose art is in use.
 */
package com.calbevex.easytouch;

import static com.calbevex.assistivetouch.Fixtures.BLUE;
import static com.calbevex.assistivetouch.Fixtures.openPanel;
import static com.calbevex.assistivetouch.Fixtures.settle;
import static com.calbevex.assistivetouch.Fixtures.slot;
import static com.calbevex.assistivetouch.Fixtures.write;
import static com.calbevex.assistivetouch.Fixtures.zip;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.task.DeviceUtils;
import com.calbevex.assistivetouch.util.ActionConstants;
import com.calbevex.assistivetouch.util.ZipUtil;
import com.xbd.dfmc.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The app's art is 48 px, the test theme's art 24 px
@RunWith(RobolectricTestRunner.class)
public class ThemeSkinTest {
	Context ctx;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		// The return value is ignored. This call, which takes a context, comes before any
		// setCurrentTheme, which takes none.
		DeviceUtils.getCurrentTheme(ctx);
		ZipUtil.unzip(zip(new File(ctx.getFilesDir(), BLUE + ".zip"), BLUE, "ic_float_button", "selector_ic_home"),
				ctx.getFilesDir().getPath());
		DeviceUtils.setInstalledVersion(ctx, BLUE, 1);
	}

	/**
	 * The cast means the checked drawable must be bitmap-backed; any other drawable fails with
	 * ClassCastException.
	 */
	static int width(Drawable drawable) {
		return ((BitmapDrawable) drawable).getBitmap().getWidth();
	}

	@Test
	public void themeChangedBroadcastReskinsTheFloatButton() throws Exception {
		// create() alone, without startCommand, is enough for the float button to exist.
		EasyTouchService service = Robolectric.buildService(EasyTouchService.class).create().get();
		settle();
		assertEquals(48, width(service.floatButton.getIconView().getBackground()));
		DeviceUtils.setCurrentTheme(BLUE);
		ctx.sendBroadcast(new Intent(ActionConstants.ACTION_THEME_CHANGED).putExtra("theme", BLUE).putExtra("changetype", 0));
		settle();
		assertEquals(24, width(service.floatButton.getIconView().getBackground()));
	}

	@Test
	public void themeColoursThePanelLabelsUntilTheBuiltInThemeIsBack() throws Exception {
		// The colour file is written into the BLUE folder that setUp unpacked, so that theme now
		// supplies selector_color_icon.
		write(new File(ctx.getFilesDir(), BLUE + "/values/colors.xml"),
				"<resources><color name=\"selector_color_icon\">#FF112233</color></resources>");
		EasyTouchService service = openPanel();
		switchTo(BLUE);
		assertEquals(0xFF112233, labelColor(service));
		// The built-in theme is named by the app's package name, and switching to it must turn the
		// label white again.
		switchTo(ctx.getPackageName());
		assertEquals(0xFFFFFFFF, labelColor(service));
	}

	void switchTo(String theme) throws Exception {
		DeviceUtils.setCurrentTheme(theme);
		ctx.sendBroadcast(new Intent(ActionConstants.ACTION_THEME_CHANGED).putExtra("theme", theme).putExtra("changetype", 0));
		settle();
	}

	static int labelColor(EasyTouchService service) {
		// Reads the current text colour of the label inside main-panel slot 2.
		return ((TextView) slot(service, R.id.btn_main_panel_2).findViewById(R.id.label)).getCurrentTextColor();
	}

	@Test
	public void applyIconPrefersTheCurrentThemesFile() throws Exception {
		ImageView view = new ImageView(ctx);
		DeviceUtils.getInstance().applyIcon(view, ctx, "drawable", "selector_ic_home");
		assertEquals(48, width(view.getDrawable()));
		DeviceUtils.setCurrentTheme(BLUE);
		DeviceUtils.getInstance().applyIcon(view, ctx, "drawable", "selector_ic_home");
		assertEquals(24, width(view.getDrawable()));
		// selector_ic_star is not in the BLUE zip, so applyIcon falls back to the app's 48 px
		// image even while BLUE is current.
		DeviceUtils.getInstance().applyIcon(view, ctx, "drawable", "selector_ic_star");
		assertEquals(48, width(view.getDrawable()));
	}
}
