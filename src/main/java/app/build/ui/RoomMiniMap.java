/*
 * Builds a small card for a room: the room's picture and a status badge. The badge is shown only
 * while the room has in-progress steps. It reads "finished" once any of those steps has reached
 * its finish time, and "building" otherwise.
 */
package app.build.ui;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.media.GroupCopier;
import app.media.UiUtils;
import app.ui.ImagePairPanel;

import java.util.List;

public class RoomMiniMap extends Group{
    public ImagePairPanel views = new ImagePairPanel();
    public String roomName;
    public RoomMiniMap(String roomName){
        this.roomName = roomName;
        GroupCopier.copyStateFromPath(this,"roomMIniMap");
        views.roomImage = findActor("roomImg");
        views.statusImage = findActor("statusImg");
        views.roomImage.setDrawable(UiUtils.createDrawable("roomCommon/" + this.roomName));
        // Builds the full room state just to read its in-progress tasks; the room name must have a
        // template.
        BuildQueue state = BuildRoomManager.getInstance().getRoomState(this.roomName);
        List<BuildTask>finishedItems = state.finishedItems;
        if(finishedItems!=null && finishedItems.size()>0){
            views.statusImage.setVisible(true);
            boolean finished = false;
            for(BuildTask t : finishedItems){
                // One finished task is enough, so the loop stops at the first one found.
                if(t.finishTime <= System.currentTimeMillis()){
                    finished = true;
                    break;
                }
            }
            if(finished){
                views.statusImage.setDrawable(UiUtils.createDrawable(            "roomCommon/statusFinished"));
            }else{
                views.statusImage.setDrawable(UiUtils.createDrawable(            "roomCommon/statusBuilding"));
            }
        }else{
            views.statusImage.setVisible(false);
        }
    }
}
