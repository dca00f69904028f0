/*
 * Ignores start and repeat; when its animation ends it posts autoMoveFoundationRunnable to the
 * activity's uiHandler, the same follow-up AutoMoveFoundationAnimationListener queues, so both
 * animations lead into one step.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class Kumi1CardListener implements Animation.AnimationListener {

	final MainActivity activity;

	Kumi1CardListener(MainActivity activity) {
		this.activity = activity;

	}

	public void onAnimationEnd(Animation animation) {

		// A zero delay still queues autoMoveFoundationRunnable until after this callback returns.
		activity.uiHandler.postDelayed(activity.autoMoveFoundationRunnable, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
