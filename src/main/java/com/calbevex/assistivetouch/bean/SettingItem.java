/*
 * For example, a SettingItem of type 6 stands for panel slot type 1006.
 */
package com.calbevex.assistivetouch.bean;

/**
 * One button of the switch panel; type n is the panel's slot type 1000 + n.
 */
public class SettingItem {
	public static final int[] TYPES = {1, 3, 4, 5, 6, 7, 8, 9, 10, 11};

	public int type;
	public int position;
}
