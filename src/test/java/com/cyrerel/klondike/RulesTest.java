/*
 * Each test deals a fixed layout with start, plays it through drag, tap, click and touch, and then
 * reads the game's arrays. Tableau slots are numbered column + 7 × row, with 19 rows for each of
 * seven columns (0 to 132). The waste is at 133 and the four foundations are at 134 to 137. The
 * start cards land at 0, 8, 16 … 48, one for each column. kumiCard1 to kumiCard4 hold the next
 * value their foundation accepts, and 999 is what a slot with no card reads.
 */
package com.cyrerel.klondike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** The rules that the moves rest on, played through the views. */
public class RulesTest extends GameTest {

    @Test
    public void tableauTakesTheOtherColourOneRankLowerAndKingsOnEmptyColumns() {
        start(false, new int[] {HEART + 4, SPADE + 5, HEART + 5, DIAMOND + 5, SPADE + 12, CLOVER + 4, DIAMOND + 4},
                SPADE + 4);
        // Index 16 holds HEART+5, the same colour as HEART+4, so the drop is refused: slot 23
        // below it stays empty and the view goes back to its saved place.
        drag(0, 16);
        assertEquals(HEART + 4, a.cardValues[0]);
        assertEquals(999, a.cardValues[23]);
        assertEquals(a.returnLeft[0], a.cardViews[0].getLeft());
        assertEquals(a.returnTop[0], a.cardViews[0].getTop());
        // SPADE+5 sits at 8, which is column 1, row 1, so the accepted card lands one row down at
        // 1 + 7 × 2 = 15.
        drag(0, 8);
        assertEquals(HEART + 4, a.cardValues[15]);
        // Column 0 is empty now and only a king is let onto it, so CLOVER+4 is refused.
        drag(40, 0);
        assertEquals(999, a.cardValues[0]);
        drag(40, 16);
        assertEquals(CLOVER + 4, a.cardValues[23]);
        drag(32, 0);
        assertEquals(SPADE + 12, a.cardValues[0]);
        // DIAMOND+4 does not fit on the king now in column 0, so row 1 of that column, slot 7,
        // stays empty.
        drag(48, 0);
        assertEquals(999, a.cardValues[7]);
        // The stock click puts SPADE+4 on the waste at 133. Tapping it and then DIAMOND+5 at 24
        // moves it to row 4 of column 3, which is 3 + 28 = 31.
        click(a.stockView);
        tap(133);
        tap(24);
        assertEquals(SPADE + 4, a.cardValues[31]);
    }

    @Test
    public void runsMoveAsAWhole() {
        start(false, new int[] {HEART + 11, SPADE + 12, HEART + 6, SPADE + 5, HEART + 4, CLOVER + 4, DIAMOND + 4});
        drag(32, 24);
        // SPADE+5 carries the HEART+4 dropped on it. They land at rows 3 and 4 of column 2 (23 and
        // 30) and leave 24 empty.
        drag(24, 16);
        assertEquals(SPADE + 5, a.cardValues[23]);
        assertEquals(HEART + 4, a.cardValues[30]);
        assertEquals(999, a.cardValues[24]);
        drag(0, 8);
        // The king goes to the empty column 0 with HEART+11 still on it, filling slots 0 and 7.
        drag(8, 0);
        assertEquals(SPADE + 12, a.cardValues[0]);
        assertEquals(HEART + 11, a.cardValues[7]);
        assertEquals(999, a.cardValues[8]);
    }

    @Test
    public void foundationsStartWithAnAceAndFollowTheSuit() {
        start(false, new int[] {HEART, HEART + 1, SPADE + 1, HEART + 2, CLOVER + 4, DIAMOND + 4, DIAMOND + 6});
        // HEART+1 is refused on an empty foundation, so its counter stays 0. The HEART ace and
        // then HEART+1 are let on, while SPADE+1 is refused because it does not follow the suit.
        drag(8, 134);
        assertEquals(0, a.kumiCard1);
        drag(0, 134);
        drag(16, 134);
        assertEquals(SPADE + 1, a.cardValues[16]);
        drag(8, 134);
        assertEquals(HEART + 2, a.kumiCard1);
        // The foundation view shows the card on top, HEART+1, not the next value its counter asks
        // for.
        assertEquals(face(HEART + 1), image(a.cardViews[134].getBackground()));
    }

