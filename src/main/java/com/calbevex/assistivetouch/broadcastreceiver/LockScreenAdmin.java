package com.calbevex.assistivetouch.broadcastreceiver;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device admin with the force-lock policy, so the panel's lock action can turn the screen off.
 */
public class LockScreenAdmin extends DeviceAdminReceiver {
}
