package app.game;

/** A MusicTrack paired with a float value. */
public class WeightedText {
    public MusicTrack label;
    public float           weight;
    /**
     * DrawThread passes label and weight on to GameManager.startMusic.
     */
    public WeightedText(MusicTrack label, float weight) {
        this.label  = label;
        this.weight = weight;
    }
}
