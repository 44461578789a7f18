/*
 * Runs the app's start path inside Robolectric and records each screen. A local StandInServer is
 * used as proxy for the whole run and stopped at the end, and the overlay permission is granted up
 * front. The splash is launched, and the main looper is advanced until it starts its next screen,
 * which is then built from that screen's own intent. After that EasyTouchService is started and
 * its float button and panel are captured. For each capture, show lays the view out when needed,
 * prints its visible texts through collectTexts and writes a PNG.
 */
package com.calbevex.easytouch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbevex.easytouch.ui350.MainSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start, and no more: the launcher opens the splash, the looper runs on into the screen
 * that follows, the service shows its button and its panel. Each screen's visible texts are printed and
 * drawn to target/screens/. Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		File data = Files.createTempDirectory("server").toFile();
		StandInServer server = new StandInServer(data);
		server.useAsProxy();
		// The user has allowed the app to draw over other apps.
		ShadowSettings.setCanDrawOverlays(true);

		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity splash = Robolectric.buildActivity(MainSplashActivity.class, launcher).setup().get();
		show("1-splash", splash.getWindow().getDecorView());

		// Two seconds of looper time let the splash's delayed work start the next screen. If
		// nothing was started, getNextStartedActivity returns null and the next step fails.
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The class is loaded by name from the intent, so the test follows whichever screen the
		// splash chose instead of naming it.
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		show("2-" + screen.getClass().getSimpleName(), screen.getWindow().getDecorView());

		// startCommand(0, 1) passes flags 0 and start id 1, as for a first plain start.
		EasyTouchService service = Robolectric.buildService(EasyTouchService.class).create().startCommand(0, 1).get();
		shadowOf(Looper.getMainLooper()).idle();
		// The float button and the panel are read straight from the service's fields. They are not
		// part of an activity window, so show may have to lay them out itself.
		show("3-float-button", service.floatButton);
		service.showFloatPanel();
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		show("4-panel", service.easyTouchView);
		server.stop();
	}

	static void show(String name, View view) throws Exception {
		// A width of 0 means the view was never laid out, so it is measured to at most 720 by 1280
		// and placed at the origin. A view that is already laid out keeps its size.
		if (view.getWidth() == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		}
		StringBuilder texts = new StringBuilder();
		collectTexts(view, texts);
		System.out.println("== " + name + ":" + texts);
		// Math.max keeps both sizes at least 1, because a bitmap cannot be created with a zero
		// dimension, for example for a view that measured 0 wide.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	static void collectTexts(View view, StringBuilder texts) {
		// isShown is false when the view or any ancestor is not visible, so a hidden subtree adds
		// no text.
		if (!view.isShown()) {
			return;
		}
		// Texts are appended depth-first as " [text]" and empty texts are skipped, so a screen
		// without text prints only its name.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
