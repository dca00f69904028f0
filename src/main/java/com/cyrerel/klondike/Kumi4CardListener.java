/*
 * Clears the image layer of cardViews[kumi4DTarget] as its animation starts and, once the
 * animation ends, posts tableauToFoundationNextRunnable to uiHandler; kumi4DTarget must already be
 * set when the animation is started.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class Kumi4CardListener implements Animation.AnimationListener {

	final MainActivity activity;

	Kumi4CardListener(MainActivity activity) {
		this.activity = activity;

	}

	public void onAnimationEnd(Animation animation) {

		// Zero delay still defers tableauToFoundationNextRunnable until this callback has returned.
		activity.uiHandler.postDelayed(activity.tableauToFoundationNextRunnable, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

		// kumi4DTarget must be a valid cardViews index at animation start.
		activity.cardViews[activity.kumi4DTarget].setImageResource(0);

	}

}
