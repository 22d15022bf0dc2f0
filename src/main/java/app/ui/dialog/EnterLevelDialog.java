/*
 * Variant of the lottery reward dialog with no title, no next button and no inherited listeners.
 * Its open button opens the box, and where the parent would show its open button, this dialog
 * closes with closeCallback instead.
 */
package app.ui.dialog;

public class EnterLevelDialog extends LotteryRewardDialog {
    @Override
    public void initUI() {
        ui.bindActors(this);
        addClickHandler(ui.openButton, new Runnable() {
            @Override
            public void run() {
                openBox();
            }
        });

        ui.titleGroup.setVisible(false);
        ui.nextButton.setVisible(false);
    }

    @Override
    public void showOpenButton() {
        this.hide(closeCallback);
    }

    @Override
    public void bindListeners() {
    }
}
