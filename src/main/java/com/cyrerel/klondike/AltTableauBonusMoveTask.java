package com.cyrerel.klondike;

/**
 * Commits a move of a board card onto the pile shown by view 136 once the move
 * animation has finished.
 *
 * <p>The source card is identified by {@code kumi3BTarget}; its value is recorded in
 * {@code kumi3Base} and added to {@code kumiCard3} before its slot is cleared.
 * {@code kumi3Started} is set.</p>
 *
 * @see TableauBonusMoveTask
 * @see AltTableauPlainMoveTask
 */
class AltTableauBonusMoveTask implements Runnable {

    /** Outer activity reference. */
    final MainActivity activity;

    /**
     * Creates the task bound to the enclosing activity.
     *
     * @param activity the {@link MainActivity} that owns this task
     */
    AltTableauBonusMoveTask(MainActivity activity) { this.activity = activity; }

    /**
     * Commits the board move after the animation.
     *
     * <p>Steps:
     * <ol>
     *   <li>Record the moved card's value in {@code kumi3Base}.</li>
     *   <li>Advance {@code kumiCard3} by one plus that value.</li>
     *   <li>Show the face selected by {@code kumi3BSelect} on view 136.</li>
     *   <li>Clear the source card from the data model.</li>
     *   <li>Commit the undo snapshot and reset the selection state.</li>
     * </ol>
     * </p>
     */
    @Override public void run() {
        // Skip while kumi3BTarget holds no selection.
        if (activity.kumi3BTarget == 999) return;

        activity.cardViews[activity.kumi3BTarget].clearAnimation();
        // The card's value is read into kumi3Base and kumiCard3 before its slot is set to 999.
        // Example: a value of 5 with kumiCard3 at 3 gives kumiCard3 9.
        activity.kumi3Started = true;
        // Remember the value of the moved card.
        activity.kumi3Base = activity.cardValues[activity.kumi3BTarget];
        activity.kumiCard3 = activity.kumiCard3 + 1 + activity.cardValues[activity.kumi3BTarget];
        // Show the face selected by kumi3BSelect on view 136.
        activity.cardViews[136].setBackgroundResource(activity.baseFaceDrawableIds[activity.kumi3BSelect]);
        // Unlike the other board tasks, the source view is not raised above the target view here.
        activity.cardViews[136].bringToFront();
        activity.cardViews[activity.kumi3BTarget].setImageResource(0);
        // Mark the source slot as empty.
        activity.cardValues[activity.kumi3BTarget] = 999;
        // cardValues is cleared before the snapshot, so the undo entry holds the board without the
        // card.
        activity.cardViews[activity.kumi3BTarget].setBackgroundResource(0);
        for (int ci = 0; ci < 133; ci++) activity.cardViews[ci].setImageResource(0);
        // wasteSelected is cleared before the snapshot and again in the reset below.
        activity.wasteSelected = false;
        // Commit the undo snapshot.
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
        // kumiCard3 is stored with the card's value already added.
        activity.kumiCard3History.add(activity.undoCount, activity.kumiCard3);
        activity.kumiCard4History.add(activity.undoCount, activity.kumiCard4);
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
        activity.targetCard = 999; activity.firstIndex = 999; activity.targetSlot = 999; activity.selectedCard = 999;
        for (int si = 0; si < activity.pileSlots.length; si++) activity.pileSlots[si] = 999;
        activity.busy = false; activity.moveCount = 0; activity.wasteSelected = false;
        activity.kumi1Tap = false; activity.kumi2Tap = false; activity.kumi3Tap = false;
        activity.kumi4Tap = false;
        activity.refreshLayers();
        // Runs last, after the snapshot and reset, and only when autoCollect is on.
        if (activity.autoCollect) activity.tryAutoMove();
    }
}
