package app.ui.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

/**
 * Receives the platform text input for RedeemCodeDialog and writes the cleaned code into its text
 * label.
 */
public class RedeemInputListener implements Input.TextInputListener{
	public final RedeemCodeDialog owner;
	
	public RedeemInputListener(RedeemCodeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void input(final String text) {
		// The input may arrive off the render thread, so the label is updated through
		// postRunnable.
		Gdx.app.postRunnable(new Runnable(){
			public void run() {
				// keep only letters and digits, at most 15 of them
				String s = text;
				if(s == null || s.length() == 0){
					s = "";
				}else{
					s = s.replaceAll("[^a-zA-Z0-9]", "");
					// For example, a 20-character code keeps its first 15 characters.
					if(s.length() > 15){
						s = s.substring(0, 15);
					}
				}
				owner.panel.textLabel.setText(s);
			}});
	}

	@Override
	public void canceled() {
		
	}
	
}
