package com.cyrerel.klondike;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The activity keeps the whole game state in its fields and acts as the click listener for the
 * views it registers.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    // ==================== カード配置 ====================
    static ViewGroup.MarginLayoutParams[] cardMargins = new ViewGroup.MarginLayoutParams[138];

    // ==================== レイアウト ====================
    ImageView overlayImage;
    ImageView backView;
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
    FrameLayout boardLayout;
    ImageView stockView;
    ImageView drawPileView;
    ImageView stackOmoteView;
    ImageView wasteView;
    ImageView foundationView1;
    ImageView foundationView2;
    ImageView foundationView3;
    ImageView foundationView4;

    // ==================== サウンド ====================
    MediaPlayer clearSound;
    SoundPool soundPool;
    int moveSoundId;
    int moveStreamId;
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
    protected InterstitialAd interstitialAd;
    protected AdRequest adRequest;
    RelativeLayout rootLayout;
    ImageView hintView;
    ImageView bottomBarImage;
    ImageView autoButton;
    ImageView cardCountView;
    int stateIndex = 0;
    boolean stateFlag1 = false;
    boolean stateFlag2 = false;
    /**
     * stateFlag3, stateFlag4 and stateFlag14 start true, and every other stateFlag starts false. A
     * reset that clears all flags to false would not restore this starting state.
     */
    boolean stateFlag3 = true;
    boolean stateFlag4 = true;
    int stepCount = 0;
    boolean stateFlag5 = false;
    boolean stateFlag6 = false;
    float touchCoord7 = 0.0F;
    float touchCoord8 = 0.0F;
    boolean stateFlag7 = false;
    boolean stateFlag8 = false;
    boolean stateFlag9 = false;

    // ==================== リスト系 ====================
    List columnOne = new ArrayList<>();
    /**
     * These lists are raw, so the compiler does not check what is added to them, and every read
     * returns Object, which callers have to cast.
     */
    List columnTwo = new ArrayList<>();
    List columnThree = new ArrayList<>();
    List columnFour = new ArrayList<>();
    List columnFive = new ArrayList<>();
    List columnSix = new ArrayList<>();
    List columnSeven = new ArrayList<>();
    List foundationCards1 = new ArrayList<>();
    List foundationCards2 = new ArrayList<>();
    List foundationCards3 = new ArrayList<>();
    List foundationCards4 = new ArrayList<>();
    List moveHistory = new ArrayList<>();
    List kumiCards = new ArrayList<>();
    List spareCards1 = new ArrayList<>();
    List spareCards2 = new ArrayList<>();

    // ==================== カウンタ（999 は未選択） ====================
    int counter1 = 0;
    int counter2 = 0;
    int counter3 = 0;
    int pendingIndex1 = 999;
    int pendingIndex2 = 999;
    int pendingIndex3 = 999;
    int pendingIndex4 = 999;
    boolean stateFlag10 = false;
    boolean stateFlag11 = false;
    boolean stateFlag12 = false;
    boolean stateFlag13 = false;
    int scoreValue1 = 0;
    int scoreValue2 = 0;
    int scoreValue3 = 0;
    int scoreValue4 = 0;
    int scoreValue5 = 0;
    int scoreValue6 = 0;
    int pendingIndex5 = 999;
    int pendingIndex6 = 999;
    int counter4 = 0;
    int counter5 = 0;
    int counter6 = 0;
    int counter7 = 0;
    int counter8 = 0;
    int counter9 = 0;
    /**
     * The row offsets grow in steps of 8, from 8 up to 48. Changing one without the others breaks
     * that even spacing.
     */
    int rowOffset1 = 8;
    int rowOffset2 = 16;
    int rowOffset3 = 24;
    int rowOffset4 = 32;
    int rowOffset5 = 40;
    int rowOffset6 = 48;

    // ==================== カード配列 ====================
    int[] cardValues = new int[138];
    /**
     * Every array of length 138 here, along with the static cardMargins, has the same size as
     * cardViewIds. Adding or removing a view id means resizing all of them together.
     */
    ImageView[] cardViews = new ImageView[138];
    int[] cardData1 = new int[138];
    int[] cardData2 = new int[138];
    int[] cardData3 = new int[138];
    int[] cardData4 = new int[138];
    int[] cardData5 = new int[138];
    int[] cardData6 = new int[138];
    int[] cardData7 = new int[138];
    int[] cardData8 = new int[138];

    // ==================== 山札・手札等 ====================
    int[] deckOrder = new int[25];
    int[] stackSlots = new int[25];
    int deckPosition = 0;
    /**
     * Like the pending indexes, 999 means nothing is selected. It is far outside the 0 to 137
     * range of the card arrays, so it cannot be mistaken for a real card.
     */
    int selectedCard = 999;
    int[] pileSlots = new int[14];
    int drawCount = 0;
    /**
     * The Random is created without a seed, so each new activity instance gets a different
     * sequence.
     */
    Random random = new Random();
    int moveCount = 0;
    int pendingSlot1 = 999;
    int pendingSlot2 = 999;
    int pendingSlot3 = 999;
    int pendingSlot4 = 999;
    boolean stateFlag14 = true;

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
     * This uses the same suit order as baseFaceDrawableIds (spade, heart, clover, diamond) with
     * ranks 1 to 13 inside each suit, so a face sits at suit * 13 + (rank - 1). For example,
     * heart1 is at 13, clover5 at 30 and diamond13 at 51. It starts with the same 52 ids but is a
     * separate array, so writing here leaves baseFaceDrawableIds unchanged.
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
     * Entries run across the seven columns before moving down a row, so ImageViewRowR_N sits at
     * index (N-1)*7 + (R-1). For example, Row3_2 is at 7 + 2 = 9 and Row7_19 is at 18*7 + 6 = 132.
     * After the 7 * 19 = 133 grid views, index 133 holds ImageViewStackOmote and 134 to 137 hold
     * ImageViewKumi1 to ImageViewKumi4.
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
    final Handler handler = new Handler();
    /**
     * Each task receives this while the field initializers are still running, so fields declared
     * further down have their default values at that point. Task constructors must not read
     * activity state.
     */
    final Runnable gameTask01 = new GameTask01(this);
    /**
     * Tasks 02, 23 and 24 are private and can only be posted from this class. The other tasks can
     * also be reached from elsewhere in the package.
     */
    private final Runnable gameTask02 = new GameTask02(this);
    final Runnable gameTask03 = new GameTask03(this);
    final Runnable gameTask04 = new GameTask04(this);
    int taskCounter1 = 0;
    final Runnable gameTask05 = new GameTask05(this);
    final Runnable gameTask06 = new GameTask06(this);
    int taskCounter2 = 0;
    final Runnable gameTask07 = new GameTask07(this);
    final Runnable gameTask08 = new GameTask08(this);
    final Runnable gameTask09 = new GameTask09(this);
    final Runnable gameTask10 = new GameTask10(this);
    final Runnable gameTask11 = new GameTask11(this);
    final Runnable gameTask12 = new GameTask12(this);
    final Runnable gameTask13 = new GameTask13(this);
    final Runnable gameTask14 = new GameTask14(this);
    final Runnable gameTask15 = new GameTask15(this);
    final Runnable gameTask16 = new GameTask16(this);
    final Runnable gameTask17 = new GameTask17(this);
    final Runnable gameTask18 = new GameTask18(this);
    final Runnable gameTask19 = new GameTask19(this);
    final Runnable gameTask20 = new GameTask20(this);
    final Runnable gameTask21 = new GameTask21(this);
    final Runnable gameTask22 = new GameTask22(this);
    private final Runnable gameTask23 = new GameTask23(this);
    private final Runnable gameTask24 = new GameTask24(this);
    boolean stateFlag15 = false;
    boolean stateFlag16 = false;
    boolean stateFlag17 = false;
    boolean stateFlag18 = false;
    boolean stateFlag19 = false;
    boolean stateFlag20 = false;
    final Runnable gameTask25 = new GameTask25(this);
    final Runnable gameTask26 = new GameTask26(this);
    int counter10 = 0;
    int counter11 = 0;
    final Runnable gameTask27 = new GameTask27(this);
    /**
     * Both rank arrays have 13 slots, the same as the number of ranks per suit in the face tables.
     */
    int[] rankValues1 = new int[13];
    int[] rankValues2 = new int[13];
    final Runnable gameTask28 = new GameTask28(this);
    final Runnable gameTask29 = new GameTask29(this);
    final Runnable gameTask30 = new GameTask30(this);
    final Runnable gameTask31 = new GameTask31(this);
    final Runnable gameTask32 = new GameTask32(this);
    final Runnable gameTask33 = new GameTask33(this);
    /**
     * These start at 99 rather than the 999 used for the other unset indexes, so any check on them
     * must compare against 99.
     */
    int lastIndex1 = 99;
    int lastIndex2 = 99;
    boolean stateFlag21 = false;
    boolean stateFlag22 = false;
    boolean stateFlag23 = false;
    boolean stateFlag24 = false;
}
