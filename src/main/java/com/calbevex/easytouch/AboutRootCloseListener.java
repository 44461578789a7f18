/*
 * Click handler that closes the about screen it is given and replaces the default exit animation
 * with a slide-left-in, slide-right-out transition.
 */
package com.calbevex.easytouch;

import android.view.View;
import android.view.View.OnClickListener;

import com.xbd.dfmc.R;

final class AboutRootCloseListener
   implements OnClickListener
{
	final AboutROOTActivity activity;
	
	AboutRootCloseListener(AboutROOTActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View v)
    {
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
