package com.cyrerel.klondike;

import android.view.animation.Animation;

class ThirdAnimationEndListener implements Animation.AnimationListener {
  final MainActivity activity;

  ThirdAnimationEndListener (MainActivity activity) {
    this.activity = activity;
  }

  /**
   * A zero delay still queues wasteBonusMoveTask on uiHandler, so it runs after this callback returns.
   */
  @Override
  public void onAnimationEnd(Animation arg0) {
    activity.uiHandler.postDelayed(activity.wasteBonusMoveTask, 0L);
  }

  @Override
  public void onAnimationRepeat(Animation arg0){ }

  @Override
  public void onAnimationStart(Animation arg0){ }
}
