/*
 * Shows a level result as three star slots, each drawing a gold or a grey sprite at the same spot,
 * plus a fourth blue star for a perfect run. refresh reads GameState.currentGameLevel and picks
 * which sprite each slot draws. layout places the slots relative to the camera, and addTo
 * registers seven sprites.
 */
package app.popup;

import app.game.GameState;
import app.game.objects.GameObject;
import com.badlogic.gdx.graphics.OrthographicCamera;
import java.util.List;

public class StarRow {
    /**
     * Only indices 0 to 2 of greyStars are filled, and every loop over greyStars stops at 2.
     */
    GameObject[] stars=new GameObject[4];
    GameObject[] greyStars=new GameObject[4];

    public StarRow(){
        for(int i=0;i<3;i++){
            stars[i]=new GameObject("mia-stella","",58,58,2070,1348,false,false);
            greyStars[i]=new GameObject("mia-stella-grigia","",58,58,2070,1348,false,false);
        }
        stars[3]=new GameObject("mia-stella-azzurra","",58,58,2070,1348,false,false);
        refresh();
    }

    public void refresh(){
        // No current game level counts as zero, and the count is clamped to 0..3.
        int starCount=GameState.currentGameLevel!=null?GameState.currentGameLevel.stars:0;
        if(starCount<0) starCount=0;
        if(starCount>3) starCount=3;
        // Gold stars fill from slot 0: a count of 2 draws gold in slots 0 and 1 and grey in slot
        // 2.
        for(int i=0;i<3;i++){
            if(starCount==0){
                stars[0].setDrawable(false);
                stars[1].setDrawable(false);
                stars[2].setDrawable(false);
                greyStars[0].setDrawable(true);
                greyStars[1].setDrawable(true);
                greyStars[2].setDrawable(true);
            }
            else if(starCount==1){
                stars[0].setDrawable(true);
                stars[1].setDrawable(false);
                stars[2].setDrawable(false);
                greyStars[0].setDrawable(false);
                greyStars[1].setDrawable(true);
                greyStars[2].setDrawable(true);
            }
            else if(starCount==2){
                stars[0].setDrawable(true);
                stars[1].setDrawable(true);
                stars[2].setDrawable(false);
                greyStars[0].setDrawable(false);
                greyStars[1].setDrawable(false);
                greyStars[2].setDrawable(true);
            }
            else if(starCount==3){
                stars[0].setDrawable(true);
                stars[1].setDrawable(true);
                stars[2].setDrawable(true);
                greyStars[0].setDrawable(false);
                greyStars[1].setDrawable(false);
                greyStars[2].setDrawable(false);
            }
        }

        boolean perfectRun=GameState.currentGameLevel!=null?GameState.currentGameLevel.perfectRun:false;
        if(perfectRun){
            stars[3].setDrawable(true);
        }else{
            stars[3].setDrawable(false);
        }
    }

    public void layout(OrthographicCamera camera){
        // Slots sit at camera x 510, 570 and 630, and the blue star at 690, all at y 626.
        int firstColumnX=510;
        int row=626;
        int spacing=60;
        for(int i=0;i<3;i++){
            stars[i].setX(camera.position.x+(firstColumnX+i*spacing));
            stars[i].setY(camera.position.y+(row));
            greyStars[i].setX(camera.position.x+(firstColumnX+i*spacing));
            greyStars[i].setY(camera.position.y+(row));
        }
        int base=firstColumnX+180;
        stars[3].setX(camera.position.x+(base));
        stars[3].setY(camera.position.y+(row));
    }

    public void addTo(List<GameObject> list){
        for(int i=0;i<3;i++){
            // Each slot's grey star is added before its gold one.
            list.add(greyStars[i]);
            list.add(stars[i]);
        }
        list.add(stars[3]);
    }

    /**
     * Sets gold and grey sprites alike, so passing true draws both in every slot until refresh
     * picks one per slot again. The blue star also shows regardless of perfectRun.
     */
    public void setShown(boolean visible){
        for(int i=0;i<3;i++){
            stars[i].setDrawable(visible);
            greyStars[i].setDrawable(visible);
        }
        stars[3].setDrawable(visible);
    }
}
