/*
 * A star whose onSpawn depends on GameState.isMultiplayer. Outside multiplayer it finishes itself,
 * leaves a FadingGlow and calls collectStar. In multiplayer it only sends a message carrying its
 * name over the socket.
 */
package app.level.sprites;

import app.game.GameManager;
import app.game.GameState;
import app.game.objects.GameObject;

public class Star extends GameObject {
    String note = "";
    String hint = "";
    String label = "";

    public Star() {
        super(
                GameState.regionsByKey.get("stella"),
                "stella",
                "",
                120,
                115,
                0,
                0,
                true,
                false
        );

        this.note = "";
        this.setState(6);
    }

    @Override
    public void onSpawn() {
        if(!GameState.isMultiplayer) {
            this.setFinished();
            GameObject glow = new FadingGlow();
            glow.setCenterX(this.getCenterX());
            glow.setCenterY(this.getCenterY());
            GameManager.objects.add(glow);            
            GameState.currentGameLevel.collectStar();
        } else {
            // Nothing in this branch finishes the star, so every further onSpawn call in
            // multiplayer sends the message again.
            GameState.socketThread.socket.send("presoOggetto "+this.getName());            
        }
    }

    @Override
    public void onCollide(GameObject other) {
    }

    @Override
    public void onDispose() {
        this.bob();
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
    }


}
