/*
 * A star that finishes itself on onSpawn, leaves a FadingGlow at its center and calls collectStar
 * on the current level; each onDispose call bobs it.
 */
package app.level.sprites;

import app.game.GameManager;
import app.game.GameState;
import app.game.objects.GameObject;

public class PinkStar extends GameObject {

    String note = "";
    String hint = "";
    String label = "";

    public PinkStar() {
        super(
                GameState.regionsByKey.get("stella-fucsia"),
                "stella-fucsia",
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
        // Unlike Star there is no leaderboard branch: it always finishes locally, leaves a glow
        // and calls collectStar.
        this.setFinished();
        GameObject glow = new FadingGlow();
        glow.setCenterX(this.getCenterX());
        glow.setCenterY(this.getCenterY());
        GameManager.objects.add(glow);
        // This is the same level call Star makes outside multiplayer, so both star types go
        // through one handler.
        GameState.currentGameLevel.collectStar();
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
