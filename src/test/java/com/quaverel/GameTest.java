/*
 * Drives the whole game through Robolectric, with play() starting MyActivity via Host and waiting
 * until it is at rest. tap() sends a touch between two render frames and waits again, and score()
 * sets the reels and calls podlicz while the game is paused. Assertions read the activity's fields
 * directly, the saved row through Zapis, and the log lines under the InterstitialAd and HeyzapLib
 * tags. Each test starts a fresh activity in game and a, and stop() ends its render thread
 * afterwards.
 */
package com.quaverel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioPlaybackConfiguration;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Looper;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Each job of the game, played through taps and Back presses at 960x540. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * These are tap coordinates on the 960x540 screen: BAR is the y of the button row, and the
     * others are x positions of its buttons.
     */
    static final int BAR = 500, SPIN = 730, BET = 556, LINES = 404, PAYTABLE = 234;
    ActivityController<MyActivity> game;
    MyActivity a;

    private MyActivity play() {
        game = Host.start();
        a = game.get();
        // Host.settle gives false when the game never comes to rest within its polling limit, so a
        // hang fails here instead of later.
        assertTrue(Host.settle(a));
        return a;
    }

    private void tap(int x, int y) {
        Host.tap(a, x, y);
        assertTrue(Host.settle(a));
    }

    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static void noNetwork() {
        Context c = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Puts the given rows on the stopped reels and scores them, as the end of a spin does. */
    private void score(String... rows) {
        // Pausing stops the render thread, so the reels cannot move while the rows are put in and
        // scored; resume starts it again.
        game.pause();
        Host.reels(a, rows);
        a.podlicz();
        game.resume();
    }

    @After
    public void stop() throws InterruptedException {
        Host.stop(a);
    }

    @Test
    public void startShowsTheNoticeOnceAndCreatesTheSavedRow() {
        play();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cookies", shadowOf(notice).getTitle());
        notice.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.isShowing());
        Zapis z = new Zapis(a).open();
        assertEquals(1, z.rozmiarWaznyJest());
        assertEquals(1000, z.getKredyty());
        assertEquals(1, z.getLinie());
        z.close();
        // After a full restart the latest dialog is still the first one, so the notice was not
        // shown a second time.
        game.pause().stop().destroy();
        play();
        assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void introEndsInTheGameAfterTheInterstitial() {
        play();
        assertFalse(a.logo);
        assertEquals(1, log("InterstitialAd").size());
        assertEquals(116, a.cellSize);
    }

    @Test
    public void introWithoutNetworkEndsAfterASecond() {
        noNetwork();
        long t = System.currentTimeMillis();
        play();
        // With no network no interstitial is logged, and the intro still takes at least 1000 ms.
        assertTrue(System.currentTimeMillis() - t >= 1000);
        assertTrue(log("InterstitialAd").isEmpty());
    }

    @Test
    public void spinTakesTheStakeStopsAndCountsTheWinIn() {
        play();
        int before = a.kredyty, spins = a.coktory;
        // Host.tap is used without settling, so the wait ends only once coktory has changed, the
        // reels have stopped and dolicz is over.
        Host.tap(a, SPIN, BAR);
        assertTrue(Host.until(() -> a.coktory != spins && !a.leci && !a.dolicz));
        for (int reel = 0; reel < 5; reel++)
            assertEquals(0, a.delta[reel]);
        // At the default one line and bet 1 the stake is 1: from 1000 credits, a win of 20 leaves
        // 1019.
        assertEquals(before - 1 + a.wygrana, a.kredyty);
    }

    @Test
    public void noSpinWhenCreditsDoNotCoverTheStake() {
        play();
        a.kredyty = 0;
        int spins = a.coktory;
        tap(SPIN, BAR);
        assertEquals(spins, a.coktory);
        assertEquals(0, a.kredyty);
    }

    @Test
    public void linesStepToNineAndWrap() {
        play();
        // Lines start at 1, so eight taps reach 9 and the ninth tap wraps back to 1.
        for (int lines = 2; lines <= 9; lines++) {
            tap(LINES, BAR);
            assertEquals(lines, a.linie);
        }
        tap(LINES, BAR);
        assertEquals(1, a.linie);
    }

    @Test
    public void betClimbsTheLadderAndWraps() {
        play();
        // Twelve taps walk the whole ladder of twelve stakes, recording each before its tap; the
        // twelfth tap wraps zaklad to 0.
        int[] seen = new int[12];
        for (int step = 0; step < 12; step++) {
            seen[step] = a.stawka[a.zaklad];
            tap(BET, BAR);
        }
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 10, 20, 50, 100, 200, 500, 1000}, seen);
        assertEquals(0, a.zaklad);
    }

    @Test
    public void linesAndBetWrapWhenCreditsRunShort() {
        play();
        // With 3 credits at bet 1, lines climb 1, 2, 3 and the next tap wraps to 1. With 1 line,
        // the bet climbs 1, 2, 3 and then wraps to index 0.
        a.kredyty = 3;
        tap(LINES, BAR);
        tap(LINES, BAR);
        assertEquals(3, a.linie);
        tap(LINES, BAR);
        assertEquals(1, a.linie);
        tap(BET, BAR);
        tap(BET, BAR);
        assertEquals(3, a.stawka[a.zaklad]);
        tap(BET, BAR);
        assertEquals(0, a.zaklad);
    }

    @Test
    public void paytableShowsTwoPagesThenCloses() {
        play();
        tap(PAYTABLE, BAR);
        assertTrue(a.paytab);
        assertEquals(1, a.ptc);
        tap(PAYTABLE, BAR);
        assertEquals(2, a.ptc);
        tap(PAYTABLE, BAR);
        assertFalse(a.paytab);
        assertEquals(0, a.ptc);
    }

    @Test
    public void threeScattersGiveAFreeSpinThatTakesNoCredits() {
        play();
        a.kredyty = 0;
        int spins = a.coktory;
        // Three 9s land on reels 1, 3 and 5. With kredyty at 0 the free spin still runs, as the
        // changed coktory shows.
        score("91111", "12913", "23429");
        assertTrue(Host.settle(a));
        assertTrue(a.coktory != spins);
        assertFalse(a.free);
        assertTrue(a.kredyty >= a.wygrana);
    }

    @Test
    public void refillOnlyUnder100AndOnlyAtTheRightEdge() {
        play();
        a.kredyty = 150;
        // At 150 credits a tap at the right edge changes nothing. At 50 the credits stay put over
        // five frames until that tap adds 1000.
        tap(900, 400);
        assertEquals(150, a.kredyty);
        tap(480, 330);
        a.kredyty = 50;
        assertTrue(Host.frames(5));
        assertEquals(50, a.kredyty);
        tap(900, 400);
        assertEquals(1050, a.kredyty);
    }

    @Test
    public void shareChecksTheWinInOncePerSpin() {
        play();
        // A middle row starting 111 pays 20 at one line and bet 1, and two share taps still log a
        // single check-in.
        score("23456", "11123", "34567");
        assertEquals(20, a.wygrana);
        tap(60, 510);
        tap(60, 510);
        List<String> checkins = log("HeyzapLib");
        assertEquals(1, checkins.size());
        assertTrue(checkins.get(0).contains("I`ve just hit 20 in") && checkins.get(0).endsWith("with bet 1"));
    }

    @Test
    public void pauseSavesAndTheNextStartRestores() {
        play();
        tap(LINES, BAR);
        a.kredyty = 777;
        SoundPool sounds = a.dup;
        game.pause();
        // Pausing releases the SoundPool, which is read through its private mState field.
        assertEquals(AudioPlaybackConfiguration.PLAYER_STATE_RELEASED, (int) ReflectionHelpers.getField(sounds, "mState"));
        int[] saved = a.pozycja.clone();
        // A change to pozycja while paused is undone by resume, which puts back the saved
        // positions; % 351 keeps the index within the 351-cell strip.
        a.pozycja[0] = (saved[0] + 1) % 351;
        game.resume();
        assertArrayEquals(saved, a.pozycja);
        assertTrue(Host.settle(a));
        game.pause().stop().destroy();
        play();
        assertEquals(777, a.kredyty);
        assertEquals(2, a.linie);
    }

    @Test
    public void backShowsTheExitScreenThenExits() {
        play();
        a.onBackPressed();
        assertTrue(a.chcewyjsc);
        // The first Back opens the exit screen and shows a second interstitial, but the game only
        // finishes on the next Back.
        assertTrue(Host.until(() -> a.bylareklamakoncowa && log("InterstitialAd").size() == 2));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void backWithoutNetworkExitsAtOnce() {
        play();
        noNetwork();
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
