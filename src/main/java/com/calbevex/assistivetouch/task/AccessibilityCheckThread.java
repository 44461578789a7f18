/*
 * Sends the root back press off the caller's thread and hands its result, wrapped in a
 * RootCheckResultTask, to the helper's handler.
 */
package com.calbevex.assistivetouch.task;

final class AccessibilityCheckThread extends Thread {
    final AccessibilityHelper helper;

    AccessibilityCheckThread(AccessibilityHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        int result = this.helper.pressBackAsRoot();
        this.helper.handler.post(new RootCheckResultTask(this, result));
    }
}
