/*
 * Waits for an animation to finish and then posts altTableauBonusMoveTask to the activity's
 * uiHandler, the same hand-off Kumi3CardFirstListener makes; start and repeat events are ignored.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class AltTableauBonusMoveAnimationListener implements Animation.AnimationListener {

	final MainActivity activity;

	AltTableauBonusMoveAnimationListener(MainActivity activity) {
		this.activity = activity;

	}

	public void onAnimationEnd(Animation animation) {

		// A zero delay still queues altTableauBonusMoveTask until after this callback returns.
		activity.uiHandler.postDelayed(activity.altTableauBonusMoveTask, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
