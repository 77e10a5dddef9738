/*
 * Drives a heads-up bar with two modes. The normal mode shows two tinted bars and a text label;
 * when built with withDiamond, a second mode shows a diamond icon with a label holding
 * Settings2.bestLevel. layout positions the pieces relative to the camera plus offsetY and also
 * switches mode from the current game level's paused flag, so it must run regularly for the mode
 * to follow pausing. The shown flag remembers the last setShown request, so leaving diamond mode
 * brings the bars back only if they were shown.
 */
package app.popup;

import app.game.GameState;
import app.game.HexColor;
import app.game.Settings2;
import app.game.objects.GameObject;
import com.badlogic.gdx.graphics.OrthographicCamera;
import java.util.List;

public class BuddyBar {
    GameObject diamond=null;
    GameObject diamondLabel=null;
    GameObject barTop;
    GameObject barBottom;
    GameObject textLabel;
    boolean withDiamond;
    boolean diamondActive=false;
    boolean shown=false;

    /**
     * Everything starts hidden; diamond and diamondLabel stay null unless withDiamond is true.
     */
    public BuddyBar(boolean withDiamond){
        this.withDiamond=withDiamond;
        barTop=new GameObject("barra_buddy1d","",220,41,1000,1348,false,false);
        barBottom=new GameObject("barra_buddy2d","",220,41,1000,1348,false,false);
        textLabel=new GameObject("fontPrincipale","",2200,1400,0.24,new HexColor("#FFFFFF",240),false);
        barTop.setDrawable(false);
        barBottom.setDrawable(false);
        textLabel.setDrawable(false);

        if(withDiamond){
            diamond=new GameObject(GameState.regionsByKey.get("diamante"),"diamante","", Math.round(45*1.4f), Math.round(39*1.4f), 1000,1348,false,false);
            diamondLabel=new GameObject("fontPrincipale","",2200,1400,0.4f,new HexColor("#be0094",250),false);
            diamond.setDrawable(false);
            diamondLabel.setDrawable(false);
        }
    }

    /**
     * Ignored outside diamond mode; activateDiamond also overwrites the label with bestLevel on
     * each entry.
     */
    public void setDiamondText(String text){
        if(!diamondActive) return;
        if(!withDiamond) return;
        diamondLabel.setRegionName(text);
    }

    public void layout(OrthographicCamera camera, int offsetY){
        // Bars sit at camera x -1110, y 610+offsetY; the text is centred at x -1105, y
        // 680+offsetY.
        int x=-1250+140;
        int y=610;
        barTop.setX(camera.position.x+x);
        barTop.setY(camera.position.y+y+offsetY);
        barBottom.setX(camera.position.x+x);
        barBottom.setY(camera.position.y+y+offsetY);
        x=-1230+140;
        y=680;
        textLabel.setCenterX(camera.position.x+x-15);
        textLabel.setY(camera.position.y+y+offsetY);

        if(withDiamond){
            // The diamond sits at x -1110, y 628+offsetY, and its label 80 further right at y
            // 674+offsetY.
            diamond.setX(camera.position.x+(-1250+140));
            diamond.setY((camera.position.y+610+offsetY)+18);
            if(diamondLabel!=null){
                x=-1250+140+80;
                diamondLabel.setX(camera.position.x+x);
                y=680-6;
                diamondLabel.setY(camera.position.y+y+offsetY);
            }
        }

        // Layout also switches modes: a paused game level turns on the diamond view, and
        // resuming turns it off.
        if(withDiamond && GameState.currentGameLevel!=null){
            if(GameState.currentGameLevel.paused && !diamondActive){
                activateDiamond();
            }
        }

        // On resume the diamond pieces are hidden, and the bars and text return only if the last
        // setShown call passed true.
        if(withDiamond && GameState.currentGameLevel!=null){
            if(!GameState.currentGameLevel.paused && diamondActive){
                diamondActive=false;
                diamond.setDrawable(false);
                diamondLabel.setDrawable(false);
                if(shown){
                    barTop.setDrawable(true);
                    barBottom.setDrawable(true);
                    textLabel.setDrawable(true);
                }
            }
        }
    }

    /**
     * Diamond pieces are appended only when withDiamond is true, after the three bar pieces.
     */
    public void addTo(List<GameObject> list){
        list.add(barTop);
        list.add(barBottom);
        list.add(textLabel);
        if(withDiamond){
            list.add(diamond);
            list.add(diamondLabel);
        }
    }

    /**
     * Reports the last setShown value, not what is drawn; in diamond mode it can be true while the
     * bars are hidden.
     */
    public boolean isVisible(){
        return shown;
    }

    public void setBarImage(String barImg){
        // Both bars use the same colour: the top one brightened by scaling the HSV value by 1.5,
        // the bottom one at alpha 140.
        HexColor color=new HexColor(barImg);
        float[] hsv=new float[3];
        color.color.toHsv(hsv);
        color.color.fromHsv(hsv[0],hsv[1],hsv[2]*1.5f);
        HexColor color2=new HexColor(barImg);
        color2.alpha=140;
        color2.reapply();
        barTop.setTint(color.color);
        barBottom.setTint(color2.color);
    }

    public void setBarScale(double percent){
        // Only the bottom bar's drawn width percent changes.
        barBottom.setWidthPercent(percent);
    }

    public void setText(String text){
        textLabel.setRegionName(text);
    }

    /**
     * Sets the bar pieces and shown regardless of mode; the diamond pieces are left as they are.
     */
    public void setShown(boolean visible){
        barTop.setDrawable(visible);
        barBottom.setDrawable(visible);
        textLabel.setDrawable(visible);
        shown=visible;
    }

    /**
     * Requires withDiamond, since diamond and diamondLabel are null otherwise. Setting
     * diamondActive stops layout from calling this again while the level stays paused.
     */
    public void activateDiamond(){
        diamondActive=true;
        diamondLabel.setRegionName(""+Settings2.bestLevel);
        barTop.setDrawable(false);
        barBottom.setDrawable(false);
        textLabel.setDrawable(false);
        diamond.setDrawable(true);
        diamondLabel.setDrawable(true);
    }
}
