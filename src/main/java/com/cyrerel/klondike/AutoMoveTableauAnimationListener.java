/*
 * On animation end it posts autoMoveTableauRunnable to the activity's uiHandler, the same runnable
 * Kumi1CardFirstListener posts; the start and repeat callbacks are empty and only the activity
 * reference is stored.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class AutoMoveTableauAnimationListener implements Animation.AnimationListener {

    final MainActivity activity;
    AutoMoveTableauAnimationListener(MainActivity a) { activity = a; }

    public void onAnimationStart(Animation animation) {

    }

    public void onAnimationEnd(Animation animation) {

        // A zero delay still queues autoMoveTableauRunnable on uiHandler, so it runs after this callback
        // returns.
        activity.uiHandler.postDelayed(activity.autoMoveTableauRunnable, 0);

    }

    public void onAnimationRepeat(Animation animation) {

    }

}
