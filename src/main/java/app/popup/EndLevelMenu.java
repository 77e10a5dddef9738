/*
 * Builds a popup from GameObjects appended to a caller-owned draw list, then drives it through
 * flags and camera-relative placement. The paused flag picks the title texts, the bottom-left
 * label, the touch code of the play button and whether the level-select pair can appear.
 * setVisible toggles the core popup and the remove-ads group, while the double-diamond group is
 * switched only by setDoubleDiamondsVisible. render positions everything each frame and reads both
 * groups' drawable flags to shift them side by side. onTouch maps a touch point to an integer
 * code, with 0 meaning nothing was hit.
 */
package app.popup;

import app.game.GameState;
import app.game.HexColor;
import app.game.Localization;
import app.game.objects.AnimatedButton;
import app.game.objects.Counters;
import app.game.objects.GameObject;
import com.badlogic.gdx.graphics.OrthographicCamera;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Popup shown at the end of a level or on pause. The constructor adds every object to the caller's
 * list hidden. setVisible, setDoubleDiamondsVisible and render then decide what shows and where.
 */
public class EndLevelMenu implements LevelMenu {

  /**
   * Read again by render, setVisible and onTouch on every call, not only by the constructor, so
   * changing it later changes layout, pause-only visibility and touch codes.
   */
  public boolean paused = false;

  /**
   * Its drawable flag doubles as the menu's open state that isDone reports.
   */
  private GameObject background;
  private GameObject statusLabel;
  private GameObject subtitleLabel;
  private GameObject collectedLabel;
  private GameObject countLabel;

  /**
   * Their text is built from Counters once in the constructor, so later counter changes show only
   * in a newly built menu.
   */
  private GameObject yellowStatLabel;
  private GameObject pinkStatLabel;
  private GameObject redStatLabel;
  private GameObject blueStatLabel;

  private GameObject dolcettoIcon;
  private GameObject coinIcon;
  private GameObject diamondIcon;
  private GameObject heartIcon;
  private GameObject plusFourLabel;

  private GameObject playButton;
  private GameObject levelSelectButton;
  private GameObject nextLevelLabel;
  private GameObject levelsLabel;

  /**
   * This group is hidden at construction and is switched only through setDoubleDiamondsVisible;
   * setVisible never touches it.
   */
  private GameObject doubleButton;
  private GameObject doubleIcon;
  private GameObject doubleDiamondsLabel;
  private GameObject doubleDiamondIcon;

  /**
   * setVisible shows this group only when the game is online and not over, and render moves the
   * double-diamond group depending on it.
   */
  private GameObject removeAdsButton;
  private GameObject removeAdsLabel;
  private GameObject obtainBonusesLabel;

