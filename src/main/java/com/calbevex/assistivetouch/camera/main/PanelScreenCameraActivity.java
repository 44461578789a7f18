package com.calbevex.assistivetouch.camera.main;

import android.app.Activity;

/**
 * The panel's mini camera screen. The service only checks whether it is on top.
 */
public class PanelScreenCameraActivity extends Activity {
}
