package com.cyrerel.klondike;

import android.app.Activity;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Klondike screen. cardValues and cardViews share one index space: 0 to 132 are tableau cells, 133
 * is the view moved from the waste, and 134 to 137 are foundations.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    boolean busy = false;
    boolean autoCollect = true;
    boolean soundEnabled = true; // ✅ 効果音のON/OFF
    int dragCount = 0;
    boolean autoPlay = false;

    boolean cleared = false;

    float cardWidth2 = 0;
    float cardHeight2 = 0;
    boolean fromBoard=false;

    FrameLayout boardLayout;
    ImageView stockView;
    ImageView drawPileView;
    ImageView wasteView;
    ImageView backView;

    List foundationCards2 = new ArrayList<>();

    int undoCount=0;
    int selectCount=0;
    int moveCount=0;

    /**
     * 999 is the "none" value for indexes and card values throughout this class.
     */
    int select1=999;
    int fromSlot=999;
    int i=999;
    int minStockD=999;
    boolean canMoveFromStack1=false;
    boolean canMoveFromTable1=false;
    boolean canMoveFromTable2=false;
    int kumi3Base=0;
    int kumi4Base=0;

    int baseValue1=0;
    int baseValue2=0;

    int lastTargetIndex=999;
    int lastTargetCard=999;

    int kumi3ATarget;
    int kumi3AUnit;
    int kumi3ASelect;
    int kumi3BTarget;
    int kumi3BUnit;
    int kumi3BSelect;
    int kumi3CTarget;
    int kumi3CUnit;
    int kumi3CSelect;
    int kumi3DTarget;
    int kumi3DUnit;
    int kumi3DSelect;
    int kumi4ATarget;
    int kumi4AUnit;
    int kumi4ASelect;
    int kumi4BTarget;
    int kumi4BUnit;
    int kumi4BSelect;
    int kumi4CTarget;
    int kumi4CUnit;
    int kumi4CSelect;
    int kumi4DTarget;
    int kumi4DUnit;
    int kumi4DSelect;
    int workIndex;
    private AdView adView;


    int kumiCard1=0;
    int kumiCard2=0;
    int kumiCard3=0;
    int kumiCard4=0;
    int moveSoundId;
    int moveStreamId;
    SoundPool soundPool;
    int[] cardValues=new int[138];
    ImageView[] cardViews=new ImageView[138];

    /**
     * Stock order. Entries become 999 once used, and dropTarget indexes into this array.
     */
    int[] deckOrder=new int[25];

    int dropTarget=999;

    final Handler uiHandler = new Handler();
    final Runnable clearHideTask = new RefreshRunnable(this);

    ImageView cardCountView;


    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
        }
        // The pending clearHideTask is removed so it cannot run after the activity is gone.
        uiHandler.removeCallbacks(clearHideTask);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        // The same task is also removed on pause and stop, so it never fires while the screen is
        // not in front.
        uiHandler.removeCallbacks(clearHideTask);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

        final String TAG = "onResume";

        Log.i(TAG, "onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        uiHandler.removeCallbacks(clearHideTask);
        final String TAG = "onStop";

        Log.i(TAG, "onStop");
    }

    boolean isPileLocked=false;
    boolean isLayoutDone=false;
    boolean isTimerRunning=false;
    boolean isAdLoaded=false;
    boolean boardEmpty=false;
    boolean isRedealEnabled=false;


    // 組札３（cardViews[136]）へ移せるカードがあれば移動アニメーションを開始する
    public boolean tryMoveToKumi1() {

        boolean moved = false;

        // Waste-card case: 999 in dropTarget means no waste card, and it is checked before
        // deckOrder[dropTarget] is read. kumiCard3, +13, +26 and +39 accept that rank in any of
        // the four 13-card blocks.
        if (autoPlay && select1 != 999 && canMoveFromTable1 == false && dropTarget != 999
                && (deckOrder[dropTarget] == kumiCard3 ||
                deckOrder[dropTarget] == kumiCard3 + 13 ||
                deckOrder[dropTarget] == kumiCard3 + 26 ||
                deckOrder[dropTarget] == kumiCard3 + 39)) {

            // Each branch keeps its own copy of i, minStockD and select1, so later changes to
            // those shared fields do not alter what this move recorded.
            kumi3ATarget = i;
            kumi3AUnit = minStockD;
            kumi3ASelect = select1;
            // tryAutoMove returns at once while busy is true, so no second move starts during this
            // 300 ms animation.
            busy = true;
            autoPlay = false;
            fromBoard = true;

            if (soundEnabled) {
                moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1.0f);
            }

            // 捨て札には一つ前のカードを表示する
            if (dropTarget != 0) {
                // Walk back to the nearest earlier deckOrder entry that is not 999 and show it. If
                // every earlier entry is 999, the waste view stays blank.
                for (int k = dropTarget - 1; k >= 0; k--) {
                    if (deckOrder[k] != 999) {
                        wasteView.setBackgroundResource(spadeFaceDrawableIds[deckOrder[k]]);
                        break;
                    } else {
                        wasteView.setBackgroundResource(0);
                    }
                }
            } else {
                // dropTarget 0 has no earlier card, so the waste view is cleared.
                wasteView.setBackgroundResource(0);
            }

            // The destination is raised first and the moving card last, so the moving card is
            // drawn above the foundation.
            cardViews[136].bringToFront();
            cardViews[133].bringToFront();

            // The offsets are the destination position minus the source position. For example,
            // lefts of 400 and 100 give an x move of 300.
            TranslateAnimation cardTrans = new TranslateAnimation(
                    0,
                    cardViews[136].getLeft() - cardViews[133].getLeft(),
                    0,
                    cardViews[136].getTop() - cardViews[133].getTop()
            );

            cardTrans.setAnimationListener(new CardDropEndListener(this));
            cardTrans.setDuration(300);
            // Fill-after keeps the card drawn at the end position once the animation finishes.
            cardTrans.setFillAfter(true);
            cardViews[133].startAnimation(cardTrans);

            moved = true;
        } else if (canMoveFromTable1 == false && select1 != 999 && i != 999 && (cardValues[i] == kumiCard3 || cardValues[i] == kumiCard3 + 13 || cardValues[i] == kumiCard3 + 26 || cardValues[i] == kumiCard3 + 39)) {//指定カードを組札に戻す
            kumi3BTarget = i;
            kumi3BUnit = minStockD;
            kumi3BSelect = select1;
            autoPlay = false;
            busy = true;

            if (soundEnabled) {
                moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1.0f);
            }

            cardViews[136].bringToFront();
            cardViews[kumi3BTarget].bringToFront();

            TranslateAnimation cardTrans = new TranslateAnimation(
                    0,
                    cardViews[136].getLeft() - cardViews[kumi3BTarget].getLeft(),
                    0,
                    cardViews[136].getTop() - cardViews[kumi3BTarget].getTop()
            );

            cardTrans.setAnimationListener(new CardLiftEndListener(this));
            cardTrans.setDuration(300);
            cardTrans.setFillAfter(true);
            cardViews[kumi3BTarget].startAnimation(cardTrans);
            moved = true;
        } else if (autoPlay && canMoveFromStack1 && select1 != 999 && dropTarget != 999
                && deckOrder[dropTarget] == kumiCard3 && kumiCard3 < kumi3Base + 13 ) {
            // Unlike the first two cases, this one needs the exact value kumiCard3, and it needs
            // kumiCard3 below kumi3Base + 13.
            kumi3CTarget = i;
            kumi3CUnit = minStockD;
            kumi3CSelect = select1;
            fromBoard = true;
            autoPlay = false;
            busy = true;

            if (soundEnabled) {
                moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1.0f);
            }


            if (dropTarget != 0) {
                for (int k = dropTarget - 1; k >= 0; k--) {
                    if (deckOrder[k] != 999) {
                        wasteView.setBackgroundResource(spadeFaceDrawableIds[deckOrder[k]]);
                        break;
                    } else {
                        wasteView.setBackgroundResource(0);
                    }
                }
            } else {
                wasteView.setBackgroundResource(0);

            }

            cardViews[136].bringToFront();
            cardViews[133].bringToFront();

            TranslateAnimation cardTrans = new TranslateAnimation(
                    0,
                    cardViews[136].getLeft() - cardViews[133].getLeft(),
                    0,
                    cardViews[136].getTop() - cardViews[133].getTop()
            );

            cardTrans.setAnimationListener(new CardSnapEndListener(this));
            cardTrans.setDuration(300);
            cardTrans.setFillAfter(true);
            cardViews[133].startAnimation(cardTrans);

            moved = true;
        } else if (canMoveFromTable1 && i != 999 && select1 != 999 && cardValues[i] == kumiCard3 && kumiCard3 < kumi3Base + 13) {//指定カードを組札に戻す

            // Exact-value tableau case. It has the same kumi3Base + 13 limit as the case above.
            kumi3DTarget = i;
            kumi3DUnit = minStockD;
            kumi3DSelect = select1;

            busy = true;
            autoPlay = false;

            if (soundEnabled) {
                moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1.0f);
            }

            cardViews[136].bringToFront();
            cardViews[kumi3DTarget].bringToFront();

            TranslateAnimation cardTrans = new TranslateAnimation(
                    0,
                    cardViews[136].getLeft() - cardViews[kumi3DTarget].getLeft(),
                    0,
                    cardViews[136].getTop() - cardViews[kumi3DTarget].getTop()
            );
            cardTrans.setAnimationListener(new CardReturnStartListener(this));
            cardTrans.setDuration(300);
            cardTrans.setFillAfter(true);
            cardViews[kumi3DTarget].startAnimation(cardTrans);
            moved=true;
        }
        return moved;
    }

    // 組札４（cardViews[137]）へ移せるカードがあれば移動アニメーションを開始する
    public boolean tryMoveToKumi2() {

        boolean moved = false;

        // Same four cases as tryMoveToKumi1, but they target foundation view 137 and use
        // kumiCard4, kumi4Base and canMoveFromTable2.
        if (autoPlay && select1 != 999 && canMoveFromTable2 == false && dropTarget != 999
                && (deckOrder[dropTarget] == kumiCard4 ||
                deckOrder[dropTarget] == kumiCard4 + 13 ||
                deckOrder[dropTarget] == kumiCard4 + 26 ||
                deckOrder[dropTarget] == kumiCard4 + 39)) {

            kumi4ATarget = i;
            kumi4AUnit = minStockD;
            kumi4ASelect = select1;
            busy = true;
            autoPlay = false;
            fromBoard=true;
            if (soundEnabled) {
                moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1.0f);
            }

            // 捨て札には一つ前のカードを表示する
            if (dropTarget != 0) {
                for (int k = dropTarget - 1; k >= 0; k--) {
                    if (deckOrder[k] != 999) {
                        wasteView.setBackgroundResource(spadeFaceDrawableIds[deckOrder[k]]);
                        break;
                    } else {
                        wasteView.setBackgroundResource(0);
                    }
                }
            } else {
                wasteView.setBackgroundResource(0);

            }

            cardViews[137].bringToFront();
            cardViews[133].bringToFront();

            TranslateAnimation cardTrans = new TranslateAnimation(
                    0,
                    cardViews[137].getLeft() - cardViews[133].getLeft(),
                    0,
                    cardViews[137].getTop() - cardViews[133].getTop()
            );

            cardTrans.setAnimationListener(new CardTurnEndListener(this));
            cardTrans.setDuration(300);
            cardTrans.setFillAfter(true);
            cardViews[133].startAnimation(cardTrans);
            moved = true;

        } else if (canMoveFromTable2 == false && select1 != 999 && i != 999 && (cardValues[i] == kumiCard4 || cardValues[i] == kumiCard4 + 13 || cardValues[i] == kumiCard4 + 26 || cardValues[i] == kumiCard4 + 39)) {//指定カードを組札に戻す

            kumi4BTarget = i;
            kumi4BUnit = minStockD;
            kumi4BSelect = select1;

            busy = true;
            autoPlay = false;

            if (soundEnabled) {
                moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1.0f);
            }

            cardViews[137].bringToFront();
            cardViews[kumi4BTarget].bringToFront();

            TranslateAnimation cardTrans = new TranslateAnimation(

                    0,
                    cardViews[137].getLeft() - cardViews[kumi4BTarget].getLeft(),
                    0,
                    cardViews[137].getTop() - cardViews[kumi4BTarget].getTop()
            );

            cardTrans.setAnimationListener(new CardDealStartListener(this));
            cardTrans.setDuration(300);
            cardTrans.setFillAfter(true);
            cardViews[kumi4BTarget].startAnimation(cardTrans);
            moved = true;

        } else if (autoPlay && canMoveFromTable2 == true && select1 != 999 && dropTarget != 999
                && deckOrder[dropTarget] == kumiCard4 && kumiCard4 < kumi4Base + 13) {
            kumi4CTarget = i;
            kumi4CUnit = minStockD;
            kumi4CSelect = select1;
            busy = true;
            fromBoard = true;
            autoPlay = false;

            if (soundEnabled) {
                moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1.0f);
            }

            if (dropTarget != 0) {
                for (int k = dropTarget - 1; k >= 0; k--) {
                    if (deckOrder[k] != 999) {
                        wasteView.setBackgroundResource(spadeFaceDrawableIds[deckOrder[k]]);
                        break;
                    } else {
                        wasteView.setBackgroundResource(0);
                    }
                }
            } else {
                wasteView.setBackgroundResource(0);
            }

            cardViews[137].bringToFront();
            cardViews[133].bringToFront();

            TranslateAnimation cardTrans = new TranslateAnimation(
                    0,
                    cardViews[137].getLeft() - cardViews[133].getLeft(),
                    0,
                    cardViews[137].getTop() - cardViews[133].getTop()
            );

            cardTrans.setAnimationListener(new CardStackEndListener(this));
            cardTrans.setDuration(300);
            cardTrans.setFillAfter(true);
            cardViews[133].startAnimation(cardTrans);
            moved=true;
        } else if (canMoveFromTable2 && i != 999 && select1 != 999 && cardValues[i] == kumiCard4 && kumiCard4 < kumi4Base + 13) {
            kumi4DTarget = i;
            kumi4DUnit = minStockD;
            kumi4DSelect = select1;
            busy = true;
            autoPlay = false;

            if (soundEnabled) {
                moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1.0f);
            }

            cardViews[137].bringToFront();
            cardViews[kumi4DTarget].bringToFront();

            TranslateAnimation cardTrans = new TranslateAnimation(
                    0,
                    cardViews[137].getLeft() - cardViews[kumi4DTarget].getLeft(),
                    0,
                    cardViews[137].getTop() - cardViews[kumi4DTarget].getTop()
            );

            cardTrans.setAnimationListener(new CardSettleEndListener(this));
            cardTrans.setDuration(300);
            cardTrans.setFillAfter(true);
            cardViews[kumi4DTarget].startAnimation(cardTrans);
            moved=true;
        }
        return moved;
    }


    public void tryAutoMove() {

        final String TAG = "DEBUG";



        if (busy||cleared)return;

        checkKuamiClear();


        Log.d(TAG, "UndoCount=" + undoCount);


        autoPlay=false;

        boolean moved = false;
        int nowRank;

        // 場札・組札を順に調べ、次に調べる位置は nextRankStep の結果から決める
        for (int k = 0; k < cardValues.length; k = nowRank + 1) {
            // The next k is one past the index nextRankStep returned, so the scan follows that
            // result rather than stepping by one. It stops at the first successful move.
            nowRank = nextRankStep(k);

            // Slot index + 7 is the slot below in the same column. A card with 999 below it is the
            // top of its column, and the bounds test guards that read.
            if (nowRank + 7 < cardValues.length && !moved && cardValues[nowRank]!=999&&cardValues[nowRank + 7] == 999) {// 列の一番上のカード

                i = nowRank;
                select1=cardValues[i];


            } else if(!moved&&dropTarget!=999&&deckOrder[dropTarget]!=999){

                // With no column top here, the waste card is tried instead. autoPlay turns on the
                // waste-card cases in the move helpers.
                i = 999;
                select1 = deckOrder[dropTarget];
                autoPlay=true;
            }

            if (!moved) {
                // Order of tries: tryAutoMoveSuitA, then tryAutoMoveSuitB, then foundation 136,
                // then 137. The first that starts a move wins.
                moved = tryAutoMoveSuitA();
            }

            if (!moved) {
                moved = tryAutoMoveSuitB();
            }

            if(!moved)
            {
                moved=tryMoveToKumi1();
            }
            if(!moved)
            {
                moved=tryMoveToKumi2();
            }


            if (moved) {
                break;
            }
            if(!moved) {
                if (i != 999) {

                    // A failed attempt on a tableau card clears the images of slots 0 to 132 and
                    // resets the selection. i becomes 999, so later passes skip this until a new
                    // column top is chosen.
                    cardViews[i].setImageResource(0);//カード表示の消去

                    for (int l = 0; l < 133; l++) {

                        cardViews[l].setImageResource(0);//カード表示の消去
                    }

                    refreshColumnBacks();

                    autoPlay=false;
                    select1 = 999;
                    fromSlot = 999;
                    i = 999;
                    minStockD = 999;
                    moveCount = 0;
                }
            }
        }

        autoPlay=false;


//山札ゼロの場合裏面カードも消す
        for (int w : deckOrder) {
            // boardEmpty becomes true at the first deckOrder entry that is not 999. It stays false
            // only when all 25 entries are 999.
            if (w != 999) {
                boardEmpty = true;
                break;
            }
            boardEmpty = false;
        }

        // With every stock entry used, the stock and draw pile backs are removed.
        if (boardEmpty == false) {
            stockView.setBackgroundResource(0);
            drawPileView.setBackgroundResource(0);

        }
    }


    public void onDoubleTap(){

        final String TAG = "DoubleTapping";


        Log.i(TAG,"DoubleTapping");


        Log.d(TAG, "Select1=" + select1);

        Log.d(TAG, "KumiCard1=" + kumiCard1);

        Log.d(TAG, "KumiCard2=" + kumiCard2);

        Log.d(TAG, "KumiCard3=" + kumiCard3);

        Log.d(TAG, "KumiCard4=" + kumiCard4);

        boolean aceExists=false;
        boolean emptyColFound=false;
        boolean moved=false;

        // Values 0, 13, 26 and 39 are the ones this method treats as an ace ("最初のA" cases).
        if(select1==0||
                select1==13||
                select1==26||
                select1==39){
            aceExists=true;
        }

        // emptyColFound means the slot below i is 999. With i at 999, 999 + 7 = 1006 is not below
        // 134, so cardValues is not read.
        if(i+7<134&&cardValues[i+7]==999) {
            emptyColFound = true;
        }

        // Scanning from the last index down tests foundation slots 137 to 134 before any tableau
        // slot.
        for (int yyy = cardViews.length - 1; yyy >= 0; yyy--) {

            Log.d(TAG, "yyy=" + yyy);


            // && binds tighter than ||. This reads as either an empty slot 0 to 6 with select1 of
            // 12, 25, 38 or 51 ("空列はKのみ"), or an occupied slot whose slot below is 999.
            if((cardValues[yyy]==999)&&(yyy>=0&&yyy<=6)&&(select1==12||select1==25||select1==38||select1==51)||
                    (yyy<133&&cardValues[yyy]!=999)&&cardValues[yyy+7]==999) {


                Log.i(TAG, "空列はKのみ");

                minStockD = yyy;
                fromSlot = cardValues[minStockD];
                moved=tryMoveToTarget(moved);
                if(moved)break;

            }else if (autoPlay&&yyy == 134 && aceExists && kumiCard1 == 0) {//最初のA組札１

                Log.i(TAG, "最初のA 組札１");
                minStockD = yyy;
                // Each foundation slot 134 to 137 sets its own flag before calling
                // tryMoveToTarget.
                isPileLocked=true;
                fromSlot = cardValues[minStockD];
                moved=tryMoveToTarget(moved);
                if(moved)
                    break;

            } else if (autoPlay&&yyy == 135 && aceExists && kumiCard2 == 0) {//組札２

                Log.i(TAG, "最初のA 組札2");
                minStockD = yyy;
                isLayoutDone=true;
                fromSlot = cardValues[minStockD];
                moved=tryMoveToTarget(moved);
                if(moved)break;

            } else if (emptyColFound&& yyy ==136 && aceExists && kumiCard3==0) {//組札３

                Log.i(TAG, "最初のA 組札3");
                minStockD = yyy;
                isTimerRunning=true;
                fromSlot = cardValues[minStockD];
                moved=tryMoveToTarget(moved);
                if(moved)break;

            } else if (autoPlay&&yyy == 137 && aceExists && kumiCard4==0) {//組札４

                Log.i(TAG, "最初のA 組札4");
                minStockD = yyy;
                isAdLoaded=true;
                fromSlot = cardValues[minStockD];
                moved=tryMoveToTarget(moved);
                if(moved)break;

            }else if(autoPlay&&yyy==134&&select1==kumiCard1){

                Log.i(TAG, "組札１");
                minStockD=yyy;
                isPileLocked=true;
                fromSlot=cardValues[minStockD];
                moved=tryMoveToTarget(moved);
                if(moved)break;


            }else if (autoPlay&&yyy == 135 && select1 == kumiCard2) {//組札２

                Log.i(TAG, "組札2");
                minStockD = yyy;
                isLayoutDone=true;
                fromSlot = cardValues[minStockD];
                moved=tryMoveToTarget(moved);
                if(moved)break;

            } else if (autoPlay&&yyy == 136 && select1 == kumiCard3) {//組札３

                Log.i(TAG, "組札3");
                minStockD = yyy;
                isTimerRunning=true;
                fromSlot = cardValues[minStockD];
                moved=tryMoveToTarget(moved);
                if(moved)break;

            } else if (autoPlay&&yyy == 137 && select1 == kumiCard4) {//組札４

                Log.i(TAG, "組札4");
                minStockD = yyy;
                isAdLoaded=true;
                fromSlot = cardValues[minStockD];
                moved=tryMoveToTarget(moved);
                if(moved)break;


            }else if (emptyColFound&&yyy == 134 && aceExists && kumiCard1 == 0) {

                Log.i(TAG, "最初のA 組札１");
                minStockD = yyy;
                isPileLocked=true;
                fromSlot = cardValues[minStockD];
                moved=tryMoveToTarget(moved);
                if(moved)break;

            } else if (emptyColFound &&yyy == 135 && aceExists &&kumiCard2 == 0) {//組札２

                Log.i(TAG, "最初のA 組札2");
                minStockD = yyy;
                isLayoutDone=true;
                fromSlot = cardValues[minStockD];
                moved=tryMoveToTarget(moved);
                if(moved)break;

            } else if (emptyColFound&& yyy ==136 && aceExists && kumiCard3==0) {//組札３

                Log.i(TAG, "最初のA 組札3");
                minStockD = yyy;
                isTimerRunning=true;
                fromSlot = cardValues[minStockD];
                moved=tryMoveToTarget(moved);
                if(moved)break;

            } else if (emptyColFound&&yyy == 137 && aceExists && kumiCard4==0) {//組札４

                Log.i(TAG, "最初のA 組札4");
                minStockD = yyy;
                isAdLoaded=true;
                fromSlot = cardValues[minStockD];
                moved=tryMoveToTarget(moved);
                if(moved)break;

            }else if(emptyColFound&&yyy==134&&select1==kumiCard1){

                Log.i(TAG, "組札１");
                minStockD=yyy;
                isPileLocked=true;
                fromSlot=cardValues[minStockD];
                moved=tryMoveToTarget(moved);
                if(moved)break;


            }else if (emptyColFound && yyy == 135 && select1 == kumiCard2) {//組札２

                Log.i(TAG, "組札2");
                minStockD = yyy;
                isLayoutDone=true;
                fromSlot = cardValues[minStockD];
                moved=tryMoveToTarget(moved);
                if(moved)break;

            } else if (emptyColFound &&yyy == 136 && select1 == kumiCard3) {//組札３

                Log.i(TAG, "組札3");
                minStockD = yyy;
                isTimerRunning=true;
                fromSlot = cardValues[minStockD];
                moved=tryMoveToTarget(moved);
                if(moved)break;

            } else if (emptyColFound &&yyy == 137 && select1 == kumiCard4) {//組札４

                Log.i(TAG, "組札4");
                minStockD = yyy;
                isAdLoaded=true;
                fromSlot = cardValues[minStockD];
                moved=tryMoveToTarget(moved);
                if(moved)break;

            }
        }
        // No target accepted the selection. With isRedealEnabled set, the card is animated back;
        // otherwise the selection is cleared.
        if(moved==false){

            Log.i("DoubleTapping()","13");
            if(isRedealEnabled){
                Log.i("DoubleTapping()","14");
                returnCardMoveAnim();
            }else{
                Log.i("DoubleTapping()","15");
                // length - 4 covers slots 0 to 133. i and minStockD are cleared separately below
                // because they can hold a foundation index from 134 to 137.
                for (int uuu = 0; uuu < cardViews.length - 4; uuu++) {
                    cardViews[uuu].setImageResource(0);//カード表示の消去

                }

                if (i != 999) {
                    cardViews[i].setImageResource(0);

                }
                if (minStockD != 999) {
                    cardViews[minStockD].setImageResource(0);
                }
                cardViews[133].setImageResource(0);
                moveCount=0;
                autoPlay=false;
                select1=999;
                fromSlot=999;
                i=999;
                minStockD=999;
                refreshLayers();
            }

        }
    }
}
