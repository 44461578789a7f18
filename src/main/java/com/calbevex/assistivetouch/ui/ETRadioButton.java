/*
 * A TextView with a radio icon at its start edge, changed only through setCheckedState.
 */
package com.calbevex.assistivetouch.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.xbd.dfmc.R;

/**
 * A choice label with a check mark on its left. The screen sets the state; a tap does not toggle it.
 */
public class ETRadioButton extends TextView {

	public ETRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Starts unchecked, so an icon is drawn before any state is set.
		setCheckedState(false);
	}

	public void setCheckedState(boolean checked) {
		setCompoundDrawablesWithIntrinsicBounds(
				checked ? R.drawable.ic_radio_checked : R.drawable.ic_radio_unchecked, 0, 0, 0);
		// Selection follows the checked state, so selector-based colours can follow it too.
		setSelected(checked);
	}
}
