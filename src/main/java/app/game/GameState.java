/*
 * Holds the game's process-wide state as static fields: camera, loaded textures, fonts and sounds,
 * the worker threads and the gates that order their passes, the cross-thread work lists, player
 * and level flags, and movement and physics tuning values. Any class can read or write these
 * directly, and this class adds no locking of its own. Producers add to pendingSounds,
 * pendingMusic, pendingVibrations and chatMessages while worker threads drain them, so those lists
 * are CopyOnWriteArrayList. Many references start null and must be assigned during startup before
 * anything reads them.
 */
package app.game;

import app.game.objects.GameObject;
import app.game.objects.SceneObjects;
import app.level.sprites.BubbleSprite;
import app.screens.GameLevel;
import com.badlogic.gdx.physics.box2d.World;
import com.ralnoria.buddyjumper.background.GameScreen;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every member is static, so there is one shared copy of each value per class loader, seen by all
 * threads.
 */
public class GameState {

    /**
     * Has no initializer, so it starts false like every static boolean.
     */
    public static boolean isLoading;

    public static String  appVersion     = "1.0.0";
    public static int     versionCode   = 1;

    /**
     * These references start null, unlike regionsByKey and tilesByKey below, so they must be
     * assigned before the first lookup or draw.
     */
    public static com.badlogic.gdx.graphics.OrthographicCamera  gameCamera;
    public static java.util.HashMap<String,com.badlogic.gdx.graphics.Texture> texturesByPath;
    public static java.util.HashMap<String,com.badlogic.gdx.graphics.g2d.BitmapFont> fontsByKey;
    public static com.badlogic.gdx.audio.Sound mainStage;
    public static World physicsWorld;

    /**
     * Both provider counters start at 0.
     */
    public static int  nextInterstitialProvider        = 0;
    public static int  nextRewardedProvider       = 0;
    public static long lastWheelPromptMillis          = 0L;

    /**
     * Both start at -1, a value no reading of zero or above can equal.
     */
    public static float touchStartX = -1f, touchStartY = -1f;
    public static int   latestVersionCode = -1;

    public static boolean debugMode        = false;
    public static boolean musicEnabled     = false;
    public static boolean allLevelsUnlocked = false;
    public static boolean inAppReviewEnabled       = false;

    public static String  userName      = "";
    public static boolean isOnline      = false;
    /**
     * These gates set the order of the worker passes. Each worker waits on its own gate, does one
     * pass, then closes it. PhysicsThread waits on physicsGate and opens physicsDoneGate after its
     * pass, AudioThread waits on audioGate, and VibrationThread waits on vibrationGate.
     */
    public static Gate    physicsGate  = new Gate();
    public static Gate    physicsDoneGate  = new Gate();
    public static Gate    audioGate    = new Gate();
    public static Gate    vibrationGate   = new Gate();

    public static int updateRewardDiamonds   = 5;
    /**
     * Evaluated once at class initialization: availableProcessors() plus one, so a four-core
     * device gives 5.
     */
    public static int maxThreads  = Runtime.getRuntime().availableProcessors() + 1;
    public static int currentLevel = -1;
    public static int magnetCost   = 1;
    public static boolean isBonusActive = false;
    public static int ballsCost       = 3;
    public static int invincibilityCost         = 5;
    public static int reviveCost         = 3;

