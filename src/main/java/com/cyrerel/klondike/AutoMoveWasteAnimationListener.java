/*
 * On animation end it posts autoMoveWasteRunnable to the activity's uiHandler, the same runnable
 * Kumi1RestFirstListener posts; start and repeat are empty and only the activity reference is
 * stored.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class AutoMoveWasteAnimationListener implements Animation.AnimationListener {

    final MainActivity activity;
    AutoMoveWasteAnimationListener(MainActivity a) { activity = a; }

    public void onAnimationStart(Animation animation) {

    }

    public void onAnimationEnd(Animation animation) {

        // A zero delay still queues autoMoveWasteRunnable on uiHandler, so it runs after this callback
        // returns.
        activity.uiHandler.postDelayed(activity.autoMoveWasteRunnable, 0);

    }

    public void onAnimationRepeat(Animation animation) {

    }
}
