/*
 * Static helpers that hold no state of their own.
 */
package app.util;

import android.os.Bundle;

/**
 * Small arithmetic, boxing and text helpers shared by the screens and popups.
 */
public class Strings {

    public static Integer add(Integer a, int b) {
        // Unboxes a, so a null a throws NullPointerException; the int sum wraps, so
        // Integer.MAX_VALUE plus 1 gives Integer.MIN_VALUE.
        return Integer.valueOf(a.intValue() + b);
    }

    public static int sum(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    /**
     * For example (x, 1050, 400, 600, 20, 280, 370) gives x - 1050 + 400 + 600 - 20 - 280 + 370.
     */
    public static float centerPosition(float a, float b, float c, float d, float e, float f, float g) {
        // With x = 0, that example gives 20.
        return a - b + c + d - e - f + g;
    }

    public static String concat(String a, String b) {
        // Java string concatenation, so a null part appears as "null".
        return a + b;
    }

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
