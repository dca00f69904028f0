/*
 * Ignores start and repeat; when its animation ends it posts moveCardsRunnable to the activity's
 * uiHandler, so the next step runs as its own queued message.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class SequenceDownListener implements Animation.AnimationListener {

	final MainActivity activity;

	SequenceDownListener(MainActivity activity) {
		this.activity = activity;

	}

	public void onAnimationEnd(Animation animation) {

		// A zero delay still queues moveCardsRunnable until after this callback completes.
		activity.uiHandler.postDelayed(activity.moveCardsRunnable, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
