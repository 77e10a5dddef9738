/*
 * These are the consumer side of GameState.pendingVibrations: on each opening of the gate, every
 * entry is passed to Gdx.input.vibrate as a length in milliseconds, in queue order.
 */
package app.game;

/**
 * Runs once per opening of vibrationGate. When vibration is off, queued vibrations are kept rather
 * than cleared.
 */
public class VibrationThread extends Thread {

    @Override
    public void run() {
        while (true) {
            GameState.vibrationGate.awaitOpen();
            if (Settings2.isVibrationOn) {
                if (GameState.pendingVibrations.size() > 0) {
                    for (Integer millis : GameState.pendingVibrations) {
                        // A failed vibration is ignored, and the entry is still cleared below.
                        try {
                            com.badlogic.gdx.Gdx.input.vibrate(millis);
                        } catch (Exception ex) {}
                    }
                    GameState.pendingVibrations.clear();
                }
            }
            // The gate closes whether or not vibration is on, so the thread always waits for the
            // next opening.
            GameState.vibrationGate.close();
        }
    }
}
