/*
 * Clears the image layer of cardViews[kumi3DTarget] when its animation starts and posts
 * altTableauPlainMoveTask to uiHandler when it ends. Kumi3CardListener does exactly the same, so
 * kumi3DTarget must already hold the intended slot before the animation is started.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class AltTableauPlainMoveAnimationListener implements Animation.AnimationListener {

	final MainActivity activity;

	AltTableauPlainMoveAnimationListener(MainActivity activity) {
		this.activity = activity;

	}

	/**
	 * Hands off to altTableauPlainMoveTask once the animation ends.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {

		// Zero delay still defers the runnable until this callback has returned.
		activity.uiHandler.postDelayed(activity.altTableauPlainMoveTask, 0);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	/**
	 * Blanks the card view's image when the animation starts.
	 */
	@Override
	public void onAnimationStart(Animation animation) {

		// kumi3DTarget must be a valid cardViews index when the animation starts.
		activity.cardViews[activity.kumi3DTarget].setImageResource(0);

	}

}
