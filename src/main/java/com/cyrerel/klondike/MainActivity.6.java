package com.cyrerel.klondike;

import android.app.Activity;
import android.media.SoundPool;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener {

	ImageView wasteView;			// Shows the top card left in the waste

	SoundPool soundPool;
	int moveSoundId, moveStreamId;

	// Positions saved for the auto moves to the first foundation (target, unit, selected position)
	int kumi1ATarget;
	int kumi1AUnit;
	int kumi1ASelect;
	int kumi1BTarget;
	int kumi1BUnit;
	int kumi1BSelect;
	int kumi1CTarget;
	int kumi1CUnit;
	int kumi1CSelect;
	int kumi1DTarget;
	int kumi1DUnit;
	int kumi1DSelect;

	// Positions saved for the auto moves to the second foundation (target, unit, selected position)
	int kumi2ATarget;
	int kumi2AUnit;
	int kumi2ASelect;
	int kumi2BTarget;
	int kumi2BUnit;
	int kumi2BSelect;
	int kumi2CTarget;
	int kumi2CUnit;
	int kumi2CSelect;
	int kumi2DTarget;
	int kumi2DUnit;
	int kumi2DSelect;

	ImageView imageView;

	boolean busy = false;
	boolean soundEnabled = true;		// True if sound is enabled
	int counter = 0;
	boolean autoPlay = false;
	boolean fromBoard = false;			// True if the card is moved from the waste
	boolean flipped = false;
	boolean animating = false;

	List columnOne = new ArrayList<>();		// First stack
	List columnTwo = new ArrayList<>();		// Second stack
	/**
	 * 999 marks an unset value; both auto-move methods start nothing while sourceIndex holds it.
	 */
	int sourceIndex = 999;
	int firstIndex = 999;
	int minStockST = 999;

	boolean canMoveFromStack1 = false;
	boolean fromFoundation = false;

	// Base card values of the foundations
	int foundationBaseA = 0;
	int foundationBaseB = 0;
	int foundationBaseC = 0;
	int foundationBaseD = 0;

	// Next card values the first and second foundations accept
	int kumiCard1 = 0;
	int kumiCard2 = 0;

	int[] cardValues = new int[138];			// Card value at each position; 999 if empty
	ImageView[] cardViews = new ImageView[138];	// Views of the card positions

	int[] deckOrder = new int[25];		// Card values of the stock/waste; 999 if empty
	/**
	 * Both auto-move methods read deckOrder[dropTarget] only after checking that dropTarget is not
	 * 999.
	 */
	int dropTarget = 999;				// Current waste position


	/**
	 * Tries one auto move to the foundation at position 134 and returns true only if an animation
	 * was started. With canMoveFromStack1 false, a card worth kumiCard1 plus 0, 13, 26 or 39
	 * qualifies. With it true, only kumiCard1 itself qualifies, and only while kumiCard1 <
	 * foundationBaseA + 13 (for example 0 to 12 when foundationBaseA is 0). The waste card is
	 * tried before the card at firstIndex.
	 */
	public boolean tryAutoMoveSuitA() {
		boolean didMove16 = false;

		// Nothing moves while sourceIndex still holds 999.
		if (sourceIndex != 999) {
			if (autoPlay == true && canMoveFromStack1 == false && dropTarget != 999 && (deckOrder[dropTarget] == kumiCard1 || deckOrder[dropTarget] == kumiCard1 + 13
					|| deckOrder[dropTarget] == kumiCard1 + 26 || deckOrder[dropTarget] == kumiCard1 + 39)) {
				// Set before the animation starts, so the move counts as in progress for its whole
				// 300 ms.
				busy = true;
				// The current selection is copied into this branch's own fields, so later changes
				// to firstIndex, minStockST or sourceIndex do not alter them.
				kumi1ATarget = firstIndex;
				kumi1AUnit = minStockST;
				kumi1ASelect = sourceIndex;
				fromBoard = true;
				// Cleared so that no further waste move starts until autoPlay is set again.
				autoPlay = false;
				if (soundEnabled)
					moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1);

				// Show the next remaining waste card, or nothing
				if (dropTarget != 999 && dropTarget != 0) {
					// Scans down from the slot below dropTarget for the nearest entry that is not
					// 999 and shows it. Each empty slot passed clears the view first, so the view
					// ends empty if every slot holds 999.
					for (int i3 = dropTarget - 1; i3 >= 0; i3--) {
						if (deckOrder[i3] != 999) {
							wasteView.setBackgroundResource(spadeFaceDrawableIds[deckOrder[i3]]);
							break;
						}
						wasteView.setBackgroundResource(0);
					}
				} else {
					wasteView.setBackgroundResource(0);
				}

				// Set the drag-from card
				cardViews[133].setBackgroundResource(spadeFaceDrawableIds[deckOrder[dropTarget]]);
				// The foundation is raised first, then the moving card, so the card is drawn above
				// the foundation during the slide.
				cardViews[134].bringToFront();
				cardViews[133].bringToFront();
				// Auto move the card at position 133 to the foundation at 134
				TranslateAnimation anim133_134A = new TranslateAnimation(
						0,
						(float) cardViews[134].getLeft() - cardViews[133].getLeft(),
						0,
						(float) cardViews[134].getTop() - cardViews[133].getTop());

				anim133_134A.setAnimationListener(new FirstAnimationEndListener(this));
				anim133_134A.setDuration(300);
				// Keeps the card at the foundation position after the slide instead of snapping
				// back to its start.
				anim133_134A.setFillAfter(true);
				cardViews[133].startAnimation(anim133_134A);

				didMove16 = true;
			} else if (canMoveFromStack1 == false && firstIndex != 999 && (cardValues[firstIndex] == kumiCard1 || cardValues[firstIndex] == kumiCard1 + 13
					|| cardValues[firstIndex] == kumiCard1 + 26 || cardValues[firstIndex] == kumiCard1 + 39)) {
				// Reached only when the waste card did not qualify or autoPlay is false.
				kumi1BTarget = firstIndex;
				kumi1BUnit = minStockST;
				kumi1BSelect = sourceIndex;
				busy = true;
				autoPlay = false;
				if (soundEnabled)
					moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1);
				cardViews[134].bringToFront();
				cardViews[kumi1BTarget].bringToFront();
				// Auto move the card at kumi1BTarget to the foundation at 134
				TranslateAnimation anim134AP = new TranslateAnimation(
						0,
						(float) cardViews[134].getLeft() - cardViews[kumi1BTarget].getLeft(),
						0,
						(float) cardViews[134].getTop() - cardViews[kumi1BTarget].getTop());
				anim134AP.setAnimationListener(new SecondAnimationEndListener(this));
				anim134AP.setDuration(300);
				anim134AP.setFillAfter(true);
				cardViews[kumi1BTarget].startAnimation(anim134AP);

				didMove16 = true;
			} else if (autoPlay == true && (canMoveFromStack1 == true && dropTarget != 999 && deckOrder[dropTarget] == kumiCard1 && kumiCard1 < foundationBaseA + 13)) {

				kumi1CTarget = firstIndex;
				kumi1CUnit = minStockST;
				kumi1CSelect = sourceIndex;

				fromBoard = true;
				autoPlay = false;
				busy = true;
				if (soundEnabled)
					moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1);

				// Show the next remaining waste card, or nothing
				if (dropTarget != 0) {
					for (int i4 = dropTarget - 1; i4 >= 0; i4--) {
						if (deckOrder[i4] != 999) {
							wasteView.setBackgroundResource(spadeFaceDrawableIds[deckOrder[i4]]);
							break;
						}
						wasteView.setBackgroundResource(0);
					}
				} else {
					wasteView.setBackgroundResource(0);
				}

				cardViews[134].bringToFront();
				cardViews[133].bringToFront();
				// Auto move the card at position 133 to the foundation at 134
				TranslateAnimation anim134_133C = new TranslateAnimation(
						0,
						(float) cardViews[134].getLeft() - cardViews[133].getLeft(),
						0,
						(float) cardViews[134].getTop() - cardViews[133].getTop());

				anim134_133C.setAnimationListener(new FirstAnimationEndListener2(this));
				anim134_133C.setDuration(300);
				anim134_133C.setFillAfter(true);
				cardViews[133].startAnimation(anim134_133C);

				didMove16 = true;
			} else if (canMoveFromStack1 == true && firstIndex != 999 && cardValues[firstIndex] == kumiCard1 && kumiCard1 < foundationBaseA + 13) {
				// The card at firstIndex must equal kumiCard1 exactly here, with the same upper
				// bound as the waste branch above.
				kumi1DTarget = firstIndex;
				kumi1DUnit = minStockST;
				kumi1DSelect = sourceIndex;
				busy = true;
				autoPlay = false;
				if (soundEnabled)
					moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1);

				cardViews[134].bringToFront();
				cardViews[kumi1DTarget].bringToFront();
				// Auto move the card at kumi1DTarget to the foundation at 134
				TranslateAnimation anim134_VW = new TranslateAnimation(
						0,
						(float) cardViews[134].getLeft() - cardViews[kumi1DTarget].getLeft(),
						0,
						(float) cardViews[134].getTop() - cardViews[kumi1DTarget].getTop());
				anim134_VW.setAnimationListener(new SecondAnimationEndListener2(this));
				anim134_VW.setDuration(300);
				anim134_VW.setFillAfter(true);
				cardViews[kumi1DTarget].startAnimation(anim134_VW);

				didMove16 = true;
			}
		}
		return didMove16;
	}

	/**
	 * Same scheme as tryAutoMoveSuitA, but for the foundation at position 135, using kumiCard2 and
	 * foundationBaseB. Here fromFoundation chooses between the four-offset match and the exact
	 * match. Each branch checks sourceIndex itself.
	 */
	public boolean tryAutoMoveSuitB() {
		boolean didMove10 = false;


		if (autoPlay == true && sourceIndex != 999 && fromFoundation == false && dropTarget != 999 && (deckOrder[dropTarget] == kumiCard2 || deckOrder[dropTarget] == kumiCard2 + 13
				|| deckOrder[dropTarget] == kumiCard2 + 26 || deckOrder[dropTarget] == kumiCard2 + 39)) {
			kumi2ATarget = firstIndex;
			kumi2AUnit = minStockST;
			kumi2ASelect = sourceIndex;
			busy = true;
			autoPlay = false;
			fromBoard = true;
			if (soundEnabled)
				moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1);

			// Show the next remaining waste card, or nothing
			if (dropTarget != 0) {
				for (int i3 = dropTarget - 1; i3 >= 0; i3--) {
					if (deckOrder[i3] != 999) {
						wasteView.setBackgroundResource(spadeFaceDrawableIds[deckOrder[i3]]);
						break;
					}
					wasteView.setBackgroundResource(0);
				}
			} else {
				wasteView.setBackgroundResource(0);
			}
			cardViews[135].bringToFront();
			cardViews[133].bringToFront();

			// Auto move the card at position 133 to the foundation at 135
			TranslateAnimation anim133_135B = new TranslateAnimation(
					0,
					cardViews[135].getLeft() - cardViews[133].getLeft(),
					0,
					cardViews[135].getTop() - cardViews[133].getTop());

			anim133_135B.setAnimationListener(new ThirdAnimationEndListener(this));
			anim133_135B.setDuration(300);
			anim133_135B.setFillAfter(true);
			cardViews[133].startAnimation(anim133_135B);

			didMove10 = true;
		} else if (fromFoundation == false && sourceIndex != 999 && firstIndex != 999 && (cardValues[firstIndex] == kumiCard2 || cardValues[firstIndex] == kumiCard2 + 13
				|| cardValues[firstIndex] == kumiCard2 + 26 || cardValues[firstIndex] == kumiCard2 + 39)) {
			kumi2BTarget = firstIndex;
			kumi2BUnit = minStockST;
			kumi2BSelect = sourceIndex;
			busy = true;
			autoPlay = false;
			if (soundEnabled)
				moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1);
			cardViews[135].bringToFront();
			cardViews[kumi2BTarget].bringToFront();
			TranslateAnimation anim135_kumi2BTarget = new TranslateAnimation(
					0,
					cardViews[135].getLeft() - cardViews[kumi2BTarget].getLeft(),
					0,
					cardViews[135].getTop() - cardViews[kumi2BTarget].getTop());

			anim135_kumi2BTarget.setAnimationListener(new CardSlideEndListener(this));
			anim135_kumi2BTarget.setDuration(300);
			anim135_kumi2BTarget.setFillAfter(true);
			cardViews[kumi2BTarget].startAnimation(anim135_kumi2BTarget);

			didMove10 = true;
		} else if (autoPlay == true && fromFoundation == true && sourceIndex != 999 && dropTarget != 999 && deckOrder[dropTarget] == kumiCard2 && kumiCard2 < foundationBaseB + 13) {
			kumi2CTarget = firstIndex;
			kumi2CUnit = minStockST;
			kumi2CSelect = sourceIndex;
			busy = true;
			autoPlay = false;
			fromBoard = true;

			if (soundEnabled)
				moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1);

			// Show the next remaining waste card, or nothing
			if (dropTarget != 0) {
				for (int i3 = dropTarget - 1; i3 >= 0; i3--) {
					if (deckOrder[i3] != 999) {
						wasteView.setBackgroundResource(spadeFaceDrawableIds[deckOrder[i3]]);
						break;
					}
					wasteView.setBackgroundResource(0);
				}
			} else {
				wasteView.setBackgroundResource(0);
			}

			busy = true;
			cardViews[135].bringToFront();
			cardViews[133].bringToFront();

			// Auto move the card at position 133 to the foundation at 135
			TranslateAnimation anim135_133D = new TranslateAnimation(
					0,
					cardViews[135].getLeft() - cardViews[133].getLeft(),
					0,
					cardViews[135].getTop() - cardViews[133].getTop());

			anim135_133D.setAnimationListener(new CardFlipEndListener(this));
			anim135_133D.setDuration(300);
			anim135_133D.setFillAfter(true);
			cardViews[133].startAnimation(anim135_133D);

			didMove10 = true;
		} else if (fromFoundation == true && (firstIndex != 999 && sourceIndex != 999) && cardValues[firstIndex] == kumiCard2 && kumiCard2 < foundationBaseB + 13) {
			kumi2DTarget = firstIndex;
			kumi2DUnit = minStockST;
			kumi2DSelect = sourceIndex;
			busy = true;
			autoPlay = false;
			if (soundEnabled)
				moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1);
			cardViews[135].bringToFront();
			cardViews[kumi2DTarget].bringToFront();
			TranslateAnimation anim135_kumi2DTarget = new TranslateAnimation(
					0,
					cardViews[135].getLeft() - cardViews[kumi2DTarget].getLeft(),
					0,
					(float) cardViews[135].getTop() - cardViews[kumi2DTarget].getTop());

			anim135_kumi2DTarget.setAnimationListener(new CardClearStartListener(this));
			anim135_kumi2DTarget.setDuration(300);
			anim135_kumi2DTarget.setFillAfter(true);
			cardViews[kumi2DTarget].startAnimation(anim135_kumi2DTarget);

			didMove10 = true;
		}
		return didMove10;
	}

}
