/*
 * Callback the list uses to ask its owner for the next page of rows.
 */
package com.calbevex.assistivetouch.ui;

// The listener of XListView's load-more footer
public interface LoadMoreListener {
	void onLoadMore();
}
