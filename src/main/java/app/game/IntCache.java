package app.game;

/**
 * Per level, the gold and the blue star totals it needs; nothing here keeps them in step.
 */
public class IntCache {
    public static java.util.HashMap<Integer,Integer> goldStarsNeeded = new java.util.HashMap<>();
    public static java.util.HashMap<Integer,Integer> blueStarsNeeded = new java.util.HashMap<>();
}
