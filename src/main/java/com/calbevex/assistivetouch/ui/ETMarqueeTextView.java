/*
 * A TextView that always reports itself as focused.
 */
package com.calbevex.assistivetouch.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A single-line text that scrolls (marquee) without having the focus.
 */
public class ETMarqueeTextView extends TextView {

	public ETMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * TextView runs its marquee only while focused, so returning true lets the text scroll without
	 * real focus.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
