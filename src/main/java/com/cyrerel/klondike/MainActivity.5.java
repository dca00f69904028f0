package com.cyrerel.klondike;

import android.app.Activity;
import android.media.SoundPool;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener {
	FrameLayout boardLayout;
	ImageView wasteView;
	SoundPool soundPool;
	int moveSoundID1;
	int moveSound1;
	int extraValue;
	int wasteToColumnIndex;
	int wasteToColumnCard;
	int wasteToPileIndex;
	int wasteToPileCard;
	int seqMoveFrom;
	int seqMoveTo;
	int seqDownFrom;
	int seqDownTo;
	int stateValue;

	protected InterstitialAd mIntAd;
	protected AdRequest mAdReq;

	RelativeLayout rootLayout;
	ImageView backView;

	int adCount = 0;
	boolean adShown = false;
	boolean busy = false;
	boolean auto = true;
	boolean sound = true;
	boolean mode = false;
	boolean animating = false;

	List historyList = new ArrayList<>();
	List undoList = new ArrayList<>();

	int undoCount = 0;
	int selectCount = 0;
	int moveCount = 0; // 0 before the first selection, 1 after it

	/**
	 * 999 marks "no card" or "nothing selected" in every card and index field below.
	 */
	int selectedCardNo = 999;// 選択されたカード
	int selectedCardNo2 = 999;
	int StartRowIndex = 999;
	int StockIndex = 999;

	/**
	 * Each initial value 8c marks the dealt face-up card of column c; refreshColumnBacks only
	 * lowers it.
	 */
	int rowCard2KeepCheck = 8;
	int rowCard3KeepCheck = 16;
	int rowCard4KeepCheck = 24;
	int rowCard5KeepCheck = 32;
	int rowCard6KeepCheck = 40;
	int rowCard7KeepCheck = 48;

	/**
	 * Slots 0-132 form seven columns, slot i in column i % 7 and row i / 7. Slots 134-137 are
	 * separate move targets.
	 */
	int[] spadeCardNo = new int[138];
	/**
	 * image[133] is the sprite that carries the waste card during a move.
	 */
	ImageView[] image = new ImageView[138];
	int[] wasteCardNo = new int[25];
	int downCardNo = 999; // current index in wasteCardNo
	int[] moveRowSequence = new int[14];
	int rowSequenceOnMove = 0;

	// Shows the face of each column's last card and keeps the cards above it face down
	public void refreshColumnBacks() {
		// Each rowCardNKeepCheck holds the index of the highest face-up slot in column c = N-1
		// (slots c, c+7, c+14, ...). It starts at 8c, the slot dealt last. When the slot it points
		// at empties, it moves up one row and that card is turned face up. Column 0 is not handled
		// here.
		if (spadeCardNo[8] == 999) {
			rowCard2KeepCheck = 1;
			if (spadeCardNo[rowCard2KeepCheck] != 999) {
				// there is a card in the cell
				image[rowCard2KeepCheck].setBackgroundResource(spadeBackImg[spadeCardNo[rowCard2KeepCheck]]);
			}
		}
		if (rowCard2KeepCheck == 8) {
			image[1].setBackgroundResource(R.drawable.ura);
		}
		if (spadeCardNo[16] == 999) {
			// The guard lets the value only move up the column, never back down. A card once
			// turned face up stays face up, even after a card is later placed below it and removed
			// again. The shallowest check can assign unconditionally because its slot is the
			// column top.
			if (rowCard3KeepCheck > 9) {
				rowCard3KeepCheck = 9;
			}
			if (spadeCardNo[rowCard3KeepCheck] != 999) {
				image[rowCard3KeepCheck].setBackgroundResource(spadeBackImg[spadeCardNo[rowCard3KeepCheck]]);
			}
		}
		if (spadeCardNo[9] == 999) {
			rowCard3KeepCheck = 2;
			if (spadeCardNo[rowCard3KeepCheck] != 999) {
				// there is a card in the cell
				image[rowCard3KeepCheck].setBackgroundResource(spadeBackImg[spadeCardNo[rowCard3KeepCheck]]);
			}
		}
		// Every slot above the keep index is redrawn with the card back on each call. For example,
		// with rowCard4KeepCheck at 17, slots 10 and 3 show ura.
		if (rowCard3KeepCheck == 16) {
			image[9].setBackgroundResource(R.drawable.ura);
			image[2].setBackgroundResource(R.drawable.ura);
		}
		if (rowCard3KeepCheck == 9) {
			image[2].setBackgroundResource(R.drawable.ura);
		}
		if (spadeCardNo[24] == 999) {
			if (rowCard4KeepCheck > 17) {
				rowCard4KeepCheck = 17;
			}
			if (spadeCardNo[rowCard4KeepCheck] != 999) {
				// there is a card in the cell
				image[rowCard4KeepCheck].setBackgroundResource(spadeBackImg[spadeCardNo[rowCard4KeepCheck]]);
			}
		}
		if (spadeCardNo[17] == 999) {
			if (rowCard4KeepCheck > 10) {
				rowCard4KeepCheck = 10;
			}
			if (spadeCardNo[rowCard4KeepCheck] != 999) {
				// there is a card in the cell
				image[rowCard4KeepCheck].setBackgroundResource(spadeBackImg[spadeCardNo[rowCard4KeepCheck]]);
			}
		}
		if (spadeCardNo[10] == 999) {
			rowCard4KeepCheck = 3;
			if (spadeCardNo[rowCard4KeepCheck] != 999) {
				// there is a card in the cell
				image[rowCard4KeepCheck].setBackgroundResource(spadeBackImg[spadeCardNo[rowCard4KeepCheck]]);
			}
		}
		if (rowCard4KeepCheck == 24) {
			image[17].setBackgroundResource(R.drawable.ura);
			image[10].setBackgroundResource(R.drawable.ura);
			image[3].setBackgroundResource(R.drawable.ura);
		}
		if (rowCard4KeepCheck == 17) {
			image[10].setBackgroundResource(R.drawable.ura);
			image[3].setBackgroundResource(R.drawable.ura);
		}
		if (rowCard4KeepCheck == 10) {
			image[3].setBackgroundResource(R.drawable.ura);
		}
		if (spadeCardNo[32] == 999) {
			if (rowCard5KeepCheck > 25) {
				rowCard5KeepCheck = 25;
			}
			if (spadeCardNo[rowCard5KeepCheck] != 999) {
				// there is a card in the cell
				image[rowCard5KeepCheck].setBackgroundResource(spadeBackImg[spadeCardNo[rowCard5KeepCheck]]);
			}
		}
		if (spadeCardNo[25] == 999) {
			if (rowCard5KeepCheck > 18) {
				rowCard5KeepCheck = 18;
			}
			if (spadeCardNo[rowCard5KeepCheck] != 999) {
				// there is a card in the cell
				image[rowCard5KeepCheck].setBackgroundResource(spadeBackImg[spadeCardNo[rowCard5KeepCheck]]);
			}
		}
		if (spadeCardNo[18] == 999) {
			if (rowCard5KeepCheck > 11) {
				rowCard5KeepCheck = 11;
			}
			if (spadeCardNo[rowCard5KeepCheck] != 999) {
				// there is a card in the cell
				image[rowCard5KeepCheck].setBackgroundResource(spadeBackImg[spadeCardNo[rowCard5KeepCheck]]);
			}
		}
		if (spadeCardNo[11] == 999) {
			rowCard5KeepCheck = 4;
			if (spadeCardNo[rowCard5KeepCheck] != 999) {
				// there is a card in the cell
				image[rowCard5KeepCheck].setBackgroundResource(spadeBackImg[spadeCardNo[rowCard5KeepCheck]]);
			}
		}
		if (rowCard5KeepCheck == 32) {
			image[25].setBackgroundResource(R.drawable.ura);
			image[18].setBackgroundResource(R.drawable.ura);
			image[11].setBackgroundResource(R.drawable.ura);
			image[4].setBackgroundResource(R.drawable.ura);
		}
		if (rowCard5KeepCheck == 25) {
			image[18].setBackgroundResource(R.drawable.ura);
			image[11].setBackgroundResource(R.drawable.ura);
			image[4].setBackgroundResource(R.drawable.ura);
		}
		if (rowCard5KeepCheck == 18) {
			image[11].setBackgroundResource(R.drawable.ura);
			image[4].setBackgroundResource(R.drawable.ura);
		}
		if (rowCard5KeepCheck == 11) {
			image[4].setBackgroundResource(R.drawable.ura);
		}
		if (spadeCardNo[40] == 999) {
			if (rowCard6KeepCheck > 33) {
				rowCard6KeepCheck = 33;
			}
			if (spadeCardNo[rowCard6KeepCheck] != 999) {
				// there is a card in the cell
				image[rowCard6KeepCheck].setBackgroundResource(spadeBackImg[spadeCardNo[rowCard6KeepCheck]]);
			}
		}
		if (spadeCardNo[33] == 999) {
			if (rowCard6KeepCheck > 26) {
				rowCard6KeepCheck = 26;
			}
			if (spadeCardNo[rowCard6KeepCheck] != 999) {
				// there is a card in the cell
				image[rowCard6KeepCheck].setBackgroundResource(spadeBackImg[spadeCardNo[rowCard6KeepCheck]]);
			}
		}
		if (spadeCardNo[26] == 999) {
			if (rowCard6KeepCheck > 19) {
				rowCard6KeepCheck = 19;
			}
			if (spadeCardNo[rowCard6KeepCheck] != 999) {
				// there is a card in the cell
				image[rowCard6KeepCheck].setBackgroundResource(spadeBackImg[spadeCardNo[rowCard6KeepCheck]]);
			}
		}
		if (spadeCardNo[19] == 999) {
			if (rowCard6KeepCheck > 12) {
				rowCard6KeepCheck = 12;
			}
			if (spadeCardNo[rowCard6KeepCheck] != 999) {
				// there is a card in the cell
				image[rowCard6KeepCheck].setBackgroundResource(spadeBackImg[spadeCardNo[rowCard6KeepCheck]]);
			}
		}
		if (spadeCardNo[12] == 999) {
			rowCard6KeepCheck = 5;
			if (spadeCardNo[rowCard6KeepCheck] != 999) {
				// there is a card in the cell
				image[rowCard6KeepCheck].setBackgroundResource(spadeBackImg[spadeCardNo[rowCard6KeepCheck]]);
			}
		}
		if (rowCard6KeepCheck == 40) {
			image[33].setBackgroundResource(R.drawable.ura);
			image[26].setBackgroundResource(R.drawable.ura);
			image[19].setBackgroundResource(R.drawable.ura);
			image[12].setBackgroundResource(R.drawable.ura);
			image[5].setBackgroundResource(R.drawable.ura);
		}
		if (rowCard6KeepCheck == 33) {
			image[26].setBackgroundResource(R.drawable.ura);
			image[19].setBackgroundResource(R.drawable.ura);
			image[12].setBackgroundResource(R.drawable.ura);
			image[5].setBackgroundResource(R.drawable.ura);
		}
		if (rowCard6KeepCheck == 26) {
			image[19].setBackgroundResource(R.drawable.ura);
			image[12].setBackgroundResource(R.drawable.ura);
			image[5].setBackgroundResource(R.drawable.ura);
		}
		if (rowCard6KeepCheck == 19) {
			image[12].setBackgroundResource(R.drawable.ura);
			image[5].setBackgroundResource(R.drawable.ura);
		}
		if (rowCard6KeepCheck == 12) {
			image[5].setBackgroundResource(R.drawable.ura);
		}
		if (spadeCardNo[48] == 999) {
			if (rowCard7KeepCheck > 41) {
				rowCard7KeepCheck = 41;
			}
			if (spadeCardNo[rowCard7KeepCheck] != 999) {
				// there is a card in the cell
				image[rowCard7KeepCheck].setBackgroundResource(spadeBackImg[spadeCardNo[rowCard7KeepCheck]]);
			}
		}
		if (spadeCardNo[41] == 999) {
			if (rowCard7KeepCheck > 34) {
				rowCard7KeepCheck = 34;
			}
			if (spadeCardNo[rowCard7KeepCheck] != 999) {
				// there is a card in the cell
				image[rowCard7KeepCheck].setBackgroundResource(spadeBackImg[spadeCardNo[rowCard7KeepCheck]]);
			}
		}
		if (spadeCardNo[34] == 999) {
			if (rowCard7KeepCheck > 27) {
				rowCard7KeepCheck = 27;
			}
			if (spadeCardNo[rowCard7KeepCheck] != 999) {
				// there is a card in the cell
				image[rowCard7KeepCheck].setBackgroundResource(spadeBackImg[spadeCardNo[rowCard7KeepCheck]]);
			}
		}
		if (spadeCardNo[27] == 999) {
			if (rowCard7KeepCheck > 20) {
				rowCard7KeepCheck = 20;
			}
			if (spadeCardNo[rowCard7KeepCheck] != 999) {
				// there is a card in the cell
				image[rowCard7KeepCheck].setBackgroundResource(spadeBackImg[spadeCardNo[rowCard7KeepCheck]]);
			}
		}
		if (spadeCardNo[20] == 999) {
			if (rowCard7KeepCheck > 13) {
				rowCard7KeepCheck = 13;
			}
			if (spadeCardNo[rowCard7KeepCheck] != 999) {
				// there is a card in the cell
				image[rowCard7KeepCheck].setBackgroundResource(spadeBackImg[spadeCardNo[rowCard7KeepCheck]]);
			}
		}
		if (spadeCardNo[13] == 999) {
			rowCard7KeepCheck = 6;
			if (spadeCardNo[rowCard7KeepCheck] != 999) {
				// there is a card in the cell
				image[rowCard7KeepCheck].setBackgroundResource(spadeBackImg[spadeCardNo[rowCard7KeepCheck]]);
			}
		}
		if (rowCard7KeepCheck == 48) {
			image[41].setBackgroundResource(R.drawable.ura);
			image[34].setBackgroundResource(R.drawable.ura);
			image[27].setBackgroundResource(R.drawable.ura);
			image[20].setBackgroundResource(R.drawable.ura);
			image[13].setBackgroundResource(R.drawable.ura);
			image[6].setBackgroundResource(R.drawable.ura);
		}
		if (rowCard7KeepCheck == 41) {
			image[34].setBackgroundResource(R.drawable.ura);
			image[27].setBackgroundResource(R.drawable.ura);
			image[20].setBackgroundResource(R.drawable.ura);
			image[13].setBackgroundResource(R.drawable.ura);
			image[6].setBackgroundResource(R.drawable.ura);
		}
		if (rowCard7KeepCheck == 34) {
			image[27].setBackgroundResource(R.drawable.ura);
			image[20].setBackgroundResource(R.drawable.ura);
			image[13].setBackgroundResource(R.drawable.ura);
			image[6].setBackgroundResource(R.drawable.ura);
		}
		if (rowCard7KeepCheck == 27) {
			image[20].setBackgroundResource(R.drawable.ura);
			image[13].setBackgroundResource(R.drawable.ura);
			image[6].setBackgroundResource(R.drawable.ura);
		}
		if (rowCard7KeepCheck == 20) {
			image[13].setBackgroundResource(R.drawable.ura);
			image[6].setBackgroundResource(R.drawable.ura);
		}
		if (rowCard7KeepCheck == 13) {
			image[6].setBackgroundResource(R.drawable.ura);
		}
	}

	@Override
	public boolean dispatchKeyEvent (KeyEvent event) {
		// Only ACTION_DOWN opens the exit dialog, so one press of Back opens it once rather than
		// on both down and up. The event still goes on to super.
		switch (event.getAction()){
		case KeyEvent.ACTION_DOWN:
		switch (event.getKeyCode()){
		case KeyEvent.KEYCODE_BACK:
		showExitDialog();
		break;
		default:
		break;
		}
		default:
		break;
		}
		return super.dispatchKeyEvent (event);
	}

	public void selectCard() {
		Log.i("CardSelect()", "CardSelect()");
		// First selection. With mode set, the chosen card is the current waste card; otherwise it
		// is the card at StartRowIndex. Both only record the card and set moveCount to 1.
		if (mode == true && moveCount == 0&& StartRowIndex != 999 && downCardNo != 999 && wasteCardNo[downCardNo] != 999) {
			Log.i("CardSelect()", "CardSelect()1");
			selectedCardNo = wasteCardNo[downCardNo];	//選択されたカードを処理
			moveCount = 1;
			refreshLayers();
		} else if (moveCount == 0 && StartRowIndex != 999) {
			Log.i("CardSelect()", "CardSelect()2");
			selectedCardNo = spadeCardNo[StartRowIndex];	//選択された場札を処理
			moveCount = 1;
			refreshLayers();
		} else if (mode == true && moveCount == 1  && StockIndex != 999) { //２回目の選択モード
			Log.i("CardSelect()", "CardSelect()3");
			// Second selection: StockIndex is the destination and moveCount returns to 0 whatever
			// the outcome.
			selectedCardNo2 = spadeCardNo[StockIndex]; //選択されたカードを処理
			moveCount = 0;
			// A destination in block 0-12 takes a card one position lower from block 13-25 or
			// 39-51. For destination 5 that is card 17 (5+12) or 43 (5+38). Card 0 takes nothing,
			// and an empty slot (999) fails every range here.
			if (selectedCardNo2 < 13 && selectedCardNo2 != 0&& (selectedCardNo == selectedCardNo2 + 12|| selectedCardNo == selectedCardNo2 + 38)) {
				// try to move to the specified area
				Log.i("CardSelect()", "CardSelect()4");
				tryMoveToSelected();
			} else if (selectedCardNo2 > 13 && selectedCardNo2 < 26&& (selectedCardNo == selectedCardNo2 - 14|| selectedCardNo == selectedCardNo2 + 12)) {
				// try to move to the specified area
				Log.i("CardSelect()", "CardSelect()5");
				tryMoveToSelected();
			} else if (selectedCardNo2 > 26 && selectedCardNo2 < 39&& (selectedCardNo == selectedCardNo2 - 14|| selectedCardNo == selectedCardNo2 + 12)) {
				// try to move to the specified area
				Log.i("CardSelect()", "CardSelect()6");
				tryMoveToSelected();
			} else if (selectedCardNo2 > 39 && selectedCardNo2 < 52&& (selectedCardNo == selectedCardNo2 - 14|| selectedCardNo == selectedCardNo2 - 40)) {
				// try to move to the specified area
				Log.i("CardSelect()", "CardSelect()7");
				tryMoveToSelected();
			} else if ((StockIndex >= 0 && StockIndex <= 6)
					&& spadeCardNo[StockIndex] == 999
					&& (selectedCardNo == 12|| selectedCardNo == 25|| selectedCardNo == 38|| selectedCardNo == 51)) {
				// try to move to the specified area
				Log.i("CardSelect()", "CardSelect()8");
				tryMoveToSelected();
			} else { // cannot be moved
				Log.i("CardSelect()", "CardSelect()9");
				// Clears the frame overlays set by setRowSequence on slots 0-132 before dropping
				// the selection.
				for (int i = 0; i < 133; i++) {
					image[i].setImageResource(0);
				}
				preReturn();
			}
		} else if (moveCount == 1 && StockIndex != 999) {
			// move a card to a slot
			Log.i("CardSelect()", "CardSelect()10");
			selectedCardNo2 = spadeCardNo[StockIndex];
			moveCount = 0;
			// Same pairing rules as the waste branch above. Here they gate moving a column
			// sequence instead of the waste card.
			if (selectedCardNo2 < 13 && selectedCardNo2 != 0&& (selectedCardNo == selectedCardNo2 + 12|| selectedCardNo == selectedCardNo2 + 38)) {
				// moved to an area below the space
				Log.i("CardSelect()", "CardSelect()11");
				tryMoveSequence();
			} else if (selectedCardNo2 > 12 && selectedCardNo2 < 26 && selectedCardNo2 != 13&& (selectedCardNo == selectedCardNo2 - 14|| selectedCardNo == selectedCardNo2 + 12)) {
				// moved to an area below the space
				Log.i("CardSelect()", "CardSelect()12");
				tryMoveSequence();
			} else if (selectedCardNo2 > 25 && selectedCardNo2 < 39 && selectedCardNo2 != 26&& (selectedCardNo == selectedCardNo2 - 14|| selectedCardNo == selectedCardNo2 + 12)) {
				// moved to an area below the space
				Log.i("CardSelect()", "CardSelect()13");
				tryMoveSequence();
			} else if (selectedCardNo2 > 38 && selectedCardNo2 < 52 && selectedCardNo2 != 39&& (selectedCardNo == selectedCardNo2 - 14|| selectedCardNo == selectedCardNo2 - 40)) {
				// moved to an area below the space
				Log.i("CardSelect()", "CardSelect()14");
				// Checks the card at StartRowIndex, the top of the moving sequence, rather than
				// selectedCardNo.
				tryMoveSequence();
			} else if ((StockIndex >= 0 && StockIndex <= 6)&& spadeCardNo[StockIndex] == 999&& (spadeCardNo[StartRowIndex] == 12|| spadeCardNo[StartRowIndex] == 25|| spadeCardNo[StartRowIndex] == 38|| spadeCardNo[StartRowIndex] == 51)) {
				// moved to an empty column
				Log.i("CardSelect()", "CardSelect()15");
				tryMoveSequence();
			} else { // cannot be moved
				Log.i("CardSelect()", "CardSelect()16");
				for (int i = 0; i < 133; i++) {
					image[i].setImageResource(0);
				}
				preReturn();
			}
		}
	}

	// moves the waste card to an empty column
	public void animateWasteToColumn() {
		// Destination and card are copied into fields of their own, since StockIndex and
		// selectedCardNo are reset to 999 by the cannot-move paths.
		wasteToColumnIndex = StockIndex;//the destination
		wasteToColumnCard = selectedCardNo;//the moving card
		// The waste view falls back to the nearest non-empty waste entry below downCardNo. At
		// index 0 nothing lies under it, so it is blanked.
		if (downCardNo != 999 && downCardNo != 0) {
			for (int i = downCardNo - 1; i >= 0; i--) {
				if (wasteCardNo[i] != 999) {
					wasteView.setBackgroundResource(spadeBackImg[wasteCardNo[i]]);
					break;
				}
			}
		} else {
			wasteView.setBackgroundResource(0);
		}
		// busy is raised before the 300 ms animation, so the board is flagged while image[133],
		// the sprite carrying the waste card, is in flight.
		busy = true;
		image[133].setBackgroundResource(spadeBackImg[wasteCardNo[downCardNo]]);
		image[133].bringToFront();
		image[wasteToColumnIndex].bringToFront();
		// The deltas are the distance from the sprite to the destination slot. setFillAfter keeps
		// the sprite at the end point when the animation stops.
		TranslateAnimation translateAnimation = new TranslateAnimation(0,
				(image[wasteToColumnIndex].getLeft() - image[133].getLeft()), 0,
				(image[wasteToColumnIndex].getTop() - image[133].getTop()));
		translateAnimation.setAnimationListener(new WasteToColumnListener(this));
		translateAnimation.setDuration(300);
		translateAnimation.setFillAfter(true);
		image[133].startAnimation(translateAnimation);
	}

	// moves the waste card below the card at the destination
	public void animateWasteToPile() {
		wasteToPileIndex = StockIndex;
		wasteToPileCard = selectedCardNo;
		if (downCardNo != 999 && downCardNo != 0) {
			for (int j = downCardNo - 1; j >= 0; j--) {
				if (wasteCardNo[j] != 999) {
					wasteView.setBackgroundResource(spadeBackImg[wasteCardNo[j]]);
					break;
				}
				// Each empty entry blanks the view before the loop continues, so the result
				// matches animateWasteToColumn.
				wasteView.setBackgroundResource(0);
			}
		} else {
			wasteView.setBackgroundResource(0);
		}
		busy = true;
		image[133].setBackgroundResource(spadeBackImg[wasteCardNo[downCardNo]]);
		image[133].bringToFront();
		// The card lands in the slot one row below the destination card (index + 7).
		image[wasteToPileIndex + 7].bringToFront();
		TranslateAnimation translateAnimation = new TranslateAnimation(0,
				(image[wasteToPileIndex + 7].getLeft() - image[133].getLeft()), 0,
				(image[wasteToPileIndex + 7].getTop() - image[133].getTop()));
		translateAnimation.setAnimationListener(new WasteToPileListener(this));
		translateAnimation.setDuration(300);
		translateAnimation.setFillAfter(true);
		image[133].startAnimation(translateAnimation);
	}

	public void tryMoveToSelected() {
		if ((StockIndex == 0 || StockIndex == 1 || StockIndex == 2|| StockIndex == 3 || StockIndex == 4 || StockIndex == 5|| StockIndex == 6) && spadeCardNo[StockIndex] == 999) {
			// empty column
			if (sound==true) {moveSound1 = soundPool.play(moveSoundID1, 0.6f, 0.6f, 0, 0, 1.0f);	}
			animateWasteToColumn();
		} else if (downCardNo != 999 &&StockIndex < 134 && spadeCardNo[StockIndex + 7] == 999&& wasteCardNo[downCardNo] != 999) { // cards below
			if (sound==true) {moveSound1 = soundPool.play(moveSoundID1, 0.6f, 0.6f, 0, 0, 1.0f);	}
			animateWasteToPile();
		} else if (StockIndex == 134 || StockIndex == 135 || StockIndex == 136|| StockIndex == 137) {
			// try to move to the specified area
			if (sound==true) {moveSound1 = soundPool.play(moveSoundID1, 0.6f, 0.6f, 0, 0, 1.0f); }
			checkAutoMove();
		} else {
			// cannot be moved
			for (int i = 0; i < 133; i++) {
				image[i].setImageResource(0);
			}
			mode = false;
			selectedCardNo = 999;
			selectedCardNo2 = 999;
			StartRowIndex = 999;
			StockIndex = 999;
			refreshLayers();
		}
	}

	// moves the selected sequence to an empty column
	public void animateSequenceMove() {
		seqMoveFrom = StartRowIndex;
		seqMoveTo = StockIndex;
		// A sequence whose top card is already animating is not started again.
		if (image[seqMoveFrom].getAnimation() == null) {
			busy = true;
			TranslateAnimation[] translateAnimation = new TranslateAnimation[13];
			for (int n = 0; n < 13; n++) {
				if (moveRowSequence[n] != 999) {
					image[seqMoveFrom + 7 * n].bringToFront();
					image[seqMoveTo + 7 * n].bringToFront();
					// Card n of the sequence goes from row n under the source to row n under the
					// destination, keeping the 7-slot stride of a column.
					translateAnimation[n] = new TranslateAnimation(0,(image[seqMoveTo + 7 * n].getLeft() - image[seqMoveFrom + 7*n].getLeft()), 0,(image[seqMoveTo + 7 * n].getTop() - image[seqMoveFrom+ 7 * n].getTop()));
				}
			}
			// Only the first animation gets a listener. All share the same 300 ms duration, so one
			// callback covers the group. translateAnimation[0] is null unless moveRowSequence[0]
			// holds a card.
			translateAnimation[0].setAnimationListener(new SequenceMoveListener(this));

			for (int l = 0; l < 13; l++) {
				if (moveRowSequence[l] != 999) {
					translateAnimation[l].setDuration(300);
					translateAnimation[l].setFillAfter(true);
					image[seqMoveFrom + 7 * l].startAnimation(translateAnimation[l]);
				}
			}
		}
	}

	// moves the selected sequence below the card at the destination
	public void animateSequenceDown() {
		seqDownFrom = StartRowIndex;
		seqDownTo = StockIndex;
		if (image[seqDownFrom].getAnimation() == null) {
			busy = true;
			TranslateAnimation[] translateAnimation = new TranslateAnimation[13];
			for (int i = 0; i < 13; i++) {
				if (moveRowSequence[i] != 999) {
					image[seqDownFrom + 7 * i].bringToFront();
					image[seqDownTo + 7 * i + 7].bringToFront();
					// The +7 shifts the target one row below the destination card. Moving onto
					// slot 10 puts the first card at 17 and the next at 24.
					translateAnimation[i] = new TranslateAnimation(0, (image[seqDownTo+ 7 * i + 7].getLeft() - image[seqDownFrom + 7 * i].getLeft()),0, (image[seqDownTo + 7 * i + 7].getTop() - image[seqDownFrom + 7 * i].getTop()));
				}
			}
			translateAnimation[0].setAnimationListener(new SequenceDownListener(this));

			for (int n = 0; n < 13; n++) {// for13cards
				if (moveRowSequence[n] != 999) {
					translateAnimation[n].setDuration(300);
					translateAnimation[n].setFillAfter(true);
					image[seqDownFrom + 7 * n].startAnimation(translateAnimation[n]);
				}
			}
		}

	}

	public void tryMoveSequence() {
		if ((StockIndex == 0 || StockIndex == 1 || StockIndex == 2	|| StockIndex == 3 || StockIndex == 4 || StockIndex == 5	|| StockIndex == 6) && spadeCardNo[StockIndex] == 999) {
			// empty column
			if (sound==true) { moveSound1 = soundPool.play(moveSoundID1, 0.6f, 0.6f, 0, 0, 1.0f); }
			animateSequenceMove();
		} else if (StockIndex + 7 < 133 && spadeCardNo[StockIndex + 7] == 999) { // カードの下
			if (sound==true) { moveSound1 = soundPool.play(moveSoundID1, 0.6f, 0.6f, 0, 0, 1.0f); }
			animateSequenceDown();
		} else if (StockIndex == 134 || StockIndex == 135 || StockIndex == 136|| StockIndex == 137) {
			// 特定のエリアへの移動を試みる
			if (sound==true) {	moveSound1 = soundPool.play(moveSoundID1, 0.6f, 0.6f, 0, 0, 1.0f);	}
			checkAutoMove();
		} else {
			// 移動できない
			for (int i = 0; i < 133; i++) {
				image[i].setImageResource(0);
			}
			mode = false;
			selectedCardNo = 999;
			selectedCardNo2 = 999;
			StartRowIndex = 999;
			StockIndex = 999;
			refreshLayers();
		}

	}

	public void refreshLayers() {
		// Empty top slots are raised first so their placeholders sit under every card. Occupied
		// slots are then raised in index order, so each lower row overlaps the one above it.
		for (int i = 0; i < 7; i++) {
			if (spadeCardNo[i] == 999) {
				image[i].bringToFront();
			}
		}
		for (int i = 0; i < image.length; i++) {
			if (spadeCardNo[i] != 999) {
				image[i].bringToFront();
			}
		}
		checkKuamiClear();
		restoreView();
		updateView();
	}

	// collects the cards from StartRowIndex down the column and frames them
	public void setRowSequence() {
		Log.i("RowSeqCardSet()","RowSeqCardSet()");
		rowSequenceOnMove = 0;
		for (int i = 0; i < moveRowSequence.length; i++) {
			moveRowSequence[i] = 999;
		}
		// Walks down the column in steps of 7 and stops at the first empty slot. Every collected
		// slot is framed with waku.
		for (int i = StartRowIndex; i < 133; i += 7) {
			if (spadeCardNo[i] == 999) {
				break;
			} else {
				moveRowSequence[rowSequenceOnMove] = spadeCardNo[i];
				image[i].setImageResource(R.drawable.waku);
				// Stores at most 14 cards, the length of moveRowSequence. The animations read only
				// the first 13.
				if (rowSequenceOnMove >= 13) {
					break;
				} else {
					rowSequenceOnMove += 1;
				}
			}
		}
	}
}
