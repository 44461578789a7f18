/*
 * Maps slot numbers to 3x3 grid cells, with 0-7 round the edge and 8 in the middle: slot 4 is x 2,
 * y 1, and slots above 8 throw.
 */
package com.calbevex.assistivetouch.bean;

import android.view.View;

/**
 * A slot view of a panel page and its cell in the 3x3 grid, whose centre is slot 8.
 */
public class PanelItem {
	private static final int[] X = {0, 1, 2, 0, 2, 0, 1, 2, 1};
	private static final int[] Y = {0, 0, 0, 1, 1, 2, 2, 2, 1};

	public int viewId;
	public int parentId;
	public int x;
	public int y;
	public int panelIndex;
	public View view;

	public static int getPositionX(int slot) {
		return X[slot];
	}

	public static int getPositionY(int slot) {
		return Y[slot];
	}
}
