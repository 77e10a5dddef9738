/*
 * Holds static shared registries; LevelLoader reads tiles.buddyStayPrefix.
 */
package app.level.loader;

import app.game.Marker;

public class LevelRegistry {

    public static TokenRegistry tiles = new TokenRegistry();
    public static Marker marker = new Marker();
}
