/*
 * Ignores start and repeat; when its animation ends it posts autoMoveTableauRunnable to the
 * activity's uiHandler, the same follow-up AutoMoveTableauAnimationListener queues, so both
 * animations lead into one step.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class Kumi1CardFirstListener implements Animation.AnimationListener {

	final MainActivity activity;

	Kumi1CardFirstListener(MainActivity activity) {
		this.activity = activity;

	}

	public void onAnimationEnd(Animation animation) {

		// A zero delay still queues autoMoveTableauRunnable until after this callback completes.
		activity.uiHandler.postDelayed(activity.autoMoveTableauRunnable, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
