/*
 * Waits for an animation to end, then posts altWastePlainMoveTask to the activity's uiHandler, the
 * same follow-up Kumi3RestListener queues; it keeps only the activity reference and ignores start
 * and repeat.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class AltWastePlainMoveAnimationListener implements Animation.AnimationListener {

	final MainActivity activity;

	AltWastePlainMoveAnimationListener(MainActivity activity) {
		this.activity = activity;

	}

	public void onAnimationEnd(Animation animation) {

		// Queued with zero delay, so altWastePlainMoveTask runs after this callback completes.
		activity.uiHandler.postDelayed(activity.altWastePlainMoveTask, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
