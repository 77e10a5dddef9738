/*
 * These are the consumer side of GameState's audio queues: sounds go to GameManager.playSoundNow
 * and music to startMusic, both in queue order.
 */
package app.game;

/**
 * Loops forever. On each opening of audioGate it plays the queued sounds, starts the queued music,
 * clears both lists and closes the gate again.
 */
public class AudioThread extends Thread {

    @Override
    public void run() {
        while (true) {
            GameState.audioGate.awaitOpen();
            if (GameState.pendingSounds.size() > 0) {
                for (QueuedSound msg : GameState.pendingSounds) {
                    GameManager.playSoundNow(msg.sound, msg.volume, msg.force);
                }
                GameState.pendingSounds.clear();
            }
            if (GameState.pendingMusic.size() > 0) {
                for (QueuedMusic line : GameState.pendingMusic) {
                    GameManager.startMusic(line.track, line.volume);
                }
                GameState.pendingMusic.clear();
            }
            // The gate is closed only after both lists are empty again, so the next pass waits for
            // a fresh opening.
            GameState.audioGate.close();
        }
    }
}
