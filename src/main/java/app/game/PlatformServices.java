package app.game;

/**
 * Type of GameState.services.
 */
public interface PlatformServices {
}
