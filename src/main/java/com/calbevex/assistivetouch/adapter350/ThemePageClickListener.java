/*
 * Routes taps and long presses on a theme page back to the adapter and its activity, using the
 * package and position captured when the page was built.
 */
package com.calbevex.assistivetouch.adapter350;

import android.view.View;

import com.xbd.dfmc.R;

// A tap on a page switches to its theme, the delete mark deletes it, a long press starts edit mode
final class ThemePageClickListener implements View.OnClickListener, View.OnLongClickListener {
	final MyThemeAdapter adapter;
	final String pkg;
	final int position;

	ThemePageClickListener(MyThemeAdapter adapter, String pkg, int position) {
		this.adapter = adapter;
		this.pkg = pkg;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_theme_delete) {
			adapter.activity.deleteTheme(adapter.themes, pkg, position);
		} else if (!adapter.editMode && position != adapter.currentIndex) {
			adapter.activity.switchTheme(adapter.themes, pkg, position);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (adapter.getCount() > 1) {
			adapter.setEditMode(true);
			return true;
		}
		// With a single theme the press is left unconsumed and edit mode stays off.
		return false;
	}
}
