package com.cyrerel.klondike;

/**
 * Commits a move of a board card onto the pile shown by view 135 once the move
 * animation has finished.
 *
 * <p>All state changes are done in this animation-end callback. The source card is
 * identified by {@code kumi2DTarget}; its slot in {@code cardValues} is cleared before
 * the undo snapshot is written.</p>
 *
 * @see TableauBonusMoveTask
 * @see AltTableauPlainMoveTask
 */
class TableauPlainMoveTask implements Runnable {

    /** Outer activity reference. */
    final MainActivity activity;

    /**
     * Creates the task bound to the enclosing activity.
     *
     * @param activity the {@link MainActivity} that owns this task
     */
    TableauPlainMoveTask(MainActivity activity) { this.activity = activity; }

    /**
     * Commits the board move after the animation completes.
     *
     * <p>Steps:
     * <ol>
     *   <li>Increment {@code kumiCard2}.</li>
     *   <li>Show the chosen face on view 135.</li>
     *   <li>Remove the card from its source slot (value set to 999).</li>
     *   <li>Clear the image layer of the board views.</li>
     *   <li>Commit the undo snapshot.</li>
     *   <li>Reset the selection state.</li>
     * </ol>
     * </p>
     */
    @Override public void run() {
        // Do nothing if no source card is selected.
        if (activity.kumi2DTarget == 999) return;

        // kumi2DTarget is read once and every later access uses this copy. It must be a valid
        // index into cardViews and cardValues.
        int capturedIndex = activity.kumi2DTarget;
        // Remove the animation from the source view.
        activity.cardViews[capturedIndex].clearAnimation();
        // Only the count advances. Unlike TableauBonusMoveTask, the card's value is not added.
        activity.kumiCard2 = activity.kumiCard2 + 1;
        // Show the chosen face on view 135.
        activity.cardViews[135].setBackgroundResource(activity.baseFaceDrawableIds[activity.kumi2DSelect]);
        activity.cardViews[135].bringToFront();
        // The source view is raised above view 135 until its image and background are cleared.
        activity.cardViews[capturedIndex].bringToFront();
        // Remove the card image from the source view.
        activity.cardViews[capturedIndex].setImageResource(0);
        // Mark the source slot as empty.
        activity.cardValues[capturedIndex] = 999;
        // cardValues is cleared before the snapshot, so the undo entry holds the board without the
        // card.
        activity.cardViews[capturedIndex].setBackgroundResource(0);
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
        // wasteIndex and deckOrder are stored unchanged, because this board move leaves the waste
        // alone.
        activity.wasteIndexHistory.add(activity.undoCount, activity.wasteIndex);
        for (int fi = 0; fi < activity.deckOrder.length; fi++) {
            // Snapshot k of n slots fills indices k*n through k*n + n - 1. The same layout holds
            // for cardValuesHistory below.
            activity.deckOrderHistory.add(activity.undoCount * activity.deckOrder.length + fi, activity.deckOrder[fi]);
        }
        for (int vi = 0; vi < activity.cardValues.length; vi++) {
            activity.cardValuesHistory.add(activity.undoCount * activity.cardValues.length + vi, activity.cardValues[vi]);
        }
        // Advanced only after all lists are written, because every index above uses the old count.
        activity.undoCount = activity.undoCount + 1;
        activity.refreshColumnBacks();
        // Reset move-selection state.
        activity.targetCard = 999; activity.firstIndex = 999; activity.targetSlot = 999; activity.selectedCard = 999;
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
