package com.cyrerel.klondike;

/**
 * Commits a move of a board card onto the pile shown by view 135 once the move
 * animation has finished.
 *
 * <p>The source card is identified by {@code kumi2BTarget}; its value is recorded in
 * {@code kumi2Base} and added to {@code kumiCard2} before its slot is cleared.
 * {@code kumi2Started} is set.</p>
 *
 * @see TableauPlainMoveTask
 */
class TableauBonusMoveTask implements Runnable {

    /** Outer activity reference. */
    final MainActivity activity;

    /**
     * Creates the task bound to the enclosing activity.
     *
     * @param activity the {@link MainActivity} that owns this task
     */
    TableauBonusMoveTask(MainActivity activity) { this.activity = activity; }

    /**
     * Commits the board move after the animation completes.
     *
     * <p>Steps:
     * <ol>
     *   <li>Record the moved card's value in {@code kumi2Base}.</li>
     *   <li>Advance {@code kumiCard2} by one plus that value.</li>
     *   <li>Show the chosen face on view 135.</li>
     *   <li>Clear the source card from the data model ({@code cardValues}).</li>
     *   <li>Commit the undo snapshot.</li>
     *   <li>Reset the selection state.</li>
     * </ol>
     * </p>
     */
    @Override public void run() {
        // Do nothing if no source card was selected for this move.
        if (activity.kumi2BTarget == 999) return;

        // Remove the animation from the source view.
        activity.cardViews[activity.kumi2BTarget].clearAnimation();
        // The card's value is read into kumi2Base and kumiCard2 before its cardValues slot is set to
        // 999 below, or both would pick up 999. Example: a value of 4 with kumiCard2 at 6 gives
        // kumiCard2 11.
        activity.kumi2Started = true;
        // Remember the value of the moved card.
        activity.kumi2Base = activity.cardValues[activity.kumi2BTarget];
        // Advance the counter by one plus the moved card's value.
        activity.kumiCard2 = activity.kumiCard2 + 1 + activity.cardValues[activity.kumi2BTarget];
        // Show the chosen face on view 135.
        activity.cardViews[135].setBackgroundResource(activity.baseFaceDrawableIds[activity.kumi2BSelect]);
        activity.cardViews[135].bringToFront();
        // The source view is raised after view 135 and stays on top until its image and background
        // are cleared.
        activity.cardViews[activity.kumi2BTarget].bringToFront();
        // Remove the card image from the source view.
        activity.cardViews[activity.kumi2BTarget].setImageResource(0);
        // Mark the source slot as empty.
        activity.cardValues[activity.kumi2BTarget] = 999;
        // cardValues is cleared before the snapshot, so the undo entry holds the board without the
        // moved card.
        activity.cardViews[activity.kumi2BTarget].setBackgroundResource(0);
        // Clear the image layer of the board views.
        for (int ci = 0; ci < 133; ci++) activity.cardViews[ci].setImageResource(0);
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
        activity.kumiCard3History.add(activity.undoCount, activity.kumiCard3);
        activity.kumiCard4History.add(activity.undoCount, activity.kumiCard4);
        // wasteIndex and deckOrder are stored unchanged, because this board move does not touch
        // them.
        activity.wasteIndexHistory.add(activity.undoCount, activity.wasteIndex);
        // deckOrderHistory: snapshot deckOrder after the move.
        for (int fi = 0; fi < activity.deckOrder.length; fi++) {
            // Snapshot k of n slots fills indices k*n through k*n + n - 1, so deckOrder and
            // cardValues must keep a fixed length from one snapshot to the next.
            activity.deckOrderHistory.add(activity.undoCount * activity.deckOrder.length + fi, activity.deckOrder[fi]);
        }
        // cardValuesHistory: snapshot the full cardValues board after the move.
        for (int vi = 0; vi < activity.cardValues.length; vi++) {
            activity.cardValuesHistory.add(activity.undoCount * activity.cardValues.length + vi, activity.cardValues[vi]);
        }
        // Advanced only after all lists are written, because every index above uses the old count.
        activity.undoCount = activity.undoCount + 1;
        activity.refreshColumnBacks();
        // Reset move-selection state.
        activity.selectedCard = 999; activity.targetCard = 999; activity.firstIndex = 999; activity.targetSlot = 999;
        for (int si = 0; si < activity.pileSlots.length; si++) activity.pileSlots[si] = 999;
        activity.busy = false; activity.moveCount = 0; activity.wasteSelected = false;
        activity.kumi1Tap = false; activity.kumi2Tap = false; activity.kumi3Tap = false;
        activity.kumi4Tap = false;
        // The refresh follows the reset, so the automatic move below starts from the committed
        // state.
        activity.refreshLayers();
        // Run the automatic move when it is enabled.
        if (activity.autoCollect) activity.tryAutoMove();
    }
}
