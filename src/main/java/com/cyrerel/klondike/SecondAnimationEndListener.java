package com.cyrerel.klondike;

import android.view.animation.Animation;

class SecondAnimationEndListener implements Animation.AnimationListener {

    final MainActivity activity;
    SecondAnimationEndListener(MainActivity a) { activity = a; }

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
