/*
 * Ignores start and repeat; when its animation ends it posts wastePlainMoveTask to the activity's
 * uiHandler, so that task runs as a separate message once the animation callback has returned.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class Kumi2RestListener implements Animation.AnimationListener {

	final MainActivity activity;

	Kumi2RestListener(MainActivity activity) {
		this.activity = activity;

	}

	public void onAnimationEnd(Animation animation) {

		// A zero delay still queues wastePlainMoveTask until after this callback returns.
		activity.uiHandler.postDelayed(activity.wastePlainMoveTask, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
