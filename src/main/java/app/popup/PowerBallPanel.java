/*
 * Shows the shared Counters.ballCount as a two-digit label beside a ball icon, tinted pink or blue
 * depending on LevelRegistry.tiles.buddyStayPrefix. The icon and label start hidden. refresh
 * updates the text, and layout positions both pieces relative to the camera.
 */
package app.popup;

import app.game.GameState;
import app.game.HexColor;
import app.game.objects.Counters;
import app.game.objects.GameObject;
import app.level.loader.LevelRegistry;
import com.badlogic.gdx.graphics.OrthographicCamera;
import java.util.List;
import java.util.Locale;

public class PowerBallPanel {
    GameObject ball=new GameObject(GameState.regionsByKey.get("palla-poteri-bn2"),"","",60,60,1000,1348,false,false);
    GameObject label;

    public PowerBallPanel(){
        String labelColor="#f74fd1";
        // Only an exact match with this prefix gives the pink tint and label; any other value
        // gives blue. The label is built afterwards because its colour depends on this choice.
        if(LevelRegistry.tiles.buddyStayPrefix.equals("personaggiogirl_stay_")){
            HexColor color=new HexColor("#f74fd1",255);
            float[] hsv=new float[3];
            color.color.toHsv(hsv);
            ball.setTint(color.color);
        }else{
            labelColor="#4f82f7";
            HexColor color=new HexColor(labelColor,255);
            float[] hsv=new float[3];
            color.color.toHsv(hsv);
            ball.setTint(color.color);
        }
        label=new GameObject("fontPrincipale","",2200,1400,0.4,new HexColor(labelColor,240),false);
        ball.setDrawable(false);
        label.setDrawable(false);
        refresh();
    }

    public void refresh(){
        label.setRegionName(String.format(Locale.US,"%02d", Counters.ballCount));
    }

    public void layout(OrthographicCamera camera){
        // The ball sits at camera x -95, y 624 and the label at x -20, y 673.
        float totalX=camera.position.x+(-1255+10+1150);
        float totalY=camera.position.y+612+14-2;
        ball.setX(totalX);
        ball.setY(totalY);
        float labelX=camera.position.x+(-1170+1150);
        float labelY=camera.position.y+(665+14-6);
        label.setX(labelX);
        label.setY(labelY);
    }

    public void addTo(List<GameObject> list){
        list.add(ball);
        list.add(label);
    }

    public void setShown(boolean visible){
        ball.setDrawable(visible);
        label.setDrawable(visible);
    }
}