    public static int minBlockSize = 250;
    public static int maxBlockSize = 100;
    public static String buildDate     = "2021-01-19";
    public static int screenWidthMin  = 500;
    public static int designWidth     = 600;
    public static int designHeight    = 600;
    public static int worldHeight     = 600;
    /**
     * Values are in milliseconds: 20000 is 20 s, 240000 is 4 min and 180000 is 3 min.
     */
    public static int  interstitialIntervalMs   = 20000;
    public static int  sessionTimeoutMs = 240000;
    public static int  idleTimeoutMs    = 180000;
    public static int  piecesPerSide     = 12;
    public static int  adProviderOrder        = 0;
    /**
     * A plain ArrayList, not a copy-on-write list, so it offers no protection when one thread
     * changes it while another iterates.
     */
    public static java.util.ArrayList<String> recentNames = new java.util.ArrayList<>();
    public static String  lastMessage = "";
    public static String  lastError   = "";
    public static boolean isAdShowing   = false;
    /**
     * Set when the class is first initialized, not to 0, so the first interstitial interval is
     * measured from that moment.
     */
    public static long lastInterstitialMillis      = System.currentTimeMillis();
    public static long totalPauseMillis = 0;
    public static long totalPlayTime    = 0;
    public static long pauseStartMillis = 0;
    public static int bufferSize = 300;
    public static boolean isLevelComplete = false;
    /**
     * All four worker references start null until the threads are created and assigned.
     */
    public static PhysicsThread physicsThread;
    public static AudioThread    audioThread;
    public static VibrationThread vibrationThread;
    public static SocketThread socketThread;
    public static boolean isMenuOpen = false;
    public static boolean isGameOver = false;
    public static boolean isPaused   = false;
    public static int serverPort = 1745;
    public static String loungeName = "";
    public static long lastSaveMillis = 0;
    public static String  launchLink    = "";
    public static String  playerToken   = "";
    public static int     lives         = 0;
    public static int     difficulty    = 1;
    public static String  languageCode  = "";
    /**
     * Starts null; anything that invokes it must check for null first.
     */
    public static Callback onBackPressed = null;
    public static java.util.ArrayList<String> pendingNames = new java.util.ArrayList<>();
    public static float sunburstAngle = 0.0f;
    public static boolean isMultiplayer = false;
    public static float cameraZoom   = 0;
    public static float cameraOffset = 0;
    public static String joinCode   = "";
    public static String scoreUnit    = "points";
    public static double gravityX = 0d, gravityY = 0d;
    public static boolean usageReportsEnabled = true;
    public static boolean isTutorial = false;
    public static String shareText   = "";
    public static String inviteText  = "";
    public static String messageText = "";
    /* ---- Macro replay ---- */
    public static String    macroPath   = "macro/";
    /**
     * Starts null until a macro is selected; macroRepeat, macroSpeed and the others start at the
     * fixed values shown.
     */
    public static GameCallbacks currentMacro = null;
    public static double    macroTime   = 0d;
    public static int       macroRepeat = 5;
    public static int       macroIndex  = 0;
    public static double    macroSpeed  = 15d;

    public static String  chatText = "";
    public static boolean isPlayOnHold    = false;
    public static double  gameClock      = 0d;
    public static boolean  isChatMuted    = false;
    public static float    physicsStepTime     = 0f;
    public static boolean isChatReady = false;
    public static SceneObjects currentScene = null;
    /**
     * Copy-on-write: a loop iterates over a snapshot, so another thread adding during the loop
     * causes no ConcurrentModificationException, though the loop does not see that addition.
     */
    public static java.util.List<GameObject> pendingSensorOn  = new java.util.concurrent.CopyOnWriteArrayList<GameObject>();
    public static GameLevel currentGameLevel   = null;
    public static Ticker      gameListener    = null;
    public static GameEvents serverListener         = null;
    public static String         lastChatLine = "";
    public static com.badlogic.gdx.graphics.glutils.ShapeRenderer worldShapeRenderer      = null;
    public static com.badlogic.gdx.graphics.glutils.ShapeRenderer screenShapeRenderer       = null;
    /**
     * Starts as an empty map, so lookups return null for a missing key rather than failing on a
     * null map.
     */
    public static java.util.HashMap<String,com.badlogic.gdx.graphics.g2d.TextureRegion>    regionsByKey     = new java.util.HashMap<>();
    public static java.util.HashMap<String,String>    regionDefinitions      = new java.util.HashMap<>();

    static {
        new HexColor("#384362", 255);
        new HashMap<>();
        System.currentTimeMillis();
    }

