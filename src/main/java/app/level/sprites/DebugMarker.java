/*
 * Each tickDebug call copies the current player's position into this object, so between calls it
 * stays where it was last put.
 */
package app.level.sprites;

import app.game.GameState;
import app.game.objects.GameObject;
import app.level.loader.LevelRegistry;

/**
 * Marker shown in multiplayer mode with the selected buddy's frames, kept 700 ahead of the player.
 * It has no body.
 */
public class DebugMarker extends GameObject {

	public DebugMarker() {
		super(LevelRegistry.tiles.buddyStayPrefix, "", LevelRegistry.tiles.buddyPrefix, 180, 235, 0, 0, 0.4, 0.1, false, false);
	}

	// Called by GameLevel once per frame, after the player's position is sent.
	public void tickDebug() {
		// The casts truncate toward zero, so x = 120.9 gives 120 + 700 = 820.
		setPosition((int) GameState.currentGameLevel.player.getX() + 700, (int) GameState.currentGameLevel.player.getY());
	}
}
