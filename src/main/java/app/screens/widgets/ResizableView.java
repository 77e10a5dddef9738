/*
 * BaseScreen and LoadingScreen implement it by updating their fit viewport.
 */
package app.screens.widgets;

/**
 * A screen that GameManager.resize hands the current window size to.
 */
public interface ResizableView {
    void resize(int width, int height);
}
