/*
 * Loads images for the theme screens. displayImage shows web images through an in-memory cache
 * shared with ImageFetchThread, and displayThemePreview reads preview.png straight from an
 * installed theme's zip. The view tag that displayImage sets lets a late fetch skip a view that
 * has since been given another URL. The class also answers, through PreferenceHelper, whether a
 * praise prompt is due for a key.
 */
package com.calbevex.assistivetouch.task;

import android.content.Context;

import com.calbevex.simpletools.common.prefs.PreferenceHelper;
import com.xbd.dfmc.R;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DisplayHelper {
	final Context context;

	public DisplayHelper(Context c) {
		// The application context lets this helper outlive the screen that created it.
		context = c.getApplicationContext();
	}

	// True only the first time for each key.
	public boolean shouldShowPraiseBox(String key) {
		if (PreferenceHelper.getBoolean("praisebox_" + key, false)) {
			return false;
		}
		// The flag is stored on the first call, so each key gives true only once for as long as
		// the preference is kept.
		PreferenceHelper.putBoolean("praisebox_" + key, true);
		return true;
	}

	/**
	 * Keyed by URL and shared with ImageFetchThread; every access locks on the map itself.
	 */
	final HashMap<String, Bitmap> images = new HashMap<String, Bitmap>();

	// Shows the image at url once fetched; the view's tag names the image it waits for
	public void displayImage(ImageView view, String url) {
		// The tag is set before the lookup, so a fetch started earlier for another URL sees a
		// mismatch and leaves this view alone.
		view.setTag(url);
		Bitmap bitmap;
		synchronized (images) {
			bitmap = images.get(url);
		}
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			// Each cache miss starts its own thread, so two views that ask for the same URL fetch
			// it twice.
			new ImageFetchThread(this, view, url).start();
		}
	}

	// The preview.png inside an installed theme's zip; the default picture for the built-in theme
	public void displayThemePreview(ImageView view, String pkg) {
		Bitmap bitmap = null;
		if (!pkg.equals(context.getPackageName())) {
			try {
				// Reads the zip rather than the unpacked folder, so previews also work for themes
				// that are not current.
				ZipFile zip = new ZipFile(DeviceUtils.getThemeDirectory() + pkg + ".zip");
				ZipEntry entry = zip.getEntry(pkg + "/preview.png");
				if (entry != null) {
					bitmap = BitmapFactory.decodeStream(zip.getInputStream(entry));
				}
				zip.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			view.setImageResource(R.drawable.theme_preview_default);
		}
	}
}
