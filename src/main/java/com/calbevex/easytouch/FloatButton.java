/*
 * Inflates the floating button from a layout, pads it equally on all sides, and records which
 * screen side it is docked to; the touch listener sets that side after a drag.
 */
package com.calbevex.easytouch;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.xbd.dfmc.R;

/**
 * The floating button: the icon, and a badge while a message waits.
 */
final class FloatButton extends FrameLayout {
	static final int DOCK_LEFT = 0;
	static final int DOCK_RIGHT = 1;
	/**
	 * Right until a drag ends in the left half of the screen.
	 */
	int dockSide = DOCK_RIGHT;

	FloatButton(Context context) {
		super(context);
		inflate(context, R.layout.float_button, this);
		int padding = getEdgePadding();
		setPadding(padding, padding, padding, padding);
	}

	View getIconView() {
		return findViewById(R.id.iv_float_icon);
	}

	void setMessageShown(boolean shown) {
		findViewById(R.id.iv_float_badge).setVisibility(shown ? VISIBLE : GONE);
	}

	int getDockSide() {
		return dockSide;
	}

	int getEdgePadding() {
		return getResources().getDimensionPixelSize(R.dimen.float_button_edge_padding);
	}
}
