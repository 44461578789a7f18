/*
 * A plain record of one theme in the shop list, filled and read directly through its public
 * fields.
 */
package com.calbevex.assistivetouch.model;

// One theme of the shop's list; status is set by ThemeShopFragment.updateThemeStates
public class ThemeInfo {
	public String packageName;
	public String name;
	public int versionCode;
	public int sortId;
	public int status;
	// The page of the server's list it came from
	public int page;

	public ThemeInfo() {
	}
}
