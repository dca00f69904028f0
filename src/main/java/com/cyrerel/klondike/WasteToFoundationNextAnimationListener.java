/*
 * At an animation's end, posts wasteToFoundationNextRunnable on the activity's uiHandler so the
 * rest of the move runs there; start and repeat are no-ops.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class WasteToFoundationNextAnimationListener implements Animation.AnimationListener {

	/**
	 * Holds the handler and the runnable used.
	 */
	final MainActivity activity;

	WasteToFoundationNextAnimationListener(MainActivity activity) {
		this.activity = activity;

	}

	public void onAnimationEnd(Animation animation) {

		// A zero delay still queues wasteToFoundationNextRunnable, so it runs after this callback returns.
		activity.uiHandler.postDelayed(activity.wasteToFoundationNextRunnable, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
