package com.cyrerel.klondike;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener {

	//------------------------------------------------------------
	//	変数の定義
	//------------------------------------------------------------

	int adCount = 0;
	/**
	 * Set true when the board should reset without an ad; showAdAndReset clears it on entry.
	 */
	boolean adPending = false;

	MediaPlayer clearSound;

	protected InterstitialAd interstitialAd;

	ImageView stockView;
	ImageView drawPileView;
	ImageView stackOmoteView;
	ImageView wasteView;
	ImageView foundationView1;
	ImageView foundationView2;
	ImageView foundationView3;
	ImageView foundationView4;
	ImageView bottomBarImage;
	ImageView clearImageView;
	ImageView autoButton;
	ImageView backView;
	ImageView hintView;
	FrameLayout boardLayout;

	boolean busy = false;
	//サウンド再生のフラグ
	boolean soundEnabled = true;

	//オートプレイのフラグ
	boolean autoPlay = false;
	//クリアフラグ
	boolean cleared = false;
	boolean flipped = false;

	//各配列
	List columnOne = new ArrayList<Integer>();
	List columnTwo = new ArrayList<Integer>();
	List columnThree = new ArrayList<Integer>();
	List columnFour = new ArrayList<Integer>();
	List columnFive = new ArrayList<Integer>();
	List columnSix = new ArrayList<Integer>();
	List columnSeven = new ArrayList<Integer>();
	List stockCards = new ArrayList<Integer>();
	List wasteCards = new ArrayList<Integer>();
	List moveHistory = new ArrayList<Integer>();
	List foundationCards1 = new ArrayList<Integer>();
	List foundationCards2 = new ArrayList<Integer>();
	List foundationCards3 = new ArrayList<Integer>();
	List foundationCards4 = new ArrayList<Integer>();
	List kuamiCards = new ArrayList<Integer>();

	int undoCount = 0;
	int selectCount = 0;
	int moveCount = 0;

	int movingCard=999;//選択されたカード 初期値999
	int fromSlot=999;//選択されたカードのある場所 初期値999
	int firstIndex=999;//ドラッグされたカードのindex 初期値999
	int minStockD=999;//D=離したカードのindex 初期値999
	boolean canMoveFromStack1 = false;
	boolean fromFoundation = false;
	boolean canMoveFromTable1 = false;
	boolean canMoveFromTable2 = false;
	int dropSlotIndex = 0;
	int targetCardCount = 0;
	int selectedCardCount = 0;
	int foundationCount = 0;
	int moveStep = 0;
	int targetCount = 0;
	int lastTargetIndex = 999;//最後に離した場所の番地
	int lastTargetCard = 999;//最後に離した場所のカード
	int moveState = 0;
	int kumiCard1 = 0;
	int kumiCard2 = 0;
	int kumiCard3 = 0;
	int kumiCard4 = 0;
	int dealIndex = 0;


	//各列の位置インデックス
	int column1Top=8;
	int column2Top=16;
	int cardSpacingA=24;
	int cardSpacingB=32;
	int cardSpacingC=40;
	int cardSpacingD=48;

	/**
	 * Slots 134 to 137 are the positions tryAutoMove treats as kumiCard targets; every entry is
	 * 999 after a reset.
	 */
	int[] cardValues = new int[138];
	ImageView[] cardViews = new ImageView[138];
	int[] deckOrder = new int[25];

	int deckIndex = 0;

	//ドロップ先のState
	int dropTarget = 999;
	//山札の場所
	int[] pileSlots = new int[14];
	int drawCount = 0;

	int seedValue=0;

	int bestScoreA = 999;
	int bestScoreB = 999;
	int bestScoreC = 999;
	int bestScoreD = 999;

	//遅延処理の設定
	final Handler uiHandler = new Handler();
	final Runnable clearHideTask = new RefreshRunnable(this);

	private final Runnable redrawRunnable = new LayoutRefresher(this);


	/**あがり判定
	 * 
	 * 
	 */
	public void checkKuamiClear() {
		// Clear only when kumiCard1 to kumiCard4 hold 13, 26, 39 and 52 in some order; the
		// condition spells out all 24 orders. A zero, a repeat such as 13, 13, 39, 52, or any
		// other value leaves cleared untouched.
		Log.d("Clear", "KuamiCard1=" + kumiCard1); 
		Log.d("Clear", "KuamiCard2=" + kumiCard2); 
		Log.d("Clear", "KuamiCard3=" + kumiCard3); 
		Log.d("Clear", "KuamiCard4=" + kumiCard4); 

		//1234組の入替えパタン24通り
		if ((kumiCard1 == 13 && kumiCard2 == 26 && kumiCard3 == 39 && kumiCard4 == 52) || 
		    (kumiCard1 == 13 && kumiCard2 == 26 && kumiCard3 == 52 && kumiCard4 == 39) || 
		    (kumiCard1 == 13 && kumiCard2 == 39 && kumiCard3 == 26 && kumiCard4 == 52) || 
		    (kumiCard1 == 13 && kumiCard2 == 39 && kumiCard3 == 52 && kumiCard4 == 26) || 
		    (kumiCard1 == 13 && kumiCard2 == 52 && kumiCard3 == 26 && kumiCard4 == 39) || 
		    (kumiCard1 == 13 && kumiCard2 == 52 && kumiCard3 == 39 && kumiCard4 == 26) || 
		    (kumiCard1 == 26 && kumiCard2 == 13 && kumiCard3 == 39 && kumiCard4 == 52) || 
		    (kumiCard1 == 26 && kumiCard2 == 13 && kumiCard3 == 52 && kumiCard4 == 39) || 
		    (kumiCard1 == 26 && kumiCard2 == 39 && kumiCard3 == 13 && kumiCard4 == 52) || 
		    (kumiCard1 == 26 && kumiCard2 == 39 && kumiCard3 == 52 && kumiCard4 == 13) ||
			(kumiCard1 == 26 && kumiCard2 == 52 && kumiCard3 == 13 && kumiCard4 == 39) || 
			(kumiCard1 == 26 && kumiCard2 == 52 && kumiCard3 == 39 && kumiCard4 == 13) || 
			(kumiCard1 == 39 && kumiCard2 == 13 && kumiCard3 == 26 && kumiCard4 == 52) || 
			(kumiCard1 == 39 && kumiCard2 == 13 && kumiCard3 == 52 && kumiCard4 == 26) || 
			(kumiCard1 == 39 && kumiCard2 == 26 && kumiCard3 == 13 && kumiCard4 == 52) || 
			(kumiCard1 == 39 && kumiCard2 == 26 && kumiCard3 == 52 && kumiCard4 == 13) || 
			(kumiCard1 == 39 && kumiCard2 == 52 && kumiCard3 == 13 && kumiCard4 == 26) || 
			(kumiCard1 == 39 && kumiCard2 == 52 && kumiCard3 == 26 && kumiCard4 == 13) || 
			(kumiCard1 == 52 && kumiCard2 == 13 && kumiCard3 == 26 && kumiCard4 == 39) ||
			(kumiCard1 == 52 && kumiCard2 == 13 && kumiCard3 == 39 && kumiCard4 == 26) || 
			(kumiCard1 == 52 && kumiCard2 == 26 && kumiCard3 == 13 && kumiCard4 == 39) || 
			(kumiCard1 == 52 && kumiCard2 == 26 && kumiCard3 == 39 && kumiCard4 == 13) || 
			(kumiCard1 == 52 && kumiCard2 == 39 && kumiCard3 == 13 && kumiCard4 == 26) || 
			(kumiCard1 == 52 && kumiCard2 == 39 && kumiCard3 == 26 && kumiCard4 == 13)  
			) {
			clearImageView.bringToFront();
			
			cleared = true;
			clearImageView.setImageResource(R.drawable.clear);
			
			if (soundEnabled) {
				clearSound.start();
			}
			
			// clearHideTask runs 3 seconds after the clear image is shown.
			uiHandler.postDelayed(clearHideTask, 3000);
		}
	}

	/**指定位置を対応する列の基準位置に変換
	 * @param rowIndex
	 * @return
	 */
	public int rowBaseFor(int rowIndex) {
		// Row k of indices 7k to 7k+k-1 maps to 8k, for k from 1 to 6; for example 30 becomes 32
		// and 45 becomes 48. Any other value, including 8 or 999, comes back unchanged.
		if (rowIndex == 7) {
			rowIndex = 8;
		} else if (rowIndex == 14) {
			rowIndex = 16;
		} else if (rowIndex == 15) {
			rowIndex = 16;
		} else if (rowIndex == 21) {
			rowIndex = 24;
		} else if (rowIndex == 22) {
			rowIndex = 24;
		} else if (rowIndex == 23) {
			rowIndex = 24;
		} else if (rowIndex == 28) {
			rowIndex = 32;
		} else if (rowIndex == 29) {
			rowIndex = 32;
		} else if (rowIndex == 30) {
			rowIndex = 32;
		} else if (rowIndex == 31) {
			rowIndex = 32;
		} else if (rowIndex == 35) {
			rowIndex = 40;
		} else if (rowIndex == 36) {
			rowIndex = 40;
		} else if (rowIndex == 37) {
			rowIndex = 40;
		} else if (rowIndex == 38) {
			rowIndex = 40;
		} else if (rowIndex == 39) {
			rowIndex = 40;
		} else if (rowIndex == 42) {
			rowIndex = 48;
		} else if (rowIndex == 43) {
			rowIndex = 48;
		} else if (rowIndex == 44) {
			rowIndex = 48;
		} else if (rowIndex == 45) {
			rowIndex = 48;
		} else if (rowIndex == 46) {
			rowIndex = 48;
		} else if (rowIndex == 47) {
			rowIndex = 48;
		}
		return rowIndex;
	}

	/**広告表示
	 * 
	 */
	public void showAdAndReset() {

		// Each call counts once; an interstitial is tried only at counts 2, 5, 8, 11, 15 and 19.
		// The board reset below runs only when adPending ends up true, so a call that shows an ad
		// leaves the board as it is.
		adPending = false;
		adCount += 1;

		Log.d("TEST0","AdCount = " +adCount);

		if (adCount == 2) {
			Log.d("TEST1","AdCount == 2");

			if (interstitialAd.isLoaded()) {
				Log.d("TEST1","interstitial.isLoaded()");

				interstitialAd.show();

			} else {
				// The missed slot is not retried: the count moves one further, so after 2 the next
				// call sees 4, and the board is reset now instead.
				Log.d("AdCount == 2", "Interstitial ad was not ready to be shown.");
				adPending = true;
				adCount += 1;
			}

		} else if (adCount == 5) {
			Log.d("TEST2","AdCount != 3");

			if (interstitialAd.isLoaded()) {
				Log.d("TEST2","interstitial.isLoaded()");

				interstitialAd.show();

			} else {
				Log.d("AdCount%3 == 0", "Interstitial ad was not ready to be shown.");
				adPending = true;
				adCount += 1;
			}

		} else if (adCount == 8) {
			Log.d("TEST2","AdCount != 3");

			if (interstitialAd.isLoaded()) {
				Log.d("TEST2","interstitial.isLoaded()");

				interstitialAd.show();

			} else {
				Log.d("AdCount%3 == 0", "Interstitial ad was not ready to be shown.");
				adPending = true;
				adCount += 1;
			}

		} else if (adCount == 11) {
			Log.d("TEST2","AdCount != 3");

			if (interstitialAd.isLoaded()) {
				Log.d("TEST2","interstitial.isLoaded()");

				interstitialAd.show();

			} else {
				Log.d("AdCount%3 == 0", "Interstitial ad was not ready to be shown.");
				adPending = true;
				adCount += 1;
			}

		} else if (adCount == 15) {
			Log.d("TEST2","AdCount != 3");

			if (interstitialAd.isLoaded()) {
				Log.d("TEST2","interstitial.isLoaded()");

				interstitialAd.show();

			} else {
				Log.d("AdCount%3 == 0", "Interstitial ad was not ready to be shown.");
				adPending = true;
				adCount += 1;
			}

		} else if (adCount == 19) {
			Log.d("TEST2","AdCount != 3");

			if (interstitialAd.isLoaded()) {
				Log.d("TEST2","interstitial.isLoaded()");

				interstitialAd.show();

			} else {
				Log.d("AdCount%3 == 0", "Interstitial ad was not ready to be shown.");
				adPending = true;
				adCount += 1;
			}

		} else {
			// Every count not listed, including all counts above 19, resets without an ad.
			Log.d("TEST3","ResAd = true");
			adPending = true;
		}


		if (adPending == true) {

			dealIndex = 0;

			// These restore the same starting values the fields are declared with; nextRankStep
			// compares against them, so both places must change together.
			column1Top=8;
			column2Top=16;
			cardSpacingA=24;
			cardSpacingB=32;
			cardSpacingC=40;
			cardSpacingD=48;

			dropTarget = 999;

			wasteView.setImageResource(0);
			wasteView.setBackgroundResource(0);
			drawPileView.setBackgroundResource(R.drawable.ura);
			undoCount = 0;

			columnThree.clear();
			foundationCards2.clear();
			foundationCards3.clear();
			foundationCards4.clear();
			kuamiCards.clear();

			columnOne.clear();
			columnTwo.clear();
			columnFour.clear();
			columnFive.clear();
			columnSix.clear();
			columnSeven.clear();
			stockCards.clear();
			wasteCards.clear();
			moveHistory.clear();
			foundationCards1.clear();

			// 999 marks an empty slot throughout; tryAutoMove treats cardValues[i] == 999 as an
			// empty drop position.
			for (int i = 0; i < pileSlots.length; i++) {
				pileSlots[i] = 999;
			}
			for (int i = 0; i < cardValues.length; i++) {
				cardValues[i] = 999;
				cardViews[i].setImageResource(0);
				cardViews[i].setBackgroundResource(0);
			}

			cardViews[134].setImageResource(0);
			cardViews[134].setBackgroundResource(0);
			cardViews[135].setImageResource(0);
			cardViews[135].setBackgroundResource(0);
			cardViews[136].setImageResource(0);
			cardViews[136].setBackgroundResource(0);
			cardViews[137].setImageResource(0);
			cardViews[137].setBackgroundResource(0);

			foundationView1.setImageResource(0);
			foundationView1.setBackgroundResource(0);
			foundationView2.setImageResource(0);
			foundationView2.setBackgroundResource(0);
			foundationView3.setImageResource(0);
			foundationView3.setBackgroundResource(0);
			foundationView4.setImageResource(0);
			foundationView4.setBackgroundResource(0);
			clearImageView.setImageResource(0);

			for (int i = 0; i < deckOrder.length; i++) {
				deckOrder[i] = 999;
			}
			stockView.setBackgroundResource(R.drawable.ura);
			stockView.bringToFront();
			stackOmoteView.setImageResource(0);
			stackOmoteView.setBackgroundResource(0);
			wasteView.setImageResource(0);
			wasteView.setBackgroundResource(0);

			selectCount = 0;
			movingCard = 999;
			fromSlot = 999;
			firstIndex = 999;
			minStockD = 999;
			canMoveFromStack1 = false;
			fromFoundation = false;
			canMoveFromTable1 = false;
			canMoveFromTable2 = false;
			dropSlotIndex = 0;
			targetCardCount = 0;
			selectedCardCount = 0;
			foundationCount = 0;
			foundationView1.setBackgroundResource(R.drawable.home);
			foundationView2.setBackgroundResource(R.drawable.home);
			foundationView3.setBackgroundResource(R.drawable.home);
			foundationView4.setBackgroundResource(R.drawable.home);
			moveCount = 0;
			moveStep = 0;
			targetCount = 0;
			lastTargetIndex = 999;
			lastTargetCard = 999;
			moveState = 0;
			kumiCard1 = 0;
			kumiCard2 = 0;
			kumiCard3 = 0;
			kumiCard4 = 0;
			drawCount = 0;
			seedValue = 0;
			deckIndex = 0;

			bestScoreA = 999;
			bestScoreB = 999;
			bestScoreC = 999;
			bestScoreD = 999;

			busy = false;
			cleared = false;

			// The source must hold at least cardFaceDrawableIds.length entries or arraycopy throws
			// IndexOutOfBoundsException.
			System.arraycopy(spadeFaceDrawableIds, 0, cardFaceDrawableIds, 0, cardFaceDrawableIds.length);
			flipped = false;
			bottomBarImage.setVisibility(View.VISIBLE);
			hintView.setVisibility(View.VISIBLE);
			autoButton.setVisibility(View.VISIBLE);
			// 少し遅らせて再描画処理を実行する
			uiHandler.postDelayed(redrawRunnable, 200);
		}

	}

	//自動移動判定
	public boolean tryAutoMove(boolean canMove) {
		// Returns canMove as given when no rule matches; a match only ever turns it true.
		boolean canMoveNow = canMove;
		
		//移動カードが、最初のカード
		boolean isStartCard = (movingCard == 0 || movingCard == 13 || movingCard == 26 || movingCard == 39);

		// Auto play acts only once a drop index is set; manual play checks without that guard.
		if (autoPlay && minStockD != 999) {
			// fromSlot 5 accepts 17 or 43, the value one lower in the second or fourth block of
			// 13. The first value of each block, 0, 13, 26 and 39, matches none of these four
			// rules because of the != 0 and the strict bounds.
			if (fromSlot < 13 && fromSlot != 0 && (movingCard == fromSlot + 12 || movingCard == fromSlot + 38)) {
				tryMoveToSelected();
				canMoveNow = true;
			} else if (fromSlot > 13 && fromSlot < 26 && (movingCard == fromSlot - 14 || movingCard == fromSlot + 12)) {
				tryMoveToSelected();
				canMoveNow = true;
			} else if (fromSlot > 26 && fromSlot < 39 && (movingCard == fromSlot - 14 || movingCard == fromSlot + 12)) {
				tryMoveToSelected();
				canMoveNow = true;
			} else if (fromSlot > 39 && fromSlot < 52 && (movingCard == fromSlot - 14 || movingCard == fromSlot - 40)) {
				tryMoveToSelected();
				canMoveNow = true;
			} else if (minStockD >= 0 && minStockD <= 6 && cardValues[minStockD] == 999 && (movingCard == 12 || movingCard == 25 || movingCard == 38 || movingCard == 51)) {
				tryMoveToSelected();
				canMoveNow = true;
			} else if (minStockD >= 134 && minStockD <= 137 && isStartCard && ((kumiCard1 == 0 || kumiCard2 == 0 || kumiCard3 == 0 || kumiCard4 == 0))) {
				Log.i("tmpDouble", "新規追加 最初のA");
				tryMoveToSelected();
				canMoveNow = true;
			} else if (minStockD >= 134 && minStockD <= 137 && ((movingCard == kumiCard1 || movingCard == kumiCard2 || movingCard == kumiCard3 || movingCard == kumiCard4))) {
				Log.i("tmpDouble", "新規追加 組札");
				tryMoveToSelected();
				canMoveNow = true;
			}

		} else if (!autoPlay) {
			if (fromSlot < 13 && fromSlot != 0 && (movingCard == fromSlot + 12 || movingCard == fromSlot + 38)) {
				tryMoveSequence();
				canMoveNow = true;
			} else if (fromSlot > 13 && fromSlot < 26 && (movingCard == fromSlot - 14 || movingCard == fromSlot + 12)) {
				tryMoveSequence();
				canMoveNow = true;
			} else if (fromSlot > 26 && fromSlot < 39 && (movingCard == fromSlot - 14 || movingCard == fromSlot + 12)) {
				tryMoveSequence();
				canMoveNow = true;
			} else if (fromSlot > 39 && fromSlot < 52 && (movingCard == fromSlot - 14 || movingCard == fromSlot - 40)) {
				tryMoveSequence();
				canMoveNow = true;
			} else if (minStockD >= 0 && minStockD <= 6 && cardValues[minStockD] == 999 && (cardValues[firstIndex] == 12 || cardValues[firstIndex] == 25 || cardValues[firstIndex] == 38 || cardValues[firstIndex] == 51) ) {
				tryMoveSequence();
				canMoveNow = true;
			} else if (minStockD >= 134 && minStockD <= 137 && isStartCard && ((kumiCard1 == 0 || kumiCard2 == 0 || kumiCard3 == 0 || kumiCard4 == 0))) {
				Log.i("tmpDouble", "新規追加 最初のA");
				tryMoveSequence();
				canMoveNow = true;
			} else if (minStockD >= 134 && minStockD <= 137 && ((movingCard == kumiCard1 || movingCard == kumiCard2 || movingCard == kumiCard3 || movingCard == kumiCard4))) {
				Log.i("tmpDouble", "新規追加 組札");
				tryMoveSequence();
				canMoveNow = true;
			}

		}

		return canMoveNow;
	}
	
	//各列の配置状況に応じて、位置のインデックスを次へ進める
	public int nextRankStep(int index) {
		// Checks run in ascending order, so one call can climb several steps: with the starting
		// values 8, 16, 24, 32, 40 and 48, index 1 returns 7 and index 9 returns 14. Moving a
		// check above an earlier one breaks that chain.
		int next = index;
		
		// Indices 0, 7, 8 and others not named here come back as given; the highest result is 42.
		if (next == 1 && column1Top == 8) {
			next = 2;
		}

		if (next == 2 && column2Top >= 9) {
			next = 3;
		} else if (next == 9 && column2Top == 16) {
			next = 10;
		}

		if (next == 3 && cardSpacingA >= 10) {
			next = 4;
		}
		if (next == 10 && cardSpacingA >= 17) {
			next = 11;
		}
		if (next == 17 && cardSpacingA == 24) {
			next = 18;
		}

		if (next == 4 && cardSpacingB >= 11) {
			next = 5;
		}
		if (next == 11 && cardSpacingB >= 18) {
			next = 12;
		}
		if (next == 18 && cardSpacingB >= 25) {
			next = 19;
		}
		if (next == 25 && cardSpacingB == 32) {
			next = 26;
		}

		if (next == 5 && cardSpacingC >= 12) {
			next = 6;
		}
		if (next == 12 && cardSpacingC >= 19) {
			next = 13;
		}
		if (next == 19 && cardSpacingC >= 26) {
			next = 20;
		}
		if (next == 26 && cardSpacingC >= 33) {
			next = 27;
		}
		if (next == 33 && cardSpacingC == 40) {
			next = 34;
		}

		if (next == 6 && cardSpacingD >= 13) {
			next = 7;
		}
		if (next == 13 && cardSpacingD >= 20) {
			next = 14;
		}
		if (next == 20 && cardSpacingD >= 27) {
			next = 21;
		}
		if (next == 27 && cardSpacingD >= 34) {
			next = 28;
		}
		if (next == 34 && cardSpacingD >= 41) {
			next = 35;
		}
		
		return next == 41 && cardSpacingD >= 48 ? 42 : next;
	}

}
