package app.game;

/**
 * Type of GameState.serverListener; carries no methods.
 */
public interface GameEvents {
}
