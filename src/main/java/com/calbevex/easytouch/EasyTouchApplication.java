/*
 * Initialises PreferenceHelper once per process, before the services and activities read
 * preferences through it.
 */
package com.calbevex.easytouch;

import android.app.Application;

import com.calbevex.simpletools.common.prefs.PreferenceHelper;

public class EasyTouchApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		PreferenceHelper.init(this);
	}
}
