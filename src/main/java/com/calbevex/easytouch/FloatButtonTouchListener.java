/*
 * Tracks one gesture across down, move and up events in its fields. Movement past the system touch
 * slop drags the button's window. On release, a drag docks the button to an edge; otherwise the
 * release counts as a tap, which shows the waiting message or else opens the panel.
 */
package com.calbevex.easytouch;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * A tap opens the panel (or first the waiting message); a drag moves the button, which then
 * docks to the nearer side and reports its place.
 */
final class FloatButtonTouchListener implements View.OnTouchListener {
	final EasyTouchService service;
	private float downX;
	private float downY;
	private int startX;
	private int startY;
	private boolean moved;

	FloatButtonTouchListener(EasyTouchService service) {
		this.service = service;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		FloatButton button = (FloatButton) v;
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) v.getLayoutParams();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getRawX();
				downY = event.getRawY();
				startX = lp.x;
				startY = lp.y;
				moved = false;
				v.setAlpha(1f);
				break;
			case MotionEvent.ACTION_MOVE:
				int dx = (int) (event.getRawX() - downX);
				int dy = (int) (event.getRawY() - downY);
				int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
				// Once the slop is crossed, moved stays true, so later small moves still follow
				// the finger.
				if (moved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
					moved = true;
					lp.x = startX + dx;
					lp.y = startY + dy;
					service.windowManager.updateViewLayout(v, lp);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (moved) {
					int width = v.getResources().getDisplayMetrics().widthPixels;
					// Docks by the button's centre: on a 1080-pixel screen with width 150, x 400
					// gives centre 475 < 540, so left and x 0; x 500 gives 575, so right and x
					// 930.
					button.dockSide = lp.x + lp.width / 2 < width / 2 ? FloatButton.DOCK_LEFT : FloatButton.DOCK_RIGHT;
					lp.x = button.dockSide == FloatButton.DOCK_LEFT ? 0 : width - lp.width;
					// Only the top is clamped; the bottom edge is not limited.
					lp.y = Math.max(0, lp.y);
					service.windowManager.updateViewLayout(v, lp);
					service.sendBroadcast(new Intent(EasyTouchService.ACTION_BUTTON_LOCATION).putExtra("location_x", lp.x).putExtra("location_y", lp.y));
					service.scheduleButtonFade();
				} else if (service.activeMessage != null && !service.messageNotification.isShowing()) {
					service.messageNotification.show(button.dockSide, lp.x, lp.y, lp.width, service.activeMessage);
				} else {
					service.messageNotification.hide(false);
					service.showFloatPanel();
				}
				break;
			default:
				break;
		}
		return true;
	}
}
