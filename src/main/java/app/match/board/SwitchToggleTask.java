/*
 * Running it flips isOpen and clears animating, so running it twice restores the starting open
 * state.
 */
package app.match.board;

/**
 * 切换开关状态
 *
 */
public class SwitchToggleTask implements Runnable {

    public SwitchToggleTask(SwitchState provider) {
        switchState = provider;
    }

    @Override
    public void run() {
        SwitchState state = switchState;
        state.isOpen = !state.isOpen;
        state.animating = false;
    }

    public final SwitchState switchState;

}
