/*
 * Reports whether the device is connected by delegating to ConnectionUtil.isConnected with the
 * given context.
 */
package com.calbevex.simpletools.common.net;

import android.content.Context;

import com.calbevex.assistivetouch.util.ConnectionUtil;

public final class NetworkUtil {
	public static boolean isAvailable(Context context) {
		return ConnectionUtil.isConnected(context);
	}
}
