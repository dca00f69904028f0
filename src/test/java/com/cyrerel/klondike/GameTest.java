/*
 * Gives JUnit tests a Robolectric MainActivity with a chosen deal and helpers that act on its
 * views. start saves the auto setting, launches, and then swaps in a Random that replays a built
 * card order. touch, tap, drag and click send events or clicks and then advance the main looper so
 * that queued work runs. Tests read the results straight from the activity's fields and views.
 */
package com.cyrerel.klondike;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import java.time.Duration;
import java.util.Random;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts MainActivity as a player finds it and acts on it through its views. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    /** A card is its suit's base plus its rank minus one: HEART + 4 is the five of hearts. */
    static final int SPADE = 0, HEART = 13, CLOVER = 26, DIAMOND = 39;
    ActivityController<MainActivity> controller;
    MainActivity a;

    @Before
    public void sounds() {
        // Robolectric's MediaPlayer needs to be told how long a sound lasts before it can play it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * Stores value under the key name in a preferences file also called name; commit writes it at
     * once, so a launch right after reads it.
     */
    static void pref(String name, boolean value) {
        RuntimeEnvironment.getApplication().getSharedPreferences(name, 0).edit().putBoolean(name, value).commit();
    }

    void launch() {
        // setup drives the activity through create, start and resume; calling launch again
        // replaces a with a fresh activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        a = controller.get();
    }

    /**
     * Starts a game whose deal puts faceUp[c] at the bottom of column c and deck first in the
     * stock; every other card follows in ascending order.
     */
    void start(boolean auto, int[] faceUp, int... deck) {
        pref("prefAuto", auto);
        launch();
        int[] order = new int[53];
        boolean[] used = new boolean[52];
        int p = 0;
        // s walks a 7 by 7 grid as row s / 7 and column s % 7, keeping the cells with column >=
        // row: 7 + 6 + ... + 1 = 28 positions. The diagonal, s % 8 == 0, takes faceUp; for
        // example, s = 8 is row 1, column 1, and gets faceUp[1]. -1 marks a card still to pick.
        for (int s = 0; s < 49; s++) {
            if (s % 7 >= s / 7) {
                order[p++] = s % 8 == 0 ? faceUp[s / 8] : -1;
            }
        }
        // Positions 28 to 51 take deck in order, padded with -1; order[52] stays 0.
        for (int i = 0; i < 24; i++) {
            order[28 + i] = i < deck.length ? deck[i] : -1;
        }
        for (int i = 0; i < 52; i++) {
            if (order[i] >= 0) {
                used[order[i]] = true;
            }
        }
        // Each -1 gets the smallest card not yet used, so the cards left free fill in ascending
        // order.
        for (int i = 0, next = 0; i < 52; i++) {
            if (order[i] < 0) {
                while (used[next]) {
                    next++;
                }
                used[next] = true;
                order[i] = next;
            }
        }
        a.random = new Random() {
            int i;

            @Override
            public int nextInt(int bound) {
                // Ignores bound and returns the next order entry, wrapping after 53 calls.
                return order[i++ % 53];
            }
        };
        idle();
    }

    void idle() {
        // Advances the main looper clock by two seconds, running everything queued for that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    float x(int slot) {
        // The centre of the slot's card, offset by boardLayout's position.
        return a.boardLayout.getLeft() + a.returnLeft[slot] + a.cardWidth / 2;
    }

    float y(int slot) {
        return a.boardLayout.getTop() + a.returnTop[slot] + 5;
    }

    void touch(int action, float x, float y) {
        // Every event carries time 0; a second of idling after each one lets queued moves
        // complete.
        a.rootLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    void drag(int from, int to) {
        touch(MotionEvent.ACTION_DOWN, x(from), y(from));
        touch(MotionEvent.ACTION_MOVE, (x(from) + x(to)) / 2, (y(from) + y(to)) / 2);
        touch(MotionEvent.ACTION_MOVE, x(to), y(to));
        touch(MotionEvent.ACTION_UP, x(to), y(to));
    }

    void tap(int slot) {
        touch(MotionEvent.ACTION_DOWN, x(slot), y(slot));
        touch(MotionEvent.ACTION_UP, x(slot), y(slot));
    }

    void click(android.view.View view) {
        view.performClick();
        idle();
    }

    /** Cards in cards[from] to cards[to - 1]. */
    static int count(int[] cards, int from, int to) {
        int n = 0;
        for (int i = from; i < to; i++) {
            // For example, {3, 999, 7} counted from 0 to 3 gives 2.
            n += cards[i] == 999 ? 0 : 1;
        }
        return n;
    }

    static int image(Drawable drawable) {
        // 0 for no drawable, otherwise the resource id it was created from.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    int face(int card) {
        return a.baseFaceDrawableIds[card];
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
