/*
 * Builds and runs the intro menu. The constructor lays out a background, a rotating sunburst, a
 * logo, a play button and on/off toggle buttons on a 2560 by 1440 fit viewport. It then loads
 * saved settings, grants any pending gift or update reward and may open reward or update popups.
 * render draws everything each frame through one SpriteBatch and swaps in a new tip when one is
 * due and no popup is open. Touches are unprojected into world coordinates: touchDown presses
 * buttons, touchDragged tracks whether the finger stays on them, and touchUp either closes the
 * foremost popup or acts on the first item hit, opening other screens or changing music, sound and
 * vibration settings that are saved at once. Much of the state lives in static GameState and
 * Settings2 fields shared with other screens.
 */
package app.screens;

import android.annotation.SuppressLint;

import app.game.GameManager;
import app.game.GameState;
import app.game.HexColor;
import app.game.Localization;
import app.game.Settings2;
import app.game.TipRotator;
import app.popup.RewardDialog;
import app.popup.RewardPopup;
import app.popup.UpdatePopup;
import app.game.objects.AnimatedButton;
import app.game.objects.GameObject;
import app.events.EventSink;
import app.screens.widgets.ResizableView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.ralnoria.buddyjumper.background.MainActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Input callbacks and render share the items list and the three popup fields, so a change to one
 * handler's view of them affects the others.
 */
public class IntroScreen implements EventSink, ResizableView {

    /**
     * Everything drawn after the background and sunburst, in insertion order; touchUp hit-tests in
     * the same order, so an item added later draws on top but is found after earlier ones.
     */
    ArrayList<GameObject> items = new ArrayList<>();

    private OrthographicCamera camera;
    private Viewport viewport;
    private SpriteBatch spriteBatch;

    GameObject background;
    GameObject sunburst;

    /**
     * Each setting uses an on and an off button placed at the same spot; the constructor and every
     * toggle branch in touchUp make exactly one of each pair drawable, matching the saved flag.
     */
    AnimatedButton musicOnButton;
    AnimatedButton musicOffButton;
    AnimatedButton soundOnButton;
    AnimatedButton soundOffButton;
    AnimatedButton vibrationOnButton;
    AnimatedButton vibrationOffButton;

    /**
     * Replaced together whenever a new tip is shown; both stay null until the first tip, which is
     * why render checks tipMessage before removing the old pair.
     */
    private GameObject tipMessage = null;
    private GameObject tipTitle = null;

    /**
     * Set by the constructor and cleared by touchUp on dismissal. More than one can be non-null at
     * once, because the gift dialog and the update popups are chosen independently; touchUp serves
     * rewardDialog first, then rewardPopup, then updatePopup.
     */
    RewardDialog rewardDialog = null;
    RewardPopup rewardPopup = null;
    UpdatePopup updatePopup = null;

    @Override
    public void onDispose() {
        // Only the batch created in the constructor is released here.
        spriteBatch.dispose();
    }

