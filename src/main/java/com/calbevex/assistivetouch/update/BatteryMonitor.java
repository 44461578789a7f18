/*
 * Holds a battery level set from outside and wraps root shell commands; the level is 0 until
 * setBatteryLevel is called.
 */
package com.calbevex.assistivetouch.update;

import android.content.Context;

import java.io.OutputStream;

/**
 * Keeps the last battery level and runs shell commands as root.
 */
public final class BatteryMonitor {
	private static BatteryMonitor instance;
	private int batteryLevel;

	public static synchronized BatteryMonitor getInstance() {
		if (instance == null) {
			instance = new BatteryMonitor();
		}
		return instance;
	}

	public int getBatteryLevel() {
		return batteryLevel;
	}

	public void setBatteryLevel(int level) {
		batteryLevel = level;
	}

	// Runs cmd in a root shell. Returns 1 when it exited with 0, 0 when it failed, -1 when su could not be run. Blocks, so call it from a worker thread.
	public static int runCommand(String cmd) {
		try {
			Process process = Runtime.getRuntime().exec("su");
			OutputStream out = process.getOutputStream();
			// exit ends the shell so that waitFor returns, and the exit status is then that of
			// cmd; closing the stream ends the shell's input.
			out.write((cmd + "\nexit\n").getBytes());
			out.flush();
			out.close();
			return process.waitFor() == 0 ? 1 : 0;
		} catch (Exception e) {
			return -1;
		}
	}

	// Sends a key event as root.
	public static int sendKeyEvent(int keyCode) {
		return runCommand("input keyevent " + keyCode);
	}

	public int sendKeyEvent(Context ctx, String arg, int keyCode) {
		// Passes only keyCode on to the static version.
		return sendKeyEvent(keyCode);
	}
}
