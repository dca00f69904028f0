/*
 * Runs when the animation of a multi-card undo ends. Up to 13 animated cards are first landed from
 * moveFromIndices[i] onto moveToIndices[i]. All board values except the last five, the foundations
 * and the column tops are then overwritten from the snapshot at undoCount-2. The foundation views
 * are redrawn from those values. Finally, undoCount drops by one and the selection fields reset.
 */
package com.cyrerel.klondike;

/**
 * This needs undoCount >= 2, because every history read is at undoCount-2.
 */
class UndoBatchMoveRunnable implements Runnable {
    final MainActivity activity;

    UndoBatchMoveRunnable(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Pairs are handled in order 0 to 12, and a source of 999 skips that pair. For example,
        // sources {40, 41, 999, ...} move two cards.
        for (int i = 0; i < 13; i++) {
            if (activity.moveFromIndices[i] != 999) {
                activity.cardViews[activity.moveFromIndices[i]].clearAnimation();
                // The face is drawn from the source value before that value is moved and set to
                // 999 below.
                activity.cardViews[activity.moveToIndices[i]].setBackgroundResource(activity.baseFaceDrawableIds[activity.cardValues[activity.moveFromIndices[i]]]);
                activity.cardViews[activity.moveFromIndices[i]].setImageResource(0);
                activity.cardViews[activity.moveToIndices[i]].setImageResource(0);
                activity.cardValues[activity.moveToIndices[i]] = activity.cardValues[activity.moveFromIndices[i]];
                activity.cardValues[activity.moveFromIndices[i]] = 999;
                activity.cardViews[activity.moveFromIndices[i]].setBackgroundResource(0);
            }
        }
        // The loop stops at length-5, so the last five cardValues entries keep their current
        // values. Snapshot k starts at k*length; for example, undoCount 3 reads row 1.
        for (int i2 = 0; i2 < activity.cardValues.length - 5; i2++) {
            activity.cardValues[i2] = activity.cardValuesHistory.get((activity.undoCount - 2) * activity.cardValues.length + i2);
            // A 999 entry clears the view. Any other value indexes baseFaceDrawableIds directly.
            if (activity.cardValues[i2] == 999) {
                activity.cardViews[i2].setBackgroundResource(0);
            } else {
                activity.cardViews[i2].setBackgroundResource(activity.baseFaceDrawableIds[activity.cardValues[i2]]);
            }
        }
        // These reads also use undoCount-2, because undoCount is lowered only after the restore.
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
        // A kumiCard value is a face index plus one, with 0 meaning empty. For example, kumiCard1
        // of 5 draws baseFaceDrawableIds[4] on view 134.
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
        // and base go back to false and 0.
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
        for (int i3 = 0; i3 < 133; i3++) {
            activity.cardViews[i3].setImageResource(0);
        }
        // The animation and selection indices return to 999, their empty marker.
        activity.animTargetIndex = 999;
        activity.animSourceIndex = 999;
        activity.selectedCard = 999;
        activity.targetCard = 999;
        activity.firstIndex = 999;
        activity.targetSlot = 999;
        activity.moveCount = 0;
        activity.busy = false;
        // 999 marks an empty pile slot.
        for (int i4 = 0; i4 < activity.pileSlots.length; i4++) {
            activity.pileSlots[i4] = 999;
        }
        activity.refreshColumnBacks();
        activity.refreshLayers();
    }
}
