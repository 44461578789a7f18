/*
 * Common base for the app's screens; it adds nothing to FragmentActivity, whose support fragments
 * subclasses use.
 */
package com.calbevex.simpletools.common;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