  /**
   * GameState.regionsByKey must already hold the named regions. The list passed in should be the
   * one that gets drawn, because the objects are reached later only through these fields.
   */
  public EndLevelMenu(ArrayList<GameObject> target, boolean paused) {
    this.paused = paused;
    background = new GameObject(GameState.regionsByKey.get("fine-livello"),
        "fine-livello",
        "",
        1300,
        1440,
        70,
        800,
        false,
        false);
    background.setProgressPercent(90);
    background.setDrawable(false);
    target.add(background);
    // title message
    ArrayList<String> messageList = new ArrayList<String>();
    messageList.clear();
    messageList.add(Localization.translate("SUPER!"));
    messageList.add(Localization.translate("EXCELLENT!"));
    messageList.add(Localization.translate("PERFECT!"));
    messageList.add(Localization.translate("OUTSTANDING!"));
    // The list is shuffled on each construction and element 0 is used, so a completed level gets
    // one of the four titles at random. A paused menu ignores the list.
    Collections.shuffle(messageList);
    if (paused) {
      // paused
      statusLabel = new GameObject("fontPrincipale", Localization.translate("PAUSED"), 720, 2140, 1.0, new HexColor("#FFFFFF", 255), true);
      subtitleLabel = new GameObject("fontPrincipale", Localization.translate(""), 720, 2000, 1.0, new HexColor("#FFFFFF", 255), true);
    }
    else {
      // completed
      statusLabel = new GameObject("fontPrincipale", messageList.get(0), 720, 2140, 0.65f, new HexColor("#FFFFFF", 255), true);
      subtitleLabel = new GameObject("fontPrincipale", Localization.translate("LEVEL COMPLETED"), 720, 2000, 0.50f, new HexColor("#FFFFFF", 255), true);
    }
    collectedLabel = new GameObject("fontPrincipale", Localization.translate("YOU COLLECTED") + ":", 690, 1350, 0.6f, new HexColor("#fbffbf", 250), true);
    countLabel = new GameObject("fontPrincipale", "", 690, 1350, 0.54f, new HexColor("#d304a6", 250), true);
    // disable initially
    statusLabel.setDrawable(false);
    subtitleLabel.setDrawable(false);
    collectedLabel.setDrawable(false);
    if (countLabel != null) countLabel.setDrawable(false);
    // add to primary buffer
    target.add(statusLabel);
    target.add(subtitleLabel);
    target.add(collectedLabel);
    if (countLabel != null) target.add(countLabel);
    // statistics
    blueStatLabel = new GameObject("fontPrincipale", "" + Counters.stage, 690, 1350, 0.6f, new HexColor("#97cff5", 250), false);
    yellowStatLabel = new GameObject("fontPrincipale", "" + Counters.score, 690, 1350, 0.6f, new HexColor("#fff88d", 250), false);
    pinkStatLabel = new GameObject("fontPrincipale", "" + Counters.diamondsTaken, 690, 1350, 0.6f, new HexColor("#ffccf4", 250), false);
    redStatLabel = new GameObject("fontPrincipale", "" + Counters.heartsTaken, 690, 1350, 0.6f, new HexColor("#ff9a9a", 250), false);
    // diasble initialy
    blueStatLabel.setDrawable(false);
    yellowStatLabel.setDrawable(false);
    pinkStatLabel.setDrawable(false);
    redStatLabel.setDrawable(false);
    // add to primary buffer
    target.add(blueStatLabel);
    target.add(yellowStatLabel);
    target.add(pinkStatLabel);
    target.add(redStatLabel);
    // icons
    dolcettoIcon = new GameObject(GameState.regionsByKey.get("dolcetto-4-0"), "dolcetto-4-0", "", 74, 74, 1000, 1348, false, false);
    coinIcon = new GameObject(GameState.regionsByKey.get("mia-moneta_1"), "", "", 80, 80, 1000, 1348, false, false);
    diamondIcon = new GameObject(GameState.regionsByKey.get("diamante"), "diamante", "", 80, 69, 1000, 1348, false, false);
    heartIcon = new GameObject(GameState.regionsByKey.get("cuore-new"), "cuore", "", 62, 62, 1380 + 690, 1348, false, false);
    // disable initially
    dolcettoIcon.setDrawable(false);
    coinIcon.setDrawable(false);
    diamondIcon.setDrawable(false);
    heartIcon.setDrawable(false);
    // add to primary buffer
    target.add(dolcettoIcon);
    target.add(coinIcon);
    target.add(diamondIcon);
    target.add(heartIcon);
    // play button
    playButton = new AnimatedButton(GameState.regionsByKey.get("fine_play"), "fine_play", 230, 230, 580, 940, 0.99f);
    playButton.setProgressPercent(96);
    playButton.setDrawable(false);
    // level select button
    levelSelectButton = new AnimatedButton(GameState.regionsByKey.get("fine_livelli"), "fine_livelli", 180, 180, 920, 970, 0.99f);
    levelSelectButton.setProgressPercent(96);
    levelSelectButton.setDrawable(false);
    // finish the layer
    if (paused) {
      // The paused text pairs with touch code 9 and the other text with code 2, matching what
      // onTouch returns for the play button. Neither label is hidden here; the closing
      // setVisible(false) hides it.
      nextLevelLabel = new GameObject("fontPrincipale", Localization.translate("CONTINUE"), 1455, 30, 0.26, new HexColor("#FFFFFF", 180), true);
    }
    else {
      nextLevelLabel = new GameObject("fontPrincipale", Localization.translate("NEXT LEVEL"), 1455, 30, 0.26, new HexColor("#FFFFFF", 180), true);
    }
    // This label and levelSelectButton are made visible by setVisible only while paused.
    levelsLabel = new GameObject("fontPrincipale", Localization.translate("LEVELS"), 1455, 30, 0.26, new HexColor("#FFFFFF", 180), true);
    levelsLabel.setDrawable(false);
    // add to primary buffer
    target.add(playButton);
    target.add(nextLevelLabel);
    target.add(levelSelectButton);
    target.add(levelsLabel);
    // double diamonds
    doubleButton = new AnimatedButton(GameState.regionsByKey.get("bottone-mio2-bn"), "bottone-mio2-bn", 610, 206, 1000, 140, 0.99f);
    doubleButton.setTint((new HexColor("#478cff", 255)).color);
    doubleButton.setProgressPercent(100);
    doubleButton.setDrawable(false);
    // add to primary buffer
    target.add(doubleButton);
    doubleIcon = new GameObject(GameState.regionsByKey.get("raddoppiaa"), "raddoppiaa", "", 103, 88, 1000, 140, false, false);
    doubleIcon.setProgressPercent(75);
    doubleIcon.setDrawable(false);
    // add to primary buffer
    target.add(doubleIcon);
    // diamond icon
    doubleDiamondIcon = new GameObject(GameState.regionsByKey.get("diamante"), "diamante", "", 90, 78, 1000, 1348, false, false);
    doubleDiamondIcon.setDrawable(false);
    // add to primary buffer
    target.add(doubleDiamondIcon);
    // double diamonds text
    doubleDiamondsLabel = new GameObject("fontPrincipale", Localization.translate("DOUBLE DIAMONDS"), 1280, 270, 0.35f, new HexColor("#FFFFFF", 255), true);
    doubleDiamondsLabel.setDrawable(false);
    // add to primary buffer
    target.add(doubleDiamondsLabel);
    // remove ads
    removeAdsButton = new AnimatedButton(GameState.regionsByKey.get("bottone-mio2-bn"), "bottone-mio2-bn", 530, 206, 1000, 140, 0.99f);
    removeAdsButton.setTint((new HexColor("#478cff", 255)).color);
    removeAdsButton.setProgressPercent(100);
    removeAdsButton.setDrawable(false);
    // add to primary buffer
    target.add(removeAdsButton);
    // remove adds text
    removeAdsLabel = new GameObject("fontPrincipale", Localization.translate("REMOVE ADS"), 1280, 270, 0.35f, new HexColor("#FFFFFF", 255), true);
    removeAdsLabel.setDrawable(false);
    // add to primary buffer
    target.add(removeAdsLabel);
    // obtain bonuses
    obtainBonusesLabel = new GameObject("fontPrincipale", Localization.translate("OBTAIN BONUSES!"), 1260, 250, 0.3f, new HexColor("#FFFFFF", 230), true);
    obtainBonusesLabel.setDrawable(false);
    // add to primary buffer
    target.add(obtainBonusesLabel);
    // turn off initially
    setVisible(false);
  }

