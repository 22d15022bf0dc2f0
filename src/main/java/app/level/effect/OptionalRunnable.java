/*
 * Wraps the continuation for the tip animation and runs it only when one was given.
 */
package app.level.effect;

public class OptionalRunnable implements Runnable {
	public final Runnable task;
	public OptionalRunnable(ContinuousMatchTipEffect effect,Runnable task) {
		this.task = task;
	}
	public void run() {
		if(task!=null){task.run();}
	}
}
