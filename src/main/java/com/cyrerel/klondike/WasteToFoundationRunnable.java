/*
 * Completes the move of the waste card onto the kumi4 pile once view 133's animation ends. The
 * card's deckOrder value is folded into kumiCard4, and view 137 shows the face chosen by
 * kumi4ASelect. The deckOrder entry then becomes 999 and wasteIndex steps back to the nearest
 * remaining card. deckHasCards is recomputed, so the stock and draw views blank out once every
 * entry is 999. The post-move board is then pushed onto the undo histories, selection state is
 * reset, layers are redrawn, and tryAutoMove may follow.
 */
package com.cyrerel.klondike;

class WasteToFoundationRunnable implements Runnable {
    final MainActivity activity;
    WasteToFoundationRunnable(MainActivity a) { activity = a; }

    public void run() {

        // Unlike TableauCardRunnable there is no 999 guard here: the run always proceeds and reads
        // deckOrder at wasteIndex.
        activity.cardViews[133].clearAnimation();       //アニメーション終了

        activity.kumi4Started = true;

        // Both this read and the next must come before the entry is overwritten with 999 below.
        activity.kumi4Base = activity.deckOrder[activity.wasteIndex];

        activity.kumiCard4 = activity.kumiCard4 + 1 + activity.deckOrder[activity.wasteIndex];

        activity.cardViews[137].setBackgroundResource(activity.baseFaceDrawableIds[activity.kumi4ASelect]);
        activity.cardViews[137].bringToFront();
        activity.cardViews[133].bringToFront();

        activity.deckOrder[activity.wasteIndex] = 999;


        // Walk down to the nearest lower non-999 entry and show it; if none remains, or wasteIndex
        // was already 0, wasteIndex becomes 0 and the view is blank.
        if (activity.wasteIndex > 0) {
            // Example: with wasteIndex 3, deckOrder[2] equal to 999 and deckOrder[1] equal to 7,
            // wasteIndex becomes 1 and view 133 shows face 7.
            for (int i = (activity.wasteIndex - 1); i >= 0; i--) {

                if (activity.deckOrder[i] != 999) {

                    activity.wasteIndex = i;
                    activity.cardViews[133].setImageResource(0);
                    activity.cardViews[133].setBackgroundResource(activity.baseFaceDrawableIds[activity.deckOrder[activity.wasteIndex]]);

                    break;
                } else if (i == 0) {

                    activity.wasteIndex = i;
                    activity.cardViews[133].setImageResource(0);
                    activity.cardViews[133].setBackgroundResource(0);

                    break;
                }
            }

        } else {

            activity.wasteIndex = 0;
            activity.cardViews[133].setImageResource(0);
            activity.cardViews[133].setBackgroundResource(0);

        }

        for (int i = 0; i < 133; i++) {
            activity.cardViews[i].setImageResource(0);   //画像クリア

        }

        // Stops with true at the first non-999 entry. If every entry is 999, each pass sets false,
        // and an empty array leaves the previous value untouched.
        for (int check : activity.deckOrder) {
            if (check != 999) {
                activity.deckHasCards = true;

                break;

            } else {

                activity.deckHasCards = false;

            }
        }
        if (!activity.deckHasCards) {
            activity.stockView.setBackgroundResource(0);
            activity.drawPileView.setBackgroundResource(0);

        }

        // Recorded after the waste card was removed and wasteIndex moved, so undo step undoCount
        // captures the post-move board. The flattened arrays use blocks of their own length
        // starting at undoCount times that length.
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
        // fromBoard is cleared here as well, while TableauCardRunnable leaves it as it is.
        activity.fromBoard = false;
        activity.kumi1Tap = false;
        activity.kumi2Tap = false;
        activity.kumi3Tap = false;
        activity.kumi4Tap = false;

        activity.refreshLayers();

        // Called last so it starts from a cleared selection and redrawn layers.
        if (activity.autoCollect) {
            activity.tryAutoMove();

        }

    }
}
