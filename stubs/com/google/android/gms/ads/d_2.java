// Stand-in for the ads SDK's ad request (obfuscated name kept as the app calls it). No network.
package com.google.android.gms.ads;

public class d_2 {
}
