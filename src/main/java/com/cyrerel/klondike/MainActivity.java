package com.cyrerel.klondike;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends Activity implements View.OnClickListener {

    // ==================== カード配置 ====================
    static ViewGroup.MarginLayoutParams[] cardLayoutParams = new ViewGroup.MarginLayoutParams[138];

    // ==================== レイアウト ====================
    ImageView leftRightButton;
    ImageView right2View;
    int layoutValue1;
    int layoutValue2;
    int layoutValue3;
    int layoutValue4;
    int layoutValue5;
    int layoutValue6;
    int layoutValue7;
    int layoutValue8;
    int layoutValue9;
    int layoutValue10;
    int layoutValue11;
    int layoutValue12;
    int layoutValue13;
    int layoutValue14;
    int layoutValue15;
    int layoutValue16;
    int layoutValue17;
    int layoutValue18;
    int layoutValue19;
    int layoutValue20;
    int layoutValue21;
    int layoutValue22;
    int layoutValue23;
    int layoutValue24;
    int layoutValue25;
    int layoutValue26;
    int layoutValue27;
    int layoutValue28;
    int layoutValue29;
    int layoutValue30;
    int layoutValue31;
    int layoutValue32;
    int layoutValue33;
    /**
     * The frame whose height changeLayout compares with each column's lowest card; a card whose
     * bottom edge reaches past it makes that column squeeze upward.
     */
    FrameLayout boardLayout;
    /**
     * Stock view that takes the stock taps (ImageViewStackUra). It is also the view that slides in
     * stockToRest and undoStockAnim, so its image is the moving card.
     */
    ImageView stockView;
    /**
     * Dummy view given the same margins as stockView in the left/right layout code. stockToRest
     * shows the card back on it only while the next deckOrder entry holds a card, and it is
     * cleared when no deckOrder entry is left.
     */
    ImageView drawPileView;
    /**
     * Found from ImageViewStackOmote, the same id as cardViews[133]; the reset path clears its
     * images.
     */
    ImageView stackOmoteView;
    /**
     * Dummy under the waste slot. Whenever the top waste card leaves, it is redrawn with the
     * nearest earlier deckOrder entry that is not 999, so the card beneath shows before the moving
     * card lands.
     */
    ImageView wasteView;
    /**
     * Dummy backgrounds under foundation views 134 to 137. They show home for an empty foundation
     * and, during a foundation undo, the card that stays on top.
     */
    ImageView foundationView1;
    ImageView foundationView2;
    ImageView foundationView3;
    ImageView foundationView4;

    // ==================== サウンド ====================
    MediaPlayer clearSound;
    /**
     * Move-sound pool. onCreate builds it twice and keeps the second pool, which has one stream
     * and is made with the stream-type constructor.
     */
    SoundPool soundPool;
    /**
     * Sample id from soundPool.load. Every soundPool.play call in the class plays it at volume 0.6
     * on both channels, priority 0, no loop and rate 1.
     */
    int moveSoundId;
    /**
     * Stream id returned by the latest play; the class only writes it.
     */
    int moveStreamId;
    /**
     * Shows the clear image once checkKumiClear matches. It is brought to the front so it covers
     * the cards, and the reset path sets its image to 0.
     */
    ImageView clearImageView;

    // ==================== ステート変数 ====================
    int positionValue1;
    int positionValue2;
    int positionValue3;
    int positionValue4;
    int positionValue5;
    int positionValue6;
    int positionValue7;
    int positionValue8;
    int positionValue9;
    int positionValue10;
    int positionValue11;
    int positionValue12;
    int positionValue13;
    int positionValue14;
    int positionValue15;
    int gameValue1;
    int gameValue2;
    int gameValue3;
    int gameValue4;
    int gameValue5;
    int gameValue6;
    int gameValue7;
    int gameValue8;
    int gameValue9;
    int gameValue10;
    int gameValue11;
    int gameValue12;
    int gameValue13;
    int gameValue14;
    int gameValue15;
    int gameValue16;
    int gameValue17;
    int gameValue18;
    int gameValue19;
    int gameValue20;
    int gameValue21;
    int gameValue22;
    int gameValue23;
    int gameValue24;
    int gameValue25;
    int gameValue26;
    int gameValue27;
    int gameValue28;
    int gameValue29;
    int gameValue30;
    int gameValue31;
    int gameValue32;
    int gameValue33;
    int gameValue34;
    int gameValue35;
    int gameValue36;
    int gameValue37;
    int gameValue38;
    int gameValue39;
    int gameValue40;
    int gameValue41;
    int gameValue42;
    int gameValue43;
    int gameValue44;
    int gameValue45;
    int gameValue46;
    int gameValue47;
    int gameValue48;
    int gameValue49;
    float touchCoord1;

    // ==================== 広告 ====================
    private AdView adView;
    int gameValue50;
    int gameValue51;
    int gameValue52;
    int gameValue53;
    int gameValue54;
    int gameValue55;
    int gameValue56;
    int gameValue57;
    int gameValue58;
    float touchCoord2;
    float touchCoord3;
    float touchCoord4;
    float touchCoord5;
    float touchCoord6;
    /**
     * Loaded once in onCreate. showAdAndReset shows it only at fixed game counts and only when
     * isLoaded reports true.
     */
    protected InterstitialAd interstitialAd;
    protected AdRequest adRequest;
    RelativeLayout rootLayout;
    ImageView undoButton;
    ImageView newGameButton;
    ImageView autoButton;
    ImageView soundButton;
    /**
     * Counts calls to showAdAndReset, including the first one from onCreate. Each ad slot missed
     * because the ad was not loaded adds one more.
     */
    int adCount = 0;
    /**
     * True when no interstitial is shown in the current showAdAndReset call. Only then does that
     * call clear the board itself.
     */
    boolean adPending = false;
    /**
     * Set as an animation starts. Within this class, returnMove, the no-move path of autoKumiAll
     * and the reset path clear it. While it is true, the Undo button, the stock and waste taps,
     * preReturn and tryAutoMove do nothing.
     */
    boolean busy = false;
    /**
     * autoCollect, soundEnabled and isLeftHanded start true, and every other flag starts false. A
     * reset that clears all flags to false would not restore this starting state.
     */
    boolean autoCollect = true;
    boolean soundEnabled = true;
    int recycleCursor = 0;
    /**
     * True while the waste card is the card being moved. Helpers read it to choose between
     * deckOrder[wasteIndex] and cardValues[firstIndex] as the source, and each branch that starts
     * a move clears it.
     */
    boolean wasteSelected = false;
    /**
     * Set by checkKumiClear when all four foundations are complete. tryAutoMove returns at once
     * while it is true, and the reset path clears it.
     */
    boolean cleared = false;
    /**
     * Card size in pixels, used for every FrameLayout.LayoutParams built in restoreView,
     * returnMove and the left/right layout code.
     */
    float cardWidth = 0.0F;
    float cardHeight = 0.0F;
    /**
     * Set by the branches that send the waste card to a foundation. The stock and waste taps in
     * onClick are refused while it is true, and the reset path does not touch it.
     */
    boolean fromBoard = false;
    boolean flipped = false;
    /**
     * Set by every undo animation method. onClick ignores the Undo button while it is true, as it
     * does while busy is true.
     */
    boolean animating = false;

    // ==================== リスト系 ====================
    List<Integer> cardValuesHistory = new ArrayList<>();
    /**
     * Undo history: one Integer per snapshot, or one block of cardValues or deckOrder per snapshot.
     */
    List<Integer> deckIndexHistory = new ArrayList<>();
    /**
     * wasteIndex at each snapshot, one entry per snapshot. undo reads the entry at undoCount - 2
     * to tell which kind of move to reverse.
     */
    List<Integer> wasteIndexHistory = new ArrayList<>();
    /**
     * Flattened deckOrder snapshots: snapshot s occupies indices s * 25 to s * 25 + 24, because
     * dealCards adds all 25 entries at undoCount * deckOrder.length + i.
     */
    List<Integer> deckOrderHistory = new ArrayList<>();
    /**
     * One entry per snapshot for each of the seven column top indices. dealCards adds them and the
     * reset path clears them.
     */
    List<Integer> column0TopHistory = new ArrayList<>();
    List<Integer> column1TopHistory = new ArrayList<>();
    List<Integer> column2TopHistory = new ArrayList<>();
    List<Integer> column6TopHistory = new ArrayList<>();
    /**
     * Foundation counters per snapshot. undo compares them with the live counters to detect a
     * foundation move. A stored 0 makes undoKumiAnim and undoRestKumiAnim draw home on that
     * foundation's dummy.
     */
    List<Integer> kumiCard1History = new ArrayList<>();
    List<Integer> kumiCard2History = new ArrayList<>();
    List<Integer> kumiCard3History = new ArrayList<>();
    List<Integer> column5TopHistory = new ArrayList<>();
    List<Integer> kumiCard4History = new ArrayList<>();
    List<Integer> column3TopHistory = new ArrayList<>();
    List<Integer> column4TopHistory = new ArrayList<>();

    // ==================== カウンタ（999 は未選択） ====================
    int undoCount = 0;
    int selectCount = 0;
    /**
     * Selection phase for selectCard. 0 waits for the card to move and 1 waits for a target. The
     * second tap sets it back to 0 whatever the outcome.
     */
    int moveCount = 0;
    /**
     * Card number, 0 to 51, of the card being moved. It indexes baseFaceDrawableIds, so 0 to 12
     * are the spade images, then heart, clover and diamond in blocks of 13. It is 999 when nothing
     * is chosen.
     */
    int selectedCard = 999;
    /**
     * Card number read from cardValues[targetSlot]. It is 999 for an empty slot, and none of the
     * four rank rules accept 999.
     */
    int targetCard = 999;
    /**
     * Grid slot of the card picked on the board, or 999. When onClick picks the waste card, it
     * holds that card's number instead of a slot.
     */
    int firstIndex = 999;
    /**
     * Destination slot: 0 to 132 on the grid or 134 to 137 for a foundation, and 999 when none is
     * chosen.
     */
    int targetSlot = 999;
    /**
     * False while foundation 1 waits for its first card. While kumiCard1 is 0, any of 0, 13, 26 or
     * 39 fits then. Once it is true, only kumiCard1 itself fits.
     */
    boolean kumi1Started = false;
    boolean kumi2Started = false;
    boolean kumi3Started = false;
    boolean kumi4Started = false;
    /**
     * First card number of the suit block a started foundation holds. A card fits only while the
     * counter is below base + 13; with base 26, counters 26 to 38 qualify.
     */
    int kumi1Base = 0;
    int kumi2Base = 0;
    int kumi3Base = 0;
    int kumi4Base = 0;
    int moveStep = 0;
    int targetCount = 0;
    int lastTargetIndex = 999;
    int lastTargetCard = 999;
    int moveState = 0;
    /**
     * Card number that foundation 1 accepts next. When the four counters hold 13, 26, 39 and 52 in
     * some order, each foundation has passed the last card of its block, which is what
     * checkKumiClear tests.
     */
    int kumiCard1 = 0;
    int kumiCard2 = 0;
    int kumiCard3 = 0;
    int kumiCard4 = 0;
    /**
     * Reset to 0 with the other column tops and saved in the history, but refreshColumnBacks has
     * no case for column 0.
     */
    int column0Top = 0;
    /**
     * Each column's top face-up slot: column c starts at c * 8 (its row c), and the slot moves up
     * by 7 each time a hidden card there is turned over.
     */
    int column1Top = 8;
    int column2Top = 16;
    int column3Top = 24;
    int column4Top = 32;
    int column5Top = 40;
    int column6Top = 48;

    // ==================== カード配列 ====================
    int[] cardValues = new int[138];
    /**
     * Every array of length 138 here, along with the static cardLayoutParams, has the same size as
     * cardViewIds. Adding or removing a view id means resizing all of them together.
     */
    ImageView[] cardViews = new ImageView[138];
    /**
     * Stored card edges by slot. The left/right switch writes slots 133 to 137, and returnMove
     * snaps cards back to cardLeft and cardTop.
     */
    int[] cardRight = new int[138];
    int[] cardLeft = new int[138];
    int[] cardTop = new int[138];
    int[] cardBottom = new int[138];
    /**
     * Second set of edges. restoreView lays every view at returnLeft and returnTop,
     * returnCardMoveAnim slides cards toward them, and changeLayout rewrites returnTop for rows 1
     * to 18.
     */
    int[] returnRight = new int[138];
    int[] returnLeft = new int[138];
    int[] returnTop = new int[138];
    int[] returnBottom = new int[138];

    // ==================== 山札・手札等 ====================
    int[] deckOrder = new int[25];
    int[] stackSlots = new int[25];
    /**
     * Position in deckOrder of the next stock card. A stock tap recycles instead of dealing when
     * deckOrder[deckIndex] is 999.
     */
    int deckIndex = 0;
    /**
     * Position in deckOrder of the current waste card, or 999 when the waste is empty. Code that
     * shows the card beneath it scans downward from wasteIndex - 1.
     */
    int wasteIndex = 999;
    /**
     * Card numbers of the run being moved, top card first, with 999 where unused. setRowSequence
     * fills it; the move and return animations test its first 13 entries to decide which
     * firstIndex + 7n views to move.
     */
    int[] pileSlots = new int[14];
    /**
     * Write position used by setRowSequence as it fills pileSlots; it ends as the count of cards
     * recorded, capped at 13.
     */
    int rowSequenceOnMove = 0;
    /**
     * Random made with no seed, so dealCards produces a different deal each time.
     */
    Random random = new Random();
    int seedValue = 0;
    int bestScoreA = 999;
    int bestScoreB = 999;
    int bestScoreC = 999;
    int bestScoreD = 999;
    /**
     * Placement mode for the stock, waste and foundation views. The LeftRight button flips it and
     * saves it under prefLeft.
     */
    boolean isLeftHanded = true;

    // ==================== 画像リソース ====================
    int[] baseFaceDrawableIds = {R.drawable.spade1, R.drawable.spade2,
            R.drawable.spade3, R.drawable.spade4,
            R.drawable.spade5, R.drawable.spade6,
            R.drawable.spade7, R.drawable.spade8,
            R.drawable.spade9, R.drawable.spade10,
            R.drawable.spade11, R.drawable.spade12,
            R.drawable.spade13, R.drawable.heart1,
            R.drawable.heart2, R.drawable.heart3,
            R.drawable.heart4, R.drawable.heart5,
            R.drawable.heart6, R.drawable.heart7,
            R.drawable.heart8, R.drawable.heart9,
            R.drawable.heart10, R.drawable.heart11,
            R.drawable.heart12, R.drawable.heart13,
            R.drawable.clover1, R.drawable.clover2,
            R.drawable.clover3, R.drawable.clover4,
            R.drawable.clover5, R.drawable.clover6,
            R.drawable.clover7, R.drawable.clover8,
            R.drawable.clover9, R.drawable.clover10,
            R.drawable.clover11, R.drawable.clover12,
            R.drawable.clover13, R.drawable.diamond1,
            R.drawable.diamond2, R.drawable.diamond3,
            R.drawable.diamond4, R.drawable.diamond5,
            R.drawable.diamond6, R.drawable.diamond7,
            R.drawable.diamond8, R.drawable.diamond9,
            R.drawable.diamond10, R.drawable.diamond11,
            R.drawable.diamond12, R.drawable.diamond13};
    /**
     * Deal marker. dealCards writes 999 into entry n once card n is dealt, and the reset path
     * copies baseFaceDrawableIds back in before the next deal. Drawing reads baseFaceDrawableIds
     * instead.
     */
    int[] cardFaceDrawableIds = {R.drawable.spade1, R.drawable.spade2,
            R.drawable.spade3, R.drawable.spade4,
            R.drawable.spade5, R.drawable.spade6,
            R.drawable.spade7, R.drawable.spade8,
            R.drawable.spade9, R.drawable.spade10,
            R.drawable.spade11, R.drawable.spade12,
            R.drawable.spade13, R.drawable.heart1,
            R.drawable.heart2, R.drawable.heart3,
            R.drawable.heart4, R.drawable.heart5,
            R.drawable.heart6, R.drawable.heart7,
            R.drawable.heart8, R.drawable.heart9,
            R.drawable.heart10, R.drawable.heart11,
            R.drawable.heart12, R.drawable.heart13,
            R.drawable.clover1, R.drawable.clover2,
            R.drawable.clover3, R.drawable.clover4,
            R.drawable.clover5, R.drawable.clover6,
            R.drawable.clover7, R.drawable.clover8,
            R.drawable.clover9, R.drawable.clover10,
            R.drawable.clover11, R.drawable.clover12,
            R.drawable.clover13, R.drawable.diamond1,
            R.drawable.diamond2, R.drawable.diamond3,
            R.drawable.diamond4, R.drawable.diamond5,
            R.drawable.diamond6, R.drawable.diamond7,
            R.drawable.diamond8, R.drawable.diamond9,
            R.drawable.diamond10, R.drawable.diamond11,
            R.drawable.diamond12, R.drawable.diamond13};
    /**
     * View ids in slot order. For slots 0 to 132 the id's first number is slot % 7 + 1 and its
     * second is slot / 7 + 1, so slot 17 is ImageViewRow4_3. Slot 133 is ImageViewStackOmote and
     * 134 to 137 are ImageViewKumi1 to ImageViewKumi4.
     */
    int[] cardViewIds = {R.id.ImageViewRow1_1, R.id.ImageViewRow2_1,
            R.id.ImageViewRow3_1, R.id.ImageViewRow4_1,
            R.id.ImageViewRow5_1, R.id.ImageViewRow6_1,
            R.id.ImageViewRow7_1, R.id.ImageViewRow1_2,
            R.id.ImageViewRow2_2, R.id.ImageViewRow3_2,
            R.id.ImageViewRow4_2, R.id.ImageViewRow5_2,
            R.id.ImageViewRow6_2, R.id.ImageViewRow7_2,
            R.id.ImageViewRow1_3, R.id.ImageViewRow2_3,
            R.id.ImageViewRow3_3, R.id.ImageViewRow4_3,
            R.id.ImageViewRow5_3, R.id.ImageViewRow6_3,
            R.id.ImageViewRow7_3, R.id.ImageViewRow1_4,
            R.id.ImageViewRow2_4, R.id.ImageViewRow3_4,
            R.id.ImageViewRow4_4, R.id.ImageViewRow5_4,
            R.id.ImageViewRow6_4, R.id.ImageViewRow7_4,
            R.id.ImageViewRow1_5, R.id.ImageViewRow2_5,
            R.id.ImageViewRow3_5, R.id.ImageViewRow4_5,
            R.id.ImageViewRow5_5, R.id.ImageViewRow6_5,
            R.id.ImageViewRow7_5, R.id.ImageViewRow1_6,
            R.id.ImageViewRow2_6, R.id.ImageViewRow3_6,
            R.id.ImageViewRow4_6, R.id.ImageViewRow5_6,
            R.id.ImageViewRow6_6, R.id.ImageViewRow7_6,
            R.id.ImageViewRow1_7, R.id.ImageViewRow2_7,
            R.id.ImageViewRow3_7, R.id.ImageViewRow4_7,
            R.id.ImageViewRow5_7, R.id.ImageViewRow6_7,
            R.id.ImageViewRow7_7, R.id.ImageViewRow1_8,
            R.id.ImageViewRow2_8, R.id.ImageViewRow3_8,
            R.id.ImageViewRow4_8, R.id.ImageViewRow5_8,
            R.id.ImageViewRow6_8, R.id.ImageViewRow7_8,
            R.id.ImageViewRow1_9, R.id.ImageViewRow2_9,
            R.id.ImageViewRow3_9, R.id.ImageViewRow4_9,
            R.id.ImageViewRow5_9, R.id.ImageViewRow6_9,
            R.id.ImageViewRow7_9, R.id.ImageViewRow1_10,
            R.id.ImageViewRow2_10, R.id.ImageViewRow3_10,
            R.id.ImageViewRow4_10, R.id.ImageViewRow5_10,
            R.id.ImageViewRow6_10, R.id.ImageViewRow7_10,
            R.id.ImageViewRow1_11, R.id.ImageViewRow2_11,
            R.id.ImageViewRow3_11, R.id.ImageViewRow4_11,
            R.id.ImageViewRow5_11, R.id.ImageViewRow6_11,
            R.id.ImageViewRow7_11, R.id.ImageViewRow1_12,
            R.id.ImageViewRow2_12, R.id.ImageViewRow3_12,
            R.id.ImageViewRow4_12, R.id.ImageViewRow5_12,
            R.id.ImageViewRow6_12, R.id.ImageViewRow7_12,
            R.id.ImageViewRow1_13, R.id.ImageViewRow2_13,
            R.id.ImageViewRow3_13, R.id.ImageViewRow4_13,
            R.id.ImageViewRow5_13, R.id.ImageViewRow6_13,
            R.id.ImageViewRow7_13, R.id.ImageViewRow1_14,
            R.id.ImageViewRow2_14, R.id.ImageViewRow3_14,
            R.id.ImageViewRow4_14, R.id.ImageViewRow5_14,
            R.id.ImageViewRow6_14, R.id.ImageViewRow7_14,
            R.id.ImageViewRow1_15, R.id.ImageViewRow2_15,
            R.id.ImageViewRow3_15, R.id.ImageViewRow4_15,
            R.id.ImageViewRow5_15, R.id.ImageViewRow6_15,
            R.id.ImageViewRow7_15, R.id.ImageViewRow1_16,
            R.id.ImageViewRow2_16, R.id.ImageViewRow3_16,
            R.id.ImageViewRow4_16, R.id.ImageViewRow5_16,
            R.id.ImageViewRow6_16, R.id.ImageViewRow7_16,
            R.id.ImageViewRow1_17, R.id.ImageViewRow2_17,
            R.id.ImageViewRow3_17, R.id.ImageViewRow4_17,
            R.id.ImageViewRow5_17, R.id.ImageViewRow6_17,
            R.id.ImageViewRow7_17, R.id.ImageViewRow1_18,
            R.id.ImageViewRow2_18, R.id.ImageViewRow3_18,
            R.id.ImageViewRow4_18, R.id.ImageViewRow5_18,
            R.id.ImageViewRow6_18, R.id.ImageViewRow7_18,
            R.id.ImageViewRow1_19, R.id.ImageViewRow2_19,
            R.id.ImageViewRow3_19, R.id.ImageViewRow4_19,
            R.id.ImageViewRow5_19, R.id.ImageViewRow6_19,
            R.id.ImageViewRow7_19, R.id.ImageViewStackOmote,
            R.id.ImageViewKumi1, R.id.ImageViewKumi2,
            R.id.ImageViewKumi3, R.id.ImageViewKumi4};

    // ==================== ハンドラ処理 ====================
    final Handler uiHandler = new Handler();
    /**
     * Posted 3 seconds after a clear is detected; onPause, onStop and onDestroy remove it from
     * uiHandler.
     */
    final Runnable clearDialogRunnable = new ClearDialogRunnable(this);
    /**
     * layoutRefresher, newGameButtonRunnable and undoButtonRunnable are private and can only be
     * posted from this class. The other tasks can also be reached from elsewhere in the package.
     */
    private final Runnable layoutRefresher = new LayoutRefresher(this);
    /**
     * Of the Runnables held here, this class itself posts only clearDialogRunnable,
     * layoutRefresher, undoButtonRunnable and newGameButtonRunnable; every one is built with this
     * activity.
     */
    final Runnable autoMoveWasteRunnable = new AutoMoveWasteRunnable(this);
    final Runnable autoMoveTableauRunnable = new AutoMoveTableauRunnable(this);
    int taskCounter1 = 0;
    final Runnable autoMoveWasteFoundationRunnable = new AutoMoveWasteFoundationRunnable(this);
    final Runnable autoMoveFoundationRunnable = new AutoMoveFoundationRunnable(this);
    int taskCounter2 = 0;
    final Runnable wasteBonusMoveTask = new WasteBonusMoveTask(this);
    final Runnable tableauBonusMoveTask = new TableauBonusMoveTask(this);
    final Runnable wastePlainMoveTask = new WastePlainMoveTask(this);
    final Runnable tableauPlainMoveTask = new TableauPlainMoveTask(this);
    final Runnable altWasteBonusMoveTask = new AltWasteBonusMoveTask(this);
    final Runnable altTableauBonusMoveTask = new AltTableauBonusMoveTask(this);
    final Runnable altWastePlainMoveTask = new AltWastePlainMoveTask(this);
    final Runnable altTableauPlainMoveTask = new AltTableauPlainMoveTask(this);
    final Runnable wasteToFoundationRunnable = new WasteToFoundationRunnable(this);
    final Runnable tableauCardRunnable = new TableauCardRunnable(this);
    final Runnable wasteToFoundationNextRunnable = new WasteToFoundationNextRunnable(this);
    final Runnable tableauToFoundationNextRunnable = new TableauToFoundationNextRunnable(this);
    final Runnable moveCompleteRunnable = new MoveCompleteRunnable(this);
    final Runnable moveWasteToTableauRunnable = new MoveWasteToTableauRunnable(this);
    final Runnable moveCardsAltRunnable = new MoveCardsAltRunnable(this);
    final Runnable moveCardsRunnable = new MoveCardsRunnable(this);
    private final Runnable newGameButtonRunnable = new NewGameButtonRunnable(this);
    private final Runnable undoButtonRunnable = new UndoButtonRunnable(this);
    /**
     * Set by onDoubleTap for the foundation it aims at. autoKumi1 to autoKumi4 each refuse to move
     * unless their own flag is true, and autoKumiAll clears all four only on its no-move path.
     */
    boolean kumi1Tap = false;
    boolean kumi2Tap = false;
    boolean kumi3Tap = false;
    boolean kumi4Tap = false;
    boolean deckHasCards = false;
    /**
     * When true, the no-move path of onDoubleTap plays the return animation instead of clearing
     * the selection at once.
     */
    boolean isRedealEnabled = false;
    final Runnable stockTurnRunnable = new StockTurnRunnable(this);
    final Runnable stockRecycleRunnable = new StockRecycleRunnable(this);
    /**
     * Grid slot to which undoKumiAnim moves a foundation card back.
     */
    int animTargetIndex = 0;
    /**
     * Foundation view, 134 to 137, that a foundation undo animates. undo sets it before calling
     * either foundation animation.
     */
    int animSourceIndex = 0;
    final Runnable undoSingleMoveRunnable = new UndoSingleMoveRunnable(this);
    /**
     * Both index arrays have 13 slots, the same as the number of ranks per suit in the face tables.
     */
    int[] moveFromIndices = new int[13];
    int[] moveToIndices = new int[13];
    final Runnable undoBatchMoveRunnable = new UndoBatchMoveRunnable(this);
    final Runnable undoFromHistoryRunnable = new UndoFromHistoryRunnable(this);
    final Runnable undoRestoreRunnable = new UndoRestoreRunnable(this);
    final Runnable restoreHistoryRunnable = new RestoreHistoryRunnable(this);
    final Runnable undoRunnable = new UndoRunnable(this);
    final Runnable returnMoveRunnable = new ReturnMoveRunnable(this);
    int lastIndex1 = 99;
    int lastIndex2 = 99;
    boolean stateFlag21 = false;
    boolean stateFlag22 = false;
    boolean stateFlag23 = false;
    boolean stateFlag24 = false;


	int ScreenWidth;
	int ScreenHeight;
	int OffsetLeft;
	int OffsetTop;
	int OffsetRight;
	int OffsetBottom;
	int ReturnCard;

	// 組札から場へ戻すアンドゥアニメ
	public void undoKumiAnim() {
		// Slides the foundation view at animSourceIndex onto grid slot animTargetIndex over 100
		// ms, then redraws the four foundation dummies. undo sets both indices first and has
		// already checked that two snapshots exist. If the source view still carries an animation,
		// only animating is set.
		animating = true;
		if (cardViews[animSourceIndex].getAnimation() == null) {
			busy = true;
			// Each offset is the target view's position minus the source view's position, so with
			// fillAfter the card stays drawn over the target once the 100 ms end.
			TranslateAnimation animation = new TranslateAnimation(0.0F,
					cardViews[animTargetIndex].getLeft() - cardViews[animSourceIndex].getLeft(), 0.0F,
					cardViews[animTargetIndex].getTop() - cardViews[animSourceIndex].getTop());
			cardViews[animSourceIndex].bringToFront();
			cardViews[animTargetIndex].bringToFront();
			animation.setAnimationListener(new UndoKumiAnimListener(this));
			animation.setDuration(100L);
			animation.setFillAfter(true);
			cardViews[animSourceIndex].startAnimation(animation);
			// For the foundation being undone, a nonzero earlier counter means cards remain under
			// the leaving one, so the dummy shows entry kumiCard1 - 2; with kumiCard1 15 it shows
			// entry 13, heart1. When the earlier value is 0 this dummy shows home. Every other
			// foundation dummy is also set to home here.
			if (animSourceIndex == 134 && kumiCard1History.get(undoCount - 2) != 0) {
				foundationView1.setBackgroundResource(baseFaceDrawableIds[kumiCard1 - 2]);
			} else {
				foundationView1.setBackgroundResource(R.drawable.home);
			}
			if (animSourceIndex == 135 && kumiCard2History.get(undoCount - 2) != 0) {
				foundationView2.setBackgroundResource(baseFaceDrawableIds[kumiCard2 - 2]);
			} else {
				foundationView2.setBackgroundResource(R.drawable.home);
			}
			if (animSourceIndex == 136 && kumiCard3History.get(undoCount - 2) != 0) {
				foundationView3.setBackgroundResource(baseFaceDrawableIds[kumiCard3 - 2]);
			} else {
				foundationView3.setBackgroundResource(R.drawable.home);
			}
			if (animSourceIndex == 137 && kumiCard4History.get(undoCount - 2) != 0) {
				foundationView4.setBackgroundResource(baseFaceDrawableIds[kumiCard4 - 2]);
			} else {
				foundationView4.setBackgroundResource(R.drawable.home);
			}
		}
	}

	// 場のカードを一つ前の位置へ戻すアンドゥアニメ
	public void undoCardMoveAnim() {
		// Reverses a move between board slots by comparing the live cardValues with the snapshot
		// at undoCount - 2. Slots filled now but empty then hold the moved cards, and slots empty
		// now but filled then are where they came from. Both lists fill in ascending slot order,
		// so the k-th entries pair up: a run moved from 17 and 24 to 15 and 22 sends 15 back to 17
		// and 22 back to 24.
		int animIndex = 0;
		animating = true;
		busy = true;
		// Both index arrays are reset to 999 first, because the start loop below treats 999 as no
		// card.
		for (int i = 0; i < moveFromIndices.length; i++) {
			moveFromIndices[i] = 999;
			moveToIndices[i] = 999;
		}
		int toIndex = 0;
		int fromIndex = 0;
		for (int i = 0; i < cardValues.length; i++) {
			if (cardValues[i] != 999 && cardValuesHistory.get((undoCount - 2) * cardValues.length + i) == 999) {
				moveFromIndices[fromIndex] = i;
				fromIndex++;
			} else if (cardValues[i] == 999 && cardValuesHistory.get((undoCount - 2) * cardValues.length + i) != 999) {
				moveToIndices[toIndex] = i;
				toIndex++;
			}
		}
		// Proceeds when no slot differs (moveFromIndices[0] is 999) or when the first moved card
		// has no animation pending.
		if (moveFromIndices[0] == 999 || cardViews[moveFromIndices[0]].getAnimation() == null) {
			TranslateAnimation[] animations = new TranslateAnimation[13];
			for (int i = 0; i < 13; i++) {
				if (moveFromIndices[i] != 999) {
					animations[i] = new TranslateAnimation(0.0F,
							cardViews[moveToIndices[i]].getLeft() - cardViews[moveFromIndices[i]].getLeft(), 0.0F,
							cardViews[moveToIndices[i]].getTop() - cardViews[moveFromIndices[i]].getTop());
					cardViews[moveFromIndices[i]].bringToFront();
					cardViews[moveToIndices[i]].bringToFront();
				}
			}
			// With no differing slot, animations[0] is null and nothing starts. Otherwise the
			// listener is attached only to the first animation, and all the animations share the
			// same 100 ms.
			if (animations[0] != null) {
				animations[0].setAnimationListener(new UndoCardMoveAnimListener(this));
				for (; animIndex < 13; animIndex++) {
					if (moveFromIndices[animIndex] != 999) {
						animations[animIndex].setDuration(100L);
						animations[animIndex].setFillAfter(true);
						cardViews[moveFromIndices[animIndex]].startAnimation(animations[animIndex]);
					}
				}
			}
		}
	}

	// 場のカードを山札の表カード位置へ戻すアンドゥアニメ
	public void undoRestOmoteAnim() {
		// Reverses a move from the waste to the board. The first slot that is filled now but was
		// empty in the snapshot at undoCount - 2 holds the card that came from the waste, and it
		// slides to view 133 over 100 ms. A waste move carries a single card, so only that slot is
		// animated.
		animating = true;
		busy = true;
		for (int i = 0; i < moveFromIndices.length; i++) {
			moveFromIndices[i] = 999;
			moveToIndices[i] = 999;
		}
		for (int i = 0; i < cardValues.length; i++) {
			if (cardValues[i] != 999 && cardValuesHistory.get((undoCount - 2) * cardValues.length + i) == 999) {
				moveFromIndices[0] = i;
				break;
			}
		}
		// Before the slide, the waste dummy is redrawn with the nearest deckOrder entry below
		// wasteIndex that is not 999. With wasteIndex 0 or 999 it is left as it is.
		if (cardViews[moveFromIndices[0]].getAnimation() == null) {
			if (wasteIndex != 0 && wasteIndex != 999) {
				for (int i = wasteIndex - 1; i >= 0; i--) {
					if (deckOrder[i] != 999) {
						wasteView.setBackgroundResource(baseFaceDrawableIds[deckOrder[i]]);
						break;
					}
				}
			}
			TranslateAnimation[] animations = new TranslateAnimation[13];
			if (moveFromIndices[0] != 999) {
				animations[0] = new TranslateAnimation(0.0F, cardViews[133].getLeft() - cardViews[moveFromIndices[0]].getLeft(),
						0.0F, cardViews[133].getTop() - cardViews[moveFromIndices[0]].getTop());
				cardViews[133].bringToFront();
				cardViews[moveFromIndices[0]].bringToFront();
			}
			animations[0].setAnimationListener(new UndoRestOmoteAnimListener(this));
			if (moveFromIndices[0] != 999) {
				animations[0].setDuration(100L);
				animations[0].setFillAfter(true);
				cardViews[moveFromIndices[0]].startAnimation(animations[0]);
			}
		}
	}

	/**
	 * Needs two snapshots, because the one at undoCount - 2 is restored. With fewer, undo does
	 * nothing.
	 */
	public void undo() {
		// started records whether undoKumiAnim was begun, so a foundation branch can fall back to
		// undoRestKumiAnim when no board origin is found.
		boolean started = false;
		if (undoCount >= 2) {
			Log.d("Undo()", "UndoCount=" + undoCount);
			Log.d("Undo()", "RestCount=" + deckIndex);
			Log.d("Undo()", "UndoRestCount.get(UndoCount - 2)=" + deckIndexHistory.get(undoCount - 2));
			Log.d("Undo()", "RestOmoteCount=" + wasteIndex);
			Log.d("Undo()", "UndoRestOmoteCount.get(UndoCount - 2)=" + wasteIndexHistory.get(undoCount - 2));
			Log.d("Undo()", "KumiCard1=" + kumiCard1);
			Log.d("Undo()", "UndoKumiCard1.get(UndoCount - 2)=" + kumiCard1History.get(undoCount - 2));
			Log.d("Undo()", "KumiCard2=" + kumiCard2);
			Log.d("Undo()", "UndoKumiCard2.get(UndoCount - 2)=" + kumiCard2History.get(undoCount - 2));
			Log.d("Undo()", "KumiCard1=" + kumiCard1);
			Log.d("Undo()", "UndoKumiCard3.get(UndoCount - 2)=" + kumiCard3History.get(undoCount - 2));
			Log.d("Undo()", "KumiCard1=" + kumiCard1);
			Log.d("Undo()", "UndoKumiCard4.get(UndoCount - 2)=" + kumiCard4History.get(undoCount - 2));
			// 場のカードが前回から変化しているか
			boolean changed = false;
			for (int i = 0; i < cardValues.length; i++) {
				if (cardValues[i] != cardValuesHistory.get((undoCount - 2) * cardValues.length + i)) {
					changed = true;
					break;
				}
			}
			// Foundations are checked in order 1 to 4, and only the first whose counter differs
			// from the snapshot is undone. If the stock and waste counters still match the
			// snapshot, the card came from the board, and the first slot empty now but filled then
			// is its origin. Otherwise it came from the waste and goes back to view 133.
			if (kumiCard1History.get(undoCount - 2) != kumiCard1) {
				animSourceIndex = 134;
				if (deckIndex == deckIndexHistory.get(undoCount - 2)
						&& wasteIndex == wasteIndexHistory.get(undoCount - 2)) {
					for (int i = 0; i < cardValues.length; i++) {
						cardValuesHistory.get((undoCount - 2) * cardValues.length + i);
						if (cardValues[i] == 999 && cardValuesHistory.get((undoCount - 2) * cardValues.length + i) != 999) {
							animTargetIndex = i;
							undoKumiAnim();
							started = true;
							break;
						}
					}
				} else {
					Log.i("Undo()", "1");
					undoRestKumiAnim();
				}
				// Also reached when the loop finds no emptied slot; the card then returns to the
				// waste position.
				if (!started) {
					undoRestKumiAnim();
				}
				return;
			}
			if (kumiCard2History.get(undoCount - 2) != kumiCard2) {
				animSourceIndex = 135;
				if (deckIndex == deckIndexHistory.get(undoCount - 2)
						&& wasteIndex == wasteIndexHistory.get(undoCount - 2)) {
					for (int i = 0; i < cardValues.length; i++) {
						cardValuesHistory.get((undoCount - 2) * cardValues.length + i);
						if (cardValues[i] == 999 && cardValuesHistory.get((undoCount - 2) * cardValues.length + i) != 999) {
							animTargetIndex = i;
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
			if (kumiCard3History.get(undoCount - 2) != kumiCard3) {
				animSourceIndex = 136;
				if (deckIndex == deckIndexHistory.get(undoCount - 2)
						&& wasteIndex == wasteIndexHistory.get(undoCount - 2)) {
					for (int i = 0; i < cardValues.length; i++) {
						cardValuesHistory.get((undoCount - 2) * cardValues.length + i);
						if (cardValues[i] == 999 && cardValuesHistory.get((undoCount - 2) * cardValues.length + i) != 999) {
							animTargetIndex = i;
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
			if (kumiCard4History.get(undoCount - 2) != kumiCard4) {
				animSourceIndex = 137;
				if (deckIndex == deckIndexHistory.get(undoCount - 2)
						&& wasteIndex == wasteIndexHistory.get(undoCount - 2)) {
					for (int i = 0; i < cardValues.length; i++) {
						cardValuesHistory.get((undoCount - 2) * cardValues.length + i);
						if (cardValues[i] == 999 && cardValuesHistory.get((undoCount - 2) * cardValues.length + i) != 999) {
							animTargetIndex = i;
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
			// A board slot differs and the waste position moved, so a waste card was laid on the
			// board and is sent back.
			if (changed && wasteIndex != wasteIndexHistory.get(undoCount - 2)) {
				Log.i("Undo()", "5");
				undoRestOmoteAnim();
				return;
			}
			// The waste is empty now but was not in the snapshot, so the stock view slides back
			// over the waste position.
			if (wasteIndex == 999 && wasteIndexHistory.get(undoCount - 2) != 999) {
				Log.i("Undo()", "6");
				undoStockAnim();
				return;
			}
			// Requires deckOrder[wasteIndex] to hold a card, because undoRestAnim draws that
			// entry.
			if (wasteIndex != 999 && deckIndex != deckIndexHistory.get(undoCount - 2)
					&& deckOrder[wasteIndex] != 999) {
				Log.i("Undo()", "7");
				undoRestAnim();
				return;
			}
			// None of the earlier tests matched, so the change is treated as a move between board
			// slots.
			Log.i("Undo()", "8");
			undoCardMoveAnim();
			return;
		}
	}

	// 組札を山札の表カード位置へ戻すアンドゥアニメ
	public void undoRestKumiAnim() {
		// Slides the foundation view at animSourceIndex to waste view 133 over 300 ms, returning a
		// card that had come from the waste. The waste dummy first shows the nearest earlier
		// deckOrder card, or is cleared when wasteIndex is 0 or 999. The foundation dummies are
		// redrawn by the same rule as in undoKumiAnim. A call while the source view still carries
		// an animation only sets animating.
		animating = true;
		if (cardViews[animSourceIndex].getAnimation() == null) {
			if (wasteIndex != 999 && wasteIndex != 0) {
				for (int i = wasteIndex - 1; i >= 0; i--) {
					if (deckOrder[i] != 999) {
						wasteView.setBackgroundResource(baseFaceDrawableIds[deckOrder[i]]);
						break;
					}
				}
			} else {
				wasteView.setBackgroundResource(0);
			}
			busy = true;
			TranslateAnimation animation = new TranslateAnimation(0.0F,
					cardViews[133].getLeft() - cardViews[animSourceIndex].getLeft(), 0.0F,
					cardViews[133].getTop() - cardViews[animSourceIndex].getTop());
			cardViews[133].bringToFront();
			cardViews[animSourceIndex].bringToFront();
			animation.setAnimationListener(new UndoRestKumiAnimListener(this));
			animation.setDuration(300L);
			animation.setFillAfter(true);
			Log.d("UndoRestKumiAnim()", "KumiU =" + animSourceIndex);
			cardViews[animSourceIndex].startAnimation(animation);
			if (animSourceIndex == 134 && kumiCard1History.get(undoCount - 2) != 0) {
				Log.i("UndoRestKumiAnim()", "2");
				foundationView1.setBackgroundResource(baseFaceDrawableIds[kumiCard1 - 2]);
			} else {
				Log.i("UndoRestKumiAnim()", "3");
				foundationView1.setBackgroundResource(R.drawable.home);
			}
			if (animSourceIndex == 135 && kumiCard2History.get(undoCount - 2) != 0) {
				Log.i("UndoRestKumiAnim()", "4");
				foundationView2.setBackgroundResource(baseFaceDrawableIds[kumiCard2 - 2]);
			} else {
				Log.i("UndoRestKumiAnim()", "5");
				foundationView2.setBackgroundResource(R.drawable.home);
			}
			if (animSourceIndex == 136 && kumiCard3History.get(undoCount - 2) != 0) {
				Log.i("UndoRestKumiAnim()", "6");
				foundationView3.setBackgroundResource(baseFaceDrawableIds[kumiCard3 - 2]);
			} else {
				Log.i("UndoRestKumiAnim()", "7");
				foundationView3.setBackgroundResource(R.drawable.home);
			}
			if (animSourceIndex == 137 && kumiCard4History.get(undoCount - 2) != 0) {
				Log.i("UndoRestKumiAnim()", "8");
				foundationView4.setBackgroundResource(baseFaceDrawableIds[kumiCard4 - 2]);
			} else {
				Log.i("UndoRestKumiAnim()", "9");
				foundationView4.setBackgroundResource(R.drawable.home);
			}
		}
	}

	// 表カードを山札へ戻すアンドゥアニメ
	public void undoRestAnim() {
		// Returns the waste card to the stock. deckOrder[wasteIndex] is drawn on view 133, which
		// slides onto stockView over 300 ms. undo calls it only when wasteIndex is not 999 and
		// that entry holds a card.
		animating = true;
		if (wasteIndex != 999 && wasteIndex != 0) {
			// Each empty entry passed clears both images before the scan goes on, so the dummy
			// ends on the nearest earlier card or blank.
			for (int i = wasteIndex - 1; i >= 0; i--) {
				if (deckOrder[i] != 999) {
					wasteView.setBackgroundResource(baseFaceDrawableIds[deckOrder[i]]);
					break;
				}
				wasteView.setBackgroundResource(0);
				wasteView.setImageResource(0);
			}
		} else {
			wasteView.setBackgroundResource(0);
			wasteView.setImageResource(0);
		}
		busy = true;
		cardViews[133].setBackgroundResource(baseFaceDrawableIds[deckOrder[wasteIndex]]);
		cardViews[133].bringToFront();
		TranslateAnimation animation = new TranslateAnimation(0.0F, stockView.getLeft() - cardViews[133].getLeft(), 0.0F,
				stockView.getTop() - cardViews[133].getTop());
		animation.setAnimationListener(new UndoRestAnimListener(this));
		animation.setDuration(300L);
		animation.setFillAfter(true);
		cardViews[133].startAnimation(animation);
	}

	// 山札を表カード位置へ戻すアンドゥアニメ
	public void undoStockAnim() {
		// Slides the stock view onto the waste position over 300 ms. drawPileView is cleared
		// first, so the stock spot looks empty under the moving view.
		animating = true;
		busy = true;
		drawPileView.setBackgroundResource(0);
		TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[133].getLeft() - stockView.getLeft(), 0.0F,
				cardViews[133].getTop() - stockView.getTop());
		animation.setAnimationListener(new UndoStockAnimListener(this));
		animation.setDuration(300L);
		animation.setFillAfter(true);
		stockView.startAnimation(animation);
	}

	/**
	 * Lays all 138 card views at their stored returnLeft and returnTop, each with a new cardWidth
	 * by cardHeight params object whose other margins are 0. refreshLayers runs changeLayout right
	 * after it, which recomputes the top margins of rows 1 to 18.
	 */
	public void restoreView() {
		Log.i("RestoreView", "RestoreView");
		for (int i = 0; i < cardViews.length; i++) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
			params.leftMargin = returnLeft[i];
			params.topMargin = returnTop[i];
			cardViews[i].setLayoutParams(params);
		}
	}

	/**
	 * Settles a card or run once the return animation has ended. Each card's animation is cleared
	 * and the card is set at cardLeft and cardTop for its slot. Then every selection field and
	 * frame is cleared, refreshLayers redraws, and busy is released last.
	 */
	public void returnMove() {
		Log.i("Runnable ReturnMove", "Runnable ReturnMove");
		if (wasteSelected) {
			Log.i("Runnable ReturnMove", "RestFlag == true");
			cardViews[ReturnCard].clearAnimation();
			cardViews[ReturnCard].bringToFront();
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
			params.leftMargin = cardLeft[firstIndex];
			params.topMargin = cardTop[firstIndex];
			cardViews[firstIndex].setLayoutParams(params);
		} else {
			Log.i("Runnable ReturnMove", "RestFlag == false");
			for (int i = 0; i < 13; i++) {
				// Run cards sit at firstIndex + 7i, one row apart in the same column. The bound
				// keeps each index on the grid, below 133.
				if (pileSlots[i] != 999 && firstIndex + i * 7 < 133) {
					cardViews[firstIndex + i * 7].clearAnimation();
					cardViews[firstIndex + i * 7].bringToFront();
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
					params.leftMargin = cardLeft[firstIndex + i * 7];
					params.topMargin = cardTop[firstIndex + i * 7];
					cardViews[firstIndex + i * 7].setLayoutParams(params);
				}
			}
		}
		// Removes the waku frames that setRowSequence and onClick draw, from slots 0 to 133
		// including the waste view.
		for (int i = 0; i < cardViews.length - 4; i++) {
			cardViews[i].setImageResource(0);
		}
		cardViews[ReturnCard].setImageResource(0);
		moveCount = 0;
		wasteSelected = false;
		selectedCard = 999;
		targetCard = 999;
		firstIndex = 999;
		targetSlot = 999;
		moveCount = 0;
		// All drag state is cleared before refreshLayers so it redraws from the settled state.
		for (int i = 0; i < pileSlots.length; i++) {
			pileSlots[i] = 999;
		}
		refreshLayers();
		busy = false;
	}

	// 掴んだカードを元の位置へ戻すアニメ
	public void returnCardMoveAnim() {
		// Starts the 300 ms slide of the picked card or run back toward returnLeft and returnTop,
		// measured from where each view now sits. A waste pick moves only the view at ReturnCard;
		// a board pick moves firstIndex + 7i for each filled pileSlots entry. Nothing happens if
		// the first card already carries an animation.
		int animIndex = 0;
		Log.v("ReturnCardMoveAnim()", "ReturnCardMoveAnim()");
		Log.d("TEST", "CardNumber1=" + firstIndex);
		if (cardViews[firstIndex].getAnimation() == null) {
			busy = true;
			// Kept in ReturnCard because returnMove uses it after firstIndex is reset.
			ReturnCard = firstIndex;
			cardViews[ReturnCard].bringToFront();
			TranslateAnimation[] animations = new TranslateAnimation[13];
			if (wasteSelected) {
				Log.v("ReturnCardMoveAnim()", "restFlick == true");
				animations[0] = new TranslateAnimation(0.0F, returnLeft[ReturnCard] - cardViews[ReturnCard].getLeft(), 0.0F,
						returnTop[ReturnCard] - cardViews[ReturnCard].getTop());
			} else {
				Log.v("ReturnCardMoveAnim()", "restFlick == false");
				for (int i = 0; i < 13; i++) {
					if (pileSlots[i] != 999) {
						cardViews[ReturnCard + i * 7].bringToFront();
						animations[i] = new TranslateAnimation(0.0F,
								returnLeft[ReturnCard + i * 7] - cardViews[ReturnCard + i * 7].getLeft(), 0.0F,
								returnTop[ReturnCard + i * 7] - cardViews[ReturnCard + i * 7].getTop());
					}
				}
			}
			// A single listener on the first animation ends the whole return. A dragged run always
			// holds its grabbed card in pileSlots[0].
			animations[0].setAnimationListener(new ReturnCardMoveAnimListener(this));
			if (wasteSelected) {
				animations[0].setDuration(300L);
				animations[0].setFillAfter(true);
				cardViews[ReturnCard].startAnimation(animations[0]);
			} else {
				for (; animIndex < 13; animIndex++) {
					if (pileSlots[animIndex] != 999) {
						animations[animIndex].setDuration(300L);
						animations[animIndex].setFillAfter(true);
						cardViews[ReturnCard + animIndex * 7].startAnimation(animations[animIndex]);
					}
				}
			}
		}
	}

	/**
	 * Drops the current selection without animation. It clears the frames, the four selection
	 * fields and moveCount, redraws through refreshLayers, then empties pileSlots and clears the
	 * frames on slots 0 to 133. wasteSelected and busy are left alone; autoKumiAll sets them after
	 * calling it.
	 */
	public void reset() {
		Log.i("Reset()", "Reset()");
		if (firstIndex != 999) {
			cardViews[firstIndex].setImageResource(0);
		}
		if (targetSlot != 999) {
			cardViews[targetSlot].setImageResource(0);
		}
		selectedCard = 999;
		targetCard = 999;
		firstIndex = 999;
		targetSlot = 999;
		moveCount = 0;
		refreshLayers();
		for (int i = 0; i < pileSlots.length; i++) {
			pileSlots[i] = 999;
		}
		for (int i = 0; i < cardViews.length - 4; i++) {
			cardViews[i].setImageResource(0);
		}
	}

	/**
	 * Chooses how to cancel a pick. With firstIndex set and either a recorded run in pileSlots[0]
	 * or a waste pick, the card animates back; with no such pick, reset runs at once. While busy
	 * it does nothing.
	 */
	public void preReturn() {
		Log.i("PreReturn()", "PreReturn()");
		Log.d("PreReturn()", "CardNumber1=" + firstIndex);
		Log.d("PreReturn()", "RowCardSeq[0]=" + pileSlots[0]);
		Log.d("PreReturn()", "restFlick=" + wasteSelected);
		if (!busy && firstIndex != 999 && (pileSlots[0] != 999 || wasteSelected)) {
			returnCardMoveAnim();
		} else if (!busy) {
			reset();
		}
	}

	public void showClearDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.clear);
		builder.setPositiveButton(R.string.newgame, new RestartDialogListener(this));
		builder.setNegativeButton(R.string.ex, new ExitDialogListener(this));
		builder.show();
	}

	/**
	 * Opened by dispatchKeyEvent on each back-key press; the yes and no buttons go to
	 * ExitConfirmListener and CancelListener.
	 */
	public void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.exit);
		builder.setPositiveButton(R.string.yes, new ExitConfirmListener(this));
		builder.setNegativeButton(R.string.no, new CancelListener(this));
		builder.show();
	}

	public void showNewGameDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.messnewgame);
		builder.setPositiveButton(R.string.yes, new RestartConfirmListener(this));
		builder.setNegativeButton(R.string.no, new DismissListener(this));
		builder.show();
	}

	/**あがり判定
	 * 
	 * 
	 */
	public void checkKumiClear() {
		// Detects a finished game: each foundation counter sits one past the last card of a block
		// (13, 26, 39 or 52) and the four values differ, listed here as all 24 orders. On a match
		// it shows the clear image, sets cleared, plays the fanfare when sound is on and posts
		// clearDialogRunnable. refreshLayers and tryAutoMove both call it, so the test repeats
		// after every redraw.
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
			
			// clearDialogRunnable runs 3 seconds after the clear image is shown.
			uiHandler.postDelayed(clearDialogRunnable, 3000);
		}
	}

	/**指定位置を対応する列の基準位置に変換
	 * @param rowIndex
	 * @return
	 */
	public int rowBaseFor(int rowIndex) {
		// Maps a deal position to the next slot in the opening layout, where column c holds slots
		// c, c + 7, and so on down to 8c. Slots in row r for columns below r are skipped: 7
		// becomes 8, 14 and 15 become 16, 21 to 23 become 24, and 42 to 47 become 48. Any other
		// value comes back unchanged, so dealCards can step trumpBgn by one and map it again.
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

		// Counts each call and shows an interstitial at counts 2, 5, 8, 11, 15 and 19 when one is
		// loaded. No count above 19 matches, so from then on every call takes the reset path. When
		// an ad is shown, adPending stays false and this call leaves the board as it is.
		adPending = false;
		adCount += 1;

		Log.d("TEST0","AdCount = " +adCount);

		// An ad not yet loaded at a threshold adds one more to adCount, so the next threshold
		// comes one call sooner. Missed at 2, the count becomes 3, and 5 is reached two calls
		// later instead of three.
		if (adCount == 2) {
			Log.d("TEST1","AdCount == 2");

			if (interstitialAd.isLoaded()) {
				Log.d("TEST1","interstitial.isLoaded()");

				interstitialAd.show();

			} else {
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
			Log.d("TEST3","ResAd = true");
			adPending = true;
		}

		// Puts every counter at its starting value, empties all history lists and board arrays,
		// redraws an empty board with home on each foundation, and copies baseFaceDrawableIds back
		// over cardFaceDrawableIds so every card reads as undealt.
		if (adPending == true) {

			column0Top = 0;

			column1Top=8;
			column2Top=16;
			column3Top=24;
			column4Top=32;
			column5Top=40;
			column6Top=48;

			wasteIndex = 999;

			wasteView.setImageResource(0);
			wasteView.setBackgroundResource(0);
			drawPileView.setBackgroundResource(R.drawable.ura);
			// undoCount goes to 0 along with the history lists, because history entries are added
			// at index undoCount and must start again from snapshot 0.
			undoCount = 0;

			wasteIndexHistory.clear();
			kumiCard1History.clear();
			kumiCard2History.clear();
			kumiCard3History.clear();
			kumiCard4History.clear();

			cardValuesHistory.clear();
			deckIndexHistory.clear();
			deckOrderHistory.clear();
			column0TopHistory.clear();
			column1TopHistory.clear();
			column2TopHistory.clear();
			column3TopHistory.clear();
			column4TopHistory.clear();
			column5TopHistory.clear();
			column6TopHistory.clear();

			for (int i = 0; i < pileSlots.length; i++) {
				pileSlots[i] = 999;
			}
			// All 138 slots, including the waste and the foundations, become 999 and lose both
			// images.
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

			// All 25 deckOrder entries become 999. dealCards later fills entries 0 to 23, so entry
			// 24 stays empty.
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
			selectedCard = 999;
			targetCard = 999;
			firstIndex = 999;
			targetSlot = 999;
			kumi1Started = false;
			kumi2Started = false;
			kumi3Started = false;
			kumi4Started = false;
			kumi1Base = 0;
			kumi2Base = 0;
			kumi3Base = 0;
			kumi4Base = 0;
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
			rowSequenceOnMove = 0;
			seedValue = 0;
			deckIndex = 0;

			bestScoreA = 999;
			bestScoreB = 999;
			bestScoreC = 999;
			bestScoreD = 999;

			busy = false;
			cleared = false;

			// Restores the undealt markers. dealCards treats an entry of 999 as an already dealt
			// card, so without this copy the next deal could not place any card.
			System.arraycopy(baseFaceDrawableIds, 0, cardFaceDrawableIds, 0, cardFaceDrawableIds.length);
			flipped = false;
			newGameButton.setVisibility(View.VISIBLE);
			undoButton.setVisibility(View.VISIBLE);
			autoButton.setVisibility(View.VISIBLE);
			// 少し遅らせて再描画処理を実行する
			uiHandler.postDelayed(layoutRefresher, 200);
		}

	}

	//自動移動判定
	public boolean tryAutoMove(boolean canMove) {
		// Checks the placement rules for the current selection and target, and hands a legal move
		// to tryMoveToSelected for a waste card or tryMoveSequence for a board run. It returns
		// true once any rule matches, even if the helper then finds no place and cancels;
		// otherwise it returns the value passed in. onDoubleTap calls it once per candidate
		// target.
		boolean canMoveNow = canMove;
		
		//移動カードが、最初のカード
		boolean isStartCard = (selectedCard == 0 || selectedCard == 13 || selectedCard == 26 || selectedCard == 39);

		// Waste moves need a chosen target. Board moves below are tested whenever wasteSelected is
		// false, even with targetSlot at 999.
		if (wasteSelected && targetSlot != 999) {
			// targetCard 5 accepts 17 or 43, the value one lower in the second or fourth block of
			// 13. The first value of each block, 0, 13, 26 and 39, matches none of these four
			// rules because of the != 0 and the strict bounds.
			if (targetCard < 13 && targetCard != 0 && (selectedCard == targetCard + 12 || selectedCard == targetCard + 38)) {
				tryMoveToSelected();
				canMoveNow = true;
			} else if (targetCard > 13 && targetCard < 26 && (selectedCard == targetCard - 14 || selectedCard == targetCard + 12)) {
				tryMoveToSelected();
				canMoveNow = true;
			} else if (targetCard > 26 && targetCard < 39 && (selectedCard == targetCard - 14 || selectedCard == targetCard + 12)) {
				tryMoveToSelected();
				canMoveNow = true;
			} else if (targetCard > 39 && targetCard < 52 && (selectedCard == targetCard - 14 || selectedCard == targetCard - 40)) {
				tryMoveToSelected();
				canMoveNow = true;
			} else if (targetSlot >= 0 && targetSlot <= 6 && cardValues[targetSlot] == 999 && (selectedCard == 12 || selectedCard == 25 || selectedCard == 38 || selectedCard == 51)) {
				// Reached for an empty row-0 slot when the moving card is 12, 25, 38 or 51, the
				// last card of its block.
				tryMoveToSelected();
				canMoveNow = true;
			} else if (targetSlot >= 134 && targetSlot <= 137 && isStartCard && ((kumiCard1 == 0 || kumiCard2 == 0 || kumiCard3 == 0 || kumiCard4 == 0))) {
				// A foundation takes the first card of a block while any foundation counter is
				// still 0; the next branch accepts any card equal to one of the four counters.
				Log.i("tmpDouble", "新規追加 最初のA");
				tryMoveToSelected();
				canMoveNow = true;
			} else if (targetSlot >= 134 && targetSlot <= 137 && ((selectedCard == kumiCard1 || selectedCard == kumiCard2 || selectedCard == kumiCard3 || selectedCard == kumiCard4))) {
				Log.i("tmpDouble", "新規追加 組札");
				tryMoveToSelected();
				canMoveNow = true;
			}

		} else if (!wasteSelected) {
			if (targetCard < 13 && targetCard != 0 && (selectedCard == targetCard + 12 || selectedCard == targetCard + 38)) {
				tryMoveSequence();
				canMoveNow = true;
			} else if (targetCard > 13 && targetCard < 26 && (selectedCard == targetCard - 14 || selectedCard == targetCard + 12)) {
				tryMoveSequence();
				canMoveNow = true;
			} else if (targetCard > 26 && targetCard < 39 && (selectedCard == targetCard - 14 || selectedCard == targetCard + 12)) {
				tryMoveSequence();
				canMoveNow = true;
			} else if (targetCard > 39 && targetCard < 52 && (selectedCard == targetCard - 14 || selectedCard == targetCard - 40)) {
				tryMoveSequence();
				canMoveNow = true;
			} else if (targetSlot >= 0 && targetSlot <= 6 && cardValues[targetSlot] == 999 && (cardValues[firstIndex] == 12 || cardValues[firstIndex] == 25 || cardValues[firstIndex] == 38 || cardValues[firstIndex] == 51) ) {
				// For a board run the empty-column test reads the top card at firstIndex, not
				// selectedCard.
				tryMoveSequence();
				canMoveNow = true;
			} else if (targetSlot >= 134 && targetSlot <= 137 && isStartCard && ((kumiCard1 == 0 || kumiCard2 == 0 || kumiCard3 == 0 || kumiCard4 == 0))) {
				Log.i("tmpDouble", "新規追加 最初のA");
				tryMoveSequence();
				canMoveNow = true;
			} else if (targetSlot >= 134 && targetSlot <= 137 && ((selectedCard == kumiCard1 || selectedCard == kumiCard2 || selectedCard == kumiCard3 || selectedCard == kumiCard4))) {
				Log.i("tmpDouble", "新規追加 組札");
				tryMoveSequence();
				canMoveNow = true;
			}

		}

		return canMoveNow;
	}
	
	//各列の配置状況に応じて、位置のインデックスを次へ進める
	public int nextRankStep(int index) {
		// Used by tryAutoMove to skip slots whose card is still face down. Each test moves the
		// index to the next slot in the same row when that column's top face-up slot lies further
		// down, and because the tests run in column order, skips chain along a row. After a fresh
		// deal, index 1 passes 2 to 6 and becomes 7, since each of columns 1 to 6 still has its
		// row-0 card hidden.
		int next = index;
		
		if (next == 1 && column1Top == 8) {
			next = 2;
		}

		if (next == 2 && column2Top >= 9) {
			next = 3;
		} else if (next == 9 && column2Top == 16) {
			next = 10;
		}

		if (next == 3 && column3Top >= 10) {
			next = 4;
		}
		if (next == 10 && column3Top >= 17) {
			next = 11;
		}
		if (next == 17 && column3Top == 24) {
			next = 18;
		}

		if (next == 4 && column4Top >= 11) {
			next = 5;
		}
		if (next == 11 && column4Top >= 18) {
			next = 12;
		}
		if (next == 18 && column4Top >= 25) {
			next = 19;
		}
		if (next == 25 && column4Top == 32) {
			next = 26;
		}

		if (next == 5 && column5Top >= 12) {
			next = 6;
		}
		if (next == 12 && column5Top >= 19) {
			next = 13;
		}
		if (next == 19 && column5Top >= 26) {
			next = 20;
		}
		if (next == 26 && column5Top >= 33) {
			next = 27;
		}
		if (next == 33 && column5Top == 40) {
			next = 34;
		}

		if (next == 6 && column6Top >= 13) {
			next = 7;
		}
		if (next == 13 && column6Top >= 20) {
			next = 14;
		}
		if (next == 20 && column6Top >= 27) {
			next = 21;
		}
		if (next == 27 && column6Top >= 34) {
			next = 28;
		}
		if (next == 34 && column6Top >= 41) {
			next = 35;
		}
		
		// Slot 41 is column 6's row-5 card, hidden while column6Top is 48, so the scan moves on to
		// 42.
		return next == 41 && column6Top >= 48 ? 42 : next;
	}


    ImageView imageView;
    int rCount = 0;

    // 各列のカードを基準の位置に戻し、画面の下にはみ出した列を上へ詰める
    public void changeLayout() {

		// Rebuilds the vertical spacing of rows 1 to 18 (slots 7 to 132) in two phases. First
		// every such card gets the top margin captured in cardLayoutParams; then each column whose
		// lowest counted card reaches past boardLayout's bottom is squeezed. Row 0 is never moved
		// here. Each new top margin is also written to returnTop, which restoreView and the return
		// animation use.
		int count_One = 0;
		int count_Two = 0;
		int count_Three = 0;
		int count_Four = 0;
		int count_Five = 0;
		int count_Six = 0;
		int count_Seven = 0;
		MarginLayoutParams layoutParams;

		Log.i("1", "LayoutChange");

		//トランプの座標計算 1
		for (int i = 7; i < cardValues.length - 5; i = i + 7) {
			// cardValues.length - 5 is 133, so i walks one column through the grid. This loop
			// covers column 0, and the next six start at 8 to 13 for columns 1 to 6.
			layoutParams = (MarginLayoutParams) cardViews[i].getLayoutParams();

			//トランプを塊で移動				
			layoutParams.topMargin = cardLayoutParams[i].topMargin;

			cardViews[i].setLayoutParams(layoutParams);
			returnTop[i] = layoutParams.topMargin;
		}
		Log.i("2", "LayoutChange");
		//トランプの座標計算 2
		for (int i = 8; i < cardValues.length - 5; i = i + 7) {
			layoutParams = (MarginLayoutParams) cardViews[i].getLayoutParams();

			//トランプを塊で移動				
			layoutParams.topMargin = cardLayoutParams[i].topMargin;

			cardViews[i].setLayoutParams(layoutParams);
			returnTop[i] = layoutParams.topMargin;
		}
		Log.i("3", "LayoutChange");
		//トランプの座標計算 3
		for (int i = 9; i < cardValues.length - 5; i = i + 7) {
			layoutParams = (MarginLayoutParams) cardViews[i].getLayoutParams();

			//トランプを塊で移動				
			layoutParams.topMargin = cardLayoutParams[i].topMargin;

			cardViews[i].setLayoutParams(layoutParams);
			returnTop[i] = layoutParams.topMargin;
		}
		Log.i("4", "LayoutChange");
		//トランプの座標計算 4
		for (int i = 10; i < cardValues.length - 5; i = i + 7) {
			layoutParams = (MarginLayoutParams) cardViews[i].getLayoutParams();

			//トランプを塊で移動				
			layoutParams.topMargin = cardLayoutParams[i].topMargin;

			cardViews[i].setLayoutParams(layoutParams);
			returnTop[i] = layoutParams.topMargin;
		}
		Log.i("5", "LayoutChange");
		//トランプの座標計算 5
		for (int i = 11; i < cardValues.length - 5; i = i + 7) {
			layoutParams = (MarginLayoutParams) cardViews[i].getLayoutParams();

			//トランプを塊で移動				
			layoutParams.topMargin = cardLayoutParams[i].topMargin;

			cardViews[i].setLayoutParams(layoutParams);
			returnTop[i] = layoutParams.topMargin;
		}
		Log.i("6", "LayoutChange");
		//トランプの座標計算 6
		for (int i = 12; i < cardValues.length - 5; i = i + 7) {
			layoutParams = (MarginLayoutParams) cardViews[i].getLayoutParams();

			//トランプを塊で移動				
			layoutParams.topMargin = cardLayoutParams[i].topMargin;

			cardViews[i].setLayoutParams(layoutParams);
			returnTop[i] = layoutParams.topMargin;
		}
		Log.i("7", "LayoutChange");
		//トランプの座標計算 7
		for (int i = 13; i < cardValues.length - 5; i = i + 7) {
			layoutParams = (MarginLayoutParams) cardViews[i].getLayoutParams();

			//トランプを塊で移動				
			layoutParams.topMargin = cardLayoutParams[i].topMargin;

			cardViews[i].setLayoutParams(layoutParams);
			returnTop[i] = layoutParams.topMargin;
		}

		//トランプ底辺と画面の底辺の位置関係計算
		Log.i("1", "LayoutChange2");
		Log.d("1", "imgvRow[0].getHeight()=" + cardViews[0].getHeight());

		// Finds the column's lowest slot to test. Since i stays below 133, a slot is skipped only
		// while cardValues[137] is 999 and the slot is empty, so the result is the highest
		// occupied slot. Once slot 137 holds a card no slot is skipped, and the column's row-18
		// slot is used. With no occupied slot the count stays 0 and view 0 is tested.
		for (int i = 7; i < cardValues.length - 5; i = i + 7) {
			Log.d("Layout", "i=" + i);
			if ((cardValues[cardViews.length - 1] == 999) && ((i >= cardViews.length - 5) || (cardValues[i] == 999))) {
				continue;
			}
			count_One = i;
		}
		layoutParams = (MarginLayoutParams) cardViews[count_One].getLayoutParams();
		// A card whose bottom edge is at or below the board height leads to the squeeze; the while
		// loop then runs while it is strictly below.
		if (layoutParams.topMargin + cardViews[count_One].getHeight() < boardLayout.getHeight()) {

		} else { // 画面の下にはみ出していたら
			// 列の一番下のカードが画面に収まるまで上へ詰める
			while (layoutParams.topMargin + cardViews[count_One].getHeight() > boardLayout.getHeight()) {

				// Each pass lifts the card in row r by r pixels, so the gap between neighbouring
				// rows shrinks by one pixel per pass. A lowest card in row 10 sticking out by 25
				// px rises 10 px per pass, so three passes lift it 30 px.
				for (int i = 7; i < cardValues.length - 5; i = i + 7) {

					layoutParams = (MarginLayoutParams) cardViews[i].getLayoutParams();

					layoutParams.topMargin = layoutParams.topMargin - ((i / 7));
					cardViews[i].setLayoutParams(layoutParams);
					returnTop[i] = layoutParams.topMargin;

					Log.d("layoutParams.topMargin", "i=" + i);
					Log.d("layoutParams.topMargin", "layoutParams.topMargin=" + layoutParams.topMargin);

				}

				// The inner loop reassigned layoutParams, so the lowest card's params must be fetched
				// again before the while test.
				layoutParams = (MarginLayoutParams) cardViews[count_One].getLayoutParams();

			}
		}
		Log.i("2", "LayoutChange2");

		// Same search as for column 0, written with the skip test inverted; a slot counts when
		// slot 137 holds a card or the slot itself is occupied.
		for (int i = 8; i < cardValues.length - 5; i = i + 7) {
			if (cardValues[cardViews.length - 1] != 999 || (!((i >= cardViews.length - 5) || (cardValues[i] == 999)))) {
			} else {
				continue;
			}
			count_Two = i;
		}
		layoutParams = (MarginLayoutParams) cardViews[count_Two].getLayoutParams();

		if (layoutParams.topMargin + cardViews[count_Two].getHeight() < boardLayout.getHeight()) {

		} else { // 画面の下にはみ出していたら
			while (layoutParams.topMargin + cardViews[count_Two].getHeight() > boardLayout.getHeight()) {

				// Same squeeze for column 1: the card at slot i still moves up i / 7 pixels per
				// pass until the lowest counted card fits.
				for (int i = 8; i < cardValues.length - 5; i = i + 7) {

					layoutParams = (MarginLayoutParams) cardViews[i].getLayoutParams();

					layoutParams.topMargin = layoutParams.topMargin - ((i / 7));
					cardViews[i].setLayoutParams(layoutParams);
					returnTop[i] = layoutParams.topMargin;

				}

				layoutParams = (MarginLayoutParams) cardViews[count_Two].getLayoutParams();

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
		layoutParams = (MarginLayoutParams) cardViews[count_Three].getLayoutParams();

		if (layoutParams.topMargin + cardViews[count_Three].getHeight() < boardLayout.getHeight()) {

		} else { // 画面の下にはみ出していたら
			while (layoutParams.topMargin + cardViews[count_Three].getHeight() > boardLayout.getHeight()) {

				for (int i = 9; i < cardValues.length - 5; i = i + 7) {

					layoutParams = (MarginLayoutParams) cardViews[i].getLayoutParams();

					layoutParams.topMargin = layoutParams.topMargin - ((i / 7));
					cardViews[i].setLayoutParams(layoutParams);
					returnTop[i] = layoutParams.topMargin;

				}

				layoutParams = (MarginLayoutParams) cardViews[count_Three].getLayoutParams();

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
		layoutParams = (MarginLayoutParams) cardViews[count_Four].getLayoutParams();

		if (layoutParams.topMargin + cardViews[count_Four].getHeight() < boardLayout.getHeight()) {

		} else { // 画面の下にはみ出していたら
			while (layoutParams.topMargin + cardViews[count_Four].getHeight() > boardLayout.getHeight()) {

				for (int i = 10; i < cardValues.length - 5; i = i + 7) {

					layoutParams = (MarginLayoutParams) cardViews[i].getLayoutParams();

					layoutParams.topMargin = layoutParams.topMargin - ((i / 7));
					cardViews[i].setLayoutParams(layoutParams);
					returnTop[i] = layoutParams.topMargin;

				}

				layoutParams = (MarginLayoutParams) cardViews[count_Four].getLayoutParams();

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
		layoutParams = (MarginLayoutParams) cardViews[count_Five].getLayoutParams();

		if (layoutParams.topMargin + cardViews[count_Five].getHeight() < boardLayout.getHeight()) {

		} else { // 画面の下にはみ出していたら
			while (layoutParams.topMargin + cardViews[count_Five].getHeight() > boardLayout.getHeight()) {

				for (int i = 11; i < cardValues.length - 5; i = i + 7) {

					layoutParams = (MarginLayoutParams) cardViews[i].getLayoutParams();

					layoutParams.topMargin = layoutParams.topMargin - ((i / 7));
					cardViews[i].setLayoutParams(layoutParams);
					returnTop[i] = layoutParams.topMargin;

				}

				layoutParams = (MarginLayoutParams) cardViews[count_Five].getLayoutParams();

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
		layoutParams = (MarginLayoutParams) cardViews[count_Six].getLayoutParams();

		if (layoutParams.topMargin + cardViews[count_Six].getHeight() < boardLayout.getHeight()) {

		} else { // 画面の下にはみ出していたら
			while (layoutParams.topMargin + cardViews[count_Six].getHeight() > boardLayout.getHeight()) {

				for (int i = 12; i < cardValues.length - 5; i = i + 7) {

					layoutParams = (MarginLayoutParams) cardViews[i].getLayoutParams();

					layoutParams.topMargin = layoutParams.topMargin - ((i / 7));
					cardViews[i].setLayoutParams(layoutParams);
					returnTop[i] = layoutParams.topMargin;

				}

				layoutParams = (MarginLayoutParams) cardViews[count_Six].getLayoutParams();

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

		layoutParams = (MarginLayoutParams) cardViews[count_Seven].getLayoutParams();

		if (layoutParams.topMargin + cardViews[count_Seven].getHeight() < boardLayout.getHeight()) {

		} else { // 画面の下にはみ出していたら
			while (layoutParams.topMargin + cardViews[count_Seven].getHeight() > boardLayout.getHeight()) {

				for (int i = 13; i < cardValues.length - 5; i = i + 7) {

					layoutParams = (MarginLayoutParams) cardViews[i].getLayoutParams();

					layoutParams.topMargin = layoutParams.topMargin - ((i / 7));
					cardViews[i].setLayoutParams(layoutParams);
					returnTop[i] = layoutParams.topMargin;

				}

				layoutParams = (MarginLayoutParams) cardViews[count_Seven].getLayoutParams();

			}
		}

		Log.i("END", "LayoutChange2");

    }

    public void dealCards() {
		// Deals the 52 card numbers at random. The first 28 cards fill the opening layout slots in
		// rowBaseFor order, and the next 24 fill deckOrder[0] to deckOrder[23]. It then turns
		// every dealt slot face down, shows the seven column tops, and records the first undo
		// snapshot. cardFaceDrawableIds must hold no 999 before the call, which the reset path
		// ensures.
		int dealtCount = 0;
		int trumpBgn = 0;
		int trumpEnd = 0;
		int rNum = random.nextInt(52);

		//トランプ52枚をランダムに場札と山札へ配る
		do {
			// Mapped before each use so the deal skips slots outside the layout. 49 is the first
			// value after slot 48, column 6's last opening card, so it ends the board part of the
			// deal.
			trumpBgn = rowBaseFor(trumpBgn);

			// A draw of a card already dealt falls through to the last branch and counts toward
			// rCount instead.
			if (cardFaceDrawableIds[rNum] != 999 && (trumpBgn != 49)) {

				cardValues[trumpBgn] = rNum;

				cardViews[trumpBgn].setBackgroundResource(baseFaceDrawableIds[cardValues[trumpBgn]]);

				trumpBgn++;
				dealtCount++;

				cardFaceDrawableIds[rNum] = 999;
			} else if (cardFaceDrawableIds[rNum] != 999 && (trumpEnd != 24)) {

				deckOrder[trumpEnd] = rNum;

				trumpEnd++;
				dealtCount++;
				cardFaceDrawableIds[rNum] = 999;
			} else if (cardFaceDrawableIds[rNum] == 999) {
				rCount++;
			}

			// 配り済みのカードを3回引いたら、残っている先頭のカードを配る
			if (rCount == 3) {
				// After three repeat draws, the lowest undealt number is dealt instead, so the
				// loop keeps moving as the pool empties. rCount is a field and goes back to 0 only
				// here.
				for (int k = 0; k <= 51; k++) {
					if (cardFaceDrawableIds[k] != 999 && (trumpBgn != 49)) {
						cardValues[trumpBgn] = k;

						cardViews[trumpBgn].setBackgroundResource(baseFaceDrawableIds[cardValues[trumpBgn]]);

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

			// dealtCount reaches exactly 52, because each card is marked 999 as it is dealt and so
			// is counted once.
			rNum = random.nextInt(52);
		} while (dealtCount != 52);

		//場札を裏向きにし、各列の先頭のカードだけ表にする
		for (int i = 0; i < cardViews.length; i++) {
			if (cardValues[i] != 999) {
				cardViews[i].setBackgroundResource(R.drawable.ura);
			}
		}
		// Slots 0, 8, 16 and on to 48 (8c for column c) are the last opening card of each column,
		// so they alone start face up.
		cardViews[0].setBackgroundResource(baseFaceDrawableIds[cardValues[0]]);
		cardViews[8].setBackgroundResource(baseFaceDrawableIds[cardValues[8]]);
		cardViews[16].setBackgroundResource(baseFaceDrawableIds[cardValues[16]]);
		cardViews[24].setBackgroundResource(baseFaceDrawableIds[cardValues[24]]);
		cardViews[32].setBackgroundResource(baseFaceDrawableIds[cardValues[32]]);
		cardViews[40].setBackgroundResource(baseFaceDrawableIds[cardValues[40]]);
		cardViews[48].setBackgroundResource(baseFaceDrawableIds[cardValues[48]]);

		//現在の状態を履歴に保存
		kumiCard1History.add(undoCount, kumiCard1);
		// Adding at index undoCount, which is 0 after a reset, makes this snapshot 0. Later code
		// reads snapshot s of cardValues at s * 138 and of deckOrder at s * 25.
		kumiCard2History.add(undoCount, kumiCard2);
		kumiCard3History.add(undoCount, kumiCard3);
		kumiCard4History.add(undoCount, kumiCard4);
		deckIndexHistory.add(undoCount, deckIndex);
		wasteIndexHistory.add(undoCount, wasteIndex);
		column0TopHistory.add(undoCount, column0Top);
		column1TopHistory.add(undoCount, column1Top);
		column2TopHistory.add(undoCount, column2Top);
		column3TopHistory.add(undoCount, column3Top);
		column4TopHistory.add(undoCount, column4Top);
		column5TopHistory.add(undoCount, column5Top);
		column6TopHistory.add(undoCount, column6Top);
		for (int i = 0; i < deckOrder.length; i++) {
			deckOrderHistory.add(undoCount * deckOrder.length + i, deckOrder[i]);
		}
		for (int i = 0; i < cardValues.length; i++) {
			cardValuesHistory.add(undoCount * cardValues.length + i, cardValues[i]);
		}
		// After the deal undoCount is 1, so undo, which needs 2, does nothing until another
		// snapshot is added.
		undoCount++;
    }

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

	List historyList = new ArrayList<>();
	List undoList = new ArrayList<>();

	// Shows the face of each column's last card and keeps the cards above it face down
	public void refreshColumnBacks() {
		// Each keep index (column1Top to column6Top for columns 1 to 6) holds the index of the
		// highest face-up slot in column c (slots c, c+7, c+14, ...). It starts at 8c, the slot
		// dealt last. When the slot it points at empties, it moves up one row and that card is
		// turned face up. Column 0 is not handled here.
		if (cardValues[8] == 999) {
			// Column 1 holds only slots 1 and 8 in the deal, so an empty slot 8 makes slot 1 the
			// top at once.
			column1Top = 1;
			if (cardValues[column1Top] != 999) {
				// there is a card in the cell
				cardViews[column1Top].setBackgroundResource(baseFaceDrawableIds[cardValues[column1Top]]);
			}
		}
		if (column1Top == 8) {
			cardViews[1].setBackgroundResource(R.drawable.ura);
		}
		if (cardValues[16] == 999) {
			// The clamp only lowers the index, so a top already set to 2 stays 2.
			if (column2Top > 9) {
				column2Top = 9;
			}
			if (cardValues[column2Top] != 999) {
				cardViews[column2Top].setBackgroundResource(baseFaceDrawableIds[cardValues[column2Top]]);
			}
		}
		if (cardValues[9] == 999) {
			column2Top = 2;
			if (cardValues[column2Top] != 999) {
				// there is a card in the cell
				cardViews[column2Top].setBackgroundResource(baseFaceDrawableIds[cardValues[column2Top]]);
			}
		}
		// Every slot above the keep index is redrawn with the card back on each call. For example,
		// with column3Top at 17, slots 10 and 3 show ura.
		if (column2Top == 16) {
			cardViews[9].setBackgroundResource(R.drawable.ura);
			cardViews[2].setBackgroundResource(R.drawable.ura);
		}
		if (column2Top == 9) {
			cardViews[2].setBackgroundResource(R.drawable.ura);
		}
		// The checks run from the deepest opening slot upward, so several emptied slots resolve in
		// one call. With 24 and 17 both empty, the first test sets 17 and finds it empty, and the
		// second sets 10 and shows that card.
		if (cardValues[24] == 999) {
			if (column3Top > 17) {
				column3Top = 17;
			}
			if (cardValues[column3Top] != 999) {
				// there is a card in the cell
				cardViews[column3Top].setBackgroundResource(baseFaceDrawableIds[cardValues[column3Top]]);
			}
		}
		if (cardValues[17] == 999) {
			if (column3Top > 10) {
				column3Top = 10;
			}
			if (cardValues[column3Top] != 999) {
				// there is a card in the cell
				cardViews[column3Top].setBackgroundResource(baseFaceDrawableIds[cardValues[column3Top]]);
			}
		}
		if (cardValues[10] == 999) {
			column3Top = 3;
			if (cardValues[column3Top] != 999) {
				// there is a card in the cell
				cardViews[column3Top].setBackgroundResource(baseFaceDrawableIds[cardValues[column3Top]]);
			}
		}
		if (column3Top == 24) {
			cardViews[17].setBackgroundResource(R.drawable.ura);
			cardViews[10].setBackgroundResource(R.drawable.ura);
			cardViews[3].setBackgroundResource(R.drawable.ura);
		}
		if (column3Top == 17) {
			cardViews[10].setBackgroundResource(R.drawable.ura);
			cardViews[3].setBackgroundResource(R.drawable.ura);
		}
		if (column3Top == 10) {
			cardViews[3].setBackgroundResource(R.drawable.ura);
		}
		if (cardValues[32] == 999) {
			if (column4Top > 25) {
				column4Top = 25;
			}
			if (cardValues[column4Top] != 999) {
				// there is a card in the cell
				cardViews[column4Top].setBackgroundResource(baseFaceDrawableIds[cardValues[column4Top]]);
			}
		}
		if (cardValues[25] == 999) {
			if (column4Top > 18) {
				column4Top = 18;
			}
			if (cardValues[column4Top] != 999) {
				// there is a card in the cell
				cardViews[column4Top].setBackgroundResource(baseFaceDrawableIds[cardValues[column4Top]]);
			}
		}
		if (cardValues[18] == 999) {
			if (column4Top > 11) {
				column4Top = 11;
			}
			if (cardValues[column4Top] != 999) {
				// there is a card in the cell
				cardViews[column4Top].setBackgroundResource(baseFaceDrawableIds[cardValues[column4Top]]);
			}
		}
		if (cardValues[11] == 999) {
			column4Top = 4;
			if (cardValues[column4Top] != 999) {
				// there is a card in the cell
				cardViews[column4Top].setBackgroundResource(baseFaceDrawableIds[cardValues[column4Top]]);
			}
		}
		if (column4Top == 32) {
			cardViews[25].setBackgroundResource(R.drawable.ura);
			cardViews[18].setBackgroundResource(R.drawable.ura);
			cardViews[11].setBackgroundResource(R.drawable.ura);
			cardViews[4].setBackgroundResource(R.drawable.ura);
		}
		if (column4Top == 25) {
			cardViews[18].setBackgroundResource(R.drawable.ura);
			cardViews[11].setBackgroundResource(R.drawable.ura);
			cardViews[4].setBackgroundResource(R.drawable.ura);
		}
		if (column4Top == 18) {
			cardViews[11].setBackgroundResource(R.drawable.ura);
			cardViews[4].setBackgroundResource(R.drawable.ura);
		}
		if (column4Top == 11) {
			cardViews[4].setBackgroundResource(R.drawable.ura);
		}
		if (cardValues[40] == 999) {
			if (column5Top > 33) {
				column5Top = 33;
			}
			if (cardValues[column5Top] != 999) {
				// there is a card in the cell
				cardViews[column5Top].setBackgroundResource(baseFaceDrawableIds[cardValues[column5Top]]);
			}
		}
		if (cardValues[33] == 999) {
			if (column5Top > 26) {
				column5Top = 26;
			}
			if (cardValues[column5Top] != 999) {
				// there is a card in the cell
				cardViews[column5Top].setBackgroundResource(baseFaceDrawableIds[cardValues[column5Top]]);
			}
		}
		if (cardValues[26] == 999) {
			if (column5Top > 19) {
				column5Top = 19;
			}
			if (cardValues[column5Top] != 999) {
				// there is a card in the cell
				cardViews[column5Top].setBackgroundResource(baseFaceDrawableIds[cardValues[column5Top]]);
			}
		}
		if (cardValues[19] == 999) {
			if (column5Top > 12) {
				column5Top = 12;
			}
			if (cardValues[column5Top] != 999) {
				// there is a card in the cell
				cardViews[column5Top].setBackgroundResource(baseFaceDrawableIds[cardValues[column5Top]]);
			}
		}
		if (cardValues[12] == 999) {
			column5Top = 5;
			if (cardValues[column5Top] != 999) {
				// there is a card in the cell
				cardViews[column5Top].setBackgroundResource(baseFaceDrawableIds[cardValues[column5Top]]);
			}
		}
		if (column5Top == 40) {
			cardViews[33].setBackgroundResource(R.drawable.ura);
			cardViews[26].setBackgroundResource(R.drawable.ura);
			cardViews[19].setBackgroundResource(R.drawable.ura);
			cardViews[12].setBackgroundResource(R.drawable.ura);
			cardViews[5].setBackgroundResource(R.drawable.ura);
		}
		if (column5Top == 33) {
			cardViews[26].setBackgroundResource(R.drawable.ura);
			cardViews[19].setBackgroundResource(R.drawable.ura);
			cardViews[12].setBackgroundResource(R.drawable.ura);
			cardViews[5].setBackgroundResource(R.drawable.ura);
		}
		if (column5Top == 26) {
			cardViews[19].setBackgroundResource(R.drawable.ura);
			cardViews[12].setBackgroundResource(R.drawable.ura);
			cardViews[5].setBackgroundResource(R.drawable.ura);
		}
		if (column5Top == 19) {
			cardViews[12].setBackgroundResource(R.drawable.ura);
			cardViews[5].setBackgroundResource(R.drawable.ura);
		}
		if (column5Top == 12) {
			cardViews[5].setBackgroundResource(R.drawable.ura);
		}
		if (cardValues[48] == 999) {
			if (column6Top > 41) {
				column6Top = 41;
			}
			if (cardValues[column6Top] != 999) {
				// there is a card in the cell
				cardViews[column6Top].setBackgroundResource(baseFaceDrawableIds[cardValues[column6Top]]);
			}
		}
		if (cardValues[41] == 999) {
			if (column6Top > 34) {
				column6Top = 34;
			}
			if (cardValues[column6Top] != 999) {
				// there is a card in the cell
				cardViews[column6Top].setBackgroundResource(baseFaceDrawableIds[cardValues[column6Top]]);
			}
		}
		if (cardValues[34] == 999) {
			if (column6Top > 27) {
				column6Top = 27;
			}
			if (cardValues[column6Top] != 999) {
				// there is a card in the cell
				cardViews[column6Top].setBackgroundResource(baseFaceDrawableIds[cardValues[column6Top]]);
			}
		}
		if (cardValues[27] == 999) {
			if (column6Top > 20) {
				column6Top = 20;
			}
			if (cardValues[column6Top] != 999) {
				// there is a card in the cell
				cardViews[column6Top].setBackgroundResource(baseFaceDrawableIds[cardValues[column6Top]]);
			}
		}
		if (cardValues[20] == 999) {
			if (column6Top > 13) {
				column6Top = 13;
			}
			if (cardValues[column6Top] != 999) {
				// there is a card in the cell
				cardViews[column6Top].setBackgroundResource(baseFaceDrawableIds[cardValues[column6Top]]);
			}
		}
		if (cardValues[13] == 999) {
			column6Top = 6;
			if (cardValues[column6Top] != 999) {
				// there is a card in the cell
				cardViews[column6Top].setBackgroundResource(baseFaceDrawableIds[cardValues[column6Top]]);
			}
		}
		if (column6Top == 48) {
			cardViews[41].setBackgroundResource(R.drawable.ura);
			cardViews[34].setBackgroundResource(R.drawable.ura);
			cardViews[27].setBackgroundResource(R.drawable.ura);
			cardViews[20].setBackgroundResource(R.drawable.ura);
			cardViews[13].setBackgroundResource(R.drawable.ura);
			cardViews[6].setBackgroundResource(R.drawable.ura);
		}
		if (column6Top == 41) {
			cardViews[34].setBackgroundResource(R.drawable.ura);
			cardViews[27].setBackgroundResource(R.drawable.ura);
			cardViews[20].setBackgroundResource(R.drawable.ura);
			cardViews[13].setBackgroundResource(R.drawable.ura);
			cardViews[6].setBackgroundResource(R.drawable.ura);
		}
		if (column6Top == 34) {
			cardViews[27].setBackgroundResource(R.drawable.ura);
			cardViews[20].setBackgroundResource(R.drawable.ura);
			cardViews[13].setBackgroundResource(R.drawable.ura);
			cardViews[6].setBackgroundResource(R.drawable.ura);
		}
		if (column6Top == 27) {
			cardViews[20].setBackgroundResource(R.drawable.ura);
			cardViews[13].setBackgroundResource(R.drawable.ura);
			cardViews[6].setBackgroundResource(R.drawable.ura);
		}
		if (column6Top == 20) {
			cardViews[13].setBackgroundResource(R.drawable.ura);
			cardViews[6].setBackgroundResource(R.drawable.ura);
		}
		if (column6Top == 13) {
			cardViews[6].setBackgroundResource(R.drawable.ura);
		}
	}

	/**
	 * A back-key press, on ACTION_DOWN only, opens the exit dialog. Every event, including that
	 * one, is still handed to super.dispatchKeyEvent afterwards.
	 */
	@Override
	public boolean dispatchKeyEvent (KeyEvent event) {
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

	/**
	 * Handles a tap in two phases driven by moveCount; callers set firstIndex, wasteSelected or
	 * targetSlot first. Phase two accepts a card one rank lower from the two suit blocks allowed
	 * for the target's block, or the last card of a block (12, 25, 38, 51) on an empty row-0 slot.
	 */
	public void selectCard() {
		Log.i("CardSelect()", "CardSelect()");
		// First selection. With wasteSelected set, the chosen card is the current waste card;
		// otherwise it is the card at firstIndex. Both only record the card and set moveCount to 1.
		if (wasteSelected == true && moveCount == 0&& firstIndex != 999 && wasteIndex != 999 && deckOrder[wasteIndex] != 999) {
			Log.i("CardSelect()", "CardSelect()1");
			selectedCard = deckOrder[wasteIndex];	//選択されたカードを処理
			moveCount = 1;
			refreshLayers();
		} else if (moveCount == 0 && firstIndex != 999) {
			Log.i("CardSelect()", "CardSelect()2");
			selectedCard = cardValues[firstIndex];	//選択された場札を処理
			moveCount = 1;
			refreshLayers();
		} else if (wasteSelected == true && moveCount == 1  && targetSlot != 999) { //２回目の選択モード
			Log.i("CardSelect()", "CardSelect()3");
			// Second selection: targetSlot is the destination and moveCount returns to 0 whatever
			// the outcome.
			targetCard = cardValues[targetSlot]; //選択されたカードを処理
			moveCount = 0;
			// Example: target 20 (heart8) accepts 6 (spade7) or 32 (clover7). A target of 0, 13,
			// 26 or 39, or 999 for an empty slot, fails all four rank tests.
			if (targetCard < 13 && targetCard != 0&& (selectedCard == targetCard + 12|| selectedCard == targetCard + 38)) {
				// try to move to the specified area
				Log.i("CardSelect()", "CardSelect()4");
				tryMoveToSelected();
			} else if (targetCard > 13 && targetCard < 26&& (selectedCard == targetCard - 14|| selectedCard == targetCard + 12)) {
				// try to move to the specified area
				Log.i("CardSelect()", "CardSelect()5");
				tryMoveToSelected();
			} else if (targetCard > 26 && targetCard < 39&& (selectedCard == targetCard - 14|| selectedCard == targetCard + 12)) {
				// try to move to the specified area
				Log.i("CardSelect()", "CardSelect()6");
				tryMoveToSelected();
			} else if (targetCard > 39 && targetCard < 52&& (selectedCard == targetCard - 14|| selectedCard == targetCard - 40)) {
				// try to move to the specified area
				Log.i("CardSelect()", "CardSelect()7");
				tryMoveToSelected();
			} else if ((targetSlot >= 0 && targetSlot <= 6)
					&& cardValues[targetSlot] == 999
					&& (selectedCard == 12|| selectedCard == 25|| selectedCard == 38|| selectedCard == 51)) {
				// try to move to the specified area
				Log.i("CardSelect()", "CardSelect()8");
				tryMoveToSelected();
			} else { // cannot be moved
				Log.i("CardSelect()", "CardSelect()9");
				// Only grid slots 0 to 132 lose their frames here. preReturn then animates the
				// card back, or resets when nothing suitable is picked.
				for (int i = 0; i < 133; i++) {
					cardViews[i].setImageResource(0);
				}
				preReturn();
			}
		} else if (moveCount == 1 && targetSlot != 999) {
			// move a card to a slot
			Log.i("CardSelect()", "CardSelect()10");
			targetCard = cardValues[targetSlot];
			moveCount = 0;
			if (targetCard < 13 && targetCard != 0&& (selectedCard == targetCard + 12|| selectedCard == targetCard + 38)) {
				// moved to an area below the space
				Log.i("CardSelect()", "CardSelect()11");
				tryMoveSequence();
			} else if (targetCard > 12 && targetCard < 26 && targetCard != 13&& (selectedCard == targetCard - 14|| selectedCard == targetCard + 12)) {
				// moved to an area below the space
				Log.i("CardSelect()", "CardSelect()12");
				tryMoveSequence();
			} else if (targetCard > 25 && targetCard < 39 && targetCard != 26&& (selectedCard == targetCard - 14|| selectedCard == targetCard + 12)) {
				// moved to an area below the space
				Log.i("CardSelect()", "CardSelect()13");
				tryMoveSequence();
			} else if (targetCard > 38 && targetCard < 52 && targetCard != 39&& (selectedCard == targetCard - 14|| selectedCard == targetCard - 40)) {
				// moved to an area below the space
				Log.i("CardSelect()", "CardSelect()14");
				// Checks the card at firstIndex, the top of the moving sequence, rather than
				// selectedCard.
				tryMoveSequence();
			} else if ((targetSlot >= 0 && targetSlot <= 6)&& cardValues[targetSlot] == 999&& (cardValues[firstIndex] == 12|| cardValues[firstIndex] == 25|| cardValues[firstIndex] == 38|| cardValues[firstIndex] == 51)) {
				// moved to an empty column
				Log.i("CardSelect()", "CardSelect()15");
				tryMoveSequence();
			} else { // cannot be moved
				Log.i("CardSelect()", "CardSelect()16");
				for (int i = 0; i < 133; i++) {
					cardViews[i].setImageResource(0);
				}
				preReturn();
			}
		}
	}

	// moves the waste card to an empty column
	public void animateWasteToColumn() {
		// Destination and card are copied into fields of their own, since targetSlot and
		// selectedCard are reset to 999 by the cannot-move paths.
		wasteToColumnIndex = targetSlot;//the destination
		wasteToColumnCard = selectedCard;//the moving card
		// The waste view falls back to the nearest non-empty waste entry below wasteIndex. At
		// index 0 nothing lies under it, so it is blanked.
		if (wasteIndex != 999 && wasteIndex != 0) {
			for (int i = wasteIndex - 1; i >= 0; i--) {
				if (deckOrder[i] != 999) {
					wasteView.setBackgroundResource(baseFaceDrawableIds[deckOrder[i]]);
					break;
				}
			}
		} else {
			wasteView.setBackgroundResource(0);
		}
		// The waste card is drawn on view 133 and slides for 300 ms onto the empty column's slot,
		// with WasteToColumnListener attached to the slide.
		busy = true;
		cardViews[133].setBackgroundResource(baseFaceDrawableIds[deckOrder[wasteIndex]]);
		cardViews[133].bringToFront();
		cardViews[wasteToColumnIndex].bringToFront();
		TranslateAnimation translateAnimation = new TranslateAnimation(0,
				(cardViews[wasteToColumnIndex].getLeft() - cardViews[133].getLeft()), 0,
				(cardViews[wasteToColumnIndex].getTop() - cardViews[133].getTop()));
		translateAnimation.setAnimationListener(new WasteToColumnListener(this));
		translateAnimation.setDuration(300);
		translateAnimation.setFillAfter(true);
		cardViews[133].startAnimation(translateAnimation);
	}

	// moves the waste card below the card at the destination
	public void animateWasteToPile() {
		// Copies the target and the card into fields of their own, as animateWasteToColumn does.
		// The card lands at targetSlot + 7, the slot under the target card, which
		// tryMoveToSelected has found empty.
		wasteToPileIndex = targetSlot;
		wasteToPileCard = selectedCard;
		if (wasteIndex != 999 && wasteIndex != 0) {
			// Each empty entry passed clears the dummy, so it ends showing the nearest earlier
			// card or nothing.
			for (int j = wasteIndex - 1; j >= 0; j--) {
				if (deckOrder[j] != 999) {
					wasteView.setBackgroundResource(baseFaceDrawableIds[deckOrder[j]]);
					break;
				}
				wasteView.setBackgroundResource(0);
			}
		} else {
			wasteView.setBackgroundResource(0);
		}
		busy = true;
		cardViews[133].setBackgroundResource(baseFaceDrawableIds[deckOrder[wasteIndex]]);
		cardViews[133].bringToFront();
		cardViews[wasteToPileIndex + 7].bringToFront();
		TranslateAnimation translateAnimation = new TranslateAnimation(0,
				(cardViews[wasteToPileIndex + 7].getLeft() - cardViews[133].getLeft()), 0,
				(cardViews[wasteToPileIndex + 7].getTop() - cardViews[133].getTop()));
		translateAnimation.setAnimationListener(new WasteToPileListener(this));
		translateAnimation.setDuration(300);
		translateAnimation.setFillAfter(true);
		cardViews[133].startAnimation(translateAnimation);
	}

	/**
	 * Places the waste card once a rule has accepted the target: on an empty row-0 slot, in the
	 * free slot under a board card, or on a foundation through autoKumiAll, each with the move
	 * sound when it is on. Any other target drops the selection and redraws.
	 */
	public void tryMoveToSelected() {
		if ((targetSlot == 0 || targetSlot == 1 || targetSlot == 2|| targetSlot == 3 || targetSlot == 4 || targetSlot == 5|| targetSlot == 6) && cardValues[targetSlot] == 999) {
			// empty column
			if (soundEnabled==true) {moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1.0f);	}
			animateWasteToColumn();
		} else if (wasteIndex != 999 &&targetSlot < 134 && cardValues[targetSlot + 7] == 999&& deckOrder[wasteIndex] != 999) { // cards below
			// Reached when a waste card is present and the slot under the target is empty.
			if (soundEnabled==true) {moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1.0f);	}
			animateWasteToPile();
		} else if (targetSlot == 134 || targetSlot == 135 || targetSlot == 136|| targetSlot == 137) {
			// try to move to the specified area
			if (soundEnabled==true) {moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1.0f); }
			autoKumiAll();
		} else {
			// cannot be moved
			for (int i = 0; i < 133; i++) {
				cardViews[i].setImageResource(0);
			}
			wasteSelected = false;
			selectedCard = 999;
			targetCard = 999;
			firstIndex = 999;
			targetSlot = 999;
			refreshLayers();
		}
	}

	// moves the selected sequence to an empty column
	public void animateSequenceMove() {
		// Moves a run onto an empty column: card n slides from firstIndex + 7n to targetSlot + 7n.
		// A two-card run at 10 and 17 moving to empty column 5 lands at 5 and 12. The start and
		// destination stay in seqMoveFrom and seqMoveTo.
		seqMoveFrom = firstIndex;
		seqMoveTo = targetSlot;
		if (cardViews[seqMoveFrom].getAnimation() == null) {
			busy = true;
			TranslateAnimation[] translateAnimation = new TranslateAnimation[13];
			for (int n = 0; n < 13; n++) {
				if (pileSlots[n] != 999) {
					cardViews[seqMoveFrom + 7 * n].bringToFront();
					cardViews[seqMoveTo + 7 * n].bringToFront();
					translateAnimation[n] = new TranslateAnimation(0,(cardViews[seqMoveTo + 7 * n].getLeft() - cardViews[seqMoveFrom + 7*n].getLeft()), 0,(cardViews[seqMoveTo + 7 * n].getTop() - cardViews[seqMoveFrom+ 7 * n].getTop()));
				}
			}
			// Only the first animation gets a listener. All share the same 300 ms duration, so one
			// callback covers the group. translateAnimation[0] is null unless pileSlots[0]
			// holds a card.
			translateAnimation[0].setAnimationListener(new SequenceMoveListener(this));

			for (int l = 0; l < 13; l++) {
				if (pileSlots[l] != 999) {
					translateAnimation[l].setDuration(300);
					translateAnimation[l].setFillAfter(true);
					cardViews[seqMoveFrom + 7 * l].startAnimation(translateAnimation[l]);
				}
			}
		}
	}

	// moves the selected sequence below the card at the destination
	public void animateSequenceDown() {
		// Moves a run under a board card: card n goes from firstIndex + 7n to targetSlot + 7n + 7,
		// starting one row below the target. With target 8, a run at 3 and 10 lands at 15 and 22.
		seqDownFrom = firstIndex;
		seqDownTo = targetSlot;
		if (cardViews[seqDownFrom].getAnimation() == null) {
			busy = true;
			TranslateAnimation[] translateAnimation = new TranslateAnimation[13];
			for (int i = 0; i < 13; i++) {
				if (pileSlots[i] != 999) {
					cardViews[seqDownFrom + 7 * i].bringToFront();
					cardViews[seqDownTo + 7 * i + 7].bringToFront();
					translateAnimation[i] = new TranslateAnimation(0, (cardViews[seqDownTo+ 7 * i + 7].getLeft() - cardViews[seqDownFrom + 7 * i].getLeft()),0, (cardViews[seqDownTo + 7 * i + 7].getTop() - cardViews[seqDownFrom + 7 * i].getTop()));
				}
			}
			// As in animateSequenceMove, the listener sits only on the first card's animation, and
			// every piece runs the same 300 ms.
			translateAnimation[0].setAnimationListener(new SequenceDownListener(this));

			for (int n = 0; n < 13; n++) {// for13cards
				if (pileSlots[n] != 999) {
					translateAnimation[n].setDuration(300);
					translateAnimation[n].setFillAfter(true);
					cardViews[seqDownFrom + 7 * n].startAnimation(translateAnimation[n]);
				}
			}
		}

	}

	/**
	 * Places a board run after a rule has accepted the target: on an empty row-0 slot, in the slot
	 * below a card when that slot is on the grid and empty, or on a foundation through
	 * autoKumiAll. Otherwise the selection is dropped.
	 */
	public void tryMoveSequence() {
		if ((targetSlot == 0 || targetSlot == 1 || targetSlot == 2	|| targetSlot == 3 || targetSlot == 4 || targetSlot == 5	|| targetSlot == 6) && cardValues[targetSlot] == 999) {
			// empty column
			if (soundEnabled==true) { moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1.0f); }
			animateSequenceMove();
		} else if (targetSlot + 7 < 133 && cardValues[targetSlot + 7] == 999) { // カードの下
			// targetSlot + 7 < 133 keeps the slot below on the grid, so a target in row 18 fails
			// this test.
			if (soundEnabled==true) { moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1.0f); }
			animateSequenceDown();
		} else if (targetSlot == 134 || targetSlot == 135 || targetSlot == 136|| targetSlot == 137) {
			// 特定のエリアへの移動を試みる
			if (soundEnabled==true) {	moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1.0f);	}
			autoKumiAll();
		} else {
			// 移動できない
			for (int i = 0; i < 133; i++) {
				cardViews[i].setImageResource(0);
			}
			wasteSelected = false;
			selectedCard = 999;
			targetCard = 999;
			firstIndex = 999;
			targetSlot = 999;
			refreshLayers();
		}

	}

	/**
	 * Redraws stacking order and positions after a state change. Empty row-0 placeholders come to
	 * the front first, then every occupied slot in ascending order, so lower rows end above higher
	 * ones and an occupied waste or foundation view ends on top. It then tests for a clear, lays
	 * the views at their return positions and recomputes the column spacing; changeLayout comes
	 * last because it overwrites the top margins that restoreView sets.
	 */
	public void refreshLayers() {
		for (int i = 0; i < 7; i++) {
			if (cardValues[i] == 999) {
				cardViews[i].bringToFront();
			}
		}
		for (int i = 0; i < cardViews.length; i++) {
			if (cardValues[i] != 999) {
				cardViews[i].bringToFront();
			}
		}
		checkKumiClear();
		restoreView();
		changeLayout();
	}

	// collects the cards from firstIndex down the column and frames them
	public void setRowSequence() {
		// Frames each card from firstIndex down its column until an empty slot and records their
		// numbers in pileSlots. The move and return animations then walk firstIndex + 7n for each
		// filled entry.
		Log.i("RowSeqCardSet()","RowSeqCardSet()");
		rowSequenceOnMove = 0;
		for (int i = 0; i < pileSlots.length; i++) {
			pileSlots[i] = 999;
		}
		for (int i = firstIndex; i < 133; i += 7) {
			if (cardValues[i] == 999) {
				break;
			} else {
				pileSlots[rowSequenceOnMove] = cardValues[i];
				cardViews[i].setImageResource(R.drawable.waku);
				// Stores at most 14 cards, the length of pileSlots. The animations read only
				// the first 13.
				if (rowSequenceOnMove >= 13) {
					break;
				} else {
					rowSequenceOnMove += 1;
				}
			}
		}
	}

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

	/**
	 * Tries one auto move to the foundation at position 134 and returns true only if an animation
	 * was started. With kumi1Started false, a card worth kumiCard1 plus 0, 13, 26 or 39
	 * qualifies. With it true, only kumiCard1 itself qualifies, and only while kumiCard1 <
	 * kumi1Base + 13 (for example 0 to 12 when kumi1Base is 0). The waste card is
	 * tried before the card at firstIndex.
	 */
	public boolean tryAutoMoveSuitA() {
		boolean moved = false;

		// Nothing moves while selectedCard still holds 999.
		if (selectedCard != 999) {
			if (wasteSelected == true && kumi1Started == false && wasteIndex != 999 && (deckOrder[wasteIndex] == kumiCard1 || deckOrder[wasteIndex] == kumiCard1 + 13
					|| deckOrder[wasteIndex] == kumiCard1 + 26 || deckOrder[wasteIndex] == kumiCard1 + 39)) {
				busy = true;
				// The current selection is copied into this branch's own fields, so later changes
				// to firstIndex, targetSlot or selectedCard do not alter them.
				kumi1ATarget = firstIndex;
				kumi1AUnit = targetSlot;
				kumi1ASelect = selectedCard;
				fromBoard = true;
				// Cleared so that no further waste move starts until wasteSelected is set again.
				wasteSelected = false;
				if (soundEnabled)
					moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1);

				// Show the next remaining waste card, or nothing
				if (wasteIndex != 999 && wasteIndex != 0) {
					// Scans down from the slot below wasteIndex for the nearest entry that is not
					// 999 and shows it. Each empty slot passed clears the view first, so the view
					// ends empty if every slot holds 999.
					for (int i3 = wasteIndex - 1; i3 >= 0; i3--) {
						if (deckOrder[i3] != 999) {
							wasteView.setBackgroundResource(baseFaceDrawableIds[deckOrder[i3]]);
							break;
						}
						wasteView.setBackgroundResource(0);
					}
				} else {
					wasteView.setBackgroundResource(0);
				}

				// Set the drag-from card
				cardViews[133].setBackgroundResource(baseFaceDrawableIds[deckOrder[wasteIndex]]);
				// The foundation view goes to the front first and view 133 after it, so the moving
				// card is drawn over the foundation.
				cardViews[134].bringToFront();
				cardViews[133].bringToFront();
				// Auto move the card at position 133 to the foundation at 134
				TranslateAnimation animation = new TranslateAnimation(
						0,
						cardViews[134].getLeft() - cardViews[133].getLeft(),
						0,
						cardViews[134].getTop() - cardViews[133].getTop());

				// A different listener class is attached in each of the four branches.
				animation.setAnimationListener(new AutoMoveWasteAnimationListener(this));
				animation.setDuration(300);
				animation.setFillAfter(true);
				cardViews[133].startAnimation(animation);

				moved = true;
			} else if (kumi1Started == false && firstIndex != 999 && (cardValues[firstIndex] == kumiCard1 || cardValues[firstIndex] == kumiCard1 + 13
					|| cardValues[firstIndex] == kumiCard1 + 26 || cardValues[firstIndex] == kumiCard1 + 39)) {
				// Reached only when the waste card did not qualify or wasteSelected is false.
				kumi1BTarget = firstIndex;
				kumi1BUnit = targetSlot;
				kumi1BSelect = selectedCard;
				busy = true;
				wasteSelected = false;
				if (soundEnabled)
					moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1);
				cardViews[134].bringToFront();
				cardViews[kumi1BTarget].bringToFront();
				// Auto move the card at kumi1BTarget to the foundation at 134
				TranslateAnimation animation = new TranslateAnimation(
						0,
						cardViews[134].getLeft() - cardViews[kumi1BTarget].getLeft(),
						0,
						cardViews[134].getTop() - cardViews[kumi1BTarget].getTop());
				animation.setAnimationListener(new AutoMoveTableauAnimationListener(this));
				animation.setDuration(300);
				animation.setFillAfter(true);
				cardViews[kumi1BTarget].startAnimation(animation);

				moved = true;
			} else if (wasteSelected == true && (kumi1Started == true && wasteIndex != 999 && deckOrder[wasteIndex] == kumiCard1 && kumiCard1 < kumi1Base + 13)) {

				kumi1CTarget = firstIndex;
				kumi1CUnit = targetSlot;
				kumi1CSelect = selectedCard;

				fromBoard = true;
				wasteSelected = false;
				busy = true;
				if (soundEnabled)
					moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1);

				// Show the next remaining waste card, or nothing
				if (wasteIndex != 0) {
					for (int i4 = wasteIndex - 1; i4 >= 0; i4--) {
						if (deckOrder[i4] != 999) {
							wasteView.setBackgroundResource(baseFaceDrawableIds[deckOrder[i4]]);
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
				TranslateAnimation animation = new TranslateAnimation(
						0,
						cardViews[134].getLeft() - cardViews[133].getLeft(),
						0,
						cardViews[134].getTop() - cardViews[133].getTop());

				animation.setAnimationListener(new AutoMoveWasteFoundationAnimationListener(this));
				animation.setDuration(300);
				animation.setFillAfter(true);
				cardViews[133].startAnimation(animation);

				moved = true;
			} else if (kumi1Started == true && firstIndex != 999 && cardValues[firstIndex] == kumiCard1 && kumiCard1 < kumi1Base + 13) {
				kumi1DTarget = firstIndex;
				kumi1DUnit = targetSlot;
				kumi1DSelect = selectedCard;
				busy = true;
				wasteSelected = false;
				if (soundEnabled)
					moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1);

				cardViews[134].bringToFront();
				cardViews[kumi1DTarget].bringToFront();
				// Auto move the card at kumi1DTarget to the foundation at 134
				TranslateAnimation animation = new TranslateAnimation(
						0,
						cardViews[134].getLeft() - cardViews[kumi1DTarget].getLeft(),
						0,
						cardViews[134].getTop() - cardViews[kumi1DTarget].getTop());
				animation.setAnimationListener(new AutoMoveFoundationAnimationListener(this));
				animation.setDuration(300);
				animation.setFillAfter(true);
				cardViews[kumi1DTarget].startAnimation(animation);

				moved = true;
			}
		}
		return moved;
	}

	/**
	 * Same scheme as tryAutoMoveSuitA, but for the foundation at position 135, using kumiCard2 and
	 * kumi2Base. Here kumi2Started chooses between the four-offset match and the exact
	 * match. Each branch checks selectedCard itself.
	 */
	public boolean tryAutoMoveSuitB() {
		boolean moved = false;

		// Branch order follows tryAutoMoveSuitA: the waste card before the board card, and the
		// unstarted case before the started one.
		if (wasteSelected == true && selectedCard != 999 && kumi2Started == false && wasteIndex != 999 && (deckOrder[wasteIndex] == kumiCard2 || deckOrder[wasteIndex] == kumiCard2 + 13
				|| deckOrder[wasteIndex] == kumiCard2 + 26 || deckOrder[wasteIndex] == kumiCard2 + 39)) {
			kumi2ATarget = firstIndex;
			kumi2AUnit = targetSlot;
			kumi2ASelect = selectedCard;
			busy = true;
			wasteSelected = false;
			fromBoard = true;
			if (soundEnabled)
				moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1);

			// Show the next remaining waste card, or nothing
			if (wasteIndex != 0) {
				for (int i3 = wasteIndex - 1; i3 >= 0; i3--) {
					if (deckOrder[i3] != 999) {
						wasteView.setBackgroundResource(baseFaceDrawableIds[deckOrder[i3]]);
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
			TranslateAnimation animation = new TranslateAnimation(
					0,
					cardViews[135].getLeft() - cardViews[133].getLeft(),
					0,
					cardViews[135].getTop() - cardViews[133].getTop());

			animation.setAnimationListener(new WasteBonusMoveAnimationListener(this));
			animation.setDuration(300);
			animation.setFillAfter(true);
			cardViews[133].startAnimation(animation);

			moved = true;
		} else if (kumi2Started == false && selectedCard != 999 && firstIndex != 999 && (cardValues[firstIndex] == kumiCard2 || cardValues[firstIndex] == kumiCard2 + 13
				|| cardValues[firstIndex] == kumiCard2 + 26 || cardValues[firstIndex] == kumiCard2 + 39)) {
			kumi2BTarget = firstIndex;
			kumi2BUnit = targetSlot;
			kumi2BSelect = selectedCard;
			busy = true;
			wasteSelected = false;
			if (soundEnabled)
				moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1);
			cardViews[135].bringToFront();
			cardViews[kumi2BTarget].bringToFront();
			TranslateAnimation animation = new TranslateAnimation(
					0,
					cardViews[135].getLeft() - cardViews[kumi2BTarget].getLeft(),
					0,
					cardViews[135].getTop() - cardViews[kumi2BTarget].getTop());

			animation.setAnimationListener(new TableauBonusMoveAnimationListener(this));
			animation.setDuration(300);
			animation.setFillAfter(true);
			cardViews[kumi2BTarget].startAnimation(animation);

			moved = true;
		} else if (wasteSelected == true && kumi2Started == true && selectedCard != 999 && wasteIndex != 999 && deckOrder[wasteIndex] == kumiCard2 && kumiCard2 < kumi2Base + 13) {
			kumi2CTarget = firstIndex;
			kumi2CUnit = targetSlot;
			kumi2CSelect = selectedCard;
			busy = true;
			wasteSelected = false;
			fromBoard = true;

			if (soundEnabled)
				moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1);

			// Show the next remaining waste card, or nothing
			if (wasteIndex != 0) {
				for (int i3 = wasteIndex - 1; i3 >= 0; i3--) {
					if (deckOrder[i3] != 999) {
						wasteView.setBackgroundResource(baseFaceDrawableIds[deckOrder[i3]]);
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
			TranslateAnimation animation = new TranslateAnimation(
					0,
					cardViews[135].getLeft() - cardViews[133].getLeft(),
					0,
					cardViews[135].getTop() - cardViews[133].getTop());

			animation.setAnimationListener(new WastePlainMoveAnimationListener(this));
			animation.setDuration(300);
			animation.setFillAfter(true);
			cardViews[133].startAnimation(animation);

			moved = true;
		} else if (kumi2Started == true && (firstIndex != 999 && selectedCard != 999) && cardValues[firstIndex] == kumiCard2 && kumiCard2 < kumi2Base + 13) {
			kumi2DTarget = firstIndex;
			kumi2DUnit = targetSlot;
			kumi2DSelect = selectedCard;
			busy = true;
			wasteSelected = false;
			if (soundEnabled)
				moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1);
			cardViews[135].bringToFront();
			cardViews[kumi2DTarget].bringToFront();
			TranslateAnimation animation = new TranslateAnimation(
					0,
					cardViews[135].getLeft() - cardViews[kumi2DTarget].getLeft(),
					0,
					cardViews[135].getTop() - cardViews[kumi2DTarget].getTop());

			animation.setAnimationListener(new TableauPlainMoveAnimationListener(this));
			animation.setDuration(300);
			animation.setFillAfter(true);
			cardViews[kumi2DTarget].startAnimation(animation);

			moved = true;
		}
		return moved;
	}

    /**
     * Card views and the card edge arrays (cardRight to returnBottom) all have SIZE + 1 = 138
     * entries, indexed 0 to 137. The reset loop treats 0 to 132 as board cards. Index 133 is the
     * waste selection frame, and 134 to 137 are the four foundation slots.
     */
    static final int SIZE = 137;

    /**
     * Dispatches the toolbar buttons and the two stock views by id. The left/right, auto and sound
     * buttons each flip a flag, change their icon and save the flag with apply. Stock and waste
     * taps are refused while busy or fromBoard is set, and stock taps also while stockTurning is
     * set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //一手戻すボタン
            case R.id.Undo:
                // Undo is ignored while busy or animating. The image is swapped and undoButtonRunnable is
                // posted for 100 ms later, while undo() itself runs at once.
                if (!busy && !animating) {
                    undoButton.setImageResource(R.drawable.button_after);
                    uiHandler.postDelayed(undoButtonRunnable, 100);
                    undo();
                }
                break;
            //新しくゲームを開始するボタン
            case R.id.NewGame:
                // NewGame is not gated by busy; the swap of the button image and the dialog happen
                // at once, and only the dialog's buttons act.
                newGameButton.setImageResource(R.drawable.button_after);
                uiHandler.postDelayed(newGameButtonRunnable, 100);
                showNewGameDialog();
                break;
            //左右の配置を切り替えるボタン
            case R.id.LeftRight:
                String _L = "LEFT";
                String _R = "RIGHT";
                if (isLeftHanded) {//右手モードに変更
                    isLeftHanded = false;
                    leftRightButton.setImageResource(R.drawable.right);
                } else { //左手モードに変更
                    isLeftHanded = true;
                    leftRightButton.setImageResource(R.drawable.left);
                }
                // Saved with apply, which commits in memory at once and writes to disk in the
                // background.
                SharedPreferences pref0 = getSharedPreferences("prefLeft", MODE_PRIVATE);
                SharedPreferences.Editor ed0 = pref0.edit();
                ed0.putBoolean("prefLeft", isLeftHanded);
                ed0.apply();
                if (isLeftHanded) {//左手モードの配置にする
                    leftRightButton.setImageResource(R.drawable.left);
                    // Every placement here is repeated below on the matching dummy view with
                    // identical margins, so each selectable view and its dummy overlap. The stock
                    // position is applied to views only; no edge array records it.
                    FrameLayout.LayoutParams Left_StockX = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
                    Left_StockX.leftMargin = leftStockLeft;
                    Left_StockX.rightMargin = leftStockRight;
                    Left_StockX.topMargin = leftStockTop;
                    stockView.setLayoutParams(Left_StockX);
                    FrameLayout.LayoutParams Left_UserX = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
                    Left_UserX.leftMargin = leftWasteLeft;
                    Left_UserX.rightMargin = leftWasteRight;
                    Left_UserX.topMargin = leftWasteTop;
                    cardViews[133].setLayoutParams(Left_UserX);
                    FrameLayout.LayoutParams Left_UserA = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
                    Left_UserA.leftMargin = leftFoundation1Left;
                    Left_UserA.rightMargin = leftFoundation1Right;
                    Left_UserA.topMargin = leftFoundation1Top;
                    cardViews[cardViews.length - 4].setLayoutParams(Left_UserA);
                    FrameLayout.LayoutParams Left_UserD = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
                    Left_UserD.leftMargin = leftFoundation2Left;
                    Left_UserD.rightMargin = leftFoundation2Right;
                    Left_UserD.topMargin = leftFoundation2Top;
                    cardViews[cardViews.length - 3].setLayoutParams(Left_UserD);
                    FrameLayout.LayoutParams Left_UserE = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
                    Left_UserE.leftMargin = leftFoundation3Left;
                    Left_UserE.rightMargin = leftFoundation3Right;
                    Left_UserE.topMargin = leftFoundation3Top;
                    cardViews[cardViews.length - 2].setLayoutParams(Left_UserE);
                    FrameLayout.LayoutParams Left_UserF = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
                    Left_UserF.leftMargin = leftFoundation4Left;
                    Left_UserF.rightMargin = leftFoundation4Right;
                    Left_UserF.topMargin = leftFoundation4Top;
                    cardViews[cardViews.length - 1].setLayoutParams(Left_UserF);
                    //デッキと、墓地も動かす。
                    FrameLayout.LayoutParams Left_StockOmoteX = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
                    Left_StockOmoteX.leftMargin = leftStockLeft;
                    Left_StockOmoteX.rightMargin = leftStockRight;
                    Left_StockOmoteX.topMargin = leftStockTop;
                    drawPileView.setLayoutParams(Left_StockOmoteX);
                    FrameLayout.LayoutParams Left_UserOmoteX = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
                    Left_UserOmoteX.leftMargin = leftWasteLeft;
                    Left_UserOmoteX.rightMargin = leftWasteRight;
                    Left_UserOmoteX.topMargin = leftWasteTop;
                    wasteView.setLayoutParams(Left_UserOmoteX);
                    FrameLayout.LayoutParams Left_UserOmoteA = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
                    Left_UserOmoteA.leftMargin = leftFoundation1Left;
                    Left_UserOmoteA.rightMargin = leftFoundation1Right;
                    Left_UserOmoteA.topMargin = leftFoundation1Top;
                    foundationView1.setLayoutParams(Left_UserOmoteA);
                    FrameLayout.LayoutParams Left_UserOmoteD = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
                    Left_UserOmoteD.leftMargin = leftFoundation2Left;
                    Left_UserOmoteD.rightMargin = leftFoundation2Right;
                    Left_UserOmoteD.topMargin = leftFoundation2Top;
                    foundationView2.setLayoutParams(Left_UserOmoteD);
                    FrameLayout.LayoutParams Left_UserOmoteE = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
                    Left_UserOmoteE.leftMargin = leftFoundation3Left;
                    Left_UserOmoteE.rightMargin = leftFoundation3Right;
                    Left_UserOmoteE.topMargin = leftFoundation3Top;
                    foundationView3.setLayoutParams(Left_UserOmoteE);
                    FrameLayout.LayoutParams Left_UserOmoteF = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
                    Left_UserOmoteF.leftMargin = leftFoundation4Left;
                    Left_UserOmoteF.rightMargin = leftFoundation4Right;
                    Left_UserOmoteF.topMargin = leftFoundation4Top;
                    foundationView4.setLayoutParams(Left_UserOmoteF);
                    //位置を保存
                    cardRight[133] = leftWasteRight;
                    // With the line above, each slot from 133 to 137 records its right margin in
                    // cardRight, left in cardLeft, top in cardTop and bottom in
                    // cardBottom. Board indices 0 to 132 are not touched here.
                    cardLeft[133] = leftWasteLeft;
                    cardTop[133] = leftWasteTop;
                    cardBottom[133] = leftWasteBottom;
                    cardRight[134] = leftFoundation1Right;
                    cardLeft[134] = leftFoundation1Left;
                    cardTop[134] = leftFoundation1Top;
                    cardBottom[134] = leftFoundation1Bottom;
                    cardRight[135] = leftFoundation2Right;
                    cardLeft[135] = leftFoundation2Left;
                    cardTop[135] = leftFoundation2Top;
                    cardBottom[135] = leftFoundation2Bottom;
                    cardRight[136] = leftFoundation3Right;
                    cardLeft[136] = leftFoundation3Left;
                    cardTop[136] = leftFoundation3Top;
                    cardBottom[136] = leftFoundation3Bottom;
                    cardRight[137] = leftFoundation4Right;
                    cardLeft[137] = leftFoundation4Left;
                    cardTop[137] = leftFoundation4Top;
                    cardBottom[137] = leftFoundation4Bottom;
                    // The second array set gets the same four values per slot: right in
                    // returnRight, left in returnLeft, top in returnTop and
                    // bottom in returnBottom. Any new slot or mode must write both sets with equal
                    // values.
                    returnRight[133] = leftWasteRight;
                    returnLeft[133] = leftWasteLeft;
                    returnTop[133] = leftWasteTop;
                    returnBottom[133] = leftWasteBottom;
                    returnRight[134] = leftFoundation1Right;
                    returnLeft[134] = leftFoundation1Left;
                    returnTop[134] = leftFoundation1Top;
                    returnBottom[134] = leftFoundation1Bottom;
                    returnRight[135] = leftFoundation2Right;
                    returnLeft[135] = leftFoundation2Left;
                    returnTop[135] = leftFoundation2Top;
                    returnBottom[135] = leftFoundation2Bottom;
                    returnRight[136] = leftFoundation3Right;
                    returnLeft[136] = leftFoundation3Left;
                    returnTop[136] = leftFoundation3Top;
                    returnBottom[136] = leftFoundation3Bottom;
                    returnRight[137] = leftFoundation4Right;
                    returnLeft[137] = leftFoundation4Left;
                    returnTop[137] = leftFoundation4Top;
                    returnBottom[137] = leftFoundation4Bottom;
                    Log.d(_L, "Return_UserRightX[" + (133) + "]=" + returnRight[133]);
                } else {//右手モードの配置にする
                    leftRightButton.setImageResource(R.drawable.right);
                    FrameLayout.LayoutParams right_Stock = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
                    right_Stock.leftMargin = rightStockLeft;
                    right_Stock.rightMargin = rightStockRight;
                    right_Stock.topMargin = rightStockTop;
                    stockView.setLayoutParams(right_Stock);
                    FrameLayout.LayoutParams right_UserA = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
                    right_UserA.leftMargin = rightWasteLeft;
                    right_UserA.rightMargin = rightWasteRight;
                    right_UserA.topMargin = rightWasteTop;
                    cardViews[133].setLayoutParams(right_UserA);
                    FrameLayout.LayoutParams right_UserB = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
                    right_UserB.leftMargin = rightFoundation1Left;
                    right_UserB.rightMargin = rightFoundation1Right;
                    right_UserB.topMargin = rightFoundation1Top;
                    cardViews[cardViews.length - 4].setLayoutParams(right_UserB);
                    FrameLayout.LayoutParams right_UserC = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
                    right_UserC.leftMargin = rightFoundation2Left;
                    right_UserC.rightMargin = rightFoundation2Right;
                    right_UserC.topMargin = rightFoundation2Top;
                    cardViews[cardViews.length - 3].setLayoutParams(right_UserC);
                    FrameLayout.LayoutParams right_UserD = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
                    right_UserD.leftMargin = rightFoundation3Left;
                    right_UserD.rightMargin = rightFoundation3Right;
                    right_UserD.topMargin = rightFoundation3Top;
                    cardViews[cardViews.length - 2].setLayoutParams(right_UserD);
                    FrameLayout.LayoutParams right_UserE = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
                    right_UserE.leftMargin = rightFoundation4Left;
                    right_UserE.rightMargin = rightFoundation4Right;
                    right_UserE.topMargin = rightFoundation4Top;
                    cardViews[cardViews.length - 1].setLayoutParams(right_UserE);
                    //デッキと、墓地も動かす。
                    FrameLayout.LayoutParams right_StockOmote = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
                    right_StockOmote.leftMargin = rightStockLeft;
                    right_StockOmote.rightMargin = rightStockRight;
                    right_StockOmote.topMargin = rightStockTop;
                    drawPileView.setLayoutParams(right_StockOmote);
                    FrameLayout.LayoutParams right_UserOmoteA = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
                    right_UserOmoteA.leftMargin = rightWasteLeft;
                    right_UserOmoteA.rightMargin = rightWasteRight;
                    right_UserOmoteA.topMargin = rightWasteTop;
                    wasteView.setLayoutParams(right_UserOmoteA);
                    FrameLayout.LayoutParams right_UserOmoteB = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
                    right_UserOmoteB.leftMargin = rightFoundation1Left;
                    right_UserOmoteB.rightMargin = rightFoundation1Right;
                    right_UserOmoteB.topMargin = rightFoundation1Top;
                    foundationView1.setLayoutParams(right_UserOmoteB);
                    FrameLayout.LayoutParams right_UserOmoteC = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
                    right_UserOmoteC.leftMargin = rightFoundation2Left;
                    right_UserOmoteC.rightMargin = rightFoundation2Right;
                    right_UserOmoteC.topMargin = rightFoundation2Top;
                    foundationView2.setLayoutParams(right_UserOmoteC);
                    FrameLayout.LayoutParams right_UserOmoteD = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
                    right_UserOmoteD.leftMargin = rightFoundation3Left;
                    right_UserOmoteD.rightMargin = rightFoundation3Right;
                    right_UserOmoteD.topMargin = rightFoundation3Top;
                    foundationView3.setLayoutParams(right_UserOmoteD);
                    FrameLayout.LayoutParams right_UserOmoteE = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
                    right_UserOmoteE.leftMargin = rightFoundation4Left;
                    right_UserOmoteE.rightMargin = rightFoundation4Right;
                    right_UserOmoteE.topMargin = rightFoundation4Top;
                    foundationView4.setLayoutParams(right_UserOmoteE);
                    //位置を保存
                    cardRight[133] = rightWasteRight;
                    // Same order as the left-hand branch: right, left, top, bottom into
                    // cardRight, cardLeft, cardTop and cardBottom for slots
                    // 133 to 137.
                    cardLeft[133] = rightWasteLeft;
                    cardTop[133] = rightWasteTop;
                    cardBottom[133] = rightWasteBottom;
                    cardRight[134] = rightFoundation1Right;
                    cardLeft[134] = rightFoundation1Left;
                    cardTop[134] = rightFoundation1Top;
                    cardBottom[134] = rightFoundation1Bottom;
                    cardRight[135] = rightFoundation2Right;
                    cardLeft[135] = rightFoundation2Left;
                    cardTop[135] = rightFoundation2Top;
                    cardBottom[135] = rightFoundation2Bottom;
                    cardRight[136] = rightFoundation3Right;
                    cardLeft[136] = rightFoundation3Left;
                    cardTop[136] = rightFoundation3Top;
                    cardBottom[136] = rightFoundation3Bottom;
                    cardRight[137] = rightFoundation4Right;
                    cardLeft[137] = rightFoundation4Left;
                    cardTop[137] = rightFoundation4Top;
                    cardBottom[137] = rightFoundation4Bottom;
                    // Mirrors the left-hand branch. returnRight, returnLeft, returnTop and returnBottom
                    // receive exactly the values just written to the first set.
                    returnRight[133] = rightWasteRight;
                    returnLeft[133] = rightWasteLeft;
                    returnTop[133] = rightWasteTop;
                    returnBottom[133] = rightWasteBottom;
                    returnRight[134] = rightFoundation1Right;
                    returnLeft[134] = rightFoundation1Left;
                    returnTop[134] = rightFoundation1Top;
                    returnBottom[134] = rightFoundation1Bottom;
                    returnRight[135] = rightFoundation2Right;
                    returnLeft[135] = rightFoundation2Left;
                    returnTop[135] = rightFoundation2Top;
                    returnBottom[135] = rightFoundation2Bottom;
                    returnRight[136] = rightFoundation3Right;
                    returnLeft[136] = rightFoundation3Left;
                    returnTop[136] = rightFoundation3Top;
                    returnBottom[136] = rightFoundation3Bottom;
                    returnRight[137] = rightFoundation4Right;
                    returnLeft[137] = rightFoundation4Left;
                    returnTop[137] = rightFoundation4Top;
                    returnBottom[137] = rightFoundation4Bottom;
                    Log.d(_R, "Return_UserRightX[" + (133) + "]=" + returnRight[133]);
                }
                break;
            //自動でトランプを回収するかのボタン
            case R.id.Auto:
                // Switching auto on runs tryAutoMove at once; that call does nothing while busy or
                // cleared is set.
                if (autoCollect) {
                    autoCollect = false;
                    autoButton.setImageResource(R.drawable.autooff);
                } else {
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
                    soundButton.setImageResource(R.drawable.soundoff);
                } else {//サウンド再生する
                    soundEnabled = true;
                    soundButton.setImageResource(R.drawable.soundon);
                }
                SharedPreferences pref3 = getSharedPreferences("prefSound", MODE_PRIVATE);
                SharedPreferences.Editor ed3 = pref3.edit();
                ed3.putBoolean("prefSound", soundEnabled);
                ed3.apply();
                break;
            //表向きのデッキが押された場合の選択・解除処理
            case R.id.ImageViewStackOmote:
                Log.i("TEST", "OMOTE");
                if (!busy && !fromBoard) {
                    //未選択なら表向きのカードを選択状態にする
                    if ((firstIndex == 999) && (wasteIndex != 999) && (deckOrder[wasteIndex] != 999) ) {
                        // This branch runs only when nothing is selected, wasteIndex is set and
                        // the card there is present. firstIndex becomes that card's number, which
                        // also indexes baseFaceDrawableIds.
                        wasteSelected = true;
                        firstIndex = deckOrder[wasteIndex];
                        //カードの画面切り替えとスタックの調整
                        cardViews[133].setImageResource(R.drawable.waku);
                        //直前のカード種類に戻す
                        if (wasteIndex != 0) {
                            for (int i = wasteIndex - 1; i >= 0; i--) {
                                if (deckOrder[i] == 999) {
                                    wasteView.setBackgroundResource(0);
                                } else {
                                    wasteView.setBackgroundResource(baseFaceDrawableIds[deckOrder[i]]);
                                    break;
                                }
                            }
                        } else {
                            //画面変更のみ
                            wasteView.setBackgroundResource(0);
                        }
                        //選択枠を最前面に
                        cardViews[133].bringToFront();
                        // With moveCount at 0 and wasteSelected set, selectCard records
                        // deckOrder[wasteIndex] as selectedCard and moves to the target phase.
                        selectCard();
                    }
                    //選択中のデッキのカードを再度クリックした場合
                    else if ((wasteIndex != 999) && (deckOrder[wasteIndex] != 999) && (firstIndex == deckOrder[wasteIndex]) && (targetSlot == 999)) {
                        // A second tap on the card already selected from the deck, with targetSlot
                        // unset, is handled as a double tap on that card.
                        selectedCard = deckOrder[wasteIndex];
                        onDoubleTap();
                    }
                    //選択中にカードをクリックされた場合は選択解除する
                    else if ((firstIndex != 999) && (targetSlot == 999)) {
                        //選択中の表示を消す
                        cardViews[133].setImageResource(0);
                        // Something is picked and no target is set, so the tap cancels the pick.
                        // With autoCollect on, tryAutoMove then runs.
                        for (int i = 0; i < 133; i++) {
                            cardViews[i].setImageResource(0);
                        }
                        wasteSelected = false;
                        moveCount = 0;
                        selectedCard = 999;
                        targetCard = 999;
                        firstIndex = 999;
                        targetSlot = 999;
                        refreshLayers();
                        if (autoCollect) {
                            tryAutoMove();
                        }
                    }
                }
                break;
            case R.id.ImageViewStackUra:
                // recycleCursor is reset on every stock tap, even when the tap is then rejected by the
                // guard below.
                recycleCursor = 0;
                //デッキに残っているカードがあるか
                for (int a : deckOrder) {
                    // deckHasCards ends true as soon as any deckOrder entry is not 999, so true
                    // means cards remain in the deck, as its field comment says. If every entry is
                    // 999, it ends false and the stock tap below does nothing.
                    if (a == 999) {
                        deckHasCards = false;
                    } else {
                        deckHasCards = true;
                        break;
                    }
                }
                //カードをめくれるのは、未選択中かつデッキにカードが残っている場合
                if (!busy && !fromBoard && !stockTurning && deckHasCards) {
                    Log.i("ImageViewStackUra", "ImageViewStackUra");
                    //現在位置が空ならデッキをリサイクルする
                    if (deckOrder[deckIndex] == 999) {
                        // stockTurning is set before the recycle or deal starts. While it stays true,
                        // the guard above rejects further stock taps.
                        stockTurning = true;
                        //リサイクル用のカードを一番前に
                        cardViews[133].bringToFront();
                        // Recycle path, taken when the stock pointer sits on an empty entry:
                        // restToStock slides view 133 back over the stock.
                        restToStock();
                    } else {//デッキがある場合は通常処理
                        stockTurning = true;
                        stockView.bringToFront();
                        stockToRest();
                    }
                    //めくった後にデッキが空になったか確認
                    for (int a : deckOrder) {
                        if (a == 999) {
                            deckHasCards = false;
                        } else {
                            deckHasCards = true;
                            break;
                        }
                    }
                    // Tested right after the animation starts, against deckOrder as it stands at
                    // that moment.
                    if (!deckHasCards) {//デッキが空ならデッキの画像を消す
                        stockView.setBackgroundResource(0);
                        drawPileView.setBackgroundResource(0);
                    }
                }
                break;
            default:
                break;
        }
    }

    //左手モードの配置座標
    int leftStockRight;
    int leftStockLeft;
    int leftStockTop;
    int leftStockBottom;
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
    int rightStockBottom;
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
    boolean stockTurning = false;//デッキをめくる処理中か

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the screen in an order that later steps depend on: content view, sounds, ads,
        // buttons and saved settings, then the card views, then cardLayoutParams, which needs
        // those views, and showAdAndReset last. On a fresh start adCount goes from 0 to 1, which
        // is no ad count, so that call takes the reset path and posts layoutRefresher.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adCount = 0;
        wasteIndexHistory.clear();
        kumiCard1History.clear();
        kumiCard2History.clear();
        kumiCard3History.clear();
        kumiCard4History.clear();
        cardValuesHistory.clear();
        deckIndexHistory.clear();
        deckOrderHistory.clear();
        column0TopHistory.clear();
        column1TopHistory.clear();
        column2TopHistory.clear();
        column3TopHistory.clear();
        column4TopHistory.clear();
        column5TopHistory.clear();
        column6TopHistory.clear();
        clearSound = MediaPlayer.create(this, R.raw.fanfare);//クリア時の音
        // SoundPool.Builder exists from API 21 (Lollipop), so older devices use the stream-type
        // constructor.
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
        moveSoundId = soundPool.load(this, R.raw.tramp, 1);//移動
        undoCount = 0;
        ///////////////////////////////////////////////
        rootLayout = findViewById(R.id.layout);
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.SMART_BANNER);  // Size of your AdView.
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Aligns the AdView at the bottom of the screen.
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rootLayout.addView(adView, adParams);
        AdRequest adSampleRequest = new AdRequest.Builder().build();
        adView.loadAd(adSampleRequest);

        ///////////////////////////////////////////////////////
        // Create the interstitialAd and set it up.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // AdCloseListener receives this interstitial's ad events; the request was already started
        // on the line above.
        interstitialAd.setAdListener(new AdCloseListener(this));
        //////////////////////////////////////////////////////////////
        for (int i = 0; i < pileSlots.length; i++) {
            // Java fills new int arrays with 0, but 999 is the empty marker everywhere else, so
            // pileSlots is filled with it before use.
            pileSlots[i] = 999;
        }
        //左右モードの変更
        leftRightButton = findViewById(R.id.LeftRight);
        leftRightButton.setOnClickListener(this);
        //自動回収するか、
        autoButton = findViewById(R.id.Auto);
        autoButton.setOnClickListener(this);
        //サウンドのON/OFF
        soundButton = findViewById(R.id.Sound);
        soundButton.setOnClickListener(this);
        //自動回収かの取り出し（永続保存用）
        SharedPreferences pref = getSharedPreferences("prefAuto", MODE_PRIVATE);
        // A saved value wins; the field default of true applies when nothing has been saved yet.
        autoCollect = pref.getBoolean("prefAuto", autoCollect);
        SharedPreferences pref2 = getSharedPreferences("prefSound", MODE_PRIVATE);
        soundEnabled = pref2.getBoolean("prefSound", soundEnabled);
        if (autoCollect) {
            autoButton.setImageResource(R.drawable.autoon);
        } else {
            autoButton.setImageResource(R.drawable.autooff);
        }
        if (soundEnabled) {
            soundButton.setImageResource(R.drawable.soundon);
        } else {
            soundButton.setImageResource(R.drawable.soundoff);
        }
        //音量ボタンで音量コントロール

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        newGameButton = findViewById(R.id.NewGame);
        newGameButton.setOnClickListener(this);
        ///////////////////////////////
        undoButton = findViewById(R.id.Undo);
        undoButton.setOnClickListener(this);
        undoButton.bringToFront();
        newGameButton.bringToFront();
        //////////////////////////////
        stockView = findViewById(R.id.ImageViewStackUra);
        drawPileView = findViewById(R.id.ImageViewStackUraDummy);
        stockView.setOnClickListener(this);
        // The player and pool made above are released before they are made again.
        clearSound.release();
        soundPool.release();
        clearSound = MediaPlayer.create(this, R.raw.fanfare);//音源読み込み。
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        moveSoundId = soundPool.load(this, R.raw.tramp, 1);//移動
        clearImageView = findViewById(R.id.ClearImageView);//クリア画像
        for (int j = 0; j < cardViews.length; j++) {
            // cardViews follows cardViewIds one to one, which fixes the slot numbering used
            // throughout the class.
            cardViews[j] = findViewById(cardViewIds[j]);
        }
        ///////////////////////////////////////////
        stackOmoteView = findViewById(R.id.ImageViewStackOmote);
        wasteView = findViewById(R.id.ImageViewStackOmoteDummy);
        foundationView1 = findViewById(R.id.ImageViewKumi1Dummy);
        foundationView2 = findViewById(R.id.ImageViewKumi2Dummy);
        foundationView3 = findViewById(R.id.ImageViewKumi3Dummy);
        foundationView4 = findViewById(R.id.ImageViewKumi4Dummy);
        // Touches on the root layout go to CardTouchHandler, which is built with this activity.
        rootLayout.setOnTouchListener(new CardTouchHandler(this));
        rootLayout.bringToFront();
        boardLayout = findViewById(R.id.Frame);
        //カードのレイアウト情報を保持する
        for (int i = 0; i < cardViews.length; i++) {
            // Captured once, after the views exist; changeLayout takes each row's base top margin
            // from this array. The array is static, so it is shared by all instances of the
            // activity.
            cardLayoutParams[i] = (ViewGroup.MarginLayoutParams) cardViews[i].getLayoutParams();
        }
        right2View = findViewById(R.id.Right2);
        showAdAndReset();
    }

    //############################################################################################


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

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
        }
        // The pending clearDialogRunnable is removed so it cannot run after the activity is gone.
        uiHandler.removeCallbacks(clearDialogRunnable);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        // onResume does not post clearDialogRunnable again; only a later checkKumiClear call posts
        // it.
        uiHandler.removeCallbacks(clearDialogRunnable);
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
        uiHandler.removeCallbacks(clearDialogRunnable);
        final String TAG = "onStop";

        Log.i(TAG, "onStop");
    }

    // 組札３（cardViews[136]）へ移せるカードがあれば移動アニメーションを開始する
    public boolean tryMoveToKumi1() {

        // Same four-case scheme as tryAutoMoveSuitA, applied to view 136 with kumiCard3, kumi3Base
        // and kumi3Started. It returns true only when an animation was started, and tryAutoMove
        // calls it after the two suit methods.
        boolean moved = false;

        // Waste-card case: 999 in wasteIndex means no waste card, and it is checked before
        // deckOrder[wasteIndex] is read. kumiCard3, +13, +26 and +39 accept that rank in any of
        // the four 13-card blocks.
        if (wasteSelected && selectedCard != 999 && kumi3Started == false && wasteIndex != 999
                && (deckOrder[wasteIndex] == kumiCard3 ||
                deckOrder[wasteIndex] == kumiCard3 + 13 ||
                deckOrder[wasteIndex] == kumiCard3 + 26 ||
                deckOrder[wasteIndex] == kumiCard3 + 39)) {

            // Each branch keeps its own copy of firstIndex, targetSlot and selectedCard, so later changes to
            // those shared fields do not alter what this move recorded.
            kumi3ATarget = firstIndex;
            kumi3AUnit = targetSlot;
            kumi3ASelect = selectedCard;
            busy = true;
            wasteSelected = false;
            fromBoard = true;

            if (soundEnabled) {
                moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1.0f);
            }

            // 捨て札には一つ前のカードを表示する
            if (wasteIndex != 0) {
                for (int k = wasteIndex - 1; k >= 0; k--) {
                    if (deckOrder[k] != 999) {
                        wasteView.setBackgroundResource(baseFaceDrawableIds[deckOrder[k]]);
                        break;
                    } else {
                        wasteView.setBackgroundResource(0);
                    }
                }
            } else {
                // wasteIndex 0 has no earlier card, so the waste view is cleared.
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

            cardTrans.setAnimationListener(new AltWasteBonusMoveAnimationListener(this));
            cardTrans.setDuration(300);
            cardTrans.setFillAfter(true);
            cardViews[133].startAnimation(cardTrans);

            moved = true;
        } else if (kumi3Started == false && selectedCard != 999 && firstIndex != 999 && (cardValues[firstIndex] == kumiCard3 || cardValues[firstIndex] == kumiCard3 + 13 || cardValues[firstIndex] == kumiCard3 + 26 || cardValues[firstIndex] == kumiCard3 + 39)) {//指定カードを組札に戻す
            kumi3BTarget = firstIndex;
            kumi3BUnit = targetSlot;
            kumi3BSelect = selectedCard;
            wasteSelected = false;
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

            cardTrans.setAnimationListener(new AltTableauBonusMoveAnimationListener(this));
            cardTrans.setDuration(300);
            cardTrans.setFillAfter(true);
            cardViews[kumi3BTarget].startAnimation(cardTrans);
            moved = true;
        } else if (wasteSelected && kumi3Started && selectedCard != 999 && wasteIndex != 999
                && deckOrder[wasteIndex] == kumiCard3 && kumiCard3 < kumi3Base + 13 ) {
            kumi3CTarget = firstIndex;
            kumi3CUnit = targetSlot;
            kumi3CSelect = selectedCard;
            fromBoard = true;
            wasteSelected = false;
            busy = true;

            if (soundEnabled) {
                moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1.0f);
            }

            if (wasteIndex != 0) {
                for (int k = wasteIndex - 1; k >= 0; k--) {
                    if (deckOrder[k] != 999) {
                        wasteView.setBackgroundResource(baseFaceDrawableIds[deckOrder[k]]);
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

            cardTrans.setAnimationListener(new AltWastePlainMoveAnimationListener(this));
            cardTrans.setDuration(300);
            cardTrans.setFillAfter(true);
            cardViews[133].startAnimation(cardTrans);

            moved = true;
        } else if (kumi3Started && firstIndex != 999 && selectedCard != 999 && cardValues[firstIndex] == kumiCard3 && kumiCard3 < kumi3Base + 13) {//指定カードを組札に戻す

            kumi3DTarget = firstIndex;
            kumi3DUnit = targetSlot;
            kumi3DSelect = selectedCard;

            busy = true;
            wasteSelected = false;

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
            cardTrans.setAnimationListener(new AltTableauPlainMoveAnimationListener(this));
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
        // kumiCard4, kumi4Base and kumi4Started.
        if (wasteSelected && selectedCard != 999 && kumi4Started == false && wasteIndex != 999
                && (deckOrder[wasteIndex] == kumiCard4 ||
                deckOrder[wasteIndex] == kumiCard4 + 13 ||
                deckOrder[wasteIndex] == kumiCard4 + 26 ||
                deckOrder[wasteIndex] == kumiCard4 + 39)) {

            kumi4ATarget = firstIndex;
            kumi4AUnit = targetSlot;
            kumi4ASelect = selectedCard;
            busy = true;
            wasteSelected = false;
            fromBoard=true;
            if (soundEnabled) {
                moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1.0f);
            }

            // 捨て札には一つ前のカードを表示する
            if (wasteIndex != 0) {
                for (int k = wasteIndex - 1; k >= 0; k--) {
                    if (deckOrder[k] != 999) {
                        wasteView.setBackgroundResource(baseFaceDrawableIds[deckOrder[k]]);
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

            cardTrans.setAnimationListener(new WasteToFoundationAnimationListener(this));
            cardTrans.setDuration(300);
            cardTrans.setFillAfter(true);
            cardViews[133].startAnimation(cardTrans);
            moved = true;

        } else if (kumi4Started == false && selectedCard != 999 && firstIndex != 999 && (cardValues[firstIndex] == kumiCard4 || cardValues[firstIndex] == kumiCard4 + 13 || cardValues[firstIndex] == kumiCard4 + 26 || cardValues[firstIndex] == kumiCard4 + 39)) {//指定カードを組札に戻す

            kumi4BTarget = firstIndex;
            kumi4BUnit = targetSlot;
            kumi4BSelect = selectedCard;

            busy = true;
            wasteSelected = false;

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

            cardTrans.setAnimationListener(new TableauCardAnimationListener(this));
            cardTrans.setDuration(300);
            cardTrans.setFillAfter(true);
            cardViews[kumi4BTarget].startAnimation(cardTrans);
            moved = true;

        } else if (wasteSelected && kumi4Started == true && selectedCard != 999 && wasteIndex != 999
                && deckOrder[wasteIndex] == kumiCard4 && kumiCard4 < kumi4Base + 13) {
            kumi4CTarget = firstIndex;
            kumi4CUnit = targetSlot;
            kumi4CSelect = selectedCard;
            busy = true;
            fromBoard = true;
            wasteSelected = false;

            if (soundEnabled) {
                moveStreamId = soundPool.play(moveSoundId, 0.6f, 0.6f, 0, 0, 1.0f);
            }

            if (wasteIndex != 0) {
                for (int k = wasteIndex - 1; k >= 0; k--) {
                    if (deckOrder[k] != 999) {
                        wasteView.setBackgroundResource(baseFaceDrawableIds[deckOrder[k]]);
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

            cardTrans.setAnimationListener(new WasteToFoundationNextAnimationListener(this));
            cardTrans.setDuration(300);
            cardTrans.setFillAfter(true);
            cardViews[133].startAnimation(cardTrans);
            moved=true;
        } else if (kumi4Started && firstIndex != 999 && selectedCard != 999 && cardValues[firstIndex] == kumiCard4 && kumiCard4 < kumi4Base + 13) {
            kumi4DTarget = firstIndex;
            kumi4DUnit = targetSlot;
            kumi4DSelect = selectedCard;
            busy = true;
            wasteSelected = false;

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

            cardTrans.setAnimationListener(new TableauToFoundationNextAnimationListener(this));
            cardTrans.setDuration(300);
            cardTrans.setFillAfter(true);
            cardViews[kumi4DTarget].startAnimation(cardTrans);
            moved=true;
        }
        return moved;
    }

    /**
     * Performs at most one automatic foundation move. It walks the board slots, offering each
     * column's last card and, at other slots, the waste card to the four foundation helpers, and
     * stops at the first animation started. A board card that fails has its selection cleared and
     * the column backs redrawn. Afterwards, if every stock entry is 999, both stock views are
     * cleared.
     */
    public void tryAutoMove() {

        final String TAG = "DEBUG";

        if (busy||cleared)return;

        // The cleared test above comes first, so a call that now finds the game finished still
        // runs the scan below this once.
        checkKumiClear();

        Log.d(TAG, "UndoCount=" + undoCount);

        wasteSelected=false;

        boolean moved = false;
        int nowRank;

        // 場札・組札を順に調べ、次に調べる位置は nextRankStep の結果から決める
        for (int k = 0; k < cardValues.length; k = nowRank + 1) {
            // k resumes one past the slot that nextRankStep chose, so skipped face-down slots are
            // not revisited. From slot 131 on, nowRank + 7 passes the array end, and only the
            // waste branch can apply.
            nowRank = nextRankStep(k);

            if (nowRank + 7 < cardValues.length && !moved && cardValues[nowRank]!=999&&cardValues[nowRank + 7] == 999) {// 列の一番上のカード

                firstIndex = nowRank;
                selectedCard=cardValues[firstIndex];

            } else if(!moved&&wasteIndex!=999&&deckOrder[wasteIndex]!=999){

                // With no column top here, the waste card is tried instead. wasteSelected turns on the
                // waste-card cases in the move helpers.
                firstIndex = 999;
                selectedCard = deckOrder[wasteIndex];
                wasteSelected=true;
            }

            if (!moved) {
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
                if (firstIndex != 999) {

                    // A failed attempt on a tableau card clears the images of slots 0 to 132 and
                    // resets the selection. firstIndex becomes 999, so later passes skip this until a new
                    // column top is chosen.
                    cardViews[firstIndex].setImageResource(0);//カード表示の消去

                    for (int l = 0; l < 133; l++) {

                        cardViews[l].setImageResource(0);//カード表示の消去
                    }

                    refreshColumnBacks();

                    wasteSelected=false;
                    selectedCard = 999;
                    targetCard = 999;
                    firstIndex = 999;
                    targetSlot = 999;
                    moveCount = 0;
                }
            }
        }

        wasteSelected=false;

//山札ゼロの場合裏面カードも消す
        for (int w : deckOrder) {
            // deckHasCards becomes true at the first deckOrder entry that is not 999. It stays false
            // only when all 25 entries are 999.
            if (w != 999) {
                deckHasCards = true;
                break;
            }
            deckHasCards = false;
        }

        if (deckHasCards == false) {
            stockView.setBackgroundResource(0);
            drawPileView.setBackgroundResource(0);

        }
    }

    /**
     * Finds a destination for the picked card after a double tap. It scans slots from 137 down to
     * 0, so foundations 137 to 134 are tried before any board slot, and for each candidate it sets
     * targetSlot and targetCard and lets tryAutoMove(boolean) apply the rules. Foundations are
     * offered only a waste card or a board card that is last in its column. With no match the pick
     * is cancelled, or returned by animation when isRedealEnabled is set.
     */
    public void onDoubleTap(){

        final String TAG = "DoubleTapping";

        Log.i(TAG,"DoubleTapping");

        Log.d(TAG, "Select1=" + selectedCard);

        Log.d(TAG, "KumiCard1=" + kumiCard1);

        Log.d(TAG, "KumiCard2=" + kumiCard2);

        Log.d(TAG, "KumiCard3=" + kumiCard3);

        Log.d(TAG, "KumiCard4=" + kumiCard4);

        boolean aceExists=false;
        boolean emptyColFound=false;
        boolean moved=false;

        // aceExists marks the first card of a block (0, 13, 26, 39), the only card an empty
        // foundation takes.
        if(selectedCard==0||
                selectedCard==13||
                selectedCard==26||
                selectedCard==39){
            aceExists=true;
        }

        // emptyColFound means firstIndex is the last card of its column: the slot below is 999, or it lies in the
        // 19th row (126 to 132), which has no slot below. A waste selection (firstIndex 999) is no tableau card.
        if(firstIndex<133&&(firstIndex+7>=133||cardValues[firstIndex+7]==999)) {
            emptyColFound = true;
        }

        for (int slot = cardViews.length - 1; slot >= 0; slot--) {

            Log.d(TAG, "slot=" + slot);

            // && binds tighter than ||. This reads as either an empty slot 0 to 6 with selectedCard of
            // 12, 25, 38 or 51 ("空列はKのみ"), or an occupied slot whose slot below is 999. The 19th row has no
            // slot below, so nothing can go onto it.
            if((cardValues[slot]==999)&&(slot>=0&&slot<=6)&&(selectedCard==12||selectedCard==25||selectedCard==38||selectedCard==51)||
                    (slot+7<133&&cardValues[slot]!=999)&&cardValues[slot+7]==999) {

                Log.i(TAG, "空列はKのみ");

                targetSlot = slot;
                targetCard = cardValues[targetSlot];
                moved=tryAutoMove(moved);
                if(moved)break;

            }else if (wasteSelected&&slot == 134 && aceExists && kumiCard1 == 0) {//最初のA組札１

                Log.i(TAG, "最初のA 組札１");
                targetSlot = slot;
                // Each foundation slot 134 to 137 sets its own flag before calling
                // tryAutoMove.
                kumi1Tap=true;
                targetCard = cardValues[targetSlot];
                moved=tryAutoMove(moved);
                if(moved)
                    break;

            } else if (wasteSelected&&slot == 135 && aceExists && kumiCard2 == 0) {//組札２

                Log.i(TAG, "最初のA 組札2");
                targetSlot = slot;
                kumi2Tap=true;
                targetCard = cardValues[targetSlot];
                moved=tryAutoMove(moved);
                if(moved)break;

            } else if (wasteSelected&& slot ==136 && aceExists && kumiCard3==0) {//組札３

                Log.i(TAG, "最初のA 組札3");
                targetSlot = slot;
                kumi3Tap=true;
                targetCard = cardValues[targetSlot];
                moved=tryAutoMove(moved);
                if(moved)break;

            } else if (wasteSelected&&slot == 137 && aceExists && kumiCard4==0) {//組札４

                Log.i(TAG, "最初のA 組札4");
                targetSlot = slot;
                kumi4Tap=true;
                targetCard = cardValues[targetSlot];
                moved=tryAutoMove(moved);
                if(moved)break;

            }else if(wasteSelected&&slot==134&&selectedCard==kumiCard1){

                Log.i(TAG, "組札１");
                targetSlot=slot;
                kumi1Tap=true;
                targetCard=cardValues[targetSlot];
                moved=tryAutoMove(moved);
                if(moved)break;

            }else if (wasteSelected&&slot == 135 && selectedCard == kumiCard2) {//組札２

                Log.i(TAG, "組札2");
                targetSlot = slot;
                kumi2Tap=true;
                targetCard = cardValues[targetSlot];
                moved=tryAutoMove(moved);
                if(moved)break;

            } else if (wasteSelected&&slot == 136 && selectedCard == kumiCard3) {//組札３

                Log.i(TAG, "組札3");
                targetSlot = slot;
                kumi3Tap=true;
                targetCard = cardValues[targetSlot];
                moved=tryAutoMove(moved);
                if(moved)break;

            } else if (wasteSelected&&slot == 137 && selectedCard == kumiCard4) {//組札４

                Log.i(TAG, "組札4");
                targetSlot = slot;
                kumi4Tap=true;
                targetCard = cardValues[targetSlot];
                moved=tryAutoMove(moved);
                if(moved)break;

            }else if (emptyColFound&&slot == 134 && aceExists && kumiCard1 == 0) {

                Log.i(TAG, "最初のA 組札１");
                targetSlot = slot;
                kumi1Tap=true;
                targetCard = cardValues[targetSlot];
                moved=tryAutoMove(moved);
                if(moved)break;

            } else if (emptyColFound &&slot == 135 && aceExists &&kumiCard2 == 0) {//組札２

                Log.i(TAG, "最初のA 組札2");
                targetSlot = slot;
                kumi2Tap=true;
                targetCard = cardValues[targetSlot];
                moved=tryAutoMove(moved);
                if(moved)break;

            } else if (emptyColFound&& slot ==136 && aceExists && kumiCard3==0) {//組札３

                Log.i(TAG, "最初のA 組札3");
                targetSlot = slot;
                kumi3Tap=true;
                targetCard = cardValues[targetSlot];
                moved=tryAutoMove(moved);
                if(moved)break;

            } else if (emptyColFound&&slot == 137 && aceExists && kumiCard4==0) {//組札４

                Log.i(TAG, "最初のA 組札4");
                targetSlot = slot;
                kumi4Tap=true;
                targetCard = cardValues[targetSlot];
                moved=tryAutoMove(moved);
                if(moved)break;

            }else if(emptyColFound&&slot==134&&selectedCard==kumiCard1){

                Log.i(TAG, "組札１");
                targetSlot=slot;
                kumi1Tap=true;
                targetCard=cardValues[targetSlot];
                moved=tryAutoMove(moved);
                if(moved)break;

            }else if (emptyColFound && slot == 135 && selectedCard == kumiCard2) {//組札２

                Log.i(TAG, "組札2");
                targetSlot = slot;
                kumi2Tap=true;
                targetCard = cardValues[targetSlot];
                moved=tryAutoMove(moved);
                if(moved)break;

            } else if (emptyColFound &&slot == 136 && selectedCard == kumiCard3) {//組札３

                Log.i(TAG, "組札3");
                targetSlot = slot;
                kumi3Tap=true;
                targetCard = cardValues[targetSlot];
                moved=tryAutoMove(moved);
                if(moved)break;

            } else if (emptyColFound &&slot == 137 && selectedCard == kumiCard4) {//組札４

                Log.i(TAG, "組札4");
                targetSlot = slot;
                kumi4Tap=true;
                targetCard = cardValues[targetSlot];
                moved=tryAutoMove(moved);
                if(moved)break;

            }
        }
        if(moved==false){

            Log.i("DoubleTapping()","13");
            if(isRedealEnabled){
                Log.i("DoubleTapping()","14");
                returnCardMoveAnim();
            }else{
                Log.i("DoubleTapping()","15");
                // length - 4 covers slots 0 to 133. firstIndex and targetSlot are cleared separately below
                // because they can hold a foundation index from 134 to 137.
                for (int i = 0; i < cardViews.length - 4; i++) {
                    cardViews[i].setImageResource(0);//カード表示の消去

                }

                if (firstIndex != 999) {
                    cardViews[firstIndex].setImageResource(0);

                }
                if (targetSlot != 999) {
                    cardViews[targetSlot].setImageResource(0);
                }
                cardViews[133].setImageResource(0);
                moveCount=0;
                wasteSelected=false;
                selectedCard=999;
                targetCard=999;
                firstIndex=999;
                targetSlot=999;
                refreshLayers();
            }

        }
    }

    int tableauLeft1;
    int tableauLeft2;
    int tableauLeft3;
    int tableauLeft4;
    int tableauLeft5;
    int tableauLeft6;
    int tableauLeft7;
    int tableauTop1;
    int tableauTop2;
    int tableauTop3;
    int tableauTop4;
    int tableauTop5;
    int tableauTop6;
    int tableauTop7;
    int gameCount;
    ImageView dragCardView;
    ImageView dragShadowView;
    boolean dragging = false;
    boolean autoPlaying = false;
    List undoHistory = new ArrayList<>();
    List dragCards = new ArrayList<>();
    int cardOffset1 = 16;
    int cardOffset2 = 24;
    int cardOffset3 = 32;
    int cardOffset4 = 40;

    // Moves the rest card or the selected card onto foundation 1 when it fits
    public boolean autoKumi1() {
        // Every branch needs its tap flag and a selection (selectedCard not 999); without them the
        // method returns false and changes nothing.
        boolean moved = false;
        // Same four cases as tryAutoMoveSuitA for foundation 134, but each also needs kumi1Tap,
        // which onDoubleTap sets when it aims at this foundation. Each case attaches its own Kumi1
        // listener class.
        Log.i("autokumi1()", "autokumi1()");
        Log.d("autokumi1()", "RestFlag=" + wasteSelected);
        Log.d("autokumi1()", "Kumi1Tap=" + kumi1Tap);
        Log.d("autokumi1()", "Select1=" + selectedCard);
        Log.d("autokumi1()", "Kumi1First=" + kumi1Started);
        Log.d("autokumi4()", "KumiCard1=" + kumiCard1);
        Log.d("autokumi1()", "RestOmoteCount=" + wasteIndex);
        if (wasteSelected && kumi1Tap && selectedCard != 999 && !kumi1Started && wasteIndex != 999
                && (deckOrder[wasteIndex] == kumiCard1 || deckOrder[wasteIndex] == kumiCard1 + 13 || deckOrder[wasteIndex] == kumiCard1 + 26 || deckOrder[wasteIndex] == kumiCard1 + 39)) {
            kumi1ATarget = firstIndex;
            kumi1AUnit = targetSlot;
            kumi1ASelect = selectedCard;
            busy = true;
            // fromBoard is set only in the two rest branches, never when a tableau card moves.
            fromBoard = true;
            // wasteSelected is cleared in every branch that moves, so a later call takes no rest branch
            // until wasteSelected is set again.
            wasteSelected = false;
            if (soundEnabled) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            // Show the next remaining rest card below the moved one
            if (wasteIndex != 0) {
                for (int i = wasteIndex - 1; i >= 0; i--) {
                    if (deckOrder[i] != 999) {
                        wasteView.setBackgroundResource(baseFaceDrawableIds[deckOrder[i]]);
                        break;
                    }
                    wasteView.setBackgroundResource(0);
                }
            } else {
                // wasteIndex 0 means nothing lies below the moving card, so the view is
                // cleared.
                wasteView.setBackgroundResource(0);
            }
            // Of the four cases here, only this first one draws the waste card on view 133 before
            // sliding it; the third case slides view 133 as it stands.
            cardViews[133].setBackgroundResource(baseFaceDrawableIds[deckOrder[wasteIndex]]);
            cardViews[134].bringToFront();
            cardViews[133].bringToFront();
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[134].getLeft() - cardViews[133].getLeft(), 0.0F,
                    cardViews[134].getTop() - cardViews[133].getTop());
            animation.setAnimationListener(new Kumi1RestFirstListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[133].startAnimation(animation);
            moved = true;
        } else if (!kumi1Started && kumi1Tap && selectedCard != 999 && firstIndex != 999
                && (cardValues[firstIndex] == kumiCard1 || cardValues[firstIndex] == kumiCard1 + 13 || cardValues[firstIndex] == kumiCard1 + 26 || cardValues[firstIndex] == kumiCard1 + 39)) {
            kumi1BTarget = firstIndex;
            kumi1BUnit = targetSlot;
            kumi1BSelect = selectedCard;
            busy = true;
            wasteSelected = false;
            if (soundEnabled) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            cardViews[134].bringToFront();
            cardViews[kumi1BTarget].bringToFront();
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[134].getLeft() - cardViews[kumi1BTarget].getLeft(), 0.0F,
                    cardViews[134].getTop() - cardViews[kumi1BTarget].getTop());
            animation.setAnimationListener(new Kumi1CardFirstListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[kumi1BTarget].startAnimation(animation);
            moved = true;
        } else if (wasteSelected && kumi1Started && selectedCard != 999 && kumi1Tap && wasteIndex != 999 && deckOrder[wasteIndex] == kumiCard1 && kumiCard1 < kumi1Base + 13) {
            kumi1CTarget = firstIndex;
            kumi1CUnit = targetSlot;
            kumi1CSelect = selectedCard;
            busy = true;
            fromBoard = true;
            wasteSelected = false;
            if (soundEnabled) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            if (wasteIndex != 0) {
                for (int i = wasteIndex - 1; i >= 0; i--) {
                    if (deckOrder[i] != 999) {
                        wasteView.setBackgroundResource(baseFaceDrawableIds[deckOrder[i]]);
                        break;
                    }
                    wasteView.setBackgroundResource(0);
                }
            } else {
                wasteView.setBackgroundResource(0);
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
        } else if (kumi1Started && firstIndex != 999 && kumi1Tap && selectedCard != 999 && cardValues[firstIndex] == kumiCard1 && kumiCard1 < kumi1Base + 13) {
            kumi1DTarget = firstIndex;
            kumi1DUnit = targetSlot;
            kumi1DSelect = selectedCard;
            busy = true;
            wasteSelected = false;
            if (soundEnabled) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            cardViews[134].bringToFront();
            cardViews[kumi1DTarget].bringToFront();
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[134].getLeft() - cardViews[kumi1DTarget].getLeft(), 0.0F,
                    cardViews[134].getTop() - cardViews[kumi1DTarget].getTop());
            animation.setAnimationListener(new Kumi1CardListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[kumi1DTarget].startAnimation(animation);
            moved = true;
        }
        return moved;
    }

    // Moves the rest card or the selected card onto foundation 2 when it fits
    public boolean autoKumi2() {
        // Foundation 135 version of autoKumi1, using kumiCard2, kumi2Base, kumi2Started and
        // kumi2Tap, with the Kumi2 listener classes.
        boolean moved = false;
        Log.i("autokumi2()", "autokumi2()");
        Log.d("autokumi2()", "RestFlag=" + wasteSelected);
        Log.d("autokumi2()", "Kumi2Tap=" + kumi2Tap);
        Log.d("autokumi2()", "Select1=" + selectedCard);
        Log.d("autokumi2()", "Kumi2First=" + kumi2Started);
        Log.d("autokumi4()", "KumiCard2=" + kumiCard2);
        Log.d("autokumi2()", "RestOmoteCount=" + wasteIndex);
        if (wasteSelected && selectedCard != 999 && !kumi2Started && kumi2Tap && wasteIndex != 999
                && (deckOrder[wasteIndex] == kumiCard2 || deckOrder[wasteIndex] == kumiCard2 + 13 || deckOrder[wasteIndex] == kumiCard2 + 26 || deckOrder[wasteIndex] == kumiCard2 + 39)) {
            kumi2ATarget = firstIndex;
            kumi2AUnit = targetSlot;
            kumi2ASelect = selectedCard;
            busy = true;
            wasteSelected = false;
            fromBoard = true;
            if (soundEnabled) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            if (wasteIndex != 0) {
                for (int i = wasteIndex - 1; i >= 0; i--) {
                    if (deckOrder[i] != 999) {
                        wasteView.setBackgroundResource(baseFaceDrawableIds[deckOrder[i]]);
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
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[135].getLeft() - cardViews[133].getLeft(), 0.0F,
                    cardViews[135].getTop() - cardViews[133].getTop());
            animation.setAnimationListener(new Kumi2RestFirstListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[133].startAnimation(animation);
            moved = true;
        } else if (!kumi2Started && selectedCard != 999 && firstIndex != 999 && kumi2Tap
                && (cardValues[firstIndex] == kumiCard2 || cardValues[firstIndex] == kumiCard2 + 13 || cardValues[firstIndex] == kumiCard2 + 26 || cardValues[firstIndex] == kumiCard2 + 39)) {
            kumi2BTarget = firstIndex;
            kumi2BUnit = targetSlot;
            kumi2BSelect = selectedCard;
            busy = true;
            wasteSelected = false;
            if (soundEnabled) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            cardViews[135].bringToFront();
            cardViews[kumi2BTarget].bringToFront();
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[135].getLeft() - cardViews[kumi2BTarget].getLeft(), 0.0F,
                    cardViews[135].getTop() - cardViews[kumi2BTarget].getTop());
            animation.setAnimationListener(new Kumi2CardFirstListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[kumi2BTarget].startAnimation(animation);
            moved = true;
        } else if (wasteSelected && kumi2Started && selectedCard != 999 && kumi2Tap && wasteIndex != 999 && deckOrder[wasteIndex] == kumiCard2 && kumiCard2 < kumi2Base + 13) {
            kumi2CTarget = firstIndex;
            kumi2CUnit = targetSlot;
            kumi2CSelect = selectedCard;
            busy = true;
            wasteSelected = false;
            fromBoard = true;
            if (soundEnabled) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            if (wasteIndex != 0) {
                for (int i = wasteIndex - 1; i >= 0; i--) {
                    if (deckOrder[i] != 999) {
                        wasteView.setBackgroundResource(baseFaceDrawableIds[deckOrder[i]]);
                        break;
                    }
                    wasteView.setBackgroundResource(0);
                }
            } else {
                wasteView.setBackgroundResource(0);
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
        } else if (kumi2Started && firstIndex != 999 && kumi2Tap && selectedCard != 999 && cardValues[firstIndex] == kumiCard2 && kumiCard2 < kumi2Base + 13) {
            kumi2DTarget = firstIndex;
            kumi2DUnit = targetSlot;
            kumi2DSelect = selectedCard;
            busy = true;
            wasteSelected = false;
            if (soundEnabled) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            cardViews[135].bringToFront();
            cardViews[kumi2DTarget].bringToFront();
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[135].getLeft() - cardViews[kumi2DTarget].getLeft(), 0.0F,
                    cardViews[135].getTop() - cardViews[kumi2DTarget].getTop());
            animation.setAnimationListener(new Kumi2CardListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[kumi2DTarget].startAnimation(animation);
            moved = true;
        }
        return moved;
    }

    // Moves the rest card or the selected card onto foundation 3 when it fits
    public boolean autoKumi3() {
        // Foundation 136 version of autoKumi1, using kumiCard3, kumi3Base, kumi3Started and
        // kumi3Tap, with the Kumi3 listener classes.
        boolean moved = false;
        Log.i("autokumi3()", "autokumi3()");
        Log.d("autokumi3()", "RestFlag=" + wasteSelected);
        Log.d("autokumi3()", "Kumi3Tap=" + kumi3Tap);
        Log.d("autokumi3()", "Select1=" + selectedCard);
        Log.d("autokumi3()", "Kumi3First=" + kumi3Started);
        Log.d("autokumi4()", "KumiCard3=" + kumiCard3);
        Log.d("autokumi3()", "RestOmoteCount=" + wasteIndex);
        if (wasteSelected && selectedCard != 999 && !kumi3Started && kumi3Tap && wasteIndex != 999
                && (deckOrder[wasteIndex] == kumiCard3 || deckOrder[wasteIndex] == kumiCard3 + 13 || deckOrder[wasteIndex] == kumiCard3 + 26 || deckOrder[wasteIndex] == kumiCard3 + 39)) {
            kumi3ATarget = firstIndex;
            kumi3AUnit = targetSlot;
            kumi3ASelect = selectedCard;
            busy = true;
            wasteSelected = false;
            fromBoard = true;
            if (soundEnabled) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            if (wasteIndex != 0) {
                for (int i = wasteIndex - 1; i >= 0; i--) {
                    if (deckOrder[i] != 999) {
                        wasteView.setBackgroundResource(baseFaceDrawableIds[deckOrder[i]]);
                        break;
                    }
                    wasteView.setBackgroundResource(0);
                }
            } else {
                wasteView.setBackgroundResource(0);
            }
            busy = true;
            cardViews[136].bringToFront();
            cardViews[133].bringToFront();
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[136].getLeft() - cardViews[133].getLeft(), 0.0F,
                    cardViews[136].getTop() - cardViews[133].getTop());
            animation.setAnimationListener(new Kumi3RestFirstListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[133].startAnimation(animation);
            moved = true;
        } else if (!kumi3Started && selectedCard != 999 && firstIndex != 999 && kumi3Tap
                && (cardValues[firstIndex] == kumiCard3 || cardValues[firstIndex] == kumiCard3 + 13 || cardValues[firstIndex] == kumiCard3 + 26 || cardValues[firstIndex] == kumiCard3 + 39)) {
            kumi3BTarget = firstIndex;
            kumi3BUnit = targetSlot;
            kumi3BSelect = selectedCard;
            wasteSelected = false;
            busy = true;
            if (soundEnabled) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            cardViews[136].bringToFront();
            cardViews[kumi3BTarget].bringToFront();
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[136].getLeft() - cardViews[kumi3BTarget].getLeft(), 0.0F,
                    cardViews[136].getTop() - cardViews[kumi3BTarget].getTop());
            animation.setAnimationListener(new Kumi3CardFirstListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[kumi3BTarget].startAnimation(animation);
            moved = true;
        } else if (wasteSelected && kumi3Started && selectedCard != 999 && kumi3Tap && wasteIndex != 999 && deckOrder[wasteIndex] == kumiCard3 && kumiCard3 < kumi3Base + 13) {
            kumi3CTarget = firstIndex;
            kumi3CUnit = targetSlot;
            kumi3CSelect = selectedCard;
            fromBoard = true;
            wasteSelected = false;
            busy = true;
            if (soundEnabled) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            if (wasteIndex != 0) {
                for (int i = wasteIndex - 1; i >= 0; i--) {
                    if (deckOrder[i] != 999) {
                        wasteView.setBackgroundResource(baseFaceDrawableIds[deckOrder[i]]);
                        break;
                    }
                    wasteView.setBackgroundResource(0);
                }
            } else {
                wasteView.setBackgroundResource(0);
            }
            busy = true;
            cardViews[136].bringToFront();
            cardViews[133].bringToFront();
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[136].getLeft() - cardViews[133].getLeft(), 0.0F,
                    cardViews[136].getTop() - cardViews[133].getTop());
            animation.setAnimationListener(new Kumi3RestListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[133].startAnimation(animation);
            moved = true;
        } else if (kumi3Started && firstIndex != 999 && kumi3Tap && selectedCard != 999 && cardValues[firstIndex] == kumiCard3 && kumiCard3 < kumi3Base + 13) {
            kumi3DTarget = firstIndex;
            kumi3DUnit = targetSlot;
            kumi3DSelect = selectedCard;
            busy = true;
            wasteSelected = false;
            if (soundEnabled) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            cardViews[136].bringToFront();
            cardViews[kumi3DTarget].bringToFront();
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[136].getLeft() - cardViews[kumi3DTarget].getLeft(), 0.0F,
                    cardViews[136].getTop() - cardViews[kumi3DTarget].getTop());
            animation.setAnimationListener(new Kumi3CardListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[kumi3DTarget].startAnimation(animation);
            moved = true;
        }
        return moved;
    }

    // Moves the rest card or the selected card onto foundation 4 when it fits
    public boolean autoKumi4() {
        // Foundation 137 version of autoKumi1, using kumiCard4, kumi4Base, kumi4Started and
        // kumi4Tap, with the Kumi4 listener classes.
        boolean moved = false;
        Log.i("autokumi4()", "autokumi4()");
        Log.d("autokumi4()", "RestFlag=" + wasteSelected);
        Log.d("autokumi4()", "Kumi4Tap=" + kumi4Tap);
        Log.d("autokumi4()", "Select1=" + selectedCard);
        Log.d("autokumi4()", "Kumi4First=" + kumi4Started);
        Log.d("autokumi4()", "KumiCard4=" + kumiCard4);
        Log.d("autokumi4()", "RestOmoteCount=" + wasteIndex);
        if (wasteSelected && selectedCard != 999 && !kumi4Started && kumi4Tap && wasteIndex != 999
                && (deckOrder[wasteIndex] == kumiCard4 || deckOrder[wasteIndex] == kumiCard4 + 13 || deckOrder[wasteIndex] == kumiCard4 + 26 || deckOrder[wasteIndex] == kumiCard4 + 39)) {
            kumi4ATarget = firstIndex;
            kumi4AUnit = targetSlot;
            kumi4ASelect = selectedCard;
            busy = true;
            wasteSelected = false;
            fromBoard = true;
            if (soundEnabled) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            if (wasteIndex != 0) {
                for (int i = wasteIndex - 1; i >= 0; i--) {
                    if (deckOrder[i] != 999) {
                        wasteView.setBackgroundResource(baseFaceDrawableIds[deckOrder[i]]);
                        break;
                    }
                    wasteView.setBackgroundResource(0);
                }
            } else {
                wasteView.setBackgroundResource(0);
            }
            busy = true;
            cardViews[137].bringToFront();
            cardViews[133].bringToFront();
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[137].getLeft() - cardViews[133].getLeft(), 0.0F,
                    cardViews[137].getTop() - cardViews[133].getTop());
            animation.setAnimationListener(new Kumi4RestFirstListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[133].startAnimation(animation);
            moved = true;
        } else if (!kumi4Started && selectedCard != 999 && kumi4Tap && firstIndex != 999
                && (cardValues[firstIndex] == kumiCard4 || cardValues[firstIndex] == kumiCard4 + 13 || cardValues[firstIndex] == kumiCard4 + 26 || cardValues[firstIndex] == kumiCard4 + 39)) {
            kumi4BTarget = firstIndex;
            kumi4BUnit = targetSlot;
            kumi4BSelect = selectedCard;
            busy = true;
            wasteSelected = false;
            if (soundEnabled) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            cardViews[137].bringToFront();
            cardViews[kumi4BTarget].bringToFront();
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[137].getLeft() - cardViews[kumi4BTarget].getLeft(), 0.0F,
                    cardViews[137].getTop() - cardViews[kumi4BTarget].getTop());
            animation.setAnimationListener(new Kumi4CardFirstListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[kumi4BTarget].startAnimation(animation);
            moved = true;
        } else if (wasteSelected && kumi4Started && selectedCard != 999 && kumi4Tap && wasteIndex != 999 && deckOrder[wasteIndex] == kumiCard4 && kumiCard4 < kumi4Base + 13) {
            kumi4CTarget = firstIndex;
            kumi4CUnit = targetSlot;
            kumi4CSelect = selectedCard;
            busy = true;
            fromBoard = true;
            wasteSelected = false;
            if (soundEnabled) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            if (wasteIndex != 0) {
                for (int i = wasteIndex - 1; i >= 0; i--) {
                    if (deckOrder[i] != 999) {
                        wasteView.setBackgroundResource(baseFaceDrawableIds[deckOrder[i]]);
                        break;
                    }
                    wasteView.setBackgroundResource(0);
                }
            } else {
                wasteView.setBackgroundResource(0);
            }
            busy = true;
            cardViews[137].bringToFront();
            cardViews[133].bringToFront();
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[137].getLeft() - cardViews[133].getLeft(), 0.0F,
                    cardViews[137].getTop() - cardViews[133].getTop());
            animation.setAnimationListener(new Kumi4RestListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[133].startAnimation(animation);
            moved = true;
        } else if (kumi4Started && firstIndex != 999 && kumi4Tap && selectedCard != 999 && cardValues[firstIndex] == kumiCard4 && kumiCard4 < kumi4Base + 13) {
            kumi4DTarget = firstIndex;
            kumi4DUnit = targetSlot;
            kumi4DSelect = selectedCard;
            busy = true;
            wasteSelected = false;
            if (soundEnabled) {
                moveStreamId = soundPool.play(moveSoundId, 0.6F, 0.6F, 0, 0, 1.0F);
            }
            cardViews[137].bringToFront();
            cardViews[kumi4DTarget].bringToFront();
            TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[137].getLeft() - cardViews[kumi4DTarget].getLeft(), 0.0F,
                    cardViews[137].getTop() - cardViews[kumi4DTarget].getTop());
            animation.setAnimationListener(new Kumi4CardListener(this));
            animation.setDuration(300L);
            animation.setFillAfter(true);
            cardViews[kumi4DTarget].startAnimation(animation);
            moved = true;
        }
        return moved;
    }

    // Tries each foundation in turn; resets the selection when no move was possible
    public void autoKumiAll() {
        // Because each autoKumi method also needs its own tap flag, a foundation can take the card
        // only after onDoubleTap has flagged it.
        boolean moved = autoKumi1();
        if (!moved) {
            moved = autoKumi2();
        }
        if (!moved) {
            moved = autoKumi3();
        }
        // autoKumi4 runs only when the first three found no move. The whole test is true only when
        // no foundation took a card and a tableau card is selected. When firstIndex is 999 the
        // selection is left as it is, though wasteSelected is still cleared below.
        if ((!moved ? !autoKumi4() : !moved) && firstIndex != 999) {
            Log.i("Reset", "1");
            reset();
            busy = false;
            refreshLayers();
            wasteSelected = false;
            moveCount = 0;
            kumi1Tap = false;
            kumi2Tap = false;
            kumi3Tap = false;
            kumi4Tap = false;
        }
        // wasteSelected is cleared whether or not a move happened.
        wasteSelected = false;
        int[] restCardsArray = deckOrder;
        // deckHasCards ends true if any slot is not 999. The false set inside the loop survives
        // only when every slot is 999.
        for (int card : restCardsArray) {
            if (card != 999) {
                deckHasCards = true;
                break;
            }
            deckHasCards = false;
        }
        if (!deckHasCards) {
            stockView.setBackgroundResource(0);
            drawPileView.setBackgroundResource(0);
        }
    }

    // Animates the rest card back onto the stock pile
    public void restToStock() {
        // Recycle animation: with busy set, view 133 slides over the stock for 300 ms and
        // RestToStockListener is attached. The waste dummy is cleared first, so the waste spot
        // looks empty.
        busy = true;
        wasteView.setBackgroundResource(0);
        TranslateAnimation animation = new TranslateAnimation(0.0F, stockView.getLeft() - cardViews[133].getLeft(), 0.0F,
                stockView.getTop() - cardViews[133].getTop());
        animation.setAnimationListener(new RestToStockListener(this));
        animation.setDuration(300L);
        animation.setFillAfter(true);
        cardViews[133].startAnimation(animation);
    }

    // Animates the top stock card over to the rest pile
    public void stockToRest() {
        // The stock view itself is the moving card: it keeps the back image and slides onto the
        // waste position, while drawPileView beneath shows whether another card is left.
        stockView.setBackgroundResource(com.cyrerel.klondike.R.drawable.ura);
        // The deckIndex < 24 guard keeps deckIndex + 1 inside the 25 slots of deckOrder: at 23
        // it reads slot 24. At 24 or more the next view shows ura without a check.
        if (deckIndex < 24 && deckOrder[deckIndex + 1] == 999) {
            drawPileView.setBackgroundResource(0);
        } else {
            drawPileView.setBackgroundResource(com.cyrerel.klondike.R.drawable.ura);
        }
        // busy is set before the slide starts; StockToRestListener finishes the move after 300
        // ms.
        busy = true;
        TranslateAnimation animation = new TranslateAnimation(0.0F, cardViews[133].getLeft() - stockView.getLeft(), 0.0F,
                cardViews[133].getTop() - stockView.getTop());
        animation.setAnimationListener(new StockToRestListener(this));
        animation.setDuration(300L);
        animation.setFillAfter(true);
        stockView.startAnimation(animation);
    }
}
