/*
 * Ignores start and repeat; when its animation ends it posts altWasteBonusMoveTask to the
 * activity's uiHandler, the same follow-up AltWasteBonusMoveAnimationListener queues, so both
 * animations lead into one step.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class Kumi3RestFirstListener implements Animation.AnimationListener {

	final MainActivity activity;

	Kumi3RestFirstListener(MainActivity activity) {
		this.activity = activity;

	}

	public void onAnimationEnd(Animation animation) {

		// Queued with zero delay, so altWasteBonusMoveTask runs after this callback completes.
		activity.uiHandler.postDelayed(activity.altWasteBonusMoveTask, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
