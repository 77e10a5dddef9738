/*
 * Hands out Localization.tips in order and decides when the next tip is due.
 */
package app.game;

/** Cycles through the loaded tips. */
public class TipRotator {

    private static int     tipIndex = -1;
    private static long lastTipTime;
    private static boolean firstTip = true;

    public static String nextTip() {
        tipIndex++;
        // With three tips the index runs 0, 1, 2, 0; with none it stays 0 and an empty string is
        // returned.
        if (tipIndex > (int)(Localization.tips.size() - 1)) tipIndex = 0;
        lastTipTime = System.currentTimeMillis();
        return (Localization.tips.size() > 0) ? Localization.tips.get(tipIndex) : "";
    }

    public static void resetTimer() { firstTip = true; }

    /**
     * Uses firstDelay until a tip is due once, then only interval. lastTipTime starts at 0, so the
     * first call returns true, and it stays true until nextTip resets the time.
     */
    public static boolean isDue(int interval, int firstDelay) {
        if ((firstTip) && (System.currentTimeMillis() - lastTipTime) > firstDelay) {
            firstTip = false;
            return true;
        }
        if ((System.currentTimeMillis() - lastTipTime) > interval) {
            firstTip = false;
            return true;
        }
        return false;
    }
}
