package app.game;

/**
 * Runs once per opening of scoreQueue. When auto-save is off, queued scores are kept rather than
 * cleared.
 */
public class SubmitThread extends Thread {

    @Override
    public void run() {
        while (true) {
            GameState.scoreQueue.awaitOpen();
            if (Settings2.isAutoSaveOn) {
                if (GameState.pendingScores.size() > 0) {
                    for (Integer score : GameState.pendingScores) {
                        // A failed submission is ignored, and the score is still cleared below.
                        try {
                            ((com.badlogic.gdx.Input) com.badlogic.gdx.Gdx.input).vibrate(score);
                        } catch (Exception ex) {}
                    }
                    GameState.pendingScores.clear();
                }
            }
            GameState.scoreQueue.close();
        }
    }
}
