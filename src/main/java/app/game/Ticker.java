/*
 * Declares a single tick() callback; GameState.gameListener holds one.
 */
package app.game;

public interface Ticker {
    void tick();
}
