/*
 * Shows a level's step-by-step tutorial overlay, loaded from help/help_<level>.json, on top of the
 * game screen. Each showNext call clears the container's children, then builds the gray cover over
 * disabled cells, the animated finger (placed inside the cover when there is one) and the
 * localized tip for the current step, and finally advances currStep. hasNext reports whether steps
 * remain, and a click on the tip's skip label jumps currStep to the end, clears the overlay and
 * runs skipCallback. Board cells are 86 units square throughout.
 */
package cn.lorrolix.match3.help;

import app.media.session.rpc.ActorLookup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import app.match.board.LevelState2;

import app.media.UiUtils;
import com.google.gson.Gson;

public class HelpContainer extends Group {
	/**
	 * Seconds of finger travel per cell of straight-line distance.
	 */
	public static final float MOVETIME = .6f;
	/**关卡逻辑模型*/
	public LevelState2 model;
	/**
	 * Number of steps in helpData; stays 0 when the level has no help file, so hasNext is false.
	 */
	public int countStep;
	public int currStep;
	public HelpData helpData;
	public Group tipGroup;
	public Group coverGroup;
	public Actor finger;
	public boolean showing;
	public Runnable skipCallback;
	
	public HelpContainer(LevelState2 model){
		this.model = model;
		currStep = 0;
		// Without a file helpData stays null, which every show method checks before reading steps.
		FileHandle file = getHelpFile(model.level);
		if(file.exists()){
			String str = file.readString();
			helpData = new Gson().fromJson(str, HelpData.class);
			helpData.init();
			if(helpData.getSteps()!=null){
				countStep = helpData.getSteps().length;
			}
		}
		
		this.setSize(720, 1280);
		// The container itself takes no touches; only its children, such as the skip label and
		// cover tiles, do.
		setTouchable(Touchable.childrenOnly);
	}
	
	private void doSkip(){
		// Pushing currStep to countStep makes hasNext false so no further step is shown.
		currStep = countStep;
		clearCurrHelp();
		if(skipCallback!=null){
			skipCallback.run();
		}
	}
	
	/**手指路径动画*/
	private void fingerAction(){
		if(helpData==null || currStep>=countStep){
			return;
		}
		Pos[] posArr = helpData.getSteps()[currStep].getMotionPosArray();
		if(posArr==null){
			return;
		}
		if(posArr.length<=0) return;
		Action[] actions = new Action[posArr.length];
		
		// Starts the finger at the first point; grid coordinates are scaled by 86 and shifted by
		// half the finger's size.
		finger.setPosition(86*posArr[0].getPosX()+finger.getWidth()/2, 86*posArr[0].getPosY()-finger.getHeight()/2);
		float duration = 0;
		for(int i=1;i<posArr.length;i++){
			int tmp = posArr[i].getPosX()-posArr[i-1].getPosX();
			// Each leg's time is MOVETIME times its distance in cells: from (0,0) to (3,4) the
			// distance is 5, so the move takes 3 seconds.
			duration = MOVETIME*(float)Math.sqrt((posArr[i].getPosX()-posArr[i-1].getPosX())*tmp+(posArr[i].getPosY()-posArr[i-1].getPosY())*(posArr[i].getPosY()-posArr[i-1].getPosY())); 
			actions[i-1] = Actions.moveTo(86*posArr[i].getPosX()+finger.getWidth()/2, 86*posArr[i].getPosY()-finger.getHeight()/2-10, duration);
		}
		// The last slot resets the loop: hide at once, return to the first point over 0.5 s, show
		// again; with n points there are n-1 moves plus this reset, repeated forever.
		actions[posArr.length-1] = Actions.sequence(Actions.fadeOut(0), Actions.moveTo(86*posArr[0].getPosX()+finger.getWidth()/2, 86*posArr[0].getPosY()-finger.getHeight()/2-10, .5f),Actions.fadeIn(0));
		finger.addAction(Actions.forever(Actions.sequence(actions)));
	}
	
	/**
	 * 获取关卡的帮助文件
	 * @param level
	 */
	private static FileHandle getHelpFile(int level) {
        return Gdx.files.internal("help/help_"+level+".json");
	}
	
	/**
	 * 关卡是否存在帮助
	 * @param level
	 */
	public static boolean hasHelp(int level){
        FileHandle helpFile  = getHelpFile(level);
		if(helpFile.exists()){
			return true;
		}
		return false;
	}
	
