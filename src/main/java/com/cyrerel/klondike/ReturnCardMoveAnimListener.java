/*
 * Its only effect is the end-of-animation post of returnMoveRunnable to uiHandler; start and
 * repeat do nothing, and the activity reference is private and fixed at construction.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

/**
 * When the animation ends, returnMoveRunnable is handed to the UI handler.
 */
class ReturnCardMoveAnimListener implements Animation.AnimationListener {
	private final MainActivity activity;

	ReturnCardMoveAnimListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// A zero delay still queues the call until this callback returns.
		activity.uiHandler.postDelayed(activity.returnMoveRunnable, 0);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
