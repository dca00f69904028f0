package com.cyrerel.klondike;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Card slots use 138 indices: 133 is the face-up stock card view and 134 to 137 are the home piles
 * 1 to 4. The value 999 marks an empty or unset entry throughout.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	ImageView BackImageView;
	ImageView StockView; // 山札
	ImageView StockBackView;
	ImageView RestOmoteView; // 山札からめくった表カード
	ImageView HomeView1; // 組札置き場
	ImageView HomeView2;
	ImageView HomeView3;
	ImageView HomeView4;
	int ScreenWidth;
	int ScreenHeight;
	int OffsetLeft;
	int OffsetTop;
	int OffsetRight;
	int OffsetBottom;
	int ReturnCard;
	boolean busy = false; // 動作制御用フラグ
	boolean autoCollect = true;
	float cardWidth2 = 0.0F;
	float cardHeight2 = 0.0F;
	boolean undoAnimating = false;
	/**
	 * Flat history: snapshot k keeps CardState[i] at k * 138 + i. With UndoCount 3, the snapshot
	 * read by undo (UndoCount - 2 = 1) starts at index 138.
	 */
	List<Integer> UndoArray = new ArrayList<>();
	List<Integer> UndoRestCount = new ArrayList<>();
	List<Integer> UndoRestOmoteCount = new ArrayList<>();
	List<Integer> RetsuR1 = new ArrayList<>();
	List<Integer> RetsuR2 = new ArrayList<>();
	List<Integer> RetsuR3 = new ArrayList<>();
	List<Integer> RetsuR4 = new ArrayList<>();
	List<Integer> RetsuR5 = new ArrayList<>();
	List<Integer> RetsuR6 = new ArrayList<>();
	List<Integer> RetsuR7 = new ArrayList<>();
	List<Integer> RetsuCF = new ArrayList<>();
	List<Integer> UndoKumiCard1 = new ArrayList<>();
	List<Integer> UndoKumiCard2 = new ArrayList<>();
	List<Integer> UndoKumiCard3 = new ArrayList<>();
	List<Integer> UndoKumiCard4 = new ArrayList<>();
	int UndoCount = 0;
	int TouchCount = 0;
	int TouchTarget = 999;
	int TouchTargetRF = 999;
	int CardNumber1 = 999;
	int CardNumber2 = 999;
	int KumiCard1 = 0;
	int KumiCard2 = 0;
	int KumiCard3 = 0;
	int KumiCard4 = 0;
	/**
	 * The four parallel Undo lists are read with the same UndoCount - 2 index as UndoArray, so
	 * each must receive one entry per snapshot.
	 */
	int[] CardState = new int[138];
	ImageView[] TouchIV = new ImageView[138];
	int[] CardLeft = new int[138];
	int[] CardTop = new int[138];
	int[] ArrayE = new int[138];
	int[] RestoreLeft = new int[138];
	int[] RestoreTop = new int[138];
	int[] ArrayH = new int[138];
	int[] RestCards = new int[25];
	int RestCount = 0;
	int RestOmoteCount = 999;
	int[] RowCard = new int[14];
	int UndoTarget = 0;
	int UndoKumiU = 0;
	/**
	 * Holds at most 13 move pairs. Unused slots stay 999.
	 */
	int[] UndoFromCards = new int[13];
	int[] UndoToCards = new int[13];
	boolean restFlick = false;

	// 組札から場へ戻すアンドゥアニメ
	public void undoKumiAnim() {
		// Checked before starting so a second undo cannot restart an animation already running on
		// this home card.
		undoAnimating = true;
		if (TouchIV[UndoKumiU].getAnimation() == null) {
			busy = true;
			TranslateAnimation animation = new TranslateAnimation(0.0F,
					TouchIV[UndoTarget].getLeft() - TouchIV[UndoKumiU].getLeft(), 0.0F,
					TouchIV[UndoTarget].getTop() - TouchIV[UndoKumiU].getTop());
			TouchIV[UndoKumiU].bringToFront();
			// Raised after the home card so the target slot is drawn on top of it.
			TouchIV[UndoTarget].bringToFront();
			animation.setAnimationListener(new UndoKumiAnimListener(this));
			animation.setDuration(100L);
			animation.setFillAfter(true);
			TouchIV[UndoKumiU].startAnimation(animation);
			// The pile keeps showing a card only if it was non-empty in the snapshot. Otherwise it
			// falls back to the empty home image.
			if (UndoKumiU == 134 && UndoKumiCard1.get(UndoCount - 2) != 0) {
				HomeView1.setBackgroundResource(CardImages[KumiCard1 - 2]);
			} else {
				HomeView1.setBackgroundResource(R.drawable.home);
			}
			if (UndoKumiU == 135 && UndoKumiCard2.get(UndoCount - 2) != 0) {
				HomeView2.setBackgroundResource(CardImages[KumiCard2 - 2]);
			} else {
				HomeView2.setBackgroundResource(R.drawable.home);
			}
			if (UndoKumiU == 136 && UndoKumiCard3.get(UndoCount - 2) != 0) {
				HomeView3.setBackgroundResource(CardImages[KumiCard3 - 2]);
			} else {
				HomeView3.setBackgroundResource(R.drawable.home);
			}
			if (UndoKumiU == 137 && UndoKumiCard4.get(UndoCount - 2) != 0) {
				HomeView4.setBackgroundResource(CardImages[KumiCard4 - 2]);
			} else {
				HomeView4.setBackgroundResource(R.drawable.home);
			}
		}
	}

	// 場のカードを一つ前の位置へ戻すアンドゥアニメ
	public void undoCardMoveAnim() {
		int animIndex = 0;
		undoAnimating = true;
		busy = true;
		// Reset first so slots left over from an earlier, larger move are not animated again.
		for (int i = 0; i < UndoFromCards.length; i++) {
			UndoFromCards[i] = 999;
			UndoToCards[i] = 999;
		}
		int toIndex = 0;
		int fromIndex = 0;
		for (int i = 0; i < CardState.length; i++) {
			// A card present now but 999 in the snapshot arrived in this move, so it is a source.
			// The reverse marks the slot it came from. Sources and targets pair up in index order.
			if (CardState[i] != 999 && UndoArray.get((UndoCount - 2) * CardState.length + i) == 999) {
				UndoFromCards[fromIndex] = i;
				fromIndex++;
			} else if (CardState[i] == 999 && UndoArray.get((UndoCount - 2) * CardState.length + i) != 999) {
				UndoToCards[toIndex] = i;
				toIndex++;
			}
		}
		if (UndoFromCards[0] == 999 || TouchIV[UndoFromCards[0]].getAnimation() == null) {
			TranslateAnimation[] animations = new TranslateAnimation[13];
			for (int i = 0; i < 13; i++) {
				if (UndoFromCards[i] != 999) {
					animations[i] = new TranslateAnimation(0.0F,
							TouchIV[UndoToCards[i]].getLeft() - TouchIV[UndoFromCards[i]].getLeft(), 0.0F,
							TouchIV[UndoToCards[i]].getTop() - TouchIV[UndoFromCards[i]].getTop());
					TouchIV[UndoFromCards[i]].bringToFront();
					TouchIV[UndoToCards[i]].bringToFront();
				}
			}
			// One listener on the first animation finishes the whole group. All animations share
			// the 100 ms duration, so they end together.
			if (animations[0] != null) {
				animations[0].setAnimationListener(new UndoCardMoveAnimListener(this));
				for (; animIndex < 13; animIndex++) {
					if (UndoFromCards[animIndex] != 999) {
						animations[animIndex].setDuration(100L);
						animations[animIndex].setFillAfter(true);
						TouchIV[UndoFromCards[animIndex]].startAnimation(animations[animIndex]);
					}
				}
			}
		}
	}

	// 場のカードを山札の表カード位置へ戻すアンドゥアニメ
	public void undoRestOmoteAnim() {
		undoAnimating = true;
		busy = true;
		for (int i = 0; i < UndoFromCards.length; i++) {
			UndoFromCards[i] = 999;
			UndoToCards[i] = 999;
		}
		for (int i = 0; i < CardState.length; i++) {
			// Only the first arrived card is taken, since a stock card moves alone.
			if (CardState[i] != 999 && UndoArray.get((UndoCount - 2) * CardState.length + i) == 999) {
				UndoFromCards[0] = i;
				break;
			}
		}
		if (TouchIV[UndoFromCards[0]].getAnimation() == null) {
			if (RestOmoteCount != 0 && RestOmoteCount != 999) {
				// Scans down from the newest face-up entry, skipping removed (999) ones, to show
				// the card that becomes visible again.
				for (int i = RestOmoteCount - 1; i >= 0; i--) {
					if (RestCards[i] != 999) {
						RestOmoteView.setBackgroundResource(CardImages[RestCards[i]]);
						break;
					}
				}
			}
			TranslateAnimation[] animations = new TranslateAnimation[13];
			if (UndoFromCards[0] != 999) {
				animations[0] = new TranslateAnimation(0.0F, TouchIV[133].getLeft() - TouchIV[UndoFromCards[0]].getLeft(),
						0.0F, TouchIV[133].getTop() - TouchIV[UndoFromCards[0]].getTop());
				TouchIV[133].bringToFront();
				TouchIV[UndoFromCards[0]].bringToFront();
			}
			animations[0].setAnimationListener(new UndoRestOmoteAnimListener(this));
			if (UndoFromCards[0] != 999) {
				animations[0].setDuration(100L);
				animations[0].setFillAfter(true);
				TouchIV[UndoFromCards[0]].startAnimation(animations[0]);
			}
		}
	}

	/**
	 * Needs two snapshots, because the one at UndoCount - 2 is restored. With fewer, undo does
	 * nothing.
	 */
	public void undo() {
		boolean started = false;
		if (UndoCount >= 2) {
			Log.d("Undo()", "UndoCount=" + UndoCount);
			Log.d("Undo()", "RestCount=" + RestCount);
			Log.d("Undo()", "UndoRestCount.get(UndoCount - 2)=" + UndoRestCount.get(UndoCount - 2));
			Log.d("Undo()", "RestOmoteCount=" + RestOmoteCount);
			Log.d("Undo()", "UndoRestOmoteCount.get(UndoCount - 2)=" + UndoRestOmoteCount.get(UndoCount - 2));
			Log.d("Undo()", "KumiCard1=" + KumiCard1);
			Log.d("Undo()", "UndoKumiCard1.get(UndoCount - 2)=" + UndoKumiCard1.get(UndoCount - 2));
			Log.d("Undo()", "KumiCard2=" + KumiCard2);
			Log.d("Undo()", "UndoKumiCard2.get(UndoCount - 2)=" + UndoKumiCard2.get(UndoCount - 2));
			Log.d("Undo()", "KumiCard1=" + KumiCard1);
			Log.d("Undo()", "UndoKumiCard3.get(UndoCount - 2)=" + UndoKumiCard3.get(UndoCount - 2));
			Log.d("Undo()", "KumiCard1=" + KumiCard1);
			Log.d("Undo()", "UndoKumiCard4.get(UndoCount - 2)=" + UndoKumiCard4.get(UndoCount - 2));
			// 場のカードが前回から変化しているか
			boolean changed = false;
			// Must run before the branches below, which read it.
			for (int i = 0; i < CardState.length; i++) {
				if (CardState[i] != UndoArray.get((UndoCount - 2) * CardState.length + i)) {
					changed = true;
					break;
				}
			}
			// Home piles are checked in order 1 to 4. Only the first one that differs is undone
			// per call.
			if (UndoKumiCard1.get(UndoCount - 2) != KumiCard1) {
				UndoKumiU = 134;
				// With the stock unchanged, the home card came from the tableau, so it returns to
				// the first slot that emptied since the snapshot.
				if (RestCount == UndoRestCount.get(UndoCount - 2)
						&& RestOmoteCount == UndoRestOmoteCount.get(UndoCount - 2)) {
					for (int i = 0; i < CardState.length; i++) {
						UndoArray.get((UndoCount - 2) * CardState.length + i);
						if (CardState[i] == 999 && UndoArray.get((UndoCount - 2) * CardState.length + i) != 999) {
							UndoTarget = i;
							undoKumiAnim();
							started = true;
							break;
						}
					}
				} else {
					Log.i("Undo()", "1");
					undoRestKumiAnim();
				}
				// If no tableau slot emptied, the home card goes back to the face-up stock
				// position.
				if (!started) {
					undoRestKumiAnim();
				}
				return;
			}
			if (UndoKumiCard2.get(UndoCount - 2) != KumiCard2) {
				UndoKumiU = 135;
				if (RestCount == UndoRestCount.get(UndoCount - 2)
						&& RestOmoteCount == UndoRestOmoteCount.get(UndoCount - 2)) {
					for (int i = 0; i < CardState.length; i++) {
						UndoArray.get((UndoCount - 2) * CardState.length + i);
						if (CardState[i] == 999 && UndoArray.get((UndoCount - 2) * CardState.length + i) != 999) {
							UndoTarget = i;
							undoKumiAnim();
							started = true;
							break;
						}
					}
				} else {
					Log.i("Undo()", "2");
					undoRestKumiAnim();
				}
				if (!started) {
					undoRestKumiAnim();
				}
				return;
			}
			if (UndoKumiCard3.get(UndoCount - 2) != KumiCard3) {
				UndoKumiU = 136;
				if (RestCount == UndoRestCount.get(UndoCount - 2)
						&& RestOmoteCount == UndoRestOmoteCount.get(UndoCount - 2)) {
					for (int i = 0; i < CardState.length; i++) {
						UndoArray.get((UndoCount - 2) * CardState.length + i);
						if (CardState[i] == 999 && UndoArray.get((UndoCount - 2) * CardState.length + i) != 999) {
							UndoTarget = i;
							undoKumiAnim();
							started = true;
							break;
						}
					}
				} else {
					Log.i("Undo()", "3");
					undoRestKumiAnim();
				}
				if (!started) {
					undoRestKumiAnim();
				}
				return;
			}
			if (UndoKumiCard4.get(UndoCount - 2) != KumiCard4) {
				UndoKumiU = 137;
				if (RestCount == UndoRestCount.get(UndoCount - 2)
						&& RestOmoteCount == UndoRestOmoteCount.get(UndoCount - 2)) {
					for (int i = 0; i < CardState.length; i++) {
						UndoArray.get((UndoCount - 2) * CardState.length + i);
						if (CardState[i] == 999 && UndoArray.get((UndoCount - 2) * CardState.length + i) != 999) {
							UndoTarget = i;
							undoKumiAnim();
							started = true;
							break;
						}
					}
				} else {
					Log.i("Undo()", "4");
					undoRestKumiAnim();
				}
				if (!started) {
					undoRestKumiAnim();
				}
				return;
			}
			// Checked after the home piles. A tableau change together with a face-up count change
			// means the card came from the stock.
			if (changed && RestOmoteCount != UndoRestOmoteCount.get(UndoCount - 2)) {
				Log.i("Undo()", "5");
				undoRestOmoteAnim();
				return;
			}
			// 999 now but set in the snapshot means the stock was just turned over, so it is
			// brought back to the face-up position.
			if (RestOmoteCount == 999 && UndoRestOmoteCount.get(UndoCount - 2) != 999) {
				Log.i("Undo()", "6");
				undoStockAnim();
				return;
			}
			// Requires RestCards[RestOmoteCount] to hold a card, because undoRestAnim draws that
			// entry.
			if (RestOmoteCount != 999 && RestCount != UndoRestCount.get(UndoCount - 2)
					&& RestCards[RestOmoteCount] != 999) {
				Log.i("Undo()", "7");
				undoRestAnim();
				return;
			}
			// The fallback when nothing else matched is a plain tableau move.
			Log.i("Undo()", "8");
			undoCardMoveAnim();
			return;
		}
	}

	// 組札を山札の表カード位置へ戻すアンドゥアニメ
	public void undoRestKumiAnim() {
		undoAnimating = true;
		if (TouchIV[UndoKumiU].getAnimation() == null) {
			// 999 and 0 both mean there is no face-up stock card left to show.
			if (RestOmoteCount != 999 && RestOmoteCount != 0) {
				for (int i = RestOmoteCount - 1; i >= 0; i--) {
					if (RestCards[i] != 999) {
						RestOmoteView.setBackgroundResource(CardImages[RestCards[i]]);
						break;
					}
				}
			} else {
				RestOmoteView.setBackgroundResource(0);
			}
			busy = true;
			TranslateAnimation animation = new TranslateAnimation(0.0F,
					TouchIV[133].getLeft() - TouchIV[UndoKumiU].getLeft(), 0.0F,
					TouchIV[133].getTop() - TouchIV[UndoKumiU].getTop());
			TouchIV[133].bringToFront();
			TouchIV[UndoKumiU].bringToFront();
			animation.setAnimationListener(new UndoRestKumiAnimListener(this));
			animation.setDuration(300L);
			animation.setFillAfter(true);
			Log.d("UndoRestKumiAnim()", "KumiU =" + UndoKumiU);
			TouchIV[UndoKumiU].startAnimation(animation);
			if (UndoKumiU == 134 && UndoKumiCard1.get(UndoCount - 2) != 0) {
				Log.i("UndoRestKumiAnim()", "2");
				HomeView1.setBackgroundResource(CardImages[KumiCard1 - 2]);
			} else {
				Log.i("UndoRestKumiAnim()", "3");
				HomeView1.setBackgroundResource(R.drawable.home);
			}
			if (UndoKumiU == 135 && UndoKumiCard2.get(UndoCount - 2) != 0) {
				Log.i("UndoRestKumiAnim()", "4");
				HomeView2.setBackgroundResource(CardImages[KumiCard2 - 2]);
			} else {
				Log.i("UndoRestKumiAnim()", "5");
				HomeView2.setBackgroundResource(R.drawable.home);
			}
			if (UndoKumiU == 136 && UndoKumiCard3.get(UndoCount - 2) != 0) {
				Log.i("UndoRestKumiAnim()", "6");
				HomeView3.setBackgroundResource(CardImages[KumiCard3 - 2]);
			} else {
				Log.i("UndoRestKumiAnim()", "7");
				HomeView3.setBackgroundResource(R.drawable.home);
			}
			if (UndoKumiU == 137 && UndoKumiCard4.get(UndoCount - 2) != 0) {
				Log.i("UndoRestKumiAnim()", "8");
				HomeView4.setBackgroundResource(CardImages[KumiCard4 - 2]);
			} else {
				Log.i("UndoRestKumiAnim()", "9");
				HomeView4.setBackgroundResource(R.drawable.home);
			}
		}
	}

	// 表カードを山札へ戻すアンドゥアニメ
	public void undoRestAnim() {
		undoAnimating = true;
		if (RestOmoteCount != 999 && RestOmoteCount != 0) {
			for (int i = RestOmoteCount - 1; i >= 0; i--) {
				if (RestCards[i] != 999) {
					RestOmoteView.setBackgroundResource(CardImages[RestCards[i]]);
					break;
				}
				RestOmoteView.setBackgroundResource(0);
				RestOmoteView.setImageResource(0);
			}
		} else {
			RestOmoteView.setBackgroundResource(0);
			RestOmoteView.setImageResource(0);
		}
		busy = true;
		// Slot 133 is drawn with the card being returned before it slides onto the stock.
		TouchIV[133].setBackgroundResource(CardImages[RestCards[RestOmoteCount]]);
		TouchIV[133].bringToFront();
		TranslateAnimation animation = new TranslateAnimation(0.0F, StockView.getLeft() - TouchIV[133].getLeft(), 0.0F,
				StockView.getTop() - TouchIV[133].getTop());
		animation.setAnimationListener(new UndoRestAnimListener(this));
		animation.setDuration(300L);
		animation.setFillAfter(true);
		TouchIV[133].startAnimation(animation);
	}

	// 山札を表カード位置へ戻すアンドゥアニメ
	public void undoStockAnim() {
		undoAnimating = true;
		busy = true;
		// The stock back is hidden while the stock view slides to the face-up position.
		StockBackView.setBackgroundResource(0);
		TranslateAnimation animation = new TranslateAnimation(0.0F, TouchIV[133].getLeft() - StockView.getLeft(), 0.0F,
				TouchIV[133].getTop() - StockView.getTop());
		animation.setAnimationListener(new UndoStockAnimListener(this));
		animation.setDuration(300L);
		animation.setFillAfter(true);
		StockView.startAnimation(animation);
	}

	public void restoreView() {
		Log.i("RestoreView", "RestoreView");
		for (int i = 0; i < TouchIV.length; i++) {
			// Rebuilds every card's layout from the stored Restore positions with the shared card
			// size.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) cardWidth2, (int) cardHeight2);
			params.leftMargin = RestoreLeft[i];
			params.topMargin = RestoreTop[i];
			TouchIV[i].setLayoutParams(params);
		}
	}

	public void returnMove() {
		Log.i("Runnable ReturnMove", "Runnable ReturnMove");
		if (restFlick) {
			Log.i("Runnable ReturnMove", "RestFlag == true");
			// The finished animation is cleared before new layout params are applied. With
			// fill-after still active, the card would stay drawn at its old offset.
			TouchIV[ReturnCard].clearAnimation();
			TouchIV[ReturnCard].bringToFront();
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) cardWidth2, (int) cardHeight2);
			params.leftMargin = CardLeft[CardNumber1];
			params.topMargin = CardTop[CardNumber1];
			TouchIV[CardNumber1].setLayoutParams(params);
		} else {
			Log.i("Runnable ReturnMove", "RestFlag == false");
			// A dragged run uses column stride 7. For example, card 3 with two cards below moves
			// 3, 10 and 17. Indices from 133 up belong to stock and home slots and are skipped.
			for (int i = 0; i < 13; i++) {
				if (RowCard[i] != 999 && CardNumber1 + i * 7 < 133) {
					TouchIV[CardNumber1 + i * 7].clearAnimation();
					TouchIV[CardNumber1 + i * 7].bringToFront();
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) cardWidth2, (int) cardHeight2);
					params.leftMargin = CardLeft[CardNumber1 + i * 7];
					params.topMargin = CardTop[CardNumber1 + i * 7];
					TouchIV[CardNumber1 + i * 7].setLayoutParams(params);
				}
			}
		}
		// Clears highlight images on slots 0 to 133 only. The four home slots keep theirs.
		for (int i = 0; i < TouchIV.length - 4; i++) {
			TouchIV[i].setImageResource(0);
		}
		TouchIV[ReturnCard].setImageResource(0);
		TouchCount = 0;
		restFlick = false;
		TouchTarget = 999;
		TouchTargetRF = 999;
		CardNumber1 = 999;
		CardNumber2 = 999;
		TouchCount = 0;
		// All drag state is cleared before refreshCards so it redraws from the settled state.
		for (int i = 0; i < RowCard.length; i++) {
			RowCard[i] = 999;
		}
		refreshCards();
		// Cleared last, so no new touch starts while the layout is still being updated.
		busy = false;
	}

	// 掴んだカードを元の位置へ戻すアニメ
	public void returnCardMoveAnim() {
		int animIndex = 0;
		Log.v("ReturnCardMoveAnim()", "ReturnCardMoveAnim()");
		Log.d("TEST", "CardNumber1=" + CardNumber1);
		if (TouchIV[CardNumber1].getAnimation() == null) {
			busy = true;
			// Kept in ReturnCard because returnMove uses it after CardNumber1 is reset.
			ReturnCard = CardNumber1;
			TouchIV[ReturnCard].bringToFront();
			TranslateAnimation[] animations = new TranslateAnimation[13];
			if (restFlick) {
				Log.v("ReturnCardMoveAnim()", "restFlick == true");
				animations[0] = new TranslateAnimation(0.0F, RestoreLeft[ReturnCard] - TouchIV[ReturnCard].getLeft(), 0.0F,
						RestoreTop[ReturnCard] - TouchIV[ReturnCard].getTop());
			} else {
				Log.v("ReturnCardMoveAnim()", "restFlick == false");
				for (int i = 0; i < 13; i++) {
					if (RowCard[i] != 999) {
						TouchIV[ReturnCard + i * 7].bringToFront();
						animations[i] = new TranslateAnimation(0.0F,
								RestoreLeft[ReturnCard + i * 7] - TouchIV[ReturnCard + i * 7].getLeft(), 0.0F,
								RestoreTop[ReturnCard + i * 7] - TouchIV[ReturnCard + i * 7].getTop());
					}
				}
			}
			// A single listener on the first animation ends the whole return. A dragged run always
			// holds its grabbed card in RowCard[0].
			animations[0].setAnimationListener(new ReturnCardMoveAnimListener(this));
			if (restFlick) {
				animations[0].setDuration(300L);
				animations[0].setFillAfter(true);
				TouchIV[ReturnCard].startAnimation(animations[0]);
			} else {
				for (; animIndex < 13; animIndex++) {
					if (RowCard[animIndex] != 999) {
						animations[animIndex].setDuration(300L);
						animations[animIndex].setFillAfter(true);
						TouchIV[ReturnCard + animIndex * 7].startAnimation(animations[animIndex]);
					}
				}
			}
		}
	}

	public void reset() {
		Log.i("Reset()", "Reset()");
		if (CardNumber1 != 999) {
			TouchIV[CardNumber1].setImageResource(0);
		}
		if (CardNumber2 != 999) {
			TouchIV[CardNumber2].setImageResource(0);
		}
		TouchTarget = 999;
		TouchTargetRF = 999;
		CardNumber1 = 999;
		CardNumber2 = 999;
		TouchCount = 0;
		refreshCards();
		for (int i = 0; i < RowCard.length; i++) {
			RowCard[i] = 999;
		}
		for (int i = 0; i < TouchIV.length - 4; i++) {
			TouchIV[i].setImageResource(0);
		}
	}

	public void preReturn() {
		Log.i("PreReturn()", "PreReturn()");
		Log.d("PreReturn()", "CardNumber1=" + CardNumber1);
		Log.d("PreReturn()", "RowCardSeq[0]=" + RowCard[0]);
		Log.d("PreReturn()", "restFlick=" + restFlick);
		// A return needs a grabbed card and either a tableau run or a stock card. Otherwise the
		// selection is only cleared. Nothing happens while busy.
		if (!busy && CardNumber1 != 999 && (RowCard[0] != 999 || restFlick)) {
			returnCardMoveAnim();
		} else if (!busy) {
			reset();
		}
	}

	public void showClearDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.clear);
		builder.setPositiveButton(R.string.newgame, new ClearNewGameListener(this));
		builder.setNegativeButton(R.string.ex, new ClearExitListener(this));
		builder.show();
	}

	public void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.exit);
		builder.setPositiveButton(R.string.yes, new ExitYesListener(this));
		builder.setNegativeButton(R.string.no, new ExitNoListener(this));
		builder.show();
	}

	public void showNewGameDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.messnewgame);
		builder.setPositiveButton(R.string.yes, new NewGameYesListener(this));
		builder.setNegativeButton(R.string.no, new NewGameNoListener(this));
		builder.show();
	}
}
