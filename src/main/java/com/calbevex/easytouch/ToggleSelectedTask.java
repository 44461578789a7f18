package com.calbevex.easytouch;

/**
 * Marks the view selected with the value just stored, !wasSelected.
 */
final class ToggleSelectedTask implements Runnable {
	final ToggleSettingTask task;

	ToggleSelectedTask(ToggleSettingTask toggleSettingTask) {
		this.task = toggleSettingTask;
	}

	@Override
	public final void run() {
		this.task.view.setSelected(!this.task.wasSelected);
	}
}