	/**显示禁用区域的遮挡*/
	private void showDisabledArray(){
		if(helpData==null || currStep>=countStep){
			return;
		}
		HelpStep helpStep = helpData.getSteps()[currStep];
		// Cleared first so a step without disabled cells leaves no cover, and showFinger then adds
		// the finger to the container itself.
		coverGroup = null;
		if(helpStep==null || helpStep.getDisabledArray()==null || helpStep.getDisabledArray().length<=0){
			return;
		}
		String[] disabledArray = helpStep.getDisabledArray();
		int row = disabledArray.length;
		// The first string's length sets the cover width, and the cover is centered on (360, 500).
		int col = disabledArray[0].length();
		coverGroup = new Group();
		coverGroup.setSize(86*col, 86*row);
		coverGroup.setPosition(360-coverGroup.getWidth()/2, 500-coverGroup.getHeight()/2);
		addActor(coverGroup);
		coverGroup.setTouchable(Touchable.childrenOnly);
		for(int i=0;i<disabledArray.length;i++){
			for(int j=0;j<disabledArray[i].length();j++){
				if(disabledArray[i].charAt(j)=='x'){
					// Strings run top to bottom, so string i maps to row length-1-i: with three
					// strings, an 'x' at column 0 of string 0 is cell (0, 2).
					GridPoint2 vct2 = new GridPoint2(j, disabledArray.length-1-i);
					Actor grayBg = ActorLookup.createActor("grayBg");
					grayBg.setWidth(86);
					grayBg.setHeight(86);
					UiUtils.centerOrigin(this);
					grayBg.setX(vct2.x * 86);
					grayBg.setY(vct2.y * 86);
					coverGroup.addActor(grayBg);
				}
			}
		}
	}
	
	private Pos[] showFinger(){
		if(helpData==null || currStep>=countStep){
			return null;
		}
		Pos[] posArr = helpData.getSteps()[currStep].getMotionPosArray();
		if(posArr!=null){
			finger = ActorLookup.createActor("fingerImg");
			finger.setTouchable(Touchable.disabled);
			(coverGroup!=null ? coverGroup : this).addActor(finger);
			fingerAction();
		}
		return posArr;
	}
	
	private void showTip(){
		// Removes the previous step's tip before deciding whether this step has one.
		if(tipGroup!=null){
			tipGroup.remove();
		}
		if(helpData==null || currStep>=countStep){
			return;
		}
		Tip tip = helpData.getSteps()[currStep].getTip();
		if(tip!=null && tip.getKey()!=null){
			tipGroup = ActorLookup.createActor("guide", Group.class);
			Label label = tipGroup.findActor("textLabel");
			Label skip = tipGroup.findActor("skip");
			label.setText(LorroLix.localization.get2(tip.getKey()));
			// Centered horizontally; the vertical position comes straight from the tip's textY.
			tipGroup.setPosition(this.getWidth()/2-tipGroup.getWidth()/2, tip.getTextY());
			addActor(tipGroup);
			skip.setVisible(true);
			skip.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					doSkip();
				}
			});
		}
	}
	
	/**清除当前的引导*/
	public void clearCurrHelp(){
		// Removes all children, including tip, cover and finger; currStep is left unchanged.
		this.clear();
	}

	/**完成帮助*/
	public void finishHelp(){
		// Detaches the container from its parent without changing currStep.
		this.remove();
		showing = false;
	}
	
	/**检查帮助*/
	public boolean hasNext(){
		return currStep<countStep;
	}

	public boolean isShowing() {
		return showing;
	}

	public void removeFinger(){
		if(finger!=null){
			finger.remove();
			finger=null;
		}
	}

	public void setShowing(boolean showing) {
		this.showing = showing;
	}


	public void setSkipCallback(Runnable skipCallback) {
		this.skipCallback = skipCallback;
	}
	
	/**显示下一步指引，并获取手指拖动点*/
	public Pos[] showNext(){
		// The helpers read currStep, so it is advanced only after they run; the returned points
		// belong to the step just shown, or are null when it has no motion.
		clear();
		showDisabledArray();
		Pos[] posArr = showFinger();
		showTip();
		showing = true;
		currStep++;
		return posArr;
	}
}
