/*
 * Plays a one-shot burst of 82 sprites: a center, a ring and 80 particles, all appended hidden to
 * the caller's list by the constructor. The caller calls update once per frame with the camera and
 * an elapsed value. Nothing happens until elapsed passes the delay; then the sprites are shown and
 * a sound plays once. The center and ring then grow while their setProgressPercent values rise and
 * fall, and the particles drift outward. After frame 100 everything is hidden again, but the
 * sprites stay in the caller's list.
 */
package app.popup;

import app.game.GameManager;
import app.game.GameState;
import app.game.objects.GameObject;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;

public class BurstEffect {
    /**
     * Every sprite this effect owns, in the order added; used to hand them all to the caller's
     * list in one addAll.
     */
    ArrayList<GameObject> sprites;
    GameObject centerSprite;
    GameObject ringSprite;
    /**
     * The 80 particle sprites, also held in sprites; these are the ones moved one by one.
     */
    ArrayList<GameObject> particles;
    Random random;
    /**
     * Frames counted since the effect became visible; 0 marks the first visible frame, where
     * everything is placed.
     */
    int frames;
    /**
     * Progress value for the center sprite, stepped by 10 per frame and clamped to 1..95.
     */
    int spread;
    /**
     * Progress value for the ring: +10 per frame while the ring is under 200, -8 per frame after,
     * clamped to 1..95.
     */
    int glow;
    /**
     * Progress value for the particles: from 90 down by 1 per frame once the ring is past 200,
     * never below 1.
     */
    int fadeAlpha;
    /**
     * Side length of the center sprite; grows 10% per frame until it reaches 100.
     */
    int particleSize;
    /**
     * Side length of the ring sprite; grows 20% per frame until it reaches 200.
     */
    int burstScale;
    int offsetX;
    int offsetY;
    double delay;
    boolean firstFrame;

    public BurstEffect(final ArrayList<GameObject> list, final Color tint, final int offsetX, final int offsetY, final double delay) {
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
        this.delay = 0.0;
        this.firstFrame = true;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.delay = delay;
        (this.centerSprite = new GameObject(GameManager.getRegion("gartificio"), "gartificio", "", 1300, 1300, 70, 800, false, false)).setProgressPercent(0.0);
        this.centerSprite.setTint(tint);
        this.centerSprite.setDrawable(false);
        this.sprites.add(this.centerSprite);
        (this.ringSprite = new GameObject(GameManager.getRegion("gartificio-tipo-2"), "gartificio-tipo-2", "", 1300, 1300, 70, 800, false, false)).setProgressPercent(0.0);
        this.ringSprite.setTint(tint);
        this.ringSprite.setDrawable(false);
        this.sprites.add(this.ringSprite);
        // The particles use the center sprite's region and tint.
        for (int i = 0; i < 80; ++i) {
            final GameObject gameObject = new GameObject(GameManager.getRegion("gartificio"), "gartificio", "", 1300, 1300, 70, 800, false, false);
            gameObject.setProgressPercent(0.0);
            gameObject.setTint(tint);
            gameObject.setDrawable(false);
            this.sprites.add(gameObject);
            this.particles.add(gameObject);
        }
        // The caller's list receives the sprites only here; they stay hidden until update first
        // passes the delay.
        list.addAll(this.sprites);
    }

