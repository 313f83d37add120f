// Stand-in for the ads SDK's AdRequest: the same request that d_2 names.
package com.google.android.gms.ads;

public class AdRequest extends d_2 {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
