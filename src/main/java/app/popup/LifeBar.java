/*
 * Shows three life slots from the shared Counters.heartCount and superHeartCount; each slot draws
 * a heart, a larger super heart or nothing. refresh clamps those counters in place and builds a
 * three-character pattern. It then toggles each slot's two sprites from that pattern. layout
 * places the slots from right to left, and addTo registers all six sprites.
 */
package app.popup;

import app.game.GameState;
import app.game.objects.Counters;
import app.game.objects.GameObject;
import app.util.Strings;
import com.badlogic.gdx.graphics.OrthographicCamera;
import java.util.List;

public class LifeBar {
    GameObject[] hearts=new GameObject[3];
    GameObject[] superHearts=new GameObject[3];

    public LifeBar(){
        for(int i=0;i<3;i++){
            hearts[i]=new GameObject(GameState.regionsByKey.get("cuore-new"),"cuore-new","",58,58,2070,1348,false,false);
        }
        for(int i=0;i<3;i++){
            superHearts[i]=new GameObject(GameState.regionsByKey.get("super-cuore-new"),"super-cuore-new","",86,67,2070,1348,false,false);
        }
        refresh();
    }

    public void refresh(){
        // The clamping writes back to the shared counters, so other readers see the corrected
        // values after any refresh.
        if(Counters.heartCount<0) Counters.heartCount=0;
        if(Counters.heartCount>3) Counters.heartCount=3;
        if(Counters.superHeartCount<0) Counters.superHeartCount=0;
        if(Counters.superHeartCount>3) Counters.superHeartCount=3;
        // Super hearts win when the total exceeds three slots: super hearts 2 and hearts 3 leave
        // hearts at 1.
        if(Counters.superHeartCount+Counters.heartCount>3) Counters.heartCount=3-Counters.superHeartCount;
        int heartCount=Counters.heartCount;
        int superHeartCount=Counters.superHeartCount;
        // Three-slot pattern: 'A' = super heart, 'C' = heart, '-' = empty slot.
        String pattern="";
        for(int i=0;i<Counters.superHeartCount;i++){
            pattern=Strings.concat(pattern,"A");
        }
        for(int i=0;i<Counters.heartCount;i++){
            pattern=Strings.concat(pattern,"C");
        }
        if(pattern.length()==0) pattern="---";
        if(pattern.length()==1) pattern=Strings.concat("--",pattern);
        if(pattern.length()==2) pattern=Strings.concat("-",pattern);

        // Slots are filled from the end of the pattern.
        int slot=-1;
        // Example: one super heart and one heart give "AC", padded to "-AC". Slot 0 shows the
        // heart, slot 1 the super heart and slot 2 nothing. Both sprites of a slot are hidden
        // first, so at most one of them shows.
        for(int i=pattern.length()-1;i>=0;i--){
            slot++;
            char token=pattern.charAt(i);
            superHearts[slot].setDrawable(false);
            hearts[slot].setDrawable(false);
            if(token=='C'){
                hearts[slot].setDrawable(true);
            }
            if(token=='A'){
                superHearts[slot].setDrawable(true);
            }
        }
    }

    public void layout(OrthographicCamera camera){
        for(int i=0;i<3;i++){
            // Slot 0 is rightmost, at camera x 886 for super hearts and 900 for hearts. Each later
            // slot is 80 further left, and all sit at y 626.
            int x=900+0-80*i-14;
            int y=614+12;
            float centerX=camera.position.x+x;
            superHearts[i].setX(centerX);
            superHearts[i].setY(camera.position.y+y);
        }
        for(int i=0;i<3;i++){
            int x=900+0-80*i;
            int y=614+12;
            float centerX=camera.position.x+x;
            hearts[i].setX(centerX);
            hearts[i].setY(camera.position.y+y);
        }
    }

    public void addTo(List<GameObject> list){
        for(int i=0;i<3;i++){
            list.add(hearts[i]);
        }
        for(int i=0;i<3;i++){
            list.add(superHearts[i]);
        }
    }
}
