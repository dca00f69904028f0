/*
 * Completes the move that starts the pile counted by kumiCard1 from board slot kumi1BTarget. It
 * sets kumi1Started, keeps the moved value in kumi1Base, and sets kumiCard1 to one above that
 * value, matching the steps of 1 that AutoMoveFoundationRunnable adds. The slot is then emptied
 * and one undo snapshot is appended. The selection fields, tap flags and busy are reset before
 * layers are redrawn and, with autoCollect on, tryAutoMove runs.
 */
package com.cyrerel.klondike;

/**
 * Finishes moving the card at kumi1BTarget and records a snapshot. If firstIndex is 999,
 * nothing happens.
 */
class AutoMoveTableauRunnable implements Runnable {
	private final MainActivity activity;

	AutoMoveTableauRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		if (activity.firstIndex != 999) {

			activity.cardViews[activity.kumi1BTarget].clearAnimation();

			activity.kumi1Started = true;
			// Both kumi1Base and kumiCard1 read the slot before it is overwritten with 999 further
			// down; read later, they would get 999.
			activity.kumi1Base = activity.cardValues[activity.kumi1BTarget];
			// The foundation is empty here (kumiCard1 0), so this is an ace: the ace of hearts,
			// value 13, leaves 14, the two of hearts.
			activity.kumiCard1 = activity.kumiCard1 + 1 + activity.cardValues[activity.kumi1BTarget];
			activity.cardViews[134].setBackgroundResource(activity.baseFaceDrawableIds[activity.kumi1BSelect]);
			activity.cardViews[134].bringToFront();
			activity.cardViews[activity.kumi1BTarget].bringToFront();

			activity.cardViews[activity.kumi1BTarget].setImageResource(0);
	
			activity.cardValues[activity.kumi1BTarget] = 999;
			activity.cardViews[activity.kumi1BTarget].setBackgroundResource(0);

			// The snapshot is written after the slot is cleared, so it records the board after
			// this move.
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
			// Image resources on views 0 to 132 are cleared after the snapshot; that only touches
			// views, so the recorded values are the same either way.
			for (int i = 0; i < 133; i++) {
				activity.cardViews[i].setImageResource(0);
			}
			activity.refreshColumnBacks();
			activity.selectedCard = 999;
			activity.targetCard = 999;
			activity.firstIndex = 999;
			activity.targetSlot = 999;
			activity.moveCount = 0;

			activity.wasteSelected = false;
			activity.kumi1Tap = false;
			activity.kumi2Tap = false;
			activity.kumi3Tap = false;
			activity.kumi4Tap = false;
			activity.busy = false;
			activity.refreshLayers();
			if (activity.autoCollect) {
				activity.tryAutoMove();
			}
		}

	}
}
