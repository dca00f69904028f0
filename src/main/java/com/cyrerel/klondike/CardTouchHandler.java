/*
 * Turns touches on the root layout into picking, dragging and dropping board cards through the
 * activity's shared fields. ACTION_DOWN starts a pick or, with moveCount 1, completes an earlier
 * selection; ACTION_MOVE shifts the run's views by the finger offset; ACTION_UP or ACTION_CANCEL
 * drops or returns the run. drop tries tryAutoMove before preReturn, and slotAt hit-tests the
 * saved returnLeft and returnTop positions.
 */
package com.cyrerel.klondike;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Touch listener of the root layout. It picks a face-up card (and the cards below it) on the
 * board, drags it by its layout margins and drops it on a column or a foundation. A tap on the
 * selected card sends it where it may go, a tap on another card or pile is a drop there, and a
 * tap on the waste card goes to onClick.
 */
class CardTouchHandler implements View.OnTouchListener {
	final MainActivity activity;
	/**
	 * Minimum finger travel in pixels, measured as |dx| + |dy|, before a picked card starts to
	 * follow the finger.
	 */
	final int touchSlop;
	float downX;
	float downY;
	int downSlot = 999;
	boolean picked = false;
	boolean moved = false;

	CardTouchHandler(MainActivity activity) {
		this.activity = activity;
		this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches come in root layout coordinates; the saved card edges are board coordinates.
		float x = event.getX() - activity.boardLayout.getLeft();
		float y = event.getY() - activity.boardLayout.getTop();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				picked = false;
				moved = false;
				downX = x;
				downY = y;
				downSlot = activity.busy ? 999 : slotAt(x, y, false);
				if (activity.busy) {
					break;
				}
				if (activity.moveCount == 1) {
					// Second touch: on the selected board card it is a double tap, on another
					// card or pile a drop there, and on nothing it puts the selection back.
					if (!activity.wasteSelected && downSlot == activity.firstIndex) {
						activity.onDoubleTap();
					} else if (downSlot == 999) {
						activity.preReturn();
					} else if (downSlot != 133) {
						drop(downSlot);
					}
				} else if (downSlot < 133 && isFaceUp(downSlot)) {
					activity.wasteSelected = false;
					activity.firstIndex = downSlot;
					activity.setRowSequence();
					activity.selectCard();
					picked = true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (picked && (moved || Math.abs(x - downX) + Math.abs(y - downY) > touchSlop)) {
					moved = true;
					// Row n of the run is firstIndex + 7n, e.g. firstIndex 9 gives 9, 16, 23;
					// pileSlots[n] of 999 marks a row not in the run.
					for (int n = 0; n < 13; n++) {
						int slot = activity.firstIndex + 7 * n;
						if (activity.pileSlots[n] != 999 && slot < 133) {
							FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) activity.cardWidth, (int) activity.cardHeight);
							// Offsets are added to the saved positions, not the current margins,
							// so each event places the cards absolutely and drift cannot build up.
							params.leftMargin = activity.returnLeft[slot] + (int) (x - downX);
							params.topMargin = activity.returnTop[slot] + (int) (y - downY);
							activity.cardViews[slot].setLayoutParams(params);
							activity.cardViews[slot].bringToFront();
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (picked && moved) {
					// With skipRun true, the run's own home slots, which slotAt still tests by
					// saved position, cannot be chosen as the target.
					int target = event.getActionMasked() == MotionEvent.ACTION_UP ? slotAt(x, y, true) : 999;
					if (target == 999) {
						activity.preReturn();
					} else {
						drop(target);
					}
				} else if (!moved && downSlot == 133 && event.getActionMasked() == MotionEvent.ACTION_UP) {
					activity.onClick(activity.cardViews[133]);
				}
				picked = false;
				break;
			default:
				break;
		}
		return true;
	}

	// The selection goes to the card or pile at target, or back where it came from.
	void drop(int target) {
		activity.targetSlot = target;
		activity.targetCard = activity.cardValues[target];
		activity.kumi1Tap = target == 134;
		activity.kumi2Tap = target == 135;
		activity.kumi3Tap = target == 136;
		activity.kumi4Tap = target == 137;
		activity.moveCount = 0;
		if (!activity.tryAutoMove(false)) {
			activity.preReturn();
		}
	}

	// A board card is face up from its column's keep index down.
	boolean isFaceUp(int slot) {
		// slot % 7 picks the column, e.g. slot 23 is column 2 and is face up once 23 >=
		// column2Top.
		int[] keep = {activity.column0Top, activity.column1Top, activity.column2Top, activity.column3Top,
				activity.column4Top, activity.column5Top, activity.column6Top};
		return activity.cardValues[slot] != 999 && slot >= keep[slot % 7];
	}

	// The slot drawn on top at x, y: a pile, a board card (lower rows lie on top) or an empty
	// column; 999 for none. With skipRun the cards being dragged are left out.
	int slotAt(float x, float y, boolean skipRun) {
		for (int s = activity.cardViews.length - 1; s >= 0; s--) {
			int n = (s - activity.firstIndex) / 7;
			boolean inRun = s >= activity.firstIndex && (s - activity.firstIndex) % 7 == 0 && n < 13
					&& activity.pileSlots[n] != 999;
			// Empty board slots are skipped except top-row slots 0 to 6, which stand for empty
			// columns; slots 133 and up are never skipped here.
			if (s < 133 && (activity.cardValues[s] == 999 ? s > 6 : skipRun && inRun)) {
				continue;
			}
			if (x >= activity.returnLeft[s] && x <= activity.returnLeft[s] + activity.cardWidth
					&& y >= activity.returnTop[s] && y <= activity.returnTop[s] + activity.cardHeight) {
				return s;
			}
		}
		return 999;
	}
}
