/*
 * Tells whether first-run setup has finished by reading the stored isInitData flag, which is false
 * until something writes it.
 */
package com.calbevex.assistivetouch.util;

import android.content.Context;

import com.calbevex.simpletools.common.prefs.PreferenceHelper;

public final class SetupChecker {
	// TutorialService sets the flag once the default data is in.
	public static boolean isSetupDone(Context context) {
		return PreferenceHelper.getBoolean("isInitData", false);
	}
}
