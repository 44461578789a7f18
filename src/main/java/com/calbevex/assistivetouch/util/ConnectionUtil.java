/*
 * Network checks through ConnectivityManager.
 */
package com.calbevex.assistivetouch.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectionUtil {
	public static boolean isConnected(Context context) {
		// No active network gives null, which is treated as not connected.
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isDownloadAllowed(Context context) {
		// Any connection counts; the network type is not checked.
		return isConnected(context);
	}
}
