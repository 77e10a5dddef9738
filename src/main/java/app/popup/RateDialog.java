/*
 * Builds a star-rating popup from sprite and text objects that the constructor appends, hidden, to
 * a caller-supplied list. The caller shows it with setVisibleAll(true) and calls animateStars each
 * frame to raise the five stars in a staggered sequence. Touches go to onTouch, which reports a
 * close, a chosen rating, or nothing. Choosing a star stops the animation through the shared
 * finished flag and reveals the rate button and its label. dismiss hides the dialog and takes its
 * objects back out of the list.
 */
package app.popup;

import app.game.GameManager;
import app.game.HexColor;
import app.game.Localization;
import app.game.objects.GameObject;

import java.util.ArrayList;

public class RateDialog {
    public boolean enabledFlag;
    public boolean activeFlag;
    /**
     * Per-star progress for animateStars, indexed 1..5; slot 0 stays 0 so star one can share the
     * previous-star test.
     */
    float[] starProgress;
    ArrayList<GameObject> items;
    GameObject closeButton;
    GameObject starOne;
    GameObject starTwo;
    GameObject starThree;
    GameObject starFour;
    GameObject starFive;
    /**
     * The caller's draw list: the constructor adds items to it and dismiss removes them.
     */
    ArrayList<GameObject> outList;
    /**
     * Set when star five finishes animating or on any hit in onTouch. Once true, animateStars
     * stops writing the stars' progress values, so setRating's highlight is not overwritten.
     */
    boolean finished = false;
    /**
     * Star count last chosen; stays 0 until a star is touched.
     */
    int rating = 0;
    private GameObject rateLabel;
    private GameObject background;
    private GameObject rateTitle;
    private GameObject questionText;
    private GameObject rateNowText;
    private GameObject rateButton;

    public RateDialog(ArrayList<GameObject> target) {
        this.items = new ArrayList<GameObject>();
        this.starProgress = new float[6];
        this.outList = target;
        this.background = new GameObject(GameManager.getRegion("fine-livello"), "fine-livello", "", 1940, 1400, 300, 40, false, false);
        this.background.setProgressPercent(96.0);
        this.background.setDrawable(false);
        this.items.add(this.background);
        this.closeButton = new GameObject(GameManager.getRegion("material_close-circle"), "material_close-circle", "", 90, 90, 2110, 1320, false, false);
        this.closeButton.setProgressPercent(40.0);
        this.closeButton.setDrawable(false);
        this.items.add(this.closeButton);
        this.rateTitle = new GameObject("fontPrincipale", Localization.translate("RATE"), 1280, 1395, 0.6000000238418579, new HexColor("#FFFFFF", 255), true);
        this.rateTitle.setDrawable(false);
        this.items.add(this.rateTitle);
        this.questionText = new GameObject("fontPrincipale", Localization.translate("DO YOU LOVE BUDDY JUMPER?"), 1280, 1240, 0.8999999761581421, new HexColor("#FFFFFF", 255), true);
        this.questionText.setDrawable(false);
        this.items.add(this.questionText);
        this.rateNowText = new GameObject("fontPrincipale", Localization.translate("RATE NOW!"), 1280, 1100, 1.0, new HexColor("#FFFFFF", 255), true);
        this.rateNowText.setDrawable(false);
        this.items.add(this.rateNowText);
        this.starOne = new GameObject(GameManager.getRegion("mia-stella"), "mia-stella", "", 300, 300, 440, 500, false, false);
        this.starOne.setProgressPercent(0.0);
        this.starOne.setDrawable(false);
        this.items.add(this.starOne);
        this.starTwo = new GameObject(GameManager.getRegion("mia-stella"), "mia-stella", "", 300, 300, 780, 500, false, false);
        this.starTwo.setProgressPercent(0.0);
        this.starTwo.setDrawable(false);
        this.items.add(this.starTwo);
        this.starThree = new GameObject(GameManager.getRegion("mia-stella"), "mia-stella", "", 300, 300, 1120, 500, false, false);
        this.starThree.setProgressPercent(0.0);
        this.starThree.setDrawable(false);
        this.items.add(this.starThree);
        this.starFour = new GameObject(GameManager.getRegion("mia-stella"), "mia-stella", "", 300, 300, 1460, 500, false, false);
        this.starFour.setProgressPercent(0.0);
        this.starFour.setDrawable(false);
        this.items.add(this.starFour);
        this.starFive = new GameObject(GameManager.getRegion("mia-stella"), "mia-stella", "", 300, 300, 1800, 500, false, false);
        // Star five alone starts at 90; the first animateStars call replaces it with 0.
        this.starFive.setProgressPercent(90.0);
        this.starFive.setDrawable(false);
        this.items.add(this.starFive);
        this.rateButton = new GameObject(GameManager.getRegion("bottone-mio"), "bottone-mio", "", 530, 200, 1000, 140, false, false);
        this.rateButton.setProgressPercent(80.0);
        this.rateButton.setDrawable(false);
        this.items.add(this.rateButton);
        this.rateLabel = new GameObject("fontPrincipale", Localization.translate("RATE"), 1260, 270, 0.6000000238418579, new HexColor("#FFFFFF", 255), true);
        this.rateLabel.setDrawable(false);
        this.items.add(this.rateLabel);
        // Hides the nine objects setVisibleAll covers; the others were already hidden above.
        this.setVisibleAll(false);
        this.outList.addAll(this.items);
    }

