package com.cyrerel.klondike;

import android.view.animation.Animation;

/**
 * When the animation ends, this hands off to loadStateRunnable.
 */
class FoundationAnimationEndListener implements Animation.AnimationListener {
    final MainActivity activity;

    FoundationAnimationEndListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // With zero delay, loadStateRunnable runs on a later message-loop pass, after this
        // callback has returned.
        activity.uiHandler.postDelayed(activity.loadStateRunnable, 0L);
    }
}
