/*
 * Runs the timed prize wheel: the constructor builds the scene with the wheel at a random angle,
 * and updateHeadline decides from the saved spin time whether a spin is allowed. A tap on the
 * wheel records the spin, schedules a reminder job and gives the wheel speed; update then spins
 * and slows it each frame, eases it to a sector's middle, and picks the prize from the final
 * angle. A second tap starts the prize flying up; once it leaves the top, update adds the prize to
 * the saved counters, saves the settings and locks the wheel through updateHeadline. Touch, key
 * and update handlers share the spinning, canSpin, claimPending and prizeClaimed flags.
 */
package app.screens;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.os.PersistableBundle;
import android.view.KeyEvent;

import app.events.BaseScreen;
import app.game.Localization;
import app.game.objects.Counters;
import app.game.objects.GameObject;
import app.popup.StarPanel;
import app.text.StringTable;
import app.util.Strings;

import com.ralnoria.buddyjumper.background.MainActivity;
import com.ralnoria.buddyjumper.background.ReminderJobService;

import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class WheelScreen extends BaseScreen implements app.game.Callback {

    /**
     * The wheel is the only sprite rotated each frame; the pointer stays fixed, and both get the
     * same progress value when the wheel locks or stops.
     */
    private GameObject wheelSprite, pointerSprite;
    GameObject emptyOverlay, diamondSprite, giftSprite, heartSprite, superHeartSprite, ballsChestSprite;

    /**
     * Set only once the wheel stops, to one of the prebuilt prize sprites; it stays null before
     * that and again after the prize is claimed.
     */
    GameObject prizeItem;
    String prizeName = "";
    /**
     * Frames in which the angle changed by less than 0.005 degrees; more than 10 ends the spin.
     */
    private int stillFrames = 0;
    /**
     * Angles are in degrees; the wheel turns by spinSpeed squared per update, so a speed of 4
     * moves it 16 degrees per frame. previousAngle starts at -1 so the first frame never counts as
     * still.
     */
    private float wheelAngle = 36, spinSpeed = 0, previousAngle;
    /**
     * canSpin gates new spins, claimPending means the prize is flying away, and prizeClaimed stops
     * any further spin or reward on this screen.
     */
    private boolean spinning = false, canSpin = true, claimPending = false, prizeClaimed = false;
    private StarPanel diamondCounter;

    GameObject line1Text, line2Text, line3Text, line4Text, line5Text, orText, watchVideoText, blankText;

    /**
     * Creates every sprite up front; prize sprites and the video texts start hidden and are only
     * shown or added to the draw list later.
     */
    public WheelScreen() {
        new HashMap<>();
        previousAngle = -1;
        stopwatch.restart();
        app.game.GameState.lastMessage += " SCH_RUOTA";
        app.game.GameState.onBackPressed = this;
        if (app.game.GameState.currentMacro != null) {
            ((MainActivity) app.game.GameState.currentMacro).logAnalyticsEvent("q_ruota");
        }
        setBackground("#afe6ff", 10, 30, -200, 0);
        background = new GameObject("schermata-sfondo", "", 2560, 1440, 0, 0, false, false);
        background.setDrawable(true);
        // Covers most of the screen and also counts as a claim target in onTouchDown, so a tap
        // almost anywhere collects the prize.
        emptyOverlay = new GameObject(app.game.GameManager.getRegion("vuoto"), "vuoto", "", 2600, 1260, 0, 0, false, false);
        objects.add(emptyOverlay);
        GameObject title = new GameObject("fontPrincipaleLargo2", Localization.translate("WHEEL OF FORTUNE"), 1280, 1400, 0.4, new app.game.HexColor("#FFFFFF", 255), true);
        objects.add(title);
        diamondCounter = new StarPanel(2540, 40);
        diamondCounter.setShown(true);
        diamondCounter.setShownPartial(false);
        diamondCounter.setPinkCount(app.game.Settings2.bestLevel);
        diamondCounter.addTo(objects);
        diamondCounter.layout(camera);
        stopwatch.logLap("QUI1");
        wheelSprite = new GameObject(app.game.GameManager.getRegion("ruota"), "ruota", "", 1200, 1200, 110, 100, false, false);
        wheelSprite.setSpritePosition(596.50006f, 600.5f);
        // Stays hidden until the first update has set its rotation, so the wheel is never drawn at
        // an unrotated angle.
        wheelSprite.setDrawable(false);
        objects.add(wheelSprite);
        pointerSprite = new GameObject(app.game.GameManager.getRegion("lancetta"), "lancetta", "", 150, 200, 616, 20, false, false);
        pointerSprite.setDrawable(true);
        objects.add(pointerSprite);
        diamondSprite = new GameObject(app.game.GameManager.getRegion("diamante"), "diamante", "", 240, 240, 594, 500, false, false);
        diamondSprite.setDrawable(false);
        objects.add(diamondSprite);
        ballsChestSprite = new GameObject(app.game.GameManager.getRegion("forziere-palle"), "forziere-palle", "", Math.round(300.0f), Math.round(212.0f), 594, 500, false, false);
        ballsChestSprite.setDrawable(false);
        objects.add(ballsChestSprite);
        giftSprite = new GameObject(app.game.GameManager.getRegion("regalo"), "regalo", "", Math.round(306.28f), Math.round(230.02f), 594, 500, false, false);
        giftSprite.setDrawable(false);
        objects.add(giftSprite);
        heartSprite = new GameObject(app.game.GameManager.getRegion("cuore-new"), "cuore-new", "", Math.round(300.0f), Math.round(300.0f), 594, 500, false, false);
        heartSprite.setDrawable(false);
        objects.add(heartSprite);
        superHeartSprite = new GameObject(app.game.GameManager.getRegion("super-cuore-new"), "super-cuore-new", "", Math.round(388.6f), Math.round(301.6f), 594, 500, false, false);
        superHeartSprite.setDrawable(false);
        objects.add(superHeartSprite);

        GameObject wheelTitle = new GameObject("fontPrincipale", Localization.translate("THE WHEEL"), 720, 2400, 0.95, new app.game.HexColor("#FFFFFF", 255), true);
        objects.add(wheelTitle);
        orText = new GameObject(
            "fontPrincipale", Localization.translate("OR"), 720, 440, 0.7, new app.game.HexColor("#FFFFFF", 255), true);
        objects.add(orText);
        watchVideoText = new GameObject("fontPrincipale", Localization
                .translate(
                        "WATCH A VIDEO NOW"),           720,
                325,
                0.7,
                                           new app.game.HexColor(
                                                   "#FFFFFF", 255), true);

        objects.add(watchVideoText);
        blankText = new GameObject("fontPrincipale", "", 720, 325, 0.7, new app.game.HexColor("#FFFFFF", 255), true);
        objects.add(blankText);

        // These three texts are created but kept hidden; nothing in this screen makes them
        // visible.
        orText.setDrawable(false);
        watchVideoText.setDrawable(false);
        blankText.setDrawable(false);

        boolean musicOn = false;
        if (app.game.Settings2.isMusicOn) {
            musicOn = true;
        }

        // Starts the wheel at a random whole angle from 0 to 359, so the rest sector differs
        // between visits.
        wheelAngle = new Random(new Date().getTime()).nextInt(360);

        updateHeadline();
        stopwatch.logLap("QUI2");

        app.game.GameManager.resize(this);
        if (app.game.GameState.currentMacro != null) {
            Objects.requireNonNull((MainActivity) app.game.GameState.currentMacro);
        }
        stopwatch.logLap("INIZI");
        layout();
        inputLocked = true;
        app.game.GameManager.playSound(app.game.GameState.wheelOpenSound, .5, true);
        app.game.GameManager.queueVibration();
    }

    /**
     * Locks the wheel for four hours (4 * 60 * 60 * 1000 = 14,400,000 ms) after the last recorded
     * spin, or once this screen's prize is claimed; otherwise it invites a spin and sets canSpin.
     */
    private void updateHeadline() {
        if (System.currentTimeMillis() - app.game.Settings2.lastWheelSpinMillis <= 4 * 60 * 60 * 1000 || prizeClaimed) {
            showMessage(Localization.translate("COME BACK EVERY 4 HOURS"),
                                        Localization.translate("FOR OTHER FANTASTIC PRIZES"), "", "", "", false);
            // Clearing spinning also stops the per-frame spin logic in update, so a locked wheel
            // only keeps its current rotation.
            spinning = false;
            wheelSprite.setProgressPercent(30.0);
            pointerSprite.setProgressPercent(30.0);
            canSpin = false;
        } else {
            showMessage(Localization.translate("SPIN THE WHEEL"), Localization.translate("TO GET FANTASTIC PRIZES"),
                        "", "", "", false);
            canSpin = true;
        }
    }

    /**
     * Replaces all five message lines: old text objects are removed from the draw list before new
     * ones are made, so repeated calls never stack text. Empty strings still create objects, which
     * keeps the fields non-null for later calls.
     */
    private void showMessage(String line1, String line2, String line3, String line4, String line5, boolean highlight) {
        if (line1Text != null) {
            objects.remove(line1Text);
        }
        if (line2Text != null) {
            objects.remove(line2Text);
        }
        if (line3Text != null) {
            objects.remove(line3Text);
        }
        if (line4Text != null) {
            objects.remove(line4Text);
        }
        if (line5Text != null) {
            objects.remove(line5Text);
        }
        String color1 = "#FFFFFF";
        String color2 = "#FFFFFF";
        String color3 = "#FFFFFF";
        if (highlight) {
            color1 = "#97dde5";
            color2 = "#b4eff6";
            color3 = "#f5f6b4";
        }
        line1Text = new GameObject(
            "fontPrincipale", line1, 1900, 770, 0.6, new app.game.HexColor(color1, 255), true);
        objects.add(line1Text);
        line2Text = new GameObject("fontPrincipale", line2, 1900, 670, 0.6, new app.game.HexColor(color2, 255), true);
        objects.add(line2Text);
        line3Text = new GameObject("fontPrincipale", line3, 1900, 550, 0.56, new app.game.HexColor("#FFFFFF", 255), true);
        objects.add(line3Text);
        line4Text = new GameObject("fontPrincipale", line4, 1900, 430, 0.4, new app.game.HexColor(color3, 255), true);
        objects.add(line4Text);
        line5Text = new GameObject("fontPrincipale", line5, 1900, 350, 0.4, new app.game.HexColor(color3, 255), true);
        objects.add(line5Text);
    }

    /**
     * Last sector offset (wheelAngle mod 36); a drop below it means a sector edge was crossed,
     * which plays a tick.
     */
    float lastAngleMod = 10;
    String hintLine1 = "", hintLine2 = "";
    app.game.Stopwatch stopwatch = new app.game.Stopwatch();

    /**
     * Back and F1 both leave this screen for the level selection.
     */
    @Override
    public void onKeyDown(int keyCode) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            app.game.GameState.activeDialog.showLevelSelectScene();
            break;
        case KeyEvent.KEYCODE_F1:
            app.game.GameState.activeDialog.showLevelSelectScene();
            break;
        }
    }

    @Override
    public void onKeyUp(int keyCode) {
    }

    /**
     * A tap on the wheel starts a spin only while canSpin is true and the wheel is below speed 3;
     * a tap on the prize or the overlay starts the claim once a prize exists.
     */
    @Override
    public void onTouchDown(float x, float y, int pointer, int button) {
        if (canSpin) {
            if (wheelSprite.containsPoint(x, y) && spinSpeed < 3) {
                // The spin time is saved before the wheel moves, so leaving the screen mid-spin
                // still starts the four-hour wait.
                app.game.Settings2.lastWheelSpinMillis = System.currentTimeMillis();
                app.game.GameManager.saveSettings();
                // automatic notification management
                if (app.game.GameState.currentMacro != null) {
                    MainActivity activity = ((MainActivity) app.game.GameState.currentMacro);
                    Objects.requireNonNull(activity);
                    ComponentName serviceName = new ComponentName(activity, ReminderJobService.class);
                    // Job id 1 is fixed, and JobScheduler replaces a pending job with the same id,
                    // so repeated spins keep only one reminder scheduled.
                    JobInfo.Builder builder = new JobInfo.Builder(1, serviceName);
                    // 4 hours plus 1 minute (241 minutes), so the reminder cannot run before the
                    // wheel unlocks.
                    long delay = TimeUnit.MINUTES.toMillis(60 * 4 + 1);
                    builder.setMinimumLatency(delay);
                    builder.setPersisted(true);
                    PersistableBundle persistableBundle = new PersistableBundle();
                    persistableBundle.putInt(StringTable.resolveString(5666395517277704061L), 1);
                    builder.setExtras(persistableBundle);
                    JobScheduler jobScheduler = activity.getSystemService(JobScheduler.class);
                    jobScheduler.schedule(builder.build());
                }
                // Adds 3.2 to 4.4 to the current speed; at 4.0 the first frame turns 16 degrees.
                spinSpeed += 3.2f + new Random(new Date().getTime())
                        .nextFloat() * 1.2f;
                spinning = true;
                line1Text.setRegionName("");
                line2Text.setRegionName("");
                line3Text.setRegionName("");
                line4Text.setRegionName("");
                line5Text.setRegionName("");
                // Cleared at once so a second tap during the spin cannot add more speed.
                canSpin = false;
            }
        }

        // claimPending is set only once; while it is true, further taps just show the empty
        // message again and replay the sound.
        if (prizeItem != null && (prizeItem.containsPoint(x, y) || emptyOverlay.containsPoint(x, y))) {
            if (!prizeClaimed) {
                showMessage("", "", "", "", "", false);
                claimPending = true;
                app.game.GameManager.playSound(app.game.GameState.spikeSprite, 1.0, true);
            }
        }
    }

    /**
     * Re-reads bestLevel into the star panel so a value changed elsewhere is shown here.
     */
    @Override
    public void invoke() {
        diamondCounter.setPinkCount(app.game.Settings2.bestLevel);
    }

    /**
     * Reacts only to a drawable object whose display name is "video", asking the activity for a
     * rewarded ad.
     */
    @Override
    public void onTouchUp(float x, float y, int pointer, int button) {
        for (GameObject item : objects) {
            if (item.containsPoint(x, y) && item.isDrawable()) {
                if (item.getDisplayName().equals("video")) {
                    if (app.game.GameState.currentMacro != null) {
                        ((MainActivity) app.game.GameState.currentMacro).showBestRewarded();
                    }
                }
            }
        }
    }

    @Override
    public void onTouchMove(float x, float y, int pointer) {
    }

    /**
     * Each update advances the claim animation, grants a finished claim, runs the spin physics,
     * and finally applies the rotation.
     */
    @Override
    public void update() {
        // Moves the prize 10 left and 22 up per frame; from Y 700 it needs about (1480 - 700) /
        // 22, roughly 36 frames, to pass the limit.
        if (claimPending) {
            prizeItem.setX(prizeItem.getX() - 10);
            prizeItem.setY(prizeItem.getY() + 22);
            prizeItem.storeDrawPosition();
            prizeItem.getX();
            prizeItem.getY();
        }

        // Granting happens only once: prizeItem becomes null and prizeClaimed true, and
        // updateHeadline then locks the wheel.
        if (prizeItem != null && claimPending && prizeItem.getY() > 1480) {
            prizeItem = null;
            claimPending = false;
            prizeClaimed = true;
            updateHeadline();
            // Rewards match the untranslated prize names set in the switch below, so translation
            // never affects what is granted.
            if (prizeName.equals("10 DIAMONDS")) {
                app.game.Settings2.bestLevel = Strings.add(app.game.Settings2.bestLevel, 10);
            }
            if (prizeName.equals("5 DIAMONDS")) {
                app.game.Settings2.bestLevel = Strings.add(app.game.Settings2.bestLevel, 5);
            }
            if (prizeName.equals("3 DIAMONDS")) {
                app.game.Settings2.bestLevel = Strings.add(app.game.Settings2.bestLevel, 3);
            }
            if (prizeName.equals("99 BALLS")) {
                Counters.addBalls(99);
            }
            if (prizeName.equals("30 BALLS")) {
                Counters.addBalls(30);
            }
            if (prizeName.equals("1 HEART")) {
                Counters.addHeart();
            }
            if (prizeName.equals("1 SUPERHEART (REVIVE)")) {
                Counters.addSuperHeart();
            }
            // Saved after any reward, then the panel is refreshed from bestLevel.
            app.game.GameManager.saveSettings();
            diamondCounter.setPinkCount(app.game.Settings2.bestLevel);
        }
        // prizeClaimed ends all spin logic for good, even if spinning were set again.
        if (spinning && !prizeClaimed) {
            float angleMod = wheelAngle % 36;
            // Friction of 0.016 per frame toward zero; from 4.0 it takes about (4.0 - 0.05) /
            // 0.016, roughly 247 frames, to reach the settle zone.
            if (spinSpeed > 0) {
                spinSpeed -= 0.016;
            }
            if (spinSpeed < 0) {
                spinSpeed += 0.016;
            }
            // Below speed 1 the wheel can no longer be spun again in this turn.
            if (spinSpeed < 1) {
                canSpin = false;
            }
            if (Math.abs(spinSpeed) < 0.05) {
                // almost stopped: ease the wheel toward the middle of the current sector
                if (angleMod < 17) {
                    // The push shrinks as the sector offset nears the 17 to 19 band; at offset 7
                    // it adds (17 - 7) / 50 = 0.2 degrees.
                    float factor = ((17 - angleMod) / 50f);
                    wheelAngle += factor;
                } else if (angleMod > 19) {
                    float factor = ((angleMod - 19) / 50f);
                    wheelAngle -= factor;
                }
            } else if (angleMod < lastAngleMod) {
                app.game.GameManager.playSound(app.game.GameState.wheelTickSound, 1, true);
            }
            lastAngleMod = angleMod;
            // Compares with the angle from before last frame's move, which includes both spin and
            // easing steps.
            if (Math.abs(wheelAngle - previousAngle) < 0.005) {
                stillFrames++;
            }
            // The wheel counts as stopped once enough near-still frames have built up, typically
            // while it sits inside the 17 to 19 band.
            if (stillFrames > 10) {
                spinning = false;
                wheelSprite.setProgressPercent(30.0);
                pointerSprite.setProgressPercent(30.0);
                // one prize per 36-degree sector
                int positionIndex = (int) ((wheelAngle % 360) / 36);
                // The angle only grows or eases within a sector, so the index is 0 to 9; at 200
                // degrees, 200 / 36 = 5.55 gives case 5, "30 BALLS".
                switch (positionIndex) {
                case 0:
                    prizeName = "30 BALLS";
                    prizeItem = ballsChestSprite;
                    hintLine1 = "USE BALLS TO DEMATERIALIZE ENEMIES";
                    hintLine2 = "";
                    break;
                case 1:
                    prizeName = "1 HEART";
                    prizeItem = heartSprite;
                    hintLine1 = "HEARTS MAKE YOU INVULNERABLE";
                    hintLine2 = "WHEN AN ENEMY ATTACKS YOU";

                    break;
                case 2:
                    prizeName = "99 BALLS";
                    prizeItem = ballsChestSprite;
                    hintLine1 = "OPEN THE MISTERY BOX";
                    hintLine2 = "TO DISCOVER YOUR VALUABLE PRIZE";
                    break;
                case 3:
                    prizeName = "5 DIAMONDS";
                    prizeItem = diamondSprite;

                    hintLine1 = "WITH DIAMONDS YOU CAN BUY";
                    hintLine2 = "POWER-UPS AND UPGRADES";
                    break;
                case 4:
                    prizeName = "1 SUPERHEART (REVIVE)";
                    hintLine1 = "SUPERHEARTS MAKE YOU";
                    hintLine2 = "REVIVE WHEN YOU FALL";
                    prizeItem = superHeartSprite;
                    break;
                case 5:
                    prizeName = "30 BALLS";
                    prizeItem = ballsChestSprite;
                    hintLine1 = "USE BALLS TO DEMATERIALIZE ENEMIES";
                    break;
                case 6:
                    prizeName = "10 DIAMONDS";
                    prizeItem = diamondSprite;
                    hintLine1 = "WITH DIAMONDS YOU CAN BUY";
                    hintLine2 = "POWER-UPS AND UPGRADES";
                    break;
                case 7:
                    prizeName = "99 BALLS";
                    prizeItem = ballsChestSprite;
                    hintLine1 = "USE BALLS TO DEMATERIALIZE ENEMIES";
                    break;
                case 8:
                    prizeName = "3 DIAMONDS";
                    prizeItem = diamondSprite;
                    hintLine1 = "WITH DIAMONDS YOU CAN BUY";
                    hintLine2 = "POWER-UPS AND UPGRADES";
                    break;
                case 9:
                    prizeName = "1 HEART";
                    prizeItem = heartSprite;
                    hintLine1 = "HEARTS MAKE YOU INVULNERABLE";
                    hintLine2 = "WHEN AN ENEMY ATTACKS YOU";
                    break;
                }
                // Shows the translated prize name and hints; the untranslated prizeName is kept
                // for granting in the claim step.
                showMessage(Localization.translate("YOU WON"), Localization.translate(prizeName) + "!!",
                            Localization.translate("TAP TO WITHDRAW THE PRIZE"), Localization.translate(hintLine1),
                            Localization.translate(hintLine2), true);
                app.game.GameManager.playSound(app.game.GameState.backgroundSprite, 0.5, true);
                // Each prize is moved to the same centre point before it is shown, and its
                // position is stored for drawing.
                prizeItem.setCenterX(700);
                prizeItem.setCenterY(700);
                prizeItem.storeDrawPosition();
                prizeItem.setDrawable(true);
                // Added to the draw list only here; once prizeItem is set to null on claim, the
                // sprite stays in the list at its final position.
                objects.add(prizeItem);
            }
            previousAngle = wheelAngle;
            // Applied after the stop check, so the angle of the stopping frame decides the prize.
            wheelAngle += spinSpeed * spinSpeed;
        }
        // Runs every frame, spinning or not, so the wheel always shows its current angle.
        wheelSprite.setRotation(wheelAngle);
        if (!wheelSprite.isDrawable()) {
            wheelSprite.setDrawable(true);
        }
    }
}
