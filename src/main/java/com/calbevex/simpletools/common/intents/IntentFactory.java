/*
 * Builds system intents for a package name, using the package: scheme URI.
 */
package com.calbevex.simpletools.common.intents;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class IntentFactory {
	// The app-details settings page of a package
	public static Intent getAppDetailsIntent(String packageName) {
		// Neither intent carries FLAG_ACTIVITY_NEW_TASK, so a caller starting one from a
		// non-activity context must add it.
		return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
	}

	// The system uninstaller for a package
	public static Intent getUninstallIntent(String packageName) {
		return new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
	}
}
