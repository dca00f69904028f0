/*
 * Links an animation to the next automatic step: on end it hands autoMoveWasteFoundationRunnable
 * to the activity's uiHandler, as Kumi1RestListener also does, while start and repeat callbacks do
 * nothing.
 */
package com.cyrerel.klondike;

import android.view.animation.Animation;

class AutoMoveWasteFoundationAnimationListener implements Animation.AnimationListener {
  final MainActivity activity;

  AutoMoveWasteFoundationAnimationListener (MainActivity activity) {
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
  public void onAnimationRepeat(Animation animation){}

  @Override
  public void onAnimationStart(Animation animation){}
}
