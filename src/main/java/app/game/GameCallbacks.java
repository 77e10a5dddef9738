/*
 * Lets game code reach its host through openBanner.
 */
package app.game;

/**
 * Type of GameState.currentMacro; MainActivity implements it.
 */
public interface GameCallbacks {
    void openBanner(boolean show);
}
