/*
 * Shows two counters beside icons: Counters.slotCount next to a coin, and the current scene's
 * share of coins taken next to a star. refresh copies both numbers from shared game state into the
 * text objects. layout places the four pieces relative to the camera. setShown and hideSecondary
 * control drawing, and all four pieces start hidden.
 */
package app.popup;

import app.game.GameState;
import app.game.HexColor;
import app.game.objects.Counters;
import app.game.objects.GameObject;
import app.game.objects.SceneObjects;
import com.badlogic.gdx.graphics.OrthographicCamera;
import java.util.List;
import java.util.Locale;

public class CoinCounter {
    GameObject coin=new GameObject(GameState.regionsByKey.get("mia-moneta_1"),"","",50,50,1000,1348,false,false);
    GameObject coinCountText=new GameObject("fontPrincipale","99",2200,1400,0.4,new HexColor("#f4b22e",240),false);
    GameObject star=new GameObject(GameState.regionsByKey.get("stella-azzurra"),"","",50,50,1000,1348,false,false);
    GameObject percentText=new GameObject("fontPrincipale","99%",2200,1400,0.4,new HexColor("#46d3f6",240),false);

    public CoinCounter(){
        coin.setDrawable(false);
        coinCountText.setDrawable(false);
        star.setDrawable(false);
        percentText.setDrawable(false);
        refresh();
    }

    /**
     * The constructor calls this once, so the texts match the scene if one already exists; later
     * changes need another call.
     */
    public void refresh(){
        SceneObjects stage=GameState.currentScene;
        // Without a current scene the texts keep their previous values, which start as "99" and
        // "99%".
        if(stage!=null){
            // Truncates toward zero: 2 of 3 gives 66. If coinsCreated is 0, the float result is
            // infinite or NaN and the int cast gives Integer.MAX_VALUE or 0.
            int percent=(int)(((float)stage.coinsTaken/stage.coinsCreated)*100f);
            // %02d pads to at least two digits: 7 gives "07", and 123 stays "123".
            coinCountText.setRegionName(String.format(Locale.US,"%02d", Counters.slotCount));
            percentText.setRegionName(String.format(Locale.US,"%02d", percent)+"%");
        }
    }

    public void layout(OrthographicCamera camera){
        // The coin sits at camera x 99, y 631 and its count at x 164, y 673. The star sits at x
        // 269, y 632 and the percentage at x 334, y 673.
        int x=-1255+10+1334+10;
        int y=612+14+6-1;
        coin.setX(camera.position.x+x);
        coin.setY(camera.position.y+y);
        x=-1170+1334;
        y=665+14-6;
        coinCountText.setX(camera.position.x+x);
        coinCountText.setY(camera.position.y+y);
        x=-1255+10+1334+10+160+10;
        y=612+14+6;
        star.setX(camera.position.x+x);
        star.setY(camera.position.y+y);
        x=-1170+1334+160+10;
        y=665+14-6;
        percentText.setX(camera.position.x+x);
        percentText.setY(camera.position.y+y);
    }

    public void addTo(List<GameObject> list){
        list.add(coin);
        list.add(coinCountText);
        list.add(star);
        list.add(percentText);
    }

    /**
     * Hides only the star and the percentage, leaving the coin and its count as they were.
     */
    public void hideSecondary(){
        star.setDrawable(false);
        percentText.setDrawable(false);
    }

    public void setShown(boolean visible){
        coin.setDrawable(visible);
        coinCountText.setDrawable(visible);
        star.setDrawable(visible);
        percentText.setDrawable(visible);
    }
}
