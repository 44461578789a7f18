/*
 * Runnable that carries one slider position from the brightness listener and, when run, hands the
 * adjusted level to the app's settings helper.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.update.AppSettings;

final class BrightnessApplyTask
    implements Runnable
{
    final int progress;
    final BrightnessSeekListener owner;

    BrightnessApplyTask(BrightnessSeekListener brightnessseeklistener, int progress)
    {
        owner = brightnessseeklistener;
        this.progress =progress;
    }

    // writes the chosen brightness to the system setting
    @Override
    public final void run()
    {
        // The 10 offset matches the preview in onProgressChanged, so the stored level equals the
        // one shown while dragging; progress 0 becomes 10.
        AppSettings.setBrightness(owner.service.getApplicationContext(), progress + 10);
    }
}
