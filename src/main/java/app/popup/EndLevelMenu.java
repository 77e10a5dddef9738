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

  public boolean paused = false;

  private GameObject levelLabel;
  private GameObject statusLabel;
  private GameObject subtitleLabel;
  private GameObject collectedLabel;
  private GameObject countLabel;

  private GameObject yellowStatLabel;
  private GameObject pinkStatLabel;
  private GameObject redStatLabel;
  private GameObject blueStatLabel;

  private GameObject dolcettoIcon;
  private GameObject coinIcon;
  private GameObject diamondIcon;
  private GameObject heartIcon;
  private GameObject plusFourLabel;

  private GameObject finePlayButton;
  private GameObject levelSelectButton;
  private GameObject nextLevelLabel;
  private GameObject levelsLabel;

  private GameObject doubleButton;
  private GameObject doubleIcon;
  private GameObject doubleDiamondsLabel;
  private GameObject diamondIcon2;

  private GameObject removeAdsButton;
  private GameObject removeAdsLabel;
  private GameObject obtainBonusesLabel;

  /**
   * paused picks the text set, enables the level-select button and moves the remove-ads group. It
   * is fixed for the life of this instance.
   */
  public EndLevelMenu(ArrayList<GameObject> target, boolean paused) {
    this.paused = paused;
    levelLabel = new GameObject(GameState.regionsByKey.get("fine-livello"),
        "fine-livello",
        "",
        1300,
        1440,
        70,
        800,
        false,
        false);
    levelLabel.setProgressPercent(90);
    levelLabel.setDrawable(false);
    target.add(levelLabel);
    // title message
    ArrayList<String> messageList = new ArrayList<String>();
    messageList.clear();
    messageList.add(Localization.translate("SUPER!"));
    messageList.add(Localization.translate("EXCELLENT!"));
    messageList.add(Localization.translate("PERFECT!"));
    messageList.add(Localization.translate("OUTSTANDING!"));
    // Shuffling and then taking element 0 picks a random heading for a completed level. The paused
    // branch ignores the list.
    Collections.shuffle(messageList);
    if (paused) {
      // paused
      statusLabel = new GameObject("fontPrincipale", Localization.translate("PAUSED"), 720, 2140, 1.0, new HexColor("#FFFFFF", 255), true);
      subtitleLabel = new GameObject("fontPrincipale", Localization.translate(""), 720, 2000, 1.0, new HexColor("#FFFFFF", 255), true);
    }
    else {
      // completed
      statusLabel = new GameObject("fontPrincipale", (String) messageList.get(0), 720, 2140, 0.65f, new HexColor("#FFFFFF", 255), true);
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
    finePlayButton = new AnimatedButton(GameState.regionsByKey.get("fine_play"), "fine_play", 230, 230, 580, 940, 0.99f);
    finePlayButton.setProgressPercent(96);
    finePlayButton.setDrawable(false);
    // level select button
    levelSelectButton = new AnimatedButton(GameState.regionsByKey.get("fine_livelli"), "fine_livelli", 180, 180, 920, 970, 0.99f);
    levelSelectButton.setProgressPercent(96);
    levelSelectButton.setDrawable(false);
    // finish the layer
    if (paused) {
      nextLevelLabel = new GameObject("fontPrincipale", Localization.translate("CONTINUE"), 1455, 30, 0.26, new HexColor("#FFFFFF", 180), true);
    }
    else {
      // nextLevelLabel is added without being hidden here. The setVisible(false) at the end of the
      // constructor hides it with the rest.
      nextLevelLabel = new GameObject("fontPrincipale", Localization.translate("NEXT LEVEL"), 1455, 30, 0.26, new HexColor("#FFFFFF", 180), true);
    }
    levelsLabel = new GameObject("fontPrincipale", Localization.translate("LEVELS"), 1455, 30, 0.26, new HexColor("#FFFFFF", 180), true);
    levelsLabel.setDrawable(false);
    // add to primary buffer
    target.add(finePlayButton);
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
    diamondIcon2 = new GameObject(GameState.regionsByKey.get("diamante"), "diamante", "", 90, 78, 1000, 1348, false, false);
    diamondIcon2.setDrawable(false);
    // add to primary buffer
    target.add(diamondIcon2);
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
    // levelLabel is toggled only by setVisible and the constructor, so this is true from
    // setVisible(true) until setVisible(false).
    return levelLabel.isDrawable();
  }

  @Override
  public void showDoubledBonus(ArrayList<GameObject> target) {
    // Drops the previous +4 label before adding a fresh one, so repeated showDoubledBonus calls leave a
    // single copy in the list. On the first call the field is still null.
    target.remove(plusFourLabel);
    target.add(plusFourLabel = new GameObject("fontPrincipale", "+4", 2200, 1400, 0.4f, new HexColor("#ed6ed1", 255), false));
  }

  @Override
  public void render(OrthographicCamera C) {
    // Every position is recomputed from C on each call, and nothing is cached between calls.
    levelLabel.setX(C.position.x - 1050 + 400);
    levelLabel.setY(C.position.y - 665 + 80 - 100 - 40);
    // status
    statusLabel.setCenterX(C.position.x - 400 + 400 + 10);
    statusLabel.setY(C.position.y - 580 + 1150 + 80);
    // status
    subtitleLabel.setCenterX(C.position.x - 400 + 400 + 10);
    subtitleLabel.setY(C.position.y - 580 + 1030 + 80 + 25);
    // collected label
    collectedLabel.setCenterX(C.position.x - 400 + 400);
    collectedLabel.setY(C.position.y - 580 + 400 + 80 + 150 + 360);
    // count label
    if (countLabel != null) {
      if (paused) {
        countLabel.setCenterX(C.position.x - 400 + 400);
      }
      else {
        // When not paused, the count is centred 90 left of the collected label.
        countLabel.setCenterX(C.position.x - 490 + 400);
      }
      countLabel.setY(C.position.y - 580 + 400 + 80 + 20 + 20);
    }
    // statistics layer
    blueStatLabel.setRightEdgeX(C.position.x - 400 + 400 - 20 + 150);
    yellowStatLabel.setRightEdgeX(C.position.x - 400 + 400 - 20 + 150);
    pinkStatLabel.setRightEdgeX(C.position.x - 400 + 400 - 20 + 150);
    redStatLabel.setRightEdgeX(C.position.x - 400 + 400 - 20 + 150);
    // Rows step down by 100 from a base of C.position.y + 410: blue at +285, yellow +185, pink +85 and
    // red -15.
    blueStatLabel.setY(C.position.y - 580 + 400 + 80 + 150 + 360 - 125);
    yellowStatLabel.setY(C.position.y - 580 + 400 + 80 + 150 + 360 - 225);
    pinkStatLabel.setY(C.position.y - 580 + 400 + 80 + 150 + 360 - 325);
    redStatLabel.setY(C.position.y - 580 + 400 + 80 + 150 + 360 - 425);
    // icons layer
    dolcettoIcon.setX(C.position.x - 400 + 400 - 120 - 20);
    coinIcon.setX(C.position.x - 400 + 400 - 120 - 20);
    diamondIcon.setX(C.position.x - 400 + 400 - 120 - 20);
    heartIcon.setX(C.position.x - 400 + 400 - 120 + 10 - 20);
    // The icon base is C.position.y + 20: dolcetto at +220, coin +116, diamond +20 and heart -76, beside
    // the stat rows.
    dolcettoIcon.setY(C.position.y - 580 + 400 + 80 + 150 + 360 - 325 - 65 + 200);
    coinIcon.setY(C.position.y - 580 + 400 + 80 + 150 + 360 - 325 - 65 + 96);
    diamondIcon.setY(C.position.y - 580 + 400 + 80 + 150 + 360 - 325 - 65);
    heartIcon.setY(C.position.y - 580 + 400 + 80 + 150 + 360 - 325 - 65 - 96);
    // plus four layer
    if (plusFourLabel != null) {
      plusFourLabel.setX(C.position.x - 400 + 400 + 420 - 80);
      plusFourLabel.setY(C.position.y - 580 + 400 + 80 + 150 - 150 + 10 + 20);
    }
    // finish layer layer
    finePlayButton.setX(C.position.x - 520 + 400);
    finePlayButton.setY(C.position.y - 580 + 80 - 150);
    levelSelectButton.setX(C.position.x - 520 + 400 + 340);
    levelSelectButton.setY(C.position.y - 580 + 80 - 150);
    nextLevelLabel.setCenterX(C.position.x - 800 + 400 + 270 + 130);
    nextLevelLabel.setY(C.position.y - 560 + 80 - 150 - 36);
    levelsLabel.setCenterX(C.position.x - 800 + 400 + 270 + 130 + 310);
    levelsLabel.setY(C.position.y - 560 + 80 - 150 - 36);
    // With the remove-ads button hidden, the double-diamond group moves 290 left into its place.
    // For example, doubleButton X goes from C.position.x - 15 to C.position.x - 305. This reads removeAdsButton
    // state, so setVisible must run before render for the layout to match that frame.
    int offset = 0;
    if (!removeAdsButton.isDrawable()) {
      offset = -290;
    }
    // double diamonds layer
    doubleButton.setX(C.position.x - 665 - 75 - 55 + 400 + 500 - 10 - 40 - 70 + offset);
    doubleButton.setY(C.position.y - 728 + 80 + 180 + 80 - 6);
    doubleIcon.setX(C.position.x - 665 - 75 - 55 + 400 + 500 - 10 + 80 + 50 - 20 - 35 + offset);
    doubleIcon.setY(C.position.y - 728 + 80 + 180 + 90);
    diamondIcon2.setX(C.position.x - 665 - 75 - 55 + 400 + 500 - 10 + 80 + 160 + 50 - 20 - 35 + offset);
    diamondIcon2.setY(C.position.y - 728 + 80 + 180 + 90 + 7);
    doubleDiamondsLabel.setCenterX(C.position.x - 400 + 400 + 350 + 20 - 35 + offset);
    doubleDiamondsLabel.setY(C.position.y - 728 + 80 + 180 + 130 + 110);
    // remove ads layer
    if (paused || !doubleButton.isDrawable()) {
      removeAdsButton.setX(C.position.x - 665 - 75 - 55 + 400 - 200 + 10 + 320);
      removeAdsButton.setY(C.position.y - 728 + 80 + 180 + 80 - 6 + 20);
      removeAdsLabel.setCenterX(C.position.x - 400 + 400 - 322 - 10 + 20 + 320);
      removeAdsLabel.setY(C.position.y - 728 + 80 + 180 + 130 + 110 + 20);
      obtainBonusesLabel.setCenterX(C.position.x - 400 + 400 - 322 - 10 + 20 + 320);
      obtainBonusesLabel.setY(C.position.y - 728 + 80 + 180 + 130 + 110 - 85 + 20);
    }
    else {
      removeAdsButton.setX(C.position.x - 665 - 75 - 55 + 400 - 200 + 10);
      removeAdsButton.setY(C.position.y - 728 + 80 + 180 + 80 - 6);
      removeAdsLabel.setCenterX(C.position.x - 400 + 400 - 322 - 10 + 20);
      removeAdsLabel.setY(C.position.y - 728 + 80 + 180 + 130 + 110);
      obtainBonusesLabel.setCenterX(C.position.x - 400 + 400 - 322 - 10 + 20);
      obtainBonusesLabel.setY(C.position.y - 728 + 80 + 180 + 130 + 110 - 85);
    }
  }

  @Override
  public void setVisible(boolean v) {
    levelLabel.setDrawable(v);
    statusLabel.setDrawable(v);
    subtitleLabel.setDrawable(v);
    collectedLabel.setDrawable(v);
    if (countLabel != null) countLabel.setDrawable(v);
    finePlayButton.setDrawable(v);
    nextLevelLabel.setDrawable(v);
    // Level select belongs only to the pause menu. When not paused, it stays hidden from the
    // constructor.
    if (paused) {
      levelSelectButton.setDrawable(v);
      levelsLabel.setDrawable(v);
    }
    // The remove-ads group is hidden on every call and shown again only when online and not game
    // over. So setVisible(true) offline keeps it hidden.
    removeAdsButton.setDrawable(false);
    removeAdsLabel.setDrawable(false);
    obtainBonusesLabel.setDrawable(false);
    // statistics
    blueStatLabel.setDrawable(v);
    yellowStatLabel.setDrawable(v);
    pinkStatLabel.setDrawable(v);
    redStatLabel.setDrawable(v);
    // icons
    dolcettoIcon.setDrawable(v);
    coinIcon.setDrawable(v);
    diamondIcon.setDrawable(v);
    heartIcon.setDrawable(v);
    if (!GameState.isOnline || GameState.isGameOver) {
      // offline mode
    }
    else {
      // online mode
      // remove ads
      removeAdsButton.setDrawable(v);
      removeAdsLabel.setDrawable(v);
      obtainBonusesLabel.setDrawable(v);
    }
  }

  @Override
  public int onTouch(double x, double y) {
    // play
    int play = 0;
    if (finePlayButton.containsPoint(x, y)) {
      if (paused) {
        play = 9;
      }
      else {
        // next level
        play = 2;
      }
    }
    // level select
    if (levelSelectButton.containsPoint(x, y) && paused) {
      play = 2;
    }
    // remove ads info
    if (removeAdsButton.isDrawable() && removeAdsButton.containsPoint(x, y)) {
      play = 10;
    }
    // double diamonds info
    if (doubleButton.isDrawable() && doubleButton.containsPoint(x, y)) {
      play = 11;
    }
    return play;
  }

  @Override
  public void setDoubleDiamondsVisible(boolean v) {
    // The double-diamond group is switched only here, because setVisible leaves it alone. render
    // places the remove-ads group according to whether doubleButton is drawable.
    doubleButton.setDrawable(v);
    doubleIcon.setDrawable(v);
    diamondIcon2.setDrawable(v);
    doubleDiamondsLabel.setDrawable(v);
  }

}
