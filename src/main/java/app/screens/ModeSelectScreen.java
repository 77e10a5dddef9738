/*
 * Offers two mode cards built by addModeButton under a translated banner. A touch down followed by
 * a touch up inside any object of a card stores the mode in GameState.isMultiplayer and sets
 * selected. update then counts frames and, after 20 of them, opens the level select or the
 * multiplayer screen. update also moves any objects in sliding up and to the right, pruning them
 * through toRemove; this class itself adds nothing to sliding.
 */
package app.screens;

import app.events.BaseScreen;
import app.game.GameManager;
import app.game.GameState;
import app.game.HexColor;
import app.game.Localization;
import app.game.Stopwatch;
import app.game.objects.AnimatedButton;
import app.game.objects.GameObject;
import com.badlogic.gdx.Input;

import java.util.ArrayList;

/**
 * Screen offering adventure or multiplayer. The choice is stored in GameState.isMultiplayer.
 */
public class ModeSelectScreen extends BaseScreen {


   /**
    * Makes onTouchUp act only after a touch down reached this screen, so a release carried over
    * from the previous screen is ignored.
    */
   boolean touched = false;
   boolean selected = false;
   int selectTicks = 0;
   ArrayList<GameObject> sliding = new ArrayList<GameObject>();
   /**
    * Removals are collected here and applied after the loop over sliding. Removing inside that
    * loop would throw ConcurrentModificationException.
    */
   ArrayList<GameObject> toRemove = new ArrayList<GameObject>();
   Stopwatch stopwatch = new Stopwatch();

    public  ModeSelectScreen() {

        stopwatch.restart();

        background = new GameObject("schermata-sfondo", "", 2560, 1440, 0, 0, false, false);
        background.setDrawable(true);

        GameObject banner = new GameObject("fontPrincipaleLargo2", Localization.translate("CHOOSE HOW TO PLAY"), 1280, 1400, 0.4, new HexColor("#FFFFFF", 255), true);
        objects.add(banner);

        // The replace finds no "*", so both cards get the region "mia-moneta_1". The cards differ
        // only in x offset (730 apart), id and label.
        addModeButton(320, -300, "1", "mia-moneta_".replace("*", "") + "1", "#73e794", "ADVENTURE");
        addModeButton(1050, -300, "2", "mia-moneta_".replace("*", "") + "1", "#73e794", "MULTIPLAYER");

        GameManager.resize(this);

        this.layout();
        inputLocked = false;
    }



   private void addModeButton(int offsetX, int offsetY, String modeId, String regionName, String accentColor, String labelText) {
       // For the first card this is x 568, y 480. The local name hides the screen's background
       // field.
       GameObject background = new AnimatedButton(GameManager.getRegion("schermata-scelta-livelli-liv-bg"), "schermata-scelta-livelli-liv-bg", 684, 782, offsetX + 270 - 22, offsetY + 800 - 20, 0.96f);
       background.setDisplayName(modeId);
       background.setTint(new HexColor("#288bff", 120).color);
       background.setProgressPercent(100.0);
       background.setDrawable(true);
       objects.add(background);
       // The icon carries the card's id as both name and display name, so a tap on the icon
       // selects the same way a tap on the card does.
       GameObject iconButton = new AnimatedButton(GameManager.getRegion(regionName), modeId, 386, 503, offsetX + 400 - 20, offsetY + 1030, 0.96f);
       iconButton.setDisplayName(modeId);
       objects.add(iconButton);
       // For the first card x is 925, centred over the 684-wide card, which spans 568 to 1252.
       GameObject title = new GameObject("fontPrincipale", Localization.translate(labelText), offsetX + 100 + 320 + 185, offsetY + 924 - 10, 0.6, new HexColor(accentColor, 230), true);
       title.setDisplayName(modeId);
       objects.add(title);
    }

    @Override
    public void onKeyDown(int keycode) {
        switch (keycode) {
            // libGDX Keys.BACK (4) and Keys.F1 (131) both go back.
            case Input.Keys.BACK:
                GameState.activeDialog.showBuddyChoiceScreen();
                break;
            case Input.Keys.F1:
                GameState.activeDialog.showBuddyChoiceScreen();
                break;
        }
    }

    @Override
    public void onKeyUp(int keycode) {

    }

    @Override
    public void onTouchDown(float x, float y, int pointer, int button) {
        touched = true;

    }

    @Override
    public void onTouchUp(float x, float y, int pointer, int button) {

        if (touched) {
            touched = false;
            for (GameObject gameObject : objects) {
                if (gameObject.containsPoint(x, y)) {
                    // A false isMultiplayer later starts adventure; true starts multiplayer.
                    if (gameObject.getDisplayName().equals("1")) {GameManager.playSound(GameState.shareButton, 0.2f, true); GameState.isMultiplayer = false; selected = true; }
                    if (gameObject.getDisplayName().equals("2")) {GameManager.playSound(GameState.shareButton, 0.2f, true); GameState.isMultiplayer = true; selected = true; }
                    // selected is never cleared. Another tap on the other card before the switch
                    // changes isMultiplayer again, and the last tap wins.
                    if (selected) break;

                }
            }

        }

    }

    @Override
    public void onTouchMove(float x, float y, int pointer) {

    }

    @Override
    public void update() {
        GameState.vibrationGate.open();

        // Avvia la modalita' scelta dopo 20 aggiornamenti.
        if (selected) {
            selectTicks++;
            // The screen changes on the 21st update after a tap.
            if (selectTicks > 20) {
                if (!GameState.isMultiplayer) GameState.activeDialog.showLevelSelectScene();
                else GameState.activeDialog.showMultiplayerScreen();

            }

        }

        if (sliding.size() > 0) {

            for (GameObject open : sliding) {

                // Moves 10 right and 22 up per update. An object starting at x 568 passes 1480
                // after 92 updates and is then dropped.
                open.setX(open.getX()+10);
                open.setY(open.getY()+22);

                if (open.getX() > 1480) toRemove.add(open);

            }
        }

        if (toRemove.size() > 0) {
            for (GameObject close : toRemove) {
                sliding.remove(close);
            }
            // Cleared so the same objects are not removed again on the next update.
            toRemove.clear();
        }
    }


}