    @Test
    public void tappingACardTwiceSendsItWhereItMayGo() {
        start(false, new int[] {HEART + 4, SPADE + 5, SPADE, HEART + 7, CLOVER + 4, DIAMOND + 4, DIAMOND + 6});
        // Two taps on the SPADE ace send it to a foundation, whose counter then asks for SPADE+1.
        tap(16);
        tap(16);
        assertEquals(SPADE + 1, a.kumiCard4);
        tap(0);
        tap(0);
        assertEquals(HEART + 4, a.cardValues[15]);
        tap(24);
        // After a single tap on 24, a touch at (1, 1) moves nothing.
        touch(android.view.MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(0, a.moveCount);
        assertEquals(HEART + 7, a.cardValues[24]);
    }

    @Test
    public void tappingTwiceWorksWhenAColumnFillsItsNineteenthRow() {
        int[] deck = {HEART + 11, CLOVER + 10, DIAMOND + 9, SPADE + 8, HEART + 7, CLOVER + 6, DIAMOND + 5, SPADE + 4,
            HEART + 3, CLOVER + 2, DIAMOND + 1, SPADE};
        start(false, new int[] {HEART + 4, SPADE + 5, HEART + 5, DIAMOND + 6, CLOVER + 4, DIAMOND + 4, SPADE + 12},
                deck);
        // Each round draws the next deck card and drops it under the column-6 run, which starts
        // with the king at 48 (row 6). Twelve cards fill rows 7 to 18, and the last lands at 6 + 7
        // × 18 = 132, the final tableau slot, next to the waste at 133.
        for (int i = 0; i < deck.length; i++) {
            click(a.stockView);
            tap(133);
            tap(48 + 7 * i);
        }
        assertEquals(SPADE, a.cardValues[132]);
        tap(0);
        tap(0);
        assertEquals(HEART + 4, a.cardValues[15]);
        // The two taps on 132 must treat it as a tableau card, not as the waste, and send the
        // SPADE ace home.
        tap(132);
        tap(132);
        assertEquals(SPADE + 1, a.kumiCard4);
        assertEquals(999, a.cardValues[132]);
    }

    @Test
    public void wasteAceGoesToTheOnlyEmptyFoundation() {
        start(false, new int[] {SPADE, CLOVER, DIAMOND, SPADE + 5, CLOVER + 4, DIAMOND + 4, DIAMOND + 6}, HEART);
        drag(0, 134);
        drag(8, 135);
        drag(16, 137);
        // With the first, second and fourth foundations started, two taps on the waste's HEART ace
        // can only use the third one.
        click(a.stockView);
        tap(133);
        tap(133);
        assertEquals(HEART + 1, a.kumiCard3);
    }

    @Test
    public void autoSendsTheWasteCardToItsStartedThirdFoundation() {
        start(false, new int[] {CLOVER, SPADE + 5, HEART + 6, SPADE + 12, CLOVER + 7, DIAMOND + 8, DIAMOND + 11},
                CLOVER + 1);
        drag(0, 136);
        // Only the third foundation is started. After the auto button is clicked, the stock click
        // brings CLOVER+1 to the waste, and it goes there with no tap.
        click(a.autoButton);
        click(a.stockView);
        assertEquals(CLOVER + 2, a.kumiCard3);
        assertFalse(a.busy);
    }

    @Test
    public void autoSendsThreeAcesHomeWithoutStalling() {
        start(true, new int[] {SPADE, HEART, CLOVER, SPADE + 12, CLOVER + 7, DIAMOND + 8, DIAMOND + 11});
        // Once idle() returns, the three aces must have left slots 0, 8 and 16, each of which then
        // reads 999, so the sum less 3 × 999 is 0.
        idle();
        assertFalse(a.busy);
        assertTrue(a.kumiCard3 > CLOVER);
        assertEquals(0, a.cardValues[0] + a.cardValues[8] + a.cardValues[16] - 3 * 999);
    }

    /**
     * Packs all that undo must restore into one array so that one comparison covers it: cardValues
     * in 0 to 137, 25 deck entries in 138 to 162, then deckIndex, wasteIndex and the counters.
     * Slots 167 and 168 are left as copyOf gives them.
     */
    int[] state() {
        int[] s = Arrays.copyOf(a.cardValues, 138 + 25 + 6);
        System.arraycopy(a.deckOrder, 0, s, 138, 25);
        s[163] = a.deckIndex;
        s[164] = a.wasteIndex;
        s[165] = a.kumiCard1;
        // Three counters share one slot. Each is at most 52, so two digits apiece keep them apart:
        // for example, 5, 0 and 14 pack to 140005.
        s[166] = a.kumiCard2 + 100 * a.kumiCard3 + 10000 * a.kumiCard4;
        return s;
    }

    @Test
    public void undoRestoresEveryKindOfMove() {
        start(false, new int[] {HEART + 4, SPADE + 5, HEART + 6, SPADE, CLOVER + 12, DIAMOND + 8, DIAMOND + 11},
                CLOVER + 3, SPADE + 1);
        List<int[]> before = new ArrayList<>();
        Runnable[] moves = {
            () -> drag(0, 8),
            () -> drag(8, 16),
            () -> click(a.stockView),
            () -> { tap(133); tap(30); },
            () -> drag(24, 134),
            () -> click(a.stockView),
            () -> { tap(133); tap(134); },
        };
        // before[m] holds the state just ahead of move m, which the undo loop below must bring
        // back.
        for (Runnable move : moves) {
            before.add(state());
            move.run();
        }
        // The loop draws until the stock is used up. One more click on the empty stock leaves
        // wasteIndex at 999, and a single undo must give back exactly the state before that click.
        while (a.deckOrder[a.deckIndex] != 999) {
            click(a.stockView);
        }
        int[] emptyStock = state();
        click(a.stockView);
        assertEquals(999, a.wasteIndex);
        click(a.undoButton);
        assertEquals(Arrays.toString(emptyStock), Arrays.toString(state()));
        // The listed moves click the stock twice, so undo steps back through the later draws until
        // deckIndex reads 2, as it did after those two.
        while (a.deckIndex > 2) {
            click(a.undoButton);
        }
        for (int m = moves.length - 1; m >= 0; m--) {
            click(a.undoButton);
            assertEquals("move " + m, Arrays.toString(before.get(m)), Arrays.toString(state()));
        }
    }

    @Test
    public void clearNeedsAllFourSuitsCompleteInAnyOrder() {
        launch();
        idle();
        // The four next-card counters, then 1 where the game is cleared.
        int[][] cases = {{13, 26, 39, 52, 1}, {52, 39, 26, 13, 1}, {26, 52, 13, 39, 1},
            {13, 13, 39, 52, 0}, {13, 26, 39, 51, 0}, {0, 26, 39, 52, 0}};
        for (int[] k : cases) {
            // cleared is reset for each case so that a true left by a winning case cannot make a
            // losing one pass. The losing cases have a repeated counter, a counter one short of
            // its suit, or a foundation never started.
            a.cleared = false;
            a.kumiCard1 = k[0];
            a.kumiCard2 = k[1];
            a.kumiCard3 = k[2];
            a.kumiCard4 = k[3];
            a.checkKumiClear();
            assertEquals(Arrays.toString(k), k[4] == 1, a.cleared);
        }
    }
}
