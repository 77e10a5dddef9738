/*
 * A collectible candy whose constructor picks a random variant 0-3 and a weighted random kind 0-5,
 * then loads the region keyed by both. The first onSpawn spawns a NoteBlock tinted by kind and
 * bumps that kind's Counters slot and Counters.stage. On the tenth candy of a kind it resets the
 * slot and flags a diamond spawn on the level, then finishes with a sound and a vibration.
 */
package app.level.sprites;

import app.game.GameManager;
import app.game.GameState;
import app.game.HexColor;
import app.game.objects.Counters;
import app.game.objects.GameObject;
import com.badlogic.gdx.graphics.Color;

public class Candy extends GameObject {
    
    String note = "";
    boolean collected = false;
    int kind = 0;
    int variant = 0;

    public Candy() {
        this.variant = GameManager.random.nextInt(4);

        // weighted random pick of the candy kind
        int[] weights = {50, 35, 25, 20, 10, 8};
        int totalWeight = 0;
        for (int i = 0; i < 6; i++) {
            totalWeight += weights[i];
        }
        // The weights sum to 148, so roll is 0-147. Kind 0 takes rolls 1-50, kind 1 51-85, kind 2
        // 86-110, kind 3 111-130, kind 4 131-140 and kind 5 141-147. Roll 0 matches no range and
        // leaves picked at its default 0.
        int roll = GameManager.random.nextInt(totalWeight);
        int cumulative = 0;
        int index = -1;
        int picked = 0;
        for (int i = 0; i < 6; i++) {
            int weight = weights[i];
            // index moves in step with i; from the second pass on it adds the previous weight, so
            // cumulative equals the sum of the weights before index.
            if (++index > 0) {
                cumulative += weights[index - 1];
            }
            if (roll > cumulative && roll <= weight + cumulative) {
                picked = index;
            }
        }
        this.kind = picked;

        this.initFromRegion(
                GameState.regionsByKey.get("dolcetto-" + kind + "-" + variant),
                "dolcetto",
                "",
                Math.round(87.04f),
                Math.round(87.04f),
                0,
                0,
                true,
                false,
                0,
                0
        );

        this.setState(6);
    }

    @Override
    public void onSpawn() {

        if (this.collected) {
            return;
        }
        this.collected = true;

        Color elementColor = null;

        // Every kind the constructor can produce (0-5) has a color here, so elementColor is set
        // before the NoteBlock is built.
        if(kind == 0) {
            elementColor = new HexColor("#febd39", 255).color;
        } else if(kind == 1) {
            elementColor = new HexColor("#fd7534", 255).color;
        } else if(kind == 2) {
            elementColor = new HexColor("#fc1440", 255).color;
        } else if(kind == 3) {
            elementColor = new HexColor("#e43afd", 255).color;
        } else if(kind == 4) {
            elementColor = new HexColor("#41b2fe", 255).color;
        } else if(kind == 5) {
            elementColor = new HexColor("#6bff33", 255).color;
        }

        GameObject noteBlock = new NoteBlock(elementColor);
        noteBlock.setCenterX(this.getCenterX());
        noteBlock.setCenterY(this.getCenterY());
        GameManager.objects.add(noteBlock);


        // Counters.slots needs at least six entries because kind ranges 0-5.
        Counters.slots[kind]++;
        Counters.stage++;

        // Every 10th candy of the same kind resets that slot and requests a diamond spawn at this
        // candy's position.
        if(Counters.slots[kind] == 10) {
            Counters.slots[kind] = 0;
            GameState.currentGameLevel.spawnDiamondRequested = true;
            // The spawn point comes from getX/getY rounded, not from the center used for the
            // NoteBlock.
            GameState.currentGameLevel.spawnX = (int) Math.round(this.getX());
            GameState.currentGameLevel.spawnY = (int) Math.round(this.getY());
            GameManager.playSound(GameState.shareButton,0.20f, true);
        }

        this.setFinished();

        GameManager.playSound(GameState.candySound,0.07f, false);            
        GameManager.queueVibration();
        
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
    }

    @Override
    public void onDispose() {
    }

    @Override
    public void onCollide(GameObject other) {        
    }

}
