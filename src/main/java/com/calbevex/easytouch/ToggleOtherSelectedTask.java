package com.calbevex.easytouch;

/**
 * Marks the view selected with the value just saved, !wasSelected.
 */
final class ToggleOtherSelectedTask implements Runnable {
	final ToggleOtherSettingTask task;

	ToggleOtherSelectedTask(ToggleOtherSettingTask toggleOtherSettingTask) {
		this.task = toggleOtherSettingTask;
	}

	@Override
	public final void run() {
		this.task.view.setSelected(!this.task.wasSelected);
	}
}
