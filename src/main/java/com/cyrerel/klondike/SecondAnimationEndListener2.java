package com.cyrerel.klondike;

import android.view.animation.Animation;

class SecondAnimationEndListener2 implements Animation.AnimationListener {
  final MainActivity activity;

  SecondAnimationEndListener2 (MainActivity activity) {
    this.activity = activity;
  }

  /**
   * A zero delay still queues autoMoveFoundationRunnable on uiHandler, so it runs after this callback
   * returns.
   */
  @Override
  public void onAnimationEnd(Animation arg0) {
    activity.uiHandler.postDelayed(activity.autoMoveFoundationRunnable, 0L);
  }

  @Override
  public void onAnimationRepeat(Animation arg0){ }

  @Override
  public void onAnimationStart(Animation arg0){ }
}
