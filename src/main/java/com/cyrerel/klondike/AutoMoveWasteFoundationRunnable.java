/*
 * Completes a move of the card shown in view 133, deckOrder[wasteIndex], onto the pile counted by
 * kumiCard1, adding 1 to that count. The entry is marked 999 and wasteIndex steps down to the
 * nearest remaining entry, whose face view 133 then shows; when none remains, view 133 is blanked.
 * If every deckOrder entry is now 999, the stock and draw pile views are blanked as well. One undo
 * snapshot is then appended and all selection state is reset, with tryAutoMove last when
 * autoCollect is on.
 */
package com.cyrerel.klondike;

class AutoMoveWasteFoundationRunnable implements Runnable {
	private final MainActivity activity;

	AutoMoveWasteFoundationRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		activity.cardViews[133].clearAnimation();


		activity.kumiCard1 = activity.kumiCard1 + 1;
		// The face on view 134 is chosen by kumi1CSelect, not by the moved deckOrder value.
		activity.cardViews[134].setBackgroundResource(activity.baseFaceDrawableIds[activity.kumi1CSelect]);
		activity.cardViews[134].bringToFront();
		activity.cardViews[133].bringToFront();
		// Marking the entry 999 removes the card from deckOrder; wasteIndex still points at it
		// until the search below moves it.
		activity.deckOrder[activity.wasteIndex] = 999;
		if (activity.wasteIndex > 0) {
			// Searches down from wasteIndex - 1 for the nearest non-999 entry. If none is found,
			// wasteIndex is 0 and view 133 is blanked.
			for (int l = (activity.wasteIndex - 1); l >= 0; l--) {
				// With wasteIndex 5 and entry 4 already 999, the loop checks 4, then 3, and stops
				// at 3 if that entry holds a card.
				if (activity.deckOrder[l] != 999) {
					activity.wasteIndex = l;
					activity.cardViews[133].setImageResource(0);
					activity.cardViews[133].setBackgroundResource(activity.baseFaceDrawableIds[activity.deckOrder[activity.wasteIndex]]);
					break;
				} else {
					if (l == 0) {
						activity.wasteIndex = 0;
						activity.cardViews[133].setImageResource(0);
						activity.cardViews[133].setBackgroundResource(0);
						break;
					}
				}
			}
		} else {
			// At wasteIndex 0 there is no lower entry, so view 133 is blanked at once.
			activity.wasteIndex = 0;
			activity.cardViews[133].setImageResource(0);
			activity.cardViews[133].setBackgroundResource(0);
		}

		for (int i = 0; i < 133; i++) {
			activity.cardViews[i].setImageResource(0);
		}

		// If deckOrder were empty, the loop body would not run and deckHasCards would keep its old
		// value.
		for (int i : activity.deckOrder) {

			if (i != 999) {
				activity.deckHasCards = true;
				break;
			} else {
				activity.deckHasCards = false;
			}
		}
		if (activity.deckHasCards == true) {

		} else {
			activity.stockView.setBackgroundResource(0);

			activity.drawPileView.setBackgroundResource(0);
		}
		// The snapshot is taken after deckOrder and wasteIndex changed.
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
		activity.refreshColumnBacks();

		activity.selectedCard = 999;
		activity.targetCard = 999;
		activity.firstIndex = 999;
		activity.targetSlot = 999;
		for (int i = 0; i < activity.pileSlots.length; i++) {
			activity.pileSlots[i] = 999;
		}

		activity.moveCount = 0;
		activity.wasteSelected = false;
		activity.kumi1Tap = false;
		activity.kumi2Tap = false;
		activity.kumi3Tap = false;
		activity.kumi4Tap = false;
		activity.busy = false;
		activity.fromBoard = false;
		activity.refreshLayers();
		if (activity.autoCollect) {
			activity.tryAutoMove();
		}

	}
}
