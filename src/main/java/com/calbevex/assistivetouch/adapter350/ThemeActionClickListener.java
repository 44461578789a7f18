/*
 * Starts the shop fragment's install flow for its ThemeInfo when ConnectionUtil reports a
 * connection; otherwise it only shows a short not-connected toast and leaves the theme as it was.
 */
package com.calbevex.assistivetouch.adapter350;

import android.view.View;
import android.widget.Toast;

import com.calbevex.assistivetouch.model.ThemeInfo;
import com.calbevex.assistivetouch.util.ConnectionUtil;
import com.xbd.dfmc.R;

// Download, install or update one theme of the shop
final class ThemeActionClickListener implements View.OnClickListener {
	final ThemeAdapter adapter;
	final ThemeInfo info;

	ThemeActionClickListener(ThemeAdapter adapter, ThemeInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		if (ConnectionUtil.isConnected(v.getContext())) {
			adapter.fragment.installTheme(adapter.fragment.getActivity(), info);
		} else {
			Toast.makeText(v.getContext(), R.string.str_net_not_connect, Toast.LENGTH_SHORT).show();
		}
	}
}
