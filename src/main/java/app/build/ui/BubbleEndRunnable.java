package app.build.ui;

/**
 * Last step of the bubble's show sequence. It holds the role and changes nothing.
 */
public class BubbleEndRunnable implements Runnable {
	public final TalkingRole bubble;

	public BubbleEndRunnable(TalkingRole bubble){
		this.bubble = bubble;
	}

	@Override
	public void run() {
		// Nothing left to do once the bubble animation has finished.
	}
}
