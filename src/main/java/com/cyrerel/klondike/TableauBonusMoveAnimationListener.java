/*
 * Waits for its animation to end and then posts tableauBonusMoveTask to the activity's uiHandler,
 * the same hand-off Kumi2CardFirstListener makes; start and repeat callbacks are empty.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class TableauBonusMoveAnimationListener implements Animation.AnimationListener {

	final MainActivity activity;

	TableauBonusMoveAnimationListener(MainActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// A zero delay still queues tableauBonusMoveTask, so it runs after this callback returns.
		activity.uiHandler.postDelayed(activity.tableauBonusMoveTask, 0);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
