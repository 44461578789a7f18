/*
 * Checks whether the device offers a GPS location provider at all, not whether it is switched on.
 */
package com.calbevex.assistivetouch.util;

import android.content.Context;
import android.location.LocationManager;

public final class LocationHelper {
	/**
	 * True when the device has a GPS provider at all.
	 */
	public static boolean isAvailable(Context ctx) {
		LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		// A missing LocationManager service counts as no GPS.
		return lm != null && lm.getAllProviders().contains(LocationManager.GPS_PROVIDER);
	}
}
