/*
 * When an animation ends, moveCompleteRunnable is posted on the activity's uiHandler to finish the
 * move; start and repeat do nothing.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class WasteToColumnListener implements Animation.AnimationListener {

	/**
	 * Gives access to the handler and the runnable.
	 */
	final MainActivity activity;

	WasteToColumnListener(MainActivity activity) {
		this.activity = activity;

	}

	public void onAnimationEnd(Animation animation) {

		// A zero delay still queues moveCompleteRunnable until after this callback returns.
		activity.uiHandler.postDelayed(activity.moveCompleteRunnable, 0);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
