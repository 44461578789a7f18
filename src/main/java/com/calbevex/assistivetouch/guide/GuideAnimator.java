/*
 * Runs one shared finger-guide animation at a time. showClickGuide puts a finger image into the
 * target's root view and starts it moving. Each step's animation ends in a GuideStepListener that
 * calls nextStep with its step number. release removes the finger and drops the callback, and
 * showClickGuide calls it first so only one finger ever shows.
 */
package com.calbevex.assistivetouch.guide;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xbd.dfmc.R;

/**
 * The guide's finger: it slides up onto a target, presses it when asked, then reports the end.
 */
public final class GuideAnimator {

	public interface AnimationCallback {
		void onAnimationEnd();
	}

	private static GuideAnimator instance;
	private View fingerView;
	private AnimationCallback callback;
	private boolean click;

	public static synchronized GuideAnimator getInstance() {
		if (instance == null) {
			instance = new GuideAnimator();
		}
		return instance;
	}

	// targetX/targetY are window coordinates; the finger's tip (top-left) lands there.
	public void showClickGuide(Activity activity, View target, int targetX, int targetY,
			boolean click, int duration, AnimationCallback callback) {
		release();
		ImageView finger = new ImageView(activity);
		finger.setImageResource(R.drawable.guide_finger);
		((ViewGroup) target.getRootView()).addView(finger, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		finger.setX(targetX);
		// Starts 200 pixels below the target and slides up to targetY over duration milliseconds.
		finger.setY(targetY + 200);
		this.fingerView = finger;
		this.callback = callback;
		this.click = click;
		finger.animate().y(targetY).setDuration(duration).setListener(new GuideStepListener(this, 0));
	}

	// Step 0: the finger arrived; 1: pressed; 2: released.
	void nextStep(int step) {
		View finger = fingerView;
		if (finger == null) {
			return;
		}
		// Without click, step 0 skips the press and goes straight to the callback.
		if (step == 0 && click) {
			finger.animate().scaleX(0.85f).scaleY(0.85f).setDuration(150)
					.setListener(new GuideStepListener(this, 1));
		} else if (step == 1) {
			finger.animate().scaleX(1f).scaleY(1f).setDuration(150)
					.setListener(new GuideStepListener(this, 2));
		} else if (callback != null) {
			callback.onAnimationEnd();
		}
	}

	public void release() {
		View finger = fingerView;
		fingerView = null;
		callback = null;
		if (finger != null) {
			// The listener is removed before cancel so the cancelled animation's end cannot
			// advance a step.
			finger.animate().setListener(null).cancel();
			if (finger.getParent() != null) {
				((ViewGroup) finger.getParent()).removeView(finger);
			}
		}
	}
}
