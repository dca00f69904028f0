/*
 * At an animation's end, hands control to wastePlainMoveTask via the activity's uiHandler; start
 * and repeat are ignored.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class WastePlainMoveAnimationListener implements Animation.AnimationListener {

	/**
	 * Source of the handler and of the task posted at the end.
	 */
	final MainActivity activity;

	WastePlainMoveAnimationListener(MainActivity activity) {
		this.activity = activity;

	}

	public void onAnimationEnd(Animation animation) {

		// Queued with zero delay so wastePlainMoveTask runs after the animation callback finishes.
		activity.uiHandler.postDelayed(activity.wastePlainMoveTask, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
