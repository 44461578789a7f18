/*
 * A call to stop returns at once and has no effect.
 */
package com.calbevex.simpletools.common.helper;

// The splash stops on every launch; the floating button's service keeps running, so there is nothing to stop.
public final class ServiceController {
	public static void stop() {
	}
}