    /**
     * Lights the first count stars at 100 and leaves the rest at 30. A count outside 1..5 changes
     * no star but is still stored. The rate button and its label are shown in every case.
     */
    private void setRating(int count) {
        this.rating = count;
        if (count == 1) {
            this.starOne.setProgressPercent(100.0);
            this.starTwo.setProgressPercent(30.0);
            this.starThree.setProgressPercent(30.0);
            this.starFour.setProgressPercent(30.0);
            this.starFive.setProgressPercent(30.0);
        } else if (count == 2) {
            this.starOne.setProgressPercent(100.0);
            this.starTwo.setProgressPercent(100.0);
            this.starThree.setProgressPercent(30.0);
            this.starFour.setProgressPercent(30.0);
            this.starFive.setProgressPercent(30.0);
        } else if (count == 3) {
            this.starOne.setProgressPercent(100.0);
            this.starTwo.setProgressPercent(100.0);
            this.starThree.setProgressPercent(100.0);
            this.starFour.setProgressPercent(30.0);
            this.starFive.setProgressPercent(30.0);
        } else if (count == 4) {
            this.starOne.setProgressPercent(100.0);
            this.starTwo.setProgressPercent(100.0);
            this.starThree.setProgressPercent(100.0);
            this.starFour.setProgressPercent(100.0);
            this.starFive.setProgressPercent(30.0);
        } else if (count == 5) {
            this.starOne.setProgressPercent(100.0);
            this.starTwo.setProgressPercent(100.0);
            this.starThree.setProgressPercent(100.0);
            this.starFour.setProgressPercent(100.0);
            this.starFive.setProgressPercent(100.0);
        }
        this.rateButton.setDrawable(true);
        this.rateLabel.setDrawable(true);
    }

    /**
     * Each call moves the stars one step, 3 units each. Star one reaches 30 on call 10, which
     * starts star two in the same call. Star three starts on call 19, star four on call 28 and
     * star five on call 37. Star five reaches 70 on call 60, which sets finished.
     */
    public void animateStars() {
        if (!this.finished) {
            // Each star starts fading in once the previous one is far enough along
            for (int i = 1; i <= 5; ++i) {
                // A star advances only while under 70, and only after the star before it has
                // reached 30; star one has no predecessor and moves at once.
                if ((this.starProgress[i - 1] >= 30.0f || i == 1) && this.starProgress[i] < 70.0f) {
                    final float[] progress = this.starProgress;
                    final int index = i;
                    progress[index] += 3.0f;
                    // Caps the value at exactly 70, since steps of 3 overshoot it: 69 becomes 72,
                    // then 70.
                    if (progress[index] >= 70.0f) {
                        this.starProgress[i] = 70.0f;
                        if (i == 5) {
                            this.finished = true;
                        }
                    }
                }
            }
            // All five values are pushed every call until finished, including stars that have not
            // started yet, which sit at 0.
            this.starOne.setProgressPercent(this.starProgress[1]);
            this.starTwo.setProgressPercent(this.starProgress[2]);
            this.starThree.setProgressPercent(this.starProgress[3]);
            this.starFour.setProgressPercent(this.starProgress[4]);
            this.starFive.setProgressPercent(this.starProgress[5]);
        }
    }

    /**
     * Hides the dialog, then removes from the caller's list every element that is also in items.
     */
    public void dismiss() {
        this.setVisibleAll(false);
        this.outList.removeAll(this.items);
    }

    /**
     * Covers nine objects; the rate button and its label are left to setRating.
     */
    public void setVisibleAll(boolean visible) {
        this.background.setDrawable(visible);
        this.closeButton.setDrawable(visible);
        this.questionText.setDrawable(visible);
        this.rateNowText.setDrawable(visible);
        this.starOne.setDrawable(visible);
        this.starTwo.setDrawable(visible);
        this.starThree.setDrawable(visible);
        this.starFour.setDrawable(visible);
        this.starFive.setDrawable(visible);
    }

    /**
     * Returns -1 for the close button, the chosen rating when the rate button is hit after a star
     * was picked, and 0 otherwise, including when only a star was picked.
     */
    public int onTouch(final double x, final double y) {
        int result = 0;
        // The close test is independent of the chain below, so a rate-button hit at the same point
        // would replace -1 with the rating.
        if (this.closeButton.containsPoint(x, y)) {
            this.finished = true;
            result = -1;
        }
        if (this.starOne.containsPoint(x, y)) {
            this.finished = true;
            this.setRating(1);
        } else if (this.starTwo.containsPoint(x, y)) {
            this.finished = true;
            this.setRating(2);
        } else if (this.starThree.containsPoint(x, y)) {
            this.finished = true;
            this.setRating(3);
        } else if (this.starFour.containsPoint(x, y)) {
            this.finished = true;
            this.setRating(4);
        } else if (this.starFive.containsPoint(x, y)) {
            this.finished = true;
            this.setRating(5);
        } else if (this.rateButton.containsPoint(x, y)) {
            this.finished = true;
            if (this.rating > 0) {
                result = this.rating;
            }
        }
        return result;
    }
}
