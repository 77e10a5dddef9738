package app.events;

/**
 * Implementers must provide every callback; none has a default body.
 */
public interface EventSink {
    void onReset();
    void onScore(int score);
    void onStart();
    void onLevel(int level);
    void onPosition(int stageScrollPos, int currentLevel);
    void onBounds(int leftX, int levelWidth, int playerXDelta, int stageScrollPos);
    void onSpawn(int tileId, int screenX, int screenY);
    void onRect(int zone, int padLeft, int padRight, int index);
    void onEnd();
}
