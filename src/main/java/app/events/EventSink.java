/*
 * Declares the callbacks an implementer receives: lifecycle events such as render, resize, resume
 * and dispose, plus key and touch input with screen coordinates and pointer.
 */
package app.events;

public interface EventSink {
    void onDispose();
    void keyDown(int keycode);
    void render();
    void keyUp(int keycode);
    void onResize(int width, int height);
    void touchUp(int screenX, int screenY, int pointer, int button);
    void touchDragged(int screenX, int screenY, int pointer);
    void touchDown(int screenX, int screenY, int pointer, int button);
    void resume();
}
