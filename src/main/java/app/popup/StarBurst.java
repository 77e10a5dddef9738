/*
 * Runs a two-phase sprite effect around the player, whose position is read from
 * GameState.currentGameLevel on every frame. The constructor builds a center, a ring and the
 * particles hidden into the caller's list, and each update call advances one frame. The caller
 * must first call setVisible(true), because update does nothing while the center sprite is hidden.
 * After frame 80, finish hides the sprites and marks each one finished, which also stops later
 * updates.
 */
package app.popup;

import app.game.GameManager;
import app.game.GameState;
import app.game.objects.GameObject;
import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;

/**
 * Ten particles of the named sprite collapse onto the player for 40 frames. The tinted
 * center and ring then bloom there, and everything finishes after frame 80. The particles are not
 * tinted.
 */
public class StarBurst {
    ArrayList<GameObject> sprites;
    GameObject centerSprite;
    GameObject ringSprite;
    ArrayList<GameObject> particles;
    Random random;
    /**
     * Frames counted since the first visible update; 0 triggers the random particle placement.
     */
    int frames;
    int spread;
    int glow;
    /**
     * Progress value for the particles during the collapse: from 90 down by 4 per frame, never
     * below 1.
     */
    int fadeAlpha;
    int particleSize;
    int burstScale;
    int offsetX;
    int offsetY;

    public StarBurst(final ArrayList<GameObject> list, final Color tint, final int offsetX, final int offsetY, final String spriteName) {
        // Seeded from the clock, so the particle layout differs from run to run.
        this.random = new Random(new Date().getTime());
        this.sprites = new ArrayList<GameObject>();
        this.particles = new ArrayList<GameObject>();
        this.frames = 0;
        this.spread = 0;
        this.glow = 0;
        this.fadeAlpha = 90;
        this.particleSize = 30;
        this.burstScale = 30;
        this.offsetX = 0;
        this.offsetY = 0;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        (this.centerSprite = new GameObject(GameManager.getRegion("gartificio"), "gartificio", "", 1300, 1300, 70, 800, false, false)).setProgressPercent(0.0);
        this.centerSprite.setTint(tint);
        this.centerSprite.setDrawable(false);
        this.sprites.add(this.centerSprite);
        (this.ringSprite = new GameObject(GameManager.getRegion("gartificio-tipo-2"), "gartificio-tipo-2", "", 1300, 1300, 70, 800, false, false)).setProgressPercent(0.0);
        this.ringSprite.setTint(tint);
        this.ringSprite.setDrawable(false);
        this.sprites.add(this.ringSprite);
        for (int i = 0; i < 10; ++i) {
            final GameObject gameObject = new GameObject(GameManager.getRegion(spriteName), spriteName, "", 1300, 1300, 70, 800, false, false);
            gameObject.setProgressPercent(0.0);
            gameObject.setDrawable(false);
            this.sprites.add(gameObject);
            this.particles.add(gameObject);
        }
        // The caller's list receives the sprites only here; finish marks them finished but does
        // not remove them.
        list.addAll(this.sprites);
    }

