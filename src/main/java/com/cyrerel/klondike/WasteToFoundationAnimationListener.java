/*
 * Passes an animation's end on to wasteToFoundationRunnable through the activity's uiHandler; the
 * start and repeat callbacks are empty.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class WasteToFoundationAnimationListener implements Animation.AnimationListener {

	/**
	 * The activity that supplies the handler and the runnable to post.
	 */
	final MainActivity activity;

	WasteToFoundationAnimationListener(MainActivity activity) {
		this.activity = activity;

	}

	public void onAnimationEnd(Animation animation) {

		// Queued with zero delay, so wasteToFoundationRunnable runs after this animation callback returns.
		activity.uiHandler.postDelayed(activity.wasteToFoundationRunnable, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
