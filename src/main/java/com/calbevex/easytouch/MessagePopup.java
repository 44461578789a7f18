/*
 * Shows a pending message as its own overlay window beside the floating button and opens the
 * sending app on tap. show adds the window once and afterwards only moves it, hide removes it, and
 * the showing flag keeps those window manager calls paired. A tap launches the app, drops the
 * message from the service and hides the popup.
 */
package com.calbevex.easytouch;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calbevex.assistivetouch.bean.EasyTouchMessage;
import com.xbd.dfmc.R;

/**
 * The waiting message beside the button. A tap opens the message's app.
 */
final class MessagePopup implements View.OnClickListener {
	final EasyTouchService service;
	final View view;
	EasyTouchMessage message;
	private boolean showing;

	MessagePopup(EasyTouchService service) {
		this.service = service;
		this.view = View.inflate(service, R.layout.message_popup, null);
		this.view.setOnClickListener(this);
	}

	// Beside the button: right of it when docked left, ending at its left edge when docked right.
	void show(int dockSide, int buttonX, int buttonY, int buttonWidth, EasyTouchMessage message) {
		this.message = message;
		((TextView) view.findViewById(R.id.tv_message_title)).setText(message.title);
		((TextView) view.findViewById(R.id.tv_message_content)).setText(message.content);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				EasyTouchService.windowType(), WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.TOP | (dockSide == FloatButton.DOCK_LEFT ? Gravity.LEFT : Gravity.RIGHT);
		// With right gravity, x counts from the right edge: on a 1080-pixel screen a button at x
		// 930 gives 150, so the popup ends where the button starts.
		lp.x = dockSide == FloatButton.DOCK_LEFT ? buttonX + buttonWidth : service.getResources().getDisplayMetrics().widthPixels - buttonX;
		lp.y = buttonY;
		if (showing) {
			service.windowManager.updateViewLayout(view, lp);
		} else {
			service.windowManager.addView(view, lp);
			showing = true;
		}
	}

	boolean isShowing() {
		return showing;
	}

	void hide(boolean immediately) {
		if (!showing) {
			return;
		}
		// Cleared before removal so a second hide call returns early instead of removing the view
		// twice.
		showing = false;
		if (immediately) {
			service.windowManager.removeViewImmediate(view);
		} else {
			service.windowManager.removeView(view);
		}
	}

	@Override
	public void onClick(View v) {
		// Null when the package has no launchable activity; the message is still removed and the
		// popup hidden.
		Intent intent = service.getPackageManager().getLaunchIntentForPackage(message.packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(intent);
		}
		service.removeMessage(message);
		hide(false);
	}
}
