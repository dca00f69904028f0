/*
 * Completes a card move onto the kumi4 pile once its animation ends. If kumi4BTarget names a card,
 * that card's value is folded into kumiCard4 and view 137 takes the selected card's face. The
 * source entry is then set to 999 and the resulting board is pushed onto the undo histories. All
 * state lives in MainActivity fields; afterwards the selection and tap flags return to idle,
 * layers are redrawn and, with autoCollect on, tryAutoMove may start another move.
 */
package com.cyrerel.klondike;

class TableauCardRunnable implements Runnable {
    final MainActivity activity;
    TableauCardRunnable(MainActivity a) { activity = a; }

    public void run() {

        // 999 means no target, so the whole run is skipped and nothing is reset, not even busy.
        if (activity.kumi4BTarget != 999) {
            activity.cardViews[activity.kumi4BTarget].clearAnimation();   //アニメーション終了

            activity.kumi4Started = true;

            // Read here, before this entry is overwritten with 999 a few lines down.
            activity.kumi4Base = activity.cardValues[activity.kumi4BTarget];

            // kumiCard4 grows by the card value plus one; for example, 5 with a card value of 2
            // becomes 8.
            activity.kumiCard4 = activity.kumiCard4 + 1 + activity.cardValues[activity.kumi4BTarget];

            // Uses selectedCard before it is reset to 999 further down.
            activity.cardViews[137].setBackgroundResource(activity.baseFaceDrawableIds[activity.selectedCard]);
            activity.cardViews[137].bringToFront();
            activity.cardViews[activity.kumi4BTarget].bringToFront();
            activity.cardViews[activity.kumi4BTarget].setImageResource(0);

            activity.cardValues[activity.kumi4BTarget] = 999;
            activity.cardViews[activity.kumi4BTarget].setBackgroundResource(0);

            for (int i = 0; i < 133; i++) {
                activity.cardViews[i].setImageResource(0);   //画像クリア
            }

            // The snapshot is taken after the move, so history slot undoCount holds the board as
            // it now stands, and every list gets its entry at that same index.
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
            activity.wasteIndexHistory.add(activity.undoCount, activity.wasteIndex);
            // Arrays are stored flattened, one block per undo step: for a 52-entry array at
            // undoCount 2, the entries land at 104 through 155.
            for (int i = 0; i < activity.deckOrder.length; i++) {
                activity.deckOrderHistory.add((activity.undoCount * activity.deckOrder.length + i), activity.deckOrder[i]);
            }
            for (int i = 0; i < activity.cardValues.length; i++) {
                activity.cardValuesHistory.add((activity.undoCount * activity.cardValues.length + i), activity.cardValues[i]);
            }

            activity.undoCount = activity.undoCount + 1;

            activity.refreshColumnBacks();

            activity.selectedCard = 999;
            activity.targetCard = 999;
            activity.firstIndex = 999;
            activity.targetSlot = 999;

            for (int i = 0; i < activity.pileSlots.length; i++) {
                activity.pileSlots[i] = 999;
            }

            activity.busy = false;
            activity.moveCount = 0;
            activity.wasteSelected = false;
            activity.kumi1Tap = false;
            activity.kumi2Tap = false;
            activity.kumi3Tap = false;
            activity.kumi4Tap = false;

            activity.refreshLayers();

            // Runs last so tryAutoMove sees the cleared selection and the refreshed layers.
            if (activity.autoCollect) {
                activity.tryAutoMove();
            }
        }
    }
}
