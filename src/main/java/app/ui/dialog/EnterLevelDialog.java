package app.ui.dialog;

public class EnterLevelDialog extends LotteryRewardDialog {
    @Override
    public void initUI() {
        ui.bindTo(this);
        ui.buttons.addButton("enter", false, new Runnable() {
            @Override
            public void run() {
                openBox();
            }
        });

        ui.lockLabel.setVisible(false);
        ui.levelImage.setVisible(false);
        ui.progressLabel.setVisible(false);
    }

    @Override
    public void showOpenButton() {
        // Instead of showing an open button, closes the dialog and runs closeCallback.
        this.hide(closeCallback);
    }

    @Override
    public void bindListeners() {
    }
}
