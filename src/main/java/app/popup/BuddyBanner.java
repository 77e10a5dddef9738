/*
 * Holds a banner made of two stacked bars and a white text label, all hidden at construction.
 * Callers add the pieces to a shared GameObject list and place them relative to the camera with
 * layout. They tint the bars from colour strings and toggle all three pieces together with
 * setShown.
 */
package app.popup;

import app.game.HexColor;
import app.game.objects.GameObject;
import com.badlogic.gdx.graphics.OrthographicCamera;
import java.util.List;

public class BuddyBanner {
    GameObject barTop=new GameObject("barra_buddy1d","",500,70,1000,1348,false,false);
    GameObject barBottom=new GameObject("barra_buddy2d","",500,70,1000,1348,false,false);
    GameObject text=new GameObject("fontPrincipale","",2200,1400,0.24,new HexColor("#FFFFFF",240),false);

    public BuddyBanner(){
        barTop.setDrawable(false);
        barBottom.setDrawable(false);
        text.setDrawable(false);
    }

    public void layout(OrthographicCamera camera){
        // Bars sit at camera x -310, y -90; the text is centred at x -305, y -20.
        int x=-1250+140+800;
        int y=610-700;
        barTop.setX(camera.position.x+x);
        barTop.setY(camera.position.y+y);
        barBottom.setX(camera.position.x+x);
        barBottom.setY(camera.position.y+y);
        x=-1230+140-15+800;
        y=680-700;
        text.setCenterX(camera.position.x+x);
        text.setY(camera.position.y+y);
    }

    public void addTo(List<GameObject> list){
        list.add(barTop);
        list.add(barBottom);
        list.add(text);
    }

    public void loadBarImages(String barImg, String barImg2){
        // The top bar gets the first colour with its HSV value multiplied by 1.5. The bottom bar
        // gets the second colour at alpha 200, which takes effect after reapply.
        HexColor color=new HexColor(barImg);
        float[] hsv=new float[3];
        color.color.toHsv(hsv);
        color.color.fromHsv(hsv[0],hsv[1],hsv[2]*1.5f);
        HexColor color2=new HexColor(barImg2);
        color2.alpha=200;
        color2.reapply();
        barTop.setTint(color.color);
        barBottom.setTint(color2.color);
    }

    /**
     * Changes only the bottom bar's drawn width percent.
     */
    public void setBarScale(double percent){
        barBottom.setWidthPercent(percent);
    }

    public void setShown(boolean visible){
        barTop.setDrawable(visible);
        barBottom.setDrawable(visible);
        text.setDrawable(visible);
    }
}
