/*
 * Ignores start and repeat; when its animation ends it posts wasteBonusMoveTask to the activity's
 * uiHandler, so that task runs as a separate message once the animation callback has returned.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class Kumi2RestFirstListener implements Animation.AnimationListener {

	final MainActivity activity;

	Kumi2RestFirstListener(MainActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// A zero delay still queues wasteBonusMoveTask until after this callback completes.
		activity.uiHandler.postDelayed(activity.wasteBonusMoveTask, 0);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
