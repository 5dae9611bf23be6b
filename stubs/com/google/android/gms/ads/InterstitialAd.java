// Stand-in for the outside ad SDK's InterstitialAd (no registry here serves it, and no ad service is
// rebuilt): loadAd makes an ad ready at once; show() opens the ready ad on the main thread, where it
// is a log line naming the ad unit, and uses it up.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // Ready at once, unlike the real SDK, which loads asynchronously.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (loaded) {
                    loaded = false;
                    Log.i("InterstitialAd", "interstitial shown for ad unit " + adUnitId);
                }
            }
        });
    }
}
