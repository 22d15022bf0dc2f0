/*
 * Runs a sequence's finish callback when one is set; the manager passed to the constructor is not
 * kept.
 */
package app.guide;

/**
 * 结束引导回调(触发外部动作)
 */
public class GuideFinishRunnable implements Runnable {
    public final GuideManager.GuideSequence sequence;

    public GuideFinishRunnable(GuideManager guideManager, GuideManager.GuideSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public void run() {
        Runnable onFinish = this.sequence.onFinish;
        if (onFinish != null) {
            onFinish.run();
        }

    }
}
