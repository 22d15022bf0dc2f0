/*
 * Panel that shows a level's pass condition. It loads the "targetDesc" layout, centres a
 * PassConditionBar inside targetGroup and starts just above the stage. The constructor then runs
 * the GamePassConditionShow animation, passing a stage-centred position under m1, the above-stage
 * position under m2 and closeRunnable under r2.
 */
package app.ui.dialog;

import cn.lorrolix.match3.core.entity.PassCondition;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.HashMap;

import app.AppConfig;
import app.media.GroupCopier;
import ui.passcondition.PassConditionBar;
import app.util.AnimationUtil;

public class PassConditionPanel extends Group {

	public Runnable closeRunnable;
	public PassCondition condition;

	public PassConditionPanel(int level, PassCondition target,
			Runnable closeRunnable) {
		this.condition=target;
		this.closeRunnable = closeRunnable;
		GroupCopier.copyStateFromPath(this, "targetDesc");
		Group targetGroup=findActor("targetGroup");
		PassConditionBar targetBar=new PassConditionBar(condition,true);
		targetBar.setPosition(targetGroup.getWidth()/2-targetBar.getWidth()/2, targetGroup.getHeight()/2-targetBar.getHeight()/2);
		targetGroup.addActor(targetBar);
		// The x value centres the panel horizontally. A y equal to stageHeight puts its bottom
		// edge at the top of the stage, so the panel begins off screen.
		setPosition(AppConfig.stageWidth / 2f - getWidth() / 2, AppConfig.stageHeight);
		
		HashMap<String, Object>params=new HashMap<String, Object>();
		params.put("m1.x", AppConfig.stageWidth/2f-this.getWidth()/2);
		params.put("m1.y", AppConfig.stageHeight/2f-this.getHeight()/2);
		params.put("m2.x", AppConfig.stageWidth/2f-this.getWidth()/2);
		params.put("m2.y", AppConfig.stageHeight);
		params.put("r2.runnable", closeRunnable);
		AnimationUtil.runAction(this, "GamePassConditionShow", params);
	}
}
