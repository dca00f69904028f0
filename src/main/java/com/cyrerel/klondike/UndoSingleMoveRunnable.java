/*
 * Runs when the undo animation of one card from a foundation back to the board ends.
 * animSourceIndex, one of views 134 to 137, picks the foundation whose current value goes into
 * cardValues and onto board view animTargetIndex. Foundations and column tops then reload from the
 * snapshot at undoCount-2, and the foundation views are redrawn. Finally, undoCount drops by one
 * and the selection fields reset. Other board values and deckOrder are not reloaded here.
 */
package com.cyrerel.klondike;

/**
 * This needs undoCount >= 2, and animSourceIndex and animTargetIndex must be valid view indices
 * when it runs.
 */
class UndoSingleMoveRunnable implements Runnable {
    final MainActivity activity;

    UndoSingleMoveRunnable(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // animSourceIndex must still name the animated view here; it is set to 999 near the end.
        activity.cardViews[activity.animSourceIndex].clearAnimation();
        // Views 134..137 pair with kumiCard1..4. Each kumiCardN holds a face index plus one, with
        // 0 meaning empty; for example, 5 shows baseFaceDrawableIds[4]. These reads must come
        // before the restore below overwrites kumiCardN.
        if (activity.animSourceIndex == 134) {
            // Subtracting one stores the plain face index in cardValues, the same scale used to
            // index baseFaceDrawableIds.
            activity.cardValues[activity.animTargetIndex] = activity.kumiCard1 - 1;
            activity.cardViews[activity.animTargetIndex].setBackgroundResource(activity.baseFaceDrawableIds[activity.kumiCard1 - 1]);
        } else if (activity.animSourceIndex == 135) {
            activity.cardValues[activity.animTargetIndex] = activity.kumiCard2 - 1;
            activity.cardViews[activity.animTargetIndex].setBackgroundResource(activity.baseFaceDrawableIds[activity.kumiCard2 - 1]);
        } else if (activity.animSourceIndex == 136) {
            activity.cardValues[activity.animTargetIndex] = activity.kumiCard3 - 1;
            activity.cardViews[activity.animTargetIndex].setBackgroundResource(activity.baseFaceDrawableIds[activity.kumiCard3 - 1]);
        } else if (activity.animSourceIndex == 137) {
            activity.cardValues[activity.animTargetIndex] = activity.kumiCard4 - 1;
            activity.cardViews[activity.animTargetIndex].setBackgroundResource(activity.baseFaceDrawableIds[activity.kumiCard4 - 1]);
        }
        // If animSourceIndex is outside 134 to 137, no board slot changes, but this restore still
        // runs. Every read uses undoCount-2, because undoCount is lowered later.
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
        // A nonzero value draws its face on the foundation view. For example, kumiCard2 of 13
        // draws baseFaceDrawableIds[12] on view 135.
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
        // A value of 0 shows the home image, clears the card view and returns the started flag and
        // base to false and 0.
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
        for (int i = 0; i < 133; i++) {
            activity.cardViews[i].setImageResource(0);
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
        for (int i2 = 0; i2 < activity.pileSlots.length; i2++) {
            activity.pileSlots[i2] = 999;
        }
    }
}
