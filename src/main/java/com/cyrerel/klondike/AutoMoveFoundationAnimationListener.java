/*
 * Links an animation to the next automatic step: on end it hands autoMoveFoundationRunnable to the
 * activity's uiHandler, as Kumi1CardListener also does, while start and repeat do nothing and no
 * state beyond the activity is kept.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class AutoMoveFoundationAnimationListener implements Animation.AnimationListener {
  final MainActivity activity;

  AutoMoveFoundationAnimationListener (MainActivity activity) {
    this.activity = activity;
  }

  /**
   * A zero delay still queues autoMoveFoundationRunnable on uiHandler, so it runs after this callback
   * returns.
   */
  @Override
  public void onAnimationEnd(Animation animation) {
    activity.uiHandler.postDelayed(activity.autoMoveFoundationRunnable, 0L);
  }

  @Override
  public void onAnimationRepeat(Animation animation){ }

  @Override
  public void onAnimationStart(Animation animation){ }
}
