/*
 * Reports the end of one finger animation to GuideAnimator.nextStep with the step number it was
 * built with, chaining the move, the press and the release.
 */
package com.calbevex.assistivetouch.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class GuideStepListener extends AnimatorListenerAdapter {
	final GuideAnimator animator;
	final int step;

	GuideStepListener(GuideAnimator animator, int step) {
		this.animator = animator;
		this.step = step;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		animator.nextStep(step);
	}
}
