package app.game;

/**
 * Pairs a font with text; both fields remain mutable after construction.
 */
public class TextLabel {
    public c.b.a.l.a_2 font;
    public String       text;

    public TextLabel(c.b.a.l.a_2 newFont, String text) {
        this.font = newFont;
        this.text  = text;
    }
}
