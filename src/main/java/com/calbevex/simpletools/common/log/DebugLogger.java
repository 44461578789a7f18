/*
 * log takes no arguments and has an empty body, so every call does nothing.
 */
package com.calbevex.simpletools.common.log;

public final class DebugLogger {
	public static void log() {
	}
}
