/*
 * Checks the scoring and the reel strip through the game's own methods, on a game started and then
 * paused so that its render thread leaves the reels alone. score() sets the active lines, clears
 * any free spins, puts the rows on the reels and returns wygrana from podlicz. middle() varies
 * only the middle row, with top and bottom rows that add nothing at one line. Unless a test
 * changes zaklad, the bet is 1.
 */
package com.quaverel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the jobs rest on, through the game's own methods on a paused game. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    MyActivity a;

    @Before
    public void pausedGame() {
        a = Host.start().pause().get();
    }

    /** Scores three rows (top, middle, bottom) with the given active lines at bet stawka[zaklad]. */
    private int score(int lines, String... rows) {
        a.linie = lines;
        // These are cleared so that free spins and the free flag from a previous call do not carry
        // into this one.
        a.freespiny = 0;
        a.free = false;
        Host.reels(a, rows);
        a.podlicz();
        return a.wygrana;
    }

    private int middle(String row) {
        return score(1, "23456", row, "34567");
    }

    @Test
    public void linesPayFromThreeInARowFromTheLeft() {
        assertEquals(20, middle("11123"));
        // Runs broken before the third reel, or shorter than three, pay nothing.
        assertEquals(0, middle("11213"));
        assertEquals(0, middle("21113"));
        assertEquals(0, middle("11234"));
        assertEquals(200, middle("44444"));
    }

    @Test
    public void symbolFivePaysFromTwo() {
        assertEquals(2, middle("55123"));
        assertEquals(20, middle("55512"));
    }

    @Test
    public void symbolGroupsHaveTheirOwnMultipliers() {
        assertEquals(50, middle("66612"));
        assertEquals(200, middle("77771"));
        assertEquals(100, middle("88812"));
        // zaklad 5 is the stake 10 on the ladder that GameTest walks.
        a.zaklad = 5;
        assertEquals(50000, middle("88888"));
    }

    @Test
    public void onlyTheActiveLinesArePaid() {
        assertEquals(0, score(1, "22234", "13579", "34567"));
        assertEquals(20, score(2, "22234", "13579", "34567"));
        // With 3 lines the top 11111 pays 200 and the bottom 66612 pays 50, while the middle 31111
        // pays nothing; 9 lines add one more 50.
        assertEquals(200 + 50, score(3, "11111", "31111", "66612"));
        assertEquals(200 + 50 + 50, score(9, "11111", "31111", "66612"));
    }

    @Test
    public void scattersPayAnywhereAndGiveFreeSpins() {
        assertEquals(0, score(1, "91234", "23456", "34569"));
        assertEquals(0, a.freespiny);
        // Three 9s anywhere pay 2 and give 1 free spin, and four pay 10 and give 3.
        assertEquals(2, score(1, "91234", "23956", "34569"));
        assertEquals(1, a.freespiny);
        assertTrue(a.free);
        assertEquals(10, score(1, "91234", "23956", "94569"));
        assertEquals(3, a.freespiny);
        assertEquals(2, score(1, "12345", "99912", "34567"));
        assertEquals(0, a.wyplata[0][0]);
    }

    @Test
    public void manyScattersAreClampedToFiveForThePay() {
        assertEquals(50, score(1, "99999", "99999", "99999"));
        assertEquals(50, a.freespiny);
        assertEquals(5, a.wyplata[9][0]);
        // Six scatters pay the same 50 as fifteen, though they give 7 free spins.
        assertEquals(50, score(1, "99912", "12399", "12349"));
        assertEquals(7, a.freespiny);
    }

    @Test
    public void stripHoldsSixCyclesOfSymbolsOneToNine() {
        a.zapiszbeben();
        int[] count = new int[10];
        for (int cell : a.beben)
            count[cell]++;
        assertEquals(351, a.beben.length);
        assertEquals(0, count[0]);
        assertEquals(54, count[1]);
        assertEquals(45, count[5]);
        assertEquals(9, count[9]);
        // Fixed slices pin the strip's order at its start, its end and around index 37.
        assertEquals("1,2,3,4,1,2,3,4,5,1", join(a.beben, 0, 10));
        assertEquals("8,9,1,1,1,2", join(a.beben, 37, 43));
        assertEquals("8,9,9,9", join(a.beben, 347, 351));
    }

    private static String join(int[] cells, int from, int to) {
        StringBuilder s = new StringBuilder();
        for (int i = from; i < to; i++)
            s.append(i > from ? "," : "").append(cells[i]);
        return s.toString();
    }

    @Test
    public void storeUpdatesAndReadsTheSavedRow() {
        Zapis z = new Zapis(a).open();
        // The started game already wrote its row, so this rewrites it and the count stays 1; 350
        // is the last index of the 351-cell strip.
        z.updateEntry(123, 1, 2, 3, 4, 350, 9);
        assertEquals(1, z.rozmiarWaznyJest());
        assertEquals(123, z.getKredyty());
        assertEquals(9, z.getLinie());
        assertEquals("1,2,3,4,350", z.getB1() + "," + z.getB2() + "," + z.getB3() + "," + z.getB4() + "," + z.getB5());
        z.close();
    }
}
