/*
 * Holds the broadcast action sent when the theme changes, shared by the sender and the receivers.
 */
package com.calbevex.assistivetouch.util;

public final class ActionConstants {
	// The same action as EasyTouchService.themeChangedAction: extras "theme", "changetype"
	public static final String ACTION_THEME_CHANGED = "com.calbevex.easytouch.THEME_CHANGED";
}
