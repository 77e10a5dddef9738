/*
 * Lays out a currency panel: gold and blue stars with two-digit counters, a diamond with a pink
 * counter, a large button, and a small plus button with its icon. layout computes every position
 * from the camera plus offsets taken from the screen size given to the constructor. The plus
 * pieces slide right as the pink counter text widens, so counts should be set before layout.
 * setShown and setShownPartial toggle groups of pieces, and hitTestButtons reports taps on either
 * button.
 */
package app.popup;

import app.game.GameState;
import app.game.HexColor;
import app.game.Settings2;
import app.game.objects.AnimatedButton;
import app.game.objects.GameObject;
import com.badlogic.gdx.graphics.OrthographicCamera;
import java.util.List;
import java.util.Locale;

public class StarPanel {
    GameObject star;
    GameObject goldCounter;
    GameObject blueStar;
    GameObject blueCounter;
    GameObject button;
    GameObject diamond;
    GameObject pinkCounter;
    GameObject plusButton;
    GameObject plusIcon;
    int offsetX=0;
    int offsetY=0;
    double blinkTimer=80;
    String blinkState="";

    /**
     * offsetX and offsetY move the whole panel with the screen size; for example, a width of 1280
     * gives offsetX 1020.
     */
    public StarPanel(int width, int height){
        offsetX=width-260;
        offsetY=height-14;
        star=new GameObject(GameState.regionsByKey.get("mia-stella"),"mia-stella","",80,80,1000,1348,false,false);
        goldCounter=new GameObject("fontPrincipale","",2200,1400,0.6f,new HexColor("#ff9933",250),false);
        star.setDrawable(false);
        goldCounter.setDrawable(false);
        blueStar=new GameObject(GameState.regionsByKey.get("mia-stella-azzurra"),"mia-stella-azzurra","",80,80,1000,1348,false,false);
        blueCounter=new GameObject("fontPrincipale","",2200,1400,0.6f,new HexColor("#2788cb",250),false);
        button=new AnimatedButton(GameState.regionsByKey.get("bottone-mio2"),"bottone-mio2",330,90,1720,390,0.9f);
        button.setProgressPercent(1.0);
        button.setDrawable(false);
        diamond=new GameObject(GameState.regionsByKey.get("diamante"),"diamante","",90,78,1000,1348,false,false);
        pinkCounter=new GameObject("fontPrincipale","",2200,1400,0.6f,new HexColor("#be0094",250),false);
        plusButton=new AnimatedButton(GameState.regionsByKey.get("bottone-mio2-bn2"),"bottone-mio2-bn2",62,62,1720,390,0.9f);
        plusButton.setProgressPercent(95.0);
        plusButton.setTint(new HexColor("#ed45c8",255).color);
        // The plus button and icon start drawable, while the star, gold counter and main button
        // start hidden. blueStar, blueCounter, diamond and pinkCounter are not toggled here.
        plusButton.setDrawable(true);
        plusIcon=new AnimatedButton(GameState.regionsByKey.get("plus-thick"),"plus-thick",44,44,1720,390,0.9f);
        plusIcon.setProgressPercent(60.0);
        plusIcon.setDrawable(true);
        plusButton.owner=plusIcon;
    }

    /**
     * Moves blinkTimer between 20 and 80 by 0.25 per call, only while Settings2.bestLevel is
     * positive. Starting from 80, it takes 241 calls to reach 19.75 and set blinkState to "S". The
     * timer then climbs until it passes 80, which clears the state.
     */
    public void animateBlink(){
        if(Settings2.bestLevel>0){
            if(blinkState.equals("")){
                blinkTimer-=0.25;
            }else{
                blinkTimer+=0.25;
            }
            if(blinkTimer<20.0) blinkState="S";
            if(blinkTimer>80.0) blinkState="";
        }
    }

    public void setPinkCount(int count){
        pinkCounter.setRegionName(String.format(Locale.US,"%02d", count));
    }

