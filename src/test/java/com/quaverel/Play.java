/*
 * Plays a scripted game and records each screen. It starts the game, waits for two frames, and
 * saves the intro and then the settled start. It then runs each step of the taps property in
 * order, saving a PNG and printing the game's numbers after every step.
 */
package com.quaverel;

import android.graphics.Bitmap;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game in Robolectric and plays it: mvn -q test -Dtest=Play -Dtaps="730,500;back;restart".
 * Each step is a tap at x,y, a Back press or a restart; each screen is saved to target/play/NN.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    private int shot;

    @Test
    public void play() throws Exception {
        ActivityController<MyActivity> game = Host.start();
        // This allows up to 400 waits of 5 ms, so the intro shot is taken after at most about two
        // seconds even if no frame came.
        for (int i = 0; i < 400 && Host.GameSurface.frames < 2; i++)
            Thread.sleep(5);
        save(game.get(), "intro", true);
        show(game.get(), "start");
        // An unset property gives one empty step, which is skipped, so only the two opening
        // screens are saved.
        for (String step : System.getProperty("taps", "").split(";")) {
            step = step.trim();
            if (step.equals("back")) {
                game.get().onBackPressed();
                if (game.get().isFinishing()) {
                    System.out.println("back: the game has exited");
                    return;
                }
            } else if (step.equals("restart")) {
                game.pause().stop().destroy();
                game = Host.start();
            } else if (!step.isEmpty()) {
                String[] xy = step.split(",");
                Host.tap(game.get(), Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()));
            } else {
                continue;
            }
            show(game.get(), step);
        }
    }

    private void show(MyActivity a, String step) throws Exception {
        // A shot taken while the exit screen is up is not marked as still running, even when
        // settle fails.
        save(a, step, Host.settle(a) || a.chcewyjsc);
    }

    private void save(MyActivity a, String step, boolean settled) throws Exception {
        File dir = new File("target/play");
        dir.mkdirs();
        // Files are numbered in order from 00 across the whole run, restarts included.
        File png = new File(dir, String.format("%02d.png", shot++));
        try (FileOutputStream out = new FileOutputStream(png)) {
            Host.screen().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(String.format("%-10s CREDITS: %d  LINES: %d  BET: %d  WON: %d  FREE: %d%s  -> %s", step,
                a.kredyty, a.linie, a.stawka[a.zaklad], a.wygrana, a.freespiny, settled ? "" : "  (still running)", png));
    }
}
