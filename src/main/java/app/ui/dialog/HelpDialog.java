/*
 * Shows help page number index, loaded from "ui/help/help_<index>.xml". For the first four seconds
 * after construction, act shows a countdown label and the grey button. After that it shows the
 * confirm label instead. The OK button is visible the whole time and closes the dialog through
 * closeCallback.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.media.AudioManager;
import app.media.GroupCopier;

public class HelpDialog extends BaseDialog{

	public ImageButton okButton;
	public Actor grayButton;
	public Label timeLabel, confirmLabel;
	
	public int index;
	
	/**
	 * The countdown is measured from construction, not from the moment the dialog is shown.
	 */
	public long startTime = System.currentTimeMillis();
	public final static int DEFAULT_VALUE = 0;
	
	
	public HelpDialog(int index) {
		super(true);
		this.index = index;
	}
	
	@Override
	public void act(float delta){
		super.act(delta);
		// the confirm button is greyed out for the first four seconds
		long deltaTime = 4000 - (System.currentTimeMillis() - startTime);
		if(deltaTime > 0){
			timeLabel.setVisible(true);
			confirmLabel.setVisible(false);
			timeLabel.setText((int)(deltaTime/1000) + "s");
			grayButton.setVisible(true);
			okButton.setVisible(true);
		}else{
			timeLabel.setVisible(false);
			confirmLabel.setVisible(true);
			grayButton.setVisible(false);
			okButton.setVisible(true);
		}
	}
	
	@Override
	public void bindUI() {
		GroupCopier.copyStateFromKey(this, "ui/help/help_"+index+".xml");
	}

	@Override
	public void bindListeners() {
		okButton.addListener(new ClickListener() {
			@Override
			public void clicked (InputEvent event, float x, float y) {
				AudioManager.playSound("sound.button.click");
				hide(closeCallback);
			}
		});	
	}

	@Override
	public void initUI() {
		// These lookups need the layout copied in by bindUI.
		okButton = findActor("btnOk");
		grayButton = findActor("btnGray");
		timeLabel = findActor("labelTime");
		confirmLabel = findActor("labelConfirm");
	}

}
