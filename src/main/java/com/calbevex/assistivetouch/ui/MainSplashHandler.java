package com.calbevex.assistivetouch.ui;

// The listener of XListView's load-more footer
public interface MainSplashHandler {
	void onLoadMore();
}
