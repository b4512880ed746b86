// Stand-in for the ad SDK (play-services-ads is not served here): no ad server can be reached, so
// no ad ever loads and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // This stub always returns false, unlike the real SDK, where isLoaded turns true once
        // loadAd succeeds.
        return false;
    }

    public void show() {
    }
}
