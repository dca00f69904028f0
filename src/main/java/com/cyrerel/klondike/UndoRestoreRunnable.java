/*
 * Runs when the animation on view animSourceIndex ends. It copies the snapshot at undoCount-2 from
 * the parallel history lists into the scalar fields and deckOrder. The stock view, waste view 133
 * and foundation views 134 to 137 are then redrawn from those values. Foundations that hold 0 are
 * reset. undoCount then falls by one and the selection fields return to 999 or 0.
 */
package com.cyrerel.klondike;

/**
 * Restores foundations, column tops, deckIndex, wasteIndex and deckOrder from the snapshot at
 * undoCount-2. Unlike the batch undo, it leaves the board cardValues untouched. This needs
 * undoCount >= 2.
 */
class UndoRestoreRunnable implements Runnable {
    final MainActivity activity;

    UndoRestoreRunnable(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // animSourceIndex must still name the animated view here; it is set to 999 near the end.
        activity.cardViews[activity.animSourceIndex].clearAnimation();
        // Every read uses undoCount-2, because undoCount is lowered only after the restore.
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
        activity.wasteIndex = activity.wasteIndexHistory.get(activity.undoCount - 2);
        // Snapshot k of deckOrder starts at position k*length; for example, undoCount 2 reads
        // positions 0 through length-1.
        for (int i = 0; i < activity.deckOrder.length; i++) {
            activity.deckOrder[i] = activity.deckOrderHistory.get((activity.undoCount - 2) * activity.deckOrder.length + i);
        }
        // The stock shows the card back while the card at deckIndex is present, and is blank when
        // that slot is 999.
        if (activity.deckOrder[activity.deckIndex] != 999) {
            activity.stockView.setBackgroundResource(R.drawable.ura);
        } else {
            activity.stockView.setBackgroundResource(0);
        }
        // View 133 shows the waste card at wasteIndex when that slot is not 999, and else nothing.
        if (activity.deckOrder[activity.wasteIndex] != 999) {
            activity.cardViews[133].setBackgroundResource(activity.baseFaceDrawableIds[activity.deckOrder[activity.wasteIndex]]);
        } else {
            activity.cardViews[133].setImageResource(0);
            activity.cardViews[133].setBackgroundResource(0);
        }
        // A kumiCard value is a face index plus one, with 0 meaning empty. For example, kumiCard3
        // of 1 draws baseFaceDrawableIds[0] on view 136.
        if (activity.kumiCard1 != 0) {
            activity.cardViews[134].setBackgroundResource(activity.baseFaceDrawableIds[activity.kumiCard1 - 1]);
        }
        if (activity.kumiCard2 != 0) {
            activity.cardViews[135].setBackgroundResource(activity.baseFaceDrawableIds[activity.kumiCard2 - 1]);
        }
        if (activity.kumiCard3 != 0) {
            activity.cardViews[136].setBackgroundResource(activity.baseFaceDrawableIds[activity.kumiCard3 - 1]);
        }
        if (activity.kumiCard4 != 0) {
            activity.cardViews[137].setBackgroundResource(activity.baseFaceDrawableIds[activity.kumiCard4 - 1]);
        }
        // An empty foundation shows the home image, its card view is cleared, and its started flag
        // and base return to false and 0.
        if (activity.kumiCard1 == 0) {
            activity.foundationView1.setBackgroundResource(R.drawable.home);
            activity.cardViews[134].setBackgroundResource(0);
            activity.kumi1Started = false;
            activity.kumi1Base = 0;
        }
        if (activity.kumiCard2 == 0) {
            activity.foundationView2.setBackgroundResource(R.drawable.home);
            activity.cardViews[135].setBackgroundResource(0);
            activity.kumi2Started = false;
            activity.kumi2Base = 0;
        }
        if (activity.kumiCard3 == 0) {
            activity.foundationView3.setBackgroundResource(R.drawable.home);
            activity.cardViews[136].setBackgroundResource(0);
            activity.kumi3Started = false;
            activity.kumi3Base = 0;
        }
        if (activity.kumiCard4 == 0) {
            activity.foundationView4.setBackgroundResource(R.drawable.home);
            activity.cardViews[137].setBackgroundResource(0);
            activity.kumi4Started = false;
            activity.kumi4Base = 0;
        }
        // undoCount falls only after every snapshot read is done.
        activity.undoCount--;
        activity.animating = false;
        for (int i2 = 0; i2 < 133; i2++) {
            activity.cardViews[i2].setImageResource(0);
        }
        activity.busy = false;
        // The animation and selection indices return to 999, their empty marker.
        activity.animTargetIndex = 999;
        activity.animSourceIndex = 999;
        activity.selectedCard = 999;
        activity.targetCard = 999;
        activity.firstIndex = 999;
        activity.targetSlot = 999;
        activity.moveCount = 0;
        // Both refresh calls run before pileSlots are reset below, so they see the old pileSlots
        // values.
        activity.refreshColumnBacks();
        activity.refreshLayers();
        // 999 marks an empty pile slot.
        for (int i3 = 0; i3 < activity.pileSlots.length; i3++) {
            activity.pileSlots[i3] = 999;
        }
    }
}
