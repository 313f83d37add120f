// Stand-in for the ads SDK's request builder (obfuscated name kept as the app calls it).
package com.google.android.gms.ads;

public class f_2 {
    /** Builds the request. */
    public d_2 a() {
        return new d_2();
    }
}
