/*
 * Finishes moving a run of up to 13 cards between board slots, with successive cards of the run 7
 * slots apart in cardViews and cardValues. Card i takes its value from pileSlots[i]; its source
 * slot is emptied and its target slot gets the value and face. One undo snapshot is then stored
 * and column backs and layers are redrawn. The selection fields and pileSlots go back to 999, and
 * tryAutoMove follows when autoCollect is on.
 */
package com.cyrerel.klondike;

/**
 * Like MoveCardsRunnable, but the target slot is seqMoveTo + i * 7, with no extra stride.
 */
class MoveCardsAltRunnable implements Runnable {
	private final MainActivity activity;

	MoveCardsAltRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// With i = 1, seqMoveFrom 3 and seqMoveTo 4, slot 10 moves to 11. Entries equal to 999 are
		// skipped.
		for (int i = 0; i < 13; i++) {
			// pileSlots lists the moved values with 999 in unused positions, so a run shorter than
			// 13 has its remaining positions skipped.
			if (activity.pileSlots[i] != 999) {
				activity.cardViews[activity.seqMoveFrom + i * 7].clearAnimation();
				// The face comes from pileSlots[i] rather than the source slot, so the source can
				// be cleared in the same pass.
				activity.cardViews[activity.seqMoveTo + i * 7].setBackgroundResource(activity.baseFaceDrawableIds[activity.pileSlots[i]]);
				activity.cardViews[activity.seqMoveTo + i * 7].bringToFront();
				activity.cardViews[activity.seqMoveFrom + i * 7].setImageResource(0);
		
				activity.cardViews[activity.seqMoveTo + i * 7].setImageResource(0);
				activity.cardValues[activity.seqMoveTo + i * 7] = activity.pileSlots[i];
				activity.cardValues[activity.seqMoveFrom + i * 7] = 999;
				activity.cardViews[activity.seqMoveFrom + i * 7].setBackgroundResource(0);
			}
		}
		// The snapshot follows the loop, so it records the slots after the run has moved.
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
		activity.undoCount++;

		for (int i = 0; i < activity.deckOrder.length; i++) {
			activity.deckOrderHistory.add((activity.undoCount * activity.deckOrder.length) + i, activity.deckOrder[i]);
		}
		for (int i = 0; i < activity.cardValues.length; i++) {
			activity.cardValuesHistory.add((activity.undoCount * activity.cardValues.length) + i, activity.cardValues[i]);
		}
		activity.refreshColumnBacks();
		activity.moveCount = 0;
		
		for (int i = 0; i < 133; i++) {
			activity.cardViews[i].setImageResource(0);
		}

		activity.wasteSelected = false;
		activity.busy = false;
		activity.selectedCard = 999;
		activity.targetCard = 999;
		activity.firstIndex = 999;
		activity.targetSlot = 999;
		activity.refreshLayers();

		// pileSlots is cleared to 999 last, after refreshLayers, ready for the next run.
		for (int i = 0; i < activity.pileSlots.length; i++) {
			activity.pileSlots[i] = 999;
		}

		if (activity.autoCollect) {
			activity.tryAutoMove();
		}

	}
}
