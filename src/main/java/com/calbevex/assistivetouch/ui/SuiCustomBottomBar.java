/*
 * Custom bar view that inflates its layout into itself and routes taps on the whole bar and on its
 * back arrow to one listener.
 */
package com.calbevex.assistivetouch.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xbd.dfmc.R;

/**
 * The back bar at the foot of the settings screens. A tap on the arrow reports BTN_bottom_back,
 * a tap elsewhere on the bar reports Bottom_bar.
 */
public class SuiCustomBottomBar extends FrameLayout {
	private final TextView titleView;

	public SuiCustomBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attachToRoot true puts the layout's views inside this FrameLayout, which the
		// findViewById calls below rely on.
		LayoutInflater.from(context).inflate(R.layout.sui_custom_bottom_bar, this, true);
		titleView = findViewById(R.id.tv_bottom_bar_title);
	}

	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	/**
	 * One listener serves both views, so it has to tell them apart by the clicked view's id.
	 */
	public void setOnBarClickListener(View.OnClickListener listener) {
		findViewById(R.id.Bottom_bar).setOnClickListener(listener);
		findViewById(R.id.BTN_bottom_back).setOnClickListener(listener);
	}
}
