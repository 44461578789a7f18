/*
 * Screen-timeout slider handler that turns each position into a doubling timeout, writes it to the
 * system setting and shows it in the panel label in seconds or minutes.
 */
package com.calbevex.easytouch;

import android.content.Context;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.xbd.dfmc.R;

final class ScreenTimeoutSeekListener
    implements OnSeekBarChangeListener
{
    final EasyTouchService service;
    ScreenTimeoutSeekListener(EasyTouchService easytouchservice){
        service = easytouchservice;
    }
    
    @Override
    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        // Only user drags write the setting, so moving the bar in code to show the current value
        // does not write it back.
        if(fromUser)
        {
            // each step doubles the timeout, starting at 15 seconds
            int timeout = 15000;
            // Progress 1 gives 30000 ms and progress 2 gives 60000 ms.
            for(int k = 0; k < progress; k++)
                timeout *= 2;

            Context applicationContext = service.getApplicationContext();
            // The system can reject this write without settings permission. The exception is
            // caught, so the label below is still updated.
            try {
                Settings.System.putInt(applicationContext.getContentResolver(), "screen_off_timeout", timeout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String label;
            // Values under a minute are shown in seconds: 30000 shows 30 seconds and 60000 shows 1
            // minute.
            if(timeout < 60000)
                label = service.getString(R.string.screen_timeout_second, new Object[] {
                    timeout / 1000
                });
            else
                label = service.getString(R.string.screen_timeout_minutes, new Object[] {
                    timeout / 60000
                });
            ((TextView)service.panelView.findViewById(R.id.tv_screen_timeout)).setText(label);
        }
    }
}
