package com.cyrerel.klondike;

import android.view.animation.Animation;

class SecondAnimationEndListener2 implements Animation.AnimationListener {
  final MainActivity activity;

  SecondAnimationEndListener2 (MainActivity activity) {
    this.activity = activity;
  }

  /**
   * A zero delay still queues animationRunnable on uiHandler, so it runs after this callback
   * returns.
   */
  @Override
  public void onAnimationEnd(Animation arg0) {
    activity.uiHandler.postDelayed(activity.animationRunnable, 0L);
  }

  @Override
  public void onAnimationRepeat(Animation arg0){ }

  @Override
  public void onAnimationStart(Animation arg0){ }
}
