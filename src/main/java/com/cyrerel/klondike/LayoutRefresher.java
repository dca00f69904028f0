/*
 * Deals the cards, then records where every card view sits and places the stock, waste and four
 * foundation piles for left- or right-handed play. run reads each card view's edges into the
 * activity's cardLeft/Right/Top/Bottom arrays and the matching return arrays, and sizes the pile
 * views to match card 0. When adCount is 1 it also captures a left-handed and a mirrored
 * right-handed spot for each pile. The stored handedness preference then picks one set of spots,
 * which is applied to the pile views, to five card slots and to both position arrays.
 * refreshLayers, an optional tryAutoMove and changeLayout follow.
 */
package com.cyrerel.klondike;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Holds no state of its own: every value it reads or writes lives on the MainActivity passed in,
 * so a run reshapes that activity's layout and position arrays directly.
 */
class LayoutRefresher implements Runnable {
  /**
   * The activity whose views, position arrays and pile fields run reads and overwrites.
   */
  final MainActivity activity;

  LayoutRefresher (MainActivity activity) {
    this.activity = activity;
  }

  /**
   * Reads positions with getLeft, getRight, getTop and getBottom, which report zero for a view
   * that has not been laid out yet, so this must run after a layout pass for the captured numbers
   * to be real pixel edges.
   */
  @Override
  public void run() {
    // Dealing happens before any edge is read, so every position captured below is taken after
    // dealCards returns.
    activity.dealCards();

    // Fills the edge arrays by index, one entry per card view, so cardRight, cardLeft, cardTop and
    // cardBottom must each be at least as long as cardViews. Each value is in the parent's
    // coordinates.
    for (int k = 0; k < activity.cardViews.length; k++) {
      activity.cardRight[k] = activity.cardViews[k].getRight();
      activity.cardLeft[k] = activity.cardViews[k].getLeft();
      activity.cardTop[k] = activity.cardViews[k].getTop();
      activity.cardBottom[k] = activity.cardViews[k].getBottom();
    }


    // A second copy of the same edges into the return set, so both sets start out equal.
    for (int k = 0; k < activity.cardViews.length; k++) {
      int m = activity.cardViews[k].getRight();
      int n = activity.cardViews[k].getLeft();
      int o = activity.cardViews[k].getTop();
      int p = activity.cardViews[k].getBottom();

      activity.returnRight[k] = m;
      activity.returnLeft[k] = n;
      activity.returnTop[k] = o;
      activity.returnBottom[k] = p;
    }

    // Logs only the first two cards, which needs cardViews to hold at least two views.
    Log.d("FIRST", "UserRightX[0]="+activity.cardRight[0]);
    Log.d("FIRST", "UserUserLeftX[0]="+activity.cardLeft[0]);
    Log.d("FIRST", "UserTopY[0]="+activity.cardTop[0]);
    Log.d("FIRST", "UserBottomY[0]="+activity.cardBottom[0]);
    Log.d("FIRST", "UserRightX[1]="+activity.cardRight[1]);
    Log.d("FIRST", "UserUserLeftX[1]="+activity.cardLeft[1]);
    Log.d("FIRST", "UserTopY[1]="+activity.cardTop[1]);
    Log.d("FIRST", "UserBottomY[1]="+activity.cardBottom[1]);

    // Card size comes from card 0 alone: with left 10, right 110, top 200 and bottom 340 this
    // gives cardWidth 100 and cardHeight 140, and every pile below is sized to match.
    activity.cardWidth = activity.cardRight[0] - activity.cardLeft[0];
    activity.cardHeight = activity.cardBottom[0] - activity.cardTop[0];
    // extraValue holds the board's height in pixels, bottom minus top.
    activity.extraValue = activity.boardLayout.getBottom() - activity.boardLayout.getTop();

    // The same width and height as the two fields above, held as ints so they can go straight into
    // LayoutParams.
    int widthUser  = activity.cardRight[0] - activity.cardLeft[0];
    int heightUser = activity.cardBottom[0] - activity.cardTop[0];

    Log.d("FIRST", "widthUser="+activity.cardWidth);
    Log.d("FIRST", "heightUser="+activity.cardHeight);

    // Writes width and height into each pile view's existing LayoutParams object in place, so the
    // foundations, waste and draw pile all take card 0's size on their next layout.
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

      // Runs only when adCount is exactly 1; any other value leaves every left and right pile
      // field as it was, so later runs reuse positions captured earlier. The edges read here are
      // the views' current laid-out ones, not the sizes just written above, which only take effect
      // on a later layout.
      activity.leftStockRight = activity.drawPileView.getRight();
      activity.leftStockLeft = activity.drawPileView.getLeft();
      activity.leftStockTop = activity.drawPileView.getTop();
      activity.leftStockBottom = activity.drawPileView.getBottom();

      Log.d("Left_UraRightX","Left_UraRightX="+activity.leftStockRight);

      // The left-handed waste spot is the waste view's own position.
      activity.leftWasteRight = activity.wasteView.getRight();
      activity.leftWasteLeft = activity.wasteView.getLeft();
      activity.leftWasteTop = activity.wasteView.getTop();
      activity.leftWasteBottom = activity.wasteView.getBottom();
      Log.d("Left_OmoteRightX","Left_OmoteRightX="+activity.leftWasteRight);

      // Each left-handed foundation spot is its own foundation view's position, so left-handed
      // play keeps the foundation row where the layout put it.
      activity.leftFoundation1Right = activity.foundationView1.getRight();
      activity.leftFoundation1Left = activity.foundationView1.getLeft();
      activity.leftFoundation1Top = activity.foundationView1.getTop();
      activity.leftFoundation1Bottom = activity.foundationView1.getBottom();
      Log.d("Left_Kumi1RightX","Left_Kumi1RightX="+activity.leftFoundation1Right);

      activity.leftFoundation2Right = activity.foundationView2.getRight();
      activity.leftFoundation2Left = activity.foundationView2.getLeft();
      activity.leftFoundation2Top = activity.foundationView2.getTop();
      activity.leftFoundation2Bottom = activity.foundationView2.getBottom();

      activity.leftFoundation3Right = activity.foundationView3.getRight();
      activity.leftFoundation3Left = activity.foundationView3.getLeft();
      activity.leftFoundation3Top = activity.foundationView3.getTop();
      activity.leftFoundation3Bottom = activity.foundationView3.getBottom();

      activity.leftFoundation4Right = activity.foundationView4.getRight();
      activity.leftFoundation4Left = activity.foundationView4.getLeft();
      activity.leftFoundation4Top = activity.foundationView4.getTop();
      activity.leftFoundation4Bottom = activity.foundationView4.getBottom();

      // The right-handed stock takes foundationView4's spot, so stock and foundation 4 trade sides
      // when handedness flips.
      activity.rightStockRight = activity.foundationView4.getRight();
      activity.rightStockLeft = activity.foundationView4.getLeft();
      activity.rightStockTop = activity.foundationView4.getTop();
      activity.rightStockBottom = activity.foundationView4.getBottom();

      // These copy the fields filled from foundationView3 a few lines up, so the right-handed
      // waste lands exactly on foundation 3's left-handed spot.
      activity.rightWasteRight   = activity.leftFoundation3Right;
      activity.rightWasteLeft   = activity.leftFoundation3Left;
      activity.rightWasteTop    = activity.leftFoundation3Top;
      activity.rightWasteBottom = activity.leftFoundation3Bottom;

      // Right-handed foundation 1 keeps foundationView1's position. Foundations 2–4 take the spots
      // of right2View, wasteView and drawPileView.
      activity.rightFoundation1Right = activity.foundationView1.getRight();
      activity.rightFoundation1Left = activity.foundationView1.getLeft();
      activity.rightFoundation1Top = activity.foundationView1.getTop();
      activity.rightFoundation1Bottom = activity.foundationView1.getBottom();

      activity.rightFoundation2Right = activity.right2View.getRight();
      activity.rightFoundation2Left = activity.right2View.getLeft();
      activity.rightFoundation2Top = activity.right2View.getTop();
      activity.rightFoundation2Bottom = activity.right2View.getBottom();

      activity.rightFoundation3Right = activity.wasteView.getRight();
      activity.rightFoundation3Left = activity.wasteView.getLeft();
      activity.rightFoundation3Top = activity.wasteView.getTop();
      activity.rightFoundation3Bottom = activity.wasteView.getBottom();

      activity.rightFoundation4Right = activity.drawPileView.getRight();
      activity.rightFoundation4Left = activity.drawPileView.getLeft();
      activity.rightFoundation4Top = activity.drawPileView.getTop();
      activity.rightFoundation4Bottom = activity.drawPileView.getBottom();
    }

