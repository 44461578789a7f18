/*
 * Shared by the Robolectric tests. It holds theme package names and zip building, a JUnit rule
 * that serves a temporary folder through StandInServer, and helpers that open the panel service,
 * find slots by view id, tap views and check the next started activity. settle runs the main
 * looper and waits for the app's background work, so a test calls it after starting anything that
 * runs off the main thread.
 */
package com.calbevex.assistivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calbevex.easytouch.EasyTouchService;
import com.xbd.dfmc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

// What the tests share: theme data, the stand-in server, the open panel, taps, and settle, which lets
// the app's worker threads and background tasks report back
public final class Fixtures {
	/**
	 * Theme package names used as folder prefixes inside zips and as identifiers in served data.
	 */
	public static final String BLUE = "com.example.theme.blue";
	public static final String RED = "com.example.theme.red";

	// A folder that the stand-in server serves for one test; the app's hosts reach it through the proxy setting
	public static final class Served extends TemporaryFolder {
		public StandInServer server;

		@Override
		protected void before() throws Throwable {
			// The folder must exist before the server gets its root, so super.before runs first.
			super.before();
			server = new StandInServer(getRoot());
			server.useAsProxy();
		}

		@Override
		protected void after() {
			// The server stops before the folder is deleted.
			server.stop();
			super.after();
		}

		// The file served at a URI path
		public File file(String path) {
			return new File(getRoot(), path);
		}
	}

	// A theme zip: <pkg>/preview.png and <pkg>/drawable/<name>.png, each a 24 px picture
	public static File zip(File file, String pkg, String... drawables) throws IOException {
		file.getParentFile().mkdirs();
		// The picture is read from the app's own resources by a relative path, so the tests must
		// run from the module folder.
		byte[] png = Files.readAllBytes(new File("src/main/res/drawable/my_theme_delete.png").toPath());
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
		out.putNextEntry(new ZipEntry(pkg + "/preview.png"));
		out.write(png);
		for (String name : drawables) {
			out.putNextEntry(new ZipEntry(pkg + "/drawable/" + name + ".png"));
			out.write(png);
		}
		// Closing writes the zip's central directory, without which the archive cannot be read.
		out.close();
		return file;
	}

	public static void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	// Runs the main looper until the threads the app starts (it leaves them the JDK's default names) have
	// ended and its AsyncTasks (run one after another) have delivered, and nothing new is due.
	public static void settle() throws Exception {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		boolean busy = true;
		while (busy) {
			// Each round first lets two seconds of posted work run on the main looper.
			main.idleFor(Duration.ofSeconds(2));
			// A Thread without a task runs nothing: done once the AsyncTasks queued before it are
			FutureTask<Object> queued = new FutureTask<Object>(new Thread(), null);
			AsyncTask.SERIAL_EXECUTOR.execute(queued);
			// Waits at most five seconds; a hung task ends the test with a TimeoutException.
			queued.get(5, TimeUnit.SECONDS);
			busy = false;
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				// Only default-named threads such as Thread-3 count. Finding one forces another
				// round, because its result may have posted new work.
				if (t.getName().startsWith("Thread-")) {
					t.join(5000);
					assertFalse(t.getName() + " still runs", t.isAlive());
					busy = true;
				}
			}
			// The loop ends only after a round that found no such thread and left the main looper
			// idle.
			busy = busy || !main.isIdle();
		}
	}

	// The service with its panel open on the pager, as the float button opens it.
	public static EasyTouchService openPanel() {
		EasyTouchService s = Robolectric.buildService(EasyTouchService.class).create().get();
		// The broadcast opens the panel, and idling delivers it on the main looper.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(EasyTouchService.openTouchAction));
		shadowOf(Looper.getMainLooper()).idle();
		return s;
	}

	public static View slot(EasyTouchService s, int id) {
		// Slots are looked up in the service's panelItems by view id.
		return s.panelItems.get(id).view;
	}

	public static String label(EasyTouchService s, int id) {
		// An empty slot gives an empty string.
		return ((TextView) slot(s, id).findViewById(R.id.label)).getText().toString();
	}

	public static void tap(View v) {
		// A down at 0 ms and an up at 50 ms at the same point, well inside a tap and short of a
		// long press.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	// The next activity the app started, which must be the given one.
	public static Intent started(Class<?> screen) {
		// Each call consumes one started activity, so a second call checks the one after it; if
		// nothing was started, getComponent fails on null.
		Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), it.getComponent().getClassName());
		return it;
	}
}
