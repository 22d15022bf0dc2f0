/*
 * Starts a paid build. It plays a sound and fades out the item's actor unless the item is a
 * removal. It then takes the price off the star count, with a floor of zero. Next it adds a timed
 * BuildTask to the room's current steps, sorts them and submits a new room record. Finally it
 * stores the template name as the user's avatarFileName and reloads the panel.
 */
package app.build.ui;

import app.guide.GameStorage;
import app.guide.VipManager;
import app.player.PlayerData;
import com.lorrolix.bmob.entity.BuildRoom;
import app.media.AudioManager;

import java.util.Collections;
import java.util.List;

public class StartBuildRunnable implements Runnable {
	public final BuildRoomPanel city;
	public final BuildItem item;
	
	public StartBuildRunnable(BuildRoomPanel city, BuildItem item){
		this.city = city;
		this.item = item;
	}

	@Override
	public void run() {

		BuildRoomPanel city=this.city;
		BuildItem item=this.item;
		BuildTask task;
		BuildRoomManager m;
		AudioManager.playSound("sound.build.cancel");
		if(!item.type.equals("Remove")){
			//隐藏要建造的物品
			city.fadeOutActor(city.findActor(""+item.id));
		}
		//扣星星
		GameStorage storage = GameStorage.getInstance();
		int cost = this.item.price;
		int currentStars = storage.getStars();
		int newStars = currentStars - cost;
		// Floored at zero: 5 stars and a price of 8 give 0 rather than -3.
		if (newStars < 0) newStars = 0;
		storage.setStars(newStars);
		// Refreshed right after the deduction so the counters show the new total.
		BuildRoomPanel.refreshItems(this.city);

		//添加建造任务
		//加入建造队列
        task = new BuildTask();
        task.slot=item.id;
        task.roomIndex=this.city.selectedStep;
        task.item=item;
        m = BuildRoomManager.getInstance();
         BuildRoom room = m.loadRoom(task.item.template.name);
         // A new record carries over the ids, name and history of the loaded room; only the
         // current steps are rebuilt below.
         BuildRoom room2 = new BuildRoom();
         room2.setObjectId(room.getObjectId());
         room2.setUserId(room.getUserId());
         room2.setRoomName(task.item.template.name);
         room2.setHistorySteps(room.getHistorySteps());
         List<BuildTask> tasks = m.parseCurrentSteps(room);
         // The step time is in minutes: a time of 30 gives 30 * 60 * 1000 = 1 800 000 ms.
         long duration = m.getStep(task.item.template.name, task.slot).time * 60 * 1000;
         // VIP players get 80% of the duration: 1 800 000 ms becomes 1 440 000 ms.
         long millis = VipManager.getInstance().isVip() ? (long) (duration * 0.8F) : duration;
         task.finishTime = System.currentTimeMillis() + millis;
         tasks.add(task);
         // Sorted with StepOrderComparator before serializing, so the stored order does not depend
         // on insertion order.
         Collections.sort(tasks, new StepOrderComparator(m));
         room2.setCurrentSteps(m.serializeSteps(tasks));
         m.submitRoom(room2);
         PlayerData userData = GameStorage.getInstance().loadUserData();
         // The build's template name is saved into the user data as avatarFileName.
         userData.avatarFileName = task.item.template.name;
         GameStorage.getInstance().saveUserData(userData);
		//重新加载建造中的步骤
		BuildRoomPanel.reloadRoom(this.city);
	}
}
