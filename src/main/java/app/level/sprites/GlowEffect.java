/*
 * A glow that starts hidden, grows while life climbs toward 100, then shrinks and fades to zero
 * before finishing. Each onDispose call updates life, size and progress around the center saved
 * during growth. It stores the draw position and only then marks the glow drawable.
 */
package app.level.sprites;

import app.game.objects.GameObject;

public class GlowEffect extends GameObject {

    int life = 1;
    int phase = 0;
    double savedX = 0;
    double savedY = 0;

    public GlowEffect() {
        super(
                "glow",
                "\u03e2",
                null,
                80,
                80,
                0,
                0,
                0.1,
                false,
                false
        );

        this.setState(1);
        this.setDrawable(false);
    }

    @Override
    public void onDispose() {

        if (this.life > 0) {
            // grow until fully visible, then shrink and fade out
            if (this.phase == 0) {
                this.savedX = this.getCenterX();
                this.savedY = this.getCenterY();

                this.life += 5;

                this.width *= 1.01f;
                this.height *= 1.01f;

                // From life 1, steps of 5 pass 100 on the 20th call (101). Life is clamped to 100
                // and phase 1 runs in the same call, so the first shrinking step drops it straight
                // to 95.
                if (this.life > 100) {
                    this.life = 100;
                    this.phase = 1;
                }
            }

            // Phase 1 never refreshes savedX/savedY, so the shrink keeps the center captured
            // during growth. From 95 it takes 19 more calls to reach 0, and one further call
            // finishes it.
            if (this.phase == 1) {
                this.life -= 5;

                this.width *= 0.96f;
                this.height *= 0.96f;
            }

            this.setProgressPercent(this.life);

            this.setWidth(this.width);
            this.setHeight(this.height);

            this.setCenterX(savedX);
            this.setCenterY(savedY);

            this.storeDrawPosition();

            this.setDrawable(true);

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