    public void layout(OrthographicCamera camera){
        int leftX=1255;
        int nudgeX=-34;
        int shiftX=25;
        int topY=612+10;
        int nudgeY=-35;
        // Star icons sit at camera x -1264+offsetX for gold and 250 further left for blue, at y
        // 587+offsetY. Their counters sit at x -1170+offsetX and -1420+offsetX, at y 652+offsetY.
        float x=camera.position.x+(-leftX+shiftX+nudgeX)+offsetX;
        float y=camera.position.y+topY+nudgeY+offsetY;
        star.setX(x);
        star.setY(y);
        x=camera.position.x+(-1170)+offsetX;
        y=camera.position.y+(665+5)-10-8+offsetY;
        goldCounter.setX(x);
        goldCounter.setY(y);
        x=camera.position.x+(-leftX+shiftX+nudgeX)+offsetX-250;
        y=camera.position.y+topY+nudgeY+offsetY;
        blueStar.setX(x);
        blueStar.setY(y);
        x=camera.position.x+(-1170)+offsetX-250;
        y=camera.position.y+(665+5)-10-8+offsetY;
        blueCounter.setX(x);
        blueCounter.setY(y);

        // diamondShift and the extra -80 move the diamond group 1850 left of the blue column.
        int diamondShift=-1770;
        x=camera.position.x+(-leftX+shiftX+nudgeX)+offsetX-250;
        y=camera.position.y+topY+nudgeY-3+offsetY;

        diamond.setX(x+diamondShift-80);
        diamond.setY(y);
        x=camera.position.x+(-1170)+offsetX-250+13;
        y=camera.position.y+(665+5)-10-8+offsetY;
        pinkCounter.setX(x+diamondShift-80);
        pinkCounter.setY(y);
        // Shift the plus button right when the counter text is wider.
        int counterShift=0;
        // The counter text comes from %02d, so values 0 to 99 give no shift, 100 to 999 give a
        // shift of 50, and larger values give 100.
        if(pinkCounter.getRegionName().length()==3) counterShift=50;
        if(pinkCounter.getRegionName().length()>=4) counterShift=100;

        x=camera.position.x+(-leftX+shiftX+nudgeX)+offsetX-250;
        y=camera.position.y+topY+nudgeY-3+offsetY;
        // The plus button sits 228 right of the diamond column, with y raised by 9.
        x+=230-2;
        y+=11-2;
        plusButton.setX(x+diamondShift+counterShift-80);
        plusButton.setY(y);

        x=camera.position.x+(-leftX+shiftX+nudgeX)+offsetX-250;
        y=camera.position.y+topY+nudgeY-3+offsetY;
        // The icon is offset a further 10 in x and 9 in y from the plus button.
        x+=230-2+10;
        y+=11+7;
        plusIcon.setX(x+diamondShift+counterShift-80);
        plusIcon.setY(y);

        x=camera.position.x+(-leftX+shiftX+nudgeX)+offsetX-250;
        y=camera.position.y+topY+nudgeY-3+offsetY;
        x+=230-2+10;
        y+=11+7-25;
        // The main button does not follow counterShift; it stays 250 left of the plus icon's
        // unshifted position.
        button.setX(x+diamondShift-250-80);
        button.setY(y);
    }

    public void setCounts(int gold, int blue, int pink){
        goldCounter.setRegionName(String.format(Locale.US,"%02d", gold));
        blueCounter.setRegionName(String.format(Locale.US,"%02d", blue));
        setPinkCount(pink);
    }

    public void addTo(List<GameObject> list){
        list.add(star);
        list.add(goldCounter);
        list.add(blueStar);
        list.add(blueCounter);
        list.add(button);
        list.add(diamond);
        list.add(pinkCounter);
        list.add(plusButton);
        list.add(plusIcon);
    }

    /**
     * plusIcon is not part of either visibility method and keeps the drawable state set in the
     * constructor.
     */
    public void setShown(boolean visible){
        star.setDrawable(visible);
        goldCounter.setDrawable(visible);
        blueStar.setDrawable(visible);
        blueCounter.setDrawable(visible);
        button.setDrawable(visible);
        diamond.setDrawable(visible);
        pinkCounter.setDrawable(visible);
        plusButton.setDrawable(visible);
    }

    /**
     * Toggles only the two star icons and their counters.
     */
    public void setShownPartial(boolean visible){
        star.setDrawable(visible);
        goldCounter.setDrawable(visible);
        blueStar.setDrawable(visible);
        blueCounter.setDrawable(visible);
    }

    /**
     * Returns 1 when the point is inside either button and 0 otherwise, so callers cannot tell
     * which button was hit.
     */
    public int hitTestButtons(double screenX, double screenY){
        int buttonHit=button.containsPoint(screenX,screenY)?1:0;
        return plusButton.containsPoint(screenX,screenY)?1:buttonHit;
    }
}
