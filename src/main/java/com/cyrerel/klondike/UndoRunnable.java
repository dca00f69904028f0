/*
 * Rolls the shared game state back one step from the undo histories. The four kumiCard counts,
 * column1Top to column6Top, deckIndex, wasteIndex and deckOrder are read from snapshot undoCount -
 * 2, and undoCount then drops by 1. View 133 is redrawn from the restored waste entry and the
 * stock view is blanked; the draw pile view is blanked too when the restored deckIndex entry is
 * 999. Animation, busy and selection state are then reset and the board redrawn.
 */
package com.cyrerel.klondike;

class UndoRunnable implements Runnable {
	private final MainActivity activity;

	UndoRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.stockView.clearAnimation();
		
		// Each move stores its snapshot at undoCount and then raises it, so the latest snapshot
		// sits at undoCount - 1 and the one before it at undoCount - 2. With undoCount 5, values
		// come from 3 and undoCount becomes 4. undoCount must be at least 2.
		activity.kumiCard1 = activity.kumiCard1History.get(activity.undoCount - 2);
		activity.kumiCard2 = activity.kumiCard2History.get(activity.undoCount - 2);
		activity.kumiCard3 = activity.kumiCard3History.get(activity.undoCount - 2);
		activity.kumiCard4 = activity.kumiCard4History.get(activity.undoCount - 2);

		activity.column1Top = activity.column1TopHistory.get(activity.undoCount - 2);
		activity.column2Top = activity.column2TopHistory.get(activity.undoCount - 2);

		activity.column3Top = activity.column3TopHistory.get(activity.undoCount - 2);
		activity.column4Top = activity.column4TopHistory.get(activity.undoCount - 2);
		activity.column5Top = activity.column5TopHistory.get(activity.undoCount - 2);
		activity.column6Top = activity.column6TopHistory.get(activity.undoCount - 2);

		activity.deckIndex = activity.deckIndexHistory.get(activity.undoCount - 2);
		activity.wasteIndex = activity.wasteIndexHistory.get(activity.undoCount - 2);

		for (int i = 0; i < activity.deckOrder.length; i++) {
			// deckOrderHistory holds deckOrder flattened, with one block of deckOrder.length per
			// snapshot. Block n starts at n * deckOrder.length.
			activity.deckOrder[i] = activity.deckOrderHistory.get((activity.undoCount - 2) * activity.deckOrder.length + i);
		}
		// This has to follow the deckOrder restore, because the face is looked up through the
		// restored wasteIndex.
		activity.cardViews[133].setBackgroundResource(activity.baseFaceDrawableIds[activity.deckOrder[activity.wasteIndex]]);
		activity.cardViews[133].bringToFront();

		activity.stockView.setBackgroundResource(0);
		// The next snapshot is then written at the lowered undoCount.
		activity.undoCount--;

		
		activity.animating = false;
		
		
		for (int i = 0; i < 133; i++){
			activity.cardViews[i].setImageResource(0);
		}
		
		for (int i = 0; i < activity.pileSlots.length; i++) {
			activity.pileSlots[i] = 999;
		}
		// deckIndex is used as a deckOrder index here, so the restored value must be in range.
		if (activity.deckOrder[activity.deckIndex] == 999) {
			activity.stockView.setBackgroundResource(0);
			activity.drawPileView.setBackgroundResource(0);
		}

		activity.busy = false;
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
	}
}
