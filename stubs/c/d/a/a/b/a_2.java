// A stand-in for the dynamic-utils library's DynamicColorUtils (shrunk name c.d.a.a.b.a_2).
package c.d.a.a.b;

import android.graphics.Color;

public class a_2 {
    private a_2() {
    }

    /** getContrastColor: the colour itself, or black/white where it stands too close to the background. */
    public static int b(int color, int contrastWithColor) {
        float luminance = Color.luminance(color);
        float background = Color.luminance(contrastWithColor);
        if (Math.abs(luminance - background) >= 0.3f) {
            return color;
        }
        return background > 0.5f ? Color.BLACK : Color.WHITE;
    }
}
