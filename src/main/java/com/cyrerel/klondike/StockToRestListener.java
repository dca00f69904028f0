/*
 * Drives one card from stock to waste in two phases: at animation start it swaps stockView's image
 * for the face at deckOrder[deckIndex] and moves deckIndex on by one, and at the end it hands over
 * to stockTurnRunnable.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class StockToRestListener implements Animation.AnimationListener {

	final MainActivity activity;

	StockToRestListener(MainActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// Zero delay defers stockTurnRunnable until after this callback returns, so it reads
		// wasteIndex as onAnimationStart left it.
		activity.uiHandler.postDelayed(activity.stockTurnRunnable, 0);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	/**
	 * Advances the deck index and shows the newly drawn card on top.
	 */
	@Override
	public void onAnimationStart(Animation animation) {

		activity.stockView.setBackgroundResource(0);
		// wasteIndex takes the old index: with deckIndex 3, deckOrder[3] is shown and deckIndex
		// becomes 4.
		activity.wasteIndex = activity.deckIndex;
		activity.deckIndex++;
		activity.stockView.setBackgroundResource(
				activity.baseFaceDrawableIds[activity.deckOrder[activity.wasteIndex]]);
		activity.cardViews[133].bringToFront();
		// Brought forward last so stockView ends up above cardViews[133].
		activity.stockView.bringToFront();

	}

}