  @Override
  public boolean isDone() {
    // background is toggled only by setVisible and the constructor, so this is true from
    // setVisible(true) until setVisible(false).
    return background.isDrawable();
  }

  @Override
  public void showDoubledBonus(ArrayList<GameObject> target) {
    // Drops the previous +4 label before adding a fresh one, so repeated showDoubledBonus calls
    // leave a single copy in the list. On the first call the field is still null.
    target.remove(plusFourLabel);
    target.add(plusFourLabel = new GameObject("fontPrincipale", "+4", 2200, 1400, 0.4f, new HexColor("#ed6ed1", 255), false));
  }

  @Override
  public void render(OrthographicCamera camera) {
    // Every position is recomputed from camera on each call, and nothing is cached between calls.
    background.setX(camera.position.x - 1050 + 400);
    background.setY(camera.position.y - 665 + 80 - 100 - 40);
    // status
    statusLabel.setCenterX(camera.position.x - 400 + 400 + 10);
    statusLabel.setY(camera.position.y - 580 + 1150 + 80);
    // status
    subtitleLabel.setCenterX(camera.position.x - 400 + 400 + 10);
    subtitleLabel.setY(camera.position.y - 580 + 1030 + 80 + 25);
    // collected label
    collectedLabel.setCenterX(camera.position.x - 400 + 400);
    collectedLabel.setY(camera.position.y - 580 + 400 + 80 + 150 + 360);
    // count label
    if (countLabel != null) {
      if (paused) {
        countLabel.setCenterX(camera.position.x - 400 + 400);
      }
      else {
        countLabel.setCenterX(camera.position.x - 490 + 400);
      }
      countLabel.setY(camera.position.y - 580 + 400 + 80 + 20 + 20);
    }
    // statistics layer
    blueStatLabel.setRightEdgeX(camera.position.x - 400 + 400 - 20 + 150);
    yellowStatLabel.setRightEdgeX(camera.position.x - 400 + 400 - 20 + 150);
    pinkStatLabel.setRightEdgeX(camera.position.x - 400 + 400 - 20 + 150);
    redStatLabel.setRightEdgeX(camera.position.x - 400 + 400 - 20 + 150);
    // Rows step down by 100 from a base of camera.position.y + 410: blue at +285, yellow +185, pink
    // +85 and red -15.
    blueStatLabel.setY(camera.position.y - 580 + 400 + 80 + 150 + 360 - 125);
    yellowStatLabel.setY(camera.position.y - 580 + 400 + 80 + 150 + 360 - 225);
    pinkStatLabel.setY(camera.position.y - 580 + 400 + 80 + 150 + 360 - 325);
    redStatLabel.setY(camera.position.y - 580 + 400 + 80 + 150 + 360 - 425);
    // icons layer
    dolcettoIcon.setX(camera.position.x - 400 + 400 - 120 - 20);
    coinIcon.setX(camera.position.x - 400 + 400 - 120 - 20);
    diamondIcon.setX(camera.position.x - 400 + 400 - 120 - 20);
    heartIcon.setX(camera.position.x - 400 + 400 - 120 + 10 - 20);
    // The icon base is camera.position.y + 20: dolcetto at +220, coin +116, diamond +20 and heart
    // -76, beside the stat rows.
    dolcettoIcon.setY(camera.position.y - 580 + 400 + 80 + 150 + 360 - 325 - 65 + 200);
    coinIcon.setY(camera.position.y - 580 + 400 + 80 + 150 + 360 - 325 - 65 + 96);
    diamondIcon.setY(camera.position.y - 580 + 400 + 80 + 150 + 360 - 325 - 65);
    heartIcon.setY(camera.position.y - 580 + 400 + 80 + 150 + 360 - 325 - 65 - 96);
    // plus four layer
    if (plusFourLabel != null) {
      // Placed at camera.position.x + 340, camera.position.y - 70, and only once showDoubledBonus
      // has created the label.
      plusFourLabel.setX(camera.position.x - 400 + 400 + 420 - 80);
      plusFourLabel.setY(camera.position.y - 580 + 400 + 80 + 150 - 150 + 10 + 20);
    }
    // finish layer layer
    playButton.setX(camera.position.x - 520 + 400);
    playButton.setY(camera.position.y - 580 + 80 - 150);
    levelSelectButton.setX(camera.position.x - 520 + 400 + 340);
    levelSelectButton.setY(camera.position.y - 580 + 80 - 150);
    nextLevelLabel.setCenterX(camera.position.x - 800 + 400 + 270 + 130);
    nextLevelLabel.setY(camera.position.y - 560 + 80 - 150 - 36);
    levelsLabel.setCenterX(camera.position.x - 800 + 400 + 270 + 130 + 310);
    levelsLabel.setY(camera.position.y - 560 + 80 - 150 - 36);
    // With the remove-ads button hidden, the double-diamond group moves 290 left into its place.
    // For example, doubleButton X goes from camera.position.x - 15 to camera.position.x - 305. This
    // reads removeAdsButton state, so setVisible must run before render for the layout to match
    // that frame.
    int offset = 0;
    if (!removeAdsButton.isDrawable()) {
      offset = -290;
    }
    // double diamonds layer
    doubleButton.setX(camera.position.x - 665 - 75 - 55 + 400 + 500 - 10 - 40 - 70 + offset);
    doubleButton.setY(camera.position.y - 728 + 80 + 180 + 80 - 6);
    // With offset 0, the arrow icon sits at camera.position.x + 170, the diamond at + 330 and the
    // label centre at + 335, all inside the button that starts at - 15.
    doubleIcon.setX(camera.position.x - 665 - 75 - 55 + 400 + 500 - 10 + 80 + 50 - 20 - 35 + offset);
    doubleIcon.setY(camera.position.y - 728 + 80 + 180 + 90);
    doubleDiamondIcon.setX(camera.position.x - 665 - 75 - 55 + 400 + 500 - 10 + 80 + 160 + 50 - 20 - 35 + offset);
    doubleDiamondIcon.setY(camera.position.y - 728 + 80 + 180 + 90 + 7);
    doubleDiamondsLabel.setCenterX(camera.position.x - 400 + 400 + 350 + 20 - 35 + offset);
    doubleDiamondsLabel.setY(camera.position.y - 728 + 80 + 180 + 130 + 110);
    // remove ads layer
    if (paused || !doubleButton.isDrawable()) {
      removeAdsButton.setX(camera.position.x - 665 - 75 - 55 + 400 - 200 + 10 + 320);
      removeAdsButton.setY(camera.position.y - 728 + 80 + 180 + 80 - 6 + 20);
      removeAdsLabel.setCenterX(camera.position.x - 400 + 400 - 322 - 10 + 20 + 320);
      removeAdsLabel.setY(camera.position.y - 728 + 80 + 180 + 130 + 110 + 20);
      obtainBonusesLabel.setCenterX(camera.position.x - 400 + 400 - 322 - 10 + 20 + 320);
      obtainBonusesLabel.setY(camera.position.y - 728 + 80 + 180 + 130 + 110 - 85 + 20);
    }
    else {
      removeAdsButton.setX(camera.position.x - 665 - 75 - 55 + 400 - 200 + 10);
      removeAdsButton.setY(camera.position.y - 728 + 80 + 180 + 80 - 6);
      removeAdsLabel.setCenterX(camera.position.x - 400 + 400 - 322 - 10 + 20);
      removeAdsLabel.setY(camera.position.y - 728 + 80 + 180 + 130 + 110);
      obtainBonusesLabel.setCenterX(camera.position.x - 400 + 400 - 322 - 10 + 20);
      obtainBonusesLabel.setY(camera.position.y - 728 + 80 + 180 + 130 + 110 - 85);
    }
  }

