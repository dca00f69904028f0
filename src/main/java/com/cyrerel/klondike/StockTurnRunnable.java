/*
 * Finishes a stock turn once its animation ends. It restores the stock image, paints the new top
 * waste card and the one beneath it, then writes one entry per snapshot into every history list at
 * position undoCount, copying deckOrder and cardValues in flattened form. After that it clears the
 * selection, busy and move fields and may start tryAutoMove. wasteIndex and deckIndex must already
 * describe the turned card, as StockToRestListener's onAnimationStart leaves them.
 */
package com.cyrerel.klondike;

/**
 * Runs after a card is turned from the stock onto the waste. It shows the new waste card, records
 * an undo snapshot, and then resets the move state.
 */
class StockTurnRunnable implements Runnable {
    final MainActivity activity;

    StockTurnRunnable(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // StockToRestListener put the drawn card's face on stockView; clearing that and the
        // animation, then setting ura again, returns the stock view to its ura background.
        activity.stockView.setBackgroundResource(0);
        activity.stockView.clearAnimation();
        activity.stockView.setBackgroundResource(R.drawable.ura);
        // wasteIndex indexes deckOrder. The card at that position is drawn on view 133, which is
        // raised above its neighbours.
        activity.cardViews[133].setBackgroundResource(activity.baseFaceDrawableIds[activity.deckOrder[activity.wasteIndex]]);
        activity.cardViews[133].bringToFront();
        // The view behind it shows the nearest earlier deckOrder entry that is not 999. At
        // position 0 there is no earlier entry, so the view is cleared.
        if (activity.wasteIndex == 0) {
            activity.wasteView.setBackgroundResource(0);
        } else {
            // If every earlier entry is 999 the scan ends at -1 and wasteView keeps its previous
            // image; e.g. wasteIndex 5 with deckOrder[4] == 999 and deckOrder[3] set shows
            // deckOrder[3].
            int i = activity.wasteIndex - 1;
            while (true) {
                if (i >= 0) {
                    if (activity.deckOrder[i] != 999) {
                        activity.wasteView.setBackgroundResource(activity.baseFaceDrawableIds[activity.deckOrder[i]]);
                        break;
                    }
                    i--;
                } else {
                    break;
                }
            }
        }
        activity.cardViews[133].setImageResource(0);
        // Each list gets one entry per snapshot, at position undoCount. add inserts rather than
        // overwrites, so any entries already at or past that index shift up.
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
        activity.deckIndexHistory.add(activity.undoCount, activity.deckIndex);
        // Arrays are stored flattened. Snapshot k occupies k*length through k*length+length-1; for
        // example, k=2 with length 10 uses 20..29.
        for (int i2 = 0; i2 < activity.deckOrder.length; i2++) {
            // These offsets line up only while deckOrder and cardValues keep the same length in
            // every snapshot.
            activity.deckOrderHistory.add((activity.undoCount * activity.deckOrder.length) + i2, activity.deckOrder[i2]);
        }
        for (int i3 = 0; i3 < activity.cardValues.length; i3++) {
            activity.cardValuesHistory.add((activity.undoCount * activity.cardValues.length) + i3, activity.cardValues[i3]);
        }
        // This is incremented only after every list is written. Undo code then reads undoCount-2,
        // which is the snapshot before this one.
        activity.undoCount++;
        activity.stockTurning = false;
        activity.refreshColumnBacks();
        activity.wasteSelected = false;
        // With every pileSlots entry at 999 no run is marked, so CardTouchHandler's drag loop
        // moves no views.
        for (int i4 = 0; i4 < activity.pileSlots.length; i4++) {
            activity.pileSlots[i4] = 999;
        }
        activity.moveCount = 0;
        activity.fromBoard = false;
        // When deckIndex points at a 999 entry, nothing is left to turn, so both stock images are
        // cleared.
        if (activity.deckOrder[activity.deckIndex] == 999) {
            activity.stockView.setBackgroundResource(0);
            activity.drawPileView.setBackgroundResource(0);
        }
        activity.cardViews[133].setImageResource(0);
        // Slots 0 to 132 are the board card views; this clears the image layer on all of them.
        for (int i5 = 0; i5 < 133; i5++) {
            activity.cardViews[i5].setImageResource(0);
        }
        // CardTouchHandler ignores ACTION_DOWN while busy is true, so input resumes from here.
        activity.busy = false;
        activity.wasteSelected = false;
        activity.moveCount = 0;
        // 999 is the no-selection value that CardTouchHandler compares against.
        activity.selectedCard = 999;
        activity.targetCard = 999;
        activity.firstIndex = 999;
        activity.targetSlot = 999;
        activity.refreshLayers();
        // tryAutoMove runs last, so it starts from the reset fields above.
        if (activity.autoCollect) {
            activity.tryAutoMove();
        }
    }
}
