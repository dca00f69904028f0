/*
 * Ignores start and repeat; when its animation ends it posts wasteToFoundationNextRunnable to the
 * activity's uiHandler, so that runnable runs as its own message after the animation callback has
 * returned.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class Kumi4RestListener implements Animation.AnimationListener {

	final MainActivity activity;

	Kumi4RestListener(MainActivity activity) {
		this.activity = activity;

	}

	public void onAnimationEnd(Animation animation) {

		// Queued with zero delay, so wasteToFoundationNextRunnable runs outside the animation callback.
		activity.uiHandler.postDelayed(activity.wasteToFoundationNextRunnable, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
