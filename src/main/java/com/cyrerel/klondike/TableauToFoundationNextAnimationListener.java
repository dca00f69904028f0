/*
 * Blanks the image of cardViews[kumi4DTarget] as an animation begins and, once it ends, queues
 * tableauToFoundationNextRunnable on uiHandler to finish the move; neither callback keeps state of
 * its own, and both reach the shared fields through one activity.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class TableauToFoundationNextAnimationListener implements Animation.AnimationListener {

	/**
	 * Holds the handler, views and index that both callbacks read.
	 */
	final MainActivity activity;

	TableauToFoundationNextAnimationListener(MainActivity activity) {
		this.activity = activity;

	}

	/**
	 * Hands off to tableauToFoundationNextRunnable once the animation ends.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {

		// Zero delay still defers the runnable until this callback has returned.
		activity.uiHandler.postDelayed(activity.tableauToFoundationNextRunnable, 0);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	/**
	 * Blanks the card view's image when the animation starts.
	 */
	@Override
	public void onAnimationStart(Animation animation) {

		// kumi4DTarget must be a valid cardViews index when the animation starts.
		activity.cardViews[activity.kumi4DTarget].setImageResource(0);

	}

}
