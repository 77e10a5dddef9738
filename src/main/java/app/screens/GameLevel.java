/*
 * Runs one playable level of a libGDX platformer on a Box2D world. The constructor resets the
 * shared counters, creates the world with this object as contact listener and filter, and builds
 * the scene through buildLevelScene. After the first ten frames, each render call advances the
 * clocks, moves the camera and HUD in updateCamera, steps physics, merges objects queued in
 * GameManager.objects into the scene, draws, and then acts on requests left by contacts and input.
 * beginContact records stomps and the finish in fields that render handles later, and calls
 * onPlayerHit directly for damage. Touch and key handlers set movement flags and open popups that
 * pause the timer; their results come back through touchUp, tick and the pendingEvent and
 * pendingRewardId fields. Much state is shared through static GameState, Counters and Settings2
 * fields, and GameState.currentGameLevel points back at this instance.
 */
package app.screens;

import app.events.EventSink;
import app.game.AverageTimer;
import app.game.Callback;
import app.game.GameCallbacks;
import app.game.GameEvents;
import app.game.GameManager;
import app.game.GameState;
import app.game.HexColor;
import app.game.Localization;
import app.game.Settings2;
import app.game.StopItem;
import app.game.Stopwatch;
import app.game.Ticker;
import app.game.objects.AnimatedButton;
import app.game.objects.Counters;
import app.game.objects.GameObject;
import app.game.objects.SceneObjects;
import app.level.loader.LevelLoader;
import app.level.loader.LevelRegistry;
import app.level.loader.StringTriple;
import app.level.sprites.BallChest;
import app.level.sprites.Block;
import app.level.sprites.ChaserEnemy;
import app.level.sprites.DebugMarker;
import app.level.sprites.Diamond;
import app.level.sprites.FallingBonus;
import app.level.sprites.GlowEffect;
import app.level.sprites.Heart;
import app.level.sprites.HorizontalBlock;
import app.level.sprites.InvincibilityItem;
import app.level.sprites.MagnetPickup;
import app.level.sprites.PowerBall;
import app.level.sprites.PowerBallRaised;
import app.level.sprites.RopeAngledTile;
import app.level.sprites.RopeStraightTile;
import app.level.sprites.SuperJumpPotion;
import app.level.sprites.ThrottledEntity;
import app.level.sprites.VerticalBlock;
import app.popup.BuddyBar;
import app.popup.BundleOfferPanel;
import app.popup.BurstEffect;
import app.popup.CoinCounter;
import app.popup.CountdownPopup;
import app.popup.CountdownTimer;
import app.popup.DiamondShopDialog;
import app.popup.EndLevelMenu;
import app.popup.HintPopup;
import app.popup.LifeBar;
import app.popup.PowerBallPanel;
import app.popup.PowerUpPopup;
import app.popup.LevelMenu;
import app.popup.ResultScreen;
import app.popup.StarBurst;
import app.popup.StarRow;
import app.popup.SuperPackPanel;
import app.popup.VideoRewardPanel;
import app.screens.widgets.ResizableView;
import app.text.StringTable;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.profiling.GLProfiler;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.SharedLibraryLoader;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.ralnoria.buddyjumper.background.MainActivity;

import org.java_websocket.client.WebSocketClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One object fills every role the level needs: the rendered and touch-driven screen, the Box2D
 * contact listener and contact filter, and the Ticker and Callback whose tick and invoke methods
 * apply pending rewards and refresh the diamond text. The constructor registers it in
 * GameState.currentGameLevel, gameListener and serverListener, so other code reaches it from there
 * rather than through a reference of its own.
 */
