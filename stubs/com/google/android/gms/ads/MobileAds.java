// Stand-in for the ad SDK (play-services-ads is not served here): no ad server can be reached.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** There is nothing to set up, so initialization completes at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The listener runs synchronously inside initialize here, whereas the real SDK calls it
        // later, once its adapters have started.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
