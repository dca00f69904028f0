/*
 * Completes a card's move once its animation has ended: it clears the animation, bumps kumiCard4,
 * shows the kumi4DSelect face on view 137, empties the source slot, writes one undo snapshot into
 * the activity's history lists, then resets the selection fields and busy before refreshing
 * layers. It runs from uiHandler, posted by the matching animation listener, and works only on the
 * activity's shared fields.
 */
package com.cyrerel.klondike;

/**
 * Finishes a move of the card at kumi4DTarget; when that is 999 nothing runs, so busy and the
 * selection keep their values.
 */
class TableauToFoundationNextRunnable implements Runnable {
    final MainActivity activity;
    TableauToFoundationNextRunnable(MainActivity a) { activity = a; }

    public void run() {

        if (activity.kumi4DTarget != 999) {
            // The moving view's animation is cleared here, before the view is re-layered and
            // blanked, so the later steps act on a still view.
            activity.cardViews[activity.kumi4DTarget].clearAnimation();   //アニメーション終了

            // Adds only 1, unlike the ace moves, which also add the card value.
            activity.kumiCard4 = activity.kumiCard4 + 1;

            // The face comes from kumi4DSelect, read before cardValues at kumi4DTarget is set to 999.
            activity.cardViews[137].setBackgroundResource(activity.baseFaceDrawableIds[activity.kumi4DSelect]);
            // Raising 137 first and the source view second leaves the source view above 137 in the
            // stacking order.
            activity.cardViews[137].bringToFront();
            activity.cardViews[activity.kumi4DTarget].bringToFront();
            activity.cardViews[activity.kumi4DTarget].setImageResource(0);

            // 999 is the empty marker, the same one written below into the selection fields and
            // pileSlots.
            activity.cardValues[activity.kumi4DTarget] = 999;
            activity.cardViews[activity.kumi4DTarget].setBackgroundResource(0);

            // Clears views 0 to 132 only; the view at 137 keeps the face set above.
            for (int i = 0; i < 133; i++) {
                activity.cardViews[i].setImageResource(0);   //画像クリア

            }

            // Inserts at undoCount, shifting later entries up; each list needs at least undoCount
            // entries or add throws.
            activity.deckIndexHistory.add(activity.undoCount, activity.deckIndex);
            activity.column0TopHistory.add(activity.undoCount, activity.column0Top);
            activity.column1TopHistory.add(activity.undoCount, activity.column1Top);
            activity.column2TopHistory.add(activity.undoCount, activity.column2Top);
            activity.column3TopHistory.add(activity.undoCount, activity.column3Top);
            activity.column4TopHistory.add(activity.undoCount, activity.column4Top);
            activity.column5TopHistory.add(activity.undoCount, activity.column5Top);

            activity.column6TopHistory.add(activity.undoCount, activity.column6Top);
            activity.kumiCard1History.add(activity.undoCount, activity.kumiCard1);
            activity.kumiCard2History.add(activity.undoCount, activity.kumiCard2);
            activity.kumiCard3History.add(activity.undoCount, activity.kumiCard3);
            activity.kumiCard4History.add(activity.undoCount, activity.kumiCard4);
            activity.wasteIndexHistory.add(activity.undoCount, activity.wasteIndex);
            // Whole arrays go in at undoCount times their length plus i, one block per snapshot.
            for (int i = 0; i < activity.deckOrder.length; i++) {
                activity.deckOrderHistory.add((activity.undoCount * activity.deckOrder.length + i), activity.deckOrder[i]);
            }
            for (int i = 0; i < activity.cardValues.length; i++) {
                activity.cardValuesHistory.add((activity.undoCount * activity.cardValues.length + i), activity.cardValues[i]);

            }

            // Here refreshColumnBacks runs while undoCount still equals the index just written;
            // the other move runnables raise it first.
            activity.refreshColumnBacks();

            // From here the next snapshot writes one index higher; a snapshot written at 3 leaves
            // undoCount at 4 for the next move.
            activity.undoCount = activity.undoCount + 1;

            // 999 means none chosen; all four selection fields drop their pending move here.
            activity.selectedCard = 999;
            activity.targetCard = 999;
            activity.firstIndex = 999;
            activity.targetSlot = 999;

            // Every pileSlots entry is reset as well, whatever the array's length.
            for (int i = 0; i < activity.pileSlots.length; i++) {
                activity.pileSlots[i] = 999;
            }

            // busy is released only after the board, the history and the selection are all
            // updated.
            activity.moveCount = 0;
            activity.busy = false;
            activity.wasteSelected = false;
            activity.kumi1Tap = false;
            activity.kumi2Tap = false;
            activity.kumi3Tap = false;
            activity.kumi4Tap = false;

            // Called once every field above is final, so it works from the finished board.
            activity.refreshLayers();

            // Runs last, after busy and the selection are cleared.
            if (activity.autoCollect) {
                activity.tryAutoMove();

            }
        }
    }
}
