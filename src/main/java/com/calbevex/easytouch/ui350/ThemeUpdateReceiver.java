/*
 * Forwards a downloaded theme update to page 0 of ThemeShopActivity, passing the serialized
 * ThemeImageSet and the download path taken from the intent's extras.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbevex.assistivetouch.bean.ThemeImageSet;

// A theme update was downloaded by ThemeUpdateDialog: unpack and apply it
final class ThemeUpdateReceiver extends BroadcastReceiver {
	final ThemeShopActivity activity;

	ThemeUpdateReceiver(ThemeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Page 0 lists every theme
		if (activity.pages[0] != null) {
			activity.pages[0].downloadThemeUpdate(context, (ThemeImageSet) intent.getSerializableExtra("updateThemeBean"),
					intent.getStringExtra("themeupdate_download_path"));
		}
	}
}
