/*
 * Clears the image layer of cardViews[kumi4BTarget] when its animation starts and posts
 * tableauCardRunnable to uiHandler when it ends. Kumi4CardFirstListener does exactly the same, so
 * kumi4BTarget has to hold the intended slot before the animation is started.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class TableauCardAnimationListener implements Animation.AnimationListener {

	final MainActivity activity;

	TableauCardAnimationListener(MainActivity activity) {
		this.activity = activity;

	}

	/**
	 * Hands off to tableauCardRunnable once the animation ends.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {

		// Zero delay still defers the runnable until this callback has returned.
		activity.uiHandler.postDelayed(activity.tableauCardRunnable, 0);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	/**
	 * Blanks the card view's image when the animation starts.
	 */
	@Override
	public void onAnimationStart(Animation animation) {

		// kumi4BTarget must be a valid cardViews index when the animation starts.
		activity.cardViews[activity.kumi4BTarget].setImageResource(0);

	}

}
