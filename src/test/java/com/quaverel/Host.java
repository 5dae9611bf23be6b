package com.quaverel;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part that Robolectric lacks: a SurfaceView whose surface can be drawn on, the music
 * that MediaPlayer plays, and a way to let the game's render thread run.
 */
public class Host {

    /** Once laid out, the view's holder hands the render thread a canvas over a bitmap of its size. */
    @Implements(SurfaceView.class)
    public static class GameSurface extends ShadowSurfaceView {
        static volatile int frames;
        static boolean hold;
        static Bitmap shown;
        private Bitmap drawn;
        private final Surface surface = new Surface() {
            @Override
            public boolean isValid() {
                // The surface is valid only once the view is laid out, so the render thread cannot
                // lock a zero-size canvas.
                return realView.getWidth() > 0;
            }
        };
        private final SurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }

            @Override
            public Canvas lockCanvas() {
                // The bitmap takes the size at the first lock; a later resize keeps it.
                if (drawn == null)
                    drawn = Bitmap.createBitmap(realView.getWidth(), realView.getHeight(), Bitmap.Config.ARGB_8888);
                return new Canvas(drawn);
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                // A copy, so that screen() returns a whole frame while the next one is drawn into
                // drawn.
                Bitmap copy = drawn.copy(Bitmap.Config.ARGB_8888, false);
                synchronized (GameSurface.class) {
                    shown = copy;
                    frames++;
                    GameSurface.class.notifyAll();
                    // A tap waits for the end of a frame, so that the next frame sees all of it.
                    while (hold) {
                        try {
                            GameSurface.class.wait();
                        } catch (InterruptedException e) {
                            // Interruption ends the hold, so the render thread can leave and join
                            // can return.
                            return;
                        }
                    }
                }
            }
        };

        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    static ActivityController<MyActivity> start() {
        // Without media info for this source, the shadow player cannot prepare the spin sound; the
        // duration is 2000 ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.quaverel/" + R.raw.spin),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        return Robolectric.buildActivity(MyActivity.class).setup();
    }

    /** Idles the main looper in short steps until done holds; false if it never does. */
    static boolean until(BooleanSupplier done) {
        // At most 4000 steps, about 20 s of real time; the sleep gives the render thread, which
        // runs in real time, time to draw.
        for (int i = 0; i < 4000; i++) {
            if (done.getAsBoolean())
                return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Lets the render thread draw n more frames. */
    static boolean frames(int n) {
        // Counts from the frames already drawn, so only frames drawn after this call satisfy it.
        int target = GameSurface.frames + n;
        return until(() -> GameSurface.frames >= target);
    }

    /** The game at rest: intro over, reels stopped, win counted in, free spins and overlays done. */
    static boolean settle(MyActivity a) {
        // Frames before the wait let a tap's effects reach the game; frames after it put the
        // resting state on screen.
        return frames(3) && until(() -> !a.logo && !a.leci && !a.dolicz && a.freespiny == 0 && !a.spin && !a.lines && !a.bet)
                && frames(3);
    }

    /** Puts the visible rows (top, middle, bottom; one digit a reel) on the stopped reels. */
    static void reels(MyActivity a, String... rows) {
        for (int y = 0; y < 3; y++)
            for (int x = 0; x < 5; x++)
                a.woknie[x][y] = rows[y].charAt(x) - '0';
    }

    /** Stops the render thread, as onPause does, without the rest of the lifecycle. */
    static void stop(MyActivity a) throws InterruptedException {
        a.zadupca = false;
        // Waits at most 5 s; the render thread may still be running when this returns.
        a.starter.join(5000);
    }

    /** A finger down at x,y, between two frames of the render thread. */
    static void tap(MyActivity a, int x, int y) {
        // The coordinates are relative to the content view, which fills the 960x540 screen.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        synchronized (GameSurface.class) {
            // Set before waiting, so the render thread parks after its next frame and the event
            // lands between two frames.
            GameSurface.hold = true;
            int frame = GameSurface.frames;
            try {
                // wait releases the lock; after 20 x 100 ms with no new frame, the tap is sent
                // anyway.
                for (int i = 0; i < 20 && GameSurface.frames == frame; i++)
                    GameSurface.class.wait(100);
            } catch (InterruptedException e) {
                // Keeps the interrupt for the caller, and the tap still goes out.
                Thread.currentThread().interrupt();
            }
            a.findViewById(android.R.id.content).dispatchTouchEvent(down);
            // Lets the parked render thread go on drawing.
            GameSurface.hold = false;
            GameSurface.class.notifyAll();
        }
        down.recycle();
    }

    static Bitmap screen() {
        synchronized (GameSurface.class) {
            return GameSurface.shown;
        }
    }
}
