/*
 * Runs as the last step of a waste-to-board animation. It lands the card on the board, moves the
 * waste pointer to the next remaining card and stores a full snapshot at position undoCount. The
 * snapshot holds foundations, column tops, deckIndex, wasteIndex, deckOrder and cardValues. It
 * then resets the selection fields. The undo runnables read these lists back at undoCount-2, so
 * the set of fields stored here must match what they restore.
 */
package com.cyrerel.klondike;

/**
 * Finishes moving the waste card at deckOrder[wasteIndex] onto board slot wasteToPileIndex+7. It then
 * records the new state as an undo snapshot.
 */
class MoveWasteToTableauRunnable implements Runnable {
    /**
     * Shared game state; every field this runnable reads or writes lives on this activity.
     */
    final MainActivity activity;

    MoveWasteToTableauRunnable(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // View 133 carried the moving card, so its animation is stopped before the board view
        // takes the face.
        activity.cardViews[133].clearAnimation();
        // The board view is at wasteToPileIndex+7, while the image cleared next is at
        // wasteToPileIndex. The face drawn comes from wasteToPileCard, and the value stored comes
        // from deckOrder[wasteIndex].
        activity.cardViews[activity.wasteToPileIndex + 7].setBackgroundResource(activity.baseFaceDrawableIds[activity.wasteToPileCard]);
        activity.cardViews[activity.wasteToPileIndex].setImageResource(0);
        activity.cardValues[activity.wasteToPileIndex + 7] = activity.deckOrder[activity.wasteIndex];
        // Setting the slot to 999 takes the card out of the deck, and the search below skips 999
        // entries.
        activity.deckOrder[activity.wasteIndex] = 999;
        // wasteIndex steps down to the nearest earlier entry that is not 999, and that card's face
        // goes on view 133. If none remain down to index 0, wasteIndex becomes 999 and view 133 is
        // cleared.
        if (activity.wasteIndex > 0) {
            // Example: wasteIndex 5, deckOrder[4] is 999 and deckOrder[3] is 12. The loop passes
            // index 4 and stops at 3, so wasteIndex becomes 3 and view 133 shows face 12.
            for (int i = activity.wasteIndex - 1; i >= 0; i--) {
                if (activity.deckOrder[i] != 999) {
                    activity.wasteIndex = i;
                    activity.cardViews[133].setImageResource(0);
                    activity.cardViews[133].setBackgroundResource(activity.baseFaceDrawableIds[activity.deckOrder[activity.wasteIndex]]);
                    break;
                }
                if (i == 0 && activity.deckOrder[i] == 999) {
                    activity.cardViews[133].setImageResource(0);
                    activity.cardViews[133].setBackgroundResource(0);
                    activity.wasteIndex = 999;
                }
            }
        } else {
            // A wasteIndex of 0 means no earlier slot exists to search.
            activity.wasteIndex = 999;
            activity.cardViews[133].setImageResource(0);
            activity.cardViews[133].setBackgroundResource(0);
        }
        // Clears the image layer of board views 0 to 132; the backgrounds holding card faces stay.
        for (int i2 = 0; i2 < 133; i2++) {
            activity.cardViews[i2].setImageResource(0);
        }
        // Each history list gets this move's value inserted at position undoCount, so entry k of
        // every list belongs to the same snapshot.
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
        // A stored wasteIndex can be 999 when no waste card remains.
        activity.wasteIndexHistory.add(activity.undoCount, activity.wasteIndex);
        // deckOrder is stored flat, and cardValues is stored the same way below. Snapshot k fills
        // positions k*length through k*length+length-1. For example, with 24 entries and undoCount
        // 3, it fills positions 72 through 95.
        for (int i3 = 0; i3 < activity.deckOrder.length; i3++) {
            activity.deckOrderHistory.add((activity.undoCount * activity.deckOrder.length) + i3, activity.deckOrder[i3]);
        }
        for (int i4 = 0; i4 < activity.cardValues.length; i4++) {
            activity.cardValuesHistory.add((activity.undoCount * activity.cardValues.length) + i4, activity.cardValues[i4]);
        }
        // After the increment, undo reads undoCount-2, which is the snapshot stored before this
        // one.
        activity.undoCount++;
        for (int i5 = 0; i5 < 133; i5++) {
            activity.cardViews[i5].setImageResource(0);
        }
        activity.busy = false;
        activity.refreshColumnBacks();
        activity.wasteSelected = false;
        activity.selectedCard = 999;
        activity.targetCard = 999;
        activity.firstIndex = 999;
        activity.targetSlot = 999;
        activity.moveCount = 0;
        // 999 marks an empty pile slot.
        for (int i6 = 0; i6 < activity.pileSlots.length; i6++) {
            activity.pileSlots[i6] = 999;
        }
        activity.moveCount = 0;
        activity.fromBoard = false;
        activity.refreshLayers();
        // The auto-move runs last, after every field is reset and the snapshot is stored.
        if (activity.autoCollect) {
            activity.tryAutoMove();
        }
    }
}
