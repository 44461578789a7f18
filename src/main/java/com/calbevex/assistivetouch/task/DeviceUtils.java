/*
 * Manages themes for the floating button. Each theme is a zip in the app's files directory with
 * its records and flags in the "theme_config" preferences, and only the current theme is unpacked.
 * applyIcon and resolveColor read the current theme's unpacked files and fall back to the app's
 * own resources. The record methods track installed versions and per-theme flags, and the file
 * methods download, unpack and delete zips and folders. The longer jobs run on Theme*Thread
 * classes started by applyTheme, downloadTheme, removeThemeFiles and installTheme; the singleton
 * holds no state of its own.
 */
package com.calbevex.assistivetouch.task;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;
import android.widget.ImageView;

import com.calbevex.assistivetouch.util.ResourceUtils;

import java.io.File;

import com.calbevex.assistivetouch.util.AppConfig;

import java.util.Locale;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;

import com.calbevex.assistivetouch.model.ThemeInfo;
import com.calbevex.assistivetouch.util.ZipUtil;
import com.calbevex.easytouch.ui350.MyThemeActivity;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;
import com.xbd.dfmc.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.xmlpull.v1.XmlPullParser;

public class DeviceUtils {
	private static DeviceUtils instance;

	public static synchronized DeviceUtils getInstance() {
		if (instance == null) {
			instance = new DeviceUtils();
		}
		return instance;
	}

