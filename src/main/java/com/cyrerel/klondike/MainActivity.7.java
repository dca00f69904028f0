package com.cyrerel.klondike;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements
        View.OnClickListener {
    /**
     * Card views and the Return position arrays all have SIZE + 1 = 138 entries, indexed 0 to 137.
     * The reset loop treats 0 to 132 as board cards. Index 133 is the waste selection frame, and
     * 134 to 137 are the four foundation slots.
     */
    static final int SIZE = 137;
    //カードのレイアウト情報
    static ViewGroup.MarginLayoutParams[] cardLayoutParams = new ViewGroup.MarginLayoutParams[138];

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //一手戻すボタン
            case R.id.Undo:
                // Undo is ignored while busy or animating. The image is swapped and runnable1 is
                // posted for 100 ms later, while undo() itself runs at once.
                if (!busy && !animating) {
                    hintView.setImageResource(R.drawable.button_after);
                    handler.postDelayed(runnable1, 100);
                    undo();
                }
                break;
            //新しくゲームを開始するボタン
            case R.id.NewGame:
                // Unlike Undo, this has no busy or animating guard, so the dialog can open during
                // a move.
                bottomBarImage.setImageResource(R.drawable.button_after);
                handler.postDelayed(runnable2, 100);
                showNewGameDialog();
                break;
            //左右の配置を切り替えるボタン
            case R.id.LeftRight:
                String _L = "LEFT";
                String _R = "RIGHT";
                // The new mode is saved before the layout is rebuilt, so the stored value matches
                // the mode applied below.
                if (isLeftHanded) {//右手モードに変更
                    isLeftHanded = false;
                    cardBackImage.setImageResource(R.drawable.right);
                } else { //左手モードに変更
                    isLeftHanded = true;
                    cardBackImage.setImageResource(R.drawable.left);
                }
                // Each setting uses its own preferences file whose key equals the file name. Any
                // reader must use the same pair. apply() writes in the background and does not
                // report failure.
                SharedPreferences pref0 = getSharedPreferences("prefLeft", MODE_PRIVATE);
                SharedPreferences.Editor ed0 = pref0.edit();
                ed0.putBoolean("prefLeft", isLeftHanded);
                ed0.apply();
                if (isLeftHanded) {//左手モードの配置にする
                    cardBackImage.setImageResource(R.drawable.left);
                    // Every placement here is repeated below on the matching dummy view with
                    // identical margins, so each selectable view and its dummy overlap. The stock
                    // position is applied to views only; no Return array records it.
                    FrameLayout.LayoutParams Left_StockX = new FrameLayout.LayoutParams((int) cardWidth2, (int) cardHeight2);
                    Left_StockX.leftMargin = leftStockLeft;
                    Left_StockX.rightMargin = leftStockRight;
                    Left_StockX.topMargin = leftStockTop;
                    stockView.setLayoutParams(Left_StockX);
                    FrameLayout.LayoutParams Left_UserX = new FrameLayout.LayoutParams((int) cardWidth2, (int) cardHeight2);
                    Left_UserX.leftMargin = leftWasteLeft;
                    Left_UserX.rightMargin = leftWasteRight;
                    Left_UserX.topMargin = leftWasteTop;
                    cardViews[133].setLayoutParams(Left_UserX);
                    FrameLayout.LayoutParams Left_UserA = new FrameLayout.LayoutParams((int) cardWidth2, (int) cardHeight2);
                    Left_UserA.leftMargin = leftFoundation1Left;
                    Left_UserA.rightMargin = leftFoundation1Right;
                    Left_UserA.topMargin = leftFoundation1Top;
                    // cardViews.length is 138, so length - 4 through length - 1 address indices
                    // 134 to 137, the four foundation slots.
                    cardViews[cardViews.length - 4].setLayoutParams(Left_UserA);
                    FrameLayout.LayoutParams Left_UserD = new FrameLayout.LayoutParams((int) cardWidth2, (int) cardHeight2);
                    Left_UserD.leftMargin = leftFoundation2Left;
                    Left_UserD.rightMargin = leftFoundation2Right;
                    Left_UserD.topMargin = leftFoundation2Top;
                    cardViews[cardViews.length - 3].setLayoutParams(Left_UserD);
                    FrameLayout.LayoutParams Left_UserE = new FrameLayout.LayoutParams((int) cardWidth2, (int) cardHeight2);
                    Left_UserE.leftMargin = leftFoundation3Left;
                    Left_UserE.rightMargin = leftFoundation3Right;
                    Left_UserE.topMargin = leftFoundation3Top;
                    cardViews[cardViews.length - 2].setLayoutParams(Left_UserE);
                    FrameLayout.LayoutParams Left_UserF = new FrameLayout.LayoutParams((int) cardWidth2, (int) cardHeight2);
                    Left_UserF.leftMargin = leftFoundation4Left;
                    Left_UserF.rightMargin = leftFoundation4Right;
                    Left_UserF.topMargin = leftFoundation4Top;
                    cardViews[cardViews.length - 1].setLayoutParams(Left_UserF);
                    //デッキと、墓地も動かす。
                    FrameLayout.LayoutParams Left_StockOmoteX = new FrameLayout.LayoutParams((int) cardWidth2, (int) cardHeight2);
                    Left_StockOmoteX.leftMargin = leftStockLeft;
                    Left_StockOmoteX.rightMargin = leftStockRight;
                    Left_StockOmoteX.topMargin = leftStockTop;
                    drawPileView.setLayoutParams(Left_StockOmoteX);
                    FrameLayout.LayoutParams Left_UserOmoteX = new FrameLayout.LayoutParams((int) cardWidth2, (int) cardHeight2);
                    Left_UserOmoteX.leftMargin = leftWasteLeft;
                    Left_UserOmoteX.rightMargin = leftWasteRight;
                    Left_UserOmoteX.topMargin = leftWasteTop;
                    wasteView.setLayoutParams(Left_UserOmoteX);
                    FrameLayout.LayoutParams Left_UserOmoteA = new FrameLayout.LayoutParams((int) cardWidth2, (int) cardHeight2);
                    Left_UserOmoteA.leftMargin = leftFoundation1Left;
                    Left_UserOmoteA.rightMargin = leftFoundation1Right;
                    Left_UserOmoteA.topMargin = leftFoundation1Top;
                    foundationView1.setLayoutParams(Left_UserOmoteA);
                    FrameLayout.LayoutParams Left_UserOmoteD = new FrameLayout.LayoutParams((int) cardWidth2, (int) cardHeight2);
                    Left_UserOmoteD.leftMargin = leftFoundation2Left;
                    Left_UserOmoteD.rightMargin = leftFoundation2Right;
                    Left_UserOmoteD.topMargin = leftFoundation2Top;
                    foundationView2.setLayoutParams(Left_UserOmoteD);
                    FrameLayout.LayoutParams Left_UserOmoteE = new FrameLayout.LayoutParams((int) cardWidth2, (int) cardHeight2);
                    Left_UserOmoteE.leftMargin = leftFoundation3Left;
                    Left_UserOmoteE.rightMargin = leftFoundation3Right;
                    Left_UserOmoteE.topMargin = leftFoundation3Top;
                    foundationView3.setLayoutParams(Left_UserOmoteE);
                    FrameLayout.LayoutParams Left_UserOmoteF = new FrameLayout.LayoutParams((int) cardWidth2, (int) cardHeight2);
                    Left_UserOmoteF.leftMargin = leftFoundation4Left;
                    Left_UserOmoteF.rightMargin = leftFoundation4Right;
                    Left_UserOmoteF.topMargin = leftFoundation4Top;
                    foundationView4.setLayoutParams(Left_UserOmoteF);
                    //位置を保存
                    Return_StockX[133] = leftWasteRight;
                    // With the line above, each slot from 133 to 137 records its right margin in
                    // Return_StockX, left in Return_UserX, top in Return_UserY and bottom in
                    // Return_UserOmoteX. Board indices 0 to 132 are not touched here.
                    Return_UserX[133] = leftWasteLeft;
                    Return_UserY[133] = leftWasteTop;
                    Return_UserOmoteX[133] = leftWasteBottom;
                    Return_StockX[134] = leftFoundation1Right;
                    Return_UserX[134] = leftFoundation1Left;
                    Return_UserY[134] = leftFoundation1Top;
                    Return_UserOmoteX[134] = leftFoundation1Bottom;
                    Return_StockX[135] = leftFoundation2Right;
                    Return_UserX[135] = leftFoundation2Left;
                    Return_UserY[135] = leftFoundation2Top;
                    Return_UserOmoteX[135] = leftFoundation2Bottom;
                    Return_StockX[136] = leftFoundation3Right;
                    Return_UserX[136] = leftFoundation3Left;
                    Return_UserY[136] = leftFoundation3Top;
                    Return_UserOmoteX[136] = leftFoundation3Bottom;
                    Return_StockX[137] = leftFoundation4Right;
                    Return_UserX[137] = leftFoundation4Left;
                    Return_UserY[137] = leftFoundation4Top;
                    Return_UserOmoteX[137] = leftFoundation4Bottom;
                    // The second array set gets the same four values per slot: right in
                    // Return_StockXOmote, left in Return_UserXOmote, top in Return_UserYOmote and
                    // bottom in Return_UndoX. Any new slot or mode must write both sets with equal
                    // values.
                    Return_StockXOmote[133] = leftWasteRight;
                    Return_UserXOmote[133] = leftWasteLeft;
                    Return_UserYOmote[133] = leftWasteTop;
                    Return_UndoX[133] = leftWasteBottom;
                    Return_StockXOmote[134] = leftFoundation1Right;
                    Return_UserXOmote[134] = leftFoundation1Left;
                    Return_UserYOmote[134] = leftFoundation1Top;
                    Return_UndoX[134] = leftFoundation1Bottom;
                    Return_StockXOmote[135] = leftFoundation2Right;
                    Return_UserXOmote[135] = leftFoundation2Left;
                    Return_UserYOmote[135] = leftFoundation2Top;
                    Return_UndoX[135] = leftFoundation2Bottom;
                    Return_StockXOmote[136] = leftFoundation3Right;
                    Return_UserXOmote[136] = leftFoundation3Left;
                    Return_UserYOmote[136] = leftFoundation3Top;
                    Return_UndoX[136] = leftFoundation3Bottom;
                    Return_StockXOmote[137] = leftFoundation4Right;
                    Return_UserXOmote[137] = leftFoundation4Left;
                    Return_UserYOmote[137] = leftFoundation4Top;
                    Return_UndoX[137] = leftFoundation4Bottom;
                    Log.d(_L, "Return_UserRightX[" + (133) + "]=" + Return_StockXOmote[133]);
                } else {//右手モードの配置にする
                    cardBackImage.setImageResource(R.drawable.right);
                    FrameLayout.LayoutParams right_Stock = new FrameLayout.LayoutParams((int) cardWidth2, (int) cardHeight2);
                    right_Stock.leftMargin = rightStockLeft;
                    right_Stock.rightMargin = rightStockRight;
                    right_Stock.topMargin = rightStockTop;
                    stockView.setLayoutParams(right_Stock);
                    FrameLayout.LayoutParams right_UserA = new FrameLayout.LayoutParams((int) cardWidth2, (int) cardHeight2);
                    right_UserA.leftMargin = rightWasteLeft;
                    right_UserA.rightMargin = rightWasteRight;
                    right_UserA.topMargin = rightWasteTop;
                    cardViews[133].setLayoutParams(right_UserA);
                    FrameLayout.LayoutParams right_UserB = new FrameLayout.LayoutParams((int) cardWidth2, (int) cardHeight2);
                    right_UserB.leftMargin = rightFoundation1Left;
                    right_UserB.rightMargin = rightFoundation1Right;
                    right_UserB.topMargin = rightFoundation1Top;
                    cardViews[cardViews.length - 4].setLayoutParams(right_UserB);
                    FrameLayout.LayoutParams right_UserC = new FrameLayout.LayoutParams((int) cardWidth2, (int) cardHeight2);
                    right_UserC.leftMargin = rightFoundation2Left;
                    right_UserC.rightMargin = rightFoundation2Right;
                    right_UserC.topMargin = rightFoundation2Top;
                    cardViews[cardViews.length - 3].setLayoutParams(right_UserC);
                    FrameLayout.LayoutParams right_UserD = new FrameLayout.LayoutParams((int) cardWidth2, (int) cardHeight2);
                    right_UserD.leftMargin = rightFoundation3Left;
                    right_UserD.rightMargin = rightFoundation3Right;
                    right_UserD.topMargin = rightFoundation3Top;
                    cardViews[cardViews.length - 2].setLayoutParams(right_UserD);
                    FrameLayout.LayoutParams right_UserE = new FrameLayout.LayoutParams((int) cardWidth2, (int) cardHeight2);
                    right_UserE.leftMargin = rightFoundation4Left;
                    right_UserE.rightMargin = rightFoundation4Right;
                    right_UserE.topMargin = rightFoundation4Top;
                    cardViews[cardViews.length - 1].setLayoutParams(right_UserE);
                    //デッキと、墓地も動かす。
                    FrameLayout.LayoutParams right_StockOmote = new FrameLayout.LayoutParams((int) cardWidth2, (int) cardHeight2);
                    right_StockOmote.leftMargin = rightStockLeft;
                    right_StockOmote.rightMargin = rightStockRight;
                    right_StockOmote.topMargin = rightStockTop;
                    drawPileView.setLayoutParams(right_StockOmote);
                    FrameLayout.LayoutParams right_UserOmoteA = new FrameLayout.LayoutParams((int) cardWidth2, (int) cardHeight2);
                    right_UserOmoteA.leftMargin = rightWasteLeft;
                    right_UserOmoteA.rightMargin = rightWasteRight;
                    right_UserOmoteA.topMargin = rightWasteTop;
                    wasteView.setLayoutParams(right_UserOmoteA);
                    FrameLayout.LayoutParams right_UserOmoteB = new FrameLayout.LayoutParams((int) cardWidth2, (int) cardHeight2);
                    right_UserOmoteB.leftMargin = rightFoundation1Left;
                    right_UserOmoteB.rightMargin = rightFoundation1Right;
                    right_UserOmoteB.topMargin = rightFoundation1Top;
                    foundationView1.setLayoutParams(right_UserOmoteB);
                    FrameLayout.LayoutParams right_UserOmoteC = new FrameLayout.LayoutParams((int) cardWidth2, (int) cardHeight2);
                    right_UserOmoteC.leftMargin = rightFoundation2Left;
                    right_UserOmoteC.rightMargin = rightFoundation2Right;
                    right_UserOmoteC.topMargin = rightFoundation2Top;
                    foundationView2.setLayoutParams(right_UserOmoteC);
                    FrameLayout.LayoutParams right_UserOmoteD = new FrameLayout.LayoutParams((int) cardWidth2, (int) cardHeight2);
                    right_UserOmoteD.leftMargin = rightFoundation3Left;
                    right_UserOmoteD.rightMargin = rightFoundation3Right;
                    right_UserOmoteD.topMargin = rightFoundation3Top;
                    foundationView3.setLayoutParams(right_UserOmoteD);
                    FrameLayout.LayoutParams right_UserOmoteE = new FrameLayout.LayoutParams((int) cardWidth2, (int) cardHeight2);
                    right_UserOmoteE.leftMargin = rightFoundation4Left;
                    right_UserOmoteE.rightMargin = rightFoundation4Right;
                    right_UserOmoteE.topMargin = rightFoundation4Top;
                    foundationView4.setLayoutParams(right_UserOmoteE);
                    //位置を保存
                    Return_StockX[133] = rightWasteRight;
                    // Same order as the left-hand branch: right, left, top, bottom into
                    // Return_StockX, Return_UserX, Return_UserY and Return_UserOmoteX for slots
                    // 133 to 137.
                    Return_UserX[133] = rightWasteLeft;
                    Return_UserY[133] = rightWasteTop;
                    Return_UserOmoteX[133] = rightWasteBottom;
                    Return_StockX[134] = rightFoundation1Right;
                    Return_UserX[134] = rightFoundation1Left;
                    Return_UserY[134] = rightFoundation1Top;
                    Return_UserOmoteX[134] = rightFoundation1Bottom;
                    Return_StockX[135] = rightFoundation2Right;
                    Return_UserX[135] = rightFoundation2Left;
                    Return_UserY[135] = rightFoundation2Top;
                    Return_UserOmoteX[135] = rightFoundation2Bottom;
                    Return_StockX[136] = rightFoundation3Right;
                    Return_UserX[136] = rightFoundation3Left;
                    Return_UserY[136] = rightFoundation3Top;
                    Return_UserOmoteX[136] = rightFoundation3Bottom;
                    Return_StockX[137] = rightFoundation4Right;
                    Return_UserX[137] = rightFoundation4Left;
                    Return_UserY[137] = rightFoundation4Top;
                    Return_UserOmoteX[137] = rightFoundation4Bottom;
                    // Mirrors the left-hand branch. The Omote arrays and Return_UndoX receive
                    // exactly the values just written to the first set.
                    Return_StockXOmote[133] = rightWasteRight;
                    Return_UserXOmote[133] = rightWasteLeft;
                    Return_UserYOmote[133] = rightWasteTop;
                    Return_UndoX[133] = rightWasteBottom;
                    Return_StockXOmote[134] = rightFoundation1Right;
                    Return_UserXOmote[134] = rightFoundation1Left;
                    Return_UserYOmote[134] = rightFoundation1Top;
                    Return_UndoX[134] = rightFoundation1Bottom;
                    Return_StockXOmote[135] = rightFoundation2Right;
                    Return_UserXOmote[135] = rightFoundation2Left;
                    Return_UserYOmote[135] = rightFoundation2Top;
                    Return_UndoX[135] = rightFoundation2Bottom;
                    Return_StockXOmote[136] = rightFoundation3Right;
                    Return_UserXOmote[136] = rightFoundation3Left;
                    Return_UserYOmote[136] = rightFoundation3Top;
                    Return_UndoX[136] = rightFoundation3Bottom;
                    Return_StockXOmote[137] = rightFoundation4Right;
                    Return_UserXOmote[137] = rightFoundation4Left;
                    Return_UserYOmote[137] = rightFoundation4Top;
                    Return_UndoX[137] = rightFoundation4Bottom;
                    Log.d(_R, "Return_UserRightX[" + (133) + "]=" + Return_StockXOmote[133]);
                }
                break;
            //自動でトランプを回収するかのボタン
            case R.id.Auto:
                if (autoCollect) {
                    autoCollect = false;
                    autoButton.setImageResource(R.drawable.autooff);
                } else {
                    // Turning auto collect on runs tryAutoMove at once, so cards already eligible
                    // move without waiting for the next move.
                    autoCollect = true;
                    autoButton.setImageResource(R.drawable.autoon);
                    tryAutoMove();
                }
                SharedPreferences pref2 = getSharedPreferences("prefAuto", MODE_PRIVATE);
                SharedPreferences.Editor ed2 = pref2.edit();
                ed2.putBoolean("prefAuto", autoCollect);
                ed2.apply();
                break;
            //サウンドのON/OFFボタン
            case R.id.Sound:
                if (soundEnabled) {//サウンド再生しない
                    soundEnabled = false;
                    cardCountView.setImageResource(R.drawable.soundoff);
                } else {//サウンド再生する
                    soundEnabled = true;
                    cardCountView.setImageResource(R.drawable.soundon);
                }
                SharedPreferences pref3 = getSharedPreferences("prefSound", MODE_PRIVATE);
                SharedPreferences.Editor ed3 = pref3.edit();
                ed3.putBoolean("prefSound", soundEnabled);
                ed3.apply();
                break;
            //表向きのデッキが押された場合の選択・解除処理
            case R.id.ImageViewStackOmote:
                Log.i("TEST", "OMOTE");
                // Deck taps are ignored while busy or while a selection comes from the board.
                if (!busy && !fromBoard) {
                    //未選択なら表向きのカードを選択状態にする
                    if ((firstIndex == 999) && (dropTarget != 999) && (deckOrder[dropTarget] != 999) ) {
                        // This branch runs only when nothing is selected, dropTarget is set and
                        // the card there is present. firstIndex becomes that card's number, which
                        // also indexes spadeFaceDrawableIds.
                        autoPlay = true;
                        firstIndex = deckOrder[dropTarget];
                        //カードの画面切り替えとスタックの調整
                        cardViews[133].setImageResource(R.drawable.waku);
                        //直前のカード種類に戻す
                        if (dropTarget != 0) {
                            // Walks back from the card just below the selected one and shows the
                            // nearest deck card that is not 999. If every earlier entry is 999,
                            // the waste background stays cleared.
                            for (int soemeIndex = dropTarget - 1; soemeIndex >= 0; soemeIndex--) {
                                if (deckOrder[soemeIndex] == 999) {
                                    wasteView.setBackgroundResource(0);
                                } else {
                                    wasteView.setBackgroundResource(spadeFaceDrawableIds[deckOrder[soemeIndex]]);
                                    break;
                                }
                            }
                        } else {
                            //画面変更のみ
                            wasteView.setBackgroundResource(0);
                        }
                        //選択枠を最前面に
                        cardViews[133].bringToFront();
                        selectCard();
                    }
                    //選択中のデッキのカードを再度クリックした場合
                    else if ((dropTarget != 999) && (deckOrder[dropTarget] != 999) && (firstIndex == deckOrder[dropTarget]) && (minStockD == 999)) {
                        // A second tap on the card already selected from the deck, with minStockD
                        // unset, is handled as a double tap on that card.
                        srcIndex = deckOrder[dropTarget];
                        onDoubleTap();
                    }
                    //選択中にカードをクリックされた場合は選択解除する
                    else if ((firstIndex != 999) && (minStockD == 999)) {
                        //選択中の表示を消す
                        cardViews[133].setImageResource(0);
                        // Clears the selection overlays on all board cards 0 to 132 and the frame
                        // at 133, then puts every selection index back to 999 before the layers
                        // are redrawn.
                        for (int _reset = 0; _reset < 133; _reset++) {
                            cardViews[_reset].setImageResource(0);
                        }
                        autoPlay = false;
                        moveCount = 0;
                        srcIndex = 999;
                        fromSlot = 999;
                        firstIndex = 999;
                        minStockD = 999;
                        refreshLayers();
                        // The auto move is tried only after the selection state has been reset, so
                        // it starts from an unselected board.
                        if (autoCollect) {
                            tryAutoMove();
                        }
                    }
                }
                break;
            case R.id.ImageViewStackUra:
                // undoCount is reset on every stock tap, even when the tap is then rejected by the
                // guard below.
                undoCount = 0;
                //デッキに残っているカードがあるか
                for (int a : deckOrder) {
                    // boardEmpty ends true as soon as any deckOrder entry is not 999, so true
                    // means cards remain in the deck, as its field comment says. If every entry is
                    // 999, it ends false and the stock tap below does nothing.
                    if (a == 999) {
                        boardEmpty = false;
                    } else {
                        boardEmpty = true;
                        break;
                    }
                }
                //カードをめくれるのは、未選択中かつデッキにカードが残っている場合
                if (!busy && !fromBoard && !isLoaded && boardEmpty) {
                    Log.i("ImageViewStackUra", "ImageViewStackUra");
                    //現在位置が空ならデッキをリサイクルする
                    if (deckOrder[deckIndex] == 999) {
                        // isLoaded is set before the recycle or deal starts. While it stays true,
                        // the guard above rejects further stock taps.
                        isLoaded = true;
                        //リサイクル用のカードを一番前に
                        cardViews[133].bringToFront();
                        recycleWaste();
                    } else {//デッキがある場合は通常処理
                        isLoaded = true;
                        stockView.bringToFront();
                        dealFromStock();
                    }
                    //めくった後にデッキが空になったか確認
                    for (int a : deckOrder) {
                        if (a == 999) {
                            boardEmpty = false;
                        } else {
                            boardEmpty = true;
                            break;
                        }
                    }
                    // The check is repeated after the deal because drawing may have removed the
                    // last card. Only then are both stock images cleared.
                    if (!boardEmpty) {//デッキが空ならデッキの画像を消す
                        stockView.setBackgroundResource(0);
                        drawPileView.setBackgroundResource(0);
                    }
                }
                break;
            default:
                break;
        }
    }

    ImageView hintView;//一手戻すボタン
    ImageView bottomBarImage;//新しくゲームを開始するボタン
    ImageView stockView;
    ImageView drawPileView;
    ImageView stackOmoteView;
    ImageView wasteView;
    ImageView foundationView1, foundationView2, foundationView3, foundationView4;
    ImageView backView;
    ImageView clearImageView;
    ImageView autoButton;//自動回収ボタン
    ImageView cardBackImage;//左右切り替えボタン
    ImageView cardCountView;//サウンドON/OFFボタン
    /**
     * Index layout follows SIZE: 0 to 132 are board cards, 133 is the frame, and 134 to 137 are
     * the foundation slots.
     */
    ImageView[] cardViews = new ImageView[SIZE + 1];
    FrameLayout boardLayout;
    int gameCounter = 0;
    boolean busy = false;
    boolean autoCollect = true;//自動回収するか
    boolean soundEnabled = true;//トランプの移動のさいの音
    int undoCount = 0;
    boolean autoPlay = false;
    float cardWidth2 = 0;
    float cardHeight2 = 0;
    boolean fromBoard = false;
    //アニメーション移動中フラグ
    boolean animating = false;
    List columnOne = new ArrayList();
    List columnTwo = new ArrayList();
    List columnThree = new ArrayList();
    List columnFour = new ArrayList();
    List columnFive = new ArrayList();
    List columnSix = new ArrayList();
    List columnSeven = new ArrayList();
    List pileF = new ArrayList();
    List pileG = new ArrayList();
    List moveHistory = new ArrayList();
    List foundationCards1 = new ArrayList();
    List foundationCards2 = new ArrayList();
    List foundationCards3 = new ArrayList();
    List foundationCards4 = new ArrayList();
    List kuamiCards = new ArrayList();
    int undoIndex = 0;
    int moveCount = 0;
    int srcIndex = 999;
    int fromSlot = 999;
    /**
     * 999 is the "none" marker used throughout for indices, deck entries and slots. 0 is a valid
     * card index.
     */
    int firstIndex = 999;//選択中のカード（未選択:999）
    int minStockD = 999;
    /**
     * Each deck position holds a card number, or 999 when that position is empty.
     */
    int[] deckOrder = new int[25];
    int deckIndex = 0;
    int dropTarget = 999;
    /**
     * Every slot starts as 999 in onCreate.
     */
    int[] pileSlots = new int[14];
    //左利き設定
    boolean isLeftHanded = true;
    //効果音
    MediaPlayer clearSound;
    SoundPool soundPool;
    int moveSoundId;
    //左手モードの配置座標
    int leftStockRight;
    int leftStockLeft;
    int leftStockTop;
    int leftWasteRight;
    int leftWasteLeft;
    int leftWasteTop;
    int leftWasteBottom;
    int leftFoundation1Right;
    int leftFoundation1Left;
    int leftFoundation1Top;
    int leftFoundation1Bottom;
    int leftFoundation2Right;
    int leftFoundation2Left;
    int leftFoundation2Top;
    int leftFoundation2Bottom;
    int leftFoundation3Right;
    int leftFoundation3Left;
    int leftFoundation3Top;
    int leftFoundation3Bottom;
    int leftFoundation4Right;
    int leftFoundation4Left;
    int leftFoundation4Top;
    int leftFoundation4Bottom;
    //右手モードの配置座標
    int rightStockRight;
    int rightStockLeft;
    int rightStockTop;
    int rightWasteRight;
    int rightWasteLeft;
    int rightWasteTop;
    int rightWasteBottom;
    int rightFoundation1Right;
    int rightFoundation1Left;
    int rightFoundation1Top;
    int rightFoundation1Bottom;
    int rightFoundation2Right;
    int rightFoundation2Left;
    int rightFoundation2Top;
    int rightFoundation2Bottom;
    int rightFoundation3Right;
    int rightFoundation3Left;
    int rightFoundation3Top;
    int rightFoundation3Bottom;
    int rightFoundation4Right;
    int rightFoundation4Left;
    int rightFoundation4Top;
    int rightFoundation4Bottom;
    int extraValue;
    private AdView adView;
    //インタースティシャル広告
    protected InterstitialAd interstitialAd;
    protected AdRequest adRequest;
    RelativeLayout rootLayout;
    /**
     * The handler is created with the activity, so posted runnables run on the thread that built
     * it.
     */
    final Handler handler = new Handler();
    //新しくゲームを開始するボタン
    private final Runnable runnable2 = new NewGameButtonRunnable(this);
    //一手戻すボタン
    private final Runnable runnable1 = new UndoButtonRunnable(this);
    /**
     * Recomputed from deckOrder on each stock tap, both before and after drawing.
     */
    boolean boardEmpty = false;//デッキにカードが残っているか
    boolean isLoaded = false;//デッキをめくる処理中か

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        gameCounter = 0;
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
        pileF.clear();
        pileG.clear();
        moveHistory.clear();
        foundationCards1.clear();
        clearSound = MediaPlayer.create(this, R.raw.fanfare);//クリア時の音
        // SoundPool.Builder and AudioAttributes exist only from API 21, so older devices use the
        // stream-type constructor. One stream means a new sound cuts off the one playing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        } else {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .setMaxStreams(1)
                    .build();
        }
        // load() is asynchronous, so playing this id before loading finishes may produce no sound.
        moveSoundId = soundPool.load(this, R.raw.tramp, 1);//移動
        undoIndex = 0;
        ///////////////////////////////////////////////
        rootLayout = (RelativeLayout) findViewById(R.id.layout);
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.SMART_BANNER);  // Size of your AdView.
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Aligns the AdView at the bottom of the screen.
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // The banner is pinned to the bottom of the root layout.
        rootLayout.addView(adView, adParams);
        AdRequest adSampleRequest = new AdRequest.Builder().build();
        adView.loadAd(adSampleRequest);

        ///////////////////////////////////////////////////////
        // Create the interstitialAd and set it up.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // The listener is attached right after loadAd, on the same main thread, before any load
        // callback can be delivered.
        interstitialAd.setAdListener(new AdCloseListener(this));
        //////////////////////////////////////////////////////////////
        for (int i = 0; i < pileSlots.length; i++) {
            pileSlots[i] = 999;
        }
        //左右モードの変更
        cardBackImage = (ImageView) findViewById(R.id.LeftRight);
        cardBackImage.setOnClickListener(this);
        //自動回収するか、
        autoButton = (ImageView) findViewById(R.id.Auto);
        autoButton.setOnClickListener(this);
        //サウンドのON/OFF
        cardCountView = (ImageView) findViewById(R.id.Sound);
        cardCountView.setOnClickListener(this);
        //自動回収かの取り出し（永続保存用）
        SharedPreferences pref = getSharedPreferences("prefAuto", MODE_PRIVATE);
        // A missing key keeps the field's initial value, so both settings default to on.
        autoCollect = pref.getBoolean("prefAuto", autoCollect);
        // 0 is the value of MODE_PRIVATE, so this opens the file in the same mode the Sound button
        // writes with.
        SharedPreferences pref2 = getSharedPreferences("prefSound", 0);
        soundEnabled = pref2.getBoolean("prefSound", soundEnabled);
        if (autoCollect) {
            autoButton.setImageResource(R.drawable.autoon);
        } else {
            autoButton.setImageResource(R.drawable.autooff);
        }
        if (soundEnabled) {
            cardCountView.setImageResource(R.drawable.soundon);
        } else {
            cardCountView.setImageResource(R.drawable.soundoff);
        }
        //音量ボタンで音量コントロール

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        bottomBarImage = (ImageView) findViewById(R.id.NewGame);
        bottomBarImage.setOnClickListener(this);
        ///////////////////////////////
        hintView = (ImageView) findViewById(R.id.Undo);
        hintView.setOnClickListener(this);
        hintView.bringToFront();
        bottomBarImage.bringToFront();
        //////////////////////////////
        stockView = (ImageView) findViewById(R.id.ImageViewStackUra);
        drawPileView = (ImageView) findViewById(R.id.ImageViewStackUraDummy);
        stockView.setOnClickListener(this);
        clearSound = MediaPlayer.create(this, R.raw.fanfare);//音源読み込み。
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        moveSoundId = soundPool.load(this, R.raw.tramp, 1);//移動
        clearImageView = (ImageView) findViewById(R.id.ClearImageView);//クリア画像
        // cardViewIds needs at least 138 entries in the same index order as cardViews. Every id
        // must resolve in this layout, or the loop below fails on a null view.
        for (int j = 0; j < cardViews.length; j++) {
            cardViews[j] = (ImageView) findViewById(cardViewIds[j]);
        }
        ///////////////////////////////////////////
        stackOmoteView = (ImageView) findViewById(R.id.ImageViewStackOmote);
        wasteView = (ImageView) findViewById(R.id.ImageViewStackOmoteDummy);
        foundationView1 = (ImageView) findViewById(R.id.ImageViewKumi1Dummy);
        foundationView2 = (ImageView) findViewById(R.id.ImageViewKumi2Dummy);
        foundationView3 = (ImageView) findViewById(R.id.ImageViewKumi3Dummy);
        foundationView4 = (ImageView) findViewById(R.id.ImageViewKumi4Dummy);
        // The touch listener is attached to the root layout, which is then raised above its
        // siblings in its parent.
        rootLayout.setOnTouchListener(new CardTouchHandler(this));
        rootLayout.bringToFront();
        boardLayout = (FrameLayout) findViewById(R.id.Frame);
        //カードのレイアウト情報を保持する
        for (int i = 0; i < cardViews.length; i++) {
            cardLayoutParams[i] = (ViewGroup.MarginLayoutParams) cardViews[i].getLayoutParams();
        }
        backView = (ImageView) findViewById(R.id.Right2);
        // Called last, once every view and listener above is in place.
        showAdAndReset();
    }

    //############################################################################################
    //カードごとの位置データ
    int[] Return_StockX = new int[SIZE + 1];
    int[] Return_UserX = new int[SIZE + 1];
    int[] Return_UserY = new int[SIZE + 1];
    int[] Return_UserOmoteX = new int[SIZE + 1];
    int[] Return_StockXOmote = new int[SIZE + 1];
    int[] Return_UserXOmote = new int[SIZE + 1];
    int[] Return_UserYOmote = new int[SIZE + 1];
    int[] Return_UndoX = new int[SIZE + 1];
}