public class GameLevel implements EventSink, ContactListener, ContactFilter, Ticker,
        GameEvents, Callback, ResizableView {
    private GameObject rightArea;
    private GameObject buttonAArea;
    private GameObject buttonBArea;
    private GameObject glowA;
    private GameObject circleA;
    /**
     * Camera x worked out by updateCamera: half the view width (1280) until the player passes that
     * point, then the player's x. In "aa-" mode it is replaced by the current camera x plus 5 for
     * an automatic scroll.
     */
    double cameraX;
    private GameObject invincibilityIcon;
    /**
     * Eased camera y. updateCamera moves it a fraction of the way toward targetY on each frame
     * instead of jumping, and then writes it into the camera position.
     */
    double cameraY;
    private GameObject glowB;
    /**
     * How far the player is past x 1280, or 0 before that point. updateCamera divides it by 10, 22
     * and 36 to move the bush layer, the tree layer and the far tree layer left at different
     * rates.
     */
    double parallaxX;
    /**
     * Camera height above y 720, or 0 below it. For example a camera at y 1320 gives 600, which
     * raises the tree layers through cloudOffsetY and bushOffsetY.
     */
    double cameraOverflowY;
    /**
     * cameraOverflowY divided by 120 and capped at 18; an overflow of 600 gives 5. In spite of its
     * name it is added to the near tree layer's y.
     */
    double cloudOffsetY;
    private GameObject circleB;
    /**
     * cameraOverflowY divided by 15 and capped at 147; an overflow of 600 gives 40. It is added to
     * the far tree layer's y.
     */
    double bushOffsetY;
    private GameObject ballChestIcon;
    private GameObject glowC;
    /**
     * The player's vertical velocity after the fall-speed limit is applied in render; it is
     * written back to the body only when the limit actually changed it.
     */
    private float clampedVelocityY;
    private Vector2 playerVelocity;
    private GameObject circleC;
    private GameObject magnetIcon;
    public BuddyBar superJumpHud;
    public BuddyBar superRunHud;
    public CountdownTimer timerHud;
    public LifeBar lifeBar;
    public GameObject player;
    public StarRow starRow;
    public PowerBallPanel powerBallPanel;
    private GameObject background;
    public CoinCounter coinCounter;
    private GameObject bushLayer;
    private GameObject pauseButton;
    private GameObject treeLayer;
    private GameObject pauseArea;
    private GameObject treeLayer2;
    private CountdownPopup countdownPopup;
    private GameObject levelLabel;
    public GameObject scoreLabel;
    private GameObject finishFlag;
    private GameObject superFinish;
    public GameObject jumpEffect;
    private GameObject leftButton;
    private GameObject rightButton;
    private GameObject aButton;
    private GameObject bButton;
    public LevelLoader levelConfig;
    private GameObject leftArea;
    /**
     * Stars taken in this run. collectStar stops at 3, and updateFinish saves the value when it
     * beats the stored count for the level.
     */
    public int stars = 0;
    public int score = 0;
    /**
     * Best stored score for this level, read once in the constructor. updateFinish compares score
     * with it to decide whether the run is a new record.
     */
    int recordScore = 0;
    /**
     * Reward id from 1 to 5 that render turns into a pickup on its next frame and then resets to
     * 0; 0 means no reward is waiting.
     */
    int pendingEvent = 0;
    /**
     * Reward id picked in a popup that still waits for payment or a rewarded ad. tick, or a
     * diamond payment in touchUp, moves it into pendingEvent and sets it back to 0.
     */
    int pendingRewardId = 0;
    /**
     * Tells tick what a completed rewarded ad should do: "raddoppia" adds diamonds, "rivivi"
     * revives, and any other value (such as "" or "iniziale") releases pendingRewardId.
     */
    String pendingAction = "";
    /**
     * Copied from the video panel when the player picks a reward there. It decides whether reward
     * 2 spawns a magnet or a heart.
     */
    boolean magnetReward = false;
    /**
     * Speech bubble and its two text lines near the power buttons. animateGlows shows them once,
     * at a peak of glow A when balls are low, and hides them at the next peak.
     */
    private GameObject hintBubble = null;
    private GameObject hintLine1 = null;
    private GameObject hintLine2 = null;
    /**
     * Set once the bubble has been shown. After that animateGlows can hide the bubble but never
     * shows it again during this level.
     */
    private boolean hintShown = false;
    /**
     * Makes the one-time bonus item check in render run on the first drawn frame only.
     */
    boolean bonusSpawned = false;
    /**
     * True when the current reward was paid with diamonds rather than an ad. Reward 3 then spawns
     * at once instead of asking for a second ad.
     */
    boolean reviveUsed = false;
    /**
     * Set in touchDown and cleared at the end of touchUp. The purchase and reward popups only
     * react to a lift that follows a press inside this screen.
     */
    boolean touchDown = false;
    /**
     * Enemy stomped during a contact. render queues it for removal and scores it after the physics
     * step, then clears the field.
     */
    private GameObject stompedEnemy = null;
    /**
     * First enemy shot in the current frame. onEnemyShot ignores further shots until render clears
     * the field after the step, so a ball that touches several fixtures scores once.
     */
    private GameObject lastShotEnemy = null;
    public boolean powerButtonsHidden = false;
    /**
     * setInfoMessage fills these three fields. render turns them into a floating StarBurst at the
     * player on its next frame and clears the flag.
     */
    boolean infoDirty = false;
    String infoColor = "";
    String infoText = "";
    /**
     * Frames since the last position message in multiplayer. Starting at 1000 makes the very first
     * frame send one, and after that a message goes out every sixth frame.
     */
    int debugSendCounter = 1000;
    /**
     * Frames since the last checkpoint was saved. beginContact saves a new one only after more
     * than 140 frames, and the start value of 1000 lets the first landing save at once.
     */
    int checkpointCounter = 1000;
    /**
     * Time of the last star taken. collectStar ignores any star that comes within 2000 ms of it,
     * counted from when the level was built.
     */
    long lastStarTime = System.currentTimeMillis();
    /**
     * Calls since the last cull. cullObjects scans the effects list only when this passes 60, so a
     * scan happens on every 61st call.
     */
    int cullCounter = 0;
    /**
     * Time of the last death sound. Deaths less than 2000 ms after it play no sound.
     */
    long lastSoundTime = System.currentTimeMillis();
    /**
     * Set once when the timer first drops under 60 seconds. It plays the hurry sound, switches to
     * the hurry music, and allows the time-up check.
     */
    boolean hurryStarted = false;
    /**
     * Set when the timer reaches 0 in the hurry phase. From then on onPlayerHit treats every hit
     * as a death.
     */
    public boolean timeUp = false;
    private int levelNumber = 0;
    /**
     * Set when time runs out or the player falls below y -800. onPlayerHit then chooses between
     * revive and death instead of spending a heart, and revive clears the flag.
     */
    private boolean levelEnded = false;
    /**
     * Last enemy scored by onEnemyShot. render rolls once for a ball drop at its position and then
     * clears the field.
     */
    private GameObject droppingEnemy = null;
    /**
     * Spawn requests set by other code. render handles them after the physics gate, once per
     * request, and sends the new objects through GameManager.objects.
     */
    public boolean spawnHeartRequested = false;
    public boolean spawnDiamondRequested = false;
    /**
     * Position for the requested diamond. The diamond appears 200 units above spawnY.
     */
    public int spawnX = 0;
    public int spawnY = 0;
    /**
     * Game-clock time after which render drops one FallingBonus 800 units above the player; 0
     * means no bonus is waiting.
     */
    public double delayedEffectTime = 0.0;
    /**
     * Set by collectBlueStar. A finished run with it stores the level's blue star.
     */
    public boolean perfectRun = false;
    /**
     * Y shift for superRunHud: -78 while both a power and invincibility are active, 0 otherwise.
     */
    int hudOffset = 0;
    /**
     * -1 while alive. onPlayerHit starts it at 0, and render counts it up with the camera frozen
     * until the respawn begins.
     */
    private int deathFrames = -1;
    /**
     * Set when the death count ends. The next playing frame moves the player to spawn and opens
     * the failure menu.
     */
    private boolean respawnPending = false;
    /**
     * Holds the camera still while the player dies. revive clears it.
     */
    private boolean cameraFrozen = false;
    /**
     * Set when the player touches the finish flag. It stops the timer, camera following and
     * culling, and drives the walk to the flag in updateFinish.
     */
    private boolean finished = false;
    /**
     * -1 until the finish rise starts. updateFinish then sets it to 30, puts the player at y 30
     * and switches the body to kinematic.
     */
    private double startHeight = -1.0;
    /**
     * False during the start countdown. While false the camera jumps to targetY instead of easing.
     */
    private boolean gameStarted = false;
    private Random random = new Random();
    /**
     * Camera position read at the start of updateCamera. render uses it to place the two sky
     * bands.
     */
    private float viewX = 0.0F;
    private float viewY = 0.0F;
    /**
     * -1 until updateCamera first reads the camera. After that they hold half the 2560 by 1440
     * view, 1280 and 720.
     */
    private float halfWidth = -1.0F;
    private float halfHeight = -1.0F;
    /**
     * Player x as a whole percent of the finish flag's x. Each change while playing runs
     * checkTutorials.
     */
    private int lastSectionPercent = -1;
    /**
     * Section timers. Each one is restarted before a part of the frame and given logAverage with
     * 1000 and a label after it.
     */
    private AverageTimer collisionTimer = new AverageTimer();
    private AverageTimer cameraTimer;
    private AverageTimer clearTimer;
    private AverageTimer blendTimer;
    private AverageTimer drawTimer;
    private AverageTimer renderTimer;
    private AverageTimer finalTimer;
    private AverageTimer frameTimer;
    /**
     * Direction and alpha for each power-button glow: direction 1 rises, -1 falls and 0 stops.
     * animateGlows steps the alpha by 0.4 between 0 and 50.
     */
    private int glowADir;
    private float glowAAlpha;
    private int glowBDir;
    private float glowBAlpha;
    private int glowCDir;
    private float glowCAlpha;
    /**
     * Set by pause, popups and death. While true, render skips movement, the finish logic and the
     * physics step, and the touch handlers ignore movement.
     */
    public boolean paused;
    /**
     * Arrow state held between input events. render applies the walk again on each frame while a
     * flag is set.
     */
    private boolean movingLeft;
    private boolean movingRight;
    /**
     * Id of the finger that holds each arrow, or -1 when none does. touchUp and touchDragged only
     * react to the owning finger.
     */
    private int leftPointer;
    private int rightPointer;
    /**
     * Camera y that updateCamera eases toward. resize also puts the camera there.
     */
    private double targetY;
    /**
     * Frames drawn, stopping at 1000. The first 10 frames only place the camera.
     */
    private int frameCount;
    /**
     * Power and invincibility bars. Each starts at 100, loses scaleByDelta(0.1) per frame, and the
     * effect ends when it reaches 0.
     */
    private double superJumpTimer;
    private double superRunTimer;
    /**
     * Pause, result or end-of-level menu. touchUp sends taps to it only while neither purchase
     * prompt is open.
     */
    public LevelMenu levelMenu;
    private VideoRewardPanel videoRewardPanel;
    private HintPopup tutorialOverlay;
    public SuperPackPanel promoPrompt;
    public BundleOfferPanel buddiesPrompt;
    /**
     * Purchase popup for the three power circles. It is also reopened for reward 3 while a second
     * ad is still needed.
     */
    private PowerUpPopup revivePrompt;
    private DiamondShopDialog diamondPrompt;
    private BurstEffect sparkleA;
    private BurstEffect sparkleB;
    private BurstEffect sparkleC;
    private StarBurst floatingText;
    /**
     * Pages handed to the next HintPopup. checkTutorials adds the pages for each tutorial point.
     */
    private ArrayList<StringTriple> tutorialPages;
    private long startMillis;
    public SceneObjects scene;
    /**
     * Overlay objects such as menus, popups and bursts. render updates and draws them after the
     * scene, so they appear on top.
     */
    protected ArrayList<GameObject> entities;
    /**
     * Scene objects found finished in a frame. render removes them from both scene lists and
     * destroys their bodies after the step.
     */
    private ArrayList<GameObject> removedEntities;
    private ArrayList<GameObject> expiredEffects;
    /**
     * Scratch list for spawns placed ahead of the player in the scene list; emptied in the same
     * frame.
     */
    private ArrayList<GameObject> pendingSpawns;
    private AtomicBoolean exitRequested;
    /**
     * Keeps the camera tracking the player's y once following has started. It is cleared on any
     * frame where the player is not falling.
     */
    boolean cameraFollowing;
    /**
     * Set when "aa-" mode's scroll pushes the player. The push goes on until the player is 300
     * units inside the left edge.
     */
    boolean autoScrollPush;
    /**
     * Largest downward speed in Box2D units per second; faster falls are clamped to this before
     * each step.
     */
    float maxFallSpeed;
    /**
     * Horizontal slack for a stomp: 30 when the player is airborne, 5 otherwise.
     */
    float stompTolerance;
    private SpriteBatch batch;
    private OrthographicCamera camera;
    private Viewport viewport;
    private Texture backgroundTexture;
    /**
     * Camera matrix scaled by 100, the same factor as the 0.01 used to turn pixel positions into
     * Box2D body positions.
     */
    private Matrix4 hudTransform;
    /**
     * Created only in multiplayer. render advances it on each frame.
     */
    public DebugMarker debugMarker;
    public boolean magnetActive = false;
    public GameObject chaser;
    /**
     * Fired by the first counted JumpNightBlock bounce; triggering it changes nothing.
     */
    public final Trap trap = new Trap();

    public static class Trap {
        public void trigger() {}
    }

    /**
     * Order matters here. The static counters and the physics world are set before
     * buildLevelScene, which needs GameState.currentScene and the camera. The HUD buttons are
     * hidden at the end because buildLevelScene creates them.
     */
    public GameLevel(int level) {
        new AverageTimer();
        new AverageTimer();
        cameraTimer = new AverageTimer();
        clearTimer = new AverageTimer();
        blendTimer = new AverageTimer();
        drawTimer = new AverageTimer();
        renderTimer = new AverageTimer();
        finalTimer = new AverageTimer();
        frameTimer = new AverageTimer();
        new AverageTimer();
        new AverageTimer();
        new AverageTimer();
        glowADir = 1;
        glowAAlpha = 0.0F;
        glowBDir = 1;
        glowBAlpha = 0.0F;
        glowCDir = 1;
        glowCAlpha = 0.0F;
        paused = false;
        movingLeft = false;
        this.movingRight = false;
        leftPointer = -1;
        rightPointer = -1;
        targetY = 0.0;
        this.frameCount = 0;
        this.superJumpTimer = 100.0;
        superRunTimer = 100.0;
        this.levelMenu = null;
        videoRewardPanel = null;
        tutorialOverlay = null;
        promoPrompt = null;
        buddiesPrompt = null;
        revivePrompt = null;
        diamondPrompt = null;
        this.sparkleA = null;
        this.sparkleB = null;
        sparkleC = null;
        floatingText = null;
        tutorialPages = new ArrayList<>();
        startMillis = 0L;
        scene = null;
        entities = new ArrayList<>();
        new ArrayBlockingQueue<>(500);
        new ArrayList<>();
        new StopItem();
        removedEntities = new ArrayList<>();
        expiredEffects = new ArrayList<>();
        pendingSpawns = new ArrayList<>();
        new CopyOnWriteArrayList<>();
        exitRequested = new AtomicBoolean(false);
        cameraFollowing = false;
        autoScrollPush = false;
        maxFallSpeed = 14.0F;
        stompTolerance = 0.0F;
        levelNumber = level;
        // The current level is published in GameState before any other setup, so code called from
        // the constructor can already reach it.
        GameState.loungeName = "LIV";
        GameState.currentGameLevel = this;
        // Appends " S" and the two-digit level to the running message log; level 7 adds " S07".
        GameState.lastMessage = GameState.lastMessage + " S" + String.format(Locale.US, "%02d", Integer.valueOf(levelNumber));
        int otherLevel = 0;
        // pendingNames entries have the form "level-percent". If any of them belongs to another
        // level the whole set is cleared, so on a replay of the same level tutorials already shown
        // stay hidden.
        for (String shown : GameState.pendingNames) {
            if (Integer.parseInt(shown.split("-")[0]) != level) {
                otherLevel = 1;
            }
        }
        if (otherLevel != 0) {
            GameState.pendingNames.clear();
        }
        // Per-run counters start from zero. Ball, heart and super heart counts carry over and are
        // only raised below.
        Counters.slots = new int[6];
        Counters.stage = 0;
        Counters.score = 0;
        Counters.diamondsTaken = 0;
        Counters.heartsTaken = 0;
        System.nanoTime();
        new GLProfiler(Gdx.graphics);
        new SharedLibraryLoader().load("gdx-box2d");
        (GameState.physicsWorld = new World(new Vector2(0.0F, -GameState.gravity), true)).setContactListener(this);
        GameState.physicsWorld.setContactFilter(this);
        GameState.gameClock = 0.0;
        GameState.frameDelta = 0.0;
        // The scene takes this level and becomes GameState.currentScene before the scene field and
        // buildLevelScene use it.
        GameState.currentScene = new SceneObjects(this);
        GameState.currentGameLevel = this;
        GameState.gameListener = this;
        GameState.serverListener = this;
        scene = GameState.currentScene;
        // Play starts on hold. updateCamera keeps the pause and power buttons hidden until the
        // flag turns false.
        GameState.isPlayOnHold = true;
        new Stopwatch();
        GameCallbacks callbacks = GameState.currentMacro;
        if (callbacks != null) {
            String levelText = levelNumber + "";
            ((MainActivity) callbacks).logAnalyticsEventWithParam("level_start", "level", levelText);
        }
        // Minimum ball count: twice the stored flag for saveVersion plus "-1", then plus 20, 40,
        // 60 or 80 by buddyStayPrefix. A flag of 3 with "rana_stay_" gives 6 + 60 = 66. A missing
        // flag entry throws when it is unboxed.
        int baseBalls = Settings2.flagsByName.get(Settings2.saveVersion + "-1").intValue() * 2;
        int minBalls = baseBalls + 20;
        // The prefix checks do not exclude each other. A later match overrides minBalls, and some
        // matches also guarantee at least one heart, one super heart, or both.
        if (LevelRegistry.tiles.buddyStayPrefix.equals("panda_stay_")) {
            minBalls = baseBalls + 40;
            if (Counters.heartCount < 1) {
                Counters.heartCount = 1;
            }
        }
        if (LevelRegistry.tiles.buddyStayPrefix.equals("rana_stay_")) {
            minBalls = baseBalls + 60;
            if (Counters.superHeartCount < 1) {
                Counters.superHeartCount = 1;
            }
        }
        if (LevelRegistry.tiles.buddyStayPrefix.equals("visiera_stay_") || LevelRegistry.tiles.buddyStayPrefix.equals("tipinarosa_stay_")
                || LevelRegistry.tiles.buddyStayPrefix.equals("tipino_occhiali_stay_")) {
            minBalls = baseBalls + 80;
            if (Counters.superHeartCount < 1) {
                Counters.superHeartCount = 1;
            }
            if (Counters.heartCount < 1) {
                Counters.heartCount = 1;
            }
        }
        // The ball count is only raised to the minimum, never lowered. startBallCount then records
        // it as the amount revive() restores.
        if (Counters.ballCount < minBalls) {
            Counters.ballCount = minBalls;
        }
        Counters.startBallCount = Counters.ballCount;
        // recordByLevel must have an entry for this level. A missing one throws a
        // NullPointerException when unboxed.
        recordScore = Settings2.recordByLevel.get(levelNumber).intValue();
        batch = new SpriteBatch();
        camera = new OrthographicCamera();
        GameState.gameCamera = camera;
        // The world view is always 2560 by 1440. Every HUD offset below, such as 1280, 730 and
        // 2150, is in these units.
        viewport = new FitViewport(2560.0F, 1440.0F, camera);
        GameState.screenWidth = Gdx.graphics.getWidth();
        GameState.screenHeight = Gdx.graphics.getHeight();
        // apply(false) leaves the camera where it is. The next lines then centre it at half the
        // view, so the view starts at the origin.
        viewport.apply(false);
        OrthographicCamera cam = camera;
        // targetY starts at the same height, so the first updateCamera frames cause no vertical
        // easing.
        double startY = targetY = cam.viewportHeight / 2.0F;
        cam.position.set((float) (cam.viewportWidth / 2.0F + 0.0), (float) startY, 0.0F);
        // Must run after the camera exists and before the HUD fields are used below.
        buildLevelScene();
        backgroundTexture = GameManager.getTexture("per-sfondo.png");
        startMillis = System.currentTimeMillis();
        GameManager.resize(this);
        GameManager.requestedMusic = null;
        // "aa-" mode plays the party music at volume 0.3; other modes play the level music at 0.1.
        if (GameState.storeId.equals("aa-")) {
            GameManager.playMusic(GameState.partyMusic, 0.3F);
        } else {
            GameManager.playMusic(GameState.levelMusic, 0.1F);
        }
        // A zero threshold makes Box2D apply restitution even to the slowest impacts.
        World.setVelocityThreshold(0.0F);
        hudTransform = new Matrix4(camera.combined);
        hudTransform.scale(100.0F, 100.0F, 1.0F);
        new Box2DDebugRenderer();
        // The clocks are reset again, so time spent building the scene does not count toward the
        // countdown.
        GameState.gameClock = 0.0;
        GameState.frameDelta = 0.0;
        // closes the app when the verification value does not match
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                GameCallbacks callbacks = GameState.currentMacro;
                if (callbacks != null) {
                    Objects.requireNonNull((MainActivity) callbacks);
                    for (int i = 1; i < 70; i++) {}
                    if (!GameState.chatText.equalsIgnoreCase(StringTable.resolveString(5666389942410153853L))) {
                        ArrayList<GameObject> pending = GameManager.objects;
                        System.exit(0);
                    }
                }
            }
        }, 650L);
        // In multiplayer a DebugMarker starts 700 units to the right of the player. render then
        // sends the player's position over the socket.
        if (GameState.isMultiplayer) {
            DebugMarker marker = new DebugMarker();
            debugMarker = marker;
            marker.setPosition((int) GameState.currentGameLevel.player.getX() + 700, (int) GameState.currentGameLevel.player.getY());
            debugMarker.setProgressPercent(0.0);
            scene.entities.add(debugMarker);
        }
        // The player starts vulnerable and solid. A death turns its fixture into a sensor, and
        // revive turns it back.
        GameState.invulnerable = false;
        player.bodyFixture.setSensor(false);
        GameCallbacks screenCallbacks = GameState.currentMacro;
        if (screenCallbacks != null) {
            ((MainActivity) screenCallbacks).logAnalyticsEvent("screen_view_livello");
        }
        // The pause button and the three power buttons stay hidden during the intro. updateCamera
        // shows them once isPlayOnHold turns false.
        pauseButton.setDrawable(false);
        this.pauseArea.setDrawable(false);
        magnetIcon.setDrawable(false);
        circleC.setDrawable(false);
        ballChestIcon.setDrawable(false);
        circleB.setDrawable(false);
        invincibilityIcon.setDrawable(false);
        circleA.setDrawable(false);
        glowA.setDrawable(false);
        glowB.setDrawable(false);
        glowC.setDrawable(false);
    }

    /**
     * Brings the player back at the last checkpoint, 500 units higher. Pixel positions become
     * Box2D positions with the 0.01 scale. The player is made invulnerable and still, balls are
     * restored from startBallCount, and play and the timer resume.
     */
    private void revive() {
        GameManager.playSound(GameState.reviveSound, 0.6000000238418579, true);
        player.body.setTransform((float) GameState.checkpointX * 0.01F, ((float) GameState.checkpointY + 500.0F) * 0.01F, 0.0F);
        player.setProgressPercent(100.0);
        GameState.invulnerable = true;
        player.bodyFixture.setSensor(false);
        player.reset();
        player.slowDown();
        player.body.setLinearVelocity(0.0F, 0.0F);
        cameraFrozen = false;
        levelEnded = false;
        Counters.ballCount = Counters.startBallCount;
        powerBallPanel.refresh();
        paused = false;
        timerHud.resume();
        GameState.isPlayOnHold = false;
        String lastPower = Counters.lastPower;
        if (lastPower != "") {
            Counters.activePower = lastPower;
            if (lastPower.equals("\u0195")) {
                GameState.currentGameLevel.player.body.setGravityScale(0.54F);
                GameState.currentGameLevel.superJumpHud.setText(Localization.translate("LOW GRAVITY!"));
                GameState.currentGameLevel.superJumpHud.setBarImage("#1f62ea");
            } else if (lastPower.equals("S")) {
                GameState.currentGameLevel.superJumpHud.setText(Localization.translate("SUPER JUMP!"));
                GameState.currentGameLevel.superJumpHud.setBarImage("#e6022c");
            } else if (lastPower.equals("s")) {
                GameState.currentGameLevel.superJumpHud.setText(Localization.translate("SUPER RUN!"));
                GameState.currentGameLevel.superJumpHud.setBarImage("#1fab10");
            }
            GameState.currentGameLevel.superJumpHud.setBarScale(100.0);
            GameState.currentGameLevel.startPower();
        }
        // A revive with less than a minute left adds 30 seconds, so 45 becomes 75. At 60 or more
        // nothing is added.
        CountdownTimer countdownTimer = GameState.currentGameLevel.timerHud;
        if (countdownTimer.remainingSeconds < 60) {
            countdownTimer.addSeconds(30);
        }
        // Reviving uses up one super heart, unless the player is invincible or the pending action
        // is "rivivi".
        if (!GameState.isInvincible && Counters.superHeartCount > 0 && !pendingAction.equals("rivivi")) {
            Counters.decrease(true);
        }
    }

    /**
     * Adds tutorial pages at set progress points. The key "level-percent" in pendingNames makes
     * each point fire once per level. A match opens a HintPopup over the pages and pauses play and
     * the timer until touchUp closes it. "aa-" mode has its own point at 0 percent; other points
     * need storeId "".
     */
    private void checkTutorials() {
        if (!GameState.pendingNames.contains(levelNumber + "-" + lastSectionPercent)) {
            if (GameState.storeId.equals("aa-") && lastSectionPercent == 0) {
                GameState.pendingNames.add(levelNumber + "-" + lastSectionPercent);
                tutorialPages.add(new StringTriple("MUSICAL PARTY!", "EVERY 3 HOURS FILL UP WITH",
                        "COINS, HEARTS, BALLS AND DIAMONDS!"));
                tutorialPages.add(new StringTriple("AND REMEMBER:", "EVERY 10 SWEETS OF THE SAME COLOR,",
                        "YOU WILL RECEIVE A DIAMOND"));
                tutorialPages.add(new StringTriple("ENJOY!", "", ""));
                tutorialOverlay = new HintPopup(entities, tutorialPages);
                GameState.isPlayOnHold = true;
                paused = true;
                timerHud.pause();
            }
            if (GameState.storeId.equals("")) {
                if (levelNumber == 1) {
                    if (lastSectionPercent == 0) {
                        GameState.pendingNames.add(levelNumber + "-" + lastSectionPercent);
                        tutorialPages.add(new StringTriple("WELCOME", "USE ARROWS TO MOVE", "A TO FIRE  B TO JUMP"));
                        tutorialPages.add(new StringTriple("YOU CAN DEMATERIALIZE ENEMIES", "BY JUMPING OVER", "OR FIRING"));
                        tutorialPages.add(new StringTriple("WITH THE MAGNET YOU", "ATTRACT COINS CLOSE TO YOU", ""));
                        tutorialPages.add(new StringTriple("COLLECT ALL COINS", "AND RECEIVE A BLUE STAR", ""));
                        tutorialPages.add(new StringTriple("GOOD LUCK!", "", ""));
                        tutorialOverlay = new HintPopup(entities, tutorialPages);
                        GameState.isPlayOnHold = true;
                        paused = true;
                        timerHud.pause();
                    }
                    if (lastSectionPercent == 2) {
                        GameState.pendingNames.add(levelNumber + "-" + lastSectionPercent);
                        tutorialPages.add(new StringTriple("WHEN YOU DESTROY A BLOCK", "YOU GET A BALL", ""));
                        tutorialOverlay = new HintPopup(entities, tutorialPages);
                        GameState.isPlayOnHold = true;
                        paused = true;
                        timerHud.pause();
                    }
                }
                if (levelNumber == 2) {
                    if (lastSectionPercent == 24) {
                        GameState.pendingNames.add(levelNumber + "-" + lastSectionPercent);
                        tutorialPages.add(new StringTriple("THE HEART", "DOESN'T LET YOU DIE", "IF AN ENEMY TOUCHES YOU"));
                        tutorialPages.add(new StringTriple("YOU CAN ALSO GET IT", "WITH 100 COINS", ""));
                        tutorialOverlay = new HintPopup(entities, tutorialPages);
                        GameState.isPlayOnHold = true;
                        paused = true;
                        timerHud.pause();
                    }
                    // The super jump page also needs the camera above y 1400. If the section
                    // reaches 45 percent lower down, nothing is shown and the key is not stored.
                    if (lastSectionPercent == 45 && camera.position.y > 1400.0F) {
                        GameState.pendingNames.add(levelNumber + "-" + lastSectionPercent);
                        tutorialPages.add(new StringTriple("HERE'S SUPER JUMP", "TAKE IT TO JUMP AND JUMP AGAIN",
                                "YOU WILL FEEL LIKE FLYING"));
                        tutorialPages.add(new StringTriple("THE SUPERPOWER", "LASTS A FEW SECONDS", ""));
                        tutorialOverlay = new HintPopup(entities, tutorialPages);
                        GameState.isPlayOnHold = true;
                        paused = true;
                        timerHud.pause();
                    }
                }
                if (levelNumber == 3 && lastSectionPercent == 0) {
                    GameState.pendingNames.add(levelNumber + "-" + lastSectionPercent);
                    tutorialPages.add(new StringTriple("WHAT YOU SEE IS", "THE KANGAROO ZONE", ""));
                    tutorialPages.add(new StringTriple("ABOVE THE KANGAROO ZONE", "JUMPS ARE VERY HIGH", ""));
                    tutorialPages.add(new StringTriple("HAVE A GOOD TIME!", "", ""));
                    tutorialOverlay = new HintPopup(entities, tutorialPages);
                    GameState.isPlayOnHold = true;
                    paused = true;
                    timerHud.pause();
                }
                if (levelNumber == 57 && lastSectionPercent == 0) {
                    GameState.pendingNames.add(levelNumber + "-" + lastSectionPercent);
                    tutorialPages.add(new StringTriple("THE SHIELD YOU SEE", "IS INVINCIBILITY", ""));
                    tutorialPages.add(new StringTriple("WITH THE INVINCIBILITY", "YOU DO NOT DIE",
                            "YOU RESURRECT IMMEDIATELY AFTER"));
                    tutorialPages.add(new StringTriple("WOW!", "", ""));
                    tutorialOverlay = new HintPopup(entities, tutorialPages);
                    GameState.isPlayOnHold = true;
                    paused = true;
                    timerHud.pause();
                }
                if (levelNumber == 7 && lastSectionPercent == 28) {
                    GameState.pendingNames.add(levelNumber + "-" + lastSectionPercent);
                    tutorialPages.add(new StringTriple("TAKE THE WATCH", "FOR ADDITIONAL TIME", ""));
                    tutorialOverlay = new HintPopup(entities, tutorialPages);
                    GameState.isPlayOnHold = true;
                    paused = true;
                    timerHud.pause();
                }
                if (levelNumber == 13 && lastSectionPercent == 37) {
                    GameState.pendingNames.add(levelNumber + "-" + lastSectionPercent);
                    tutorialPages.add(new StringTriple("HERE'S LOW GRAVITY", "TAKE IT AND YOU", "WILL FEEL LIGHTER"));
                    tutorialPages.add(new StringTriple("YOUR JUMPS WILL BE", "LEGENDARY!", ""));
                    tutorialOverlay = new HintPopup(entities, tutorialPages);
                    GameState.isPlayOnHold = true;
                    paused = true;
                    timerHud.pause();
                }
                if (levelNumber == 14 && lastSectionPercent == 0) {
                    GameState.pendingNames.add(levelNumber + "-" + lastSectionPercent);
                    tutorialPages.add(new StringTriple("HERE'S SUPER SPEED", "TAKE IT TO GO EXTREMELY FAST", ""));
                    tutorialPages.add(new StringTriple("READY? GO!", "", ""));
                    tutorialOverlay = new HintPopup(entities, tutorialPages);
                    GameState.isPlayOnHold = true;
                    paused = true;
                    timerHud.pause();
                }
            }
        }
    }

    /**
     * Spends one ball and spawns a PowerBall 40 units left of and 100 units below the player's
     * centre. With no balls nothing happens. For three buddyStayPrefix values the ball is
     * kinematic and aimed at findTarget's pick; otherwise it is dynamic.
     */
    private void fireBall() {
        int balls = Counters.ballCount;
        if (balls > 0) {
            balls--;
            Counters.ballCount = balls;
            powerBallPanel.refresh();
            try {
                // The ball is made by reflection. If that throws, the ball is already spent but
                // nothing spawns.
                GameObject ball = (GameObject) PowerBall.class.newInstance();
                ball.setPosition((int) player.getCenterX() - 40, (int) player.getCenterY() - 100);
                if (!LevelRegistry.tiles.buddyStayPrefix.equals("visiera_stay_") && !LevelRegistry.tiles.buddyStayPrefix.equals("tipinarosa_stay_")
                        && !LevelRegistry.tiles.buddyStayPrefix.equals("tipino_occhiali_stay_")) {
                    ball.makeDynamic();
                } else {
                    ball.makeKinematic();
                    ((PowerBall) ball).setTarget(findTarget());
                }
                // The ball goes into both scene lists; effects is the list that cullObjects scans.
                scene.entities.add(ball);
                scene.effects.add(ball);
                GameManager.playSound(GameState.shootSound, 0.10000000149011612, false);
            } catch (InstantiationException | IllegalAccessException e) {}
            new PowerBall();
        }
    }

    /**
     * Works out the camera x and an eased y, then places every parallax layer, HUD element, button
     * and popup relative to the new camera position. It ends by updating tutorial progress.
     */
    private void updateCamera() {
        // Half sizes are read once, on the first call after the viewport has set the camera size.
        if (this.halfHeight == -1.0F) {
            OrthographicCamera cam = camera;
            halfWidth = cam.viewportWidth / 2.0F;
            this.halfHeight = cam.viewportHeight / 2.0F;
        }
        cameraX = halfWidth;
        Vector3 position = camera.position;
        float positionY = position.y;
        cameraY = positionY;
        viewX = position.x;
        viewY = positionY;
        // The camera x stays at 1280 until the player passes it, so the view never scrolls left of
        // x 0.
        if (player.getX() > halfWidth) {
            cameraX = player.getX();
        }
        // In "aa-" mode the camera moves 5 units right on each frame by itself. A player left
        // behind the left edge is walked right until 300 units inside the view.
        if (GameState.storeId.equals("aa-") && !this.paused && !GameState.isPlayOnHold) {
            cameraX = camera.position.x + 5.0F;
            if (player.getX() < cameraX - halfWidth) {
                player.applyRightWalk();
                autoScrollPush = true;
            }
            if (autoScrollPush && player.getX() < cameraX - halfWidth + 300.0) {
                player.applyRightWalk();
            } else {
                autoScrollPush = false;
                player.slowDown();
            }
        }
        // The camera starts following y in these cases: a super jump rises above the view; the
        // scene's countOne is above 2 and the player is 600 over target; following is already on;
        // the player stands on something; or the player falls more than 400 below target. None of
        // them apply after the finish.
        if ((Counters.activePower.equals("S") && player.isAirborne() && player.getY() > this.targetY + this.halfHeight
                || GameState.currentScene.countOne > 2 && player.getY() - this.targetY > 600.0 || cameraFollowing
                || !player.isAirborne() && !finished
                || player.isFalling() && this.targetY - player.getY() > 400.0) && !finished) {
            cameraFollowing = true;
            double playerY = player.getY();
            float halfHeight = this.halfHeight;
            // The target is the player's y plus the level's yOffset. A player at or below half the
            // view height gives 720, so the camera never shows below y 0.
            if (playerY > halfHeight) {
                this.targetY = player.getY() + levelConfig.yOffset;
            } else {
                this.targetY = halfHeight;
            }
        }
        if (!player.isFalling()) {
            cameraFollowing = false;
        }
        // Easing factor grows with distance: 0.06, then 0.09 over 400, 0.13 over 800 and 0.18 over
        // 1000. It drops to 0.01 upward when countOne is above 1.
        double distance = Math.abs(cameraY - this.targetY);
        if (distance > 1.0) {
            double speed = 0.06;
            double distanceSpeed = distance > 400.0 ? 0.09 : 0.06;
            if (distance > 800.0) {
                distanceSpeed = 0.13;
            }
            if (distance > 1000.0) {
                distanceSpeed = 0.18;
            }
            if (GameState.currentScene.countOne > 1 && this.targetY > cameraY) {
                distanceSpeed = 0.01;
            }
            // a super jump going up keeps the base speed
            if (!Counters.activePower.equals("S") || !(this.targetY > cameraY)) {
                speed = distanceSpeed;
            }
            double previousY = cameraY;
            // scaleByDelta(speed) is the blend weight w, and the new y is (1 - w) times the old y
            // plus w times the target. With w 0.13 and the target 900 above, the camera rises 117
            // this frame.
            double kept = (1.0 - GameManager.scaleByDelta(speed)) * previousY;
            double target = this.targetY;
            cameraY = GameManager.scaleByDelta(speed) * target + kept;
        }
        // While the player dies the camera holds still. Before the countdown ends it goes straight
        // to targetY.
        if (!cameraFrozen) {
            if (!gameStarted) {
                camera.position.set((float) cameraX, (float) this.targetY, 0.0F);
            } else {
                Vector3 cameraPosition = camera.position;
                double currentX = cameraPosition.x;
                double newX = cameraX;
                if (currentX != newX || cameraPosition.y != cameraY) {
                    cameraPosition.set((float) newX, (float) cameraY, 0.0F);
                }
            }
        }
        camera.update();
        // The level label sits 1070 units right of centre and the score label 830 units left, both
        // 674 units up.
        levelLabel.setX(camera.position.x + 1000.0F + 70.0F);
        levelLabel.setY(camera.position.y + 680.0F - 6.0F);
        scoreLabel.setX(camera.position.x - 800.0F - 30.0F);
        scoreLabel.setY(camera.position.y + 680.0F - 6.0F);
        GameObject backgroundLayer = background;
        float backgroundX = camera.position.x - 1280.0F;
        Objects.requireNonNull(levelConfig);
        backgroundLayer.setX(backgroundX + 0.0F);
        // The background follows the camera, 530 units below centre plus the level's horizonY.
        background.setY(camera.position.y - 730.0F + 200.0F + levelConfig.horizonY);
        parallaxX = 0.0;
        // parallaxX is refreshed on every frame from the player's x, not the camera's.
        if (player.getX() >= 1280.0) {
            parallaxX = player.getX() - 1280.0;
        }
        GameObject bushes = bushLayer;
        float bushX = camera.position.x - 1280.0F;
        Objects.requireNonNull(levelConfig);
        bushes.setX(bushX + 0.0F - parallaxX / 10.0);
        bushLayer.setY(camera.position.y + GameState.windOffset + levelConfig.bushesY - 800.0F);
        GameObject trees = this.treeLayer;
        float treeX = camera.position.x - 1280.0F;
        Objects.requireNonNull(levelConfig);
        trees.setX(treeX + 0.0F - parallaxX / 22.0);
        cameraOverflowY = 0.0;
        float cameraTop = camera.position.y;
        if (cameraTop > 720.0F) {
            cameraOverflowY = cameraTop - 720.0F;
        }
        double overflow = cameraOverflowY;
        double cloudOffset = cloudOffsetY = overflow / 40.0 / 3.0;
        double bushOffset = bushOffsetY = overflow / 5.0 / 3.0;
        if (cloudOffset > 18.0) {
            cloudOffsetY = 18.0;
        }
        if (bushOffset > 147.0) {
            bushOffsetY = 147.0;
        }
        this.treeLayer.setY(cameraTop + 90.0F - 730.0F + 90.0F + cloudOffsetY + levelConfig.treesY + GameState.windOffset);
        treeLayer2.setX(camera.position.x - 1280.0F - parallaxX / 36.0 + levelConfig.farTreesX + GameState.windOffset);
        treeLayer2.setY(camera.position.y + 180.0F - 730.0F + 90.0F + levelConfig.farTreesY + bushOffsetY + GameState.windOffset);
        // With both a power and invincibility active, the second bar is laid out 78 units lower.
        if (Counters.activePower != "" && GameState.isInvincible) {
            hudOffset = -78;
        } else {
            hudOffset = 0;
        }
        superJumpHud.layout(camera, 0);
        superRunHud.layout(camera, hudOffset);
        timerHud.layout(camera);
        lifeBar.layout(camera);
        starRow.layout(camera);
        powerBallPanel.layout(camera);
        coinCounter.layout(camera);
        // Each open popup is laid out against the camera, so popups stay fixed on screen while the
        // camera moves.
        LevelMenu menu = this.levelMenu;
        if (menu != null) {
            menu.render(camera);
        }
        HintPopup hintPopup = this.tutorialOverlay;
        if (hintPopup != null) {
            hintPopup.layout(camera);
        }
        VideoRewardPanel videoRewardPanel = this.videoRewardPanel;
        if (videoRewardPanel != null) {
            videoRewardPanel.layout(camera);
        }
        BurstEffect burstA = this.sparkleA;
        if (burstA != null) {
            burstA.update(camera, GameState.gameClock);
        }
        BurstEffect burstB = this.sparkleB;
        if (burstB != null) {
            burstB.update(camera, GameState.gameClock);
        }
        BurstEffect burstC = this.sparkleC;
        if (burstC != null) {
            burstC.update(camera, GameState.gameClock);
        }
        StarBurst starBurst = this.floatingText;
        if (starBurst != null) {
            starBurst.update();
        }
        SuperPackPanel superPackPanel = this.promoPrompt;
        if (superPackPanel != null) {
            superPackPanel.layout(camera);
        }
        BundleOfferPanel bundleOfferPanel = this.buddiesPrompt;
        if (bundleOfferPanel != null) {
            bundleOfferPanel.layout(camera);
        }
        PowerUpPopup powerUpPopup = this.revivePrompt;
        if (powerUpPopup != null) {
            powerUpPopup.reposition(camera);
        }
        DiamondShopDialog diamondShopDialog = this.diamondPrompt;
        if (diamondShopDialog != null) {
            diamondShopDialog.layout(camera);
        }
        // During the intro countdown the buttons are hidden again on every frame.
        if (GameState.isPlayOnHold && !gameStarted) {
            CountdownPopup countdownPopup = this.countdownPopup;
            if (countdownPopup != null) {
                countdownPopup.layout(camera);
                pauseButton.setDrawable(false);
                this.pauseArea.setDrawable(false);
                magnetIcon.setDrawable(false);
                circleC.setDrawable(false);
                ballChestIcon.setDrawable(false);
                circleB.setDrawable(false);
                invincibilityIcon.setDrawable(false);
                circleA.setDrawable(false);
                glowA.setDrawable(false);
                glowB.setDrawable(false);
                glowC.setDrawable(false);
            }
        }
        // When play is released the buttons are shown once. The magnet circle only appears from
        // level 2, or on level 1 in "aa-" mode, and only while powerButtonsHidden is false.
        if (!GameState.isPlayOnHold && !pauseButton.isDrawable()) {
            pauseButton.setDrawable(true);
            this.pauseArea.setDrawable(true);
            int level = levelNumber;
            if (level > 1 || level == 1 && GameState.storeId.equals("aa-")) {
                magnetIcon.setDrawable(!powerButtonsHidden);
                circleC.setDrawable(!powerButtonsHidden);
                glowC.setDrawable(!powerButtonsHidden);
            }
            ballChestIcon.setDrawable(true);
            circleB.setDrawable(true);
            invincibilityIcon.setDrawable(true);
            circleA.setDrawable(true);
            glowA.setDrawable(true);
            glowB.setDrawable(true);
        }
        // Buttons and their touch areas are placed from the camera on every frame, so they stay
        // fixed on screen. The arrows start at the left edge (centre - 1280); A is at +1750 and B
        // at +2150 from that edge.
        pauseButton.setX(camera.position.x - 1230.0F);
        pauseButton.setY(camera.position.y + 610.0F);
        this.pauseArea.setX(camera.position.x - 1230.0F - 40.0F);
        this.pauseArea.setY(camera.position.y + 610.0F - 40.0F);
        leftButton.setX(camera.position.x - 1280.0F);
        leftButton.setY(camera.position.y - 730.0F);
        rightButton.setX(camera.position.x - 1280.0F + 400.0F);
        rightButton.setY(camera.position.y - 730.0F);
        aButton.setX(camera.position.x - 1280.0F + 2150.0F - 400.0F);
        aButton.setY(camera.position.y - 730.0F);
        bButton.setX(camera.position.x - 1280.0F + 2150.0F);
        bButton.setY(camera.position.y - 730.0F);
        leftArea.setX(camera.position.x - 1280.0F);
        leftArea.setY(camera.position.y - 730.0F);
        rightArea.setX(camera.position.x - 1280.0F + 400.0F);
        rightArea.setY(camera.position.y - 730.0F);
        buttonAArea.setX(camera.position.x - 1280.0F + 2150.0F - 400.0F - 100.0F);
        buttonAArea.setY(camera.position.y - 730.0F);
        buttonBArea.setX(camera.position.x - 1280.0F + 2150.0F);
        buttonBArea.setY(camera.position.y - 730.0F);
        animateGlows();
        // The power circles sit 470 units above centre: circle A 1060 units right of centre, B 200
        // units left of A, and C 400 units left of A. Each glow is 20 units larger than its
        // circle, so a -10 offset centres it.
        glowA.setX(camera.position.x - 1280.0F + 2150.0F - 1000.0F + 1240.0F - 50.0F - 10.0F);
        glowA.setY(camera.position.y - 730.0F + 1200.0F - 10.0F);
        circleA.setX(camera.position.x - 1280.0F + 2150.0F - 1000.0F + 1240.0F - 50.0F);
        circleA.setY(camera.position.y - 730.0F + 1200.0F);
        invincibilityIcon.setX(camera.position.x - 1280.0F + 2150.0F - 1000.0F + 20.0F + 1240.0F - 50.0F);
        invincibilityIcon.setY(camera.position.y - 730.0F + 10.0F + 1200.0F);
        glowB.setX(camera.position.x - 1280.0F + 2150.0F - 1000.0F + 1240.0F - 200.0F - 50.0F - 10.0F);
        glowB.setY(camera.position.y - 730.0F + 1200.0F - 10.0F);
        circleB.setX(camera.position.x - 1280.0F + 2150.0F - 1000.0F + 1240.0F - 200.0F - 50.0F);
        circleB.setY(camera.position.y - 730.0F + 1200.0F);
        ballChestIcon.setX(camera.position.x - 1280.0F + 2150.0F - 1000.0F + 20.0F + 1240.0F - 200.0F - 50.0F - 12.0F);
        ballChestIcon.setY(camera.position.y - 730.0F + 20.0F + 1200.0F + 8.0F);
        glowC.setX(camera.position.x - 1280.0F + 2150.0F - 1000.0F + 1240.0F - 400.0F - 50.0F - 10.0F);
        glowC.setY(camera.position.y - 730.0F + 1200.0F - 10.0F);
        circleC.setX(camera.position.x - 1280.0F + 2150.0F - 1000.0F + 1240.0F - 400.0F - 50.0F);
        circleC.setY(camera.position.y - 730.0F + 1200.0F);
        magnetIcon.setX(camera.position.x - 1280.0F + 2150.0F - 1000.0F + 20.0F + 1240.0F - 400.0F - 50.0F);
        magnetIcon.setY(camera.position.y - 730.0F + 20.0F + 1200.0F);
        // The hint bubble sits 180 units below the magnet icon, and its two text lines are
        // right-aligned inside it.
        hintBubble.setX(camera.position.x - 1280.0F + 2150.0F - 1000.0F + 20.0F + 1240.0F - 400.0F - 50.0F - 30.0F);
        hintBubble.setY(camera.position.y - 730.0F + 20.0F + 1200.0F - 180.0F);
        hintLine1.setRightEdgeX(camera.position.x - 1280.0F + 2150.0F - 1000.0F + 20.0F + 1240.0F - 300.0F + 94.0F);
        hintLine1.setY(camera.position.y - 730.0F + 20.0F + 1200.0F - 100.0F + 4.0F);
        hintLine2.setRightEdgeX(camera.position.x - 1280.0F + 2150.0F - 1000.0F + 20.0F + 1240.0F - 300.0F + 94.0F);
        hintLine2.setY(camera.position.y - 730.0F + 20.0F + 1200.0F - 150.0F + 10.0F + 4.0F);
        // Keeps the magnet circle in step with powerButtonsHidden when that flag changes during
        // play.
        if (!GameState.isPlayOnHold) {
            int level = levelNumber;
            if (level > 1 || level == 1 && GameState.storeId.equals("aa-")) {
                boolean magnetVisible = magnetIcon.isDrawable();
                boolean hidden = powerButtonsHidden;
                if (magnetVisible != !hidden) {
                    circleC.setDrawable(!hidden);
                    magnetIcon.setDrawable(!powerButtonsHidden);
                    glowC.setDrawable(!powerButtonsHidden);
                }
            }
        }
        // Shape renderers are created once and shared through GameState. The world one takes the
        // camera matrix only at creation.
        if (GameState.worldShapeRenderer == null) {
            (GameState.worldShapeRenderer = new ShapeRenderer()).setProjectionMatrix(camera.combined);
        }
        if (GameState.screenShapeRenderer == null) {
            GameState.screenShapeRenderer = new ShapeRenderer();
        }
        // Progress is the player's x over the flag's x, as a whole percent; x 4500 with the flag
        // at 9000 gives 50. Each new value while playing runs checkTutorials.
        int sectionPercent = (int) (player.getX() / finishFlag.getX() * 100.0);
        if (!GameState.isPlayOnHold && !this.paused && sectionPercent != lastSectionPercent) {
            lastSectionPercent = sectionPercent;
            checkTutorials();
        }
    }

    /**
     * While the level runs this only ticks the timer. After the finish it walks the player to
     * within 20 units of the flag centre, then lifts it. Above y 1450 it saves progress, builds
     * the hidden result menu and posts onLevelPassed.
     */
    private void updateFinish() {
        if (!finished) {
            timerHud.update();
        }
        if (finished) {
            if (player.getCenterX() < finishFlag.getCenterX() - 20.0) {
                player.walkRight();
            } else if (player.getCenterX() > finishFlag.getCenterX() + 20.0) {
                player.walkLeft();
            } else {
                player.slowDown();
                // Gravity off and an upward speed of 9 start the rise at the flag.
                player.body.setGravityScale(0.0F);
                player.body.setLinearVelocity(0.0F, 9.0F);
                // The levelMenu null check makes the saving block run only once.
                if (player.getY() > 1450.0 && this.levelMenu == null) {
                    if (!GameState.storeId.equals("aa-")) {
                        // The cleared-level mark is only raised, never lowered, and it is not
                        // changed in "aa-" mode.
                        int maxLevel = Settings2.lastLevelCleared;
                        int level = levelNumber;
                        if (maxLevel < level) {
                            Settings2.lastLevelCleared = level;
                            GameCallbacks callbacks = GameState.currentMacro;
                            if (callbacks != null) {
                                String levelText = levelNumber + "";
                                ((MainActivity) callbacks).logFacebookParamEvent(1, levelText);
                            }
                        }
                    }
                    if (GameState.currentMacro != null) {
                        GameState.lastMessage = GameState.lastMessage + " C" + String.format(Locale.US, "%02d", Integer.valueOf(levelNumber));
                        GameCallbacks callbacks = GameState.currentMacro;
                        String levelText = levelNumber + "";
                        ((MainActivity) callbacks).logAnalyticsEventWithParam("level_pass", "level", levelText);
                    }
                    boolean newRecord;
                    if (!GameState.storeId.equals("aa-")) {
                        Integer savedStars = Settings2.starsByLevel.get(levelNumber);
                        Integer bestStars = savedStars == null ? Integer.valueOf(0) : savedStars;
                        // Stars are stored only when they beat the saved count, which counts as 0
                        // when the level has no entry.
                        if (stars > bestStars.intValue()) {
                            Settings2.starsByLevel.put(levelNumber, stars);
                        }
                        if (perfectRun) {
                            Settings2.blueStarsByLevel.put(levelNumber, 1);
                        }
                        // A new record also adds 2 to Settings2.bestLevel, and 2 more when
                        // isGameOver is set; a balance of 10 becomes 14.
                        if (score > recordScore) {
                            Settings2.recordByLevel.put(levelNumber, score);
                            Settings2.bestLevel = Integer.valueOf(Settings2.bestLevel.intValue() + 2);
                            if (GameState.isGameOver) {
                                Settings2.bestLevel = Integer.valueOf(Settings2.bestLevel.intValue() + 2);
                            }
                            newRecord = true;
                        } else {
                            newRecord = false;
                        }
                    } else {
                        newRecord = false;
                    }
                    // Powers end before the save, so the stored state has no power active.
                    endPower();
                    endInvincibility();
                    GameManager.saveSettings();
                    if (GameState.storeId.equals("aa-")) {
                        this.levelMenu = new EndLevelMenu(entities, false);
                    } else {
                        this.levelMenu = new ResultScreen(entities, score, stars, newRecord, false, false, timeUp, recordScore);
                    }
                    this.levelMenu.setVisible(false);
                    (this.sparkleA = new BurstEffect(entities, new HexColor("#FFFFFF", 255).color, 100, 0,
                            GameState.gameClock + 0.4000000059604645 + 0.10000000149011612)).setVisible(false);
                    (sparkleC = new BurstEffect(entities, new HexColor("#7dfaff", 255).color, 300, 0,
                            GameState.gameClock + 0.4000000059604645 + 0.699999988079071)).setVisible(false);
                    (sparkleB = new BurstEffect(entities, new HexColor("#ff51cc", 255).color, 600, 0,
                            GameState.gameClock + 0.4000000059604645 + 0.30000001192092896)).setVisible(false);
                    // onLevelPassed runs on the render thread after this frame.
                    Gdx.app.postRunnable(this::onLevelPassed);
                } else if (startHeight == -1.0) {
                    startHeight = 30.0;
                    player.setY(30.0);
                    player.makeKinematic();
                } else {
                    // Later frames raise the player by scaleByDelta(20) and keep the body in step
                    // with the sprite.
                    GameObject rising = player;
                    double currentY = rising.getY();
                    rising.setY(GameManager.scaleByDelta(20.0) + currentY);
                    player.updateBodyTracking();
                }
            }
        }
    }

    /**
     * Undoes a popup's pause: play, the timer and touch input resume.
     */
    private void resumeFromPopup() {
        paused = false;
        GameState.isPlayOnHold = false;
        timerHud.resume();
    }

    /**
     * Picks a random object within 1200 units on both axes. It prefers state 5 objects (which
     * beginContact treats as enemies), falls back to state 4, and returns null when neither is
     * near.
     */
    private GameObject findTarget() {
        ArrayList<GameObject> list = new ArrayList<>();
        for (GameObject obj : scene.entities) {
            if (obj.isState(5) && Math.abs(obj.getX() - player.getX()) < 1200.0 && Math.abs(obj.getY() - player.getY()) < 1200.0) {
                list.add(obj);
            }
        }
        if (list.size() == 0) {
            for (GameObject obj : scene.entities) {
                if (obj.isState(4) && Math.abs(obj.getX() - player.getX()) < 1200.0 && Math.abs(obj.getY() - player.getY()) < 1200.0) {
                    list.add(obj);
                }
            }
        }
        if (list.size() > 1) {
            Collections.shuffle(list);
        }
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * Pulses each glow between 0 and 50 in steps of 0.4, so one full cycle takes 250 frames. The
     * glows stop while play is held or paused.
     */
    private void animateGlows() {
        if (!GameState.isPlayOnHold && !paused) {
            int directionA = glowADir;
            if (directionA != 0) {
                if (directionA == 1) {
                    glowAAlpha += 0.4F;
                }
                if (directionA == -1) {
                    glowAAlpha -= 0.4F;
                }
                // At each peak of glow A the hint bubble is hidden if it is showing. If it has
                // never been shown and the player has 8 balls or fewer, it is shown instead.
                if (glowAAlpha > 50.0F) {
                    glowAAlpha = 50.0F;
                    glowADir = -1;
                    GameObject bubble = hintBubble;
                    if (bubble != null && hintShown && bubble.isDrawable()) {
                        hintBubble.setDrawable(false);
                        hintLine1.setDrawable(false);
                        hintLine2.setDrawable(false);
                    }
                    GameObject hiddenBubble = hintBubble;
                    if (hiddenBubble != null && !hiddenBubble.isDrawable() && !hintShown) {
                        if (Counters.ballCount <= 8) {
                            hintShown = true;
                            hintBubble.setDrawable(true);
                            hintLine1.setDrawable(true);
                            hintLine2.setDrawable(true);
                        }
                    }
                }
                if (glowAAlpha < 0.0F) {
                    glowAAlpha = 0.0F;
                    glowADir = 1;
                }
                glowA.setProgressPercent(glowAAlpha);
            }
            int directionB = glowBDir;
            if (directionB != 0) {
                if (directionB == 1) {
                    glowBAlpha += 0.4F;
                }
                if (directionB == -1) {
                    glowBAlpha -= 0.4F;
                }
                if (glowBAlpha > 50.0F) {
                    glowBAlpha = 50.0F;
                    glowBDir = -1;
                }
                if (glowBAlpha < 0.0F) {
                    glowBAlpha = 0.0F;
                    glowBDir = 1;
                }
                glowB.setProgressPercent(glowBAlpha);
            }
            int directionC = glowCDir;
            if (directionC != 0) {
                if (directionC == 1) {
                    glowCAlpha += 0.4F;
                }
                if (directionC == -1) {
                    glowCAlpha -= 0.4F;
                }
                if (glowCAlpha > 50.0F) {
                    glowCAlpha = 50.0F;
                    glowCDir = -1;
                }
                if (glowCAlpha < 0.0F) {
                    glowCAlpha = 0.0F;
                    glowCDir = 1;
                }
                glowC.setProgressPercent(glowCAlpha);
            }
        }
    }

    /**
     * With both arrows held nothing is called, so the player keeps its previous walk.
     */
    private void applyMovement() {
        boolean left = this.movingLeft;
        if (!left && !movingRight) {
            player.slowDown();
        } else if (left && !movingRight) {
            player.walkLeft();
        } else if (!left && movingRight) {
            player.walkRight();
        }
    }

    /**
     * Walking stops when no arrow is held. Speed is also cut when the player is on the ground.
     */
    private void checkIdle() {
        if (!movingRight && !movingLeft) {
            player.stopWalking();
        }
        if (!movingRight && !movingLeft && !player.isAirborne()) {
            player.slowDown();
        }
    }

    /**
     * Chooses between no effect, losing a heart, revive and death. The cause is an enemy, or null
     * when time runs out or the player falls.
     */
    private void onPlayerHit(GameObject enemy) {
        int balls = Counters.ballCount;
        // The ball count is saved at the moment of the hit, so revive() can restore it even after
        // a death zeroes ballCount. A count of 0 keeps the previous value.
        if (balls > 0) {
            Counters.startBallCount = balls;
        }
        int revive;
        int die;
        if (!levelEnded) {
            // Hit outcome while the level is still running: invulnerable or invincible means
            // nothing happens. No heart and no super heart means death. Otherwise one heart or
            // super heart is used and the player is knocked away from the enemy.
            if (!GameState.invulnerable && !GameState.isInvincible) {
                if (Counters.heartCount <= 0 && Counters.superHeartCount <= 0) {
                    revive = 0;
                    die = 1;
                } else {
                    GameState.invulnerable = true;
                    // With a null enemy no heart is spent and no knockback is given, but
                    // invulnerability is still set.
                    if (enemy != null) {
                        Counters.decrease(false);
                        // The knockback pushes away from the enemy: -100 in x when the enemy is on
                        // the right, 40 otherwise, and 10 more upward on top of the current y
                        // speed.
                        if (enemy.getX() > player.getX()) {
                            Vector2 velocity = player.body.getLinearVelocity();
                            player.body.setLinearVelocity(-100.0F, velocity.y + 10.0F);
                        } else {
                            Vector2 velocity = player.body.getLinearVelocity();
                            player.body.setLinearVelocity(40.0F, velocity.y + 10.0F);
                        }
                    }
                    revive = 0;
                    die = 0;
                }
            } else {
                revive = 0;
                die = 0;
            }
        } else if (Counters.superHeartCount > 0 || GameState.isInvincible) {
            die = 0;
            revive = 1;
        } else {
            revive = 0;
            die = 1;
        }
        // Once time is up, every hit is fatal, whatever hearts are left.
        if (timeUp) {
            revive = 0;
            die = 1;
        }
        if (revive != 0) {
            revive();
        } else if (die != 0) {
            // Starting the count at 0 begins the death frames in render. A second hit during the
            // count does not restart it.
            if (deathFrames < 0) {
                deathFrames = 0;
            }
            if (!GameState.isMultiplayer && !GameState.isInvincible) {
                Counters.clearHearts();
                Counters.ballCount = 0;
                powerBallPanel.refresh();
                // A real death wipes balls, hearts and the run score. Debug mode and invincibility
                // keep them, so only the death animation and respawn still happen.
                GameState.currentGameLevel.score = 0;
                String scoreText = Localization.translate("SCORE") + " " + GameState.currentGameLevel.score;
                String labelText = GameState.storeId.equals("aa-") ? "" : scoreText;
                GameState.currentGameLevel.scoreLabel.setLabelText(labelText);
            }
            // The sensor fixture lets the player drop through everything during the death
            // animation.
            GameState.invulnerable = false;
            player.setProgressPercent(10.0);
            player.bodyFixture.setSensor(true);
            if (System.currentTimeMillis() - lastSoundTime > 2000L) {
                lastSoundTime = System.currentTimeMillis();
                // A buddyStayPrefix containing "girl" picks the other death sound.
                if (LevelRegistry.tiles.buddyStayPrefix.contains("girl")) {
                    GameManager.playSound(GameState.girlDeathSound, 1.0, true);
                } else {
                    GameManager.playSound(GameState.deathSound, 1.0, true);
                }
            }
        }
    }

    /**
     * A stomp is worth 100 points and increments the stored stomp total. Saving is left to later
     * saveSettings calls.
     */
    public void onEnemyStomped() {
        // The scene's countFour is one of the counters updateCamera and other code read through
        // the scene.
        scene.countFour++;
        GameManager.playSound(GameState.stompSound, 0.15000000596046448, true);
        GameManager.queueVibration();
        GameManager.addScore(100);
        Settings2.stompCount = Integer.valueOf(Settings2.stompCount.intValue() + 1);
        if (GameState.currentMacro != null) {
            Settings2.stompCount.intValue();
            Settings2.stompCount.intValue();
            Settings2.stompCount.intValue();
            Settings2.stompCount.intValue();
        }
    }

    public void onLevelPassed() {
        // Interstitials are limited by interstitialIntervalMs and never shown to premium players.
        // The failure path also skips the very first death on level 1.
        if (levelNumber > 0 && System.currentTimeMillis() - GameState.lastInterstitialMillis > GameState.interstitialIntervalMs) {
            GameCallbacks callbacks = GameState.currentMacro;
            if (callbacks != null) {
                MainActivity activity = (MainActivity) callbacks;
                if (!GameState.isGameOver) {
                    activity.runOnUiThread(() -> activity.showBestInterstitial());
                }
            }
        }
        // The pass menu task runs 500 ms later on a java.util.Timer thread and gets this level.
        new Timer().schedule(new PassedMenuTask(this), 500L);
    }

    public void onLevelFailed() {
        // render adds 1 to Counters.lives before posting this, so a value of 1 means the first
        // death since the counter was last reset.
        if (levelNumber > 0 && System.currentTimeMillis() - GameState.lastInterstitialMillis > GameState.interstitialIntervalMs
                && (levelNumber != 1 || Counters.lives != 1)) {
            GameCallbacks callbacks = GameState.currentMacro;
            if (callbacks != null) {
                MainActivity activity = (MainActivity) callbacks;
                if (!GameState.isGameOver) {
                    activity.runOnUiThread(() -> activity.showBestInterstitial());
                }
            }
        }
        // The fail menu task runs 500 ms later on a java.util.Timer thread.
        new Timer().schedule(new FailedMenuTask(this), 500L);
    }

    public void showSuperPack() {
        (promoPrompt = new SuperPackPanel(entities)).setControlsVisible(true);
    }

    /**
     * Only stores the message. render finishes any earlier StarBurst and builds the new one at the
     * player on its next frame.
     */
    public void setInfoMessage(String message, String color) {
        infoColor = color;
        infoText = message;
        infoDirty = true;
    }

    /**
     * Copies the running power into lastPower so revive can restart it. It then resets the bar to
     * 100 and gravity to 1, hides the jump effect and clears powerPaused.
     */
    public void endPower() {
        Counters.lastPower = Counters.activePower;
        Counters.activePower = "";
        superJumpHud.setShown(false);
        superJumpTimer = 100.0;
        GameState.currentGameLevel.player.body.setGravityScale(1.0F);
        GameState.currentGameLevel.jumpEffect.setDrawable(false);
        GameState.powerPaused = false;
    }

    /**
     * Hides the second bar, refills it to 100 for the next use and turns invincibility off.
     */
    public void endInvincibility() {
        superRunHud.setShown(false);
        superRunTimer = 100.0;
        GameState.isInvincible = false;
    }

    public void cullObjects() {
        int count = ++cullCounter;
        if (!finished && count > 60) {
            int removed = 0;
            cullCounter = 0;
            double playerX = player.getX();
            double playerY = player.getY();
            for (GameObject obj : scene.effects) {
                if (removed > 200) {
                    return;
                }
                if (obj.isType("\u00bb")) {
                    if (!(Math.abs(playerY - obj.getY()) > 800.0) || !(obj.getY() < playerY)) {
                        continue;
                    }
                    obj.setFinished();
                } else {
                    if (!obj.isType("\ud83d\udd35") || !(Math.abs(playerX - obj.getX()) > 3000.0) && !(Math.abs(playerY - obj.getY()) > 1600.0)) {
                        continue;
                    }
                    obj.setFinished();
                }
                removed++;
            }
            return;
        }
    }

    /**
     * A block taken away by the player or a ball breaks into pieces (it is removed after the next
     * physics step) and gives one ball.
     */
    public void removeObject(GameObject block) {
        GameManager.postObjectUpdate(block);
        Counters.addBalls(1);
    }

    /**
     * Same result as removeObject: the block is queued for removal and one ball is added.
     */
    public void collectPower(GameObject block) {
        removeObject(block);
    }

    @Override
    public void onDispose() {
        // Disposes the batch and raises exitRequested.
        batch.dispose();
        exitRequested.set(true);
    }

    /**
     * Arrow keys set their flags even while paused or on hold, so walking starts once play
     * resumes; the immediate walk call needs play to be running. Z fires, P calls performAction
     * and SPACE jumps.
     */
    @Override
    public void keyDown(int keyCode) {
        if (keyCode != Input.Keys.DPAD_LEFT) {
            if (keyCode != Input.Keys.DPAD_RIGHT) {
                if (keyCode != Input.Keys.P) {
                    if (keyCode != Input.Keys.Z) {
                        if (keyCode == Input.Keys.SPACE && !paused && !GameState.isPlayOnHold) {
                            GameObject jumper = player;
                            Objects.requireNonNull(jumper);
                            jumper.jump(false, GameState.jumpForce);
                        }
                    } else {
                        fireBall();
                    }
                } else {
                    player.performAction();
                }
            } else {
                movingRight = true;
                if (!paused && !GameState.isPlayOnHold) {
                    player.walkRight();
                }
            }
        } else {
            movingLeft = true;
            if (!paused && !GameState.isPlayOnHold) {
                player.walkLeft();
            }
        }
        // F1 is checked after the other keys. It disposes the batch and ends the process.
        if (keyCode == Input.Keys.F1) {
            batch.dispose();
            exitRequested.set(true);
            System.exit(0);
        }
    }

    /**
     * Draws one frame. It advances the clocks, updates the power bars and camera, draws the sky,
     * steps physics and merges queued spawns, and draws scene and overlay. It then handles
     * requests left by contacts and input: stomps, rewards, deaths, respawns, the time limit and
     * falls.
     */
    @Override
    public void render() {
        GameState.gameClock += Gdx.graphics.getDeltaTime();
        GameState.frameDelta = Gdx.graphics.getDeltaTime();
        frameTimer.restart();
        cameraTimer.restart();
        int frames = this.frameCount;
        if (frames < 1000) {
            this.frameCount = frames + 1;
        }
        // windOffset moves 0.3 per frame and turns back at plus or minus windMax, so the tree and
        // bush layers sway.
        if (levelConfig.windSway) {
            if (GameState.windDirection == 0) {
                GameState.windOffset -= 0.3;
            } else {
                GameState.windOffset += 0.3;
            }
            if (GameState.windOffset < -GameState.windMax) {
                GameState.windDirection = 1;
            }
            if (GameState.windOffset > GameState.windMax) {
                GameState.windDirection = 0;
            }
        }
        checkpointCounter++;
        // Multiplayer sends "pos x y" every sixth frame. The counter starts at 1000, so the first
        // frame sends.
        if (GameState.isMultiplayer) {
            if (++debugSendCounter > 5) {
                WebSocketClient socket = GameState.socketThread.socket;
                float positionX = (float) player.getX();
                float positionY = (float) player.getY();
                Objects.requireNonNull(socket);
                socket.send("pos " + positionX + " " + positionY);
                debugSendCounter = 0;
            }
            debugMarker.tickDebug();
        }
        // During the first 10 frames the clock stays at 0 and only the camera is placed; nothing
        // is drawn.
        if (this.frameCount < 10) {
            GameState.gameClock = 0.0;
            GameState.frameDelta = 0.0;
            updateCamera();
        } else {
            if (GameState.isPlayOnHold && !gameStarted) {
                CountdownPopup countdownPopup = this.countdownPopup;
                if (countdownPopup != null) {
                    countdownPopup.updateCountdown();
                }
            }
            // The countdown lasts 2 seconds of game clock. Then the clock restarts at 0 for the
            // level itself.
            if (!gameStarted && GameState.gameClock > 2.0) {
                gameStarted = true;
                GameState.frameDelta = Gdx.graphics.getDeltaTime();
                GameState.gameClock = 0.0;
            }
            // The power bar stops while powerPaused is set; the invincibility bar does not.
            if (!this.paused && superJumpHud.isVisible() && !GameState.powerPaused) {
                double value = this.superJumpTimer -= GameManager.scaleByDelta(0.10000000149011612);
                superJumpHud.setBarScale(value);
                if (this.superJumpTimer <= 0.0) {
                    endPower();
                }
            }
            if (!this.paused && superRunHud.isVisible()) {
                double value = superRunTimer -= GameManager.scaleByDelta(0.10000000149011612);
                superRunHud.setBarScale(value);
                if (superRunTimer <= 0.0) {
                    endInvincibility();
                }
            }
            DiamondShopDialog diamondShopDialog = this.diamondPrompt;
            if (diamondShopDialog != null) {
                diamondShopDialog.spawnSparkle();
            }
            updateCamera();
            cameraTimer.logAverage(1000, "INIZIALE E CAMERA media");
            clearTimer.restart();
            Gdx.gl.glDisable(GL20.GL_DITHER);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
            clearTimer.logAverage(1000, "INIZIALE CLEAR media");
            blendTimer.restart();
            batch.setProjectionMatrix(camera.combined);
            if (GameState.worldShapeRenderer == null) {
                (GameState.worldShapeRenderer = new ShapeRenderer()).setProjectionMatrix(camera.combined);
            }
            batch.enableBlending();
            batch.begin();
            blendTimer.logAverage(1000, "INIZIALE BLENDING media");
            drawTimer.restart();
            // Two tinted bands of the background texture, both 2600 wide to cover the 2560 view:
            // skyTop from 500 above the camera (400 tall), and skyBottom from 1100 below it (1000
            // tall).
            batch.setColor(levelConfig.skyTop);
            batch.draw(backgroundTexture, viewX - 1300.0F, 500.0F + viewY, 2600.0F, 400.0F);
            batch.setColor(levelConfig.skyBottom);
            batch.draw(backgroundTexture, viewX - 1300.0F, viewY - 1100.0F, 2600.0F, 1000.0F);
            batch.setColor(Color.WHITE);
            drawTimer.logAverage(1000, "INIZIALE DISEGNO media");
            // Held arrows apply the walk again on every playing frame.
            if (!this.paused && !GameState.isPlayOnHold) {
                if (this.movingRight) {
                    player.walkRight();
                }
                if (this.movingLeft) {
                    player.walkLeft();
                }
                collisionTimer.restart();
                collisionTimer.logAverage(1000, "COLLISIONI1 media");
                updateFinish();
            }
            renderTimer.restart();
            // Scene objects update on every frame, even when paused or on hold.
            for (GameObject obj : this.scene.entities) {
                obj.update();
            }
            // Physics runs only while play is released and the level is not paused.
            if (!GameState.isPlayOnHold) {
                GameLevel current = GameState.currentGameLevel;
                if (current != null && !current.paused) {
                    Vector2 velocity = current.player.body.getLinearVelocity();
                    playerVelocity = velocity;
                    float velocityY = velocity.y;
                    clampedVelocityY = velocityY;
                    // A fall faster than maxFallSpeed is clamped, so -20 becomes -14; the x speed
                    // is kept.
                    float minVelocityY = -maxFallSpeed;
                    if (velocityY < minVelocityY) {
                        clampedVelocityY = minVelocityY;
                    }
                    float clamped = clampedVelocityY;
                    if (clamped != velocityY) {
                        GameState.currentGameLevel.player.body.setLinearVelocity(velocity.x, clamped);
                    }
                    GameLevel level = GameState.currentGameLevel;
                    Objects.requireNonNull(level);
                    float delta = Gdx.graphics.getDeltaTime();
                    // This frame's delta, capped at 0.16 s, is added to GameState.physicsStepTime.
                    // The world is stepped by that total with 50 velocity and 50 position
                    // iterations.
                    float accumulated = GameState.physicsStepTime;
                    GameState.physicsStepTime = Math.min(delta, 0.16F) + accumulated;
                    GameState.physicsWorld.step(GameState.physicsStepTime, 50, 50);
                    // Finished objects are collected first and removed in a second loop, because
                    // removing from an ArrayList while a for-each runs over it throws.
                    for (GameObject obj : level.scene.entities) {
                        if (obj.isFinished()) {
                            level.removedEntities.add(obj);
                        }
                    }
                    for (GameObject obj : level.removedEntities) {
                        level.scene.entities.remove(obj);
                        if (level.scene.effects.contains(obj)) {
                            level.scene.effects.remove(obj);
                        }
                    }
                    // GameManager.objects is the spawn inbox. Anything created during contacts or
                    // updates is merged into the scene here, after the step, so the scene lists
                    // are never changed while they are being iterated.
                    if (!GameManager.objects.isEmpty()) {
                        int playerIndex = -1;
                        try {
                            playerIndex = level.scene.entities.indexOf(level.player);
                        } catch (Exception e) {}
                        int insertedBehind = 0;
                        for (GameObject obj : GameManager.objects) {
                            if (obj.isType("\u03e2")) {
                                level.scene.entities.add(playerIndex - 1, obj);
                                level.pendingSpawns.add(obj);
                                insertedBehind = 1;
                            }
                        }
                        if (insertedBehind != 0) {
                            GameManager.objects.removeAll(level.pendingSpawns);
                            level.pendingSpawns.clear();
                        }
                        level.scene.entities.addAll(GameManager.objects);
                        for (GameObject obj : GameManager.objects) {
                            if (obj.isType("\u00bb")) {
                                level.scene.effects.add(obj);
                            }
                        }
                        GameManager.objects.clear();
                    }
                    level.lastShotEnemy = null;
                    if (level.removedEntities.size() > 0) {
                        // Bodies are destroyed here, after step has returned, because Box2D does
                        // not allow it during a step or a contact callback.
                        for (GameObject obj : level.removedEntities) {
                            try {
                                GameState.physicsWorld.destroyBody(obj.body);
                            } catch (Exception e) {}
                        }
                        level.removedEntities.clear();
                    }
                }
            }
            GameState.physicsGate.open();
            // While paused, GlowEffect overlays keep running, and finished ones are removed.
            if (this.paused) {
                expiredEffects.clear();
                for (GameObject obj : entities) {
                    if (obj instanceof GlowEffect) {
                        obj.onDispose();
                        obj.updateBodyTracking();
                        if (obj.isFinished()) {
                            expiredEffects.add(obj);
                        }
                    }
                }
                if (expiredEffects.size() > 0) {
                    entities.removeAll(expiredEffects);
                    expiredEffects.clear();
                }
            }
            GameState.vibrationGate.open();
            GameState.audioGate.open();
            for (GameObject obj : entities) {
                obj.update();
            }
            // Scene objects are drawn only when marked alwaysDraw or near the player.
            for (GameObject obj : this.scene.entities) {
                if (!obj.alwaysDraw && !obj.isNearPlayer()) {
                    continue;
                }
                obj.draw(batch);
            }
            for (GameObject obj : this.scene.pending) {
                obj.draw(batch);
            }
            renderTimer.logAverage(1000, "DISEGNO media");
            finalTimer.restart();
            // GameState.bestScore is read once per level as an item id. 1 gives a 30-ball chest, 2
            // a heart, 3 a 99-ball chest, 4 a super jump potion and 5 invincibility, each placed
            // 400 units right of the player. 4 and 5 also set powerPaused. -1 skips the check for
            // now, and any other value uses it up with no item.
            if (!bonusSpawned) {
                int spawnItem = GameState.bestScore;
                if (spawnItem > -1) {
                    if (spawnItem == 1) {
                        BallChest chest = new BallChest();
                        chest.setPosition((int) GameState.currentGameLevel.player.getX() + 400, (int) GameState.currentGameLevel.player.getY());
                        chest.setBallCount(30);
                        this.scene.entities.add(chest);
                    }
                    if (GameState.bestScore == 2) {
                        Heart heart = new Heart();
                        heart.setPosition((int) GameState.currentGameLevel.player.getX() + 400, (int) GameState.currentGameLevel.player.getY());
                        this.scene.entities.add(heart);
                    }
                    if (GameState.bestScore == 3) {
                        BallChest chest = new BallChest();
                        chest.setPosition((int) GameState.currentGameLevel.player.getX() + 400, (int) GameState.currentGameLevel.player.getY());
                        chest.setBallCount(99);
                        this.scene.entities.add(chest);
                    }
                    if (GameState.bestScore == 4) {
                        SuperJumpPotion potion = new SuperJumpPotion();
                        potion.setPosition((int) GameState.currentGameLevel.player.getX() + 400, (int) GameState.currentGameLevel.player.getY() + 20);
                        this.scene.entities.add(potion);
                        GameState.powerPaused = true;
                    }
                    if (GameState.bestScore == 5) {
                        InvincibilityItem shield = new InvincibilityItem();
                        shield.setPosition((int) GameState.currentGameLevel.player.getX() + 400, (int) GameState.currentGameLevel.player.getY());
                        this.scene.entities.add(shield);
                        GameState.powerPaused = true;
                    }
                    bonusSpawned = true;
                }
            }
            // Reward ids queued by video or diamond purchases are turned into pickups 200 units
            // ahead of the player: 1 and 4 give a ball chest, 2 a magnet or heart depending on
            // magnetReward, 3 invincibility, 5 a magnet. The id is reset to 0 afterwards.
            if (pendingEvent > 0) {
                GameManager.playSound(GameState.bonusSound, 0.5, true);
                GameManager.queueVibration();
                if (pendingEvent == 1) {
                    BallChest chest = new BallChest();
                    chest.setPosition((int) GameState.currentGameLevel.player.getX() + 200, (int) GameState.currentGameLevel.player.getY());
                    this.scene.entities.add(chest);
                }
                if (pendingEvent == 2) {
                    if (magnetReward) {
                        MagnetPickup magnet = new MagnetPickup();
                        magnet.setPosition((int) GameState.currentGameLevel.player.getX() + 200, (int) GameState.currentGameLevel.player.getY() + 20);
                        this.scene.entities.add(magnet);
                    } else {
                        Heart heart = new Heart();
                        heart.setPosition((int) GameState.currentGameLevel.player.getX() + 200, (int) GameState.currentGameLevel.player.getY() + 20);
                        this.scene.entities.add(heart);
                    }
                }
                // Reward 3 paid by ads needs two rewards. The first raises Counters.frameCount to
                // 1 and opens the popup again. The second, at 2, resets it to 0 and spawns the
                // shield. Reward 3 paid with diamonds spawns the shield at once.
                if (pendingEvent == 3) {
                    if (!this.reviveUsed) {
                        Counters.frameCount++;
                    }
                    boolean paidWithDiamonds = this.reviveUsed;
                    if (!paidWithDiamonds && Counters.frameCount < 2) {
                        PowerUpPopup popup = this.revivePrompt;
                        if (popup != null) {
                            popup.removeItems();
                            this.revivePrompt = null;
                        }
                        (this.revivePrompt = new PowerUpPopup(entities, 1)).setPanelVisible(true);
                        pendingRewardId = 3;
                    } else {
                        if (!paidWithDiamonds) {
                            Counters.frameCount = 0;
                        }
                        this.reviveUsed = false;
                        PowerUpPopup popup = this.revivePrompt;
                        if (popup != null) {
                            popup.removeItems();
                            this.revivePrompt = null;
                        }
                        resumeFromPopup();
                        InvincibilityItem shield = new InvincibilityItem();
                        shield.setPosition((int) GameState.currentGameLevel.player.getX() + 200, (int) GameState.currentGameLevel.player.getY() + 20);
                        this.scene.entities.add(shield);
                    }
                }
                if (pendingEvent == 4) {
                    BallChest chest = new BallChest();
                    chest.setPosition((int) GameState.currentGameLevel.player.getX() + 200, (int) GameState.currentGameLevel.player.getY());
                    this.scene.entities.add(chest);
                }
                if (pendingEvent == 5) {
                    MagnetPickup magnet = new MagnetPickup();
                    magnet.setPosition((int) GameState.currentGameLevel.player.getX() + 200, (int) GameState.currentGameLevel.player.getY() + 20);
                    this.scene.entities.add(magnet);
                }
                pendingEvent = 0;
            }
            // The stomp found in beginContact is handled here, after the step: the enemy is queued
            // for removal and the score added.
            GameObject stomped = stompedEnemy;
            if (stomped != null) {
                GameManager.postObjectUpdate(stomped);
                stompedEnemy = null;
                GameState.currentGameLevel.onEnemyStomped();
            }
            // Only the newest info message shows; any earlier burst is finished first.
            if (infoDirty) {
                infoDirty = false;
                StarBurst burst = this.floatingText;
                if (burst != null) {
                    burst.finish();
                }
                (this.floatingText = new StarBurst(entities, new HexColor(infoColor, 255).color, (int) Math.round(player.getCenterX()),
                        (int) Math.round(player.getCenterY()), infoText)).setVisible(true);
            }
            if (!this.paused && !GameState.isPlayOnHold) {
                // Waits for physicsDoneGate and closes it again, so the next playing frame waits
                // for it to reopen.
                GameState.physicsDoneGate.awaitOpen();
                GameState.physicsDoneGate.close();
                boolean spawnHeart = spawnHeartRequested;
                float percent = 0.0F;
                // The heart appears 400 units above the player and is thrown upward at 15.
                if (spawnHeart) {
                    spawnHeartRequested = false;
                    Heart heart = new Heart();
                    heart.setPosition((int) GameState.currentGameLevel.player.getX(), (int) GameState.currentGameLevel.player.getY() + 400);
                    heart.makeDynamic();
                    heart.body.setLinearVelocity(0.0F, 15.0F);
                    GameManager.objects.add(heart);
                }
                // The diamond appears 200 units above spawnX, spawnY and is thrown at (5, 15).
                if (spawnDiamondRequested) {
                    spawnDiamondRequested = false;
                    Diamond diamond = new Diamond();
                    diamond.setPosition(spawnX, spawnY + 200);
                    diamond.makeDynamic();
                    diamond.body.setLinearVelocity(5.0F, 15.0F);
                    GameManager.objects.add(diamond);
                }
                // The bonus drops from 800 units above the player once the game clock passes
                // delayedEffectTime.
                double effectTime = delayedEffectTime;
                if (effectTime > 0.0 && GameState.gameClock > effectTime) {
                    delayedEffectTime = 0.0;
                    FallingBonus bonus = new FallingBonus();
                    bonus.setPosition((int) GameState.currentGameLevel.player.getX(), (int) GameState.currentGameLevel.player.getY() + 800);
                    bonus.makeDynamic();
                    GameManager.playSound(GameState.bonusSound, 0.5, true);
                    GameManager.queueVibration();
                    GameManager.objects.add(bonus);
                }
                if (droppingEnemy != null) {
                    // A new Random seeded from the clock rolls 0 to 99. A roll below
                    // levelConfig.ballRatio drops a ball from the top of the enemy, so a ballRatio
                    // of 30 gives a 30 percent chance.
                    int roll = (random = new Random(System.currentTimeMillis())).nextInt(100);
                    GameObject enemy = droppingEnemy;
                    if (roll < levelConfig.ballRatio) {
                        PowerBallRaised drop = new PowerBallRaised();
                        int dropX = (int) Math.round(enemy.getX());
                        double enemyY = enemy.getY();
                        drop.setPosition(dropX, (int) Math.round(enemy.getHeight() + enemyY));
                        drop.makeDynamic();
                        drop.setProgressPercent(45.0);
                        drop.jump(false, GameState.ballSpeed * 0.5);
                        GameManager.objects.add(drop);
                    }
                    droppingEnemy = null;
                }
                // The count runs for 41 frames with the camera frozen. Then it stops and the
                // respawn is scheduled.
                int dyingFrames = deathFrames;
                if (dyingFrames >= 0) {
                    int nextFrame = deathFrames = dyingFrames + 1;
                    cameraFrozen = true;
                    if (nextFrame > 40) {
                        deathFrames = -1;
                        respawnPending = true;
                        player.setProgressPercent(1.0);
                    }
                }
                // The respawn moves the player to the spawn point, ends powers, restarts the level
                // music, clears input and pauses. It then logs the death and posts onLevelFailed
                // with the hidden failure menu.
                if (respawnPending && GameState.gameClock > 1.0) {
                    respawnPending = false;
                    player.body.setTransform(GameState.playerSpawnX * 0.01F, GameState.playerSpawnY * 0.01F, 0.0F);
                    endPower();
                    endInvincibility();
                    GameManager.requestedMusic = null;
                    GameManager.playMusic(GameState.levelMusic, 0.1F);
                    this.movingRight = false;
                    this.rightPointer = -1;
                    this.movingLeft = false;
                    this.leftPointer = -1;
                    this.paused = true;
                    timerHud.pause();
                    GameCallbacks callbacks = GameState.currentMacro;
                    if (callbacks != null) {
                        String levelText = "" + String.format(Locale.US, "%02d", Integer.valueOf(levelNumber));
                        ((MainActivity) callbacks).logAnalyticsEventWithParam("level_die", "level", levelText);
                    }
                    // Progress is clamped to 0 through 100 percent. Level 7 at 42.8 percent
                    // appends " M07_042%" to lastMessage.
                    float progress = 0.0F;
                    try {
                        progress = (float) (player.getX() / finishFlag.getX() * 100.0);
                    } catch (Exception e) {}
                    if (!(progress < 0.0F)) {
                        percent = progress;
                    }
                    float clampedPercent = percent > 100.0F ? 100.0F : percent;
                    Counters.lives++;
                    String message = GameState.lastMessage;
                    Locale locale = Locale.US;
                    String levelText = String.format(locale, "%02d", Integer.valueOf(levelNumber));
                    Object[] args = new Object[1];
                    int wholePercent = (int) clampedPercent;
                    args[0] = wholePercent;
                    GameState.lastMessage = message + " M" + levelText + "_" + String.format(locale, "%03d", args) + "%";
                    GameCallbacks dieCallbacks = GameState.currentMacro;
                    if (dieCallbacks != null) {
                        String where = String.format("%02d", Integer.valueOf(levelNumber)) + ": "
                                + String.format("%03d", Integer.valueOf(wholePercent)) + "%";
                        ((MainActivity) dieCallbacks).logAnalyticsEventWithParam("level_die_where", "perc", where);
                    }
                    if (GameState.storeId.equals("aa-")) {
                        this.levelMenu = new EndLevelMenu(entities, false);
                    } else {
                        this.levelMenu = new ResultScreen(entities, score, stars, false, false, true, timeUp, recordScore);
                    }
                    this.levelMenu.setVisible(false);
                    Gdx.app.postRunnable(this::onLevelFailed);
                } else {
                    respawnPending = false;
                }
            }
            // Sensor changes queued during contacts are applied after the step, on-list first. An
            // object in both lists ends up solid.
            if (GameState.pendingSensorOn.size() > 0) {
                for (GameObject obj : GameState.pendingSensorOn) {
                    obj.bodyFixture.setSensor(true);
                }
                GameState.pendingSensorOn.clear();
            }
            if (GameState.pendingSensorOff.size() > 0) {
                for (GameObject obj : GameState.pendingSensorOff) {
                    obj.bodyFixture.setSensor(false);
                }
                GameState.pendingSensorOff.clear();
            }
            // Under 60 seconds left, and above 0, the hurry sound and music start once.
            int secondsLeft = timerHud.remainingSeconds;
            if (secondsLeft > 0 && secondsLeft < 60 && !hurryStarted) {
                hurryStarted = true;
                GameManager.playSound(GameState.hurrySound, 0.800000011920929, true);
                GameManager.requestedMusic = null;
                GameManager.playMusic(GameState.hurryMusic, 0.1F);
            }
            // When the timer hits 0 after the hurry phase, timeUp and levelEnded make
            // onPlayerHit(null) kill the player.
            if (hurryStarted && timerHud.remainingSeconds == 0 && !timeUp) {
                timeUp = true;
                levelEnded = true;
                endPower();
                endInvincibility();
                onPlayerHit(null);
            }
            // A fall below y -800 ends the level once, and the player is parked at -750.
            if (player.getY() < -800.0 && !levelEnded) {
                levelEnded = true;
                player.getY();
                onPlayerHit(null);
                player.setY(-750.0);
            }
            // Overlays are drawn last, on top of the scene.
            for (GameObject obj : entities) {
                obj.draw(batch);
            }
            batch.end();
            finalTimer.logAverage(1000, "ALTRO FINALE media");
        }
        frameTimer.logAverage(1000, "TOTALE media");
    }

    /**
     * Releasing an arrow clears its flag and reapplies movement from the other arrow. checkIdle
     * then stops walking when neither is held.
     */
    @Override
    public void keyUp(int keyCode) {
        if (keyCode != Input.Keys.DPAD_LEFT) {
            if (keyCode == Input.Keys.DPAD_RIGHT) {
                movingRight = false;
                applyMovement();
            }
        } else {
            movingLeft = false;
            applyMovement();
        }
        checkIdle();
    }

    /**
     * After a resize the camera x goes back to 1280 and y to targetY. updateCamera moves it again
     * on the next frame.
     */
    @Override
    public void resize(int width, int height) {
        viewport.update(width, height, false);
        OrthographicCamera cam = camera;
        cam.position.set(cam.viewportWidth / 2.0F, (float) targetY, 0.0F);
    }

    @Override
    public void onResize(int width, int height) {
        resize(width, height);
    }

    /**
     * Handles a finger lift. It releases on-screen buttons, opens a purchase popup when a power
     * circle is tapped, and sends the tap to the open menu or popup. It then ends arrow movement
     * for that finger. touchDown is cleared at the end.
     */
    @Override
    public void touchUp(int screenX, int screenY, int pointer, int button) {
        Vector3 point = new Vector3();
        Viewport view = viewport;
        point.set(screenX, screenY, 0.0F);
        view.unproject(point);
        // Objects named "BOTTONE" are AnimatedButtons. release is told whether the lift happened
        // over the button.
        for (GameObject obj : entities) {
            if (obj.getName().equals("BOTTONE")) {
                ((AnimatedButton) obj).release(obj.containsPoint(point.x, point.y));
            }
        }
        // Circle A pauses play and opens purchase popup type 1 for reward 3. The panel appears 100
        // ms later on a Timer thread.
        if (!GameState.isPlayOnHold && circleA.containsPoint(point.x, point.y) && !paused && !finished) {
            this.movingRight = false;
            this.rightPointer = -1;
            movingLeft = false;
            this.leftPointer = -1;
            paused = true;
            timerHud.pause();
            superJumpHud.setShown(false);
            (this.revivePrompt = new PowerUpPopup(entities, 1)).setPanelVisible(false);
            pendingRewardId = 3;
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if (GameLevel.this.revivePrompt != null) {
                        GameLevel.this.revivePrompt.setPanelVisible(true);
                    }
                }
            }, 100L);
            GameCallbacks callbacks = GameState.currentMacro;
        }
        // Circle B opens popup type 2 for reward 4, the ball chest.
        if (!GameState.isPlayOnHold && circleB.containsPoint(point.x, point.y) && !paused && !finished) {
            this.movingRight = false;
            this.rightPointer = -1;
            movingLeft = false;
            this.leftPointer = -1;
            paused = true;
            timerHud.pause();
            superJumpHud.setShown(false);
            (this.revivePrompt = new PowerUpPopup(entities, 2)).setPanelVisible(false);
            pendingRewardId = 4;
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if (GameLevel.this.revivePrompt != null) {
                        GameLevel.this.revivePrompt.setPanelVisible(true);
                    }
                }
            }, 100L);
            GameCallbacks callbacks = GameState.currentMacro;
        }
        // Circle C reacts only while drawn, since it is hidden on level 1 and when
        // powerButtonsHidden is set. It opens type 3 for reward 5, the magnet.
        if (!GameState.isPlayOnHold && circleC.isDrawable() && circleC.containsPoint(point.x, point.y) && !paused && !finished) {
            this.movingRight = false;
            this.rightPointer = -1;
            movingLeft = false;
            this.leftPointer = -1;
            paused = true;
            timerHud.pause();
            superJumpHud.setShown(false);
            (this.revivePrompt = new PowerUpPopup(entities, 3)).setPanelVisible(false);
            pendingRewardId = 5;
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if (GameLevel.this.revivePrompt != null) {
                        GameLevel.this.revivePrompt.setPanelVisible(true);
                    }
                }
            }, 100L);
            GameCallbacks callbacks = GameState.currentMacro;
        }
        LevelMenu menu = this.levelMenu;
        // Menu choices: 1 restarts, 2 goes to level select, 3 goes to the next level, 9 resumes,
        // 10 opens the super pack offer, 11 and 12 show a rewarded ad to double or revive, and 13
        // revives for diamonds.
        if (menu != null && this.promoPrompt == null && this.buddiesPrompt == null) {
            int choice = menu.onTouch(point.x, point.y);
            if (choice > 0) {
                if (choice != 1) {
                    if (choice != 2) {
                        if (choice != 3) {
                            switch (choice) {
                                case 9:
                                    timerHud.resume();
                                    this.levelMenu.setVisible(false);
                                    this.levelMenu = null;
                                    paused = false;
                                    break;
                                case 10:
                                    (this.promoPrompt = new SuperPackPanel(entities)).setControlsVisible(true);
                                    break;
                                case 11:
                                    if (GameState.currentMacro != null) {
                                        pendingAction = "raddoppia";
                                        GameState.lastMessage = GameState.lastMessage + " RADDOPPIA";
                                        ((MainActivity) GameState.currentMacro).logAnalyticsEvent("p_raddoppia");
                                        ((MainActivity) GameState.currentMacro).showBestRewarded();
                                    }
                                    break;
                                case 12:
                                    if (GameState.currentMacro != null) {
                                        pendingAction = "rivivi";
                                        GameState.lastMessage = GameState.lastMessage + " RIVIVI";
                                        ((MainActivity) GameState.currentMacro).logFacebookEvent("p_rivivi");
                                        ((MainActivity) GameState.currentMacro).logAnalyticsEvent("p_rivivi");
                                        ((MainActivity) GameState.currentMacro).showBestRewarded();
                                    }
                                    break;
                                case 13:
                                    {
                                        // A revive for diamonds is paid from Settings2.bestLevel
                                        // and saved, and revive runs now. A balance of 12 with a
                                        // cost of 5 leaves 7. pendingAction is cleared before
                                        // revive(), so revive still spends a super heart if one is
                                        // left.
                                        int cost = GameState.reviveCost;
                                        if (Settings2.bestLevel.intValue() >= cost) {
                                            reviveUsed = true;
                                            Settings2.bestLevel = Settings2.bestLevel.intValue() - cost;
                                            GameManager.saveSettings();
                                            pendingAction = "rivivi";
                                            GameState.lastMessage = GameState.lastMessage + " RIVIVI_DIA";
                                            this.levelMenu.setVisible(false);
                                            this.levelMenu = null;
                                            GameCallbacks callbacks = GameState.currentMacro;
                                            if (callbacks != null) {
                                                ((MainActivity) callbacks).logFacebookEvent("p_rivivi");
                                                ((MainActivity) GameState.currentMacro).logAnalyticsEvent("p_rivivi_dia");
                                            }
                                            pendingAction = "";
                                            revive();
                                            break;
                                        }
                                        (this.diamondPrompt = new DiamondShopDialog(entities, true)).setMessageVisible(true);
                                        break;
                                    }
                                default:
                                    break;
                            }
                        } else {
                            // Setting bestScore to -1 stops the next level from spawning a
                            // one-time bonus item.
                            GameState.bestScore = -1;
                            timerHud.resume();
                            this.levelMenu.setVisible(false);
                            this.levelMenu = null;
                            paused = false;
                            endPower();
                            endInvincibility();
                            int level = levelNumber;
                            // A level number of -1 goes to the level screen instead of moving on.
                            if (level == -1) {
                                GameState.activeDialog.showLevelScreen();
                            } else {
                                int nextLevel = level + 1;
                                // The last level goes back to level select. The next level opens
                                // the unlock screen when unlockedByLevel is set for it and
                                // blueStarsShortByLevel is not.
                                if (nextLevel > 0 && nextLevel >= GameState.levelCount) {
                                    // Every way out of the level resets Counters.lives.
                                    Counters.lives = 0;
                                    GameState.activeDialog.showLevelSelectScene();
                                } else if (Counters.unlockedByLevel.get(nextLevel).booleanValue()
                                        && !Counters.blueStarsShortByLevel.get(levelNumber + 1).booleanValue()) {
                                    Counters.lives = 0;
                                    GameState.activeDialog.startNextLevel();
                                } else {
                                    Counters.lives = 0;
                                    GameState.activeDialog.showLevelSelectScene();
                                }
                            }
                        }
                    } else {
                        Counters.lives = 0;
                        endPower();
                        endInvincibility();
                        GameState.bestScore = -1;
                        GameState.activeDialog.showLevelSelectScene();
                    }
                } else {
                    endPower();
                    endInvincibility();
                    GameState.activeDialog.restartLevel();
                }
            }
        }
        HintPopup hintPopup = this.tutorialOverlay;
        // Any positive hit on the tutorial closes it and resumes play. It does not check
        // touchDown.
        if (hintPopup != null && hintPopup.hitTest(point.x, point.y) > 0) {
            this.tutorialOverlay.setVisible(false);
            this.tutorialOverlay = null;
            resumeFromPopup();
        }
        // The super pack prompt returns -1 to close and 1 to buy. Buying needs
        // GameState.currentMacro.
        SuperPackPanel superPackPanel = this.promoPrompt;
        if (superPackPanel != null && touchDown) {
            int result = superPackPanel.hitTest(point.x, point.y);
            if (result == -1) {
                this.promoPrompt.dismiss();
                this.promoPrompt = null;
            }
            if (result == 1 && GameState.currentMacro != null) {
                this.promoPrompt.dismiss();
                this.promoPrompt = null;
                ((MainActivity) GameState.currentMacro).logAnalyticsEvent("in_app_prompt");
                ((MainActivity) GameState.currentMacro).purchaseRemoveAds();
            }
        }
        BundleOfferPanel bundleOfferPanel = this.buddiesPrompt;
        if (bundleOfferPanel != null && touchDown) {
            int result = bundleOfferPanel.hitTest(point.x, point.y);
            if (result == -1) {
                this.buddiesPrompt.dismiss();
                this.buddiesPrompt = null;
            }
            if (result == 1 && GameState.currentMacro != null) {
                this.buddiesPrompt.dismiss();
                this.buddiesPrompt = null;
                ((MainActivity) GameState.currentMacro).logAnalyticsEvent("in_app_prompt_buddies");
                ((MainActivity) GameState.currentMacro).purchaseUnlockAll();
            }
        }
        // The diamond shop returns packs 1 to 4 or -1 to close. The purchase popup is handled only
        // while no shop is open.
        DiamondShopDialog diamondShopDialog = this.diamondPrompt;
        if (diamondShopDialog != null && touchDown) {
            int result = diamondShopDialog.getPackAt(point.x, point.y);
            if (result == -1) {
                this.diamondPrompt.dismiss();
                this.diamondPrompt = null;
            }
            if (result >= 1 && result <= 4) {
                GameCallbacks callbacks = GameState.currentMacro;
                if (callbacks != null) {
                    ((MainActivity) callbacks).logAnalyticsEvent("in_app_prompt_dia");
                    ((MainActivity) GameState.currentMacro).launchCoinPurchase(result);
                    this.diamondPrompt.dismiss();
                    this.diamondPrompt = null;
                }
            }
        } else {
            // Purchase popup results: -1 closes and resumes, 1 shows a rewarded ad and resumes, 2
            // shows an ad and keeps the popup open, and 3 pays with diamonds.
            PowerUpPopup powerUpPopup = this.revivePrompt;
            if (powerUpPopup != null && touchDown) {
                int result = powerUpPopup.handleTouch(point.x, point.y);
                if (result == -1) {
                    this.revivePrompt.removeItems();
                    this.revivePrompt = null;
                    resumeFromPopup();
                }
                if (result == 1 && GameState.currentMacro != null) {
                    this.revivePrompt.removeItems();
                    this.revivePrompt = null;
                    ((MainActivity) GameState.currentMacro).showBestRewarded();
                    resumeFromPopup();
                }
                if (result == 2) {
                    GameCallbacks callbacks = GameState.currentMacro;
                    if (callbacks != null) {
                        ((MainActivity) callbacks).showBestRewarded();
                    }
                }
                if (result == 3) {
                    // The cost depends on the reward: magnetCost for 5, ballsCost for 4,
                    // invincibilityCost for 3, and 1 otherwise. With a balance of 10 and ballsCost
                    // 6, 4 is left and pendingEvent 4 spawns a chest on the next frame.
                    int rewardId = pendingRewardId;
                    int cost;
                    if (rewardId == 5) {
                        cost = GameState.magnetCost;
                    } else {
                        cost = 1;
                    }
                    if (rewardId == 4) {
                        cost = GameState.ballsCost;
                    }
                    if (rewardId == 3) {
                        cost = GameState.invincibilityCost;
                    }
                    if (Settings2.bestLevel.intValue() >= cost) {
                        reviveUsed = true;
                        Settings2.bestLevel = Settings2.bestLevel.intValue() - cost;
                        GameManager.saveSettings();
                        this.revivePrompt.removeItems();
                        this.revivePrompt = null;
                        resumeFromPopup();
                        pendingEvent = pendingRewardId;
                        pendingRewardId = 0;
                    } else {
                        (this.diamondPrompt = new DiamondShopDialog(entities, true)).setMessageVisible(true);
                    }
                }
            }
        }
        // Any nonzero choice restarts the countdown with the clock at 0 and a new CountdownPopup,
        // and stores the reward id. For 1 or 2 an ad is shown, or tick() runs at once when
        // isGameOver is set.
        VideoRewardPanel videoRewardPanel = this.videoRewardPanel;
        if (videoRewardPanel != null && touchDown) {
            int result = videoRewardPanel.hitTest(point.x, point.y);
            if (result != 0) {
                this.videoRewardPanel.dismiss();
                GameState.isPlayOnHold = true;
                GameState.gameClock = 0.0;
                gameStarted = false;
                countdownPopup = new CountdownPopup();
                pendingRewardId = result;
                magnetReward = this.videoRewardPanel.magnetReward;
                this.videoRewardPanel = null;
                if (result == 1 || result == 2) {
                    if (GameState.currentMacro != null && !GameState.isGameOver) {
                        Objects.requireNonNull((MainActivity) GameState.currentMacro);
                        ((MainActivity) GameState.currentMacro).showBestRewarded();
                    }
                    if (GameState.isGameOver) {
                        tick();
                    }
                }
            }
        }
        // Only the finger that owns an arrow can release it.
        if (pointer == this.rightPointer) {
            this.movingRight = false;
            this.rightPointer = -1;
            applyMovement();
        } else if (pointer == this.leftPointer) {
            movingLeft = false;
            this.leftPointer = -1;
            applyMovement();
        }
        checkIdle();
        touchDown = false;
    }

    /**
     * Sliding a finger from one arrow onto the other switches direction and moves ownership to
     * that finger. Other fingers are ignored.
     */
    @Override
    public void touchDragged(int screenX, int screenY, int pointer) {
        Vector3 point = new Vector3();
        Viewport view = viewport;
        point.set(screenX, screenY, 0.0F);
        view.unproject(point);
        for (GameObject obj : entities) {
            if (obj.getName().equals("BOTTONE")) {
                ((AnimatedButton) obj).setHeld(obj.containsPoint(point.x, point.y));
            }
        }
        if (rightButton.containsPoint(point.x, point.y) && leftPointer == pointer) {
            movingRight = true;
            movingLeft = false;
            this.rightPointer = pointer;
            leftPointer = -1;
            applyMovement();
        }
        if (leftButton.containsPoint(point.x, point.y) && this.rightPointer == pointer) {
            movingRight = false;
            movingLeft = true;
            this.rightPointer = -1;
            leftPointer = pointer;
            applyMovement();
        }
    }

    /**
     * Applies what pendingAction names. "raddoppia" adds 2 to Settings2.bestLevel, saves and shows
     * the doubled bonus. "rivivi" closes the menu and revives. Anything else moves pendingRewardId
     * into pendingEvent for render.
     */
    @Override
    public void tick() {
        if (pendingAction.equals("raddoppia")) {
            Settings2.bestLevel = Integer.valueOf(Settings2.bestLevel.intValue() + 2);
            GameManager.saveSettings();
            pendingAction = "";
            LevelMenu menu = this.levelMenu;
            if (menu != null) {
                menu.setDoubleDiamondsVisible(false);
                this.levelMenu.showDoubledBonus(entities);
            }
            GameManager.playSound(GameState.doubleSound, 1.0, true);
        } else if (pendingAction.equals("rivivi")) {
            // Expects levelMenu to be open, as it is when the revive choice set "rivivi".
            this.levelMenu.setVisible(false);
            this.levelMenu = null;
            pendingAction = "";
            revive();
        } else {
            pendingEvent = pendingRewardId;
            pendingRewardId = 0;
        }
    }

    @Override
    public void endContact(Contact contact) {
        // setTouched(false) runs on every contact end, whichever fixtures are involved. The ground
        // and wall flags clear only for the matching player fixture.
        player.setTouched(false);
        if (contact.getFixtureA() == player.bottomFixture || contact.getFixtureB() == player.bottomFixture) {
            player.grounded = false;
        }
        if (contact.getFixtureA() == player.leftFixture || contact.getFixtureB() == player.leftFixture) {
            GameObject touching = player;
            touching.touchingLeft = false;
            touching.onRope = false;
        }
        if (contact.getFixtureA() == player.rightFixture || contact.getFixtureB() == player.rightFixture) {
            player.touchingRight = false;
        }
    }

    @Override
    public void touchDown(int screenX, int screenY, int pointer, int button) {
        touchDown = true;
        Vector3 point = new Vector3();
        Viewport view = viewport;
        point.set(screenX, screenY, 0.0F);
        view.unproject(point);
        for (GameObject obj : entities) {
            if (obj.containsPoint(point.x, point.y) && obj.getName().equals("BOTTONE")) {
                ((AnimatedButton) obj).press();
            }
        }
        if (!paused) {
            if (rightArea.containsPoint(point.x, point.y)) {
                movingRight = true;
                this.rightPointer = pointer;
                if (!paused && !GameState.isPlayOnHold) {
                    player.walkRight();
                }
            }
            if (leftArea.containsPoint(point.x, point.y)) {
                movingLeft = true;
                leftPointer = pointer;
                if (!paused && !GameState.isPlayOnHold) {
                    player.walkLeft();
                }
            }
            if (buttonBArea.containsPoint(point.x, point.y) && !paused && !GameState.isPlayOnHold) {
                GameObject jumper = player;
                Objects.requireNonNull(jumper);
                jumper.jump(false, GameState.jumpForce);
            }
            if (buttonAArea.containsPoint(point.x, point.y)) {
                fireBall();
            }
        }
        if (!GameState.isPlayOnHold && (pauseButton.containsPoint(point.x, point.y) || pauseArea.containsPoint(point.x, point.y)) && !paused && !finished) {
            movingRight = false;
            this.rightPointer = -1;
            movingLeft = false;
            leftPointer = -1;
            paused = true;
            timerHud.pause();
            if (GameState.storeId.equals("aa-")) {
                this.levelMenu = new EndLevelMenu(entities, true);
            } else {
                this.levelMenu = new ResultScreen(entities, score, stars, false, true, false, timeUp, recordScore);
            }
            this.levelMenu.setVisible(false);
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    LevelMenu menu = GameLevel.this.levelMenu;
                    if (menu != null) {
                        menu.setVisible(true);
                    }
                }
            }, 100L);
            GameCallbacks callbacks = GameState.currentMacro;
            if (callbacks != null) {
                ((MainActivity) callbacks).logAnalyticsEvent("level_pause");
            }
        }
    }

    /**
     * Runs inside the world step. Outcomes that add or remove objects are left in fields for
     * render: a stomp goes in stompedEnemy, and the finish sets finished. A hit calls onPlayerHit
     * directly.
     */
    @Override
    public void beginContact(Contact contact) {
        // Both objects are looked up from their bodies. The checks below use second without a null
        // test, so every body is expected to belong to a scene object.
        GameObject first = scene.findByBody(contact.getFixtureA().getBody());
        GameObject second = scene.findByBody(contact.getFixtureB().getBody());
        Fixture fixture = contact.getFixtureA();
        Fixture otherFixture = contact.getFixtureB();
        // keep the player (or the ball) as the first object
        if (otherFixture == player.bottomFixture || otherFixture == player.leftFixture || otherFixture == player.rightFixture || second == player
                || second.isType("\ud83d\udd35") || second.isType("\u26ab")) {
            fixture = otherFixture;
            GameObject swap = second;
            second = first;
            first = swap;
        }
        // Hearts do not block the player; the contact is turned off for this step.
        if (first == player && second instanceof Heart) {
            contact.setEnabled(false);
        }
        // A rope tile counts only when the player is less than 15 units above the tile's y.
        if (first == player && (second instanceof RopeStraightTile || second instanceof RopeAngledTile) && player.getY() - 15.0 < second.getY()) {
            player.onRope = true;
        }
        // States 2, 3 and 4 count as solid for the wall and ground flags.
        if (fixture == player.leftFixture && (second.isState(2) || second.isState(3) || second.isState(4))) {
            player.touchingLeft = true;
        }
        if (fixture == player.rightFixture && (second.isState(2) || second.isState(3) || second.isState(4))) {
            player.touchingRight = true;
        }
        // A landing needs the player's centre above the other object's centre and a solid fixture.
        // A checkpoint is then saved every 140 frames or more, not while dying, and not on Block,
        // HorizontalBlock or VerticalBlock.
        if (fixture == player.bottomFixture && (second.isState(4) || second.isState(2) || second.isState(3))) {
            if ((player.getCenterY() > second.getCenterY() ? 1 : 0) != 0 && !second.bodyFixture.isSensor()) {
                player.reset();
                player.grounded = true;
                if (checkpointCounter > 140 && deathFrames < 0 && !(second instanceof Block) && !(second instanceof HorizontalBlock)
                        && !(second instanceof VerticalBlock)) {
                    checkpointCounter = 0;
                    GameState.checkpointX = player.getX();
                    GameState.checkpointY = player.getY();
                }
            }
        }
        // Side fixtures set only the wall flags. Other player fixtures and all other pairs call
        // both onCollide handlers.
        if (fixture != player.leftFixture && fixture != player.rightFixture) {
            first.onCollide(second);
            second.onCollide(first);
            if (first == player) {
                if (second.isState(4) || second.isState(2) || second.isState(3)) {
                    player.setTouched(true);
                }
                // A stomp needs the player's centre above the enemy's, within stompTolerance
                // horizontally, and the enemy not paused. Otherwise it is a hit. State 5 objects
                // must be ThrottledEntity for the cast.
                if (second.isState(5)) {
                    if (player.isAirborne()) {
                        stompTolerance = 30.0F;
                    } else {
                        stompTolerance = 5.0F;
                    }
                    if ((first.getCenterY() > second.getCenterY() ? 1 : 0) != 0 && GameManager.isWithinHorizontalRange(first, second, stompTolerance)
                            && !((ThrottledEntity) second).paused) {
                        stompedEnemy = second;
                        GameObject jumper = player;
                        Objects.requireNonNull(jumper);
                        jumper.jump(true, GameState.jumpForce);
                    } else {
                        onPlayerHit(second);
                    }
                }
                // The finish triggers once. It resets countOne, shows superFinish and queues a 300
                // vibration.
                if (second.isType("\ud83c\udfc1") && !finished) {
                    finished = true;
                    GameState.currentScene.countOne = 0;
                    superFinish.setDrawable(true);
                    GameState.pendingVibrations.add(new Integer(300));
                }
                // onSpawn runs on every object the player's body or ground fixture touches.
                second.onSpawn();
            }
        }
    }

    @Override
    public void invoke() {
        // Shows Settings2.bestLevel as the diamond text on superJumpHud.
        BuddyBar bar = superJumpHud;
        if (bar != null) {
            bar.setDiamondText("" + Settings2.bestLevel);
        }
    }

    /**
     * Stars are capped at 3 and throttled to one per 2000 ms; a second star 1.5 s after the first
     * is ignored. Each star adds 10000 points.
     */
    public void collectStar() {
        if (System.currentTimeMillis() - lastStarTime > 2000L) {
            GameLevel current = GameState.currentGameLevel;
            int collected = current.stars;
            if (collected < 3) {
                current.stars = collected + 1;
                current.starRow.refresh();
                lastStarTime = System.currentTimeMillis();
                GameManager.addScore(10000);
                GameManager.playSound(GameState.starSound, 0.3, true);
                GameManager.queueVibration();
            }
        }
    }

    /**
     * The blue star counts once and adds 25000 points. If the finish has already been reached it
     * is saved at once.
     */
    public void collectBlueStar() {
        GameLevel current = GameState.currentGameLevel;
        if (!current.perfectRun) {
            current.perfectRun = true;
            current.starRow.refresh();
            GameManager.addScore(25000);
            GameManager.playSound(GameState.starSound, 0.3, true);
            GameManager.queueVibration();
            if (finished) {
                GameManager.saveSettings();
            }
        }
    }

    /**
     * Shows the power bar and refills it to 100; render counts it down.
     */
    public void startPower() {
        superJumpHud.setShown(true);
        superJumpTimer = 100.0;
    }

    /**
     * Shows the invincibility bar and refills it to 100.
     */
    public void startInvincibility() {
        superRunHud.setShown(true);
        superRunTimer = 100.0;
    }

    /**
     * Creates all scene objects in draw order. It begins with the background, far trees, trees and
     * bushes, then adds level objects from placeObjects, two ChaserEnemy objects near the finish,
     * the flag, the HUD, the buttons and the power circles. It ends by choosing how play starts: a
     * hidden countdown, or a video reward panel with a possible offer.
     */
    public void buildLevelScene() {
        new Stopwatch();
        new Stopwatch();
        String levelText = Localization.translate("LEV.") + " " + levelNumber;
        String scoreText = Localization.translate("SCORE") + " 0";
        if (GameState.storeId.equals("aa-")) {
            levelText = "MUS. P.";
            scoreText = "";
        }
        // The label positions here are placeholders; updateCamera moves the labels on every frame.
        levelLabel = new GameObject("fontPrincipale", levelText, 2200, 1400, 0.4, new HexColor("#FF0000", 240), false);
        scoreLabel = new GameObject("fontPrincipale", scoreText, 2200, 1400, 0.4, new HexColor("#999999", 240), false);
        (this.levelConfig = new LevelLoader()).loadLevel(levelNumber, GameState.storeId);
        // Layer sizes are base sizes times the level's scales; a scale of 1 gives a 3300 by 1100
        // background.
        GameObject backgroundLayer = new GameObject(GameManager.getRegion(this.levelConfig.background), levelConfig.background, "",
                Math.round(levelConfig.backgroundWidthScale * 3300.0F), Math.round(this.levelConfig.backgroundHeightScale * 1100.0F), 0, 35, false, false);
        background = backgroundLayer;
        backgroundLayer.alwaysDraw = true;
        scene.entities.add(backgroundLayer);
        GameObject farTrees = new GameObject(GameManager.getRegion(this.levelConfig.background + "-alberi2"),
                this.levelConfig.background + "-alberi2", "", Math.round(this.levelConfig.farTreesWidthScale * 3440.0F),
                Math.round(this.levelConfig.farTreesHeightScale * 480.0F), 0, 35, false, false);
        treeLayer2 = farTrees;
        farTrees.alwaysDraw = true;
        scene.entities.add(farTrees);
        GameObject trees = new GameObject(GameManager.getRegion(this.levelConfig.background + "-alberi"),
                this.levelConfig.background + "-alberi", "", Math.round(this.levelConfig.treesWidthScale * 4300.0F),
                Math.round(this.levelConfig.treesHeightScale * 300.0F), 0, 35, false, false);
        treeLayer = trees;
        trees.alwaysDraw = true;
        scene.entities.add(trees);
        GameObject bushes = new GameObject(this.levelConfig.background + "-cespugli", "",
                Math.round(1268.0F), Math.round(200.0F), 0, -20, 6000, false, false);
        bushLayer = bushes;
        bushes.alwaysDraw = true;
        scene.entities.add(bushes);
        (jumpEffect = new GameObject(GameManager.getRegion("effetto-jump2"), "effetto-jump2", "", 130, 65, 0, 0, false, false)).setDrawable(false);
        superJumpHud = new BuddyBar(true);
        superRunHud = new BuddyBar(false);
        timerHud = new CountdownTimer(this.levelConfig.tempo);
        lifeBar = new LifeBar();
        starRow = new StarRow();
        powerBallPanel = new PowerBallPanel();
        (coinCounter = new CoinCounter()).refresh();
        coinCounter.setShown(true);
        // "aa-" mode hides the star row and part of the coin counter.
        if (GameState.storeId.equals("aa-")) {
            starRow.setShown(false);
            coinCounter.hideSecondary();
        }
        // Level objects are added after the parallax layers, so they draw on top of them.
        this.levelConfig.placeObjects();
        try {
            // Two chasers stand at finishX and finishX + 200, 22 units above finishY. If
            // reflection throws, the enemies not yet created are skipped.
            GameObject firstEnemy = (GameObject) ChaserEnemy.class.newInstance();
            firstEnemy.setPosition(GameState.finishX, GameState.finishY + 22);
            scene.entities.add(firstEnemy);
            GameObject secondEnemy = (GameObject) ChaserEnemy.class.newInstance();
            secondEnemy.setPosition(GameState.finishX + 200, GameState.finishY + 22);
            scene.entities.add(secondEnemy);
        } catch (InstantiationException | IllegalAccessException e) {}
        GameObject flag = finishFlag = new GameObject(GameManager.getRegion("finish"), "finish", "\ud83c\udfc1", 400, 44, GameState.finishX,
                GameState.finishY + 20, true, false);
        scene.entities.add(flag);
        (superFinish = new GameObject(GameManager.getRegion("superbuddy-finish"), "superbuddy-finish", "", 400, 1800,
                GameState.finishX - 45 + 46, GameState.finishY + 40, false, false)).setDrawable(false);
        scene.entities.add(superFinish);
        scene.entities.add(jumpEffect);
        scene.entities.add(scoreLabel);
        lifeBar.addTo(scene.entities);
        starRow.addTo(scene.entities);
        scene.entities.add(levelLabel);
        superJumpHud.addTo(scene.entities);
        superRunHud.addTo(scene.entities);
        timerHud.addSprites(scene.entities);
        powerBallPanel.addTo(scene.entities);
        coinCounter.addTo(scene.entities);
        timerHud.setVisible(true);
        powerBallPanel.setShown(true);
        // The touch areas use the invisible "vuoto" image and are larger than the buttons they
        // serve: 180 for pause, 400 by 500 for the left arrow, and 500 for the others.
        GameObject pauseTouchArea = pauseArea = new GameObject(GameManager.getRegion("vuoto"), "pausaArea", "", 180, 180, 0, 1300, false, false);
        scene.entities.add(pauseTouchArea);
        GameObject pauseIcon = pauseButton = new GameObject(GameManager.getRegion("pausa"), "pausa", "", 100, 100, 0, 1300, false, false);
        scene.entities.add(pauseIcon);
        leftButton = new GameObject(GameManager.getRegion("ui-sinistra"), "ui-sinistra", "", 400, 400, 0, 0, false, false);
        rightButton = new GameObject(GameManager.getRegion("ui-destra"), "ui-destra", "", 400, 400, 0, 0, false, false);
        aButton = new GameObject(GameManager.getRegion("ui-a"), "ui-a", "", 400, 400, 0, 0, false, false);
        bButton = new GameObject(GameManager.getRegion("ui-b"), "ui-b", "", 400, 400, 0, 0, false, false);
        leftButton.setProgressPercent(GameState.buttonAlpha);
        rightButton.setProgressPercent(GameState.buttonAlpha);
        aButton.setProgressPercent(GameState.buttonAlpha);
        bButton.setProgressPercent(GameState.buttonAlpha);
        scene.entities.add(leftButton);
        scene.entities.add(rightButton);
        scene.entities.add(aButton);
        scene.entities.add(bButton);
        GameObject leftTouchArea = leftArea = new GameObject(GameManager.getRegion("vuoto"), "ui-sinistraArea", "", 400, 500, 0, 1300, false,
                false);
        scene.entities.add(leftTouchArea);
        GameObject rightTouchArea = rightArea = new GameObject(GameManager.getRegion("vuoto"), "ui-destraArea", "", 500, 500, 0, 1300, false,
                false);
        scene.entities.add(rightTouchArea);
        GameObject aTouchArea = buttonAArea = new GameObject(GameManager.getRegion("vuoto"), "uia-Area", "", 500, 500, 0, 1300, false, false);
        scene.entities.add(aTouchArea);
        GameObject bTouchArea = buttonBArea = new GameObject(GameManager.getRegion("vuoto"), "uib-Area", "", 500, 500, 0, 1300, false, false);
        scene.entities.add(bTouchArea);
        (glowA = new GameObject(GameManager.getRegion("tondo-bagliore"), "tondo-bagliore", "", Math.round(150.0F) + 20,
                Math.round(150.0F) + 20, 0, 0, false, false)).setProgressPercent(0.0);
        scene.entities.add(glowA);
        // Night backgrounds use the "tondo-i" circle image for all three power buttons.
        if (!this.levelConfig.background.equals("sf-notte-sfondo") && !this.levelConfig.background.equals("sf-notte-sfondo-aurora")) {
            circleA = new GameObject(GameManager.getRegion("tondo"), "tondo", "", Math.round(150.0F), Math.round(150.0F), 0, 0, false,
                    false);
        } else {
            circleA = new GameObject(GameManager.getRegion("tondo-i"), "tondo-i", "", Math.round(150.0F), Math.round(150.0F), 0, 0,
                    false, false);
        }
        circleA.setProgressPercent(15.0);
        scene.entities.add(circleA);
        (invincibilityIcon = new GameObject(GameManager.getRegion("invincibilita"), "invincibilita", "", Math.round(108.0F), Math.round(115.2F),
                0, 0, false, false)).setProgressPercent(85.0);
        scene.entities.add(invincibilityIcon);
        if (!this.levelConfig.background.equals("sf-notte-sfondo") && !this.levelConfig.background.equals("sf-notte-sfondo-aurora")) {
            circleB = new GameObject(GameManager.getRegion("tondo"), "tondo", "", Math.round(150.0F), Math.round(150.0F), 0, 0, false,
                    false);
        } else {
            circleB = new GameObject(GameManager.getRegion("tondo-i"), "tondo-i", "", Math.round(150.0F), Math.round(150.0F), 0, 0,
                    false, false);
        }
        circleB.setProgressPercent(15.0);
        scene.entities.add(circleB);
        (glowB = new GameObject(GameManager.getRegion("tondo-bagliore"), "tondo-bagliore", "", Math.round(150.0F) + 20,
                Math.round(150.0F) + 20, 0, 0, false, false)).setProgressPercent(0.0);
        scene.entities.add(glowB);
        (ballChestIcon = new GameObject(GameManager.getRegion("forziere-palle"), "forziere-palle", "", Math.round(132.0F),
                Math.round(93.5F), 0, 0, false, false)).setProgressPercent(85.0);
        scene.entities.add(ballChestIcon);
        if (!this.levelConfig.background.equals("sf-notte-sfondo") && !this.levelConfig.background.equals("sf-notte-sfondo-aurora")) {
            circleC = new GameObject(GameManager.getRegion("tondo"), "tondo", "", Math.round(150.0F), Math.round(150.0F), 0, 0, false,
                    false);
        } else {
            circleC = new GameObject(GameManager.getRegion("tondo-i"), "tondo-i", "", Math.round(150.0F), Math.round(150.0F), 0, 0,
                    false, false);
        }
        circleC.setProgressPercent(15.0);
        scene.entities.add(circleC);
        (glowC = new GameObject(GameManager.getRegion("tondo-bagliore"), "tondo-bagliore", "", Math.round(150.0F) + 20,
                Math.round(150.0F) + 20, 0, 0, false, false)).setProgressPercent(0.0);
        scene.entities.add(glowC);
        (magnetIcon = new GameObject(GameManager.getRegion("calamita"), "calamita", "", Math.round(105.299995F), Math.round(108.0F), 0,
                0, false, false)).setProgressPercent(85.0);
        scene.entities.add(magnetIcon);
        hintBubble = new GameObject(GameManager.getRegion("vignetta2"), "vignetta2", "", Math.round(583.0F), Math.round(126.0F), 1000,
                200, false, false);
        hintLine1 = new GameObject("fontPrincipale", Localization.translate("USE THESE"), 0, 0, 0.26, new HexColor("#000000", 255),
                true);
        hintLine2 = new GameObject("fontPrincipale", Localization.translate("WHEN YOU NEED THEM"), 0, 0, 0.26,
                new HexColor("#000000", 255), true);
        hintBubble.setDrawable(false);
        hintLine1.setDrawable(false);
        hintLine2.setDrawable(false);
        scene.entities.add(hintBubble);
        scene.entities.add(hintLine1);
        scene.entities.add(hintLine2);
        GameCallbacks callbacks;
        // A hidden countdown starts play unless isGameOver is set, or the level is above 1 and an
        // ad is ready. In those cases a video reward panel opens and pendingAction becomes
        // "iniziale".
        if (!GameState.isGameOver && (levelNumber <= 1 || (callbacks = GameState.currentMacro) == null || !((MainActivity) callbacks).hasAdReady())) {
            (countdownPopup = new CountdownPopup()).setVisible(false);
        } else {
            int promptType = 0;
            videoRewardPanel = new VideoRewardPanel(entities, true);
            pendingAction = "iniziale";
            // Each of five flag pairs adds 1 to ownedCount, giving 0 to 5. The super pack offer
            // needs sessionTimeoutMs since the last one. The bundle offer needs a count of 2 or
            // less and idleTimeoutMs, and it wins when both apply; with a count of 3 only the
            // super pack can show.
            if (GameState.promptsEnabled && levelNumber > 1) {
                int ownedCount;
                if (!GameState.isPaused && !Settings2.isAdFree) {
                    ownedCount = 0;
                } else {
                    ownedCount = 1;
                }
                if (GameState.isLoading || Settings2.isTutorialDone) {
                    ownedCount++;
                }
                if (GameState.isMenuOpen || Settings2.isRated) {
                    ownedCount++;
                }
                if (GameState.isLevelComplete || Settings2.isShareDone) {
                    ownedCount++;
                }
                if (GameState.isTutorial || Settings2.isInviteDone) {
                    ownedCount++;
                }
                if (!GameState.isGameOver) {
                    if (System.currentTimeMillis() - GameState.lastSuperPackPrompt > GameState.sessionTimeoutMs) {
                        promptType = 1;
                    }
                    if (ownedCount <= 2 && System.currentTimeMillis() - GameState.lastBundlePrompt > GameState.idleTimeoutMs) {
                        promptType = 2;
                    }
                }
            }
            if (promptType == 1) {
                GameState.lastSuperPackPrompt = System.currentTimeMillis();
                (promoPrompt = new SuperPackPanel(entities)).setControlsVisible(true);
            } else if (promptType == 2) {
                GameState.lastBundlePrompt = System.currentTimeMillis();
                (buddiesPrompt = new BundleOfferPanel(entities)).setControlsVisible(true);
            }
        }
        // The timer is started here; the countdown and popups pause it as needed.
        timerHud.resume();
    }

    /**
     * Only the first enemy shot in a frame counts. It gets 40 points and queued removal, and
     * becomes droppingEnemy for the ball drop roll in render.
     */
    public void onEnemyShot(GameObject enemy) {
        if (this.lastShotEnemy == null) {
            this.lastShotEnemy = enemy;
            GameManager.queueVibration();
            GameManager.playSound(GameState.hitSound, 0.4000000059604645, true);
            GameManager.postObjectUpdate(enemy);
            GameManager.addScore(40);
            droppingEnemy = enemy;
            Settings2.shotCount = Integer.valueOf(Settings2.shotCount.intValue() + 1);
            if (GameState.currentMacro != null) {
                Settings2.shotCount.intValue();
                Settings2.shotCount.intValue();
                Settings2.shotCount.intValue();
                Settings2.shotCount.intValue();
            }
        }
    }

    @Override
    public void preSolve(Contact contact, Manifold manifold) {}

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {}

    /**
     * No fixture gets filter data, so every pair collides, as with Box2D's default filter.
     */
    @Override
    public boolean shouldCollide(Fixture fixtureA, Fixture fixtureB) {
        return true;
    }

    @Override
    public void resume() {}
}
