/*
 * Clears the image layer of cardViews[kumi2DTarget] when its animation starts and posts
 * tableauPlainMoveTask to uiHandler when it ends. Kumi2CardListener does exactly the same, so
 * kumi2DTarget has to hold the intended slot before the animation is started.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class TableauPlainMoveAnimationListener implements Animation.AnimationListener {

	final MainActivity activity;

	TableauPlainMoveAnimationListener(MainActivity activity) {
		this.activity = activity;

	}

	/**
	 * Hands off to tableauPlainMoveTask once the animation ends.
	 */
	public void onAnimationEnd(Animation animation) {

		// Zero delay still defers the runnable until this callback has returned.
		activity.uiHandler.postDelayed(activity.tableauPlainMoveTask, 0);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	/**
	 * Blanks the card view's image when the animation starts.
	 */
	@Override
	public void onAnimationStart(Animation animation) {

		// kumi2DTarget must be a valid cardViews index when the animation starts.
		activity.cardViews[activity.kumi2DTarget].setImageResource(0);

	}

}
