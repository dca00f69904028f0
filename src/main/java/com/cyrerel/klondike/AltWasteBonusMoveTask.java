package com.cyrerel.klondike;

/**
 * Commits a move of the waste top card onto the pile shown by view 136 once the move
 * animation has finished.
 *
 * <p>Like {@link WasteBonusMoveTask}, but it sets {@code kumi3Started}, records the
 * moved card's value in {@code kumi3Base} and adds that value to {@code kumiCard3}.</p>
 *
 * @see AltWastePlainMoveTask
 */
class AltWasteBonusMoveTask implements Runnable {

    /** Outer activity reference. */
    final MainActivity activity;

    /**
     * Creates the task bound to the enclosing activity.
     *
     * @param activity the {@link MainActivity} that owns this task
     */
    AltWasteBonusMoveTask(MainActivity activity) { this.activity = activity; }

    /**
     * Commits the waste move after the animation completes.
     *
     * <p>Same as {@link AltWastePlainMoveTask#run()} except that view 136 shows
     * {@code baseFaceDrawableIds[kumi3ASelect]} and the moved card's value is kept in
     * {@code kumi3Base} and added to {@code kumiCard3}.</p>
     */
    @Override public void run() {
        activity.cardViews[133].clearAnimation();
        // Only the bonus tasks for view 136 set kumi3Started. The value must be read into
        // kumi3Base and kumiCard3 before the slot is set to 999 below. Example: a value of 9 with
        // kumiCard3 at 2 gives kumiCard3 12.
        activity.kumi3Started = true;
        // Remember the value of the moved card.
        activity.kumi3Base = activity.deckOrder[activity.wasteIndex];
        // Advance the counter by one plus the moved card's value.
        activity.kumiCard3 = activity.kumiCard3 + 1 + activity.deckOrder[activity.wasteIndex];
        // Show the chosen face on view 136.
        activity.cardViews[136].setBackgroundResource(activity.baseFaceDrawableIds[activity.kumi3ASelect]);
        activity.cardViews[136].bringToFront();
        // View 133 is raised after view 136, so the waste view ends up on top for its next face.
        activity.cardViews[133].bringToFront();
        // Clear the source waste slot in the data model.
        activity.deckOrder[activity.wasteIndex] = 999;
        // Show the next remaining waste card, or clear the waste view when none is left.
        if (activity.wasteIndex > 0) {
            // Scan downward from the slot below the cleared one for the nearest card. Example:
            // wasteIndex 4 and slot 3 filled gives wasteIndex 3.
            int depth = activity.wasteIndex - 1;
            for (int i = depth; i >= 0; i--) {
                if (activity.deckOrder[i] != 999) {
                    activity.wasteIndex = i;
                    activity.cardViews[133].setImageResource(0);
                    activity.cardViews[133].setBackgroundResource(activity.baseFaceDrawableIds[activity.deckOrder[activity.wasteIndex]]);
                    break;
                } else if (i == 0) {
                    // Reached only when every slot below the cleared one is 999, so the waste view
                    // is left blank.
                    activity.wasteIndex = 0;
                    activity.cardViews[133].setImageResource(0);
                    activity.cardViews[133].setBackgroundResource(0);
                    break;
                }
            }
        } else {
            // wasteIndex was already 0, so no slot lies below the cleared one.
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
        // The backgrounds are cleared only in the all-empty case.
        if (!activity.deckHasCards) {
            activity.stockView.setBackgroundResource(0);
            activity.drawPileView.setBackgroundResource(0);
        }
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
        // wasteIndex is stored after the rescan, so the snapshot holds the new waste top.
        activity.wasteIndexHistory.add(activity.undoCount, activity.wasteIndex);
        for (int fi = 0; fi < activity.deckOrder.length; fi++) {
            // Snapshot k of n slots fills indices k*n through k*n + n - 1.
            activity.deckOrderHistory.add(activity.undoCount * activity.deckOrder.length + fi, activity.deckOrder[fi]);
        }
        for (int vi = 0; vi < activity.cardValues.length; vi++) {
            activity.cardValuesHistory.add(activity.undoCount * activity.cardValues.length + vi, activity.cardValues[vi]);
        }
        // Advanced only after every list is written, because all indices above use the old count.
        activity.undoCount = activity.undoCount + 1;
        activity.refreshColumnBacks();
        // Reset all move-selection state.
        activity.targetCard = 999; activity.firstIndex = 999; activity.targetSlot = 999; activity.selectedCard = 999;
        for (int si = 0; si < activity.pileSlots.length; si++) activity.pileSlots[si] = 999;
        activity.busy = false; activity.moveCount = 0;
        activity.fromBoard = false;
        activity.wasteSelected = false; activity.kumi1Tap = false; activity.kumi2Tap = false;
        activity.kumi3Tap = false; activity.kumi4Tap = false;
        // The refresh follows the reset, and the automatic move below starts from the committed
        // state.
        activity.refreshLayers();
        // Run the automatic move when it is enabled.
        if (activity.autoCollect) activity.tryAutoMove();
    }
}
