/*
 * Builds a fingerprint of the app's own signing certificate, so it needs this app's Context; any
 * failure in the lookup or the hashing is swallowed.
 */
package com.badlogic.gdx.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * The app's integrity helper (not a libGDX class). It reads the signing certificate of the app's
 * own package and returns its SHA-256 digest as hex; a package without a signature gives "".
 * The constructor's numbers play no part in the result.
 */
public class a_2 {
    public a_2(int a, double b, double c, double d, double e) {
    }

    public String a(Context context) {
        StringBuilder hex = new StringBuilder();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0) {
                // Only signatures[0] is hashed; the 32-byte SHA-256 digest gives a 64-character
                // string.
                for (byte value : MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray())) {
                    // %02x prints each byte unsigned with a leading zero, so -1 gives "ff" and 10
                    // gives "0a".
                    hex.append(String.format("%02x", value));
                }
            }
        } catch (Exception ignored) {
        }
        return hex.toString();
    }
}
