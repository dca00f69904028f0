/*
 * Puts the remaining waste cards back into the stock. It copies deckOrder into stackSlots, fills
 * deckOrder with 999, then packs the cards that are not 999 back to the front in their old order.
 * It then resets deckIndex to 0 and wasteIndex to 999, and appends a board snapshot to the history
 * lists, laid out the same way as in MoveCompleteRunnable. Last, it resets the selection, busy and
 * stockTurning flags and redraws.
 */
package com.cyrerel.klondike;

/**
 * Moves the remaining waste cards back into the stock and records an undo step.
 */
class StockRecycleRunnable implements Runnable {

	final MainActivity activity;

	StockRecycleRunnable(MainActivity activity) {
		this.activity = activity;

	}

	public void run() {

		activity.cardViews[133].clearAnimation();
		activity.cardViews[133].setBackgroundResource(0);
		for (int i = 0; i < activity.deckOrder.length; i++) {
			// stackSlots must be at least as long as deckOrder, or this copy throws
			// ArrayIndexOutOfBoundsException.
			activity.stackSlots[i] = activity.deckOrder[i];
			activity.deckOrder[i] = 999;
		}

		// Compact the remaining cards to the front of the deck
		for (int m = 0; m < activity.deckOrder.length; m++) {
			// recycleCursor is the read cursor into stackSlots and must be 0 on entry, or leading
			// cards are skipped. Example: [999, 5, 999, 8] becomes [5, 8, 999, 999], with
			// recycleCursor ending at 4.
			for (int n = activity.recycleCursor; n < activity.deckOrder.length; n++) {
				if (activity.stackSlots[n] != 999) {
					if (activity.deckOrder[m] != activity.stackSlots[n]) {
						// Each pass of m takes the next card at or after recycleCursor, so the
						// order of the cards is kept. Once no cards remain, the rest of deckOrder
						// stays 999.
						activity.deckOrder[m] = activity.stackSlots[n];
						activity.recycleCursor = n + 1;
						break;
					}
				}

			}
		}

		// deckIndex 0 points at the first packed card, and wasteIndex 999 marks the waste as
		// empty.
		activity.deckIndex = 0;
		activity.wasteView.setBackgroundResource(0);
		activity.drawPileView.setBackgroundResource(R.drawable.ura);
		activity.wasteIndex = 999;

		// Record the board state for undo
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
			// Each step takes one block of deckOrder.length entries, starting at undoCount times
			// that length.
			activity.deckOrderHistory.add((activity.undoCount * activity.deckOrder.length) + i, activity.deckOrder[i]);
		}

		for (int i = 0; i < activity.cardValues.length; i++) {
			activity.cardValuesHistory.add((activity.undoCount * activity.cardValues.length) + i, activity.cardValues[i]);
		}

		// undoCount advances only after every list has its entry for this step.
		activity.undoCount++;

		for (int i = 0; i < activity.pileSlots.length; i++) {
			activity.pileSlots[i] = 999;
		}

		if (activity.deckOrder[activity.deckIndex] == 999) {
			activity.stockView.setBackgroundResource(0);
		}

		// Both the waste view at index 133 and views 0 to 132 lose their image layer; backgrounds
		// stay.
		activity.cardViews[133].setImageResource(0);
		for (int z = 0; z < 133; z++) {
			activity.cardViews[z].setImageResource(0);
		}

		activity.busy = false;

		activity.stockView.setBackgroundResource(R.drawable.ura);
		// busy and stockTurning are both cleared here, after the deck and history updates above
		// are done.
		activity.stockTurning = false;
		activity.refreshColumnBacks();
		activity.moveCount = 0;
		activity.fromBoard = false;
		activity.wasteSelected = false;
		activity.moveCount = 0;
		activity.selectedCard = 999;
		activity.targetCard = 999;
		activity.firstIndex = 999;
		activity.targetSlot = 999;

		activity.refreshLayers();

		// The auto move runs only after the history and selection resets, so it begins from the
		// recycled stock.
		if (activity.autoCollect) {
			activity.tryAutoMove();
		}
	}

}
