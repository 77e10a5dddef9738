package app.game.objects;

import app.game.GameManager;
import app.game.GameState;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A button that shrinks by a fixed step per frame while pressed and grows back after release,
 * keeping its centre fixed.
 */
public class AnimatedButton extends GameObject {

    boolean pressed = false;
    boolean justPressed = false;
    boolean enabled2 = true;
    boolean soundEnabled = true;

    /**
     * Field initializers run after the super constructor, so these read the position that
     * constructor set.
     */
    double centerX = this.getCenterX();
    double centerY = this.getCenterY();
    double restX;
    double restY;
    double scaledMaxX;
    double scaledMaxY;
    double step;

    /**
     * draw compares width and height against restX and restY, so the x and y arguments act as the
     * resting size.
     */
    public AnimatedButton(TextureRegion texture, String name, int x, int y, int width, int height, float scale) {
        super(texture, name, "BOTTONE", x, y, width, height, false, false);
        this.restX = x;
        this.restY = y;
        // With scale 0.96 and x 684 the floor is 656.64. Steps of 11 go 684, 673, 662, 651,
        // stopping once below the floor.
        this.scaledMaxX = x * scale;
        this.scaledMaxY = y * scale;
        // Integer division: 684 gives 11 and 180 gives 3. Any x below 60 gives 0, and the button
        // then never resizes.
        this.step = x / 60;
    }

    public void press() {
        if (enabled2) {
            justPressed = true;
            pressed = true;
        }
    }

    /**
     * Unlike press, this does not set justPressed.
     */
    public void setHeld(boolean held) {
        if (enabled2) {
            if (held) pressed = true;
            else pressed = false;
        }

    }

    /**
     * The sound and bonus need both the argument and soundEnabled.
     */
    public void release(boolean playbuttSound) {

       if (enabled2) {
            pressed = false;
            justPressed = false;
             if (playbuttSound && soundEnabled) { GameManager.playSound(GameState.clickSound, 0.16f, true);  GameManager.queueVibration();};

        }
    }
    public void setEnabled(boolean on) {
        this.enabled2 = on;
    }
    public void setSoundEnabled(boolean on) {
        this.soundEnabled = on;
    }

    public AnimatedButton(String numberString, String name, int x, int y, int width, int height, float scale, float alpha) {
        super(numberString, name, numberString, x, y, width, height, alpha, false, false);
        this.restX = x;
        this.restY = y;
        this.scaledMaxX = x * scale;
        this.scaledMaxY = y * scale;
        this.step = x / 60;

    }


    @Override
    public void setX(double x) {
        // Keeps the centre used by draw in step with the new position.
        super.setX(x);
        centerX = this.getCenterX();
        updateBounds();
    }

    @Override
    public void setY(double y) {
        super.setY(y);
        centerY = this.getCenterY();
    }

    @Override
    public void draw(SpriteBatch spriteBatch) {

        if (drawable) {
            // Rimpicciolisce il bottone mentre e' premuto e lo riporta alla dimensione di riposo, mantenendo il centro.
            if (justPressed || width < restX || height < restY) {

                if (pressed && width > scaledMaxX) width = width - step;
                if (!pressed && width < restX) width = width + step;
                if (pressed && height > scaledMaxY) height = height - step;
                if (!pressed && height < restY) height = height + step;

                // Recentres on the stored centre, so the button shrinks around its middle.
                x = (centerX - width / 2);
                y = (centerY - height / 2);
                this.storeDrawPosition();

            }
            super.draw(spriteBatch);
        }


    }




}
