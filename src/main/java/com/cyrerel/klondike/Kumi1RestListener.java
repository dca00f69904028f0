/*
 * Ignores start and repeat; when its animation ends it posts autoMoveWasteFoundationRunnable to
 * the activity's uiHandler, the same follow-up AutoMoveWasteFoundationAnimationListener queues, so
 * both animations share one step.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class Kumi1RestListener implements Animation.AnimationListener {

	final MainActivity activity;

	Kumi1RestListener(MainActivity activity) {
		this.activity = activity;

	}

	public void onAnimationEnd(Animation animation) {

		// Queued with zero delay, so autoMoveWasteFoundationRunnable runs outside the animation callback.
		activity.uiHandler.postDelayed(activity.autoMoveWasteFoundationRunnable, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
