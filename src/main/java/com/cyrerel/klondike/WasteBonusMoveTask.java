package com.cyrerel.klondike;

/**
 * Commits a move of the waste top card onto the pile shown by view 135 once the move
 * animation has finished.
 *
 * <p>Like {@link WastePlainMoveTask}, but it also sets {@code kumi2Started}, records the
 * moved card's value in {@code kumi2Base} and adds that value to {@code kumiCard2}.
 * See {@link WastePlainMoveTask} for the commit steps.</p>
 */
class WasteBonusMoveTask implements Runnable {

    /** Outer activity reference. */
    final MainActivity activity;

    /**
     * Creates the task bound to the enclosing activity.
     *
     * @param activity the {@link MainActivity} that owns this task
     */
    WasteBonusMoveTask(MainActivity activity) { this.activity = activity; }

    /**
     * Commits the waste move after the animation completes.
     *
     * <p>Same as {@link WastePlainMoveTask#run()} except that the target view shows
     * {@code baseFaceDrawableIds[kumi2ASelect]} and the moved card's value is kept in
     * {@code kumi2Base} and added to {@code kumiCard2}.</p>
     */
    @Override public void run() {
        // Only the bonus tasks for view 135 set kumi2Started; the plain tasks never set it.
        activity.cardViews[133].clearAnimation();
        // The moved card's value must be read into kumi2Base and kumiCard2 before its slot is set to
        // 999 below, or both would pick up 999. The foundation is empty here (kumiCard2 0), so the
        // card is an ace: the ace of diamonds, value 39, gives kumi2Base 39 and kumiCard2 40.
        activity.kumi2Started = true;
        // Remember the value of the moved card.
        activity.kumi2Base = activity.deckOrder[activity.wasteIndex];
        // Advance the counter by one plus the moved card's value.
        activity.kumiCard2 = activity.kumiCard2 + 1 + activity.deckOrder[activity.wasteIndex];
        // Show the chosen face on view 135.
        activity.cardViews[135].setBackgroundResource(activity.baseFaceDrawableIds[activity.kumi2ASelect]);
        activity.cardViews[135].bringToFront();
        // View 133 is raised after view 135, so the waste view ends up on top while its next face
        // is set.
        activity.cardViews[133].bringToFront();
        // Clear the source waste slot in the data model.
        activity.deckOrder[activity.wasteIndex] = 999;
        // Show the next remaining waste card, or clear the waste view when none is left.
        if (activity.wasteIndex > 0) {
            // Scan downward from the slot below the cleared one for the nearest slot still holding
            // a card. Example: wasteIndex 5, slots 4 and 3 at 999, slot 2 filled, leaves
            // wasteIndex at 2.
            int depth = activity.wasteIndex - 1;
            for (int i = depth; i >= 0; i--) {
                if (activity.deckOrder[i] != 999) {
                    activity.wasteIndex = i;
                    activity.cardViews[133].setImageResource(0);
                    activity.cardViews[133].setBackgroundResource(activity.baseFaceDrawableIds[activity.deckOrder[activity.wasteIndex]]);
                    break;
                } else if (i == 0) {
                    // Reached only when every slot from wasteIndex - 1 down to 0 is 999, so the
                    // waste view is left blank.
                    activity.wasteIndex = 0;
                    activity.cardViews[133].setImageResource(0);
                    activity.cardViews[133].setBackgroundResource(0);
                    break;
                }
            }
        } else {
            // wasteIndex was already 0, so no slot lies below the one just cleared.
            activity.wasteIndex = 0;
            activity.cardViews[133].setImageResource(0);
            activity.cardViews[133].setBackgroundResource(0);
        }
        // Clear the image layer of the board views.
        for (int ci = 0; ci < 133; ci++) activity.cardViews[ci].setImageResource(0);
        // Clear the stock and waste backgrounds once every deck slot is empty.
        for (int ei = 0; ei < activity.deckOrder.length; ei++) {
            // deckHasCards turns true at the first slot still holding a card and ends false only
            // when every slot is 999. An empty deckOrder leaves it unchanged.
            if (activity.deckOrder[ei] != 999) {
                activity.deckHasCards = true;
                break;
            }
            activity.deckHasCards = false;
        }
        // The stock and waste backgrounds are cleared only when deckHasCards is false, that is when
        // no card remains in deckOrder.
        if (!activity.deckHasCards) {
            activity.stockView.setBackgroundResource(0);
            activity.drawPileView.setBackgroundResource(0);
        }
        // Commit the undo snapshot for this move.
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
        // Each single-value list is written at position undoCount, so all lists must stay in step
        // with undoCount. wasteIndex is stored after the rescan above.
        activity.wasteIndexHistory.add(activity.undoCount, activity.wasteIndex);
        // deckOrderHistory: snapshot the full deckOrder after the move.
        for (int fi = 0; fi < activity.deckOrder.length; fi++) {
            // Snapshot k of n slots fills indices k*n through k*n + n - 1. Example: with 10 slots,
            // undoCount 3 writes indices 30 to 39.
            activity.deckOrderHistory.add(activity.undoCount * activity.deckOrder.length + fi, activity.deckOrder[fi]);
        }
        // cardValuesHistory: snapshot the full cardValues board after the move.
        for (int vi = 0; vi < activity.cardValues.length; vi++) {
            activity.cardValuesHistory.add(activity.undoCount * activity.cardValues.length + vi, activity.cardValues[vi]);
        }
        // Advanced only after every list is written, because all indices above use the old count.
        activity.undoCount = activity.undoCount + 1;
        activity.refreshColumnBacks();
        // Reset all move-selection state.
        activity.targetCard = 999; activity.firstIndex = 999; activity.targetSlot = 999; activity.selectedCard = 999;
        for (int si = 0; si < activity.pileSlots.length; si++) activity.pileSlots[si] = 999;
        activity.busy = false; activity.wasteSelected = false; activity.fromBoard = false;
        activity.kumi1Tap = false; activity.kumi2Tap = false; activity.kumi3Tap = false;
        activity.kumi4Tap = false; activity.moveCount = 0;
        // The refresh runs after the reset, and the automatic move below starts from this
        // committed state.
        activity.refreshLayers();
        // Run the automatic move when it is enabled.
        if (activity.autoCollect) activity.tryAutoMove();
    }
}