    public void update(final OrthographicCamera camera, final double elapsed) {
        // Before the delay has passed, update does nothing, not even counting frames.
        if (elapsed > this.delay) {
            // firstFrame makes the show and the sound happen once; because it stays false, hiding
            // after frame 100 is permanent.
            if (this.firstFrame) {
                this.firstFrame = false;
                this.setVisible(true);
                GameManager.playSound(GameState.burstSound, 0.8999999761581421, true);
            }
            // Once the sprites are hidden after frame 100, this check stops all further work.
            if (this.centerSprite.isDrawable()) {
                // The burst sits at camera.position.x - 250 + offsetX and camera.position.y + 50 + offsetY.
                final int originX = this.offsetX + 800;
                final int originY = this.offsetY + 700;
                // Random placement happens only on the first visible frame: particle sides are 8
                // to 29 and centers fall within -60..59 of the burst origin.
                if (this.frames == 0) {
                    this.centerSprite.setCenterX(camera.position.x - 1050.0f + originX);
                    this.centerSprite.setCenterY(camera.position.y - 650.0f + originY);
                    this.ringSprite.setCenterX(camera.position.x - 1050.0f + originX);
                    this.ringSprite.setCenterY(camera.position.y - 650.0f + originY);
                    for (final GameObject gameObject : this.particles) {
                        final int randomRange = this.randomRange(8, 30);
                        gameObject.setWidth(randomRange);
                        gameObject.setHeight(randomRange);
                        gameObject.setCenterX(camera.position.x - 1050.0f + originX + this.randomRange(-60, 60));
                        gameObject.setCenterY(camera.position.y - 650.0f + originY + this.randomRange(-60, 60));
                    }
                }
                ++this.frames;
                // 30 grows to 33, 36, 40, 44, 48, 53, 58, 64, 70, 77, 85, 94, 103, so the center
                // stops growing on frame 13. Spread rises 10 per frame before that (held at 95
                // from frame 10) and falls 10 per frame afterwards.
                if (this.particleSize < 100) {
                    this.particleSize = Math.round(this.particleSize * 1.1f);
                }
                if (this.particleSize < 100) {
                    this.spread += 10;
                }
                if (this.particleSize >= 100) {
                    this.spread -= 10;
                }
                // 30 grows to 36, 43, 52, 62, 74, 89, 107, 128, 154, 185, 222, so the ring passes
                // 200 on frame 11. From then on glow drops 8 per frame and the outward push below
                // starts.
                if (this.burstScale < 200) {
                    this.burstScale = Math.round(this.burstScale * 1.2f);
                }
                if (this.burstScale < 200) {
                    this.glow += 10;
                } else {
                    this.glow -= 8;
                }
                if (this.burstScale > 200) {
                    --this.fadeAlpha;
                    if (this.fadeAlpha < 1) {
                        this.fadeAlpha = 1;
                    }
                    // This reads the center as placed on the previous frame, before it is
                    // re-placed below, so the push follows a camera move one frame late.
                    final double centerX = this.centerSprite.getCenterX();
                    final double centerY = this.centerSprite.getCenterY();
                    // Push the particles outward from the center
                    for (final GameObject particle : this.particles) {
                        particle.setProgressPercent(this.fadeAlpha);
                        final double size = Math.round((int) particle.getWidth() * 0.9998f);
                        particle.setWidth(size);
                        particle.setHeight(size);
                        // Each frame a particle's offset from the center grows by 5%: an offset of
                        // 40 becomes 42, then 44.1.
                        final double dx = (particle.getCenterX() - centerX) * 1.0499999523162842;
                        final double dy = (particle.getCenterY() - centerY) * 1.0499999523162842;
                        particle.setCenterX(centerX + dx);
                        particle.setCenterY(centerY + dy);
                    }
                }
                // Spread starts at 0 but is already 10 when this runs on frame 1; the clamps keep
                // both progress values within 1..95.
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
                this.centerSprite.setWidth(this.particleSize);
                this.centerSprite.setHeight(this.particleSize);
                this.centerSprite.setCenterX(camera.position.x - 1050.0f + originX);
                this.centerSprite.setCenterY(camera.position.y - 650.0f + originY);
                this.centerSprite.setProgressPercent(this.spread);
                this.ringSprite.setWidth(this.burstScale);
                this.ringSprite.setHeight(this.burstScale);
                this.ringSprite.setCenterX(camera.position.x - 1050.0f + originX);
                this.ringSprite.setCenterY(camera.position.y - 650.0f + originY);
                this.ringSprite.setProgressPercent(this.glow);
                // Frame 101 hides every sprite; none of them leave the caller's list.
                if (this.frames > 100) {
                    this.setVisible(false);
                }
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

    /**
     * Toggles the center, the ring and every particle together.
     */
    public void setVisible(final boolean drawable) {
        this.centerSprite.setDrawable(drawable);
        this.ringSprite.setDrawable(drawable);
        final Iterator<GameObject> iterator = this.particles.iterator();
        while (iterator.hasNext()) {
            iterator.next().setDrawable(drawable);
        }
    }
}
