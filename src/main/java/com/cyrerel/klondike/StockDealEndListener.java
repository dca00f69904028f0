package com.cyrerel.klondike;

import android.view.animation.Animation;

class StockDealEndListener implements Animation.AnimationListener {

	final MainActivity activity;

	StockDealEndListener(MainActivity homeView) {
		this.activity = homeView;

	}

	public void onAnimationEnd(Animation animation) {

		// Queued with zero delay, so autoMoveWasteRunnable runs after this animation callback returns.
		activity.uiHandler.postDelayed(activity.autoMoveWasteRunnable, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
