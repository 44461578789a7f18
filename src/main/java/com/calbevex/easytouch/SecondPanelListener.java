/*
 * Remembers in preferences that the user has opened the panel page at position 1.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.ui.PanelSelectListener;
import com.calbevex.simpletools.common.prefs.PreferenceHelper;

final class SecondPanelListener
    implements PanelSelectListener
{
    final EasyTouchService service;

    SecondPanelListener(EasyTouchService easytouchservice)
    {
        service = easytouchservice;
    }

    @Override
    public final void onPanelSelected(int position)
    {
        // Only position 1 sets the flag, and no position clears it, so once set it stays true.
        if (position == 1)
        {
            PreferenceHelper.putBoolean(
                    "selected_second_panel", true);
        }
    }
}
