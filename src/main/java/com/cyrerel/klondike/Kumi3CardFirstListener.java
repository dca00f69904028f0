/*
 * Ignores start and repeat; when its animation ends it posts altTableauBonusMoveTask to the
 * activity's uiHandler, the same follow-up AltTableauBonusMoveAnimationListener queues, so both
 * animations lead into one step.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class Kumi3CardFirstListener implements Animation.AnimationListener {

	final MainActivity activity;

	Kumi3CardFirstListener(MainActivity activity) {
		this.activity = activity;

	}

	public void onAnimationEnd(Animation animation) {

		// A zero delay still queues altTableauBonusMoveTask, so it runs outside this callback.
		activity.uiHandler.postDelayed(activity.altTableauBonusMoveTask, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
