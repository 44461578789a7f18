/*
 * Compares the class name of the front task's top activity, read through
 * ActivityManager.getRunningTasks(1), with a given name; a missing task list, a null field or a
 * platform refusal all give false.
 */
package com.calbevex.assistivetouch.camera.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class ActivityChecker {
	/**
	 * True when the top activity of the front task is className. Any failure counts as not on top.
	 */
	public static boolean isActivityOnTop(Context ctx, String className) {
		try {
			List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
			return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity.getClassName().equals(className);
		} catch (Exception e) {
			return false;
		}
	}
}
