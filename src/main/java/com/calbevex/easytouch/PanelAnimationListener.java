/*
 * One instance serves one animation, and its show flag is fixed when it is built. Closing the
 * window waits for onAnimationEnd, so a hide plays out in full before the panel goes away.
 */
package com.calbevex.easytouch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Marks the panel animation as running; the end of a hide closes the panel window.
 */
final class PanelAnimationListener extends AnimatorListenerAdapter {
	final EasyTouchService service;
	final boolean show;

	PanelAnimationListener(EasyTouchService service, boolean show) {
		this.service = service;
		this.show = show;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		service.animating = true;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		service.animating = false;
		if (!show) {
			service.setPanelShowing(false);
		}
	}
}
