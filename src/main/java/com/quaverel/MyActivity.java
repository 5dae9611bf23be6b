/*
 * Runs a five-reel, three-row slot machine with up to nine paylines, drawn on a SurfaceView by its
 * own thread. The activity builds the pay tables, paylines and the 351-symbol reel strip in
 * onResume, restores credits, lines and reel positions through Zapis, and adds a Wyswietl view
 * whose constructor starts the render thread. onTouch only records where a finger went down; each
 * frame of Wyswietl.run reads that point, acts on the button it hits, animates the reels, scores
 * with podlicz and punkty, and counts winnings into the credits. The UI thread and the render
 * thread share all game state through plain fields, and onPause stops the loop and joins the
 * thread before the next onResume starts a new one. Interstitial ads and a check-in call are
 * driven from the same loop.
 */
package com.quaverel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.heyzap.sdk.HeyzapLib;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Random;

public class MyActivity extends Activity implements View.OnTouchListener
{
    /**
     * Spin sound: started at each spin, paused once the last reel's step count reaches zero, on
     * pause, and on a back press that exits at once; released in onDestroy.
     */
    MediaPlayer roll;
    Resources res;
    /**
     * Symbol images tg, og, bg, wg, rg, vg, gg, czg and yg are picked by cowyswietlaj for symbols
     * 1 to 9. bmp holds that pick for run to draw, and bm holds the last bitmap decoded by LI.
     */
    Bitmap tg,bm,pt1,pt2,czg,gg,yg,wg,vg,og,rg,bg,flara,rleft,rright,rtop,rbottom,rbotspin,bmp,rbotbet,rbotlines,rbotpay,rbotfad,hz,bpm;
    /**
     * hzrs is the full source area of the check-in badge image. hzrd, hzw and hzt are recomputed
     * each frame from the reel layout, and they also bound the tap area for the check-in.
     */
    Rect hzrs,hzrd;
    int hzw,hzt;
    private InterstitialAd interstitial;
    RelativeLayout okno;
    /**
     * Per-reel arrays indexed 0..4: pozycja is the strip index of the top visible cell (0..350),
     * suw the pixel offset into the current one-cell step, delta the cell steps left before the
     * reel stops, and kroki the pixels moved per frame. beben is the 351-symbol strip shared by
     * all reels, and stawka holds the twelve per-line bet values indexed by zaklad.
     */
    int[] pozycja, suw,delta,kroki,beben,stawka;
    int[][] woknie,mnoznik,wyplata;
    /**
     * uklad[line][reel] is {reel, row}: the cell that each of the nine paylines crosses on each
     * reel.
     */
    int[][][] uklad;
    /**
     * Number of finished onResume calls. Zero means the first resume, which picks a random window
     * instead of reading saved reel positions.
     */
    int ktoryraz;
    /**
     * treq is the elapsedRealtime of the last ad request. The intro and farewell paths send a new
     * request only after 15 s have passed since it.
     */
    long treq,curtime;
    Wyswietl ourSurfaceView;
    /**
     * Render thread of the current Wyswietl, replaced on every resume; onPause joins it.
     */
    Thread starter=null;
    /**
     * wyswietlinter turns false once an ad has loaded during the intro, which ends the intro on
     * the next frame. bylareklamakoncowa marks that a farewell ad has loaded or the first farewell
     * reload has happened, so a later back press can finish. chcewyjsc is set by the first such
     * back press and makes run draw the farewell screen.
     */
    boolean wyswietlinter = true;
    boolean bylareklamakoncowa = false;
    boolean chcewyjsc = false;
    /**
     * xlog is the x position of the intro sweep in pixels. ilestart and ilekon count the ad
     * reloads made during the intro and during the farewell screen; displayInterstitial checks
     * both.
     */
    int xlog,ilestart = 0;
    int ilekon = 0;
    /**
     * cellSize is the side of one symbol cell in pixels, with cells spaced cellSize + 6 apart. xs
     * and ys are the top-left corner of the reel grid. swieci and blyska are the pulsing alphas of
     * the refill and win flares, and ptc is the paytable page state, 0 to 3.
     */
    int cellSize, radius=0, swieci = 0,
            el,xs,ys,ptc=0,corstart,corend,blyska;
    private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    /**
     * czaz counts frames for whichever button highlight is showing. tdxd and tdyd hold the pending
     * tap, with -1 meaning none. dzwon counts the counting frames between coin sounds. wygrana is
     * the last spin's total win, przelew the part of it already added to credits, and freespiny
     * the free spins left.
     */
    int czaz = 0,tdxd = -1,dzwon = 0,tdyd = -1,wygrana = 0,przelew = 0,score=0,linijka=0,freespiny=0;
    /**
     * Button bounds in a 960 by 539 reference layout, scaled by cgw/960 and cgh/539 when tested:
     * spin is psp..ksp, paytable pex..kex, lines pli..kli and bet pbe..kbe. Spin and paytable
     * start at topwieksze, lines and bet at topmniejsze, each less half a cell. On a 1920 px wide
     * surface the spin button spans x 1330 to 1606.
     */
    int topwieksze=477,bot=513,topmniejsze=489,pex=165,kex=303,pli=350,kli=458,pbe=503,kbe=609,psp=665,ksp=803;
    /**
     * linie is the active payline count, 1..9; zaklad is the index into stawka, 0..11; kredyty is
     * the credit balance. totzak is recomputed every game frame as stawka[zaklad] * linie, the
     * cost of one spin.
     */
    int linie = 1,zaklad = 0,kredyty = 1000,x = 0,y=30,przewin = 0,totzak;
    /**
     * leci is true from a spin's start until the last reel stops and any win has been counted, and
     * onTouch drops taps while it holds. free marks the current spins as free; spin shows the
     * pressed spin bar; dolicz means a win is being counted into credits; doliczal keeps the win
     * flares on; policzone means the current result has been scored. paytab, lines and bet select
     * overlays, and zadupca keeps the render loop running.
     */
    boolean zapisane=false,leci=false,free=false,spin=false,exit=false,dolicz=false,doliczal=false,
            paytab=false,policzone=true,lines=false,bet=false,zadupca = true;
    Rect srclog, dstlog;
    Paint clr,bckg,bckgb;
    Bitmap rama,ramabet,ramaexit,ramalines,ramaspin,sgfx;
    /**
     * True during the intro sweep; while it holds, run draws the logo instead of the game.
     */
    Boolean logo = true;
    /**
     * Runs on the UI thread and only stores the finger-down point. The render thread reads it on
     * the next frame and resets it to -1 once a button uses it. While leci is set, new taps are
     * not recorded, so nothing is queued during a spin or while a win is counted. Returning true
     * keeps the gesture's later events coming to this listener.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (!leci) {
            switch (event.getAction()) {
                case (MotionEvent.ACTION_DOWN):
                    tdxd = (int) event.getX();
                    tdyd = (int) event.getY();
                    break;
            }
        }
        return true;
    }
    /**
     * Whether the current win has already been checked in. Each spin clears it, which allows one
     * check-in per win.
     */
    boolean posted=false;
    AudioManager mAudioManager;
    /**
     * Set when the intro sweep completes. While true, each frame of run tries to end the intro
     * through an ad or the no-network timeout.
     */
    Boolean czyczekac = false;
    SoundPool dup;
    /**
     * Keys 1..5 map to the IDs that SoundPool.load returns; filled in onResume.
     */
    HashMap mSPM;
    View taptap;
    /**
     * Runs once per activity instance, before the first onResume. Shows the consent dialog on the
     * first run, makes the window fullscreen and keeps the screen on, creates the spin sound,
     * starts the first interstitial load, and makes sure a saved record exists for onResume and
     * onPause to use.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences settings = getSharedPreferences("localPreferences", MODE_PRIVATE);
        // isFirstRun is cleared only by the dialog's button, so a dialog dismissed any other way
        // appears again at the next launch.
        if (settings.getBoolean("isFirstRun", true)) {
            new AlertDialog.Builder(this)
                    .setTitle("Cookies")
                    .setMessage("We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners. See details on http://www.google.com/intl/en/policies/privacy/partners/")
                    .setNeutralButton("Close message", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            settings.edit().putBoolean("isFirstRun", false).commit();
                        }
                    })
                    .show();
        }
        // Window features must be requested before content is set. setContentView runs later, in
        // onResume, so this order holds.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        roll = MediaPlayer.create(this, R.raw.spin);
        res = getResources();

        // Ads are used only from API 10 on; below that, interstitial stays null. Its later uses
        // sit behind this same version check, or behind chcewyjsc, which is set only under it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1)
        {
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(MY_AD_UNIT_ID);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
            // Start time of this request, used for the 15 s spacing between reloads in run.
            treq = SystemClock.elapsedRealtime();
            interstitial.loadAd(adRequest);
        }
        ktoryraz = 0;
        // woknie is allocated once per instance here, so the visible window survives pause and
        // resume.
        pozycja = new int[5];    woknie = new int[5][4];
        hzrs = new Rect(0,0,182,89);

        // The count from rozmiarWaznyJest decides what happens. A positive count loads credits and
        // lines from the stored record. Zero creates a record with 1000 credits, five zero reel
        // positions and one line, in the argument order that updateEntry uses.
        Zapis czybaza = new Zapis(this);
        czybaza.open();
        int testrozmiar = czybaza.rozmiarWaznyJest();
        if(testrozmiar > 0)
        {
            kredyty = czybaza.getKredyty();
            linie = czybaza.getLinie();
        }
        if(testrozmiar == 0)
            czybaza.createEntry(1000,0,0,0,0,0,1);
        czybaza.close();
    }

    /**
     * run calls this just before each check-in so that the library is loaded first.
     */
    public void hayzload()
    {
        HeyzapLib.load(this,false);
    }