	// Draws the drawable "name" of the current theme (its folder's <resType>/<name>.png), else the app's own.
	public void applyIcon(ImageView v, Context c, String resType, String name, int mode) {
		Drawable d = null;
		String skin = getCurrentTheme(c);
		// The built-in theme has no folder, so its icons always come straight from resources.
		if (!skin.equals(c.getPackageName())) {
			// For example, skin "a.b", resType "drawable" and name "icon" give
			// <files>/a.b/drawable/icon.png.
			File f = new File(getThemeDirectory() + skin + "/" + resType + "/" + name + ".png");
			if (f.exists()) {
				d = new BitmapDrawable(c.getResources(), f.getAbsolutePath());
			}
		}
		if (d == null) {
			d = c.getResources().getDrawable(ResourceUtils.getResourceId(c, resType, name));
		}
		// mode goes through unchanged to ImageBackgroundUpdater, which makes the change on the
		// view.
		ImageBackgroundUpdater task = new ImageBackgroundUpdater(this, mode, v, d);
		// Views must be changed on the main thread: there the update runs at once; from any other
		// thread it is posted to the main looper and runs later.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			new Handler(Looper.getMainLooper()).post(task);
		}
	}

	public void applyIcon(ImageView v, Context c, String resType, String name) {
		// Uses mode 1, the same mode ImageFetchThread passes.
		applyIcon(v, c, resType, name, 1);
	}

	// The colour "name" of the current theme (its folder's <folder>/<file1>.xml, then <file2>.xml), else the app's own.
	public static ColorStateList resolveColor(Context c, String resType, String name, String folder, String file1, String file2) {
		// file1 is tried before file2, so a colour defined in both comes from file1; a missing
		// file moves straight on to the next one.
		for (String file : new String[] { file1, file2 }) {
			// For the built-in theme there is no such folder, so readColor returns null and the
			// app's own colour is used.
			ColorStateList color = readColor(new File(getThemeDirectory() + getCurrentTheme(c) + "/" + folder + "/" + file + ".xml"), name);
			if (color != null) {
				return color;
			}
		}
		return c.getResources().getColorStateList(ResourceUtils.getResourceId(c, resType, name));
	}

	// The <color name="name"> entry of a values file; null when there is none or the file cannot be read
	static ColorStateList readColor(File f, String name) {
		// Any failure here, such as a missing file, bad XML or colour text that cannot be parsed,
		// is swallowed and gives null so the caller falls back.
		try {
			FileInputStream in = new FileInputStream(f);
			try {
				XmlPullParser parser = Xml.newPullParser();
				// A null encoding lets the parser detect the encoding from the file itself.
				parser.setInput(in, null);
				// Scans event by event and returns on the first matching color tag, so later
				// duplicates are ignored.
				while (parser.next() != XmlPullParser.END_DOCUMENT) {
					if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("color")
							&& name.equals(parser.getAttributeValue(null, "name"))) {
						// nextText reads the element's text; Color.parseColor takes forms such as
						// "#RRGGBB", so "#FF0000" gives opaque red, wrapped as a single-state
						// list.
						return ColorStateList.valueOf(Color.parseColor(parser.nextText().trim()));
					}
				}
			} finally {
				// The finally block also closes the stream on the early return above.
				in.close();
			}
		} catch (Exception e) {
		}
		return null;
	}

	public static int dpToPx(Context c, float dp) {
		// Rounds to the nearest pixel: 10 dp at density 1.5 gives 15 px, and 3 dp at 1.5 gives
		// 4.5, which rounds to 5.
		return Math.round(dp * c.getResources().getDisplayMetrics().density);
	}

	// A theme is a package name; the app's own package is the built-in theme. D/<pkg>.zip holds
	// <pkg>/preview.png, <pkg>/drawable/<name>.png and any <pkg>/values/<file>.xml colours, and only
	// the current theme is unpacked (D/<pkg>/). A theme is installed once "version_<pkg>" is set in
	// the "theme_config" file.
	private static SharedPreferences themePrefs() {
		// The context kept by PreferenceHelper is used, so these static helpers need no context
		// from the caller.
		return PreferenceHelper.getContext().getSharedPreferences("theme_config", Context.MODE_PRIVATE);
	}

	private static void putThemeFlag(String key, boolean on) {
		themePrefs().edit().putBoolean(key, on).apply();
	}

	public static String getCurrentTheme(Context ctx) {
		// With no stored value, the app's own package, and so the built-in theme, is current.
		return themePrefs().getString("current_theme", ctx.getPackageName());
	}

	public static void setCurrentTheme(String pkg) {
		themePrefs().edit().putString("current_theme", pkg).apply();
	}

	// A new list each time: the built-in theme, then the installed ones
	public static ArrayList<String> getInstalledThemes(Context ctx) {
		ArrayList<String> themes = new ArrayList<String>();
		// Every stored key is scanned, but only "version_" keys count; substring(8) strips that
		// eight-character prefix, so "version_a.b" gives "a.b".
		for (String key : themePrefs().getAll().keySet()) {
			if (key.startsWith("version_")) {
				themes.add(key.substring(8));
			}
		}
		// Sorting happens before the insert at index 0, so the built-in theme stays first whatever
		// its name.
		Collections.sort(themes);
		themes.add(0, ctx.getPackageName());
		return themes;
	}

	public static int getInstalledVersion(String pkg) {
		// 0 means the theme is not installed.
		return themePrefs().getInt("version_" + pkg, 0);
	}

	public static void setInstalledVersion(Context ctx, String pkg, int version) {
		themePrefs().edit().putInt("version_" + pkg, version).apply();
	}

	// The theme's zip is here (downloaded)
	public static boolean isThemeValid(Context ctx, ThemeInfo info) {
		return new File(getThemeDirectory() + info.packageName + ".zip").exists();
	}

	public static void syncThemeStates(Context ctx, ArrayList<ThemeInfo> themes) {
		// One editor collects all statuses, so they are written in a single apply.
		SharedPreferences.Editor editor = themePrefs().edit();
		for (ThemeInfo info : themes) {
			editor.putInt("status_" + info.packageName, info.status);
		}
		editor.apply();
	}

	// The statuses are kept by syncThemeStates
	public static void cacheThemes(Context ctx, ArrayList<ThemeInfo> themes) {
	}

	public static boolean shouldCheckInstalled(Context ctx) {
		return true;
	}

	public static boolean isShopInitialized(Context ctx) {
		return themePrefs().getBoolean("shop_initialized", false);
	}

	public static void setShopInitialized(Context ctx) {
		putThemeFlag("shop_initialized", true);
	}

	public static void markTheme(Context ctx, String pkg, boolean on) {
		putThemeFlag("mark_" + pkg, on);
	}

	public static void markThemeSynced(Context ctx, String pkg, boolean on) {
		putThemeFlag("synced_" + pkg, on);
	}

	public static void setThemeFlag(Context ctx, String pkg, boolean on) {
		putThemeFlag("flag_" + pkg, on);
	}

	public static void setThemeState(Context ctx, String pkg, boolean on) {
		putThemeFlag("state_" + pkg, on);
	}

	// Every "<prefix>_<pkg>" key, so the theme is no longer installed
	public static void removeThemeRecord(Context ctx, String pkg) {
		SharedPreferences prefs = themePrefs();
		SharedPreferences.Editor editor = prefs.edit();
		// Compares everything after the first underscore, so for pkg "a.b" the keys "version_a.b",
		// "mark_a.b" and "status_a.b" all go; a key with no underscore is compared whole, since
		// indexOf gives -1 and the substring starts at 0.
		for (String key : prefs.getAll().keySet()) {
			if (key.substring(key.indexOf('_') + 1).equals(pkg)) {
				editor.remove(key);
			}
		}
		editor.apply();
	}

	// Keeps the theme installed
	public static void resetTheme(Context ctx, String pkg) {
		// The version_ and status_ keys are left in place, so getInstalledThemes still lists the
		// theme afterwards.
		themePrefs().edit().remove("mark_" + pkg).remove("synced_" + pkg).remove("flag_" + pkg).remove("state_" + pkg).apply();
	}

	public static boolean isThemesReset(Context ctx) {
		return themePrefs().getBoolean("themes_reset", false);
	}

	public static void markThemesReset(Context ctx) {
		putThemeFlag("themes_reset", true);
	}

	// D, with its trailing separator
	public static String getThemeDirectory() {
		// Callers append "<pkg>.zip" or "<pkg>/" directly to this path in the app's internal files
		// directory.
		return PreferenceHelper.getContext().getFilesDir().getAbsolutePath() + File.separator;
	}

	public static void deleteFile(File file) {
		file.delete();
	}

	public static void deleteDir(File dir) {
		// listFiles gives null for a plain file or a folder that cannot be listed, which ends the
		// recursion, and the entry itself is then deleted.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				deleteDir(file);
			}
		}
		dir.delete();
	}

	// Fetches url into dest; a broken download leaves no file
	public static void saveUrl(String url, File dest) throws IOException {
		// The connection opens before dest is created, so a failure to connect leaves dest
		// untouched.
		InputStream in = new URL(url).openStream();
		FileOutputStream out = new FileOutputStream(dest);
		try {
			// On a copy error the partial file is closed and deleted before the error is rethrown;
			// the input stream is closed in finally in both cases.
			ZipUtil.copy(in, out);
		} catch (IOException e) {
			out.close();
			dest.delete();
			throw e;
		} finally {
			in.close();
		}
		out.close();
	}

	// Unpacks newTheme (fetching it if needed), drops oldTheme's folder, then sends 10005 or 10006
	public void applyTheme(Handler h, Activity a, String newTheme, String oldTheme) {
		// Each call starts a new thread, so calls are not queued behind one another.
		new ThemeMessageThread(this, newTheme, a, oldTheme, h).start();
	}

	public void applyTheme(Handler h, Activity a, String newTheme, String oldTheme, ProgressDialog d, int position) {
		new ThemeUnpackThread(this, newTheme, a, oldTheme, d, h, position).start();
	}

	public void downloadTheme(Handler h, Activity a, String newTheme, String oldTheme, ProgressDialog d, int position) {
		new ThemeDownloadThread(this, oldTheme, newTheme, a, d, h, 0, position).start();
	}

	public void removeThemeFiles(MyThemeActivity a, String pkg, boolean isCurrent) {
		// The record is dropped at once, before the thread deletes the files, so the theme leaves
		// the installed list straight away; the progress dialog is shown on the caller's thread.
		removeThemeRecord(a, pkg);
		new ThemeCleanupThread(this, isCurrent, pkg, a, new File(getThemeDirectory() + pkg + ".zip"),
				ProgressDialog.show(a, "", a.getString(R.string.activity_mythemes_theme_isdeleting))).start();
	}

	public void installTheme(MyThemeActivity a, String pkg) {
		new ThemeInstallThread(this, pkg, a).start();
	}

	// Unpacks each downloaded theme; replace unpacks it afresh
	public void installThemes(Context ctx, String[] pkgs, boolean replace) throws IOException {
		for (String pkg : pkgs) {
			File zip = new File(getThemeDirectory() + pkg + ".zip");
			File folder = new File(getThemeDirectory() + pkg);
			// The built-in theme and themes with no zip are skipped.
			if (pkg.equals(ctx.getPackageName()) || !zip.exists()) {
				continue;
			}
			if (replace) {
				deleteDir(folder);
			}
			// Without replace an existing folder is kept, so the call only unpacks what is
			// missing; unpacking into the theme directory relies on the zip's top folder being
			// <pkg>/.
			if (!folder.exists()) {
				ZipUtil.unzip(zip, getThemeDirectory());
			}
		}
	}

	// Makes sure the unpacked folder destPath exists; its zip is fetched from url + ".zip" when missing
	public void downloadFile(Context ctx, String url, String destPath) throws Exception {
		File folder = new File(destPath);
		// Any existing folder counts as done, whatever it contains.
		if (folder.exists()) {
			return;
		}
		File zip = new File(destPath + ".zip");
		if (!zip.exists()) {
			saveUrl(url + ".zip", zip);
		}
		// For example, destPath "<files>/a.b" fetches url + ".zip" into "<files>/a.b.zip" and
		// unpacks it into "<files>/", so the zip must hold a top folder named a.b.
		ZipUtil.unzip(zip, folder.getParent());
	}

	public void removeOldTheme(Context ctx, String path) {
		deleteDir(new File(path));
	}

	// Nothing is cached: applyIcon reads the current theme's files on each call
	public void release() {
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public String getBaseUrl() {
		// InstallThemeThread appends "<pkg>.zip" to this value to build a theme's download
		// address.
		return AppConfig.THEME_URL;
	}
}
