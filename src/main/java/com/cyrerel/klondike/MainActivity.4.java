package com.cyrerel.klondike;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Board state lives in flat arrays of 138 slots laid out seven to a row, so slot i is in column i
 * % 7 + 1 and row i / 7; for example, slot 23 is row 3 of column 3.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * This is static, so every instance of the activity shares these base positions; changeLayout
     * reads the top margins from here.
     */
    static ViewGroup.MarginLayoutParams[] cardLayoutParams = new ViewGroup.MarginLayoutParams[138];
    ImageView imageView;
    FrameLayout boardLayout;
    List cardValuesHistory = new ArrayList<>();
    List deckIndexHistory = new ArrayList<>();
    List deckCardHistory = new ArrayList<>();
    List deckOrderHistory = new ArrayList<>();
    List columnTop1History = new ArrayList<>();
    List columnTop2History = new ArrayList<>();
    List columnTop3History = new ArrayList<>();
    List columnTop4History = new ArrayList<>();
    List columnTop5History = new ArrayList<>();
    List columnTop6History = new ArrayList<>();
    List columnTop7History = new ArrayList<>();
    List foundation1History = new ArrayList<>();
    List foundation2History = new ArrayList<>();
    List foundation3History = new ArrayList<>();
    List foundation4History = new ArrayList<>();
    int historyCount = 0;
    int foundation1 = 0;
    int foundation2 = 0;
    int foundation3 = 0;
    int foundation4 = 0;
    int columnTop1 = 0;
    /**
     * Each start value 8 × (n − 1) is the diagonal slot, row n − 1 of column n, which dealCards
     * turns face up.
     */
    int columnTop2 = 8;
    int columnTop3 = 16;
    int columnTop4 = 24;
    int columnTop5 = 32;
    int columnTop6 = 40;
    int columnTop7 = 48;
    int[] cardValues = new int[138];
    ImageView[] cardViews = new ImageView[138];
    /**
     * Mirrors each card's top margin whenever changeLayout moves it.
     */
    int[] cardStateG = new int[138];
    /**
     * dealCards fills only slots 0–23; slot 24 is not written there.
     */
    int[] deckOrder = new int[25];
    int deckIndex = 0;
    /**
     * 999 is the empty marker used throughout, in cardValues and in the drawable-id tables alike.
     */
    int deckCard = 999;
    int rCount = 0;
    Random rnd = new Random();

    // 各列のカードを基準の位置に戻し、画面の下にはみ出した列を上へ詰める
    public void changeLayout() {

		// Each counter ends as the slot of the lowest counted card in its column; it stays 0 when
		// no slot from row 1 down is counted.
		int count_One = 0;
		int count_Two = 0;
		int count_Three = 0;
		int count_Four = 0;
		int count_Five = 0;
		int count_Six = 0;
		int count_Seven = 0;
		MarginLayoutParams tmp_lp;

		Log.i("1", "LayoutChange");

		//トランプの座標計算 1
		for (int i = 7; i < cardValues.length - 5; i = i + 7) {
			// Rows 1 and below go back to their base margins, and slots 133–137 are not touched.
			// Row 0 is never reset here, so each column's first card keeps its position.
			tmp_lp = (MarginLayoutParams) cardViews[i].getLayoutParams();

			//トランプを塊で移動				
			tmp_lp.topMargin = cardLayoutParams[i].topMargin;


			cardViews[i].setLayoutParams(tmp_lp);
			cardStateG[i] = tmp_lp.topMargin;
		}
		Log.i("2", "LayoutChange");
		//トランプの座標計算 2
		for (int i = 8; i < cardValues.length - 5; i = i + 7) {
			tmp_lp = (MarginLayoutParams) cardViews[i].getLayoutParams();

			//トランプを塊で移動				
			tmp_lp.topMargin = cardLayoutParams[i].topMargin;


			cardViews[i].setLayoutParams(tmp_lp);
			cardStateG[i] = tmp_lp.topMargin;
		}
		Log.i("3", "LayoutChange");
		//トランプの座標計算 3
		for (int i = 9; i < cardValues.length - 5; i = i + 7) {
			tmp_lp = (MarginLayoutParams) cardViews[i].getLayoutParams();

			//トランプを塊で移動				
			tmp_lp.topMargin = cardLayoutParams[i].topMargin;


			cardViews[i].setLayoutParams(tmp_lp);
			cardStateG[i] = tmp_lp.topMargin;
		}
		Log.i("4", "LayoutChange");
		//トランプの座標計算 4
		for (int i = 10; i < cardValues.length - 5; i = i + 7) {
			tmp_lp = (MarginLayoutParams) cardViews[i].getLayoutParams();

			//トランプを塊で移動				
			tmp_lp.topMargin = cardLayoutParams[i].topMargin;


			cardViews[i].setLayoutParams(tmp_lp);
			cardStateG[i] = tmp_lp.topMargin;
		}
		Log.i("5", "LayoutChange");
		//トランプの座標計算 5
		for (int i = 11; i < cardValues.length - 5; i = i + 7) {
			tmp_lp = (MarginLayoutParams) cardViews[i].getLayoutParams();

			//トランプを塊で移動				
			tmp_lp.topMargin = cardLayoutParams[i].topMargin;


			cardViews[i].setLayoutParams(tmp_lp);
			cardStateG[i] = tmp_lp.topMargin;
		}
		Log.i("6", "LayoutChange");
		//トランプの座標計算 6
		for (int i = 12; i < cardValues.length - 5; i = i + 7) {
			tmp_lp = (MarginLayoutParams) cardViews[i].getLayoutParams();

			//トランプを塊で移動				
			tmp_lp.topMargin = cardLayoutParams[i].topMargin;


			cardViews[i].setLayoutParams(tmp_lp);
			cardStateG[i] = tmp_lp.topMargin;
		}
		Log.i("7", "LayoutChange");
		//トランプの座標計算 7
		for (int i = 13; i < cardValues.length - 5; i = i + 7) {
			tmp_lp = (MarginLayoutParams) cardViews[i].getLayoutParams();

			//トランプを塊で移動				
			tmp_lp.topMargin = cardLayoutParams[i].topMargin;


			cardViews[i].setLayoutParams(tmp_lp);
			cardStateG[i] = tmp_lp.topMargin;
		}


		//トランプ底辺と画面の底辺の位置関係計算
		Log.i("1", "LayoutChange2");
		// Heights come from the last layout pass, so this must run after the board and the cards
		// have been measured.
		Log.d("1", "imgvRow[0].getHeight()=" + cardViews[0].getHeight());

		for (int i = 7; i < cardValues.length - 5; i = i + 7) {
			Log.d("Layout", "i=" + i);
			// When slot 137 holds 999, empty slots are skipped. Otherwise every slot below 133
			// counts, and the counter becomes the column's last slot in range.
			if ((cardValues[cardViews.length - 1] == 999) && ((i >= cardViews.length - 5) || (cardValues[i] == 999))) {
				continue;
			}
			count_One = i;
		}
		tmp_lp = (MarginLayoutParams) cardViews[count_One].getLayoutParams();
		// When the bottom edges are exactly equal, the else branch runs, but the while test is
		// false, so nothing moves.
		if ((int) (tmp_lp.topMargin + cardViews[count_One].getHeight()) < (int) (boardLayout.getHeight())) {

		} else { // 画面の下にはみ出していたら
			// 列の一番下のカードが画面に収まるまで上へ詰める
			while (tmp_lp.topMargin + cardViews[count_One].getHeight() > boardLayout.getHeight()) {

				for (int i = 7; i < cardValues.length - 5; i = i + 7) {

					tmp_lp = (MarginLayoutParams) cardViews[i].getLayoutParams();

					// i / 7 is the row, so each pass lifts row r by r pixels: row 1 by 1, row 5 by
					// 5. Every gap between neighbouring rows shrinks by one pixel while row 0
					// stays put. This repeats until the lowest card's bottom is no lower than the
					// board's.
					tmp_lp.topMargin = tmp_lp.topMargin - ((i / 7));
					cardViews[i].setLayoutParams(tmp_lp);
					cardStateG[i] = tmp_lp.topMargin;

					Log.d("tmp_lp.topMargin", "i=" + i);
					Log.d("tmp_lp.topMargin", "tmp_lp.topMargin=" + tmp_lp.topMargin);

				}


				// The inner loop reassigned tmp_lp, so the lowest card's params must be fetched
				// again before the while test.
				tmp_lp = (MarginLayoutParams) cardViews[count_One].getLayoutParams();

			}
		}
		Log.i("2", "LayoutChange2");

		for (int i = 8; i < cardValues.length - 5; i = i + 7) {
			// This is the same rule as for column 1, written as its negation.
			if (cardValues[cardViews.length - 1] != 999 || (!((i >= cardViews.length - 5) || (cardValues[i] == 999)))) {
			} else {
				continue;
			}
			count_Two = i;
		}
		tmp_lp = (MarginLayoutParams) cardViews[count_Two].getLayoutParams();

		if (tmp_lp.topMargin + cardViews[count_Two].getHeight() < boardLayout.getHeight()) {

		} else { // 画面の下にはみ出していたら
			while (tmp_lp.topMargin + cardViews[count_Two].getHeight() > boardLayout.getHeight()) {

				for (int i = 8; i < cardValues.length - 5; i = i + 7) {

					tmp_lp = (MarginLayoutParams) cardViews[i].getLayoutParams();

					tmp_lp.topMargin = tmp_lp.topMargin - ((i / 7));
					cardViews[i].setLayoutParams(tmp_lp);
					cardStateG[i] = tmp_lp.topMargin;

				}

				tmp_lp = (MarginLayoutParams) cardViews[count_Two].getLayoutParams();

			}
		}

		//トランプ底辺と画面の底辺の位置関係計算
		Log.i("3", "LayoutChange2");

		for (int i = 9; i < cardValues.length - 5; i = i + 7) {
			if (cardValues[cardViews.length - 1] != 999 || (!((i >= cardViews.length - 5) || (cardValues[i] == 999)))) {
			} else {
				continue;
			}
			count_Three = i;
		}
		tmp_lp = (MarginLayoutParams) cardViews[count_Three].getLayoutParams();

		if (tmp_lp.topMargin + cardViews[count_Three].getHeight() < boardLayout.getHeight()) {

		} else { // 画面の下にはみ出していたら
			while (tmp_lp.topMargin + cardViews[count_Three].getHeight() > boardLayout.getHeight()) {

				for (int i = 9; i < cardValues.length - 5; i = i + 7) {

					tmp_lp = (MarginLayoutParams) cardViews[i].getLayoutParams();

					tmp_lp.topMargin = tmp_lp.topMargin - ((i / 7));
					cardViews[i].setLayoutParams(tmp_lp);
					cardStateG[i] = tmp_lp.topMargin;

				}

				tmp_lp = (MarginLayoutParams) cardViews[count_Three].getLayoutParams();

			}
		}

		//トランプ底辺と画面の底辺の位置関係計算
		Log.i("4", "LayoutChange2");

		for (int i = 10; i < cardValues.length - 5; i = i + 7) {
			if (cardValues[cardViews.length - 1] != 999 || (!((i >= cardViews.length - 5) || (cardValues[i] == 999)))) {
			} else {
				continue;
			}
			count_Four = i;
		}
		tmp_lp = (MarginLayoutParams) cardViews[count_Four].getLayoutParams();

		if (tmp_lp.topMargin + cardViews[count_Four].getHeight() < boardLayout.getHeight()) {

		} else { // 画面の下にはみ出していたら
			while (tmp_lp.topMargin + cardViews[count_Four].getHeight() > boardLayout.getHeight()) {

				for (int i = 10; i < cardValues.length - 5; i = i + 7) {

					tmp_lp = (MarginLayoutParams) cardViews[i].getLayoutParams();

					tmp_lp.topMargin = tmp_lp.topMargin - ((i / 7));
					cardViews[i].setLayoutParams(tmp_lp);
					cardStateG[i] = tmp_lp.topMargin;

				}

				tmp_lp = (MarginLayoutParams) cardViews[count_Four].getLayoutParams();

			}
		}

		//トランプ底辺と画面の底辺の位置関係計算
		Log.i("5", "LayoutChange2");

		for (int i = 11; i < cardValues.length - 5; i = i + 7) {
			if (cardValues[cardViews.length - 1] != 999 || (!((i >= cardViews.length - 5) || (cardValues[i] == 999)))) {
			} else {
				continue;
			}
			count_Five = i;
		}
		tmp_lp = (MarginLayoutParams) cardViews[count_Five].getLayoutParams();

		if (tmp_lp.topMargin + cardViews[count_Five].getHeight() < boardLayout.getHeight()) {

		} else { // 画面の下にはみ出していたら
			while (tmp_lp.topMargin + cardViews[count_Five].getHeight() > boardLayout.getHeight()) {

				for (int i = 11; i < cardValues.length - 5; i = i + 7) {

					tmp_lp = (MarginLayoutParams) cardViews[i].getLayoutParams();

					tmp_lp.topMargin = tmp_lp.topMargin - ((i / 7));
					cardViews[i].setLayoutParams(tmp_lp);
					cardStateG[i] = tmp_lp.topMargin;

				}

				tmp_lp = (MarginLayoutParams) cardViews[count_Five].getLayoutParams();

			}
		}

		//トランプ底辺と画面の底辺の位置関係計算
		Log.i("6", "LayoutChange2");

		for (int i = 12; i < cardValues.length - 5; i = i + 7) {
			if (cardValues[cardViews.length - 1] != 999 || (!((i >= cardViews.length - 5) || (cardValues[i] == 999)))) {
			} else {
				continue;
			}
			count_Six = i;
		}
		tmp_lp = (MarginLayoutParams) cardViews[count_Six].getLayoutParams();

		if (tmp_lp.topMargin + cardViews[count_Six].getHeight() < boardLayout.getHeight()) {

		} else { // 画面の下にはみ出していたら
			while (tmp_lp.topMargin + cardViews[count_Six].getHeight() > boardLayout.getHeight()) {

				for (int i = 12; i < cardValues.length - 5; i = i + 7) {

					tmp_lp = (MarginLayoutParams) cardViews[i].getLayoutParams();

					tmp_lp.topMargin = tmp_lp.topMargin - ((i / 7));
					cardViews[i].setLayoutParams(tmp_lp);
					cardStateG[i] = tmp_lp.topMargin;

				}

				tmp_lp = (MarginLayoutParams) cardViews[count_Six].getLayoutParams();

			}
		}

		//トランプ底辺と画面の底辺の位置関係計算
		Log.i("7", "LayoutChange2");

		for (int i = 13; i < cardValues.length - 5; i = i + 7) {
			if (cardValues[cardViews.length - 1] != 999 || (!((i >= cardViews.length - 5) || (cardValues[i] == 999)))) {
			} else {
				continue;
			}
			count_Seven = i;
		}
		Log.d("count_Seven", "count_Seven=" + count_Seven);

		tmp_lp = (MarginLayoutParams) cardViews[count_Seven].getLayoutParams();

		if (tmp_lp.topMargin + cardViews[count_Seven].getHeight() < boardLayout.getHeight()) {

		} else { // 画面の下にはみ出していたら
			while (tmp_lp.topMargin + cardViews[count_Seven].getHeight() > boardLayout.getHeight()) {

				for (int i = 13; i < cardValues.length - 5; i = i + 7) {

					tmp_lp = (MarginLayoutParams) cardViews[i].getLayoutParams();

					tmp_lp.topMargin = tmp_lp.topMargin - ((i / 7));
					cardViews[i].setLayoutParams(tmp_lp);
					cardStateG[i] = tmp_lp.topMargin;

				}

				tmp_lp = (MarginLayoutParams) cardViews[count_Seven].getLayoutParams();

			}
		}

		Log.i("END", "LayoutChange2");

    }

    /**
     * Shuffles and deals 52 cards, 28 to the tableau and 24 to deckOrder. It then shows the
     * diagonal cards face up and saves a snapshot of the state.
     */
    public void dealCards() {
		int dealtCount = 0;
		int trumpBgn = 0;
		int trumpEnd = 0;
		// The value is 0–51, an index into cardFaceDrawableIds.
		int rNum = rnd.nextInt(52);

		//トランプ52枚をランダムに場札と山札へ配る
		do {
			trumpBgn = nextTableauIndex(trumpBgn);

			// A card goes to the tableau until trumpBgn reaches 49, then to the deck until 24
			// cards are there.
			if (cardFaceDrawableIds[rNum] != 999 && (trumpBgn != 49)) {

				cardValues[trumpBgn] = rNum;

				cardViews[trumpBgn].setBackgroundResource(spadeFaceDrawableIds[cardValues[trumpBgn]]);

				trumpBgn++;
				dealtCount++;

				// Setting the entry to 999 is how a card is recorded as dealt. By the end every
				// entry in cardFaceDrawableIds is 999, so the table must be refilled before
				// another deal.
				cardFaceDrawableIds[rNum] = 999;
			} else if (cardFaceDrawableIds[rNum] != 999 && (trumpEnd != 24)) {

				deckOrder[trumpEnd] = rNum;

				trumpEnd++;
				dealtCount++;
				cardFaceDrawableIds[rNum] = 999;
			} else if (cardFaceDrawableIds[rNum] == 999) {
				// rCount is a field and only the fallback below resets it, so misses carry over
				// between calls.
				rCount++;
			}

			// 配り済みのカードを3回引いたら、残っている先頭のカードを配る
			if (rCount == 3) {
				for (int k = 0; k <= 51; k++) {
					if (cardFaceDrawableIds[k] != 999 && (trumpBgn != 49)) {
						cardValues[trumpBgn] = k;

						cardViews[trumpBgn].setBackgroundResource(spadeFaceDrawableIds[cardValues[trumpBgn]]);

						trumpBgn++;
						dealtCount++;
						cardFaceDrawableIds[k] = 999;
						rCount = 0;
						break;
					}
					if (cardFaceDrawableIds[k] != 999 && (trumpEnd != 24)) {
						deckOrder[trumpEnd] = k;
						trumpEnd++;
						rCount = 0;
						dealtCount++;
						cardFaceDrawableIds[k] = 999;
						break;
					}
				}
			}

			rNum = rnd.nextInt(52);
		} while (dealtCount != 52);

		//場札を裏向きにし、各列の先頭のカードだけ表にする
		for (int i = 0; i < cardViews.length; i++) {
			if (cardValues[i] != 999) {
				// Any slot not holding 999 gets the back image, so empty slots must hold 999
				// before this runs. It also hides the faces set while dealing.
				cardViews[i].setBackgroundResource(R.drawable.ura);
			}
		}
		// Slot 8 × c is the diagonal slot, row c of column c + 1.
		cardViews[0].setBackgroundResource(spadeFaceDrawableIds[cardValues[0]]);
		cardViews[8].setBackgroundResource(spadeFaceDrawableIds[cardValues[8]]);
		cardViews[16].setBackgroundResource(spadeFaceDrawableIds[cardValues[16]]);
		cardViews[24].setBackgroundResource(spadeFaceDrawableIds[cardValues[24]]);
		cardViews[32].setBackgroundResource(spadeFaceDrawableIds[cardValues[32]]);
		cardViews[40].setBackgroundResource(spadeFaceDrawableIds[cardValues[40]]);
		cardViews[48].setBackgroundResource(spadeFaceDrawableIds[cardValues[48]]);

		//現在の状態を履歴に保存
		foundation1History.add(historyCount, Integer.valueOf(foundation1));
		foundation2History.add(historyCount, Integer.valueOf(foundation2));
		foundation3History.add(historyCount, Integer.valueOf(foundation3));
		foundation4History.add(historyCount, Integer.valueOf(foundation4));
		deckIndexHistory.add(historyCount, Integer.valueOf(deckIndex));
		deckCardHistory.add(historyCount, Integer.valueOf(deckCard));
		columnTop1History.add(historyCount, Integer.valueOf(columnTop1));
		columnTop2History.add(historyCount, Integer.valueOf(columnTop2));
		columnTop3History.add(historyCount, Integer.valueOf(columnTop3));
		columnTop4History.add(historyCount, Integer.valueOf(columnTop4));
		columnTop5History.add(historyCount, Integer.valueOf(columnTop5));
		columnTop6History.add(historyCount, Integer.valueOf(columnTop6));
		columnTop7History.add(historyCount, Integer.valueOf(columnTop7));
		for (int i = 0; i < deckOrder.length; i++) {
			// Snapshots are flattened: snapshot h keeps deck slot i at h × 25 + i, so for h = 1,
			// slot 3 is entry 28.
			deckOrderHistory.add(historyCount * deckOrder.length + i, Integer.valueOf(deckOrder[i]));
		}
		for (int i = 0; i < cardValues.length; i++) {
			// This uses the same layout with 138 entries per snapshot: for h = 2, slot 5 is entry
			// 281.
			cardValuesHistory.add(historyCount * cardValues.length + i, Integer.valueOf(cardValues[i]));
		}
		// Incremented last, so all the lists above used the same snapshot index.
		historyCount++;
    }
}
