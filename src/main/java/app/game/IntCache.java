package app.game;

/**
 * Two shared maps, one per direction; nothing here keeps them in step.
 */
public class IntCache {
    public static java.util.HashMap<Integer,Integer> forwardMap = new java.util.HashMap<>();
    public static java.util.HashMap<Integer,Integer> reverseMap = new java.util.HashMap<>();
}
