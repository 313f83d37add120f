// Stand-in for the ads SDK's interstitial (obfuscated name kept as the app calls it).
// Loading an ad only marks it loaded; showing it shows nothing and closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class j {
    private boolean loaded;
    private AdListener listener;

    public j(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Loads an ad. */
    public void a(d_2 request) {
        loaded = true;
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the ad: drops it and tells the listener that it closed. */
    public void b() {
        loaded = false;
        if (listener != null) listener.c();
    }
}
