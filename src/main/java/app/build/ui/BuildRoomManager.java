/*
 * Loads room templates from XML and keeps each room's build progress in Preferences, stored under
 * the room name as "history|current" or "history|current|objectId". History is a comma list of
 * "stepId:roomIndex", and current is a comma list of "stepId:roomIndex:finishTime". getRoomState
 * combines a room's saved progress with its template to list the step that can be built next and a
 * completion level. submitRoom always saves locally first, then sends the room to the backend only
 * when a user is logged in.
 */
package app.build.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.XmlReader;
import com.lorrolix.bmob.entity.BuildRoom;
import com.lorrolix.common.LorroLix;

import java.util.ArrayList;
import java.util.List;

import app.bmob.BmobClient;
import app.AppConfig;
import app.guide.GameStorage;
import app.guide.RoomSaveCallback;
import app.login.LoginManager;
import app.media.LogUtil;
import app.media.StringUtils;
import app.util.AnimationUtil;

public class BuildRoomManager {
    public static BuildRoomManager instance;
    public List<RoomTemplate>roomTemplates;
    /**
     * Opened when the object is built, so Gdx.app must be up before getInstance is first called.
     */
    public Preferences prefs = Gdx.app.getPreferences(AppConfig.appName + "_buildRoom");
    public BuildRoomManager(){

    }

    /**
     * Lazily creates the shared manager and parses "buildRooms.xml" once; synchronized so two
     * threads can't both parse the file.
     */
    public synchronized static BuildRoomManager getInstance(){
        if(instance==null){
            instance = new BuildRoomManager();
            instance.roomTemplates = instance.parseTemplates("buildRooms.xml");
        }
        return instance;
    }
    /**
     * Writes the current-steps format that parseCurrentSteps reads. slot holds the step id, so
     * tasks (3,0,1000) and (5,1,2000) give "3:0:1000,5:1:2000". The trailing comma is trimmed, and
     * an empty list gives "".
     */
    public final String serializeSteps(List<BuildTask>currentSteps){
        String str = "";
        for(BuildTask task:currentSteps){
            str = new StringBuilder().append(str)
                    .append(task.slot).append(":")
                    .append(task.roomIndex).append(":")
                    .append(task.finishTime)
                    .append(",").toString();
        }
        return str.endsWith(",")? str.substring(0,str.length()-1):str;
    }
    /**
     * Adds the step id and then, through upgradeId, every step it upgrades into within the same
     * template. If step 2 upgrades to 4 and 4 has upgradeId 0, the result is [2,4]. Ids already in
     * the list are not added again.
     */
    public final void collectStepIds(List<Integer>stepIds,BuildItem step){
        if(!stepIds.contains(step.id)){
            stepIds.add(step.id);
        }
        if(step.upgradeId>0){
            BuildItem step2 = findStep(step.template, step.upgradeId);
            if(step2!=null){
                collectStepIds(stepIds,step2);
            }
        }
    }
    /**
     * Never returns null: with no stored data it gives an empty room, and parseRoom always returns
     * a room for non-empty text. The name is set afterwards because the stored value does not
     * include it.
     */
    public BuildRoom loadRoom(String roomName){
        String roomData = AnimationUtil.getString(prefs, roomName + "", null);
        BuildRoom room;
        if(roomData==null || "".equals(roomData)){
            room = new BuildRoom();
        }else{
            room = parseRoom(roomData);
        }
        room.setRoomName(roomName);
        return room;
    }

    public RoomTemplate findTemplate(String roomName){
        for(RoomTemplate t:roomTemplates){
            if(t.name.equals(roomName)){
                return t;
            }
        }
        return null;
    }

    /**
     * The room must have a template, because the template is used without a null check. Note the
     * mapping: queued gets the history tasks and finishedItems gets the in-progress tasks.
     */
    public BuildQueue getRoomState(String roomName){
        BuildQueue room = new BuildQueue();
        BuildRoom uiRoom = loadRoom(roomName);
        List<BuildTask>historySteps = parseHistorySteps(uiRoom);
        List<BuildTask>currentSteps = parseCurrentSteps(uiRoom);
        List<BuildItem>selectedItems = new ArrayList<BuildItem>();
        List<BuildItem>templateSteps = findTemplate(uiRoom.getRoomName()).steps;
        // one build slot: offer steps not yet built or building only while it is free
        if(1 - currentSteps.size() > 0){
            // Built and in-progress steps, with their upgrade targets, are excluded, so a step
            // that has been upgraded is not offered again.
            List<Integer>historyStepIds = new ArrayList<Integer>();
            for(BuildTask his:historySteps){
                if(his.item!=null)collectStepIds(historyStepIds,his.item);
            }
            for(BuildTask c:currentSteps){
                if(c.item!=null)collectStepIds(historyStepIds,c.item);
            }
            List<BuildItem>itemsCanAdd = new ArrayList<BuildItem>();
            for(BuildItem item : templateSteps){
                if(!historyStepIds.contains(item.id)){
                    itemsCanAdd.add(item);
                }
            }
            // Takes the first steps in template order, as many as there are free slots (one at
            // most).
            for(int i=0;i< 1 - currentSteps.size();i++){
                if(i>=itemsCanAdd.size())break;
                selectedItems.add(itemsCanAdd.get(i));
            }
        }

        ((BuildQueue)room).queued = historySteps;
        ((BuildQueue)room).finishedItems = currentSteps;
        ((BuildQueue)room).items = selectedItems;

        RoomTemplate template = findTemplate(roomName);
        int capacity = template.steps.size();
        int count = historySteps.size();
        ((BuildQueue)room).roomData = template;
        ((BuildQueue)room).capacity = capacity;
        ((BuildQueue)room).count = count;
        ((BuildQueue)room).level = (int)(count * 1.0f *100 / (capacity * 1.0f));
        return room;
    }
    /**
     * Returns null when the template is null or no step has that id.
     */
    public final BuildItem findStep(RoomTemplate template,int stepId){
        if(template!=null){
            for(BuildItem s:template.steps){
                if(s.id==stepId)return s;
            }
        }
        return null;
    }
    public BuildItem getStep(String roomName,int stepId){
        return findStep(findTemplate(roomName), stepId);
    }

