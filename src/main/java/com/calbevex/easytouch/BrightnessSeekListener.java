/*
 * Brightness slider handler for the floating touch service. While the user drags, it previews the
 * level by setting the overlay window's own brightness. On release, it posts a task to the service
 * handler to store the level, then drops the window override.
 */
package com.calbevex.easytouch;

import android.view.WindowManager.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

final class BrightnessSeekListener
    implements OnSeekBarChangeListener
{

    final EasyTouchService service;

    BrightnessSeekListener(EasyTouchService easytouchservice){
        service = easytouchservice;
    }
    
    @Override
    public final void onStopTrackingTouch(SeekBar seekbar)
    {
        // The slider value is read now and copied into the task, so the handler applies exactly
        // the position the drag ended on.
        service.handler.post(new BrightnessApplyTask(this, seekbar.getProgress()));
        // Removing the window override lets the newly written system value take effect.
        LayoutParams layoutParams = (LayoutParams) service.easyTouchView.getLayoutParams();
        layoutParams.screenBrightness = LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        layoutParams.flags = LayoutParams.FLAG_KEEP_SCREEN_ON | layoutParams.flags;
        service.windowManager.updateViewLayout(service.easyTouchView, layoutParams);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        LayoutParams layoutParams = (LayoutParams)service.easyTouchView.getLayoutParams();
        // Window brightness is a 0 to 1 fraction, so the level is divided by 255; progress 0 gives
        // 10/255, about 0.04, which keeps the screen from going fully dark.
        layoutParams.screenBrightness = (progress + 10) / 255F;
        layoutParams.flags = LayoutParams.FLAG_KEEP_SCREEN_ON | layoutParams.flags;
        service.windowManager.updateViewLayout(service.easyTouchView, layoutParams);
    }
}
