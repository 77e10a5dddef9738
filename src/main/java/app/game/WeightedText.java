package app.game;

/** A TextLabel paired with a float value. */
public class WeightedText {
    public TextLabel label;
    public float           weight;
    /**
     * DrawThread passes label and weight on to GameManager.startMusic.
     */
    public WeightedText(TextLabel label, float weight) {
        this.label  = label;
        this.weight = weight;
    }
}