    /**
     * Saves credits, reel positions and lines. Then it stops the render loop and waits for its
     * thread to end, so the next onResume can start a new surface view thread, and releases the
     * sounds that onResume loads again.
     */
    @Override
    protected void onPause()
    {
        final Zapis save = new Zapis(this);
        save.open();
        // Writes the same fields that onResume reads back on later resumes.
        save.updateEntry(kredyty, pozycja[0], pozycja[1], pozycja[2], pozycja[3], pozycja[4], linie);
        save.close();
        if(roll.isPlaying())
            roll.pause();
        // Clearing zadupca ends the while loop in Wyswietl.run after its current frame. join then
        // waits for that, so dup is not released while the render thread could still play a sound
        // with it.
        zadupca = false;
        synchronized(starter) {
            super.onPause();
            try {
                starter.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Released here and rebuilt in onResume.
        dup.release();
    }

    /**
     * roll is created once, in onCreate, so it is released once, here.
     */
    @Override
    protected void onDestroy()
    {
        finish();
        roll.release();
        super.onDestroy();
    }

    /**
     * Returns true when there is any active network, connected or not. The result chooses between
     * the ad paths and a direct exit or timeout.
     */
    private boolean czyjestsiecia()
    {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * Runs on the UI thread from the intro, back and farewell paths. Once the intro has made its
     * second ad request (ilestart 2), the intro ends even if no ad appears. After the farewell's
     * first reload (ilekon 1), a later back press may exit. The ad is shown only if it has loaded.
     */
    public void displayInterstitial()
    {
        if(ilestart == 2)
        {
            logo = false;
            czyczekac = false;
        }
        if(ilekon == 1)
            bylareklamakoncowa = true;
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Saves the game first. When ads are possible, exit takes two steps: the first press sets
     * chcewyjsc so run draws the farewell screen, and it requests or shows an ad. A later press
     * finishes once bylareklamakoncowa has been set by a loaded ad here, in run, or by
     * displayInterstitial. Without a network, or below API 10, it stops the spin sound and
     * finishes at once.
     */
    @Override
    public void onBackPressed() {
        final Zapis save = new Zapis(this);
        save.open();
        save.updateEntry(kredyty, pozycja[0], pozycja[1], pozycja[2], pozycja[3], pozycja[4], linie);
        save.close();
        Boolean czsies = czyjestsiecia();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1 && czsies) {
            // Tested before chcewyjsc is set below, so the first press never finishes.
            if(chcewyjsc && bylareklamakoncowa)
                finish();
            if(!chcewyjsc) {
                chcewyjsc = true;
                runOnUiThread(new Runnable() {
                    public void run() {
                        // A request is made here only when no ad is ready. displayInterstitial
                        // then shows the ad if it has already loaded.
                        if (!interstitial.isLoaded()){
                            treq = SystemClock.elapsedRealtime();
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                                    .build();
                            interstitial.loadAd(adRequest);
                        }
                        displayInterstitial();
                        if (interstitial.isLoaded()) {
                            bylareklamakoncowa = true;
                        }
                    }
                });
            }
        }
        else
        {
            if(roll.isPlaying())
                roll.pause();
            finish();
        }
    }

    /**
     * Starts a thread whose only work is to post to okno. On the UI thread the posted task draws
     * 0..99 and sets ileraz to 1 for values 11..99, which is 89 of the 100.
     */
    public void wybierz(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                okno.post(new Runnable() {
                    @Override
                    public void run() {
                        int zet = new Random().nextInt(100);
                        if (zet > 10) {
                            ileraz = 1;
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Rebuilds what onPause released and what the new frame loop needs: the sound pool, pay
     * tables, paylines, reel strip and a fresh Wyswietl, whose constructor starts the render
     * thread. On the first resume the window is random; later resumes read credits, lines and reel
     * positions back from Zapis. super.onResume runs last.
     */
    @Override
    protected void onResume() {
        // Cleared here, so the zapiszbeben check below always rebuilds the strip.
        zapisane=false;
        zadupca = true;
        mAudioManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // Up to 15 overlapping sounds on the music stream. The keys 1..5 are used by play() in the
        // render loop.
        dup = new SoundPool(15,AudioManager.STREAM_MUSIC,0);
        mSPM=new HashMap<Integer,Integer>();
        mSPM.put(1,dup.load(this, R.raw.tuk, 1));
        mSPM.put(2,dup.load(this, R.raw.reward, 1));
        mSPM.put(3,dup.load(this, R.raw.clunk, 1));
        mSPM.put(4,dup.load(this, R.raw.fresp, 1));
        mSPM.put(5,dup.load(this, R.raw.coin, 1));

        // Rows are the pairs matched along a line: 1 is two of a kind and 4 is five. Columns are
        // pay groups: 0 scatter, 1 symbols 1 to 4, 2 symbol 5, 3 symbols 6 and 7, 4 symbol 8. Five
        // of symbol 8 pays 5000 times the line bet. The scatter column is read at count - 1, so
        // three 9s read row 2 and pay 2.
        mnoznik = new int[5][5];
        mnoznik[0][0]=0;
        mnoznik[1][0]=0;
        mnoznik[2][0]=2;
        mnoznik[3][0]=10;
        mnoznik[4][0]=50;
        mnoznik[0][1]=0;
        mnoznik[1][1]=0;
        mnoznik[2][1]=20;
        mnoznik[3][1]=50;
        mnoznik[4][1]=200;
        mnoznik[0][2]=0;
        mnoznik[1][2]=2;
        mnoznik[2][2]=20;
        mnoznik[3][2]=50;
        mnoznik[4][2]=200;
        mnoznik[0][3]=0;
        mnoznik[1][3]=0;
        mnoznik[2][3]=50;
        mnoznik[3][3]=200;
        mnoznik[4][3]=500;
        mnoznik[0][4]=0;
        mnoznik[1][4]=0;
        mnoznik[2][4]=100;
        mnoznik[3][4]=1000;
        mnoznik[4][4]=5000;

        // Per-line bet steps. The bet button walks zaklad up this list and wraps to 0.
        stawka = new int[12];
        stawka[0]=1;
        stawka[1]=2;
        stawka[2]=3;
        stawka[3]=4;
        stawka[4]=5;
        stawka[5]=10;
        stawka[6]=20;
        stawka[7]=50;
        stawka[8]=100;
        stawka[9]=200;
        stawka[10]=500;
        stawka[11]=1000;

        // Nine paylines of five {reel, row} cells. wyplata has a tenth row for the scatter.
        uklad = new int[9][5][2];
        wyplata = new int[10][2];
        for(int wx=0;wx<=9;wx++)
        {
            wyplata[wx][0] = 0;
            wyplata[wx][1] = 0;
        }
        uklady();
        // 351 entries; every index into the strip wraps at 351.
        beben = new int[351];
        delta = new int[5];
        kroki = new int[5];
        suw = new int[5];
        if(!zapisane)
            zapiszbeben();
        // First resume of this instance: random stop positions.
        if(ktoryraz==0)
            wokno();
        // Later resumes restore what onPause saved.
        if(ktoryraz>0)
        {
            Zapis wczytaj = new Zapis(this);
            wczytaj.open();
            kredyty = wczytaj.getKredyty();
            linie = wczytaj.getLinie();
            pozycja[0]=wczytaj.getB1();
            pozycja[1]=wczytaj.getB2();
            pozycja[2]=wczytaj.getB3();
            pozycja[3]=wczytaj.getB4();
            pozycja[4]=wczytaj.getB5();
            wczytaj.close();
        }
        ktoryraz++;
        // A new layout and view on every resume; the previous view's thread was joined in onPause.
        setContentView(R.layout.activity_my);

        taptap = findViewById(R.id.banner_adview);
        okno = findViewById(R.id.glowne);

        // Constructing the view starts its render thread.
        ourSurfaceView = new Wyswietl(this);
        okno.addView(ourSurfaceView);
        // Touches anywhere in the container reach onTouch.
        okno.setOnTouchListener(this);
        super.onResume();
    }

    public void uklady(){
        uklad[0][0][0] = 0;
        uklad[0][0][1] = 1;
        uklad[0][1][0] = 1;
        uklad[0][1][1] = 1;
        uklad[0][2][0] = 2;
        uklad[0][2][1] = 1;
        uklad[0][3][0] = 3;
        uklad[0][3][1] = 1;
        uklad[0][4][0] = 4;
        uklad[0][4][1] = 1;

        uklad[1][0][0] = 0;
        uklad[1][0][1] = 0;
        uklad[1][1][0] = 1;
        uklad[1][1][1] = 0;
        uklad[1][2][0] = 2;
        uklad[1][2][1] = 0;
        uklad[1][3][0] = 3;
        uklad[1][3][1] = 0;
        uklad[1][4][0] = 4;
        uklad[1][4][1] = 0;

        uklad[2][0][0] = 0;
        uklad[2][0][1] = 2;
        uklad[2][1][0] = 1;
        uklad[2][1][1] = 2;
        uklad[2][2][0] = 2;
        uklad[2][2][1] = 2;
        uklad[2][3][0] = 3;
        uklad[2][3][1] = 2;
        uklad[2][4][0] = 4;
        uklad[2][4][1] = 2;


        uklad[3][0][0] = 0;
        uklad[3][0][1] = 0;
        uklad[3][1][0] = 1;
        uklad[3][1][1] = 1;
        uklad[3][2][0] = 2;
        uklad[3][2][1] = 2;
        uklad[3][3][0] = 3;
        uklad[3][3][1] = 1;
        uklad[3][4][0] = 4;
        uklad[3][4][1] = 0;

        uklad[4][0][0] = 0;
        uklad[4][0][1] = 2;
        uklad[4][1][0] = 1;
        uklad[4][1][1] = 1;
        uklad[4][2][0] = 2;
        uklad[4][2][1] = 0;
        uklad[4][3][0] = 3;
        uklad[4][3][1] = 1;
        uklad[4][4][0] = 4;
        uklad[4][4][1] = 2;

        uklad[5][0][0] = 0;
        uklad[5][0][1] = 1;
        uklad[5][1][0] = 1;
        uklad[5][1][1] = 2;
        uklad[5][2][0] = 2;
        uklad[5][2][1] = 2;
        uklad[5][3][0] = 3;
        uklad[5][3][1] = 2;
        uklad[5][4][0] = 4;
        uklad[5][4][1] = 1;

        uklad[6][0][0] = 0;
        uklad[6][0][1] = 1;
        uklad[6][1][0] = 1;
        uklad[6][1][1] = 0;
        uklad[6][2][0] = 2;
        uklad[6][2][1] = 0;
        uklad[6][3][0] = 3;
        uklad[6][3][1] = 0;
        uklad[6][4][0] = 4;
        uklad[6][4][1] = 1;

        uklad[7][0][0] = 0;
        uklad[7][0][1] = 0;
        uklad[7][1][0] = 1;
        uklad[7][1][1] = 0;
        uklad[7][2][0] = 2;
        uklad[7][2][1] = 1;
        uklad[7][3][0] = 3;
        uklad[7][3][1] = 2;
        uklad[7][4][0] = 4;
        uklad[7][4][1] = 2;

        uklad[8][0][0] = 0;
        uklad[8][0][1] = 2;
        uklad[8][1][0] = 1;
        uklad[8][1][1] = 2;
        uklad[8][2][0] = 2;
        uklad[8][2][1] = 1;
        uklad[8][3][0] = 3;
        uklad[8][3][1] = 0;
        uklad[8][4][0] = 4;
        uklad[8][4][1] = 0;
    }

    /**
     * Fills the strip with symbols 1 to 9 in six cycles. Each cycle starts with a single phase of
     * ascending runs, 1..4, 1..5 and so on up to 1..9 (39 cells). A tripled phase follows, in
     * which each symbol repeats three times, 1,1,1,2,2,2 and so on up to hamtrzy, which starts at
     * 4 and grows by one per cycle. The cycles take 51, 54, 57, 60, 63 and 66 cells, exactly 351.
     * Symbols 1 to 4 therefore appear 54 times each, 5 appears 45, 6 36, 7 27, 8 18, and 9 only 9
     * times.
     */
    public void zapiszbeben()
    {
        boolean teraztrzy = false;
        int jeden = 1;
        int hamjeden = 4;
        int trzy = 1;
        int hamtrzy = 4;
        for(int iter=0;iter<351;iter++){
            beben[iter]=jeden;
            // Single phase: when a run reaches its top, it restarts at 1 with a top one higher.
            // After the 1..9 run, the strip switches to the tripled phase, starting again at 1.
            if(teraztrzy==false && jeden==hamjeden)
            {
                jeden=0;
                hamjeden+=1;
                if(hamjeden==10)
                {
                    teraztrzy = true;
                    hamjeden=4;
                    trzy=0;
                    jeden=1;
                }
            }
            // This runs in the same pass as a reset above, so a jeden set to 0 becomes 1 here.
            if(!teraztrzy)
                jeden+=1;
            if(teraztrzy)
            {
                // trzy counts repeats, and every third write moves on to the next symbol. When the
                // symbol passes hamtrzy the cycle ends, and the next single phase begins at 1 with
                // hamjeden already reset to 4.
                if(trzy==3){jeden+=1;trzy=0;}
                trzy+=1;
                if(jeden>hamtrzy){hamtrzy+=1;jeden=1;teraztrzy=false;}
            }
        }
        // Marks the strip as built; onResume clears this first.
        zapisane=true;
    }

    /**
     * Clears every line row, the scatter row and the win total. Spins and lines or bet taps call
     * it so that old flares and counting do not carry over. podlicz leaves untouched a line that
     * starts with symbol 9 and has three or more, so that line keeps the zero set here.
     */
    public void kasujwygrana(){

        for(int tempx=0;tempx<10;tempx++)
        {
            wyplata[tempx][0]=0;
            wyplata[tempx][1]=0;
            wygrana=0;
        }
    }

    /**
     * Scores the visible window into wyplata, then calls punkty to turn it into wygrana and free
     * spins. For each payline, znalazlem counts equal neighbouring pairs starting from reel 0 and
     * stops at the first mismatch. With symbols 3,3,3,7,3 along the line it reaches 2 (three of a
     * kind), and the last 3 is ignored.
     */
    public void podlicz(){
        int znalazlem = 0;
        int ilegwiazdek = 0;
        for(int linia=0;linia<9;linia++)
        {
            for(int ele=0;ele<4;ele++)
            {
                // During the first three lines, the same loop counts the 9s in row linia across
                // all five reels, adding reel 4 when ele is 3. Each of the 15 cells is therefore
                // counted exactly once.
                if(linia<3)
                {
                    if(woknie[ele][linia]==9)
                    {
                        ilegwiazdek++;
                    }
                    if(ele==3)
                    {
                        if(woknie[4][linia] == 9)
                            ilegwiazdek++;
                    }
                }
                // ele == znalazlem holds only while every earlier pair matched, which limits the
                // count to the leftmost run.
                if(ele==znalazlem && woknie[uklad[linia][ele][0]][uklad[linia][ele][1]] == woknie[uklad[linia][ele+1][0]][uklad[linia][ele+1][1]])
                    znalazlem+=1;
            }
            // Symbols 1 to 8 pay from three of a kind, that is, znalazlem 2 or more.
            if(woknie[uklad[linia][0][0]][uklad[linia][0][1]] < 9 && woknie[uklad[linia][0][0]][uklad[linia][0][1]] > 0)
            {
                if(znalazlem > 1){
                    wyplata[linia][0] = znalazlem;
                    wyplata[linia][1] = woknie[uklad[linia][0][0]][uklad[linia][0][1]];
                }
            }
            // Fewer than three of a kind clears the line, including any earlier result.
            if(znalazlem<=1)
            {
                wyplata[linia][0] = 0;
                wyplata[linia][1] = 0;
            }
            // Symbol 5 also pays for a pair. This runs after the clear above, so a pair of 5s is
            // kept.
            if(woknie[uklad[linia][0][0]][uklad[linia][0][1]] == 5)
            {
                if (znalazlem > 0){
                    wyplata[linia][0] = znalazlem;
                    wyplata[linia][1] = woknie[uklad[linia][0][0]][uklad[linia][0][1]];
                }
            }
            znalazlem=0;
        }
        // Three or more 9s anywhere in view make a scatter win.
        if(ilegwiazdek>2)
        {
            wyplata[9][0] = ilegwiazdek;
        }
        if(ilegwiazdek<=2)
            wyplata[9][0] = 0;
        // punkty adds to wygrana, so it is zeroed first.
        wygrana=0;
        punkty();
    }

    /**
     * Adds to wygrana the line wins for the first linie lines and the scatter win, each as the
     * per-line bet stawka[zaklad] times mnoznik, and awards free spins. Example: with bet 5 and
     * four of symbol 6 on an active line (pairs 3, group 3), it adds 5 * 200 = 1000.
     */
    public void punkty()
    {
        for(int linia=0;linia<linie;linia++)
        {
            if(wyplata[linia][0]>0) {
                // Pay group by symbol: 1 to 4 use column 1, 5 uses column 2, 6 and 7 use column 3,
                // and 8 uses column 4.
                if(wyplata[linia][1]==1|wyplata[linia][1]==2|wyplata[linia][1]==3|wyplata[linia][1]==4)
                    wygrana += stawka[zaklad]*mnoznik[wyplata[linia][0]][1];
                if(wyplata[linia][1]==5)
                    wygrana += stawka[zaklad]*mnoznik[wyplata[linia][0]][2];
                if(wyplata[linia][1]==6|wyplata[linia][1]==7)
                    wygrana += stawka[zaklad]*mnoznik[wyplata[linia][0]][3];
                if(wyplata[linia][1]==8)
                    wygrana += stawka[zaklad]*mnoznik[wyplata[linia][0]][4];
            }
        }
        if(wyplata[9][0]>0)
        {
            // Free spins by the number of 9s: 3 gives 1 and 4 gives 3, then two more per extra 9
            // up to 10, which gives 15; after that 20, 25, 30, 40, and 50 for 15.
            if(wyplata[9][0]>2)
            {
                if(wyplata[9][0] == 3)
                    freespiny+=1;
                if(wyplata[9][0] == 4)
                    freespiny+=3;
                if(wyplata[9][0] == 5)
                    freespiny+=5;
                if(wyplata[9][0] == 6)
                    freespiny+=7;
                if(wyplata[9][0] == 7)
                    freespiny+=9;
                if(wyplata[9][0] == 8)
                    freespiny+=11;
                if(wyplata[9][0] == 9)
                    freespiny+=13;
                if(wyplata[9][0] == 10)
                    freespiny+=15;
                if(wyplata[9][0] == 11)
                    freespiny+=20;
                if(wyplata[9][0] == 12)
                    freespiny+=25;
                if(wyplata[9][0] == 13)
                    freespiny+=30;
                if(wyplata[9][0] == 14)
                    freespiny+=40;
                if(wyplata[9][0] == 15)
                    freespiny+=50;
                // free stops the charge for spins. The spin condition in run starts spins without
                // a tap while freespiny is positive.
                free = true;
            }
            // The scatter pay caps at five 9s, so six or more pay like five. The capped count also
            // sizes the win flares in run.
            if(wyplata[9][0]>5)
                wyplata[9][0] = 5;
            // Three 9s at bet 10 add 10 * mnoznik[2][0] = 20.
            wygrana += stawka[zaklad] * mnoznik[wyplata[9][0] - 1][0];
        }
        policzone = true;
    }
    /**
     * ileraz is set by wybierz; coktory cycles 0..4, one step per spin.
     */
    int ileraz = 0,coktory=0;
    /**
     * Picks the image for the symbol at reel posx, row posy. The choice is left in bmp, which run
     * draws, so a value outside 1..9 leaves the previous image in place.
     */
    public Bitmap cowyswietlaj(int posx,int posy)
    {
        if(woknie[posx][posy]==1)bmp=tg;
        if(woknie[posx][posy]==2)bmp=og;
        if(woknie[posx][posy]==3)bmp=bg;
        if(woknie[posx][posy]==4)bmp=wg;
        if(woknie[posx][posy]==5)bmp=rg;
        if(woknie[posx][posy]==6)bmp=vg;
        if(woknie[posx][posy]==7)bmp=gg;
        if(woknie[posx][posy]==8)bmp=czg;
        if(woknie[posx][posy]==9)bmp=yg;
        return bmp;
    }

    /**
     * Sets how many one-cell steps each reel moves. Reel 0 takes 7 to 31, and each later reel
     * takes 2 to 9 more than the one before, so the reels stop left to right and reel 4, which run
     * watches for the end of the spin, stops last. kroki starts at one full cell per frame, and
     * run slows it near the end.
     */
    public void krec() {
        for(int licznik=0;licznik<5;licznik++)
        {
            Random losuj = new Random();
            if(licznik==0)
                delta[licznik] = losuj.nextInt(25) + 7;
            if(licznik>0)
                delta[licznik] = delta[licznik-1] + losuj.nextInt(8) + 2;
            kroki[licznik] = cellSize + 6;
        }
    }

    /**
     * Chooses a random start for each reel and fills woknie from the strip. Each reel starts at
     * 0..314 and is advanced 7 to 31 more, wrapping past 350: for example, 340 + 20 = 360 becomes
     * 9. Row 3 gets the cell above the window, which is beben[350] when the stop is 0.
     */
    public void wokno() {
        for(int pozy=0;pozy<5;pozy++)
        {
            int sstar = new Random().nextInt(315);
            pozycja[pozy] = sstar;
            suw[pozy]=0;
        }
        for(int licznik=0;licznik<5;licznik++)
        {
            Random losuj = new Random();
            int wynik = pozycja[licznik] + losuj.nextInt(25) + 7;
            if(wynik>350)
                wynik=wynik-351;
            pozycja[licznik] = wynik;
            woknie[licznik][0] = beben[wynik];
            if(wynik>0){
                woknie[licznik][1]=beben[wynik+1];
                woknie[licznik][2]=beben[wynik+2];
                woknie[licznik][3]=beben[wynik-1];
            }
            if(wynik==0)
                woknie[licznik][3]=beben[350];
        }
    }

    /**
     * Decodes every game image. The Wyswietl constructor calls this, so the images are decoded
     * again for each new view.
     */
    public void inicjuj()
    {
        hz = LI(R.raw.heyzap);
        tg = LI(R.raw.turquosehd);
        bg = LI(R.raw.blue2hd);
        rg = LI(R.raw.redhd);
        yg = LI(R.raw.yellowhd);
        gg = LI(R.raw.greenhd);
        wg = LI(R.raw.whitehd);
        vg = LI(R.raw.violethd);
        czg = LI(R.raw.blackhd);
        og = LI(R.raw.orangehd);
        flara = LI(R.raw.flash);
        rleft = LI(R.raw.ramleft);
        rright = LI(R.raw.ramright);
        rtop = LI(R.raw.ramtop);
        rbottom = LI(R.raw.rambottom);
        rbotspin = LI(R.raw.rambottomspin);
        rbotbet = LI(R.raw.rambottombet);
        rbotlines = LI(R.raw.rambottomlines);
        rbotpay = LI(R.raw.rambottompaytable);
        rbotfad = LI(R.raw.rambottomfaded);
        pt1 = LI(R.raw.paytable);
        pt2 = LI(R.raw.paytable2);
    }

    /**
     * Decodes one raw resource into a bitmap, which is also left in bm, and closes the stream.
     */
    public Bitmap LI(int resId) {
        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        bfOptions.inDither = false;     //Disable Dithering mode
        bfOptions.inPurgeable = true;   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
        bfOptions.inInputShareable = true;  //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
        // 32 KB scratch buffer for the decoder.
        bfOptions.inTempStorage = new byte[32 * 1024];
        InputStream stream = res.openRawResource(resId);
        if (stream != null) {
            bm = BitmapFactory.decodeStream(stream, null, bfOptions);
        }
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Game view. The constructor prepares paints and fonts and starts a thread running run, which
     * draws every frame and also applies taps, moves the reels, scores results and counts
     * winnings. The view keeps only drawing objects and the frame size; all game state lives in
     * the enclosing activity.
     */
    public class Wyswietl extends SurfaceView implements Runnable
    {
        SurfaceHolder trzymak;
        Canvas canvas;
        Paint l1,l2,l3,l4,l5,l6,l7,l8,l9,wysw,tlo,ln,obetnij,cien,led,paint,pasek;
        Paint swiec,paint1;
        Typeface font,font1;
        int cgw,cgh, krok = 0;
        Rect dol,gora,swieca;
        Paint rozb;
        Rect dtop,dleft,dright,dbot,dpt,pole,blyszczy,srcsides,srcbot,srcpt,srctop,srcram,src;

        /**
         * Paints l1 to l9 give each payline its colour, in line order, and ln draws the line
         * numbers. The thread starts last, after trzymak is set; run draws nothing until the
         * holder's surface is valid.
         */
        public Wyswietl(Context context)
        {
            super(context);
            bckg = new Paint();
            clr = new Paint();
            clr.setAlpha(255);
            bpm = LI(R.raw.quastor);
            bckg.setColor(Color.BLACK);
            bckgb = new Paint();
            bckgb.setColor(Color.BLACK);
            bckg.setAlpha(254);
            bckgb.setAlpha(100);
            srclog = new Rect(0,0,1077,674);
            xlog = 0;
            inicjuj();
            srcsides = new Rect(0,1,111,539);
            srctop = new Rect(0,1,731,31);
            srcbot = new Rect(0,0,731,87);
            srcpt = new Rect(0,0,733,417);
            swiec = new Paint();
            paint1 = new Paint();
            paint1.setColor(Color.BLACK);
            paint1.setAlpha(50);
            rozb = new Paint();
            rozb.setColor(Color.rgb(220,220,0));
            rozb.setAlpha(50);
            rozb.setStyle(Paint.Style.FILL_AND_STROKE);
            ln = new Paint();            l1 = new Paint();            l2 = new Paint();
            l3 = new Paint();            l4 = new Paint();            l5 = new Paint();
            l6 = new Paint();            l7 = new Paint();            l8 = new Paint();
            l9 = new Paint();
            l2.setColor(Color.rgb(0, 100, 0));
            l1.setColor(Color.rgb(100, 0, 0));
            l3.setColor(Color.rgb(0, 0, 180));
            l4.setColor(Color.rgb(100, 0, 100));
            l5.setColor(Color.rgb(180, 100, 0));
            l6.setColor(Color.rgb(180, 180, 0));
            l7.setColor(Color.rgb(0, 230, 0));
            l8.setColor(Color.rgb(230, 0, 0));
            l9.setColor(Color.rgb(0, 150, 250));
            // Both fonts are loaded from the app's assets.
            font = Typeface.createFromAsset(context.getAssets(), "Foncik.ttf");
            font1 = Typeface.createFromAsset(context.getAssets(), "Foncik1.ttf");
            ln.setColor(Color.BLACK);            ln.setTypeface(font);
            ln.setStrokeWidth(2);   ln.setStyle(Paint.Style.STROKE);
            l1.setStrokeWidth(2);   l1.setStyle(Paint.Style.FILL_AND_STROKE);
            l2.setStrokeWidth(2);   l2.setStyle(Paint.Style.FILL_AND_STROKE);
            l3.setStrokeWidth(2);   l3.setStyle(Paint.Style.FILL_AND_STROKE);
            l4.setStrokeWidth(2);   l4.setStyle(Paint.Style.FILL_AND_STROKE);
            l5.setStrokeWidth(2);   l5.setStyle(Paint.Style.FILL_AND_STROKE);
            l6.setStrokeWidth(2);   l6.setStyle(Paint.Style.FILL_AND_STROKE);
            l7.setStrokeWidth(2);   l7.setStyle(Paint.Style.FILL_AND_STROKE);
            l8.setStrokeWidth(2);   l8.setStyle(Paint.Style.FILL_AND_STROKE);
            l9.setStrokeWidth(2);   l9.setStyle(Paint.Style.FILL_AND_STROKE);
            wysw = new Paint();
            wysw.setColor(Color.rgb(255,200,100));
            wysw.setTypeface(font);
            cien = new Paint();
            cien.setColor(Color.DKGRAY);
            cien.setAlpha(1);
            tlo = new Paint();
            led = new Paint(); led.setColor(Color.BLACK);
            paint = new Paint();
            obetnij = new Paint();
            obetnij.setColor(Color.BLACK);
            pasek = new Paint();
            pasek.setColor(Color.rgb(230,230,230));
            pasek.setAlpha(100);
            paint.setColor(Color.YELLOW);
            paint.setAntiAlias(true);
            paint.setAlpha(255);
            src = new Rect(0,0,373,373);
            paint.setTypeface(font);
            paint.setTextSize(20);
            trzymak = getHolder();
            starter = new Thread(this);
            starter.start();
        }

        /**
         * Loops until onPause clears zadupca. Each pass with a valid surface locks a canvas, draws
         * either the intro or one game frame, adds the farewell screen when chcewyjsc is set, and
         * posts the canvas. It then drives ad requests and the end of the intro, and pauses 500 ms
         * before each automatic free spin. A game frame handles the pending tap first, then moves
         * and draws the reels, scores the spin once the last reel stops, counts any win into
         * credits, and draws the panels and highlights.
         */
        public void run(){ while(zadupca) {
                if (trzymak.getSurface().isValid()) {
                    canvas = trzymak.lockCanvas();
                    if(logo)
                    {
                        cgw = canvas.getWidth();
                        cgh = canvas.getHeight();
                        // The sweep starts at no less than 1700 px.
                        if(xlog < 1700) xlog = 1700;
                        dstlog = new Rect(0,0,cgw-1,cgh-1);
                        // The logo fades in as the sweep nears cgw*1763/1920 and is fully opaque
                        // past that point. On a 1920 px wide surface the point is 1763, and at
                        // xlog 1700 the alpha is (1561 - 116) * 255 / 1647 = 223.
                        if(xlog<=cgw*1763/1920) clr.setAlpha(((xlog*1763/1920-cgw*116/1920)*255)/(cgw*1647/1920));
                        if(xlog>cgw*1763/1920) clr.setAlpha(255);
                        canvas.drawBitmap(bpm, srclog, dstlog, clr);
                        // The near-black cover to the right of the sweep hides the part not yet
                        // revealed, and bckgb dims the revealed part.
                        canvas.drawRect(xlog+cgw/100,0,cgw-1,cgh-1,bckg);
                        canvas.drawRect(0,0,xlog,cgh-1,bckgb);
                        // Advances one hundredth of the width per frame, which is 19 px at 1920
                        // px.
                        xlog+=cgw/100;
                        // Past the reveal point, the dimming fades out over 300 px. At 1920 px,
                        // starting from 1700, xlog passes 2062 after 20 frames, and the intro then
                        // waits on czyczekac.
                        if(xlog>cgw*1763/1920 &&xlog<cgw*1763/1920+300) bckgb.setAlpha(100-((xlog-cgw*1763/1920)/3));
                        if(xlog>cgw*1763/1920+299) { bckgb.setAlpha(0);  czyczekac = true; }
                    }
                    if(!logo)
                    {
                        // Cost of one spin at the current bet and lines.
                        totzak = stawka[zaklad]*linie;
                        cgw = canvas.getWidth();
                        cgh = canvas.getHeight();
                        corstart = (cgw - ((cgh * 960) / 540))/2;
                        srcram = new Rect(-corstart,0,corstart+960,540);
                        dol = new Rect(0,0,cgw,cgh);
                        gora = new Rect(cgw / 2 + cellSize * 5 / 2+12, cgh * 41 / 48, cgw / 2 + cellSize * 7 / 2+12, cgh * 47 / 48);

                        // Cell size by aspect ratio in tenths. A ratio of 16 or more gives a third
                        // of two thirds of the height, less 4. A narrower ratio gives 9/48 of the
                        // height, and surfaces at most 320 px wide use a sixth. 1920x1080 gives
                        // ratio 17 and cellSize 236; 800x600 gives ratio 13 and cellSize 112.
                        if(cgw*10/cgh>=16)
                            cellSize = cgh *2/3 / 3 - 4;
                        if(cgw*10/cgh<16)
                            cellSize = (cgh*9/48);
                        if(cgw<=320)
                            cellSize = cgh / 6;

                        wysw.setTextSize(cellSize / 6);
                        ln.setTextSize(cellSize/5);
                        // The grid is centred: five cells plus 12 px on each side. For 1920x1080
                        // with cellSize 236, xs = 960 - 590 - 12 = 358 and ys = 64.
                        ys = cgh / 18+4; xs = cgw / 2 - cellSize * 5 / 2-12;
                        // The badge fills the left margin up to half a cell before the grid and
                        // keeps the 183:90 shape of its image. With xs 358 it is 240 px wide, and
                        // its top sits at 1080 - 118 = 962.
                        hzt = cgh - ((xs - cellSize / 2 * 1) * 90) / 183;     hzw = xs - cellSize / 2 * 1;
                        hzrd = new Rect(0, hzt, hzw, cgh);
                        // Frame pieces around the grid, each reaching half a cell outside it. dbot
                        // starts half a cell below the three rows, and dpt covers the grid area
                        // where the paytable is drawn.
                        dleft = new Rect(0, 0, xs - cellSize / 2 * 1, cgh);
                        dright = new Rect(cgw - xs + cellSize / 2 * 1, 0, cgw, cgh);
                        dtop = new Rect(xs - cellSize / 2 * 1, 0, cgw - xs + cellSize / 2 * 1, ys);
                        dbot = new Rect(xs - cellSize / 2 * 1, ys + ((cellSize + 6) * 3) + cellSize / 2, cgw - xs + cellSize / 2 * 1, cgh);
                        dpt = new Rect(xs - cellSize / 2 * 1, ys, cgw - xs + cellSize / 2 * 1, ys + ((cellSize + 6) * 3) + cellSize / 2);

                        // Background: each reel gets four nested translucent columns, so its
                        // centre is brighter than its edges.
                        if (paytab == false) {
                            canvas.drawRGB(0, 0, 0);
                            canvas.drawRect(xs + 2, 10, xs + cellSize + 3, cgh - 10, pasek);
                            canvas.drawRect(xs + 4, 10, xs + cellSize + 1, cgh - 10, pasek);
                            canvas.drawRect(xs + 6, 10, xs + cellSize - 1, cgh - 10, pasek);
                            canvas.drawRect(xs + 8, 10, xs + cellSize - 3, cgh - 10, pasek);
                            canvas.drawRect(xs + 2 + (cellSize + 6) * 1, 10, xs + cellSize + 3 + (cellSize + 6) * 1, cgh - 10, pasek);
                            canvas.drawRect(xs + 4 + (cellSize + 6) * 1, 10, xs + cellSize + 1 + (cellSize + 6) * 1, cgh - 10, pasek);
                            canvas.drawRect(xs + 6 + (cellSize + 6) * 1, 10, xs + cellSize - 1 + (cellSize + 6) * 1, cgh - 10, pasek);
                            canvas.drawRect(xs + 8 + (cellSize + 6) * 1, 10, xs + cellSize - 3 + (cellSize + 6) * 1, cgh - 10, pasek);
                            canvas.drawRect(xs + 2 + (cellSize + 6) * 2, 10, xs + cellSize + 3 + (cellSize + 6) * 2, cgh - 10, pasek);
                            canvas.drawRect(xs + 4 + (cellSize + 6) * 2, 10, xs + cellSize + 1 + (cellSize + 6) * 2, cgh - 10, pasek);
                            canvas.drawRect(xs + 6 + (cellSize + 6) * 2, 10, xs + cellSize - 1 + (cellSize + 6) * 2, cgh - 10, pasek);
                            canvas.drawRect(xs + 8 + (cellSize + 6) * 2, 10, xs + cellSize - 3 + (cellSize + 6) * 2, cgh - 10, pasek);
                            canvas.drawRect(xs + 2 + (cellSize + 6) * 3, 10, xs + cellSize + 3 + (cellSize + 6) * 3, cgh - 10, pasek);
                            canvas.drawRect(xs + 4 + (cellSize + 6) * 3, 10, xs + cellSize + 1 + (cellSize + 6) * 3, cgh - 10, pasek);
                            canvas.drawRect(xs + 6 + (cellSize + 6) * 3, 10, xs + cellSize - 1 + (cellSize + 6) * 3, cgh - 10, pasek);
                            canvas.drawRect(xs + 8 + (cellSize + 6) * 3, 10, xs + cellSize - 3 + (cellSize + 6) * 3, cgh - 10, pasek);
                            canvas.drawRect(xs + 2 + (cellSize + 6) * 4, 10, xs + cellSize + 3 + (cellSize + 6) * 4, cgh - 10, pasek);
                            canvas.drawRect(xs + 4 + (cellSize + 6) * 4, 10, xs + cellSize + 1 + (cellSize + 6) * 4, cgh - 10, pasek);
                            canvas.drawRect(xs + 6 + (cellSize + 6) * 4, 10, xs + cellSize - 1 + (cellSize + 6) * 4, cgh - 10, pasek);
                            canvas.drawRect(xs + 8 + (cellSize + 6) * 4, 10, xs + cellSize - 3 + (cellSize + 6) * 4, cgh - 10, pasek);
                            // Line number tags on both sides of the grid, at the rows where each
                            // line starts and ends, measured in 24ths of the cell pitch (row 0
                            // spans 0 to 24). Tags 8 and 9 sit at different heights on the two
                            // sides because those lines run top to bottom and bottom to top.
                            if(linie>=1)
                            {
                                canvas.drawRect(xs - cellSize / 3, ys + (cellSize + 6) * 33 / 24, xs-1, ys + (cellSize + 6) * 39 / 24, l1);
                                canvas.drawRect(xs + cellSize + 3 + (cellSize + 6) * 4 + 2, ys + (cellSize + 6) * 33 / 24, xs + cellSize + 3 + (cellSize + 6) * 4 + cellSize / 3 + 1, ys + (cellSize + 6) * 39 / 24, l1);
                                canvas.drawText("1", xs - cellSize / 6 - 3, ys + (cellSize + 6) * 39 / 24 - 5, ln);
                                canvas.drawText("1", xs + cellSize + 3 + (cellSize + 6) * 4 + 1 + cellSize / 6 - 3, ys + (cellSize + 6) * 39 / 24 - 5, ln);
                            }
                            if(linie>=2)
                            {
                                canvas.drawRect(xs - cellSize / 3, ys + (cellSize + 6) * 1 / 24, xs-1, ys + (cellSize + 6) * 7 / 24, l2);
                                canvas.drawRect(xs + cellSize + 3 + (cellSize + 6) * 4 + 2, ys + (cellSize + 6) * 1 / 24, xs + cellSize + 3 + (cellSize + 6) * 4 + cellSize / 3 + 1, ys + (cellSize + 6) * 7 / 24, l2);
                                canvas.drawText("2", xs - cellSize / 6 - 3, ys + (cellSize + 6) * 7 / 24 - 5, ln);
                                canvas.drawText("2", xs + cellSize + 3 + (cellSize + 6) * 4 + 1 + cellSize / 6 - 3, ys + (cellSize + 6) * 7 / 24 - 5, ln);
                            }
                            if(linie>=3)
                            {
                                canvas.drawRect(xs - cellSize / 3, ys + (cellSize + 6) * 65 / 24, xs-1, ys + (cellSize + 6) * 71 / 24, l3);
                                canvas.drawRect(xs + cellSize + 3 + (cellSize + 6) * 4 + 2, ys + (cellSize + 6) * 65 / 24, xs + cellSize + 3 + (cellSize + 6) * 4 + cellSize / 3 + 1, ys + (cellSize + 6) * 71 / 24, l3);
                                canvas.drawText("3", xs - cellSize / 6 - 3, ys + (cellSize + 6) * 71 / 24 - 5, ln);
                                canvas.drawText("3", xs + cellSize + 3 + (cellSize + 6) * 4 + 1 + cellSize / 6 - 3, ys + (cellSize + 6) * 71 / 24 - 5, ln);
                            }
                            if(linie>=4)
                            {
                                canvas.drawRect(xs - cellSize / 3, ys + (cellSize + 6) * 9 / 24, xs-1, ys + (cellSize + 6) * 15 / 24, l4);
                                canvas.drawRect(xs + cellSize + 3 + (cellSize + 6) * 4 + 2, ys + (cellSize + 6) * 9 / 24, xs + cellSize + 3 + (cellSize + 6) * 4 + cellSize / 3 + 1, ys + (cellSize + 6) * 15 / 24, l4);
                                canvas.drawText("4", xs - cellSize / 6 - 3, ys + (cellSize + 6) * 15 / 24 - 5, ln);
                                canvas.drawText("4", xs + cellSize + 3 + (cellSize + 6) * 4 + 1 + cellSize / 6 - 3, ys + (cellSize + 6) * 15 / 24 - 5, ln);
                            }
                            if(linie>=5)
                            {
                                canvas.drawRect(xs - cellSize / 3, ys + (cellSize + 6) * 57 / 24, xs-1, ys + (cellSize + 6) * 63 / 24, l5);
                                canvas.drawRect(xs + cellSize + 3 + (cellSize + 6) * 4 + 2, ys + (cellSize + 6) * 57 / 24, xs + cellSize + 3 + (cellSize + 6) * 4 + cellSize / 3 + 1, ys + (cellSize + 6) * 63 / 24, l5);
                                canvas.drawText("5", xs - cellSize / 6 - 3, ys + (cellSize + 6) * 63 / 24 - 5, ln);
                                canvas.drawText("5", xs + cellSize + 3 + (cellSize + 6) * 4 + 1 + cellSize / 6 - 3, ys + (cellSize + 6) * 63 / 24 - 5, ln);
                            }
                            if(linie>=6)
                            {
                                canvas.drawRect(xs - cellSize / 3, ys + (cellSize + 6) * 25 / 24, xs-1, ys + (cellSize + 6) * 31 / 24, l6);
                                canvas.drawRect(xs + cellSize + 3 + (cellSize + 6) * 4 + 2, ys + (cellSize + 6) * 25 / 24, xs + cellSize + 3 + (cellSize + 6) * 4 + cellSize / 3 + 1, ys + (cellSize + 6) * 31 / 24, l6);
                                canvas.drawText("6", xs - cellSize / 6 - 3, ys + (cellSize + 6) * 31 / 24 - 5, ln);
                                canvas.drawText("6", xs + cellSize + 3 + (cellSize + 6) * 4 + 1 + cellSize / 6 - 3, ys + (cellSize + 6) * 31 / 24 - 5, ln);
                            }
                            if(linie>=7)
                            {
                                canvas.drawRect(xs - cellSize / 3, ys + (cellSize + 6) * 41 / 24, xs-1, ys + (cellSize + 6) * 47 / 24, l7);
                                canvas.drawRect(xs + cellSize + 3 + (cellSize + 6) * 4 + 2, ys + (cellSize + 6) * 41 / 24, xs + cellSize + 3 + (cellSize + 6) * 4 + cellSize / 3 + 1, ys + (cellSize + 6) * 47 / 24, l7);
                                canvas.drawText("7", xs - cellSize / 6 - 3, ys + (cellSize + 6) * 47 / 24 - 5, ln);
                                canvas.drawText("7", xs + cellSize + 3 + (cellSize + 6) * 4 + 1 + cellSize / 6 - 3, ys + (cellSize + 6) * 47 / 24 - 5, ln);
                            }
                            if(linie>=8)
                            {
                                canvas.drawRect(xs - cellSize / 3, ys + (cellSize + 6) * 17 / 24, xs-1, ys + (cellSize + 6) * 23 / 24, l8);
                                canvas.drawRect(xs + cellSize + 3 + (cellSize + 6) * 4 + 2, ys + (cellSize + 6) * 49 / 24, xs + cellSize + 3 + (cellSize + 6) * 4 + cellSize / 3 + 1, ys + (cellSize + 6) * 55 / 24, l8);
                                canvas.drawText("8", xs - cellSize / 6 - 3, ys + (cellSize + 6) * 23 / 24 - 5, ln);
                                canvas.drawText("8", xs + cellSize + 3 + (cellSize + 6) * 4 + 1 + cellSize / 6 - 3, ys + (cellSize + 6) * 55 / 24 - 5, ln);
                            }
                            if(linie>=9)
                            {
                                canvas.drawRect(xs - cellSize / 3, ys + (cellSize + 6) * 49 / 24, xs-1, ys + (cellSize + 6) * 55 / 24, l9);
                                canvas.drawRect(xs + cellSize + 3 + (cellSize + 6) * 4 + 2, ys + (cellSize + 6) * 17 / 24, xs + cellSize + 3 + (cellSize + 6) * 4 + cellSize / 3 + 1, ys + (cellSize + 6) * 23 / 24, l9);
                                canvas.drawText("9", xs - cellSize / 6 - 3, ys + (cellSize + 6) * 55 / 24 - 5, ln);
                                canvas.drawText("9", xs + cellSize + 3 + (cellSize + 6) * 4 + 1 + cellSize / 6 - 3, ys + (cellSize + 6) * 23 / 24 - 5, ln);
                            }
                        }

                        // Check-in: a tap on the badge after a win, with the reels idle and no
                        // highlight showing, plays a click, loads the library, and checks in the
                        // win and the total bet once. posted blocks repeats until the next spin.
                        if (leci==false && lines==false && bet==false && tdxd>0 && tdxd<hzw && tdyd>hzt && tdyd<cgh && wygrana>0 && posted==false) {
                            dup.play(3, 1.0f, 1.0f, 1, 0, 1.0f);
                            hayzload();
                            HeyzapLib.checkin(MyActivity.this, "I`ve just hit "+wygrana+" in Love Days Slots! with bet "+totzak);
                            posted = true;
                        }
                        // Spin start. | binds tighter than &&, so this reads: paytable closed,
                        // reels idle, free spins pending or the spin button tapped with no
                        // highlight, and credits covering totzak or the spin being free. With
                        // freespiny above zero, a spin starts without any tap.
                        if ((paytab == false && (leci==false && ((freespiny>0)|(lines == false && bet == false && tdxd>cgw*psp/960 && tdxd<cgw*ksp/960 && tdyd>cgh*topwieksze/539-cellSize/2 && tdyd<cgh) )) && kredyty>=totzak|free==true)) {
                            coktory+=1;
                            if(coktory>4)
                                coktory = 0;
                            // A new spin allows a new check-in.
                            posted = false;
                            // leci makes onTouch ignore taps until the spin ends.
                            leci = true;
                            krec();
                            // Consumes the tap.
                            tdxd = -1;
                            tdyd = -1;
                            if(free==false)
                                dup.play(3, 1.0f, 1.0f, 1, 0, 1.0f);
                            roll.start();
                            if(free==false)
                                spin = true;
                            // free is tested before freespiny is lowered below, so the last free
                            // spin is not charged either. With freespiny at 1, nothing is
                            // deducted; freespiny drops to 0, free turns false, and the next spin
                            // costs totzak.
                            if(free==false)
                            kredyty -= totzak;
                            // Marks the result as unscored, so podlicz runs once when reel 4
                            // stops, and hides the win flares.
                            policzone = false;
                            doliczal = false;
                            // Old line results and wygrana are cleared before the reels move.
                            kasujwygrana();
                            if(free)
                                dup.play(4, 1.0f, 1.0f, 1, 0, 1.0f);
                            if(freespiny>0)
                            freespiny-=1;
                            if(freespiny==0)
                            free=false;
                        }
                        // Paytable: the first tap on its button opens page 1, the next shows page
                        // 2, and the third closes it. Because of the | paytab==true term, this
                        // block runs every frame while the paytable is open, redrawing the page;
                        // the idle and no-highlight tests only guard opening it.
                        if((leci==false && lines == false && bet == false && tdxd>cgw*pex/960 && tdxd<cgw*kex/960 && tdyd>cgh*topwieksze/539-cellSize/2 && tdyd<cgh)|paytab==true) {
                            // Tested before the ptc == 1 step, so one tap never advances two
                            // steps.
                            if(ptc==2 && tdxd>cgw*pex/960 && tdxd<cgw*kex/960 && tdyd>cgh*topwieksze/539-cellSize/2 && tdyd<cgh){
                                paytab = false;
                                ptc++;
                                dup.play(3, 1.0f, 1.0f, 1, 0, 1.0f);
                            }
                            if(ptc==1 && tdxd>cgw*pex/960 && tdxd<cgw*kex/960 && tdyd>cgh*topwieksze/539-cellSize/2 && tdyd<cgh) {
                                ptc++;
                                dup.play(3, 1.0f, 1.0f, 1, 0, 1.0f);
                            }
                            // The click plays only when opening; while the paytable is open, this
                            // just keeps paytab set.
                            if(ptc==0|paytab==true) {
                                if(paytab!=true)dup.play(3, 1.0f, 1.0f, 1, 0, 1.0f);
                                if(ptc == 0) ptc+=1;
                                paytab = true;
                            }
                            if (ptc<2)
                                canvas.drawBitmap(pt1, srcpt, dpt, tlo);
                            if (ptc==2)
                                canvas.drawBitmap(pt2, srcpt, dpt, tlo);
                            // After the close tap, ptc passes 3 and returns to 0, ready to open at
                            // page 1.
                            if(ptc==3) ptc = 0;
                            tdxd = -1; tdyd = -1;
                        }
                        // Lines button: adds a line if the next count is affordable at the current
                        // bet; otherwise, and from 9, it wraps to 1. With 40 credits, bet 10 and 4
                        // lines, 5 * 10 = 50 is over 40, so lines go back to 1.
                        if (paytab == false && lines == false && bet == false && tdxd>cgw*pli/960 && tdxd<cgw*kli/960 && tdyd>cgh*topmniejsze/539-cellSize/2 && tdyd<cgh) {
                            // Setting lines to true here also stops the increment below from
                            // running on the same tap.
                            if((linie == 9)|(linie + 1) * stawka[zaklad]>kredyty)
                            {
                                linie = 1;
                                lines=true;
                            }
                            if (paytab == false && lines == false && linie < 9 && (linie + 1) * stawka[zaklad] <= kredyty)
                                linie += 1;
                            // lines shows the payline preview for 8 frames.
                            lines=true;
                            tdxd = -1; tdyd = -1;
                            doliczal = false;
                            kasujwygrana();
                            dup.play(3, 1.0f, 1.0f, 1, 0, 1.0f);
                        }
                        // Bet button: moves to the next stake if linie times that stake is
                        // affordable, and otherwise wraps to the first stake; from the top stake
                        // it always wraps. With 9 lines and 100 credits, going from stake 5 to 10
                        // costs 90 and is taken. The next tap tests 20 * 9 = 180 and wraps.
                        if (paytab == false && bet == false && lines == false && tdxd>cgw*pbe/960 && tdxd<cgw*kbe/960 && tdyd>cgh*topmniejsze/539-cellSize/2 && tdyd<cgh) {
                            if(zaklad==11) {
                                zaklad = 0;
                                bet=true;
                            }
                            else{
                                // bet turns true here, so the wrap test below cannot also fire on
                                // this tap.
                                if(bet!=true && zaklad < 11 && linie * stawka[zaklad+1]<=kredyty){
                                    zaklad += 1;
                                    bet = true;
                                }
                                if(bet!=true && zaklad < 11 && linie * stawka[zaklad+1]>kredyty) {
                                    zaklad=0;
                                    bet = true;
                                }
                            }
                            bet = true;
                            tdxd = -1; tdyd = -1;
                            doliczal = false;
                            kasujwygrana();
                            dup.play(3, 1.0f, 1.0f, 1, 0, 1.0f);
                        }
                        // Refill: with fewer than 100 credits and the reels idle, a tap on the
                        // right-hand frame, below a point inside the third row, adds 1000.
                        if (paytab == false && bet == false && lines == false && leci==false && kredyty<100 && tdxd>cgw-xs+cellSize/2 && tdxd<cgw && tdyd>ys + (cellSize + 6) * 57 / 24 && tdyd<cgh) {
                            kredyty += 1000;
                            tdxd = -1;
                            tdyd = -1;
                            dup.play(5, 1.0f, 1.0f, 1, 0, 1.0f);
                        }
                        // Reel animation and drawing, skipped while the paytable covers the grid.
                        // dt is the vertical offset of the reel being drawn; it stays 0 for
                        // stopped reels and when nothing spins.
                        if (paytab == false) {
                            int dt = 0;
                            int ilestoi = 0;
                            x = 0;
                            while (x < 5) {
                                if (leci == true) {
                                    if (delta[x] == 0)
                                        dt = 0;
                                    if (delta[x] > 0) {
                                        // Slowdown over the last five cells, dividing the pitch by
                                        // 2, 3, 4 and 5. With cellSize 114 (pitch 120), a cell
                                        // takes 1 frame at full speed, 2 frames each at delta 5
                                        // and 4 (60 px steps), 3 at delta 3, 4 at delta 2 and 5 at
                                        // delta 1. Delta 4 keeps the half step set at 5.
                                        if (delta[x] == 5)
                                            kroki[x] = (cellSize + 6) / 2;
                                        if (delta[x] == 3)
                                            kroki[x] = (cellSize + 6) / 3;
                                        if (delta[x] == 2)
                                            kroki[x] = (cellSize + 6) / 4;
                                        if (delta[x] == 1)
                                            kroki[x] = (cellSize + 6) / 5;
                                        suw[x] = suw[x] + kroki[x];
                                        // One whole cell has passed. The window shifts down a row,
                                        // the cell above enters row 0, and pozycja steps back one
                                        // with wrap, so row 3 gets beben[pozycja - 1], or
                                        // beben[350] at 0.
                                        if (suw[x] >= cellSize + 6) {
                                            suw[x] = 0;
                                            delta[x] -= 1;
                                            woknie[x][2] = woknie[x][1];
                                            woknie[x][1] = woknie[x][0];
                                            woknie[x][0] = woknie[x][3];
                                            pozycja[x] -= 1;
                                            if (pozycja[x] < 0)
                                                pozycja[x] += 351;
                                            if (pozycja[x] > 2)
                                                woknie[x][3] = beben[pozycja[x] - 1];
                                            if (pozycja[x] == 0)
                                                woknie[x][3] = beben[350];
                                            if (pozycja[x] == 1)
                                                woknie[x][3] = beben[0];
                                            if (pozycja[x] == 2)
                                                woknie[x][3] = beben[1];
                                        }
                                        dt = suw[x];
                                        // A reel at zero stops moving; ilestoi counts the stopped
                                        // reels in this frame.
                                        if (delta[x] == 0) {
                                            kroki[x] = 0;
                                            ilestoi += 1;
                                        }
                                    }
                                    // The spin sound stops with the last reel.
                                    if (delta[4] <= 0 && roll.isPlaying())
                                        roll.pause();
                                }

                                // y = -1 draws row 3, the incoming cell, above the window. With
                                // dt, the four cells slide down together until the shift above
                                // snaps them back.
                                y = -1;
                                while (y < 3) {
                                    pole = new Rect(xs + x * (cellSize + 6) + 5 + 3, ys + y * (cellSize + 6) + 5 + dt, xs + x * (cellSize + 6) + cellSize - 4 + 1, ys + y * (cellSize + 6) + cellSize - 4 + dt);

                                    if (y >= 0) cowyswietlaj(x, y);
                                    if (y < 0) cowyswietlaj(x, 3);
                                    // cowyswietlaj leaves its pick in bmp.
                                    canvas.drawBitmap(bmp, src, pole, paint);

                                    y++;
                                }
                                // Reel 4 has stopped: score once, with policzone guarding against
                                // repeats across reels and frames. With no win the spin ends now;
                                // otherwise dolicz keeps leci set until counting finishes.
                                if (delta[4] == 0) {
                                    if (!policzone){ podlicz(); if(wygrana>0) dolicz = true; }
                                    if(wygrana == 0)
                                    {
                                        leci = false;
                                        policzone=true;
                                    }
                                }
                                x++;
                            }
                            // Edge shading: alpha-1 rectangles stacked over the top and bottom of
                            // the grid, each band shallower than the last, so the cells fade
                            // toward the edges. The outermost strip is covered nine times.
                            canvas.drawRect(xs, 0, xs + cellSize + 3 + (cellSize + 6) * 4, ys + (cellSize + 6) * 1 / 2, cien);
                            canvas.drawRect(xs, ys + (cellSize + 6) * 5 / 2, xs + cellSize + 3 + (cellSize + 6) * 4, cgh, cien);
                            canvas.drawRect(xs, 0, xs + cellSize + 3 + (cellSize + 6) * 4, ys + (cellSize + 6) * 1 / 3, cien);
                            canvas.drawRect(xs, ys + (cellSize + 6) * 8 / 3, xs + cellSize + 3 + (cellSize + 6) * 4, cgh, cien);
                            canvas.drawRect(xs, 0, xs + cellSize + 3 + (cellSize + 6) * 4, ys + (cellSize + 6) * 1 / 4, cien);
                            canvas.drawRect(xs, ys + (cellSize + 6) * 11 / 4, xs + cellSize + 3 + (cellSize + 6) * 4, cgh, cien);
                            canvas.drawRect(xs, 0, xs + cellSize + 3 + (cellSize + 6) * 4, ys + (cellSize + 6) * 1 / 5, cien);
                            canvas.drawRect(xs, ys + (cellSize + 6) * 14 / 5, xs + cellSize + 3 + (cellSize + 6) * 4, cgh, cien);
                            canvas.drawRect(xs, 0, xs + cellSize + 3 + (cellSize + 6) * 4, ys + (cellSize + 6) * 1 / 6, cien);
                            canvas.drawRect(xs, ys + (cellSize + 6) * 17 / 6, xs + cellSize + 3 + (cellSize + 6) * 4, cgh, cien);
                            canvas.drawRect(xs, 0, xs + cellSize + 3 + (cellSize + 6) * 4, ys + (cellSize + 6) * 1 / 7, cien);
                            canvas.drawRect(xs, ys + (cellSize + 6) * 20 / 7, xs + cellSize + 3 + (cellSize + 6) * 4, cgh, cien);
                            canvas.drawRect(xs, 0, xs + cellSize + 3 + (cellSize + 6) * 4, ys + (cellSize + 6) * 1 / 8, cien);
                            canvas.drawRect(xs, ys + (cellSize + 6) * 23 / 8, xs + cellSize + 3 + (cellSize + 6) * 4, cgh, cien);
                            canvas.drawRect(xs, 0, xs + cellSize + 3 + (cellSize + 6) * 4, ys + (cellSize + 6) * 1 / 9, cien);
                            canvas.drawRect(xs, ys + (cellSize + 6) * 26 / 9, xs + cellSize + 3 + (cellSize + 6) * 4, cgh, cien);
                            canvas.drawRect(xs, 0, xs + cellSize + 3 + (cellSize + 6) * 4, ys + (cellSize + 6) * 1 / 10, cien);
                            canvas.drawRect(xs, ys + (cellSize + 6) * 29 / 10, xs + cellSize + 3 + (cellSize + 6) * 4, cgh, cien);
                            // Black panel under the three rows, behind the text.
                            canvas.drawRect(0, ys + (cellSize + 6)*3, cgw, cgh, led);
                            // Counts the win into credits one stake per frame: a win of 100 at
                            // stake 5 takes 20 frames. Wins are stake times multipliers, and taps
                            // are ignored while leci holds, so przelew lands exactly on wygrana.
                            if (dolicz == true) {
                                doliczal = true;
                                canvas.drawText("WON: " + wygrana, cgw * pbe / 960 - cellSize / 3, ys + (cellSize + 6) * 3 + cellSize / 5, wysw);
                                if (przelew < wygrana) {
                                    przelew += stawka[zaklad];
                                    kredyty += stawka[zaklad];
                                    // Coin sound on the first counting frame and then every 50
                                    // frames.
                                    if (dzwon == 0)
                                        dup.play(2, 1.0f, 1.0f, 1, 0, 1.0f);
                                    dzwon += 1;
                                    if (dzwon > 49) dzwon = 0;
                                }
                                // Counting is done and the spin ends. doliczal keeps the flares
                                // shown until the next spin, lines tap or bet tap.
                                if (przelew >= wygrana) {
                                    dolicz = false;
                                    leci = false;
                                    dzwon = 0;
                                    przelew = 0;
                                    policzone=true;
                                }
                            }
                            // Credits, cost and settings, drawn on the same panel baseline as the
                            // win.
                            canvas.drawText("CREDITS: " + kredyty, cgw * pex / 960 - cellSize / 3, ys + (cellSize + 6) * 3 + cellSize / 5, wysw);
                            canvas.drawText("TOTAL: " + totzak, cgw * pex / 960 - cellSize / 3, ys + (cellSize + 6) * 3 + cellSize / 5 + cellSize / 5 + 2, wysw);
                            canvas.drawText("LINES: " + linie, cgw * pli / 960, ys + (cellSize + 6) * 3 + cellSize / 5 + cellSize / 5 + 2, wysw);
                            canvas.drawText("BET: " + stawka[zaklad], cgw * pbe / 960, ys + (cellSize + 6) * 3 + cellSize / 5 + cellSize / 5 + 2, wysw);
                            if(freespiny>0)
                            canvas.drawText("FREE:" + freespiny, cgw * psp / 960, ys + (cellSize + 6) * 3 + cellSize / 5 + cellSize / 5 + 2, wysw);
                            // The frame is drawn after the reels, so it covers cells sliding past
                            // the window edges.
                            canvas.drawBitmap(rleft, srcsides, dleft, tlo);
                            canvas.drawBitmap(rright, srcsides, dright, tlo);
                            canvas.drawBitmap(rtop, srctop, dtop, tlo);
                            canvas.drawBitmap(hz, hzrs, hzrd, tlo);
                        }
                        // The pressed spin bar shows for 4 frames after a charged spin; free spins
                        // do not set spin.
                        if(spin == false)
                            canvas.drawBitmap(rbottom, srcbot, dbot, tlo);

                        if (spin == true) {
                            canvas.drawBitmap(rbotspin, srcbot, dbot, tlo);
                            czaz+=1;
                            if(czaz==4)
                            {
                                spin=false;
                                czaz=0;
                            }
                        }
                        // Lines preview: the lines bar and all active paylines, drawn in the
                        // shapes listed in uklady, for 8 frames. It shares czaz with the spin and
                        // bet bars and waits until the result has been scored.
                        if (lines == true && bet == false && policzone == true) {
                            canvas.drawBitmap(rbotlines, srcbot, dbot, tlo);
                            if(linie >= 1)
                            canvas.drawLine(xs, ys + (cellSize + 6) * 9 / 6, xs + (cellSize + 6) * 5, ys + (cellSize + 6) * 9 / 6, l1);
                            if(linie >= 2)
                            canvas.drawLine(xs, ys + (cellSize + 6) * 1 / 6, xs + (cellSize + 6) * 5, ys + (cellSize + 6) * 1 / 6, l2);
                            if(linie >= 3)
                            canvas.drawLine(xs, ys + (cellSize + 6) * 17 / 6, xs + (cellSize + 6) * 5, ys + (cellSize + 6) * 17 / 6, l3);
                            if(linie >= 4) {
                                canvas.drawLine(xs, ys + (cellSize + 6) * 3 / 6, xs + (cellSize + 6) * 5 / 2, ys + (cellSize + 6) * 3, l4);
                                canvas.drawLine(xs + (cellSize + 6) * 5 / 2, ys + (cellSize + 6) * 3, xs + (cellSize + 6) * 5, ys + (cellSize + 6) * 3 / 6, l4);
                            }
                            if(linie >= 5) {
                                canvas.drawLine(xs, ys + (cellSize + 6) * 15 / 6, xs + (cellSize + 6) * 5 / 2, ys, l5);
                                canvas.drawLine(xs + (cellSize + 6) * 5 / 2, ys, xs + (cellSize + 6) * 5, ys + (cellSize + 6) * 15 / 6, l5);
                            }
                            if(linie >= 6) {
                                canvas.drawLine(xs, ys + (cellSize + 6) * 7 / 6, xs + (cellSize + 6) * 3 / 2, ys + (cellSize + 6) * 3 - (cellSize * 2 / 3), l6);
                                canvas.drawLine(xs + (cellSize + 6) * 3 / 2, ys + (cellSize + 6) * 3 - (cellSize * 2 / 3), xs + (cellSize + 6) * 7 / 2, ys + (cellSize + 6) * 3 - (cellSize * 2 / 3), l6);
                                canvas.drawLine(xs + (cellSize + 6) * 7 / 2, ys + (cellSize + 6) * 3 - (cellSize * 2 / 3), xs + (cellSize + 6) * 5, ys + (cellSize + 6) * 7 / 6, l6);
                            }
                            if(linie >= 7) {
                                canvas.drawLine(xs, ys + (cellSize + 6) * 11 / 6, xs + (cellSize + 6) * 3 / 2, ys + (cellSize * 2 / 3), l7);
                                canvas.drawLine(xs + (cellSize + 6) * 3 / 2, ys + (cellSize * 2 / 3), xs + (cellSize + 6) * 7 / 2, ys + (cellSize * 2 / 3), l7);
                                canvas.drawLine(xs + (cellSize + 6) * 7 / 2, ys + (cellSize * 2 / 3), xs + (cellSize + 6) * 5, ys + (cellSize + 6) * 11 / 6, l7);
                            }
                            if(linie >= 8) {
                                canvas.drawLine(xs, ys + (cellSize + 6) * 5 / 6, xs + (cellSize + 6) * 4 / 2, ys + (cellSize + 6) * 5 / 6, l8);
                                canvas.drawLine(xs + (cellSize + 6) * 4 / 2, ys + (cellSize + 6) * 5 / 6, xs + (cellSize + 6) * 6 / 2, ys + (cellSize + 6) * 13 / 6, l8);
                                canvas.drawLine(xs + (cellSize + 6) * 6 / 2, ys + (cellSize + 6) * 13 / 6, xs + (cellSize + 6) * 5, ys + (cellSize + 6) * 13 / 6, l8);
                            }
                            if(linie >= 9) {
                                canvas.drawLine(xs, ys + (cellSize + 6) * 13 / 6, xs + (cellSize + 6) * 4 / 2, ys + (cellSize + 6) * 13 / 6, l9);
                                canvas.drawLine(xs + (cellSize + 6) * 4 / 2, ys + (cellSize + 6) * 13 / 6, xs + (cellSize + 6) * 6 / 2, ys + (cellSize + 6) * 5 / 6, l9);
                                canvas.drawLine(xs + (cellSize + 6) * 6 / 2, ys + (cellSize + 6) * 5 / 6, xs + (cellSize + 6) * 5, ys + (cellSize + 6) * 5 / 6, l9);
                            }
                            czaz+=1;
                            if(czaz==8)
                            {
                                lines=false;
                                czaz=0;
                            }
                        }

                        // Bet bar for 4 frames after a bet tap.
                        if (bet == true && lines == false && policzone == true) {
                            canvas.drawBitmap(rbotbet, srcbot, dbot, tlo);
                            czaz+=1;
                            if(czaz==4)
                            {
                                bet=false;
                                czaz=0;
                            }
                        }
                        // Win flares. blyska steps by 15 and wraps from above 100 back to 20,
                        // pulsing between 20 and 95 after the first rise. Each 9 in view gets a
                        // flare grown by count * cellSize / 30, and each cell of a winning line's
                        // run gets one grown by pairs * cellSize / 20.
                        if (paytab == false) {
                            if (doliczal) {
                                blyska+=15;
                                if(blyska>100)
                                    blyska=20;
                                rozb.setAlpha(blyska);
                                canvas.drawText("WON: " + wygrana, cgw * pbe / 960 - cellSize / 3, ys + (cellSize + 6) * 3 + cellSize / 5, wysw);
                                if (wyplata[9][0]>0) {
                                    for (int temx = 0; temx < 5; temx++)
                                        for (int temy = 0; temy < 3; temy++) {
                                            if (woknie[temx][temy] == 9) {
                                                int bwin = (wyplata[9][0] * cellSize)/30;
                                                blyszczy = new Rect(xs + (cellSize + 6) * temx - cellSize / 8 - bwin, ys + (cellSize + 6) * temy - cellSize / 8 - bwin,
                                                        xs + (cellSize + 6) * temx + cellSize + cellSize / 8 + bwin, ys + (cellSize + 6) * temy + cellSize + cellSize / 8 + bwin);
                                                canvas.drawBitmap(flara, src, blyszczy, rozb);
                                            }
                                        }
                                }
                                linijka = 0;
                                while (linijka < linie) {
                                    if (wyplata[linijka][0] > 0) {
                                        // iler runs from 0 to the pair count inclusive, covering
                                        // the run's full length: 2 pairs light three cells.
                                        for (int iler = 0; iler <= wyplata[linijka][0]; iler++) {
                                            int bwin = (wyplata[linijka][0] * cellSize)/20;
                                            blyszczy = new Rect(xs + uklad[linijka][iler][0] * (cellSize + 6) - cellSize / 8 - bwin, ys + uklad[linijka][iler][1] * (cellSize + 6) - cellSize / 8 - bwin,
                                                    xs + uklad[linijka][iler][0] * (cellSize + 6) + cellSize + cellSize / 8 +bwin, ys + uklad[linijka][iler][1] * (cellSize + 6) + cellSize + cellSize / 8 +bwin);
                                            canvas.drawBitmap(flara, src, blyszczy, rozb);
                                        }
                                        if(linijka == 0)
                                            canvas.drawLine(xs, ys + (cellSize + 6) * 9 / 6, xs + (cellSize + 6) * 5, ys + (cellSize + 6) * 9 / 6, l1);
                                        if(linijka == 1)
                                            canvas.drawLine(xs, ys + (cellSize + 6) * 1 / 6, xs + (cellSize + 6) * 5, ys + (cellSize + 6) * 1 / 6, l2);
                                        if(linijka == 2)
                                            canvas.drawLine(xs, ys + (cellSize + 6) * 17 / 6, xs + (cellSize + 6) * 5, ys + (cellSize + 6) * 17 / 6, l3);
                                        if(linijka == 3) {
                                            canvas.drawLine(xs, ys + (cellSize + 6) * 3 / 6, xs + (cellSize + 6) * 5 / 2, ys + (cellSize + 6) * 3, l4);
                                            canvas.drawLine(xs + (cellSize + 6) * 5 / 2, ys + (cellSize + 6) * 3, xs + (cellSize + 6) * 5, ys + (cellSize + 6) * 3 / 6, l4);
                                        }
                                        if(linijka == 4) {
                                            canvas.drawLine(xs, ys + (cellSize + 6) * 15 / 6, xs + (cellSize + 6) * 5 / 2, ys, l5);
                                            canvas.drawLine(xs + (cellSize + 6) * 5 / 2, ys, xs + (cellSize + 6) * 5, ys + (cellSize + 6) * 15 / 6, l5);
                                        }
                                        if(linijka == 5) {
                                            canvas.drawLine(xs, ys + (cellSize + 6) * 7 / 6, xs + (cellSize + 6) * 3 / 2, ys + (cellSize + 6) * 3 - (cellSize * 2 / 3), l6);
                                            canvas.drawLine(xs + (cellSize + 6) * 3 / 2, ys + (cellSize + 6) * 3 - (cellSize * 2 / 3), xs + (cellSize + 6) * 7 / 2, ys + (cellSize + 6) * 3 - (cellSize * 2 / 3), l6);
                                            canvas.drawLine(xs + (cellSize + 6) * 7 / 2, ys + (cellSize + 6) * 3 - (cellSize * 2 / 3), xs + (cellSize + 6) * 5, ys + (cellSize + 6) * 7 / 6, l6);
                                        }
                                        if(linijka == 6) {
                                            canvas.drawLine(xs, ys + (cellSize + 6) * 11 / 6, xs + (cellSize + 6) * 3 / 2, ys + (cellSize * 2 / 3), l7);
                                            canvas.drawLine(xs + (cellSize + 6) * 3 / 2, ys + (cellSize * 2 / 3), xs + (cellSize + 6) * 7 / 2, ys + (cellSize * 2 / 3), l7);
                                            canvas.drawLine(xs + (cellSize + 6) * 7 / 2, ys + (cellSize * 2 / 3), xs + (cellSize + 6) * 5, ys + (cellSize + 6) * 11 / 6, l7);
                                        }
                                        if(linijka == 7) {
                                            canvas.drawLine(xs, ys + (cellSize + 6) * 5 / 6, xs + (cellSize + 6) * 4 / 2, ys + (cellSize + 6) * 5 / 6, l8);
                                            canvas.drawLine(xs + (cellSize + 6) * 4 / 2, ys + (cellSize + 6) * 5 / 6, xs + (cellSize + 6) * 6 / 2, ys + (cellSize + 6) * 13 / 6, l8);
                                            canvas.drawLine(xs + (cellSize + 6) * 6 / 2, ys + (cellSize + 6) * 13 / 6, xs + (cellSize + 6) * 5, ys + (cellSize + 6) * 13 / 6, l8);
                                        }
                                        if(linijka == 8) {
                                            canvas.drawLine(xs, ys + (cellSize + 6) * 13 / 6, xs + (cellSize + 6) * 4 / 2, ys + (cellSize + 6) * 13 / 6, l9);
                                            canvas.drawLine(xs + (cellSize + 6) * 4 / 2, ys + (cellSize + 6) * 13 / 6, xs + (cellSize + 6) * 6 / 2, ys + (cellSize + 6) * 5 / 6, l9);
                                            canvas.drawLine(xs + (cellSize + 6) * 6 / 2, ys + (cellSize + 6) * 5 / 6, xs + (cellSize + 6) * 5, ys + (cellSize + 6) * 5 / 6, l9);
                                        }
                                    }
                                    linijka++;
                                }
                            }
                        }

                        // Paytable mode: the frame and the paytable bar are drawn over the page.
                        if (paytab == true) {
                            canvas.drawBitmap(rleft, srcsides, dleft, tlo);
                            canvas.drawBitmap(rright, srcsides, dright, tlo);
                            canvas.drawBitmap(rtop, srctop, dtop, tlo);
                            canvas.drawBitmap(rbotpay, srcbot, dbot, tlo);
                            canvas.drawBitmap(hz, hzrs, hzrd, tlo);
                        }

                        // While the reels move, after the spin bar's 4 frames, the bar shows
                        // faded.
                        if (leci == true && spin == false) {
                            canvas.drawBitmap(rbotfad, srcbot, dbot, tlo);
                        }

                        // Refill hint: with under 100 credits and nothing else happening, a flare
                        // over the refill area pulses at alpha 20, 40, 60, 80, 100, 0.
                        if (paytab == false && bet == false && lines == false && leci == false && kredyty < 100) {
                            swieci += 20;
                            if (swieci > 100)
                                swieci = 0;
                            swieca = new Rect(cgw - xs * 66 / 100, ys + (cellSize + 6) * 53 / 24, cgw - 1, ys + (cellSize + 6) * 83 / 24);
                            swiec.setAlpha(swieci);
                            canvas.drawBitmap(flara, src, swieca, swiec);
                        }
                    }
                        // Farewell screen, drawn over the intro or the game. wysw keeps the larger
                        // size and centre alignment set here.
                        if (chcewyjsc == true) {
                            canvas.drawColor(Color.BLACK);
                            wysw.setTextSize(cgh/15);
                            wysw.setTextAlign(Paint.Align.CENTER);
                            canvas.drawText("Thank You For Playing",cgw/2,cgh/2,wysw);
                            if (bylareklamakoncowa == true)
                            {
                                wysw.setTextSize(cgh/20);
                                canvas.drawText("Press Back To Exit",cgw/2,cgh*3/4,wysw);
                            }
                        }
                    trzymak.unlockCanvasAndPost(canvas);
                    // Farewell ad: posted to the UI thread every frame. A new request goes out
                    // only 15 s after the last one, and ilekon counts these requests so that
                    // displayInterstitial allows exit after the first.
                    if (chcewyjsc == true) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                curtime = SystemClock.elapsedRealtime();
                                if (!interstitial.isLoaded() && curtime-treq>15*1000) {
                                    treq = SystemClock.elapsedRealtime();
                                    AdRequest adRequest = new AdRequest.Builder()
                                            .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                                            .addTestDevice("YOUR_TEST_DEVICE_ID")
                                            .build();
                                    ilekon++;
                                    interstitial.loadAd(adRequest);
                                }
                                displayInterstitial();
                                if (interstitial.isLoaded()) {
                                    bylareklamakoncowa = true;
                                }
                            }
                        });
                    }
                        // Object.wait needs the holder's monitor, so the pauses run inside this
                        // block.
                        synchronized (trzymak){
                            try {
                                // Ending the intro. With a network on API 10 and up, the intro
                                // ends the frame after an ad has loaded (wyswietlinter false), or
                                // when displayInterstitial sees the second reload. Without a
                                // network it waits 1 s and then ends.
                                if (czyczekac == true) {
                                    curtime = SystemClock.elapsedRealtime();
                                    Boolean czsies = czyjestsiecia();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1 && czsies) {
                                        if (wyswietlinter != true) {
                                            logo = false;
                                            czyczekac = false;
                                        }
                                        // Posted every frame while waiting; displayInterstitial
                                        // shows the ad as soon as it is ready.
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                curtime = SystemClock.elapsedRealtime();
                                                if (!interstitial.isLoaded() && curtime-treq>15*1000) {
                                                    treq = SystemClock.elapsedRealtime();
                                                    AdRequest adRequest = new AdRequest.Builder()
                                                            .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                                                            .addTestDevice("YOUR_TEST_DEVICE_ID")
                                                            .build();
                                                    interstitial.loadAd(adRequest);
                                                    ilestart+=1;
                                                }
                                                displayInterstitial();
                                                if (interstitial.isLoaded()) {
                                                    wyswietlinter = false;
                                                }
                                            }
                                        });
                                    } else {
                                        trzymak.wait(1000);
                                        logo = false;
                                        czyczekac = false;
                                    }
                                }
                                // Half-second pause between automatic free spins, so each result
                                // stays on screen.
                                if (paytab == false && leci == false && freespiny>0) {
                                    trzymak.wait(500);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                }
            }
        }
    }
}
