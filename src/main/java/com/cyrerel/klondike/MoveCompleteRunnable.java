/*
 * Completes moving the current waste card onto a column slot. It paints
 * cardViews[wasteToColumnIndex] with the face of wasteToColumnCard, stores the card value in
 * cardValues and marks its deckOrder slot with 999, which the code treats as empty. It then shows
 * the nearest remaining waste card and appends a full board snapshot to the history lists at
 * position undoCount. Finally it resets the selection fields and redraws. It reads
 * wasteToColumnIndex, wasteToColumnCard and wasteIndex, so they must be set before it runs.
 */
package com.cyrerel.klondike;

class MoveCompleteRunnable implements Runnable {

	final MainActivity activity;

	MoveCompleteRunnable(MainActivity activity) {
		this.activity = activity;

	}

	public void run() {

		activity.cardViews[133].clearAnimation();
		// The moved card is drawn as a background with no image layer on top, so later clearing of
		// image resources leaves the face visible.
		activity.cardViews[activity.wasteToColumnIndex].setBackgroundResource(activity.baseFaceDrawableIds[activity.wasteToColumnCard]);
		activity.cardViews[activity.wasteToColumnIndex].setImageResource(0);
		// Must run before the next line: it copies the card value out of deckOrder[wasteIndex]
		// before that slot is overwritten with 999.
		activity.cardValues[activity.wasteToColumnIndex] = activity.deckOrder[activity.wasteIndex];
		activity.deckOrder[activity.wasteIndex] = 999;
		// Show the next remaining waste card, or clear the waste view if none is left
		if (activity.wasteIndex > 0) {
			// Scans down to the nearest card still in the deck; if none remain, the waste view is
			// cleared and wasteIndex becomes 999.
			for (int i = activity.wasteIndex - 1; i >= 0; i--) {
				if (activity.deckOrder[i] != 999) {
					activity.wasteIndex = i;
					activity.cardViews[133].setImageResource(0);
					activity.cardViews[133].setBackgroundResource(
							activity.baseFaceDrawableIds[activity.deckOrder[activity.wasteIndex]]);
					break;
				} else {
					// The i == 0 test makes this run only when the scan reaches the bottom without
					// finding a card. For example, deckOrder [999, 999, 7] with wasteIndex 2
					// leaves wasteIndex at 999.
					if (i == 0 && activity.deckOrder[i] == 999) {
						activity.cardViews[133].setImageResource(0);
						activity.cardViews[133].setBackgroundResource(0);
						activity.wasteIndex = 999;
					}
				}
			}
		} else {
			activity.wasteIndex = 999;
			activity.cardViews[133].setImageResource(0);
			activity.cardViews[133].setBackgroundResource(0);
		}
		// Image resources are cleared on views 0 to 132; their backgrounds, which hold the card
		// faces, stay as they are.
		for (int z = 0; z < 133; z++) {
			activity.cardViews[z].setImageResource(0);
		}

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
			// Arrays are stored flat, one block per step: for length n, step k fills k*n to
			// k*n+n-1. For example, n = 4 and k = 2 gives 8 to 11.
			activity.deckOrderHistory.add((activity.undoCount * activity.deckOrder.length) + i, activity.deckOrder[i]);
		}

		for (int i = 0; i < activity.cardValues.length; i++) {
			activity.cardValuesHistory.add((activity.undoCount * activity.cardValues.length) + i, activity.cardValues[i]);
		}

		// undoCount is incremented only after all lists are written, so every list stores this
		// step at the same position.
		activity.undoCount++;
		for (int i = 0; i < 133; i++) {
			activity.cardViews[i].setImageResource(0);
		}

		activity.busy = false;
		activity.refreshColumnBacks();
		activity.wasteSelected = false;
		// 999 marks the selection, target and slot fields as empty, so the next tap begins a new
		// move.
		activity.selectedCard = 999;
		activity.targetCard = 999;
		activity.firstIndex = 999;
		activity.targetSlot = 999;
		activity.moveCount = 0;
		for (int i = 0; i < activity.pileSlots.length; i++) {
			activity.pileSlots[i] = 999;
		}
		activity.moveCount = 0;
		activity.fromBoard = false;

		activity.refreshLayers();

		// The auto move runs only after the snapshot and resets, so it starts with no selection
		// left over.
		if (activity.autoCollect) {
			activity.tryAutoMove();
		}

	}

}
