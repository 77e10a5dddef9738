/*
 * Holds player settings and progress as static fields: sound, music and vibration switches,
 * counters for coins, keys, lives and ad views, per-level maps, and date strings for prompts.
 * Nothing here reads or writes storage, and other classes update the fields directly.
 */
package app.game;

import java.util.HashMap;

public class Settings2 {

    /**
     * The counters are boxed Integers starting at 0; setting one to null would make any arithmetic
     * on it throw NullPointerException on unboxing.
     */
    public static Integer comboBest      = 0;
    public static Integer streakCount    = 0;
    public static boolean isMusicOn   = true;
    public static boolean isSoundOn = true;
    /**
     * VibrationThread runs and clears pending vibrations only while this is true.
     */
    public static boolean isVibrationOn        = true;
    public static Integer launchCount  = 0;
    public static Integer totalCoins  = 0;
    public static Integer keyCount   = 0;
    public static Integer lifeCount   = 0;
    public static Integer admobInterstitials  = 0;
    public static Integer unityInterstitials  = 0;
    public static Integer unity2Interstitials  = 0;
    public static Integer missedInterstitials  = 0;
    public static Integer rankPoints  = 0;
    public static Integer rankLevel  = 0;
    public static String storeLaterDate   = "";
    public static Integer lastLevelCleared  = 0;
    /**
     * The three per-level maps start empty; get on a level not yet stored returns null, not 0.
     */
    public static HashMap<Integer,Integer> starsByLevel = new HashMap<>();
    public static Integer admobRewarded  = 0;
    public static HashMap<Integer,Integer> blueStarsByLevel = new HashMap<>();
    public static HashMap<Integer,Integer> recordByLevel = new HashMap<>();
    public static Integer lastLevelPlayed  = 0;
    public static Integer bestLevel  = 0;
    public static Integer unityRewarded  = 0;
    public static Integer unity2Rewarded  = 0;
    public static Integer missedRewarded  = 0;
    public static String avatarName   = "";
    public static String playerId     = "";
    public static String lastPlayDate   = "";
    public static String saveVersion  = "1";
    public static boolean isAdFree       = false;
    public static boolean isTutorialDone = false;
    public static boolean isRated        = false;
    public static boolean isShareDone    = false;
    public static boolean isInviteDone   = false;
    public static boolean isReferralRewarded     = false;
    public static java.util.HashMap<String,Integer> flagsByName = new java.util.HashMap<>();
    public static String lastLevelName = "";
    public static String savedText     = "";
    /**
     * Starts at -1, which is below any real version code.
     */
    public static int    lastInstalledVersion    = -1;
    public static String lastMessageId = "";
    public static long lastWheelSpinMillis = 0L;
    public static long lastMusicalPartyMillis = 0L;
    public static String lastPrizeDate = "";
    /**
     * Localization.loadTranslations loads no file when this is exactly "EN", and loadTips
     * lowercases it to build tips-en.txt.
     */
    public static String languageCode = "EN";
    public static boolean isRatingDone = false;
    public static String ratedDate = "";
    public static String ratingShownDate = "";
    public static String firstPlayDate    = "";
    /**
     * Starts at -1, so no rating is recorded yet.
     */
    public static int ratingValue = -1;
    public static String sharePrompt   = "";
    public static String storeConfirmDate  = "";
    public static String multiplayerName       = "";
    public static int multiplayerIcon = 0;
    public static String ownReferralCode = "";
    public static String upgradeScreenSeenDay = "";
    public static String dailyPrizeStart = "";
    public static long totalPlaySeconds = 0L;
    public static Integer stompCount = 0;
    public static Integer shotCount = 0;
}
