/*
 * Waits for an animation to end, then posts altWasteBonusMoveTask to the activity's uiHandler, the
 * same follow-up Kumi3RestFirstListener queues; it keeps only the activity reference and ignores
 * start and repeat.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class AltWasteBonusMoveAnimationListener implements Animation.AnimationListener {

	final MainActivity activity;

	AltWasteBonusMoveAnimationListener(MainActivity activity) {
		this.activity = activity;

	}

	public void onAnimationEnd(Animation animation) {

		// Queued with zero delay, so altWasteBonusMoveTask runs outside the animation callback.
		activity.uiHandler.postDelayed(activity.altWasteBonusMoveTask, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
