/*
 * Mutable static state shared by the theme screens; nothing here synchronizes access.
 */
package com.calbevex.assistivetouch.util;

import com.calbevex.assistivetouch.model.ThemeInfo;

public final class CurrentTheme {
	// The theme whose install is running, shown with status 6
	public static ThemeInfo installingTheme = null;
	// The installed-theme update check runs once per process
	public static boolean checkInstalled = true;
}
