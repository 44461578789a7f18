/*
 * A click listener for MyThemeActivity's page area that reads and changes the activity's adapter.
 */
package com.calbevex.easytouch.ui350;

import android.view.View;

// A tap outside the pages leaves edit mode
final class PageLayoutClickListener implements View.OnClickListener {
	final MyThemeActivity activity;

	PageLayoutClickListener(MyThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// When the adapter holds one item or none, the tap changes nothing and edit mode stays on.
		if (activity.adapter.isEditMode() && activity.adapter.getCount() > 1) {
			activity.adapter.setEditMode(false);
			activity.adapter.setCurrentIndex(-1);
		}
	}
}
