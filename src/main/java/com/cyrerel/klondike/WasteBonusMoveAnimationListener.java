/*
 * Waits for an animation to end and then hands control to wasteBonusMoveTask through the
 * activity's uiHandler; the other two callbacks are empty.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class WasteBonusMoveAnimationListener implements Animation.AnimationListener {
  /**
   * The activity owning the handler and the task.
   */
  final MainActivity activity;

  WasteBonusMoveAnimationListener (MainActivity activity) {
    this.activity = activity;
  }

  /**
   * A zero delay still queues wasteBonusMoveTask on uiHandler, so it runs after this callback returns.
   */
  @Override
  public void onAnimationEnd(Animation animation) {
    activity.uiHandler.postDelayed(activity.wasteBonusMoveTask, 0L);
  }

  @Override
  public void onAnimationRepeat(Animation animation){ }

  @Override
  public void onAnimationStart(Animation animation){ }
}
