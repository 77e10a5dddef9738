/*
 * Defines a single no-argument action, such as GameState.onBackPressed holds.
 */
package app.game;

public interface Callback {
    void invoke();
}
