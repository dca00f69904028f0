/*
 * Finishes moving a run of up to 13 cards from the slots starting at seqDownFrom to the slots
 * starting one stride of 7 past seqDownTo, taking the values from pileSlots. Each moved card's
 * source slot becomes 999 with no face, and its target gets the value and face. One undo snapshot
 * follows, then busy and the selection fields are cleared. Column backs and layers are redrawn,
 * and tryAutoMove runs if autoCollect is on.
 */
package com.cyrerel.klondike;

class MoveCardsRunnable implements Runnable {
	private final MainActivity activity;

	MoveCardsRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Slots are 7 apart, and the target is one stride past seqDownTo. With i = 2, seqDownFrom 5
		// and seqDownTo 10, slot 19 moves to 31.
		for (int i = 0; i < 13; i++) {
			// Positions of pileSlots holding 999 are skipped, so only the cards in the run are
			// moved.
			if (activity.pileSlots[i] != 999) {
				activity.cardViews[activity.seqDownFrom + i * 7].clearAnimation();
				activity.cardViews[activity.seqDownTo + i * 7 + 7].setBackgroundResource(activity.baseFaceDrawableIds[activity.pileSlots[i]]);
				activity.cardViews[activity.seqDownTo + i * 7 + 7].bringToFront();
				activity.cardViews[activity.seqDownFrom + i * 7].setImageResource(0);

				activity.cardViews[activity.seqDownTo + i * 7 + 7].setImageResource(0);
				// The target value comes from pileSlots[i], so it does not depend on the source
				// slot, which is set to 999 next.
				activity.cardValues[activity.seqDownTo + i * 7 + 7] = activity.pileSlots[i];
				activity.cardValues[activity.seqDownFrom + i * 7] = 999;
				activity.cardViews[activity.seqDownFrom + i * 7].setBackgroundResource(0);
			}
		}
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
			activity.deckOrderHistory.add((activity.undoCount * activity.deckOrder.length) + i, activity.deckOrder[i]);
		}
		for (int i = 0; i < activity.cardValues.length; i++) {
			activity.cardValuesHistory.add((activity.undoCount * activity.cardValues.length) + i, activity.cardValues[i]);
		}
		// undoCount rises after all histories are written at the old value.
		activity.undoCount++;
		activity.wasteSelected = false;
		activity.moveCount = 0;
		activity.busy = false;
		activity.refreshColumnBacks();
		activity.selectedCard = 999;
		activity.targetCard = 999;
		activity.firstIndex = 999;
		activity.targetSlot = 999;
		activity.refreshLayers();

		if (activity.autoCollect) {
			activity.tryAutoMove();
		}
	}
}
