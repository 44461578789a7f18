/*
 * Adds nothing to BaseActivity and exists as a distinct type for subclasses.
 */
package com.calbevex.simpletools.common;

public class BaseServiceActivity extends BaseActivity {
}
