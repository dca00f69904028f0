/*
 * Reverses a step that changed only deck and waste state. It copies one snapshot from the parallel
 * history lists into the foundation, column-top, deckIndex, wasteIndex and deckOrder fields. It
 * then redraws the stock and waste views from the restored deck, lowers undoCount and resets the
 * selection fields. Board cardValues are left as they are.
 */
package com.cyrerel.klondike;

import android.util.Log;

/**
 * Runs once the view 133 animation is over. It restores foundations, column tops and the deck
 * from the snapshot at undoCount-2, then resets the move state. This needs undoCount >= 2.
 */
class RestoreHistoryRunnable implements Runnable {
    final MainActivity activity;

    RestoreHistoryRunnable(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        activity.cardViews[133].clearAnimation();
        // The stock view is raised above the waste view before either is redrawn.
        activity.stockView.bringToFront();
        activity.cardViews[133].setBackgroundResource(0);
        activity.drawPileView.setBackgroundResource(R.drawable.ura);
        // Every read uses undoCount-2. undoCount is lowered only further down, so all reads in
        // this run see the same snapshot.
        activity.kumiCard1 = activity.kumiCard1History.get(activity.undoCount - 2);
        activity.kumiCard2 = activity.kumiCard2History.get(activity.undoCount - 2);
        activity.kumiCard3 = activity.kumiCard3History.get(activity.undoCount - 2);
        activity.kumiCard4 = activity.kumiCard4History.get(activity.undoCount - 2);
        activity.column1Top = activity.column1TopHistory.get(activity.undoCount - 2);
        activity.column2Top = activity.column2TopHistory.get(activity.undoCount - 2);
        activity.column3Top = activity.column3TopHistory.get(activity.undoCount - 2);
        activity.column4Top = activity.column4TopHistory.get(activity.undoCount - 2);
        activity.column5Top = activity.column5TopHistory.get(activity.undoCount - 2);
        activity.column6Top = activity.column6TopHistory.get(activity.undoCount - 2);
        activity.deckIndex = activity.deckIndexHistory.get(activity.undoCount - 2);
        // The stored wasteIndex can be 999 when the waste was empty at snapshot time.
        activity.wasteIndex = activity.wasteIndexHistory.get(activity.undoCount - 2);
        // Writes the restored wasteIndex to the debug log.
        Log.d("DEBUG", "RestOmoteCount=" + activity.wasteIndex);
        // Snapshot k of deckOrder starts at position k*length. For example, with undoCount 4 and
        // 24 entries, positions 48 through 71 are read.
        for (int i = 0; i < activity.deckOrder.length; i++) {
            activity.deckOrder[i] = activity.deckOrderHistory.get((activity.undoCount - 2) * activity.deckOrder.length + i);
        }
        // The stock shows the card back when the card at deckIndex is still present, and is blank
        // when that slot is 999.
        if (activity.deckOrder[activity.deckIndex] != 999) {
            activity.stockView.setBackgroundResource(R.drawable.ura);
        } else {
            activity.stockView.setBackgroundResource(0);
        }
        // The short-circuit || checks for 999 before wasteIndex is used as a deckOrder index,
        // which avoids an out-of-range read.
        if (activity.wasteIndex == 999 || activity.deckOrder[activity.wasteIndex] == 999) {
            activity.cardViews[133].setImageResource(0);
            activity.wasteView.setImageResource(0);
            activity.wasteView.setBackgroundResource(0);
        } else {
            activity.cardViews[133].setBackgroundResource(activity.baseFaceDrawableIds[activity.deckOrder[activity.wasteIndex]]);
        }
        // Nothing is removed from the history lists here; only undoCount falls.
        activity.undoCount--;
        activity.animating = false;
        for (int i2 = 0; i2 < 133; i2++) {
            activity.cardViews[i2].setImageResource(0);
        }
        for (int i3 = 0; i3 < activity.pileSlots.length; i3++) {
            activity.pileSlots[i3] = 999;
        }
        if (activity.deckOrder[activity.deckIndex] == 999) {
            activity.stockView.setBackgroundResource(0);
        }
        activity.cardViews[133].setImageResource(0);
        for (int i4 = 0; i4 < 133; i4++) {
            activity.cardViews[i4].setImageResource(0);
        }
        // The fields below go back to their empty values: 999 for indices and false or 0 for flags
        // and counters.
        activity.busy = false;
        activity.stockView.setBackgroundResource(R.drawable.ura);
        activity.stockTurning = false;
        activity.refreshColumnBacks();
        activity.moveCount = 0;
        activity.fromBoard = false;
        activity.wasteSelected = false;
        activity.moveCount = 0;
        activity.firstIndex = 999;
        activity.targetCard = 999;
        activity.selectedCard = 999;
        activity.targetSlot = 999;
        activity.refreshLayers();
    }
}
