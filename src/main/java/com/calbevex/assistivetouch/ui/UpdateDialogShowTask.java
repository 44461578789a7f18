/*
 * Shows the theme update dialog on the handler's thread.
 */
package com.calbevex.assistivetouch.ui;

import com.calbevex.assistivetouch.bean.ThemeImageSet;
import com.xbd.dfmc.R;

import java.util.ArrayList;

final class UpdateDialogShowTask implements Runnable {
	final ThemeShopFragment fragment;
	final ArrayList<ThemeImageSet> updates;

	UpdateDialogShowTask(ThemeShopFragment fragment, ArrayList<ThemeImageSet> updates) {
		this.fragment = fragment;
		this.updates = updates;
	}

	@Override
	public void run() {
		// The fragment can be detached by the time the post runs; in that case no dialog is shown.
		if (fragment.getActivity() != null) {
			new ThemeUpdateDialog(fragment.getActivity(), R.style.MyDialog, updates).show();
		}
	}
}