    /**
     * SocketThread checks this list every 30 ms, sends once per entry and then clears it.
     */
    public static java.util.List<ChatMessage>    chatMessages  = new CopyOnWriteArrayList<ChatMessage>();

    public static java.util.HashMap<String,com.badlogic.gdx.graphics.g2d.TextureRegion[][]>     tilesByKey        = new java.util.HashMap<>();
    /**
     * Every sound handle starts null and is only usable after it is loaded and assigned.
     */
    public static com.badlogic.gdx.audio.Sound jumpSound  = null;
    public static com.badlogic.gdx.audio.Sound coinSound = null;
    public static com.badlogic.gdx.audio.Sound jumpButton  = null;
    public static com.badlogic.gdx.audio.Sound fireButton  = null;
    public static com.badlogic.gdx.audio.Sound wheelOpenSound = null;
    public static com.badlogic.gdx.audio.Sound menuButton  = null;
    public static com.badlogic.gdx.audio.Sound backButton  = null;
    public static com.badlogic.gdx.audio.Sound blockHitSound  = null;
    public static com.badlogic.gdx.audio.Sound shareButton = null;
    public static com.badlogic.gdx.audio.Sound coinIcon    = null;
    public static com.badlogic.gdx.audio.Sound pickupSound   = null;
    public static com.badlogic.gdx.audio.Sound starIcon    = null;
    public static com.badlogic.gdx.audio.Sound clickSound  = null;
    public static com.badlogic.gdx.audio.Sound bombIcon    = null;
    public static com.badlogic.gdx.audio.Sound arrowIcon   = null;
    public static com.badlogic.gdx.audio.Sound secondHintSound   = null;
    /**
     * AudioThread plays each pendingSounds entry and starts music for each pendingMusic entry, then
     * clears both lists.
     */
    public static List<QueuedSound>     pendingSounds  = new CopyOnWriteArrayList<QueuedSound>();
    public static List<QueuedMusic> pendingMusic  = new CopyOnWriteArrayList<QueuedMusic>();
    /**
     * VibrationThread drains this list only while Settings2.isVibrationOn is true; otherwise the
     * entries stay.
     */
    public static List<Integer>             pendingVibrations = new CopyOnWriteArrayList<Integer>();
    /**
     * The counterpart of pendingSensorOn, with the same copy-on-write behaviour.
     */
    public static List<GameObject>      pendingSensorOff  = new CopyOnWriteArrayList<GameObject>();
    public static float blockHue = 0, powerBallHue = 0;
    public static BubbleSprite heldBubble = null;
    public static MusicTrack         selectedLabel      = null;
    public static double               elapsedTime    = 0;
    /**
     * 6/2 gives 3.0.
     */
    public static double   maxSpeedX      = 6d/2d;
    public static int      spawnCount      = 13;
    public static double   screenWidth        = 0d;
    public static double   screenHeight       = 0d;
    public static int maxHitBoxOffset       = 250;
    /**
     * 0.1/2 gives 0.05.
     */
    public static double   maxFrameDelta     = 0.1d/2d;
    public static int lineSpacing = 2;
    public static int    alphaValue     = 255;
    /**
     * groundAccelX and airAccelX are both 5/2, which is 2.5.
     */
    public static double groundAccelX         = 5d/2d;
    public static double airAccelX         = 5d/2d;
    /**
     * 6/2*2 gives 6.0, twice maxSpeedX.
     */
    public static double doubleSpeedMaxX   = 6d/2d*2d;
    /**
     * 3/2 gives 1.5; friction is 0.7.
     */
    public static double moveSpeed      = 3d/2d;
    public static double friction       = 7.0E-1;
    public static float  density        = 68f;
    public static double boxWidth       = 26d;
    public static double boxHeight      = 26d;
    /**
     * 0.4/2 gives 0.2; restitution is 0.1.
     */
    public static double pixelScale     = 0.4d/2d;
    public static double restitution    = 1.0E-1;
    public static String storeId        = "";
    public static String purchaseToken  = "";
    public static int purchaseCount   = 0;
    /**
     * The twelve labels are separate fields that all start with the same text until assigned.
     */
    public static String priceLabel1    = "- EUR";
    public static String priceLabel2    = "- EUR";
    public static String priceLabel3    = "- EUR";
    public static String priceLabel4    = "- EUR";
    public static String priceLabel5    = "- EUR";
    public static String priceLabel6    = "- EUR";
    public static String priceLabel7    = "- EUR";
    public static String priceLabel8    = "- EUR";
    public static String priceLabel9    = "- EUR";
    public static String priceLabel10   = "- EUR";
    public static String priceLabel11   = "- EUR";
    public static String priceLabel12   = "- EUR";
    /**
     * All four track references start null.
     */
    public static MusicTrack                  currentMusic        = null;
    public static MusicTrack                  titleLabel      = null;
    public static MusicTrack                  subtitleLabel   = null;
    public static MusicTrack                  menuMusic     = null;
    public static String adText = "";
    public static long adLoadMillis = 0L;
    public static int    bestScore       = -1;
    public static boolean isSoundMuted     = false;
    public static boolean isInvincible       = false;
    /**
     * Each declaration line holds two sound fields, and all start null.
     */
    public static com.badlogic.gdx.audio.Sound playerSprite   = null, burstSound  = null;
    public static com.badlogic.gdx.audio.Sound allCoinsSound = null, backgroundSprite = null;
    public static com.badlogic.gdx.audio.Sound lockedLevelSound     = null, spikeSprite  = null;
    public static com.badlogic.gdx.audio.Sound candySound     = null, cardTapSound    = null;
    public static com.badlogic.gdx.audio.Sound wheelTickSound      = null;
    public static int tileOffsetY = 220;
    public static int playerSpawnX = 300;
    public static int playerStartY      = 450;
    public static int finishX    = 0;
    public static int finishY   = 0;
    public static GameScreen activeDialog = null;
    /**
     * levelsAvailable and levelPage both start at -1, while buddyPage starts at 1.
     */
    public static int levelsAvailable   = -1, levelPage = -1;
    public static int buddyPage   = 1;
    public static int playerSpawnY    = 0;
    public static PlatformServices services = null;
    /** Stored as pp1..pp5 for a buddy bought with diamonds; any other stored value means not bought. */
    public static final int purchaseKey = 1;
    public static long lastSoundTime = 0, lastPeriodicRun = 0;
    public static int levelCount = 0;
    public static double frameDelta = 0;
    public static String imagePrefix = "", cacheDir = "";
    /**
     * These eleven sounds have no initializer, so each starts null as a static field.
     */
    public static com.badlogic.gdx.audio.Sound bonusSound, starSound, reviveSound, shootSound, girlDeathSound, deathSound,
            stompSound, hurrySound, doubleSound, hitSound, hintSound;
    public static MusicTrack levelMusic = null, partyMusic = null, hurryMusic = null;
    /**
     * invulnerable and powerPaused start false; promptsEnabled starts true.
     */
    public static boolean invulnerable = false, powerPaused = false, promptsEnabled = true;
    public static double windOffset = 0, windMax = 15, checkpointX = 0, checkpointY = 0;
    /**
     * jumpForce 22.5, airDrag 0.1, groundDrag 0.7, maxSpeedY 20, ballSpeed 10 and buttonAlpha 60.
     */
    public static double jumpForce = 22.5, airDrag = 0.1, groundDrag = 0.7, maxSpeedY = 20, ballSpeed = 10, buttonAlpha = 60;
    /**
     * A float, while gravityX and gravityY above are doubles.
     */
    public static float gravity = 60f;
    public static int windDirection = 0;
    /**
     * Both prompt timestamps start at 0.
     */
    public static long lastSuperPackPrompt = 0, lastBundlePrompt = 0;
}
