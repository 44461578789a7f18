package com.calbevex.assistivetouch.camera.main;

import android.app.Activity;

/**
 * The full-screen camera screen. The service only checks whether it is on top.
 */
public class FullScreenCameraActivity extends Activity {
}
