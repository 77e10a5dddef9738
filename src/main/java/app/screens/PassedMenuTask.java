/*
 * Like FailedMenuTask, it runs on the Timer's thread and reads owner.levelMenu only when it fires;
 * the sound goes at 0.3 with force set.
 */
package app.screens;

import app.game.GameManager;
import app.game.GameState;

import java.util.TimerTask;

/**
 * Timer callback: shows levelMenu if present, and the quieter secondHintSound plays either way.
 */
class PassedMenuTask extends TimerTask {
    final GameLevel owner;

    PassedMenuTask(GameLevel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.levelMenu != null) {
            this.owner.levelMenu.setVisible(true);
        }
        GameManager.playSound(GameState.secondHintSound, 0.3f,true);
    }
}
