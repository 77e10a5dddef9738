package app.game;

/**
 * Pairs a font with text; both fields remain mutable after construction.
 */
public class TextLabel {
    public com.badlogic.gdx.audio.Music font;
    public String       text;

    public TextLabel(com.badlogic.gdx.audio.Music newFont, String text) {
        this.font = newFont;
        this.text  = text;
    }
}
