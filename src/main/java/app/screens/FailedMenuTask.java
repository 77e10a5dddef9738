/*
 * Runs on the Timer's own thread, not the render thread; owner is fixed at construction and its
 * levelMenu is read only when the task fires, so a menu set after scheduling is still shown, and
 * the sound goes at 0.6 with force set.
 */
package app.screens;

import app.game.GameManager;
import app.game.GameState;

import java.util.TimerTask;

/**
 * Timer callback: shows levelMenu if present, and the hint sound plays either way.
 */
class FailedMenuTask extends TimerTask {
    final GameLevel owner;

    FailedMenuTask(GameLevel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.levelMenu != null) {
            this.owner.levelMenu.setVisible(true);
        }
        GameManager.playSound(GameState.hintSound, 0.6f,true);
    }
}