    // The preferences file and the key are both named prefLeft.
    SharedPreferences pref = activity.getSharedPreferences("prefLeft", Context.MODE_PRIVATE);

    // A missing key falls back to the current isLeftHanded value, so without a stored choice the
    // handedness stays as it already was.
    activity.isLeftHanded = pref.getBoolean("prefLeft", activity.isLeftHanded);

    // Each branch builds new FrameLayout params for the piles from one position set (left or
    // right) and then writes the same set into slots 133 to 137 of both position arrays.
    if (activity.isLeftHanded) {
      // The toggle button's image shows which hand is active.
      activity.leftRightButton.setImageResource(R.drawable.left);

      // Each pile gets fresh params of card size, with leftMargin set to the left edge, topMargin
      // to the top edge and rightMargin to the right edge; the bottom margin is not set. With
      // leftStockLeft 20 and leftStockTop 30 the stock sits 20 px in and 30 px down at 100 by 140.
      // The int casts drop any fraction in the card size.
      FrameLayout.LayoutParams paramsStockPile = new FrameLayout.LayoutParams((int)activity.cardWidth, (int)activity.cardHeight);
      paramsStockPile.leftMargin = activity.leftStockLeft;
      paramsStockPile.rightMargin = activity.leftStockRight;
      paramsStockPile.topMargin = activity.leftStockTop;
      // Setting new params replaces the view's old ones, including the width and height written
      // earlier.
      activity.stockView.setLayoutParams(paramsStockPile);

      FrameLayout.LayoutParams paramsWastePile = new FrameLayout.LayoutParams((int)activity.cardWidth, (int)activity.cardHeight);
      paramsWastePile.leftMargin = activity.leftWasteLeft;
      paramsWastePile.rightMargin = activity.leftWasteRight;
      paramsWastePile.topMargin = activity.leftWasteTop;
      // Card slot 133 is placed on the waste spot, the same one given to wasteView below.
      activity.cardViews[133].setLayoutParams(paramsWastePile);

      FrameLayout.LayoutParams paramsFoundation1 = new FrameLayout.LayoutParams((int)activity.cardWidth, (int)activity.cardHeight);
      paramsFoundation1.leftMargin = activity.leftFoundation1Left;
      paramsFoundation1.rightMargin = activity.leftFoundation1Right;
      paramsFoundation1.topMargin = activity.leftFoundation1Top;
      // The last four card views go to foundations 1 to 4 in order, indexed from the end of the
      // array as length minus 4 through length minus 1.
      activity.cardViews[activity.cardViews.length - 4].setLayoutParams(paramsFoundation1);

      FrameLayout.LayoutParams paramsFoundation2 = new FrameLayout.LayoutParams((int) activity.cardWidth, (int)activity.cardHeight);
      paramsFoundation2.leftMargin = activity.leftFoundation2Left;
      paramsFoundation2.rightMargin = activity.leftFoundation2Right;
      paramsFoundation2.topMargin = activity.leftFoundation2Top;
      activity.cardViews[activity.cardViews.length - 3].setLayoutParams(paramsFoundation2);

      FrameLayout.LayoutParams paramsFoundation3 = new FrameLayout.LayoutParams((int)activity.cardWidth, (int)activity.cardHeight);
      paramsFoundation3.leftMargin = activity.leftFoundation3Left;
      paramsFoundation3.rightMargin = activity.leftFoundation3Right;
      paramsFoundation3.topMargin = activity.leftFoundation3Top;
      activity.cardViews[activity.cardViews.length - 2].setLayoutParams(paramsFoundation3);

      FrameLayout.LayoutParams paramsFoundation4 = new FrameLayout.LayoutParams((int)activity.cardWidth, (int)activity.cardHeight);
      paramsFoundation4.leftMargin = activity.leftFoundation4Left;
      paramsFoundation4.rightMargin = activity.leftFoundation4Right;
      paramsFoundation4.topMargin = activity.leftFoundation4Top;
      activity.cardViews[activity.cardViews.length - 1].setLayoutParams(paramsFoundation4);

      // This second group moves the pile views themselves, so stockView and drawPileView end up on
      // the same spot, and each foundation view shares its spot with the card view placed above.
      FrameLayout.LayoutParams paramsStockPile2 = new FrameLayout.LayoutParams((int)activity.cardWidth, (int)activity.cardHeight);
      paramsStockPile2.leftMargin = activity.leftStockLeft;
      paramsStockPile2.rightMargin = activity.leftStockRight;
      paramsStockPile2.topMargin = activity.leftStockTop;
      activity.drawPileView.setLayoutParams(paramsStockPile2);

      FrameLayout.LayoutParams paramsWastePile2 = new FrameLayout.LayoutParams((int)activity.cardWidth, (int)activity.cardHeight);
      paramsWastePile2.leftMargin = activity.leftWasteLeft;
      paramsWastePile2.rightMargin = activity.leftWasteRight;
      paramsWastePile2.topMargin = activity.leftWasteTop;
      activity.wasteView.setLayoutParams(paramsWastePile2);

      FrameLayout.LayoutParams paramsFoundation1_2 = new FrameLayout.LayoutParams((int)activity.cardWidth, (int)activity.cardHeight);
      paramsFoundation1_2.leftMargin = activity.leftFoundation1Left;
      paramsFoundation1_2.rightMargin = activity.leftFoundation1Right;
      paramsFoundation1_2.topMargin = activity.leftFoundation1Top;
      activity.foundationView1.setLayoutParams(paramsFoundation1_2);

      FrameLayout.LayoutParams paramsFoundation2_2 = new FrameLayout.LayoutParams((int) activity.cardWidth, (int)activity.cardHeight);
      paramsFoundation2_2.leftMargin = activity.leftFoundation2Left;
      paramsFoundation2_2.rightMargin = activity.leftFoundation2Right;
      paramsFoundation2_2.topMargin = activity.leftFoundation2Top;
      activity.foundationView2.setLayoutParams(paramsFoundation2_2);

      FrameLayout.LayoutParams paramsFoundation3_2 = new FrameLayout.LayoutParams((int)activity.cardWidth, (int)activity.cardHeight);
      paramsFoundation3_2.leftMargin = activity.leftFoundation3Left;
      paramsFoundation3_2.rightMargin = activity.leftFoundation3Right;
      paramsFoundation3_2.topMargin = activity.leftFoundation3Top;
      activity.foundationView3.setLayoutParams(paramsFoundation3_2);

      FrameLayout.LayoutParams paramsFoundation4_2 = new FrameLayout.LayoutParams((int)activity.cardWidth, (int)activity.cardHeight);
      paramsFoundation4_2.leftMargin = activity.leftFoundation4Left;
      paramsFoundation4_2.rightMargin = activity.leftFoundation4Right;
      paramsFoundation4_2.topMargin = activity.leftFoundation4Top;
      activity.foundationView4.setLayoutParams(paramsFoundation4_2);

      // Updates fixed slots 133 to 137, which line up with the card views moved above only when
      // cardViews holds 138 entries; the arrays must reach index 137 either way. Every other slot
      // keeps the edges captured at the top of run.
      activity.cardRight[133] = activity.leftWasteRight;
      activity.cardLeft[133] = activity.leftWasteLeft;
      activity.cardTop[133] = activity.leftWasteTop;
      activity.cardBottom[133] = activity.leftWasteBottom;
      activity.cardRight[134] = activity.leftFoundation1Right;
      activity.cardLeft[134] = activity.leftFoundation1Left;
      activity.cardTop[134] = activity.leftFoundation1Top;
      activity.cardBottom[134] = activity.leftFoundation1Bottom;
      activity.cardRight[135] = activity.leftFoundation2Right;
      activity.cardLeft[135] = activity.leftFoundation2Left;
      activity.cardTop[135] = activity.leftFoundation2Top;
      activity.cardBottom[135] = activity.leftFoundation2Bottom;
      activity.cardRight[136] = activity.leftFoundation3Right;
      activity.cardLeft[136] = activity.leftFoundation3Left;
      activity.cardTop[136] = activity.leftFoundation3Top;
      activity.cardBottom[136] = activity.leftFoundation3Bottom;
      activity.cardRight[137] = activity.leftFoundation4Right;
      activity.cardLeft[137] = activity.leftFoundation4Left;
      activity.cardTop[137] = activity.leftFoundation4Top;
      activity.cardBottom[137] = activity.leftFoundation4Bottom;

      // The return set gets the same numbers, so both sets agree for these slots.
      activity.returnRight[133] = activity.leftWasteRight;
      activity.returnLeft[133] = activity.leftWasteLeft;
      activity.returnTop[133] = activity.leftWasteTop;
      activity.returnBottom[133] = activity.leftWasteBottom;
      activity.returnRight[134] = activity.leftFoundation1Right;
      activity.returnLeft[134] = activity.leftFoundation1Left;
      activity.returnTop[134] = activity.leftFoundation1Top;
      activity.returnBottom[134] = activity.leftFoundation1Bottom;
      activity.returnRight[135] = activity.leftFoundation2Right;
      activity.returnLeft[135] = activity.leftFoundation2Left;
      activity.returnTop[135] = activity.leftFoundation2Top;
      activity.returnBottom[135] = activity.leftFoundation2Bottom;
      activity.returnRight[136] = activity.leftFoundation3Right;
      activity.returnLeft[136] = activity.leftFoundation3Left;
      activity.returnTop[136] = activity.leftFoundation3Top;
      activity.returnBottom[136] = activity.leftFoundation3Bottom;
      activity.returnRight[137] = activity.leftFoundation4Right;
      activity.returnLeft[137] = activity.leftFoundation4Left;
      activity.returnTop[137] = activity.leftFoundation4Top;
      activity.returnBottom[137] = activity.leftFoundation4Bottom;

      // Logs only slot 133 as a check of the value just written.
      Log.d("LEFT", "Return_UserRightX[133]=" + activity.returnRight[133]);
    } else {
      // Right-handed: the stock and waste go to the spots captured from foundationView4 and
      // foundationView3. Foundation 1 stays in place, and foundations 2–4 move to the spots of
      // right2View, wasteView and drawPileView.
      activity.leftRightButton.setImageResource(R.drawable.right);

      // Same params pattern as the left branch, using the right-handed fields, which were captured
      // at the same time as the left ones.
      FrameLayout.LayoutParams paramsStockPile = new FrameLayout.LayoutParams((int) activity.cardWidth, (int)activity.cardHeight);
      paramsStockPile.leftMargin = activity.rightStockLeft;
      paramsStockPile.rightMargin = activity.rightStockRight;
      paramsStockPile.topMargin = activity.rightStockTop;
      activity.stockView.setLayoutParams(paramsStockPile);

      FrameLayout.LayoutParams paramsWastePile = new FrameLayout.LayoutParams((int) activity.cardWidth, (int)activity.cardHeight);
      paramsWastePile.leftMargin = activity.rightWasteLeft;
      paramsWastePile.rightMargin = activity.rightWasteRight;
      paramsWastePile.topMargin = activity.rightWasteTop;
      // Card slot 133 follows the waste to its right-handed spot, which is foundation 3's
      // left-handed position.
      activity.cardViews[133].setLayoutParams(paramsWastePile);

      FrameLayout.LayoutParams paramsFoundation1 = new FrameLayout.LayoutParams((int) activity.cardWidth, (int)activity.cardHeight);
      paramsFoundation1.leftMargin = activity.rightFoundation1Left;
      paramsFoundation1.rightMargin = activity.rightFoundation1Right;
      paramsFoundation1.topMargin = activity.rightFoundation1Top;
      // Foundation 1's card view keeps the same spot in both modes, since rightFoundation1 and
      // leftFoundation1 were both read from foundationView1.
      activity.cardViews[activity.cardViews.length - 4].setLayoutParams(paramsFoundation1);

      FrameLayout.LayoutParams paramsFoundation2 = new FrameLayout.LayoutParams((int) activity.cardWidth, (int)activity.cardHeight);
      paramsFoundation2.leftMargin = activity.rightFoundation2Left;
      paramsFoundation2.rightMargin = activity.rightFoundation2Right;
      paramsFoundation2.topMargin = activity.rightFoundation2Top;
      // Foundation 2's card view takes right2View's spot, a view used for nothing else in this
      // method.
      activity.cardViews[activity.cardViews.length - 3].setLayoutParams(paramsFoundation2);

      FrameLayout.LayoutParams paramsFoundation3 = new FrameLayout.LayoutParams((int) activity.cardWidth, (int)activity.cardHeight);
      paramsFoundation3.leftMargin = activity.rightFoundation3Left;
      paramsFoundation3.rightMargin = activity.rightFoundation3Right;
      paramsFoundation3.topMargin = activity.rightFoundation3Top;
      activity.cardViews[activity.cardViews.length - 2].setLayoutParams(paramsFoundation3);

      FrameLayout.LayoutParams paramsFoundation4 = new FrameLayout.LayoutParams((int) activity.cardWidth, (int)activity.cardHeight);
      paramsFoundation4.leftMargin = activity.rightFoundation4Left;
      paramsFoundation4.rightMargin = activity.rightFoundation4Right;
      paramsFoundation4.topMargin = activity.rightFoundation4Top;
      activity.cardViews[activity.cardViews.length - 1].setLayoutParams(paramsFoundation4);

      // As in the left branch, the draw pile view joins stockView on the stock spot, which here is
      // foundationView4's old position.
      FrameLayout.LayoutParams paramsStockPile2 = new FrameLayout.LayoutParams((int) activity.cardWidth, (int)activity.cardHeight);
      paramsStockPile2.leftMargin = activity.rightStockLeft;
      paramsStockPile2.rightMargin = activity.rightStockRight;
      paramsStockPile2.topMargin = activity.rightStockTop;
      // foundationView4 is moved further down to drawPileView's old spot, so the two swap places.
      activity.drawPileView.setLayoutParams(paramsStockPile2);

      FrameLayout.LayoutParams paramsWastePile2 = new FrameLayout.LayoutParams((int) activity.cardWidth, (int)activity.cardHeight);
      paramsWastePile2.leftMargin = activity.rightWasteLeft;
      paramsWastePile2.rightMargin = activity.rightWasteRight;
      paramsWastePile2.topMargin = activity.rightWasteTop;
      activity.wasteView.setLayoutParams(paramsWastePile2);

      FrameLayout.LayoutParams paramsFoundation1_2 = new FrameLayout.LayoutParams((int)activity.cardWidth, (int)activity.cardHeight);
      paramsFoundation1_2.leftMargin = activity.rightFoundation1Left;
      paramsFoundation1_2.rightMargin = activity.rightFoundation1Right;
      paramsFoundation1_2.topMargin = activity.rightFoundation1Top;
      activity.foundationView1.setLayoutParams(paramsFoundation1_2);

      FrameLayout.LayoutParams paramsFoundation2_2 = new FrameLayout.LayoutParams((int)activity.cardWidth, (int)activity.cardHeight);
      paramsFoundation2_2.leftMargin = activity.rightFoundation2Left;
      paramsFoundation2_2.rightMargin = activity.rightFoundation2Right;
      paramsFoundation2_2.topMargin = activity.rightFoundation2Top;
      activity.foundationView2.setLayoutParams(paramsFoundation2_2);

      FrameLayout.LayoutParams paramsFoundation3_2 = new
              FrameLayout.LayoutParams((int) activity.cardWidth, (int)activity.cardHeight);
      paramsFoundation3_2.leftMargin = activity.rightFoundation3Left;
      paramsFoundation3_2.rightMargin = activity.rightFoundation3Right;
      paramsFoundation3_2.topMargin = activity.rightFoundation3Top;
      activity.foundationView3.setLayoutParams(paramsFoundation3_2);

      FrameLayout.LayoutParams paramsFoundation4_2 = new FrameLayout.LayoutParams((int)activity.cardWidth, (int)activity.cardHeight);
      paramsFoundation4_2.leftMargin = activity.rightFoundation4Left;
      paramsFoundation4_2.rightMargin = activity.rightFoundation4Right;
      paramsFoundation4_2.topMargin = activity.rightFoundation4Top;
      activity.foundationView4.setLayoutParams(paramsFoundation4_2);

      // Fills slots 133 to 137 with the right-handed spots, matching the card views placed above
      // under the same 138-entry assumption.
      activity.cardRight[133] = activity.rightWasteRight;
      activity.cardLeft[133] = activity.rightWasteLeft;
      activity.cardTop[133] = activity.rightWasteTop;
      activity.cardBottom[133] = activity.rightWasteBottom;
      activity.cardRight[134] = activity.rightFoundation1Right;
      activity.cardLeft[134] = activity.rightFoundation1Left;
      activity.cardTop[134] = activity.rightFoundation1Top;
      activity.cardBottom[134] = activity.rightFoundation1Bottom;
      activity.cardRight[135] = activity.rightFoundation2Right;
      activity.cardLeft[135] = activity.rightFoundation2Left;
      activity.cardTop[135] = activity.rightFoundation2Top;
      activity.cardBottom[135] = activity.rightFoundation2Bottom;
      activity.cardRight[136] = activity.rightFoundation3Right;
      activity.cardLeft[136] = activity.rightFoundation3Left;
      activity.cardTop[136] = activity.rightFoundation3Top;
      activity.cardBottom[136] = activity.rightFoundation3Bottom;
      activity.cardRight[137] = activity.rightFoundation4Right;
      activity.cardLeft[137] = activity.rightFoundation4Left;
      activity.cardTop[137] = activity.rightFoundation4Top;
      activity.cardBottom[137] = activity.rightFoundation4Bottom;

      activity.returnRight[133] = activity.rightWasteRight;
      activity.returnLeft[133] = activity.rightWasteLeft;
      activity.returnTop[133] = activity.rightWasteTop;
      activity.returnBottom[133] = activity.rightWasteBottom;
      activity.returnRight[134] = activity.rightFoundation1Right;
      activity.returnLeft[134] = activity.rightFoundation1Left;
      activity.returnTop[134] = activity.rightFoundation1Top;
      // Both position arrays hold identical values for these five slots once this branch ends.
      activity.returnBottom[134] =  activity.rightFoundation1Bottom;
      activity.returnRight[135] = activity.rightFoundation2Right;
      activity.returnLeft[135] = activity.rightFoundation2Left;
      activity.returnTop[135] = activity.rightFoundation2Top;
      activity.returnBottom[135] = activity.rightFoundation2Bottom;
      activity.returnRight[136] = activity.rightFoundation3Right;
      activity.returnLeft[136] = activity.rightFoundation3Left;
      activity.returnTop[136] = activity.rightFoundation3Top;
      activity.returnBottom[136] = activity.rightFoundation3Bottom;
      activity.returnRight[137]   = activity.rightFoundation4Right;
      activity.returnLeft[137] = activity.rightFoundation4Left;
      activity.returnTop[137] = activity.rightFoundation4Top;
      activity.returnBottom[137] = activity.rightFoundation4Bottom;

      // Logs the right-handed value now in slot 133.
      Log.d("RIGHT", "Return_UserRightX[133]=" + activity.returnRight[133]);
    }

    // Layers are refreshed only after both position sets hold the new pile spots, and changeLayout
    // runs last.
    activity.refreshLayers();

    // The automatic move is attempted only when autoCollect is set, after the layers reflect the
    // new pile spots and before changeLayout.
    if (activity.autoCollect) activity.tryAutoMove();

    // changeLayout is called on every run, whether or not positions were captured or a move was
    // tried.
    activity.changeLayout();
  }
}
