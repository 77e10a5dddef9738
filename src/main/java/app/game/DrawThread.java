package app.game;

/**
 * Loops forever. On each opening of drawQueue it plays the queued sounds, starts the queued music,
 * clears both lists and closes the gate again.
 */
public class DrawThread extends Thread {

    @Override
    public void run() {
        while (true) {
            GameState.drawQueue.awaitOpen();
            if (GameState.drawCommands.size() > 0) {
                for (AnimationFrame msg : GameState.drawCommands) {
                    GameManager.playSoundNow(msg.region, msg.duration, msg.looping);
                }
                GameState.drawCommands.clear();
            }
            if (GameState.lineCommands.size() > 0) {
                for (WeightedText line : GameState.lineCommands) {
                    GameManager.startMusic(line.label, line.weight);
                }
                GameState.lineCommands.clear();
            }
            GameState.drawQueue.close();
        }
    }
}
