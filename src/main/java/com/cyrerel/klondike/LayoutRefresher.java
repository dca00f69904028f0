package com.cyrerel.klondike;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Re-measures the card views, sizes the pile views to one card and places the piles for the hand
 * stored in preferences. Every value it reads or writes lives on the activity.
 */
class LayoutRefresher implements Runnable {
  final MainActivity activity;

  LayoutRefresher (MainActivity activity) {
    this.activity = activity;
  }

  /**
   * Reads laid-out bounds, so the numbers are only real once the views have been through a layout
   * pass. Before that, getLeft() and the other edge getters return 0.
   */
  @Override
  public void run() {
    activity.prepareLayout();

    // Snapshot of every card view's edges as they stand now. Slots 133–137 are overwritten further
    // down with the pile spots for the chosen hand.
    for (int k = 0; k < activity.cardViews.length; k++) {
      activity.cardStateA[k] = activity.cardViews[k].getRight();
      activity.cardStartX[k] = activity.cardViews[k].getLeft();
      activity.cardStartY[k] = activity.cardViews[k].getTop();
      activity.cardStateD[k] = activity.cardViews[k].getBottom();
    }


    // A second copy of the same edges into the E/F/G/cardSavedY set, so both sets start out equal.
    for (int k = 0; k < activity.cardViews.length; k++) {
      int m = activity.cardViews[k].getRight();
      int n = activity.cardViews[k].getLeft();
      int o = activity.cardViews[k].getTop();
      int p = activity.cardViews[k].getBottom();

      activity.cardStateE[k] = m;
      activity.cardStateF[k] = n;
      activity.cardStateG[k] = o;
      activity.cardSavedY[k] = p;
    }

    // These logs index 0 and 1, so cardViews must hold at least two views or this throws.
    Log.d("FIRST", "UserRightX[0]="+activity.cardStateA[0]);
    Log.d("FIRST", "UserUserLeftX[0]="+activity.cardStartX[0]);
    Log.d("FIRST", "UserTopY[0]="+activity.cardStartY[0]);
    Log.d("FIRST", "UserBottomY[0]="+activity.cardStateD[0]);
    Log.d("FIRST", "UserRightX[1]="+activity.cardStateA[1]);
    Log.d("FIRST", "UserUserLeftX[1]="+activity.cardStartX[1]);
    Log.d("FIRST", "UserTopY[1]="+activity.cardStartY[1]);
    Log.d("FIRST", "UserBottomY[1]="+activity.cardStateD[1]);

    // Card size comes from view 0 alone and every pile below is sized from it. For example, left
    // 40, right 160, top 100 and bottom 268 give a card of 120 by 168.
    activity.cardWidth2 = activity.cardStateA[0] - activity.cardStartX[0];
    activity.cardHeight2 = activity.cardStateD[0] - activity.cardStartY[0];
    // dealCount2 holds the board's height in pixels, bottom minus top.
    activity.dealCount2 = activity.boardLayout.getBottom() - activity.boardLayout.getTop();

    int widthUser  = activity.cardStateA[0] - activity.cardStartX[0];
    int heightUser = activity.cardStateD[0] - activity.cardStartY[0];

    Log.d("FIRST", "widthUser="+activity.cardWidth2);
    Log.d("FIRST", "heightUser="+activity.cardHeight2);

    // Setting fields on the existing LayoutParams does not request a layout by itself. These sizes
    // apply at the next layout pass.
    activity.foundationView1.getLayoutParams().width = widthUser;
    activity.foundationView1.getLayoutParams().height = heightUser;
    activity.foundationView2.getLayoutParams().width = widthUser;
    activity.foundationView2.getLayoutParams().height = heightUser;
    activity.foundationView3.getLayoutParams().width = widthUser;
    activity.foundationView3.getLayoutParams().height = heightUser;
    activity.foundationView4.getLayoutParams().width = widthUser;
    activity.foundationView4.getLayoutParams().height = heightUser;
    activity.wasteView.getLayoutParams().width = widthUser;
    activity.wasteView.getLayoutParams().height = heightUser;
    activity.drawPileView.getLayoutParams().width = widthUser;
    activity.drawPileView.getLayoutParams().height = heightUser;

    // Capture the pile positions from the current layout
    if (activity.adCount == 1) {

      // Positions are captured only when adCount is 1. Otherwise the values from an earlier run
      // are used below, or 0 if none was ever stored. Each group stores right, left, top, bottom
      // in that order.
      activity.foundationTop1 = activity.drawPileView.getRight();
      activity.foundationTop2 = activity.drawPileView.getLeft();
      activity.cardWidth = activity.drawPileView.getTop();
      activity.cardHeight = activity.drawPileView.getBottom();

      Log.d("Left_UraRightX","Left_UraRightX="+activity.foundationTop1);

      activity.columnTop1 = activity.wasteView.getRight();
      activity.columnTop2 = activity.wasteView.getLeft();
      activity.columnTop3 = activity.wasteView.getTop();
      activity.dragOffsetX = activity.wasteView.getBottom();
      Log.d("Left_OmoteRightX","Left_OmoteRightX="+activity.columnTop1);

      activity.dragOffsetY = activity.foundationView1.getRight();
      activity.leftHandFoundation1Left = activity.foundationView1.getLeft();
      activity.leftHandFoundation1Top = activity.foundationView1.getTop();
      activity.hintIndex = activity.foundationView1.getBottom();
      Log.d("Left_Kumi1RightX","Left_Kumi1RightX="+activity.dragOffsetY);

      activity.hintSource = activity.foundationView2.getRight();
      activity.hintTarget = activity.foundationView2.getLeft();
      activity.leftHandFoundation2Top = activity.foundationView2.getTop();
      activity.leftHandFoundation2Extra = activity.foundationView2.getBottom();

      activity.foundationIndexA = activity.foundationView3.getRight();
      activity.foundationIndexB = activity.foundationView3.getLeft();
      activity.foundationIndexC = activity.foundationView3.getTop();
      activity.foundationIndexD = activity.foundationView3.getBottom();

      activity.leftHandFoundation4Right = activity.foundationView4.getRight();
      activity.leftHandFoundation4Left = activity.foundationView4.getLeft();
      activity.animFrame = activity.foundationView4.getTop();
      activity.animDelay = activity.foundationView4.getBottom();

      // The second capture of foundationView4 feeds the right-handed stock pile.
      activity.animTarget = activity.foundationView4.getRight();
      activity.animSource = activity.foundationView4.getLeft();
      activity.rightHandStockTop = activity.foundationView4.getTop();
      activity.slotCountB = activity.foundationView4.getBottom();

      // The right-handed waste takes foundationView3's position, reusing the values just read.
      activity.rightHandWasteRight   = activity.foundationIndexA;
      activity.rightHandWasteLeft   = activity.foundationIndexB;
      activity.rightHandWasteTop    = activity.foundationIndexC;
      activity.adCounter = activity.foundationIndexD;

      // Right-handed foundation 1 keeps foundationView1's position. Foundations 2–4 take the spots
      // of backView, wasteView and drawPileView.
      activity.adInterval = activity.foundationView1.getRight();
      activity.dealCount = activity.foundationView1.getLeft();
      activity.rightHandFoundation1Top = activity.foundationView1.getTop();
      activity.rightHandFoundation1Extra = activity.foundationView1.getBottom();

      activity.cardSpacing = activity.backView.getRight();
      activity.pileSizeB = activity.backView.getLeft();
      activity.pileSizeC = activity.backView.getTop();
      activity.pileSizeD = activity.backView.getBottom();

      activity.pileSizeE = activity.wasteView.getRight();
      activity.pileSizeF = activity.wasteView.getLeft();
      activity.pileSizeG = activity.wasteView.getTop();
      activity.redealCount = activity.wasteView.getBottom();

      activity.bottomRowCount = activity.drawPileView.getRight();
      activity.loseCount = activity.drawPileView.getLeft();
      activity.bottomRowTotal = activity.drawPileView.getTop();
      activity.moveLimit = activity.drawPileView.getBottom();
    }

    // The preference file and key are both "prefLeft". When the key is absent, the current
    // isLeftHanded value is kept.
    SharedPreferences pref = activity.getSharedPreferences("prefLeft", Context.MODE_PRIVATE);

    activity.isLeftHanded = pref.getBoolean("prefLeft", activity.isLeftHanded);

    // Left-handed: every pile goes back to the spot its own view had when captured. Margins are
    // the captured left, right and top edges, and the size is the card size from view 0.
    if (activity.isLeftHanded) {
      activity.cardBackImage.setImageResource(R.drawable.left);

      // stockView is placed on the same spot as drawPileView.
      FrameLayout.LayoutParams paramsStockPile = new FrameLayout.LayoutParams((int)activity.cardWidth2, (int)activity.cardHeight2);
      paramsStockPile.leftMargin = activity.foundationTop2;
      paramsStockPile.rightMargin = activity.foundationTop1;
      paramsStockPile.topMargin = activity.cardWidth;
      activity.stockView.setLayoutParams(paramsStockPile);

      FrameLayout.LayoutParams paramsWastePile = new FrameLayout.LayoutParams((int)activity.cardWidth2, (int)activity.cardHeight2);
      paramsWastePile.leftMargin = activity.columnTop2;
      paramsWastePile.rightMargin = activity.columnTop1;
      paramsWastePile.topMargin = activity.columnTop3;
      // Index 133 is fixed, while the foundation slots count back from the end. The fixed indices
      // 134–137 written below match length-4 to length-1 only when the array holds 138 views.
      activity.cardViews[133].setLayoutParams(paramsWastePile);

      // Each view gets its own LayoutParams object; sharing one would make a later margin change
      // on one view move the other too.
      FrameLayout.LayoutParams paramsFoundation1 = new FrameLayout.LayoutParams((int)activity.cardWidth2, (int)activity.cardHeight2);
      paramsFoundation1.leftMargin = activity.leftHandFoundation1Left;
      paramsFoundation1.rightMargin = activity.dragOffsetY;
      paramsFoundation1.topMargin = activity.leftHandFoundation1Top;
      activity.cardViews[activity.cardViews.length - 4].setLayoutParams(paramsFoundation1);

      FrameLayout.LayoutParams paramsFoundation2 = new FrameLayout.LayoutParams((int) activity.cardWidth2, (int)activity.cardHeight2);
      paramsFoundation2.leftMargin = activity.hintTarget;
      paramsFoundation2.rightMargin = activity.hintSource;
      paramsFoundation2.topMargin = activity.leftHandFoundation2Top;
      activity.cardViews[activity.cardViews.length - 3].setLayoutParams(paramsFoundation2);

      FrameLayout.LayoutParams paramsFoundation3 = new FrameLayout.LayoutParams((int)activity.cardWidth2, (int)activity.cardHeight2);
      paramsFoundation3.leftMargin = activity.foundationIndexB;
      paramsFoundation3.rightMargin = activity.foundationIndexA;
      paramsFoundation3.topMargin = activity.foundationIndexC;
      activity.cardViews[activity.cardViews.length - 2].setLayoutParams(paramsFoundation3);

      FrameLayout.LayoutParams paramsFoundation4 = new FrameLayout.LayoutParams((int)activity.cardWidth2, (int)activity.cardHeight2);
      paramsFoundation4.leftMargin = activity.leftHandFoundation4Left;
      paramsFoundation4.rightMargin = activity.leftHandFoundation4Right;
      paramsFoundation4.topMargin = activity.animFrame;
      activity.cardViews[activity.cardViews.length - 1].setLayoutParams(paramsFoundation4);

      FrameLayout.LayoutParams paramsStockPile2 = new FrameLayout.LayoutParams((int)activity.cardWidth2, (int)activity.cardHeight2);
      paramsStockPile2.leftMargin = activity.foundationTop2;
      paramsStockPile2.rightMargin = activity.foundationTop1;
      paramsStockPile2.topMargin = activity.cardWidth;
      activity.drawPileView.setLayoutParams(paramsStockPile2);

      FrameLayout.LayoutParams paramsWastePile2 = new FrameLayout.LayoutParams((int)activity.cardWidth2, (int)activity.cardHeight2);
      paramsWastePile2.leftMargin = activity.columnTop2;
      paramsWastePile2.rightMargin = activity.columnTop1;
      paramsWastePile2.topMargin = activity.columnTop3;
      activity.wasteView.setLayoutParams(paramsWastePile2);

      FrameLayout.LayoutParams paramsFoundation1_2 = new FrameLayout.LayoutParams((int)activity.cardWidth2, (int)activity.cardHeight2);
      paramsFoundation1_2.leftMargin = activity.leftHandFoundation1Left;
      paramsFoundation1_2.rightMargin = activity.dragOffsetY;
      paramsFoundation1_2.topMargin = activity.leftHandFoundation1Top;
      activity.foundationView1.setLayoutParams(paramsFoundation1_2);

      FrameLayout.LayoutParams paramsFoundation2_2 = new FrameLayout.LayoutParams((int) activity.cardWidth2, (int)activity.cardHeight2);
      paramsFoundation2_2.leftMargin = activity.hintTarget;
      paramsFoundation2_2.rightMargin = activity.hintSource;
      paramsFoundation2_2.topMargin = activity.leftHandFoundation2Top;
      activity.foundationView2.setLayoutParams(paramsFoundation2_2);

      FrameLayout.LayoutParams paramsFoundation3_2 = new FrameLayout.LayoutParams((int)activity.cardWidth2, (int)activity.cardHeight2);
      paramsFoundation3_2.leftMargin = activity.foundationIndexB;
      paramsFoundation3_2.rightMargin = activity.foundationIndexA;
      paramsFoundation3_2.topMargin = activity.foundationIndexC;
      activity.foundationView3.setLayoutParams(paramsFoundation3_2);

      FrameLayout.LayoutParams paramsFoundation4_2 = new FrameLayout.LayoutParams((int)activity.cardWidth2, (int)activity.cardHeight2);
      paramsFoundation4_2.leftMargin = activity.leftHandFoundation4Left;
      paramsFoundation4_2.rightMargin = activity.leftHandFoundation4Right;
      paramsFoundation4_2.topMargin = activity.animFrame;
      activity.foundationView4.setLayoutParams(paramsFoundation4_2);

      // Saved edges for slots 133–137 are set from the target spots rather than re-read. The moved
      // views keep reporting their old bounds until the next layout pass.
      activity.cardStateA[133] = activity.columnTop1;
      activity.cardStartX[133] = activity.columnTop2;
      activity.cardStartY[133] = activity.columnTop3;
      activity.cardStateD[133] = activity.dragOffsetX;
      activity.cardStateA[134] = activity.dragOffsetY;
      activity.cardStartX[134] = activity.leftHandFoundation1Left;
      activity.cardStartY[134] = activity.leftHandFoundation1Top;
      activity.cardStateD[134] = activity.hintIndex;
      activity.cardStateA[135] = activity.hintSource;
      activity.cardStartX[135] = activity.hintTarget;
      activity.cardStartY[135] = activity.leftHandFoundation2Top;
      activity.cardStateD[135] = activity.leftHandFoundation2Extra;
      activity.cardStateA[136] = activity.foundationIndexA;
      activity.cardStartX[136] = activity.foundationIndexB;
      activity.cardStartY[136] = activity.foundationIndexC;
      activity.cardStateD[136] = activity.foundationIndexD;
      activity.cardStateA[137] = activity.leftHandFoundation4Right;
      activity.cardStartX[137] = activity.leftHandFoundation4Left;
      activity.cardStartY[137] = activity.animFrame;
      activity.cardStateD[137] = activity.animDelay;

      // The E/F/G/cardSavedY set gets the same numbers, so both sets agree for these slots.
      activity.cardStateE[133] = activity.columnTop1;
      activity.cardStateF[133] = activity.columnTop2;
      activity.cardStateG[133] = activity.columnTop3;
      activity.cardSavedY[133] = activity.dragOffsetX;
      activity.cardStateE[134] = activity.dragOffsetY;
      activity.cardStateF[134] = activity.leftHandFoundation1Left;
      activity.cardStateG[134] = activity.leftHandFoundation1Top;
      activity.cardSavedY[134] = activity.hintIndex;
      activity.cardStateE[135] = activity.hintSource;
      activity.cardStateF[135] = activity.hintTarget;
      activity.cardStateG[135] = activity.leftHandFoundation2Top;
      activity.cardSavedY[135] = activity.leftHandFoundation2Extra;
      activity.cardStateE[136] = activity.foundationIndexA;
      activity.cardStateF[136] = activity.foundationIndexB;
      activity.cardStateG[136] = activity.foundationIndexC;
      activity.cardSavedY[136] = activity.foundationIndexD;
      activity.cardStateE[137] = activity.leftHandFoundation4Right;
      activity.cardStateF[137] = activity.leftHandFoundation4Left;
      activity.cardStateG[137] = activity.animFrame;
      activity.cardSavedY[137] = activity.animDelay;

      Log.d("LEFT", "Return_UserRightX[133]=" + activity.cardStateE[133]);
    } else {
      // Right-handed: the stock and waste go to the spots captured from foundationView4 and
      // foundationView3. Foundation 1 stays in place, and foundations 2–4 move to the spots of
      // backView, wasteView and drawPileView.
      activity.cardBackImage.setImageResource(R.drawable.right);

      FrameLayout.LayoutParams paramsStockPile = new FrameLayout.LayoutParams((int) activity.cardWidth2, (int)activity.cardHeight2);
      paramsStockPile.leftMargin = activity.animSource;
      paramsStockPile.rightMargin = activity.animTarget;
      paramsStockPile.topMargin = activity.rightHandStockTop;
      activity.stockView.setLayoutParams(paramsStockPile);

      FrameLayout.LayoutParams paramsWastePile = new FrameLayout.LayoutParams((int) activity.cardWidth2, (int)activity.cardHeight2);
      paramsWastePile.leftMargin = activity.rightHandWasteLeft;
      paramsWastePile.rightMargin = activity.rightHandWasteRight;
      paramsWastePile.topMargin = activity.rightHandWasteTop;
      activity.cardViews[133].setLayoutParams(paramsWastePile);

      FrameLayout.LayoutParams paramsFoundation1 = new FrameLayout.LayoutParams((int) activity.cardWidth2, (int)activity.cardHeight2);
      paramsFoundation1.leftMargin = activity.dealCount;
      paramsFoundation1.rightMargin = activity.adInterval;
      paramsFoundation1.topMargin = activity.rightHandFoundation1Top;
      activity.cardViews[activity.cardViews.length - 4].setLayoutParams(paramsFoundation1);

      FrameLayout.LayoutParams paramsFoundation2 = new FrameLayout.LayoutParams((int) activity.cardWidth2, (int)activity.cardHeight2);
      paramsFoundation2.leftMargin = activity.pileSizeB;
      paramsFoundation2.rightMargin = activity.cardSpacing;
      paramsFoundation2.topMargin = activity.pileSizeC;
      activity.cardViews[activity.cardViews.length - 3].setLayoutParams(paramsFoundation2);

      FrameLayout.LayoutParams paramsFoundation3 = new FrameLayout.LayoutParams((int) activity.cardWidth2, (int)activity.cardHeight2);
      paramsFoundation3.leftMargin = activity.pileSizeF;
      paramsFoundation3.rightMargin = activity.pileSizeE;
      paramsFoundation3.topMargin = activity.pileSizeG;
      activity.cardViews[activity.cardViews.length - 2].setLayoutParams(paramsFoundation3);

      FrameLayout.LayoutParams paramsFoundation4 = new FrameLayout.LayoutParams((int) activity.cardWidth2, (int)activity.cardHeight2);
      paramsFoundation4.leftMargin = activity.loseCount;
      paramsFoundation4.rightMargin = activity.bottomRowCount;
      paramsFoundation4.topMargin = activity.bottomRowTotal;
      activity.cardViews[activity.cardViews.length - 1].setLayoutParams(paramsFoundation4);

      FrameLayout.LayoutParams paramsStockPile2 = new FrameLayout.LayoutParams((int) activity.cardWidth2, (int)activity.cardHeight2);
      paramsStockPile2.leftMargin = activity.animSource;
      paramsStockPile2.rightMargin = activity.animTarget;
      paramsStockPile2.topMargin = activity.rightHandStockTop;
      activity.drawPileView.setLayoutParams(paramsStockPile2);

      FrameLayout.LayoutParams paramsWastePile2 = new FrameLayout.LayoutParams((int) activity.cardWidth2, (int)activity.cardHeight2);
      paramsWastePile2.leftMargin = activity.rightHandWasteLeft;
      paramsWastePile2.rightMargin = activity.rightHandWasteRight;
      paramsWastePile2.topMargin = activity.rightHandWasteTop;
      activity.wasteView.setLayoutParams(paramsWastePile2);

      FrameLayout.LayoutParams paramsFoundation1_2 = new FrameLayout.LayoutParams((int)activity.cardWidth2, (int)activity.cardHeight2);
      paramsFoundation1_2.leftMargin = activity.dealCount;
      paramsFoundation1_2.rightMargin = activity.adInterval;
      paramsFoundation1_2.topMargin = activity.rightHandFoundation1Top;
      activity.foundationView1.setLayoutParams(paramsFoundation1_2);

      FrameLayout.LayoutParams paramsFoundation2_2 = new FrameLayout.LayoutParams((int)activity.cardWidth2, (int)activity.cardHeight2);
      paramsFoundation2_2.leftMargin = activity.pileSizeB;
      paramsFoundation2_2.rightMargin = activity.cardSpacing;
      paramsFoundation2_2.topMargin = activity.pileSizeC;
      activity.foundationView2.setLayoutParams(paramsFoundation2_2);

      FrameLayout.LayoutParams paramsFoundation3_2 = new
              FrameLayout.LayoutParams((int) activity.cardWidth2, (int)activity.cardHeight2);
      paramsFoundation3_2.leftMargin = activity.pileSizeF;
      paramsFoundation3_2.rightMargin = activity.pileSizeE;
      paramsFoundation3_2.topMargin = activity.pileSizeG;
      activity.foundationView3.setLayoutParams(paramsFoundation3_2);

      FrameLayout.LayoutParams paramsFoundation4_2 = new FrameLayout.LayoutParams((int)activity.cardWidth2, (int)activity.cardHeight2);
      paramsFoundation4_2.leftMargin = activity.loseCount;
      paramsFoundation4_2.rightMargin = activity.bottomRowCount;
      paramsFoundation4_2.topMargin = activity.bottomRowTotal;
      activity.foundationView4.setLayoutParams(paramsFoundation4_2);

      // Same rule as the left-handed branch: saved edges are set directly, because the moved views
      // report old bounds until they are laid out again.
      activity.cardStateA[133] = activity.rightHandWasteRight;
      activity.cardStartX[133] = activity.rightHandWasteLeft;
      activity.cardStartY[133] = activity.rightHandWasteTop;
      activity.cardStateD[133] = activity.adCounter;
      activity.cardStateA[134] = activity.adInterval;
      activity.cardStartX[134] = activity.dealCount;
      activity.cardStartY[134] = activity.rightHandFoundation1Top;
      activity.cardStateD[134] = activity.rightHandFoundation1Extra;
      activity.cardStateA[135] = activity.cardSpacing;
      activity.cardStartX[135] = activity.pileSizeB;
      activity.cardStartY[135] = activity.pileSizeC;
      activity.cardStateD[135] = activity.pileSizeD;
      activity.cardStateA[136] = activity.pileSizeE;
      activity.cardStartX[136] = activity.pileSizeF;
      activity.cardStartY[136] = activity.pileSizeG;
      activity.cardStateD[136] = activity.redealCount;
      activity.cardStateA[137] = activity.bottomRowCount;
      activity.cardStartX[137] = activity.loseCount;
      activity.cardStartY[137] = activity.bottomRowTotal;
      activity.cardStateD[137] = activity.moveLimit;

      activity.cardStateE[133] = activity.rightHandWasteRight;
      activity.cardStateF[133] = activity.rightHandWasteLeft;
      activity.cardStateG[133] = activity.rightHandWasteTop;
      activity.cardSavedY[133] = activity.adCounter;
      activity.cardStateE[134] = activity.adInterval;
      activity.cardStateF[134] = activity.dealCount;
      activity.cardStateG[134] = activity.rightHandFoundation1Top;
      activity.cardSavedY[134] =  activity.rightHandFoundation1Extra;
      activity.cardStateE[135] = activity.cardSpacing;
      activity.cardStateF[135] = activity.pileSizeB;
      activity.cardStateG[135] = activity.pileSizeC;
      activity.cardSavedY[135] = activity.pileSizeD;
      activity.cardStateE[136] = activity.pileSizeE;
      activity.cardStateF[136] = activity.pileSizeF;
      activity.cardStateG[136] = activity.pileSizeG;
      activity.cardSavedY[136] = activity.redealCount;
      activity.cardStateE[137]   = activity.bottomRowCount;
      activity.cardStateF[137] = activity.loseCount;
      activity.cardStateG[137] = activity.bottomRowTotal;
      activity.cardSavedY[137] = activity.moveLimit;

      Log.d("RIGHT", "Return_UserRightX[133]=" + activity.cardStateE[133]);
    }

    // Layers are refreshed only after both position sets hold the new pile spots, and finishLayout
    // runs last.
    activity.refreshLayers();

    // Automatic moves run only when autoCollect is on, and only after refreshLayers.
    if (activity.autoCollect) activity.tryAutoMove();

    activity.finishLayout();
  }
}
