/*
 * Looks up a resource id by type and name in this app's own package; getIdentifier returns 0 when
 * nothing matches.
 */
package com.calbevex.assistivetouch.util;

import android.content.Context;

public final class ResourceUtils {
	public static int getResourceId(Context c, String type, String name) {
		return c.getResources().getIdentifier(name, type, c.getPackageName());
	}
}
