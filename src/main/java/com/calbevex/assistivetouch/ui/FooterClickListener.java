/*
 * Handles a tap on the XListView footer: it shows the loading text, then asks the listener for
 * more rows if one is set.
 */
package com.calbevex.assistivetouch.ui;

import android.view.View;

import com.xbd.dfmc.R;

final class FooterClickListener implements View.OnClickListener {
	final XListView listView;

	FooterClickListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		listView.footerView.setText(R.string.xlistview_footer_loading);
		if (listView.listener != null) {
			listView.listener.onLoadMore();
		}
	}
}
