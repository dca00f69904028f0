package com.cyrerel.klondike;

import android.view.animation.Animation;

class WasteToPileListener implements Animation.AnimationListener {

	final MainActivity activity;

	WasteToPileListener(MainActivity activity) {
		this.activity = activity;

	}

	public void onAnimationEnd(Animation animation) {

		// Queued with zero delay, so moveWasteToTableauRunnable runs after this animation callback returns.
		activity.uiHandler.postDelayed(activity.moveWasteToTableauRunnable, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
