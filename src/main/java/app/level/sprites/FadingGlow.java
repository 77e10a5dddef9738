/*
 * A short-lived glow that shrinks and fades around a fixed center. Each onDispose call lowers life
 * by 5 and scales the size by 0.9, re-centering on the saved point. Once life reaches 0 it
 * finishes.
 */
package app.level.sprites;

import app.game.objects.GameObject;

public class FadingGlow extends GameObject {

    int life = 80;
    double savedX = 0;
    double savedY = 0;

    public FadingGlow() {
        super(
                "glow",
                "\u03e2",
                null,
                150,
                150,
                0,
                0,
                0.1,
                false,
                false
        );

        this.setState(1);
    }

    @Override
    public void onDispose() {

        if (this.life > 0) {
            this.savedX = this.getCenterX();
            this.savedY = this.getCenterY();

            // From 80, life reaches 0 after 16 calls. By then the 150 size is 150 × 0.9^16 ≈ 28,
            // and the next call finishes it.
            this.life -= 5;

            this.width *= 0.9f;
            this.height *= 0.9f;

            this.setProgressPercent(this.life);

            this.setWidth(this.width);
            this.setHeight(this.height);

            this.setCenterX(savedX);
            this.setCenterY(savedY);
        } else {
            this.setProgressPercent(this.life);
            this.setFinished();
        }
    }

    @Override
    public void onSpawn() {
    }

    @Override
    public void onCollide(GameObject other) {    
    }

}
