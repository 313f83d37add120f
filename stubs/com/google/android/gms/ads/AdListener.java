// Stand-in for the ads SDK's AdListener. c() is called when an interstitial closes.
package com.google.android.gms.ads;

public class AdListener {
    public void c() {
    }
}
