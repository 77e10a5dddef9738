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
    boolean buttonEnabled = true;
    boolean soundEnabled = true;

    /**
     * Field initializers run after the super constructor, so these read the position that
     * constructor set.
     */
    double centerX = this.getCenterX();
    double centerY = this.getCenterY();
    double restWidth;
    double restHeight;
    double minWidth;
    double minHeight;
    double step;

    /**
     * draw compares width and height against restWidth and restHeight, so the width and height
     * arguments act as the resting size.
     */
    public AnimatedButton(TextureRegion texture, String name, int width, int height, int x, int y, float scale) {
        super(texture, name, "BOTTONE", width, height, x, y, false, false);
        this.restWidth = width;
        this.restHeight = height;
        // With scale 0.96 and width 684 the floor is 656.64. Steps of 11 go 684, 673, 662, 651,
        // stopping once below the floor.
        this.minWidth = width * scale;
        this.minHeight = height * scale;
        // Integer division: 684 gives 11 and 180 gives 3. Any width below 60 gives 0, and the
        // button then never resizes.
        this.step = width / 60;
    }

    public void press() {
        if (buttonEnabled) {
            justPressed = true;
            pressed = true;
        }
    }

    /**
     * Unlike press, this does not set justPressed.
     */
    public void setHeld(boolean held) {
        if (buttonEnabled) {
            if (held) pressed = true;
            else pressed = false;
        }

    }

    /**
     * The sound and bonus need both the argument and soundEnabled.
     */
    public void release(boolean withSound) {

       if (buttonEnabled) {
            pressed = false;
            justPressed = false;
             if (withSound && soundEnabled) { GameManager.playSound(GameState.clickSound, 0.16f, true);  GameManager.queueVibration();};

        }
    }
    public void setEnabled(boolean on) {
        this.buttonEnabled = on;
    }
    public void setSoundEnabled(boolean on) {
        this.soundEnabled = on;
    }

    public AnimatedButton(String numberString, String name, int width, int height, int x, int y, float scale, float frameTime) {
        super(numberString, name, numberString, width, height, x, y, frameTime, false, false);
        this.restWidth = width;
        this.restHeight = height;
        this.minWidth = width * scale;
        this.minHeight = height * scale;
        this.step = width / 60;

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
            if (justPressed || width < restWidth || height < restHeight) {

                if (pressed && width > minWidth) width = width - step;
                if (!pressed && width < restWidth) width = width + step;
                if (pressed && height > minHeight) height = height - step;
                if (!pressed && height < restHeight) height = height + step;

                // Recentres on the stored centre, so the button shrinks around its middle.
                x = (centerX - width / 2);
                y = (centerY - height / 2);
                this.storeDrawPosition();

            }
            super.draw(spriteBatch);
        }


    }




}
