package com.cyrerel.klondike;

import android.view.animation.Animation;

class FirstAnimationEndListener2 implements Animation.AnimationListener {
  final MainActivity activity;

  FirstAnimationEndListener2 (MainActivity activity) {
    this.activity = activity;
  }

  /**
   * A zero delay still queues autoMoveWasteFoundationRunnable on uiHandler, so it runs after this callback returns.
   */
  @Override
  public void onAnimationEnd(Animation animation){
    activity.uiHandler.postDelayed(activity.autoMoveWasteFoundationRunnable, 0L);
  }

  @Override
  public void onAnimationRepeat(Animation arg0){}

  @Override
  public void onAnimationStart(Animation arg0){}
}
