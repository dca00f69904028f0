/*
 * Passes an animation's end on to an undo step: onAnimationEnd posts undoRestoreRunnable through
 * the activity's uiHandler, and start and repeat are left empty, so every piece of the undo work
 * lives in that runnable.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

/**
 * When the animation ends, this hands off to undoRestoreRunnable.
 */
class UndoRestKumiAnimListener implements Animation.AnimationListener {
    /**
     * The only state kept: the activity that owns the handler and the runnable.
     */
    final MainActivity activity;

    UndoRestKumiAnimListener(MainActivity mainActivity) {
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
        // With zero delay, undoRestoreRunnable runs on a later message-loop pass, after this
        // callback has returned.
        activity.uiHandler.postDelayed(activity.undoRestoreRunnable, 0L);
    }
}
