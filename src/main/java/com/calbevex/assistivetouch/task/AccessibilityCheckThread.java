package com.calbevex.assistivetouch.task;

final class AccessibilityCheckThread extends Thread {
    final AccessibilityHelper helper;

    AccessibilityCheckThread(AccessibilityHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public final void run() {
        int rootType = this.helper.checkRootType();
        this.helper.handler.post(new RootCheckResultTask(this, rootType));
    }
}