    /**
     * Each row must have three integer columns; a malformed row throws. item is null when the id
     * is not in the room's template.
     */
    public final List<BuildTask> parseCurrentSteps(BuildRoom buildRoom){
        List<BuildTask>currentSteps = new ArrayList<BuildTask>();
        String data = buildRoom.getCurrentSteps();
        if(StringUtils.isNotBlank(data)){
            String[]rows = data.split(",");
            for(String row:rows){
                String[]columns = row.split(":");
                int stepId = Integer.parseInt(columns[0]);
                int roomIndex = Integer.parseInt(columns[1]);
                Long finishTime = Long.parseLong(columns[2]);
                BuildTask step = new BuildTask();
                step.slot = stepId;
                step.roomIndex = roomIndex;
                step.finishTime = finishTime;
                step.item = getStep(buildRoom.getRoomName(),stepId);
                currentSteps.add(step);
            }
        }
        return currentSteps;
    }
    /**
     * History rows have two columns; finishTime keeps the BuildTask default.
     */
    public final List<BuildTask> parseHistorySteps(BuildRoom buildRoom){
        List<BuildTask>currentSteps = new ArrayList<BuildTask>();
        String data = buildRoom.getHistorySteps();
        if(StringUtils.isNotBlank(data)){
            String[]rows = data.split(",");
            for(String row:rows){
                String[]columns = row.split(":");
                int stepId = Integer.parseInt(columns[0]);
                int roomIndex = Integer.parseInt(columns[1]);
                BuildTask step = new BuildTask();
                step.slot = stepId;
                step.roomIndex = roomIndex;
                step.item = getStep(buildRoom.getRoomName(),stepId);
                currentSteps.add(step);
            }
        }
        return currentSteps;
    }
    /**
     * Reads the "x,y" text that savePosition writes; returns null if no position was ever saved.
     */
    public Vector2 loadPosition(String key){
        GameStorage storage = GameStorage.getInstance();
        String data = AnimationUtil.getString(storage.settingsPrefs, "position_" + key, null);
        Vector2 position = null;
        if(data!=null){
            String arr[] = data.split(",");
            position = new Vector2();
            position.set(Float.parseFloat(arr[0]),Float.parseFloat(arr[1]));
        }
        return position;
    }
    /**
     * The argument is a file path, replaced here by the file's contents. Each child of the root is
     * one template, and it must have both a Steps child and a Roles child. Missing step attributes
     * use defaults: type "Image", numbers 0.
     */
    public final List<RoomTemplate> parseTemplates(String content){
        content = AnimationUtil.readFile(content);
        List<RoomTemplate> arr = new ArrayList<RoomTemplate>();
        XmlReader reader = new XmlReader();
        XmlReader.Element rootEl = reader.parse(content);
        for(int i=0;i<rootEl.getChildCount();i++){
            XmlReader.Element templateEl = rootEl.getChild(i);
            RoomTemplate template = new RoomTemplate();
            template.name = templateEl.getAttribute("name",null);
            XmlReader.Element stepsElement = templateEl.getChildByName("Steps");
            XmlReader.Element rolesElement = templateEl.getChildByName("Roles");
            List<BuildItem> steps1 = new ArrayList<BuildItem>();
            List<RoleSlot> roles = new ArrayList<RoleSlot>();
            for (int j=0;j<stepsElement.getChildCount();j++){
                XmlReader.Element el = stepsElement.getChild(j);
                int id = el.getIntAttribute("id",0);
                String resourceIds = el.getAttribute("resourceIds","");
                String type = el.getAttribute("type","Image");
                int upgradeId = el.getIntAttribute("upgradeId",0);
                int before = el.getIntAttribute("before",0);
                int after = el.getIntAttribute("after",0);
                int time = el.getIntAttribute("time",0);
                int price = el.getIntAttribute("price",0);
                int sp = el.getIntAttribute("speedPrice",0);
                int cp = el.getIntAttribute("changePrice",0);
                int level = el.getIntAttribute("level",1);
                String key = el.getAttribute("key","");
                boolean clickAction = el.getBooleanAttribute("clickAction",true);
                // An id list without a comma, including an empty one, becomes a single-element
                // array.
                String[] resIds = resourceIds.contains(",") ? resourceIds.split(",") : new String[]{resourceIds};
                BuildItem step = new BuildItem();
                step.id = id;
                step.resourceIds = resIds;
                step.type = type;
                step.upgradeId = upgradeId;
                step.before = before;
                step.after = after;
                step.time = time;
                step.price = price;
                step.speedPrice = sp;
                step.key = key;
                // The back-reference lets collectStepIds find upgrade targets in the same
                // template.
                step.template = template;
                steps1.add(step);
            }
            for(int j=0;j<rolesElement.getChildCount();j++){
                XmlReader.Element el = rolesElement.getChild(j);
                String roleId = el.getAttribute("id", "");
                float x = el.getFloatAttribute("x", 0);
                float y = el.getFloatAttribute("y", 0);
                RoleSlot roleSlot = new RoleSlot();
                roleSlot.roleId = roleId;
                roleSlot.posX = x;
                roleSlot.posY = y;
                roles.add(roleSlot);
            }
            template.steps = steps1;
            template.roles = roles;
            arr.add(template);
        }
        return arr;
    }
    // stored as history|current or history|current|objectId
    public final BuildRoom parseRoom(String value){
        if(value!=null && !"".equals(value)){
            // The limit keeps trailing empty parts, so "1:0|" gives two parts with an empty
            // current list. Any other part count gives a room with no steps.
            String []arr = value.split("\\|", 1000);
            if(arr!=null){
                BuildRoom room = new BuildRoom();
                if(arr.length==2){
                    room.setHistorySteps(arr[0]);
                    room.setCurrentSteps(arr[1]);
                }else if(arr.length==3){
                    room.setHistorySteps(arr[0]);
                    room.setCurrentSteps(arr[1]);
                    room.setObjectId(arr[2]);
                }

                return room;
            }
        }
        return null;
    }
    /**
     * The local save happens before the login check, so progress is kept even offline.
     */
    public void submitRoom(BuildRoom buildRoom){
        saveRoom(buildRoom);
        LogUtil.info("submitBuildRoom() - buildRoom=" + buildRoom);
        LoginManager loginService = LorroLix.loginService;
        if(loginService==null || !loginService.isLogined()){
            return;
        }
        String userId = GameStorage.getInstance().loadUserData().socializeUser.getObjectId();
        buildRoom.setUserId(userId);
        // A room without an objectId has not been created remotely yet; RoomSaveCallback receives
        // the result of creating it, while updates pass no callback.
        if(buildRoom.getObjectId()==null){
            LogUtil.info("submitBuildRoom() - begion,buildRoom="+buildRoom);
            BmobClient.BuildRoomApi.saveBuildRoom(buildRoom,new RoomSaveCallback(buildRoom));
        }else{
            BmobClient.BuildRoomApi.updateBuildRoom(buildRoom,null);
        }
    }
    public void saveRoom(BuildRoom room){
        String roomName = room.getRoomName();
        // Nulls become empty strings so the value always has at least two parts; history "1:0"
        // with no current steps and no objectId is stored as "1:0|".
        String v = orEmpty(room.getHistorySteps()) + "|" + orEmpty(room.getCurrentSteps());
        if(room.getObjectId()!=null){
            v = v + "|" + room.getObjectId();
        }
        AnimationUtil.putString(prefs, roomName, v,true);
    }
    // keeps whichever of the stored and the given room has the longer history
    public void saveLongerRoom(BuildRoom buildRoom){
        String roomName = buildRoom.getRoomName();
        BuildRoom uiRoom = loadRoom(roomName);
        List<BuildTask>uiSteps = parseHistorySteps(uiRoom);
        List<BuildTask>reqSteps = parseHistorySteps(buildRoom);
        // Only a strictly longer stored history wins; on a tie the given room is saved.
        if(uiSteps.size() > reqSteps.size()){
            buildRoom = uiRoom;
        }
        String v = orEmpty(buildRoom.getHistorySteps()) + "|" + orEmpty(buildRoom.getCurrentSteps());
        if(buildRoom.getObjectId()!=null){
            v = v + "|" + buildRoom.getObjectId();
        }
        AnimationUtil.putString(prefs, roomName, v,true);
    }
    public void savePosition(String key,float x,float y){
        // 12.5 and 40.0 are stored as "12.5,40.0".
        String br = x+","+y;
        GameStorage storage = GameStorage.getInstance();
        AnimationUtil.putString(storage.settingsPrefs, "position_" + key, br, true);
    }

    public final String orEmpty(String value) {
        return value != null ? value : "";
    }
}
