package com.cyrerel.klondike;

import android.view.animation.Animation;

class WasteLiftEndListener implements Animation.AnimationListener {

	final MainActivity activity;

	WasteLiftEndListener(MainActivity homeView) {
		this.activity = homeView;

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