    @Override
    public void keyDown(int keycode) {
        // 4 is the Android back key
        if (keycode == Input.Keys.BACK && GameState.currentMacro != null) {
            // postRunnable defers the call to the libGDX render thread at the start of the next
            // frame; the cast requires currentMacro to be a MainActivity.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity)GameState.currentMacro).showExitDialog();
                }
            });
        }
    }

    @Override
    public void render() {
        GameState.vibrationGate.open();
        // A HexColor is built every frame just to get black; the alpha passed to glClearColor is
        // fixed at 1 whatever the HexColor holds.
        Color clearColor = new HexColor("#000000", 255).color;
        Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, 1.0F);
        // clears the color and depth buffers
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        spriteBatch.enableBlending();

        spriteBatch.setProjectionMatrix(camera.combined);
        spriteBatch.begin();
        background.draw(spriteBatch);
        // The angle drops by 0.1 per frame, so the spin speed follows the frame rate, and because
        // it is a static GameState field it carries on when the screen is rebuilt.
        GameState.sunburstAngle -= 0.1f;
        sunburst.setRotation(GameState.sunburstAngle);
        sunburst.draw(spriteBatch);

        // Drawn in list order, so items added later, such as the tip pair, appear above earlier
        // ones.
        for (GameObject item : items) {
            item.draw(spriteBatch);
        }
        spriteBatch.end();

        // Tips change only while no popup is open; the old pair is removed before the new one is
        // added, so at most one tip is in items at a time.
        if (TipRotator.isDue(10000,2500) && rewardDialog == null && rewardPopup == null && updatePopup == null) {
            if (tipMessage != null) {
                items.remove(tipTitle);
                items.remove(tipMessage);
            }

            String tip = TipRotator.nextTip();
            tipMessage = new GameObject("fontPrincipale",tip,1280,370,0.5, new HexColor("#FFFFFF",220),true);
            tipTitle = new GameObject("fontPrincipale",Localization.translate("TIP"),1270,450,0.5,new HexColor("#FFFFFF",70),true);

            items.add(tipTitle);
            items.add(tipMessage);
        }
    }

    @Override
    public void keyUp(int keycode) {
    }

    @Override
    public void resize(int width, int height) {
        // centerCamera is false, so the camera is re-centred by hand on the next line; with the
        // 2560 by 1440 world it ends up at 1280, 720.
        viewport.update(width, height, false);
        this.camera.position.set(this.camera.viewportWidth / 2.0F, this.camera.viewportHeight / 2.0F, 0.0F);
    }

    @Override
    public void onResize(int width, int height) {
        // onResize and resize share one path.
        resize(width, height);
    }

    @Override
    public void touchUp(int screenX, int screenY, int pointer, int button) {
        // viewport.unproject maps screen pixels into world units and accounts for letterbox bars,
        // matching the camera.unproject call with viewport bounds used in touchDown and
        // touchDragged.
        Vector3 point = new Vector3();
        point.set(screenX, screenY, 0.0F);
        this.viewport.unproject(point);
        // A hitTest result of -1 closes the dialog, plays the menu sound, queues a vibration and
        // moves to the buddy choice screen; any other result leaves it open. While any popup is
        // open, the items beneath it get no release.
        if (rewardDialog != null) {
            if (rewardDialog.hitTest(point.x, point.y) == -1) {
                rewardDialog.dismiss();
                rewardDialog = null;
                GameManager.playSound(GameState.menuButton, 0.16f, true);
                GameManager.queueVibration();
                GameState.activeDialog.showBuddyChoiceScreen();
            }

        } else if (rewardPopup != null) {
            if (rewardPopup.hitTest(point.x, point.y) == -1) {
                rewardPopup.dismiss();
                rewardPopup = null;
                GameManager.playSound(GameState.menuButton, 0.16f, true);
                GameManager.queueVibration();
                GameState.activeDialog.showBuddyChoiceScreen();
            }

        } else if (updatePopup == null) {
        // only the first item under the touch point is handled
        for (GameObject item : items) {
            if (item.containsPoint(point.x, point.y)) {
                // Reached only when the point lies inside the item, so release receives true here.
                if (item.getType().equals("BOTTONE")) {
                    AnimatedButton btn = (AnimatedButton) item;
                    btn.release(item.containsPoint(point.x, point.y));
                }
                // Display names act as action keys: the logo and the play button both carry "1",
                // so either opens the buddy choice screen.
                if (item.getDisplayName().equals("1")) {
                    GameState.activeDialog.showBuddyChoiceScreen();
                    break;
                }

                // "2" belongs to the on-button, so tapping it turns music off: it swaps the pair,
                // saves the flag, stops the menu music and clears requestedMusic.
                if (item.getDisplayName().equals("2")) {
                    musicOffButton.setDrawable(true);
                    musicOnButton.setDrawable(false);
                    Settings2.isMusicOn = false;
                    GameManager.saveSettings();
                    GameState.menuMusic.music.stop();
                    GameManager.requestedMusic = null;
                    break;
                }

                // "2a" belongs to the off-button; it ends with the flag saved as on and the menu
                // music restarted at volume 0.2.
                if (item.getDisplayName().equals("2a")) {
                    musicOffButton.setDrawable(false);
                    musicOnButton.setDrawable(true);
                    Settings2.isMusicOn = false;
                    GameState.menuMusic.music.stop();
                    GameManager.requestedMusic = null;
                    Settings2.isMusicOn = true;
                    GameManager.saveSettings();
                    GameManager.playMusic(GameState.menuMusic,0.2f);
                    break;
                }

                // The sound and vibration toggles only swap their pair and save the flag; unlike
                // the music toggles, they leave playback alone.
                if (item.getDisplayName().equals("3")) {
                    soundOffButton.setDrawable(true);
                    soundOnButton.setDrawable(false);
                    Settings2.isSoundOn = false;
                    GameManager.saveSettings();
                    break;
                }

                if (item.getDisplayName().equals("3a")) {
                    soundOffButton.setDrawable(false);
                    soundOnButton.setDrawable(true);
                    Settings2.isSoundOn = true;
                    GameManager.saveSettings();
                    break;
                }

                if (item.getDisplayName().equals("v")) {
                    vibrationOffButton.setDrawable(true);
                    vibrationOnButton.setDrawable(false);
                    Settings2.isVibrationOn = false;
                    GameManager.saveSettings();
                    break;
                }

                if (item.getDisplayName().equals("va")) {
                    vibrationOffButton.setDrawable(false);
                    vibrationOnButton.setDrawable(true);
                    Settings2.isVibrationOn = true;
                    GameManager.saveSettings();
                    break;
                }

                if (item.getDisplayName().equals("4")) {
                    GameState.activeDialog.showLanguageScreen();
                    break;
                }

                if (item.getDisplayName().equals("5")) {
                    GameState.activeDialog.showAboutScreen();
                    break;
                }
                // Any hit ends the loop, even on an item with no action such as the play label, so
                // items later in the list under the same point never receive the touch.
                break;
            }
        }
        } else {
            // A result of -1 closes the update popup with no further action; 1 closes it and opens
            // the store page; any other result leaves it open.
            int clicked = updatePopup.hitTest(point.x, point.y);
            if (clicked == -1) {
                updatePopup.dismiss();
                updatePopup = null;
            } else {
                clicked = updatePopup.hitTest(point.x, point.y);
                if (clicked == 1) {
                    updatePopup.dismiss();
                    updatePopup = null;
                    GameManager.playSound(GameState.menuButton, 0.16f, true);
                    GameManager.queueVibration();
                    if (GameState.currentMacro != null) {
                        ((MainActivity) GameState.currentMacro).openStorePage(false);
                    }
                }
            }
        }
    }

    @Override
    public void touchDragged(int x, int y, int pointer) {
        // Each button's held state follows whether the drag point is inside it, so sliding off a
        // pressed button clears the state and sliding back on sets it again. Unlike touchDown,
        // this runs even while a popup is open.
        Vector3 point = new Vector3(x, y, 0.0F);
        this.camera.unproject(point, viewport.getScreenX(), viewport.getScreenY(), viewport.getScreenWidth(), viewport.getScreenHeight());

        for (GameObject item : items) {

            if (item.getType().equals("BOTTONE")) {
                AnimatedButton btn = (AnimatedButton) item;
                btn.setHeld(item.containsPoint(point.x, point.y));
            }
        }
    }

    @Override
    public void touchDown(int x, int y, int pointer, int button) {
        Vector3 point = new Vector3(x, y, 0.0F);
        camera.unproject(point, viewport.getScreenX(), viewport.getScreenY(), viewport.getScreenWidth(), viewport.getScreenHeight());

        if (rewardDialog != null || rewardPopup != null || updatePopup != null) {
            // buttons stay inactive while a dialog is open
        } else {
            // Every button under the point is pressed, not just the first, unlike touchUp, which
            // stops at the first hit.
            for (GameObject item : items) {

                if (item.containsPoint(point.x, point.y)) {
                    if (item.getType().equals("BOTTONE")) {
                        AnimatedButton btn = (AnimatedButton) item;
                        btn.press();
                    }
                }
            }
        }
    }

    @Override
    public void resume() {
    }

    public IntroScreen() {
        // Appends a marker to the shared GameState.lastMessage string; the purchase-gift path
        // appends another.
        GameState.lastMessage += " SCH_INTRO";
        spriteBatch = new SpriteBatch();
        camera = new OrthographicCamera();
        // FitViewport keeps the 2560 by 1440 aspect ratio and letterboxes the remaining space;
        // every position and size below is in these world units.
        viewport = new com.badlogic.gdx.utils.viewport.FitViewport(2560, 1440, camera);

        // Records the window size in pixels at construction time; resize does not update these
        // fields.
        GameState.screenWidth = Gdx.graphics.getWidth();
        GameState.screenHeight = Gdx.graphics.getHeight();

        viewport.apply(false);
        camera.position.set(camera.viewportWidth / 2.0F, camera.viewportHeight / 2.0F, 0.0F);

        background = new GameObject(GameState.regionsByKey.get("schermata-sfondo"), "schermata-sfondo","", 2560, 1440, 0, 0, false, false);
        background.setDrawable(true);

        // The sunburst is 3000 square, larger than the world, and placed at -260, -600.
        sunburst = new GameObject(GameState.regionsByKey.get("sunburst-background"), "sunburst-background","", 3000, 3000, -260, -600, false, false);
        sunburst.setDrawable(true);
        sunburst.setProgressPercent(10.0);
        sunburst.setTint(new HexColor("#afe6ff",30).color);
        sunburst.setSpritePosition(1500,1500);

        GameObject logo = new GameObject(GameState.regionsByKey.get("logo"), "logo","", Math.round(520 * 2.0f), Math.round(58 * 2.0f),770,1250, false, false);
        logo.setDrawable(true);
        logo.setDisplayName("1");
        items.add(logo);

        // Sizes are rounded from decimal literals: 443.8 becomes 444 here, and 189.6 becomes 190
        // for the smaller buttons.
        GameObject playButton = new AnimatedButton(GameState.regionsByKey.get("schermata-intro-bottone"), "schermata-intro-bottone", (int)Math.round(443.79999999999995), (int)Math.round(443.79999999999995), 1280-234,710,0.96f);
        playButton.setDrawable(true);
        playButton.setDisplayName("1");
        items.add(playButton);

        // The drawable states set on the toggle pairs here are overwritten once loadSettings has
        // run.
        musicOnButton = new AnimatedButton(GameState.regionsByKey.get("schermata-intro-bottone-musica-on-verde"), "schermata-intro-bottone-musica-on", (int)Math.round(189.6), (int)Math.round(189.6), 100,50,0.9f);
        musicOnButton.setDrawable(true);
        musicOnButton.setDisplayName("2");
        items.add(musicOnButton);

        musicOffButton = new AnimatedButton(GameState.regionsByKey.get("schermata-intro-bottone-musica-off-verde"), "schermata-intro-bottone-musica-off", (int)Math.round(189.6), (int)Math.round(189.6), 100,50,0.9f);
        musicOffButton.setDrawable(false);
        musicOffButton.setDisplayName("2a");
        items.add(musicOffButton);

        soundOnButton = new AnimatedButton(GameState.regionsByKey.get("schermata-intro-bottone1-verde"), "schermata-intro-bottone1", (int)Math.round(189.6), (int)Math.round(189.6), 360,50,0.9f);
        soundOnButton.setDrawable(true);
        soundOnButton.setDisplayName("3");
        items.add(soundOnButton);

        soundOffButton = new AnimatedButton(GameState.regionsByKey.get("schermata-intro-bottone1a-verde"), "schermata-intro-bottone1a", (int)Math.round(189.6), (int)Math.round(189.6), 360,50,0.9f);
        soundOffButton.setDrawable(false);
        soundOffButton.setDisplayName("3a");
        items.add(soundOffButton);

        vibrationOnButton = new AnimatedButton(GameState.regionsByKey.get("schermata-intro-bottone-v-on-verde"), "schermata-intro-bottone-v-on-verde", (int)Math.round(189.6), (int)Math.round(189.6), 620,50,0.9f);
        vibrationOnButton.setDrawable(true);
        vibrationOnButton.setDisplayName("v");
        items.add(vibrationOnButton);

        vibrationOffButton = new AnimatedButton(GameState.regionsByKey.get("schermata-intro-bottone-v-off-verde"), "schermata-intro-bottone-v-off-verde", (int)Math.round(189.6), (int)Math.round(189.6), 620,50,0.9f);
        vibrationOffButton.setDrawable(false);
        vibrationOffButton.setDisplayName("va");
        items.add(vibrationOffButton);

        // Settings are loaded only after the toggle buttons exist, because the blocks below set
        // their visibility from the loaded flags.
        GameManager.loadSettings();
        // Eight integer counters are read from this preferences file, each defaulting to 0 when
        // its key is missing.
        Preferences prefs = Gdx.app.getPreferences("PrefsBuddyJumperWow");
        Settings2.admobInterstitials = prefs.getInteger("statsPubIMo", 0);
        Settings2.unityInterstitials = prefs.getInteger("statsPubIUn", 0);
        Settings2.unity2Interstitials = prefs.getInteger("statsPubIU2", 0);
        Settings2.missedInterstitials = prefs.getInteger("statsPubINN", 0);
        Settings2.admobRewarded = prefs.getInteger("statsPubRMo", 0);
        Settings2.unityRewarded = prefs.getInteger("statsPubRUn", 0);
        Settings2.unity2Rewarded = prefs.getInteger("statsPubRU2", 0);
        Settings2.missedRewarded = prefs.getInteger("statsPubRNN", 0);

        // The music pair follows isMusicOn, the same flag the music touch handlers write.
        if (Settings2.isMusicOn == false) {
            musicOffButton.setDrawable(true);
            musicOnButton.setDrawable(false);
        } else {
            musicOffButton.setDrawable(false);
            musicOnButton.setDrawable(true);
        }

        if (Settings2.isSoundOn == false) {
            soundOffButton.setDrawable(true);
            soundOnButton.setDrawable(false);
        } else {
            soundOffButton.setDrawable(false);
            soundOnButton.setDrawable(true);
        }

        if (Settings2.isVibrationOn == false) {
            vibrationOffButton.setDrawable(true);
            vibrationOnButton.setDrawable(false);
        } else {
            vibrationOffButton.setDrawable(false);
            vibrationOnButton.setDrawable(true);
        }

        GameObject settingsButton = new AnimatedButton(GameState.regionsByKey.get("schermata-intro-bottone-settaggi-verde"), "schermata-intro-bottone-settaggi", (int)Math.round(189.6), (int)Math.round(189.6), 2000, 50,0.9f);
        settingsButton.setDrawable(true);
        settingsButton.setDisplayName("4");
        items.add(settingsButton);

        GameObject aboutButton = new AnimatedButton(GameState.regionsByKey.get("schermata-intro-bottone3-verde"), "schermata-intro-bottone3", (int)Math.round(189.6), (int)Math.round(189.6), 2260, 50,0.9f);
        aboutButton.setDrawable(true);
        aboutButton.setDisplayName("5");
        items.add(aboutButton);

        GameObject playLabel = new GameObject("fontPrincipaleLargo2",Localization.translate("PLAY"),1280, 675, 0.5, new HexColor("#FFFFFF", 255), true);
        items.add(playLabel);

        GameManager.playMusic(GameState.menuMusic,0.2f);
        // Restarts the timer behind render's isDue check.
        TipRotator.resetTimer();


        // Runs GameManager.resize on this screen before the popups below call layout with the
        // camera.
        GameManager.resize(this);

        // Today's date, as yyyy-MM-dd, is stored in lastPlayDate and saved each time this screen is
        // constructed.
        Date date = new Date();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = formatter.format(date);
        Settings2.lastPlayDate = strDate;
        GameManager.saveSettings();

        // A pending purchase credit is capped at 30, so 45 becomes 30, then added to bestLevel and
        // saved before the dialog opens; resetting purchaseCount to 0 keeps it from being granted
        // again when the screen is rebuilt.
        if (GameState.purchaseCount > 0) {
            if (GameState.purchaseCount > 30) {
                GameState.purchaseCount = 30;
            }

            Settings2.bestLevel += GameState.purchaseCount;
            GameManager.saveSettings();

            GameState.lastMessage += " GIFT";
            rewardDialog = new RewardDialog(items, GameState.purchaseCount,2);
            GameState.purchaseCount = 0;

            rewardDialog.layout(camera);
            rewardDialog.setPanelVisible(true);
            GameManager.playSound(GameState.backgroundSprite,0.5,true);
            GameManager.queueVibration();
            if (GameState.currentMacro != null) {
                ((MainActivity) GameState.currentMacro).logAnalyticsEvent("gift");
            }
        } else {
            // The launch-link path and the adText path exclude each other: a link containing
            // "gift" skips the adText check even when it yields no reward.
            if (GameState.launchLink.contains("gift")) {
                // A fixed link prefix is stripped, and the remainder is looked up through
                // GameManager.requestInfoFor.
                String promoCode = GameManager.requestInfoFor(GameState.launchLink.replace("https://www.gamestudio.example/gift/",""));

                // The prefix is stripped before the code is compared with ownReferralCode.
                if (promoCode.contains("321-")) {
                    promoCode = promoCode.replace("321-", "");

                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    Date dateInstalled = null, dateNow = null;
                    int daysSinceInstall = -1;
                    try {
                        dateNow = new Date();
                        dateInstalled = format.parse(Settings2.firstPlayDate);
                        // The millisecond difference is divided by 86,400,000 and truncated. With
                        // an install date parsed as yesterday at midnight and the time now 15:00
                        // today, 39 hours gives 1 day.
                        daysSinceInstall = (int)((dateNow.getTime() - dateInstalled.getTime()) / (1000 * 60 * 60 * 24));
                    } catch (ParseException exp) {
                    }

                    // Granted once, only for a code other than ownReferralCode and within 0 to 2
                    // days of install. An unparsable install date leaves -1 and blocks the reward.
                    if (!promoCode.equals(Settings2.ownReferralCode) && Settings2.isReferralRewarded == false && daysSinceInstall >= 0 && daysSinceInstall <= 2) {
                        Settings2.isReferralRewarded = true;
                        int bonusDiamonds = 20;
                        Settings2.bestLevel += bonusDiamonds;
                        GameManager.saveSettings();

                        rewardDialog = new RewardDialog(items, bonusDiamonds, 0);
                        rewardDialog.layout(camera);
                        rewardDialog.setPanelVisible(true);
                        GameManager.playSound(GameState.backgroundSprite, 0.5, true);
                        GameManager.queueVibration();
                        if (GameState.currentMacro != null) {
                            ((MainActivity) GameState.currentMacro).logAnalyticsEvent("gift_amico");
                        }
                    }
                }
            } else {
                // The text after ownReferralCode and a dash must parse as a number. With
                // ownReferralCode abc, abc-45 gives 45, which is capped to 30; non-numbers give 0
                // and no reward. A granted credit is cleared, so it is given once.
                if (GameState.adText.length() > 0 && GameState.adText.contains("-")) {
                    // Only the ownReferralCode prefix with its dash is removed; any other text
                    // stays whole and parses only if it is already a plain number.
                    String promoCode = GameState.adText.replace(Settings2.ownReferralCode + "-","");

                    int bonusDiamonds = 0;
                    try {
                        bonusDiamonds = Integer.parseInt(promoCode);
                    } catch (Exception exp) {}

                    if (bonusDiamonds > 30) {
                        bonusDiamonds = 30;
                    }

                    if (bonusDiamonds > 0) {
                        GameState.adText = "";
                        Settings2.bestLevel += bonusDiamonds;
                        GameManager.saveSettings();

                        rewardDialog = new RewardDialog(items, bonusDiamonds, 1);
                        rewardDialog.layout(camera);
                        rewardDialog.setPanelVisible(true);
                        GameManager.playSound(GameState.backgroundSprite, 0.5, true);
                        GameManager.queueVibration();
                        if (GameState.currentMacro != null) {
                            ((MainActivity) GameState.currentMacro).logAnalyticsEvent("gift_ref");
                        }
                    }
                }
            }
        }

        // The update popup opens when 1 < versionCode < latestVersionCode, for example
        // latestVersionCode 5 and versionCode 3. Both branches skip a message id that is already
        // stored.
        if (GameState.latestVersionCode > 0 && GameState.versionCode > 1 && GameState.versionCode < GameState.latestVersionCode && !Settings2.lastMessageId.equals(GameState.adText))  {
            // This branch stores nothing, so the popup reappears each time the screen is built
            // while the condition holds.
            updatePopup = new UpdatePopup(items, GameState.updateRewardDiamonds);
            updatePopup.layout(camera);
            updatePopup.setPanelVisible(true);

            GameManager.playSound(GameState.backgroundSprite,0.5,true);
            GameManager.queueVibration();
        } else if (GameState.versionCode > Settings2.lastInstalledVersion
                && GameState.latestVersionCode > 0 && GameState.versionCode >= GameState.latestVersionCode && !Settings2.lastMessageId.equals(GameState.adText)) {
            // Storing the message id and versionCode before saving grants this reward once per
            // message. For example, latestVersionCode 5, versionCode 5 and a stored
            // lastInstalledVersion of 4 add updateRewardDiamonds.
            Settings2.lastMessageId = GameState.adText;
            Settings2.lastInstalledVersion = GameState.versionCode;
            Settings2.bestLevel += GameState.updateRewardDiamonds;
            GameManager.saveSettings();

            rewardPopup = new RewardPopup(items, GameState.updateRewardDiamonds);
            rewardPopup.layout(camera);
            rewardPopup.setPanelVisible(true);

            GameManager.playSound(GameState.backgroundSprite,0.5,true);
            GameManager.queueVibration();
        }

        if (GameState.currentMacro != null) {
            ((MainActivity) GameState.currentMacro).logAnalyticsEvent("screen_view_intro");
        }

        // If buildDate fails to parse, the second parse is skipped and dateInstall stays null; a
        // failure in either parse leaves the block sizes untouched.
        Date buildDate = null, dateInstall = null;
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            buildDate = format.parse(GameState.buildDate);
            dateInstall = format.parse(Settings2.firstPlayDate);
        } catch (ParseException exp) {
        }

        if (dateInstall != null && buildDate != null) {
            // When the install date is earlier than the build date, minBlockSize is raised to
            // maxBlockSize.
            if (dateInstall.before(buildDate)) {
                GameState.minBlockSize = GameState.maxBlockSize;
            }
        }

        // System.gc only requests a collection; the runtime may ignore it.
        System.gc();
    }
}
