/*
 * List view whose load-more footer is a plain TextView created on demand; the footer text shows
 * whether more rows can be loaded.
 */
package com.calbevex.assistivetouch.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import com.xbd.dfmc.R;

// A ListView with a "load more" footer
public class XListView extends ListView {
	LoadMoreListener listener;
	/**
	 * Null until enablePullLoad runs, which is why stopLoadMore checks it.
	 */
	TextView footerView;

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void enablePullRefresh() {
	}

	// Called before setAdapter, as addFooterView asks
	public void enablePullLoad() {
		footerView = new TextView(getContext());
		footerView.setGravity(Gravity.CENTER);
		// 48 dp in pixels, e.g. 96 px at density 2.0.
		footerView.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
		footerView.setText(R.string.xlistview_footer_load_more);
		footerView.setOnClickListener(new FooterClickListener(this));
		// Each call adds another footer.
		addFooterView(footerView);
	}

	public void stopLoadMore() {
		if (footerView != null) {
			footerView.setText(R.string.xlistview_footer_load_more);
		}
	}

	public void stopRefresh() {
	}

	public void setListViewListener(LoadMoreListener listener) {
		this.listener = listener;
	}
}
