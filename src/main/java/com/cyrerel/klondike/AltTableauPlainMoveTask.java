package com.cyrerel.klondike;

/**
 * Commits a move of a board card onto the pile shown by view 136 once the move
 * animation has finished.
 *
 * <p>Like {@link TableauPlainMoveTask}, but it increments {@code kumiCard3} and shows
 * {@code baseFaceDrawableIds[kumi3DSelect]} on view 136.</p>
 *
 * @see AltTableauBonusMoveTask
 * @see TableauPlainMoveTask
 */
class AltTableauPlainMoveTask implements Runnable {

    /** Outer activity reference. */
    final MainActivity activity;

    /**
     * Creates the task bound to the enclosing activity.
     *
     * @param activity the {@link MainActivity} that owns this task
     */
    AltTableauPlainMoveTask(MainActivity activity) { this.activity = activity; }

    /**
     * Commits the board move after the animation.
     *
     * <p>Steps:
     * <ol>
     *   <li>Read the source card index from {@code kumi3DTarget}.</li>
     *   <li>Show the face selected by {@code kumi3DSelect} on view 136.</li>
     *   <li>Mark the source slot in {@code cardValues} as empty.</li>
     *   <li>Store the undo snapshot.</li>
     *   <li>Reset all selection state.</li>
     * </ol>
     * </p>
     */
    @Override public void run() {
        // 999 means no source card, and the method then changes nothing.
        if (activity.kumi3DTarget == 999) return;

        // The index is read once and used for every later access. It must be valid for cardViews
        // and cardValues, and kumi3DSelect must be valid for baseFaceDrawableIds.
        int capturedIndex = activity.kumi3DTarget;
        activity.cardViews[capturedIndex].clearAnimation();
        // Incremented before the snapshot so that kumiCard3History records the new count.
        activity.kumiCard3 = activity.kumiCard3 + 1;
        activity.cardViews[136].setBackgroundResource(activity.baseFaceDrawableIds[activity.kumi3DSelect]);
        activity.cardViews[136].bringToFront();
        // The source view is raised above view 136 until it is cleared.
        activity.cardViews[capturedIndex].bringToFront();
        activity.cardViews[capturedIndex].setImageResource(0);
        // The slot is cleared before the snapshot, so undo holds the board without the card.
        activity.cardValues[capturedIndex] = 999;
        activity.cardViews[capturedIndex].setBackgroundResource(0);
        for (int ci = 0; ci < 133; ci++) activity.cardViews[ci].setImageResource(0);
        // Store the undo snapshot.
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
        // wasteIndex and deckOrder are stored unchanged by this board move.
        activity.wasteIndexHistory.add(activity.undoCount, activity.wasteIndex);
        for (int fi = 0; fi < activity.deckOrder.length; fi++) {
            // Snapshot k of n slots fills indices k*n through k*n + n - 1.
            activity.deckOrderHistory.add(activity.undoCount * activity.deckOrder.length + fi, activity.deckOrder[fi]);
        }
        for (int vi = 0; vi < activity.cardValues.length; vi++) {
            activity.cardValuesHistory.add(activity.undoCount * activity.cardValues.length + vi, activity.cardValues[vi]);
        }
        // Advanced only after all lists are written, because the indices above use the old count.
        activity.undoCount = activity.undoCount + 1;
        activity.refreshColumnBacks();
        // Reset all move-selection state.
        activity.targetCard = 999; activity.firstIndex = 999; activity.targetSlot = 999;
        activity.selectedCard = 999;
        for (int si = 0; si < activity.pileSlots.length; si++) activity.pileSlots[si] = 999;
        activity.busy = false; activity.moveCount = 0; activity.wasteSelected = false;
        activity.kumi1Tap = false; activity.kumi2Tap = false; activity.kumi3Tap = false;
        activity.kumi4Tap = false;
        activity.refreshLayers();
        // Runs only after the snapshot, reset and refresh are complete.
        if (activity.autoCollect) activity.tryAutoMove();
    }
}
