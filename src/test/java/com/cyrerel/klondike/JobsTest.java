/*
 * Drives MainActivity through each player action with the GameTest helpers and checks the
 * resulting fields, images, sounds, dialogs and saved settings. Most tests call start with a fixed
 * deal, so the card values they assert are known; the settings tests also relaunch to confirm that
 * preferences carry over to a new activity.
 */
package com.cyrerel.klondike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import com.google.android.gms.ads.AdView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** One test for each thing a player does. */
public class JobsTest extends GameTest {

    /**
     * Fresh launch with auto and sound saved off: dealt slots show a face when s % 8 == 0 and the
     * back otherwise, 28 cards sit in slots 0 to 132, 24 wait in deckOrder, the foundations are
     * empty, and the banner sits at the bottom.
     */
    @Test
    public void startDealsTheBoardWithTheSavedSettings() {
        pref("prefAuto", false);
        pref("prefSound", false);
        launch();
        idle();
        for (int s = 0; s < 133; s++) {
            if (a.cardValues[s] != 999) {
                int expected = s % 8 == 0 ? face(a.cardValues[s]) : R.drawable.ura;
                assertEquals("slot " + s, expected, image(a.cardViews[s].getBackground()));
            }
        }
        assertEquals(28, count(a.cardValues, 0, 133));
        assertEquals(24, count(a.deckOrder, 0, 25));
        assertEquals(0, a.kumiCard1 + a.kumiCard2 + a.kumiCard3 + a.kumiCard4);
        assertEquals(R.drawable.home, image(a.foundationView1.getBackground()));
        assertFalse(a.autoCollect);
        assertFalse(a.soundEnabled);
        assertEquals(R.drawable.autooff, image(a.autoButton.getDrawable()));
        assertEquals(R.drawable.soundoff, image(a.soundButton.getDrawable()));
        // Scans rootLayout's children; if there are several AdViews, the last one wins.
        AdView banner = null;
        for (int i = 0; i < a.rootLayout.getChildCount(); i++) {
            if (a.rootLayout.getChildAt(i) instanceof AdView) {
                banner = (AdView) a.rootLayout.getChildAt(i);
            }
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
    }

    /**
     * Three passes of 24 stock taps each turn the whole stock; a 25th tap empties the waste
     * (wasteIndex 999, deckIndex 0), and every pass must show the cards in the same order.
     */
    @Test
    public void stockTapsTurnCardsAndRecycleTheWaste() {
        start(false, new int[] {HEART + 4, SPADE + 5, HEART + 6, SPADE, CLOVER + 7, DIAMOND + 8, DIAMOND + 11});
        List<Integer> passes = new ArrayList<>();
        for (int pass = 0; pass < 3; pass++) {
            for (int i = 0; i < 24; i++) {
                click(a.stockView);
                passes.add(a.deckOrder[a.wasteIndex]);
                assertEquals(face(a.deckOrder[a.wasteIndex]), image(a.cardViews[133].getBackground()));
            }
            click(a.stockView);
            assertEquals(999, a.wasteIndex);
            assertEquals(0, a.deckIndex);
            assertNull(a.cardViews[133].getBackground());
        }
        assertEquals(passes.subList(0, 24), passes.subList(24, 48));
        assertEquals(passes.subList(0, 24), passes.subList(48, 72));
    }

    /**
     * Two chosen cards lead the stock. A first waste tap frames the card and sets moveCount to 1,
     * and a second sends the five of spades to slot 15. The two of clubs that follows has no place
     * on this board, so two taps leave it in the waste with the selection cleared.
     */
    @Test
    public void wasteTapsSelectAndSendTheCard() {
        start(false, new int[] {HEART + 4, HEART + 5, HEART + 6, SPADE, CLOVER + 7, DIAMOND + 8, DIAMOND + 11},
                SPADE + 4, CLOVER + 1);
        click(a.stockView);
        tap(133);
        assertEquals(R.drawable.waku, image(a.cardViews[133].getDrawable()));
        assertEquals(1, a.moveCount);
        tap(133);
        assertEquals(SPADE + 4, a.cardValues[15]);
        assertNull(a.cardViews[133].getAnimation());
        click(a.stockView);
        tap(133);
        tap(133);
        assertEquals(0, a.moveCount);
        assertEquals(999, a.firstIndex);
        assertNull(a.cardViews[133].getDrawable());
        assertEquals(CLOVER + 1, a.deckOrder[a.wasteIndex]);
    }

    @Test
    public void draggedCardLandsAndUncoversTheCardAbove() {
        start(false, new int[] {HEART + 4, SPADE + 5, HEART + 6, SPADE, CLOVER + 7, DIAMOND + 8, DIAMOND + 11});
        drag(16, 32);
        assertEquals(HEART + 6, a.cardValues[39]);
        assertEquals(999, a.cardValues[16]);
        assertEquals(face(HEART + 6), image(a.cardViews[39].getBackground()));
        assertEquals(face(a.cardValues[9]), image(a.cardViews[9].getBackground()));
        assertFalse(a.busy);
    }

    @Test
    public void autoMovesCardsToTheFoundationsOnlyWhileOn() {
        start(true, new int[] {HEART + 4, SPADE + 5, HEART + 6, SPADE + 12, CLOVER + 7, DIAMOND + 8, DIAMOND + 11},
                SPADE, HEART);
        click(a.stockView);
        assertEquals(SPADE + 1, a.kumiCard1);
        assertEquals(face(SPADE), image(a.cardViews[134].getBackground()));
        click(a.autoButton);
        click(a.stockView);
        assertEquals(0, a.kumiCard2);
        assertEquals(HEART, a.deckOrder[a.wasteIndex]);
    }

    /**
     * An undo before any move leaves undoCount at 1; after one drag, undo restores the dealt
     * cardValues and redraws slot 0, while slot 15 loses its background.
     */
    @Test
    public void undoTakesBackTheLastMove() {
        start(false, new int[] {HEART + 4, SPADE + 5, HEART + 6, SPADE, CLOVER + 7, DIAMOND + 8, DIAMOND + 11});
        int[] dealt = a.cardValues.clone();
        click(a.undoButton);
        assertEquals(1, a.undoCount);
        drag(0, 8);
        click(a.undoButton);
        assertEquals(Arrays.toString(dealt), Arrays.toString(a.cardValues));
        assertEquals(face(HEART + 4), image(a.cardViews[0].getBackground()));
        assertNull(a.cardViews[15].getBackground());
    }

    /**
     * Declining the new-game prompt keeps the move at slot 15; each accept must deal cards equal
     * to the first deal and reset undoCount to 1.
     */
    @Test
    public void newGameAsksThenDealsAgain() {
        start(false, new int[] {HEART + 4, SPADE + 5, HEART + 6, SPADE, CLOVER + 7, DIAMOND + 8, DIAMOND + 11});
        int[] dealt = a.cardValues.clone();
        drag(0, 8);
        click(a.newGameButton);
        assertEquals(a.getString(R.string.messnewgame), shadowOf(dialog()).getMessage());
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(HEART + 4, a.cardValues[15]);
        for (int game = 0; game < 2; game++) {
            click(a.newGameButton);
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(Arrays.toString(dealt), Arrays.toString(a.cardValues));
            assertEquals(1, a.undoCount);
            drag(0, 8);
        }
        // The second count shows the interstitial, whose closing deals at the third.
        assertEquals(4, a.adCount);
    }

    /**
     * After one click isLeftHanded is false, slot 137 takes the stock's old x, the stock and the
     * waste shift, and a relaunch keeps the new layout.
     */
    @Test
    public void leftRightMirrorsThePilesAndIsKeptForTheNextStart() {
        launch();
        idle();
        int stockLeft = a.stockView.getLeft();
        int wasteLeft = a.returnLeft[133];
        click(a.leftRightButton);
        assertFalse(a.isLeftHanded);
        assertEquals(stockLeft, a.returnLeft[137]);
        assertNotEquals(stockLeft, a.stockView.getLeft());
        assertNotEquals(wasteLeft, a.returnLeft[133]);
        assertEquals(a.returnLeft[133], a.cardViews[133].getLeft());
        assertEquals(R.drawable.right, image(a.leftRightButton.getDrawable()));
        int rightStock = a.stockView.getLeft();
        launch();
        idle();
        assertFalse(a.isLeftHanded);
        assertEquals(rightStock, a.stockView.getLeft());
    }

    /**
     * A first drag plays the tramp sound; with auto turned on and sound off, a second drag still
     * moves the five of hearts but plays nothing, and both settings survive a relaunch.
     */
    @Test
    public void autoAndSoundButtonsSwitchAndAreKept() {
        start(false, new int[] {HEART + 4, SPADE + 5, HEART + 6, SPADE + 1, CLOVER + 7, DIAMOND + 8, DIAMOND + 11});
        drag(0, 8);
        assertTrue(shadowOf(a.soundPool).wasResourcePlayed(R.raw.tramp));
        click(a.autoButton);
        click(a.soundButton);
        assertEquals(R.drawable.autoon, image(a.autoButton.getDrawable()));
        assertEquals(R.drawable.soundoff, image(a.soundButton.getDrawable()));
        shadowOf(a.soundPool).clearPlayed();
        drag(8, 16);
        assertEquals(HEART + 4, a.cardValues[30]);
        assertFalse(shadowOf(a.soundPool).wasResourcePlayed(R.raw.tramp));
        launch();
        idle();
        assertTrue(a.autoCollect);
        assertFalse(a.soundEnabled);
    }

    @Test
    public void backKeyAsksBeforeExit() {
        launch();
        idle();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(a.getString(R.string.exit), shadowOf(dialog()).getMessage());
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }

    /** Everything home but the king of diamonds, which the player sends home. */
    void lastCard() {
        // The counters and kumi4 fields below leave only the king of diamonds, dealt face up in
        // column 0; two taps on slot 0 select it and send it.
        start(false, new int[] {DIAMOND + 12, SPADE + 5, HEART + 6, SPADE, CLOVER + 7, DIAMOND + 8, DIAMOND + 11});
        a.kumiCard1 = 13;
        a.kumiCard2 = 26;
        a.kumiCard3 = 39;
        a.kumiCard4 = 51;
        a.kumi4Base = DIAMOND;
        a.kumi4Started = true;
        tap(0);
        tap(0);
    }

    /**
     * Sending the last card sets cleared, shows the clear image and starts clearSound, and the
     * dialog appears only after further idling. Positive deals a fresh game with empty
     * foundations; a second win answered negative finishes the activity.
     */
    @Test
    public void clearingTheGameShowsTheClearScreenThenItsDialog() {
        lastCard();
        assertTrue(a.cleared);
        assertEquals(R.drawable.clear, image(a.clearImageView.getDrawable()));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(a.clearSound).getState());
        idle();
        assertEquals(a.getString(R.string.clear), shadowOf(dialog()).getMessage());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(a.cleared);
        assertEquals(0, a.kumiCard4);
        assertEquals(28, count(a.cardValues, 0, 133));
        lastCard();
        idle();
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }

    /**
     * Pausing before the clear dialog appears means none is shown, and the activity can still stop
     * and be destroyed.
     */
    @Test
    public void pausingDropsThePendingClearDialog() {
        lastCard();
        controller.pause();
        idle();
        assertNull(dialog());
        controller.resume().stop().destroy();
        assertTrue(a.isDestroyed());
    }
}
