/*
 * Completes the move that starts the pile counted by kumiCard1 from the card shown in view 133,
 * deckOrder[wasteIndex]. It sets kumi1Started, keeps that value in kumi1Base and sets kumiCard1
 * one above it. It then marks the entry 999 and steps wasteIndex down to the nearest remaining
 * entry, redrawing or blanking view 133. When deckOrder holds no card, the stock and draw pile
 * views are blanked. One undo snapshot follows, then the selection state, pileSlots and busy are
 * reset and layers redrawn, with tryAutoMove last when autoCollect is on.
 */
package com.cyrerel.klondike;

import android.util.Log;

class AutoMoveWasteRunnable implements Runnable {
	private final MainActivity activity;

	AutoMoveWasteRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Writes an info-level entry to the Android log on every run.
		Log.i("Runnable Auto1_1", "Runnable Auto1_1");
		activity.cardViews[133].clearAnimation();
		activity.kumi1Started = true;
		// kumi1Base and kumiCard1 must read deckOrder[wasteIndex] before the entry is set to 999
		// below.
		activity.kumi1Base = activity.deckOrder[activity.wasteIndex];
		// The foundation is empty here (kumiCard1 0), so this is an ace: the ace of clovers,
		// value 26, leaves 27, the two of clovers.
		activity.kumiCard1 = activity.kumiCard1 + 1 + activity.deckOrder[activity.wasteIndex];
		// View 134 takes the face chosen by kumi1ASelect; view 133 is raised after it, so it is
		// drawn on top.
		activity.cardViews[134].setBackgroundResource(activity.baseFaceDrawableIds[activity.kumi1ASelect]);
		activity.cardViews[134].bringToFront();
		activity.cardViews[133].bringToFront();

		activity.deckOrder[activity.wasteIndex] = 999;
		if (activity.wasteIndex > 0) {
			// Searches down from wasteIndex - 1 for the nearest non-999 entry. If entries 0 up to
			// wasteIndex - 1 are all 999, wasteIndex becomes 0 and view 133 is blanked.
			for (int l = (activity.wasteIndex - 1); l >= 0; l--) {
				// With wasteIndex 3 and deckOrder[2] not 999, wasteIndex becomes 2 and view 133
				// shows the face for deckOrder[2].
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
			activity.wasteIndex = 0;
			activity.cardViews[133].setImageResource(0);

			activity.cardViews[133].setBackgroundResource(0);

		}

		// deckHasCards ends true as soon as any entry is not 999, and false only when every entry is
		// 999.
		for (int i : activity.deckOrder) {
			if (i != 999) {
				activity.deckHasCards = true;
				break;
			} else {
				activity.deckHasCards = false;
			}
		}
		// Only the all-999 case changes views; the true branch is empty.
		if (activity.deckHasCards == true) {

		} else {
			activity.stockView.setBackgroundResource(0);

			activity.drawPileView.setBackgroundResource(0);
		}
		// The snapshot is taken after deckOrder and wasteIndex changed, so it holds the post-move
		// board.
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
		// undoCount rises once, after both flattened arrays are written at the old value, so both
		// use the same block.
		activity.undoCount++;
		
		// Clears image resources on views 0 to 132 after the snapshot and before the column backs
		// are redrawn.
		for (int i = 0; i < 133; i++) {
			activity.cardViews[i].setImageResource(0);
		}
		activity.refreshColumnBacks();

		activity.wasteSelected = false;
		activity.kumi1Tap = false;
		activity.kumi2Tap = false;
		activity.kumi3Tap = false;
		activity.kumi4Tap = false;
		activity.busy = false;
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
		if (activity.autoCollect) {
			activity.tryAutoMove();
		}

	}
}
