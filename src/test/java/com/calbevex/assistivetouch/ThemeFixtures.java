package com.calbevex.assistivetouch;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

// Theme data for the theme tests; settle lets the app's worker threads report back
public final class ThemeFixtures {
	public static final String BLUE = "com.example.theme.blue";
	public static final String RED = "com.example.theme.red";

	// A theme zip: <pkg>/preview.png and <pkg>/drawable/<name>.png, each a 24 px picture
	public static File zip(File file, String pkg, String... drawables) throws IOException {
		file.getParentFile().mkdirs();
		byte[] png = Files.readAllBytes(new File("src/main/res/drawable/my_theme_delete.png").toPath());
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
		out.putNextEntry(new ZipEntry(pkg + "/preview.png"));
		out.write(png);
		for (String name : drawables) {
			out.putNextEntry(new ZipEntry(pkg + "/drawable/" + name + ".png"));
			out.write(png);
		}
		out.close();
		return file;
	}

	public static void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	public static void settle() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().startsWith("com.calbevex")) {
				t.join(5000);
			}
		}
		Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}
}