    public void update() {
        // The null check is a guard; the drawable check is what keeps update idle before
        // setVisible(true) and after finish.
        if (this.centerSprite != null && this.centerSprite.isDrawable()) {
            // Re-centered every frame, so the effect follows the player if it moves.
            this.centerSprite.setCenterX(GameState.currentGameLevel.player.getCenterX());
            this.centerSprite.setCenterY(GameState.currentGameLevel.player.getCenterY());
            this.ringSprite.setCenterX(GameState.currentGameLevel.player.getCenterX());
            this.ringSprite.setCenterY(GameState.currentGameLevel.player.getCenterY());
            if (this.frames == 0) {
                for (final GameObject gameObject : this.particles) {
                    // Sizes are 20 to 39 and offsets are -200 to 199 around the player.
                    final int randomRange = this.randomRange(20, 40);
                    gameObject.setWidth(randomRange);
                    gameObject.setHeight(randomRange);
                    gameObject.setCenterX(GameState.currentGameLevel.player.getCenterX() + this.randomRange(-200, 200));
                    gameObject.setCenterY(GameState.currentGameLevel.player.getCenterY() + this.randomRange(-200, 200));
                }
            }
            ++this.frames;
            // Growth starts on frame 41, with the same steps as the sequences 30, 33, 36, ... and
            // 30, 36, 43, .... The center reaches 103 by frame 53 and the ring 222 by frame 51.
            // Before frame 41, spread and glow stay 0, so the clamps below show both sprites at
            // progress 1 and size 30.
            if (this.frames > 40) {
                if (this.particleSize < 100) {
                    this.particleSize = Math.round(this.particleSize * 1.1f);
                }
                if (this.particleSize < 100) {
                    this.spread += 10;
                }
                if (this.particleSize >= 100) {
                    this.spread -= 10;
                }
                if (this.burstScale < 200) {
                    this.burstScale = Math.round(this.burstScale * 1.2f);
                }
                if (this.burstScale < 200) {
                    this.glow += 10;
                } else {
                    this.glow -= 8;
                }
            }
            // On frame 40 the particles' progress drops to 0; the collapse block below no longer
            // runs from this frame on.
            if (this.frames == 40) {
                final Iterator<GameObject> iterator2 = this.particles.iterator();
                while (iterator2.hasNext()) {
                    iterator2.next().setProgressPercent(0.0);
                }
            }
            if (this.frames < 40) {
                // 90 falls to 86, 82, and so on, reaching 2 on frame 22; it is held at 1 from
                // frame 23.
                this.fadeAlpha -= 4;
                if (this.fadeAlpha < 1) {
                    this.fadeAlpha = 1;
                }
                final double centerX = GameState.currentGameLevel.player.getCenterX();
                final double centerY = GameState.currentGameLevel.player.getCenterY();
                // Pull the particles in toward the center
                for (final GameObject particle : this.particles) {
                    particle.setProgressPercent(this.fadeAlpha);
                    final double size = Math.round((int) particle.getWidth() * 0.9998f);
                    particle.setWidth(size);
                    particle.setHeight(size);
                    // Each frame the offset shrinks to 85%: 199 becomes about 169, then 144; after
                    // 39 frames it is under 1.
                    final double dx = (particle.getCenterX() - centerX) * 0.8500000238418579;
                    final double dy = (particle.getCenterY() - centerY) * 0.8500000238418579;
                    particle.setCenterX(centerX + dx);
                    particle.setCenterY(centerY + dy);
                }
            }
            // These clamps keep both progress values within 1..95, so the center and ring never
            // get 0 while running.
            if (this.spread < 1) {
                this.spread = 1;
            }
            if (this.spread >= 95) {
                this.spread = 95;
            }
            if (this.glow < 1) {
                this.glow = 1;
            }
            if (this.glow >= 95) {
                this.glow = 95;
            }
            // Size and progress are written every frame; position was already updated at the top
            // of this method.
            this.centerSprite.setWidth(this.particleSize);
            this.centerSprite.setHeight(this.particleSize);
            this.centerSprite.setProgressPercent(this.spread);
            this.ringSprite.setWidth(this.burstScale);
            this.ringSprite.setHeight(this.burstScale);
            this.ringSprite.setProgressPercent(this.glow);
            // Frame 81 ends the effect.
            if (this.frames > 80) {
                this.finish();
            }
        }
    }

    /**
     * Returns a value from min up to max - 1; max must be greater than min, because nextInt needs
     * a positive bound.
     */
    public int randomRange(final int min, final int max) {
        return this.random.nextInt(max - min) + min;
    }

    public void setVisible(final boolean drawable) {
        this.centerSprite.setDrawable(drawable);
        this.ringSprite.setDrawable(drawable);
        final Iterator<GameObject> iterator = this.particles.iterator();
        while (iterator.hasNext()) {
            iterator.next().setDrawable(drawable);
        }
    }

    /**
     * Hides all the sprites first, then calls setFinished on every particle and on the center and
     * ring. Because the center is now hidden, later update calls do nothing.
     */
    public void finish() {
        this.setVisible(false);
        final Iterator<GameObject> iterator = this.particles.iterator();
        while (iterator.hasNext()) {
            iterator.next().setFinished();
        }
        this.centerSprite.setFinished();
        this.ringSprite.setFinished();
    }
}
