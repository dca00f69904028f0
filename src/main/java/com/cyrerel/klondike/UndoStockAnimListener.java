/*
 * Does nothing at an animation's start or repeat; at its end it posts undoRunnable to the
 * activity's uiHandler, which carries out the undo work.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

/**
 * When the animation ends, undoRunnable is handed to the UI handler.
 */
class UndoStockAnimListener implements Animation.AnimationListener {
	/**
	 * Supplies the handler and the runnable; set once.
	 */
	private final MainActivity activity;

	UndoStockAnimListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// A zero delay still queues the call until this callback returns.
		activity.uiHandler.postDelayed(activity.undoRunnable, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
