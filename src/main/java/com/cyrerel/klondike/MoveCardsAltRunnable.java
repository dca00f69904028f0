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
			if (activity.pileSlots[i] != 999) {
				activity.cardViews[activity.seqMoveFrom + i * 7].clearAnimation();
				activity.cardViews[activity.seqMoveTo + i * 7].setBackgroundResource(activity.spadeFaceDrawableIds[activity.pileSlots[i]]);
				activity.cardViews[activity.seqMoveTo + i * 7].bringToFront();
				activity.cardViews[activity.seqMoveFrom + i * 7].setImageResource(0);
		
				activity.cardViews[activity.seqMoveTo + i * 7].setImageResource(0);
				activity.cardValues[activity.seqMoveTo + i * 7] = activity.pileSlots[i];
				// The source is emptied only after the target holds the value.
				activity.cardValues[activity.seqMoveFrom + i * 7] = 999;
				activity.cardViews[activity.seqMoveFrom + i * 7].setBackgroundResource(0);
			}
		}
		activity.columnTwo.add(activity.undoCount, activity.deckIndex);
		activity.columnFive.add(activity.undoCount, activity.dealIndex);
		activity.columnSix.add(activity.undoCount, activity.column1Top);
		activity.columnSeven.add(activity.undoCount, activity.column2Top);
		activity.pileF.add(activity.undoCount, activity.cardSpacingA);
		activity.pileG.add(activity.undoCount, activity.cardSpacingB);
		activity.moveHistory.add(activity.undoCount, activity.cardSpacingC);
		activity.foundationCards1.add(activity.undoCount, activity.cardSpacingD);
		activity.foundationCards2.add(activity.undoCount, activity.kumiCard1);
		activity.foundationCards3.add(activity.undoCount, activity.kumiCard2);
		activity.foundationCards4.add(activity.undoCount, activity.kumiCard3);
		activity.kuamiCards.add(activity.undoCount, activity.kumiCard4);
		activity.columnThree.add(activity.undoCount, activity.dropTarget);
		for (int i = 0; i < activity.deckOrder.length; i++) {
			activity.columnFour.add((activity.undoCount * activity.deckOrder.length) + i, activity.deckOrder[i]);
		}
		for (int i = 0; i < activity.cardValues.length; i++) {
			activity.columnOne.add((activity.undoCount * activity.cardValues.length) + i, activity.cardValues[i]);
		}
		activity.undoCount++;

		// After the increment, the board arrays are written again into the next block, so blocks
		// undoCount - 1 and undoCount hold the same values.
		for (int i = 0; i < activity.deckOrder.length; i++) {
			activity.columnFour.add((activity.undoCount * activity.deckOrder.length) + i, activity.deckOrder[i]);
		}
		for (int i = 0; i < activity.cardValues.length; i++) {
			activity.columnOne.add((activity.undoCount * activity.cardValues.length) + i, activity.cardValues[i]);
		}
		activity.refreshColumnBacks();
		activity.moveCount = 0;
		
		for (int i = 0; i < 133; i++) {
			activity.cardViews[i].setImageResource(0);
		}

		activity.autoPlay = false;
		activity.busy = false;
		activity.select1 = 999;
		activity.fromSlot = 999;
		activity.firstIndex = 999;
		activity.minStockD = 999;
		activity.refreshLayers();

		// pileSlots is cleared after refreshLayers, so refreshLayers still sees the moved entries.
		for (int i = 0; i < activity.pileSlots.length; i++) {
			activity.pileSlots[i] = 999;
		}

		// Runs last, after the snapshot and the resets.
		if (activity.autoCollect) {
			activity.tryAutoMove();
		}

	}
}