  @Override
  public void setVisible(boolean visible) {
    // The double-diamond group is left as it was; call setDoubleDiamondsVisible to change it.
    background.setDrawable(visible);
    statusLabel.setDrawable(visible);
    subtitleLabel.setDrawable(visible);
    collectedLabel.setDrawable(visible);
    if (countLabel != null) countLabel.setDrawable(visible);
    playButton.setDrawable(visible);
    nextLevelLabel.setDrawable(visible);
    // When not paused, the level-select pair keeps its hidden state from construction whatever
    // visible is.
    if (paused) {
      levelSelectButton.setDrawable(visible);
      levelsLabel.setDrawable(visible);
    }
    // Forced off first, so a call in offline or game-over state leaves the group hidden even with
    // visible true, and render then applies the -290 offset.
    removeAdsButton.setDrawable(false);
    removeAdsLabel.setDrawable(false);
    obtainBonusesLabel.setDrawable(false);
    // statistics
    blueStatLabel.setDrawable(visible);
    yellowStatLabel.setDrawable(visible);
    pinkStatLabel.setDrawable(visible);
    redStatLabel.setDrawable(visible);
    // icons
    dolcettoIcon.setDrawable(visible);
    coinIcon.setDrawable(visible);
    diamondIcon.setDrawable(visible);
    heartIcon.setDrawable(visible);
    if (!GameState.isOnline || GameState.isGameOver) {
      // offline mode
    }
    else {
      // online mode
      // remove ads
      removeAdsButton.setDrawable(visible);
      removeAdsLabel.setDrawable(visible);
      obtainBonusesLabel.setDrawable(visible);
    }
  }

  @Override
  public int onTouch(double x, double y) {
    // play
    int result = 0;
    if (playButton.containsPoint(x, y)) {
      if (paused) {
        // A paused play returns 9 rather than 2, so code 2 from a paused menu can only come from
        // level select.
        result = 9;
      }
      else {
        // next level
        result = 2;
      }
    }
    // level select
    if (levelSelectButton.containsPoint(x, y) && paused) {
      result = 2;
    }
    // remove ads info
    if (removeAdsButton.isDrawable() && removeAdsButton.containsPoint(x, y)) {
      result = 10;
    }
    // double diamonds info
    if (doubleButton.isDrawable() && doubleButton.containsPoint(x, y)) {
      result = 11;
    }
    return result;
  }

  @Override
  public void setDoubleDiamondsVisible(boolean visible) {
    // render reads doubleButton's flag to place the remove-ads group, so a change here moves that
    // group on the next render.
    doubleButton.setDrawable(visible);
    doubleIcon.setDrawable(visible);
    doubleDiamondIcon.setDrawable(visible);
    doubleDiamondsLabel.setDrawable(visible);
  }

}
