package com.cyrerel.klondike;

/**
 * Commits a move of the waste top card onto the pile shown by view 135 once the move
 * animation has finished.
 *
 * <p>It runs as the animation-end callback and performs all state changes of the move.</p>
 *
 * @see WasteBonusMoveTask
 * @see AltWastePlainMoveTask
 */
class WastePlainMoveTask implements Runnable {

    /** Outer activity reference used to access all game-state fields and helper methods. */
    final MainActivity activity;

    /**
     * Creates the task bound to the enclosing activity.
     *
     * @param activity the {@link MainActivity} that owns this task
     */
    WastePlainMoveTask(MainActivity activity) { this.activity = activity; }

    /**
     * Commits the waste move after the animation finishes.
     *
     * <p>Steps:
     * <ol>
     *   <li>Clear the animation from the moving card view.</li>
     *   <li>Increment {@code kumiCard2}.</li>
     *   <li>Show the chosen face on view 135.</li>
     *   <li>Clear the waste slot in the data model; reveal the next card beneath it.</li>
     *   <li>Clear the image layer of the board views.</li>
     *   <li>Clear the stock and waste backgrounds once the deck is empty.</li>
     *   <li>Commit the undo snapshot across all undo lists.</li>
     *   <li>Reset the selection state.</li>
     * </ol>
     * </p>
     */
    @Override public void run() {
        // Remove the animation from the source card view.
        activity.cardViews[133].clearAnimation();
        // Incremented before the snapshot so that kumiCard2History records the new count. Unlike
        // the bonus task, no card value is added and kumi2Base is left as it is.
        activity.kumiCard2 = activity.kumiCard2 + 1;
        // Show the chosen face on view 135.
        activity.cardViews[135].setBackgroundResource(activity.baseFaceDrawableIds[activity.kumi2CSelect]);
        activity.cardViews[135].bringToFront();
        // View 133 is raised after view 135, so the waste view ends up on top for its next face.
        activity.cardViews[133].bringToFront();
        // Clear the waste slot in the data model.
        activity.deckOrder[activity.wasteIndex] = 999;
        // Make the next remaining card beneath the waste pointer the new waste top.
        if (activity.wasteIndex > 0) {
            // Search downward from the slot below the cleared one for the nearest card. Example:
            // wasteIndex 3, slot 2 empty, slot 1 filled gives wasteIndex 1. Any value other than
            // 999 must be a valid index into baseFaceDrawableIds.
            int depth = activity.wasteIndex - 1;
            for (int i = depth; i >= 0; i--) {
                if (activity.deckOrder[i] != 999) {
                    activity.wasteIndex = i;
                    activity.cardViews[133].setImageResource(0);
                    activity.cardViews[133].setBackgroundResource(activity.baseFaceDrawableIds[activity.deckOrder[activity.wasteIndex]]);
                    break;
                } else if (i == 0) {
                    // No card left; clear the waste display.
                    activity.wasteIndex = 0;
                    activity.cardViews[133].setImageResource(0);
                    activity.cardViews[133].setBackgroundResource(0);
                    break;
                }
            }
        } else {
            // wasteIndex was 0, so nothing lies below and the waste view is blanked.
            activity.wasteIndex = 0;
            activity.cardViews[133].setImageResource(0);
            activity.cardViews[133].setBackgroundResource(0);
        }
        // Clear the image layer of the board views.
        for (int ci = 0; ci < 133; ci++) activity.cardViews[ci].setImageResource(0);
        // Clear the stock and waste backgrounds once every deck slot is empty.
        for (int ei = 0; ei < activity.deckOrder.length; ei++) {
            // deckHasCards turns true at the first slot still holding a card and is false only when
            // all slots are 999. An empty deckOrder leaves it unchanged.
            if (activity.deckOrder[ei] != 999) {
                activity.deckHasCards = true;
                break;
            }
            activity.deckHasCards = false;
        }
        // So the stock and waste backgrounds are cleared only when no card remains in deckOrder.
        if (!activity.deckHasCards) {
            activity.stockView.setBackgroundResource(0);
            activity.drawPileView.setBackgroundResource(0);
        }
        // Store the post-move game state in all undo lists.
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
        // wasteIndex is stored after the rescan above, so the snapshot holds the new waste top.
        activity.wasteIndexHistory.add(activity.undoCount, activity.wasteIndex);
        // deckOrderHistory: snapshot the full deckOrder after the move.
        for (int fi = 0; fi < activity.deckOrder.length; fi++) {
            // Snapshot k of n slots fills indices k*n to k*n + n - 1. Example: with 10 slots,
            // undoCount 3 writes indices 30 to 39.
            activity.deckOrderHistory.add(activity.undoCount * activity.deckOrder.length + fi, activity.deckOrder[fi]);
        }
        // cardValuesHistory: snapshot the full cardValues board after the move.
        for (int vi = 0; vi < activity.cardValues.length; vi++) {
            activity.cardValuesHistory.add(activity.undoCount * activity.cardValues.length + vi, activity.cardValues[vi]);
        }
        // Increment the total undo snapshot depth.
        activity.undoCount = activity.undoCount + 1;
        activity.refreshColumnBacks();
        // Reset all move-selection state.
        activity.targetCard = 999;
        activity.firstIndex = 999;
        activity.targetSlot = 999;
        activity.selectedCard = 999;
        for (int si = 0; si < activity.pileSlots.length; si++) activity.pileSlots[si] = 999;
        activity.busy = false; activity.fromBoard = false; activity.moveCount = 0; activity.wasteSelected = false;
        activity.kumi1Tap = false; activity.kumi2Tap = false; activity.kumi3Tap = false;
        activity.kumi4Tap = false;
        // The refresh follows the reset, and the automatic move below starts from the committed
        // state.
        activity.refreshLayers();
        // Run the automatic move when it is enabled.
        if (activity.autoCollect) activity.tryAutoMove();
    }
}
