// A stand-in for AdMob's AdError.
package com.google.android.gms.ads;

public class AdError {
}
