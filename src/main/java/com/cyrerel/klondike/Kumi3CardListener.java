/*
 * Clears the image layer of cardViews[kumi3DTarget] as its animation starts and posts
 * altTableauPlainMoveTask to uiHandler when it ends; AltTableauPlainMoveAnimationListener does the
 * same, and kumi3DTarget must be set beforehand.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class Kumi3CardListener implements Animation.AnimationListener {

	final MainActivity activity;

	Kumi3CardListener(MainActivity activity) {
		this.activity = activity;

	}

	public void onAnimationEnd(Animation animation) {

		// Zero delay still defers altTableauPlainMoveTask until this callback has returned.
		activity.uiHandler.postDelayed(activity.altTableauPlainMoveTask, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

		// kumi3DTarget must be a valid cardViews index at animation start.
		activity.cardViews[activity.kumi3DTarget].setImageResource(0);

	}

}
