/*
 * Ties an animation's end to the next undo step: onAnimationEnd posts undoBatchMoveRunnable
 * through the activity's uiHandler, while start and repeat do nothing, so the undo work itself
 * lives in that runnable.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

/**
 * When the animation ends, this hands off to undoBatchMoveRunnable.
 */
class UndoCardMoveAnimListener implements Animation.AnimationListener {
    /**
     * The only state kept: the activity that owns the handler and the runnable.
     */
    final MainActivity activity;

    UndoCardMoveAnimListener(MainActivity mainActivity) {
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
        // With zero delay, undoBatchMoveRunnable still runs on a later message-loop pass, after this
        // callback has returned.
        activity.uiHandler.postDelayed(activity.undoBatchMoveRunnable, 0L);
    }
}
