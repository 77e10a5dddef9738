package app.level.loader;

/**
 * level selects which placement pass (0–5) creates the tile, kind "P" marks the start tile, and
 * secondaryClass may be null.
 */
public class TileDescriptor {
    public int level = 0;
    public String kind = "";
    public Class primaryClass = null;
    public Class secondaryClass = null;

    public TileDescriptor(int level, String kind, Class primary, Class secondary) {
        this.level = level;
        this.kind = kind;
        primaryClass = primary;
        secondaryClass = secondary;
    }
}
