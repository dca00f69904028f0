package com.cyrerel.klondike;

import android.view.animation.Animation;

class WasteToTableauAnimationListener implements Animation.AnimationListener {

	final MainActivity activity;

	WasteToTableauAnimationListener(MainActivity activity) {
		this.activity = activity;

	}

	public void onAnimationEnd(Animation animation) {

		// A zero delay still queues wasteToTableauRunnable, so it runs after this callback returns.
		activity.uiHandler.postDelayed(activity.wasteToTableauRunnable, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
