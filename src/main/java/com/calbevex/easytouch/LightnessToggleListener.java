/*
 * Automatic-brightness switch handler: it locks the manual brightness slider while auto mode is on
 * and saves the switch state through the settings helper.
 */
package com.calbevex.easytouch;

import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.calbevex.assistivetouch.update.AppSettings;
import com.xbd.dfmc.R;

final class LightnessToggleListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final EasyTouchService service;

    LightnessToggleListener(EasyTouchService easytouchservice)
    {
        service = easytouchservice;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView
            , boolean isChecked)
    {
        SeekBar sb_screen_lightness = service.panelView.findViewById(R.id.sb_screen_lightness);
        // A manual level would fight the automatic one, so the slider is usable only while auto
        // mode is off.
        if (isChecked)
        {
           sb_screen_lightness.setEnabled(false);
        } else
        {
            sb_screen_lightness.setEnabled(true);
        }

        AppSettings.setAutoBrightness(service.getApplicationContext(), isChecked);
    }
}
