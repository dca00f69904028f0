/*
 * Ignores start and repeat; when its animation ends it posts tableauBonusMoveTask to the
 * activity's uiHandler, the same follow-up TableauBonusMoveAnimationListener queues, so both
 * animations lead into one step.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class Kumi2CardFirstListener implements Animation.AnimationListener {

	final MainActivity activity;

	Kumi2CardFirstListener(MainActivity activity) {
		this.activity = activity;

	}

	public void onAnimationEnd(Animation animation) {

		// Queued with zero delay, so tableauBonusMoveTask runs outside the animation callback.
		activity.uiHandler.postDelayed(activity.tableauBonusMoveTask, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
