/*
 * Shows a queue of three-line hint cards one at a time inside the caller's draw list. Each load
 * takes the head of the shared queue, builds a freshly tinted panel with its text labels, and
 * leaves them hidden until the next layout call places them relative to the camera and reveals
 * them. hitTest advances to the next card on a tap inside the panel and returns 1 once the last
 * card is tapped.
 */
package app.popup;

import app.game.GameState;
import app.game.HexColor;
import app.game.Localization;
import app.game.objects.GameObject;
import app.level.loader.StringTriple;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import java.util.ArrayList;

public class HintPopup {

  private ArrayList<GameObject> targetList = null;

  /**
   * The caller's list itself is stored, so each loadNextText removes the caller's first entry and
   * the caller sees the queue shrink.
   */
  private ArrayList<StringTriple> textQueue;

  private GameObject panel;
  private GameObject firstTextLabel;
  private GameObject secondTextLabel;
  private GameObject thirdTextLabel;
  private GameObject tapHereLabel;

  /**
   * Hue in degrees for the next panel. It rises by 15 per card, giving 160, 175, 190 for the first
   * three.
   */
  private int hue = 160;

  /**
   * textList must hold at least one entry, because loadNextText reads index 0 at once and
   * ArrayList.get throws IndexOutOfBoundsException on an empty list.
   */
  public HintPopup(ArrayList<GameObject> target, ArrayList<StringTriple> textList) {
    targetList = target;
    textQueue = textList;
    // start
    loadNextText();
  }

  /**
   * The panel goes to camera.position.x - 750, camera.position.y + 115, with the text 50 to the
   * right. Because each new card starts hidden, the first layout after a load is what shows it.
   */
  public void layout(OrthographicCamera camera) {
    panel.setX(camera.position.x - 1050 + 300);
    panel.setY(camera.position.y - 665 + 880 - 100);
    firstTextLabel.setX(camera.position.x - 1050 + 300 + 50);
    // Rows sit at camera.position.y + 515, 435 and 355, 80 apart, with the tap prompt at
    // camera.position.y + 185.
    firstTextLabel.setY(camera.position.y - 665 + 880 - 100 + 400);
    secondTextLabel.setX(camera.position.x - 1050 + 300 + 50);
    secondTextLabel.setY(camera.position.y - 665 + 880 - 100 + 320);
    thirdTextLabel.setX(camera.position.x - 1050 + 300 + 50);
    thirdTextLabel.setY(camera.position.y - 665 + 880 - 100 + 240);
    tapHereLabel.setX(camera.position.x - 1050 + 300 + 50);
    tapHereLabel.setY(camera.position.y - 665 + 880 - 100 + 70);
    // show
    if (panel.isDrawable() == false) {
      setVisible(true);
    }
  }

  /**
   * Every call builds new objects and repoints the fields at them, so setVisible, layout and
   * hitTest act only on the newest card.
   */
  public void loadNextText() {
    // get strings
    String firstText = Localization.translate(textQueue.get(0).first);
    String secondText = Localization.translate(textQueue.get(0).second);
    String thirdText = Localization.translate(textQueue.get(0).third);
    textQueue.remove(0);
    // new object
    panel = new GameObject(GameState.regionsByKey.get("sfondo-bordo-riquadro"), "sfondo-bordo-riquadro", "", 1450, 450, 100, 20, false, false);

    Color rgb = (new HexColor("#169ede", 255)).color;
    float[] hsv = new float[3];
    rgb.toHsv(hsv);
    // shift the hue for each popup and boost the saturation
    rgb.fromHsv(hue, hsv[1] * 1.1f, hsv[2]);
    // assign
    panel.setTint(rgb);
    hue += 15;

    panel.setProgressPercent(90);
    panel.setDrawable(false);
    targetList.add(panel);
    // lines
    firstTextLabel = new GameObject("fontPrincipale", Localization.translate(firstText), 720, 2140, 0.5, new HexColor("#FFFFFF", 255), false);
    secondTextLabel = new GameObject("fontPrincipale", Localization.translate(secondText), 720, 2140, 0.5, new HexColor("#FFFFFF", 255), false);
    thirdTextLabel = new GameObject("fontPrincipale", Localization.translate(thirdText), 720, 2140, 0.5, new HexColor("#FFFFFF", 255), false);
    tapHereLabel = new GameObject("fontPrincipale", Localization.translate("TAP HERE TO CONTINUE"), 720, 2000, 0.3f, new HexColor("#FFFFFF", 100), false);
    // turn off
    firstTextLabel.setDrawable(false);
    secondTextLabel.setDrawable(false);
    thirdTextLabel.setDrawable(false);
    tapHereLabel.setDrawable(false);
    // lines
    targetList.add(firstTextLabel);
    targetList.add(secondTextLabel);
    targetList.add(thirdTextLabel);
    targetList.add(tapHereLabel);

  }

  public void setVisible(boolean visible) {
    // panel
    panel.setDrawable(visible);
    // lines
    firstTextLabel.setDrawable(visible);
    secondTextLabel.setDrawable(visible);
    thirdTextLabel.setDrawable(visible);
    tapHereLabel.setDrawable(visible);
  }

  /**
   * Returns 1 only for a tap inside the panel while the queue is already empty, meaning the shown
   * card was the last. Any other tap on the panel loads the next card and returns 0, as does a tap
   * outside it.
   */
  public int hitTest(double x, double y) {
    int result = 0;
    // continue to next message?
    boolean tapHere = panel.containsPoint(x, y);
    if (tapHere) {
      if (textQueue.size() == 0) {
        result = 1;
      }
      else {
        // Hiding must come first, while the fields still point at the current card; after
        // loadNextText they refer to the new one.
        setVisible(false);
        loadNextText();
      }
    }
    return result;
  }

}
