/*
 * Closes ScreentshotSettingActivity with a slide transition.
 */
package com.calbevex.easytouch;

import android.view.View;

import com.xbd.dfmc.R;

final class BackClickListener implements View.OnClickListener {
	final ScreentshotSettingActivity activity;

	BackClickListener(ScreentshotSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		// The transition is set right after finish so it replaces the default exit animation.
		activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
}
