package app.level.loader;

/**
 * pass selects which placement pass (0–5) creates the tile, token "P" marks the start tile, and
 * secondaryClass may be null.
 */
public class TileDescriptor {
    public int pass = 0;
    public String token = "";
    public Class primaryClass = null;
    public Class secondaryClass = null;

    public TileDescriptor(int pass, String token, Class primary, Class secondary) {
        this.pass = pass;
        this.token = token;
        primaryClass = primary;
        secondaryClass = secondary;
    }
}
