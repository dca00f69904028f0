/*
 * Runs when the undo animation of a waste-to-board card ends. The first block moves the card value
 * from board slot moveFromIndices[0] into deckOrder and shows it on view 133. Board values except
 * the last five, the foundations, the column tops, deckIndex and deckOrder then reload from the
 * same snapshot. Last, undoCount drops by one and the selection fields reset.
 */
package com.cyrerel.klondike;

/**
 * Undoes a waste-to-board move. The animated card goes back into deckOrder at the previous
 * snapshot's wasteIndex, then the board, foundations and deck reload from that snapshot. This
 * needs undoCount >= 2.
 */
class UndoFromHistoryRunnable implements Runnable {
    final MainActivity activity;

    UndoFromHistoryRunnable(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // A 999 here skips the card hand-back, but the snapshot restore below still runs.
        if (activity.moveFromIndices[0] != 999) {
            activity.cardViews[activity.moveFromIndices[0]].clearAnimation();
            // The face on view 133 is read from the board value before that value is cleared
            // below.
            activity.cardViews[133].setBackgroundResource(activity.baseFaceDrawableIds[activity.cardValues[activity.moveFromIndices[0]]]);
            activity.cardViews[133].bringToFront();
            activity.cardViews[activity.moveFromIndices[0]].setImageResource(0);
            activity.cardViews[133].setImageResource(0);
            // wasteIndex has to be restored from the snapshot before it is used as a deckOrder
            // index.
            activity.wasteIndex = activity.wasteIndexHistory.get(activity.undoCount - 2);
            // The deckOrder loop below then rewrites every entry from the same snapshot, this slot
            // included.
            activity.deckOrder[activity.wasteIndex] = activity.cardValues[activity.moveFromIndices[0]];
            activity.cardValues[activity.moveFromIndices[0]] = 999;
            activity.cardViews[activity.moveFromIndices[0]].setBackgroundResource(0);
        }
        // The last five cardValues entries are skipped. Snapshot k starts at k*length; for
        // example, undoCount 3 reads row 1.
        for (int i = 0; i < activity.cardValues.length - 5; i++) {
            activity.cardValues[i] = activity.cardValuesHistory.get((activity.undoCount - 2) * activity.cardValues.length + i);
            if (activity.cardValues[i] == 999) {
                activity.cardViews[i].setBackgroundResource(0);
            } else {
                activity.cardViews[i].setBackgroundResource(activity.baseFaceDrawableIds[activity.cardValues[i]]);
            }
        }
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
        // deckIndex and deckOrder are both restored before the stock check reads
        // deckOrder[deckIndex].
        activity.deckIndex = activity.deckIndexHistory.get(activity.undoCount - 2);
        for (int i2 = 0; i2 < activity.deckOrder.length; i2++) {
            activity.deckOrder[i2] = activity.deckOrderHistory.get((activity.undoCount - 2) * activity.deckOrder.length + i2);
        }
        // The stock is blank when the card at deckIndex is 999, and shows the card back otherwise.
        if (activity.deckOrder[activity.deckIndex] == 999) {
            activity.stockView.setBackgroundResource(0);
        } else {
            activity.stockView.setBackgroundResource(R.drawable.ura);
        }
        // undoCount falls only after all reads at undoCount-2 are done.
        activity.undoCount--;
        activity.animating = false;
        activity.busy = false;
        for (int i3 = 0; i3 < 133; i3++) {
            activity.cardViews[i3].setImageResource(0);
        }
        activity.animTargetIndex = 999;
        activity.animSourceIndex = 999;
        activity.selectedCard = 999;
        activity.targetCard = 999;
        activity.firstIndex = 999;
        activity.targetSlot = 999;
        activity.moveCount = 0;
        // 999 marks an empty pile slot.
        for (int i4 = 0; i4 < activity.pileSlots.length; i4++) {
            activity.pileSlots[i4] = 999;
        }
        activity.refreshColumnBacks();
        activity.refreshLayers();
    }
}
