/*
 * Ignores start and repeat; when its animation ends it posts autoMoveWasteRunnable to the
 * activity's uiHandler, the same follow-up AutoMoveWasteAnimationListener queues, so both
 * animations lead into one step.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class Kumi1RestFirstListener implements Animation.AnimationListener {

	final MainActivity activity;

	Kumi1RestFirstListener(MainActivity activity) {
		this.activity = activity;

	}

	public void onAnimationEnd(Animation animation) {

		// Queued with zero delay, so autoMoveWasteRunnable runs after this animation callback returns.
		activity.uiHandler.postDelayed(activity.autoMoveWasteRunnable, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
