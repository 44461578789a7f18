/*
 * Holds two flags and no behaviour; the service makes a fresh one in each onCreate.
 */
package com.calbevex.easytouch;

/**
 * The once-per-run screen-on event: wanted (active) and already sent (finished).
 */
final class AnalyticsData {
	boolean active = true;
	boolean finished = false;
}
