package com.cyrerel.klondike;

import android.app.Activity;
import android.media.SoundPool;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener {
    int tableauLeft1;
    int tableauLeft2;
    int tableauLeft3;
    int tableauLeft4;
    int tableauLeft5;
    int tableauLeft6;
    int tableauLeft7;
    ImageView stockView;
    ImageView stockNextView;
    ImageView restBelowView;
    SoundPool soundPool;
    int moveSoundId;
    int moveStreamId;
    int tableauTop1;
    int tableauTop2;
    int tableauTop3;
    int tableauTop4;
    int tableauTop5;
    int tableauTop6;
    int tableauTop7;
    int kumi2RestFirstSelect;
    int kumi2CardFirstIndex;
    int kumi2CardFirstPlace;
    int kumi2CardFirstSelect;
    int kumi2RestIndex;
    int kumi2RestPlace;
    int kumi2RestSelect;
    int kumi2CardIndex;
    int kumi2CardPlace;
    int kumi2CardSelect;
    int kumi3RestFirstIndex;
    int kumi3RestFirstPlace;
    int kumi3RestFirstSelect;
    int kumi3CardFirstIndex;
    int kumi3CardFirstPlace;
    int kumi3CardFirstSelect;
    int kumi3RestIndex;
    int kumi3RestPlace;
    int kumi3RestSelect;
    int kumi3CardIndex;
    int kumi3CardPlace;
    int kumi3CardSelect;
    int kumi4RestFirstIndex;
    int kumi4RestFirstPlace;
    int kumi4RestFirstSelect;
    int kumi4CardFirstIndex;
    int kumi1RestFirstIndex;
    int kumi1RestFirstPlace;
    int kumi1RestFirstSelect;
    int kumi1CardFirstIndex;
    int kumi1CardFirstPlace;
    int kumi1CardFirstSelect;
    int kumi1RestIndex;
    int kumi1RestPlace;
    int kumi1RestSelect;
    int kumi1CardIndex;
    int kumi1CardPlace;
    int kumi1CardSelect;
    int kumi2RestFirstIndex;
    int kumi2RestFirstPlace;
    int gameCount;
    int kumi4CardFirstPlace;
    int kumi4CardFirstSelect;
    int kumi4RestIndex;
    int kumi4RestPlace;
    int kumi4RestSelect;
    int kumi4CardIndex;
    int kumi4CardPlace;
    int kumi4CardSelect;
    ImageView dragCardView;
    ImageView dragShadowView;
    boolean moving = false;
    boolean soundOn = true;
    boolean restFlag = false;
    boolean restMoved = false;
    boolean dragging = false;
    boolean autoPlaying = false;
    List moveHistory = new ArrayList<>();
    List undoHistory = new ArrayList<>();
    List dragCards = new ArrayList<>();
    int tapCount = 0;
    /**
     * 999 marks "nothing selected" here and in the next two fields; every move branch checks for
     * it.
     */
    int select1 = 999;
    int selectedIndex = 999;
    int selectedPlace = 999;
    boolean kumi1First = false;
    boolean kumi2First = false;
    boolean kumi3First = false;
    boolean kumi4First = false;
    int kumi1Base = 0;
    int kumi2Base = 0;
    int kumi3Base = 0;
    int kumi4Base = 0;
    int kumiCard1 = 0;
    int kumiCard2 = 0;
    int kumiCard3 = 0;
    int kumiCard4 = 0;
    int cardOffset1 = 16;
    int cardOffset2 = 24;
    int cardOffset3 = 32;
    int cardOffset4 = 40;
    /**
     * Slot 133 is the rest card view and slots 134 to 137 are foundation views 1 to 4, so both
     * arrays need 138 entries.
     */
    int[] cardNumbers = new int[138];
    ImageView[] cardViews = new ImageView[138];
    /**
     * 25 rest slots, indexed 0 to 24; 999 marks an empty slot.
     */
    int[] restCards = new int[25];
    int stockIndex = 0;
    /**
     * Index in restCards of the face-up rest card, or 999 when there is none. Every rest branch
     * checks it before reading restCards.
     */
    int restOmoteCount = 999;
    boolean kumi1Tap = false;
    boolean kumi2Tap = false;
    boolean kumi3Tap = false;
    boolean kumi4Tap = false;
    boolean restRemaining = false;

    // Moves the rest card or the selected card onto foundation 1 when it fits
    public boolean autoKumi1() {
        // Every branch needs its tap flag and a selection (select1 not 999); without them the
        // method returns false and changes nothing.
        boolean moved = false;
        Log.i("autokumi1()", "autokumi1()");
        Log.d("autokumi1()", "RestFlag=" + restFlag);
        Log.d("autokumi1()", "Kumi1Tap=" + kumi1Tap);
        Log.d("autokumi1()", "Select1=" + select1);
        Log.d("autokumi1()", "Kumi1First=" + kumi1First);
        Log.d("autokumi4()", "KumiCard1=" + kumiCard1);
        Log.d("autokumi1()", "RestOmoteCount=" + restOmoteCount);
        // An empty foundation accepts the value kumiCard1 in any of the four 13-value blocks: with
        // kumiCard1 = 5 the rest card may be 5, 18, 31 or 44. The rest card is tested before the
        // selected card, so it wins when both would fit.
        if (restFlag && kumi1Tap && select1 != 999 && !kumi1First && restOmoteCount != 999
                && (restCards[restOmoteCount] == kumiCard1 || restCards[restOmoteCount] == kumiCard1 + 13 || restCards[restOmoteCount] == kumiCard1 + 26 || restCards[restOmoteCount] == kumiCard1 + 39)) {
            // The selection is copied into its own fields before the animation starts, so these
            // values stay fixed while the 300 ms slide runs.
            kumi1RestFirstIndex = selectedIndex;
            kumi1RestFirstPlace = selectedPlace;
            kumi1RestFirstSelect = select1;
            moving = true;
            // restMoved is set only in the two rest branches, never when a tableau card moves.
            restMoved = true;
            // restFlag is cleared in every branch that moves, so a later call takes no rest branch
            // until restFlag is set again.
            restFlag = false;
            if (soundOn) {
                // Volume 0.6 on both channels, priority 0, no loop, normal rate; the stream id is
                // kept in moveStreamId.
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            // Show the next remaining rest card below the moved one
            if (restOmoteCount != 0) {
                // Walks down from the slot below the moving card to the nearest entry that is not
                // 999 and shows it underneath. Each empty slot passed clears the view, so if every
                // lower slot is 999 the view ends up blank.
                for (int i = restOmoteCount - 1; i >= 0; i--) {
                    if (restCards[i] != 999) {
                        restBelowView.setBackgroundResource(cardDrawables[restCards[i]]);
                        break;
                    }
                    restBelowView.setBackgroundResource(0);
                }
            } else {
                // restOmoteCount 0 means nothing lies below the moving card, so the view is
                // cleared.
                restBelowView.setBackgroundResource(0);
            }
            // View 133 gets the rest card's face before it slides, since every rest move and both
            // stock animations use that same view.
            cardViews[133].setBackgroundResource(cardDrawables[restCards[restOmoteCount]]);
            // The target foundation is raised first and the moving card second, so the card draws
            // over the foundation during the slide.
            cardViews[134].bringToFront();
            cardViews[133].bringToFront();
            // The deltas are target minus source position, so the slide ends exactly on view 134,
            // foundation 1. Views 135 to 137 are the targets for foundations 2 to 4.
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[134].getLeft() - cardViews[133].getLeft(), 0.0F,
                    cardViews[134].getTop() - cardViews[133].getTop());
            animation.setAnimationListener(new Kumi1RestFirstListener(this));
            animation.setDuration(300L);
            // Fill-after keeps the card drawn at the target once the 300 ms slide ends;
            // Kumi1RestFirstListener receives this activity to finish the move.
            animation.setFillAfter(true);
            cardViews[133].startAnimation(animation);
            moved = true;
        } else if (!kumi1First && kumi1Tap && select1 != 999 && selectedIndex != 999
                && (cardNumbers[selectedIndex] == kumiCard1 || cardNumbers[selectedIndex] == kumiCard1 + 13 || cardNumbers[selectedIndex] == kumiCard1 + 26 || cardNumbers[selectedIndex] == kumiCard1 + 39)) {
            // Reached only when the rest card does not fit. An empty foundation takes the selected
            // card if its number is kumiCard1 in any 13-value block, for example 7, 20, 33 or 46
            // when kumiCard1 is 7.
            kumi1CardFirstIndex = selectedIndex;
            kumi1CardFirstPlace = selectedPlace;
            kumi1CardFirstSelect = select1;
            moving = true;
            restFlag = false;
            if (soundOn) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            cardViews[134].bringToFront();
            cardViews[kumi1CardFirstIndex].bringToFront();
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[134].getLeft() - cardViews[kumi1CardFirstIndex].getLeft(), 0.0F,
                    cardViews[134].getTop() - cardViews[kumi1CardFirstIndex].getTop());
            // The tableau card itself is animated, not view 133, and Kumi1CardFirstListener
            // finishes this move.
            animation.setAnimationListener(new Kumi1CardFirstListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[kumi1CardFirstIndex].startAnimation(animation);
            moved = true;
        } else if (restFlag && kumi1First && select1 != 999 && kumi1Tap && restOmoteCount != 999 && restCards[restOmoteCount] == kumiCard1 && kumiCard1 < kumi1Base + 13) {
            kumi1RestIndex = selectedIndex;
            kumi1RestPlace = selectedPlace;
            kumi1RestSelect = select1;
            moving = true;
            restMoved = true;
            restFlag = false;
            if (soundOn) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            if (restOmoteCount != 0) {
                for (int i = restOmoteCount - 1; i >= 0; i--) {
                    if (restCards[i] != 999) {
                        restBelowView.setBackgroundResource(cardDrawables[restCards[i]]);
                        break;
                    }
                    restBelowView.setBackgroundResource(0);
                }
            } else {
                restBelowView.setBackgroundResource(0);
            }
            cardViews[134].bringToFront();
            cardViews[133].bringToFront();
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[134].getLeft() - cardViews[133].getLeft(), 0.0F,
                    cardViews[134].getTop() - cardViews[133].getTop());
            animation.setAnimationListener(new Kumi1RestListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[133].startAnimation(animation);
            moved = true;
        } else if (kumi1First && selectedIndex != 999 && kumi1Tap && select1 != 999 && cardNumbers[selectedIndex] == kumiCard1 && kumiCard1 < kumi1Base + 13) {
            kumi1CardIndex = selectedIndex;
            kumi1CardPlace = selectedPlace;
            kumi1CardSelect = select1;
            moving = true;
            restFlag = false;
            if (soundOn) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            cardViews[134].bringToFront();
            cardViews[kumi1CardIndex].bringToFront();
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[134].getLeft() - cardViews[kumi1CardIndex].getLeft(), 0.0F,
                    cardViews[134].getTop() - cardViews[kumi1CardIndex].getTop());
            animation.setAnimationListener(new Kumi1CardListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[kumi1CardIndex].startAnimation(animation);
            moved = true;
        }
        return moved;
    }

    // Moves the rest card or the selected card onto foundation 2 when it fits
    public boolean autoKumi2() {
        // Same four rules as autoKumi1, in the same order, with foundation view 135 and the kumi2
        // fields.
        boolean moved = false;
        Log.i("autokumi2()", "autokumi2()");
        Log.d("autokumi2()", "RestFlag=" + restFlag);
        Log.d("autokumi2()", "Kumi2Tap=" + kumi2Tap);
        Log.d("autokumi2()", "Select1=" + select1);
        Log.d("autokumi2()", "Kumi2First=" + kumi2First);
        Log.d("autokumi4()", "KumiCard2=" + kumiCard2);
        Log.d("autokumi2()", "RestOmoteCount=" + restOmoteCount);
        if (restFlag && select1 != 999 && !kumi2First && kumi2Tap && restOmoteCount != 999
                && (restCards[restOmoteCount] == kumiCard2 || restCards[restOmoteCount] == kumiCard2 + 13 || restCards[restOmoteCount] == kumiCard2 + 26 || restCards[restOmoteCount] == kumiCard2 + 39)) {
            kumi2RestFirstIndex = selectedIndex;
            kumi2RestFirstPlace = selectedPlace;
            kumi2RestFirstSelect = select1;
            moving = true;
            restFlag = false;
            restMoved = true;
            if (soundOn) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            if (restOmoteCount != 0) {
                for (int i = restOmoteCount - 1; i >= 0; i--) {
                    if (restCards[i] != 999) {
                        restBelowView.setBackgroundResource(cardDrawables[restCards[i]]);
                        break;
                    }
                    restBelowView.setBackgroundResource(0);
                }
            } else {
                restBelowView.setBackgroundResource(0);
            }
            moving = true;
            cardViews[135].bringToFront();
            cardViews[133].bringToFront();
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[135].getLeft() - cardViews[133].getLeft(), 0.0F,
                    cardViews[135].getTop() - cardViews[133].getTop());
            animation.setAnimationListener(new Kumi2RestFirstListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[133].startAnimation(animation);
            moved = true;
        } else if (!kumi2First && select1 != 999 && selectedIndex != 999 && kumi2Tap
                && (cardNumbers[selectedIndex] == kumiCard2 || cardNumbers[selectedIndex] == kumiCard2 + 13 || cardNumbers[selectedIndex] == kumiCard2 + 26 || cardNumbers[selectedIndex] == kumiCard2 + 39)) {
            kumi2CardFirstIndex = selectedIndex;
            kumi2CardFirstPlace = selectedPlace;
            kumi2CardFirstSelect = select1;
            moving = true;
            restFlag = false;
            if (soundOn) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            cardViews[135].bringToFront();
            cardViews[kumi2CardFirstIndex].bringToFront();
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[135].getLeft() - cardViews[kumi2CardFirstIndex].getLeft(), 0.0F,
                    cardViews[135].getTop() - cardViews[kumi2CardFirstIndex].getTop());
            animation.setAnimationListener(new Kumi2CardFirstListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[kumi2CardFirstIndex].startAnimation(animation);
            moved = true;
        } else if (restFlag && kumi2First && select1 != 999 && kumi2Tap && restOmoteCount != 999 && restCards[restOmoteCount] == kumiCard2 && kumiCard2 < kumi2Base + 13) {
            kumi2RestIndex = selectedIndex;
            kumi2RestPlace = selectedPlace;
            kumi2RestSelect = select1;
            moving = true;
            restFlag = false;
            restMoved = true;
            if (soundOn) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            if (restOmoteCount != 0) {
                for (int i = restOmoteCount - 1; i >= 0; i--) {
                    if (restCards[i] != 999) {
                        restBelowView.setBackgroundResource(cardDrawables[restCards[i]]);
                        break;
                    }
                    restBelowView.setBackgroundResource(0);
                }
            } else {
                restBelowView.setBackgroundResource(0);
            }
            cardViews[135].bringToFront();
            cardViews[133].bringToFront();
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[135].getLeft() - cardViews[133].getLeft(), 0.0F,
                    cardViews[135].getTop() - cardViews[133].getTop());
            animation.setAnimationListener(new Kumi2RestListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[133].startAnimation(animation);
            moved = true;
        } else if (kumi2First && selectedIndex != 999 && kumi2Tap && select1 != 999 && cardNumbers[selectedIndex] == kumiCard2 && kumiCard2 < kumi2Base + 13) {
            kumi2CardIndex = selectedIndex;
            kumi2CardPlace = selectedPlace;
            kumi2CardSelect = select1;
            moving = true;
            restFlag = false;
            if (soundOn) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            cardViews[135].bringToFront();
            cardViews[kumi2CardIndex].bringToFront();
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[135].getLeft() - cardViews[kumi2CardIndex].getLeft(), 0.0F,
                    cardViews[135].getTop() - cardViews[kumi2CardIndex].getTop());
            animation.setAnimationListener(new Kumi2CardListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[kumi2CardIndex].startAnimation(animation);
            moved = true;
        }
        return moved;
    }

    // Moves the rest card or the selected card onto foundation 3 when it fits
    public boolean autoKumi3() {
        // Same four rules as autoKumi1, in the same order, with foundation view 136 and the kumi3
        // fields.
        boolean moved = false;
        Log.i("autokumi3()", "autokumi3()");
        Log.d("autokumi3()", "RestFlag=" + restFlag);
        Log.d("autokumi3()", "Kumi3Tap=" + kumi3Tap);
        Log.d("autokumi3()", "Select1=" + select1);
        Log.d("autokumi3()", "Kumi3First=" + kumi3First);
        Log.d("autokumi4()", "KumiCard3=" + kumiCard3);
        Log.d("autokumi3()", "RestOmoteCount=" + restOmoteCount);
        if (restFlag && select1 != 999 && !kumi3First && kumi3Tap && restOmoteCount != 999
                && (restCards[restOmoteCount] == kumiCard3 || restCards[restOmoteCount] == kumiCard3 + 13 || restCards[restOmoteCount] == kumiCard3 + 26 || restCards[restOmoteCount] == kumiCard3 + 39)) {
            kumi3RestFirstIndex = selectedIndex;
            kumi3RestFirstPlace = selectedPlace;
            kumi3RestFirstSelect = select1;
            moving = true;
            restFlag = false;
            restMoved = true;
            if (soundOn) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            if (restOmoteCount != 0) {
                for (int i = restOmoteCount - 1; i >= 0; i--) {
                    if (restCards[i] != 999) {
                        restBelowView.setBackgroundResource(cardDrawables[restCards[i]]);
                        break;
                    }
                    restBelowView.setBackgroundResource(0);
                }
            } else {
                restBelowView.setBackgroundResource(0);
            }
            moving = true;
            cardViews[136].bringToFront();
            cardViews[133].bringToFront();
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[136].getLeft() - cardViews[133].getLeft(), 0.0F,
                    cardViews[136].getTop() - cardViews[133].getTop());
            animation.setAnimationListener(new Kumi3RestFirstListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[133].startAnimation(animation);
            moved = true;
        } else if (!kumi3First && select1 != 999 && selectedIndex != 999 && kumi3Tap
                && (cardNumbers[selectedIndex] == kumiCard3 || cardNumbers[selectedIndex] == kumiCard3 + 13 || cardNumbers[selectedIndex] == kumiCard3 + 26 || cardNumbers[selectedIndex] == kumiCard3 + 39)) {
            kumi3CardFirstIndex = selectedIndex;
            kumi3CardFirstPlace = selectedPlace;
            kumi3CardFirstSelect = select1;
            restFlag = false;
            moving = true;
            if (soundOn) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            cardViews[136].bringToFront();
            cardViews[kumi3CardFirstIndex].bringToFront();
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[136].getLeft() - cardViews[kumi3CardFirstIndex].getLeft(), 0.0F,
                    cardViews[136].getTop() - cardViews[kumi3CardFirstIndex].getTop());
            animation.setAnimationListener(new Kumi3CardFirstListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[kumi3CardFirstIndex].startAnimation(animation);
            moved = true;
        } else if (restFlag && kumi3First && select1 != 999 && kumi3Tap && restOmoteCount != 999 && restCards[restOmoteCount] == kumiCard3 && kumiCard3 < kumi3Base + 13) {
            kumi3RestIndex = selectedIndex;
            kumi3RestPlace = selectedPlace;
            kumi3RestSelect = select1;
            restMoved = true;
            restFlag = false;
            moving = true;
            if (soundOn) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            if (restOmoteCount != 0) {
                for (int i = restOmoteCount - 1; i >= 0; i--) {
                    if (restCards[i] != 999) {
                        restBelowView.setBackgroundResource(cardDrawables[restCards[i]]);
                        break;
                    }
                    restBelowView.setBackgroundResource(0);
                }
            } else {
                restBelowView.setBackgroundResource(0);
            }
            moving = true;
            cardViews[136].bringToFront();
            cardViews[133].bringToFront();
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[136].getLeft() - cardViews[133].getLeft(), 0.0F,
                    cardViews[136].getTop() - cardViews[133].getTop());
            animation.setAnimationListener(new Kumi3RestListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[133].startAnimation(animation);
            moved = true;
        } else if (kumi3First && selectedIndex != 999 && kumi3Tap && select1 != 999 && cardNumbers[selectedIndex] == kumiCard3 && kumiCard3 < kumi3Base + 13) {
            kumi3CardIndex = selectedIndex;
            kumi3CardPlace = selectedPlace;
            kumi3CardSelect = select1;
            moving = true;
            restFlag = false;
            if (soundOn) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            cardViews[136].bringToFront();
            cardViews[kumi3CardIndex].bringToFront();
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[136].getLeft() - cardViews[kumi3CardIndex].getLeft(), 0.0F,
                    cardViews[136].getTop() - cardViews[kumi3CardIndex].getTop());
            animation.setAnimationListener(new Kumi3CardListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[kumi3CardIndex].startAnimation(animation);
            moved = true;
        }
        return moved;
    }

    // Moves the rest card or the selected card onto foundation 4 when it fits
    public boolean autoKumi4() {
        // Same four rules as autoKumi1, in the same order, with foundation view 137 and the kumi4
        // fields.
        boolean moved = false;
        Log.i("autokumi4()", "autokumi4()");
        Log.d("autokumi4()", "RestFlag=" + restFlag);
        Log.d("autokumi4()", "Kumi4Tap=" + kumi4Tap);
        Log.d("autokumi4()", "Select1=" + select1);
        Log.d("autokumi4()", "Kumi4First=" + kumi4First);
        Log.d("autokumi4()", "KumiCard4=" + kumiCard4);
        Log.d("autokumi4()", "RestOmoteCount=" + restOmoteCount);
        if (restFlag && select1 != 999 && !kumi4First && kumi4Tap && restOmoteCount != 999
                && (restCards[restOmoteCount] == kumiCard4 || restCards[restOmoteCount] == kumiCard4 + 13 || restCards[restOmoteCount] == kumiCard4 + 26 || restCards[restOmoteCount] == kumiCard4 + 39)) {
            kumi4RestFirstIndex = selectedIndex;
            kumi4RestFirstPlace = selectedPlace;
            kumi4RestFirstSelect = select1;
            moving = true;
            restFlag = false;
            restMoved = true;
            if (soundOn) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            if (restOmoteCount != 0) {
                for (int i = restOmoteCount - 1; i >= 0; i--) {
                    if (restCards[i] != 999) {
                        restBelowView.setBackgroundResource(cardDrawables[restCards[i]]);
                        break;
                    }
                    restBelowView.setBackgroundResource(0);
                }
            } else {
                restBelowView.setBackgroundResource(0);
            }
            moving = true;
            cardViews[137].bringToFront();
            cardViews[133].bringToFront();
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[137].getLeft() - cardViews[133].getLeft(), 0.0F,
                    cardViews[137].getTop() - cardViews[133].getTop());
            animation.setAnimationListener(new Kumi4RestFirstListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[133].startAnimation(animation);
            moved = true;
        } else if (!kumi4First && select1 != 999 && kumi4Tap && selectedIndex != 999
                && (cardNumbers[selectedIndex] == kumiCard4 || cardNumbers[selectedIndex] == kumiCard4 + 13 || cardNumbers[selectedIndex] == kumiCard4 + 26 || cardNumbers[selectedIndex] == kumiCard4 + 39)) {
            kumi4CardFirstIndex = selectedIndex;
            kumi4CardFirstPlace = selectedPlace;
            kumi4CardFirstSelect = select1;
            moving = true;
            restFlag = false;
            if (soundOn) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            cardViews[137].bringToFront();
            cardViews[kumi4CardFirstIndex].bringToFront();
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[137].getLeft() - cardViews[kumi4CardFirstIndex].getLeft(), 0.0F,
                    cardViews[137].getTop() - cardViews[kumi4CardFirstIndex].getTop());
            animation.setAnimationListener(new Kumi4CardFirstListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[kumi4CardFirstIndex].startAnimation(animation);
            moved = true;
        } else if (restFlag && kumi4First && select1 != 999 && kumi4Tap && restOmoteCount != 999 && restCards[restOmoteCount] == kumiCard4 && kumiCard4 < kumi4Base + 13) {
            kumi4RestIndex = selectedIndex;
            kumi4RestPlace = selectedPlace;
            kumi4RestSelect = select1;
            moving = true;
            restMoved = true;
            restFlag = false;
            if (soundOn) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            if (restOmoteCount != 0) {
                for (int i = restOmoteCount - 1; i >= 0; i--) {
                    if (restCards[i] != 999) {
                        restBelowView.setBackgroundResource(cardDrawables[restCards[i]]);
                        break;
                    }
                    restBelowView.setBackgroundResource(0);
                }
            } else {
                restBelowView.setBackgroundResource(0);
            }
            moving = true;
            cardViews[137].bringToFront();
            cardViews[133].bringToFront();
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[137].getLeft() - cardViews[133].getLeft(), 0.0F,
                    cardViews[137].getTop() - cardViews[133].getTop());
            animation.setAnimationListener(new Kumi4RestListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[133].startAnimation(animation);
            moved = true;
        } else if (kumi4First && selectedIndex != 999 && kumi4Tap && select1 != 999 && cardNumbers[selectedIndex] == kumiCard4 && kumiCard4 < kumi4Base + 13) {
            kumi4CardIndex = selectedIndex;
            kumi4CardPlace = selectedPlace;
            kumi4CardSelect = select1;
            moving = true;
            restFlag = false;
            if (soundOn) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            cardViews[137].bringToFront();
            cardViews[kumi4CardIndex].bringToFront();
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[137].getLeft() - cardViews[kumi4CardIndex].getLeft(), 0.0F,
                    cardViews[137].getTop() - cardViews[kumi4CardIndex].getTop());
            animation.setAnimationListener(new Kumi4CardListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[kumi4CardIndex].startAnimation(animation);
            moved = true;
        }
        return moved;
    }

    // Tries each foundation in turn; resets the selection when no move was possible
    public void autoKumiAll() {
        // Foundations are tried in order 1 to 4 and stop at the first move. A card that fits
        // several empty foundations therefore always goes to the lowest-numbered one.
        boolean moved = autoKumi1();
        if (!moved) {
            moved = autoKumi2();
        }
        if (!moved) {
            moved = autoKumi3();
        }
        // autoKumi4 runs only when the first three found no move. The whole test is true only when
        // no foundation took a card and a tableau card is selected. When selectedIndex is 999 the
        // selection is left as it is, though restFlag is still cleared below.
        if ((!moved ? !autoKumi4() : !moved) && selectedIndex != 999) {
            Log.i("Reset", "1");
            resetSelection();
            moving = false;
            refreshCards();
            restFlag = false;
            tapCount = 0;
            kumi1Tap = false;
            kumi2Tap = false;
            kumi3Tap = false;
            kumi4Tap = false;
        }
        // restFlag is cleared whether or not a move happened.
        restFlag = false;
        int[] restCardsArray = restCards;
        // restRemaining ends true if any slot is not 999. The false set inside the loop survives
        // only when every slot is 999.
        for (int card : restCardsArray) {
            if (card != 999) {
                restRemaining = true;
                break;
            }
            restRemaining = false;
        }
        // With no rest card left in any slot, both stock views are blanked.
        if (!restRemaining) {
            stockView.setBackgroundResource(0);
            stockNextView.setBackgroundResource(0);
        }
    }

    // Animates the rest card back onto the stock pile
    public void restToStock() {
        moving = true;
        // The view under the rest card is cleared before the card slides back.
        restBelowView.setBackgroundResource(0);
        // Slides view 133 from the rest position onto the stock view over 300 ms;
        // RestToStockListener finishes the move.
        TranslateAnimation animation = new TranslateAnimation(0.0F, stockView.getLeft() - cardViews[133].getLeft(), 0.0F,
                stockView.getTop() - cardViews[133].getTop());
        animation.setAnimationListener(new RestToStockListener(this));
        animation.setDuration(300L);
        animation.setFillAfter(true);
        cardViews[133].startAnimation(animation);
    }

    // Animates the top stock card over to the rest pile
    public void stockToRest() {
        // stockView shows ura before it slides. The stock view itself is animated toward view 133,
        // not the rest view.
        stockView.setBackgroundResource(com.cyrerel.klondike.R.drawable.ura);
        // The stockIndex < 24 guard keeps stockIndex + 1 inside the 25 slots of restCards: at 23
        // it reads slot 24. At 24 or more the next view shows ura without a check.
        if (stockIndex < 24 && restCards[stockIndex + 1] == 999) {
            stockNextView.setBackgroundResource(0);
        } else {
            stockNextView.setBackgroundResource(com.cyrerel.klondike.R.drawable.ura);
        }
        // moving is set before the slide starts; StockToRestListener finishes the move after 300
        // ms.
        moving = true;
        TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[133].getLeft() - stockView.getLeft(), 0.0F,
                cardViews[133].getTop() - stockView.getTop());
        animation.setAnimationListener(new StockToRestListener(this));
        animation.setDuration(300L);
        animation.setFillAfter(true);
        stockView.startAnimation(animation);
    }
}
