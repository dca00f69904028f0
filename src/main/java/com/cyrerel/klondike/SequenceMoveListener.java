/*
 * Ignores start and repeat; when its animation ends it posts moveCardsAltRunnable to the
 * activity's uiHandler, so the next step runs as its own queued message.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class SequenceMoveListener implements Animation.AnimationListener {

	final MainActivity activity;

	SequenceMoveListener(MainActivity activity) {
		this.activity = activity;

	}

	public void onAnimationEnd(Animation animation) {

		// A zero delay still queues moveCardsAltRunnable until after this callback completes.
		activity.uiHandler.postDelayed(activity.moveCardsAltRunnable, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
