/*
 * Looks for an su file by path only, stopping at the first listed folder where it exists; it never
 * runs the file.
 */
package com.calbevex.assistivetouch.update;

public final class RootBoxChecker {
	private static final String[] SU_DIRS = {"/system/bin/", "/system/xbin/", "/sbin/", "/su/bin/", "/system/sd/xbin/"};

	/**
	 * True when an su binary is in one of the usual folders.
	 */
	public static boolean hasRoot() {
		for (String dir : SU_DIRS) {
			if (new java.io.File(dir + "su").exists()) {
				return true;
			}
		}
		return false;
	}
}
