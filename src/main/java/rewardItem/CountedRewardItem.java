/*
 * Reward item whose value is a running amount. addCount adds to it and redraws the number label
 * from the new total, and refresh blanks the label and hides the bar.
 */
package rewardItem;

import reward.Reward;

import app.text.MessageBuilder;

public class CountedRewardItem extends RewardItem2 {
    public int amount=0;
    public CountedRewardItem(Reward r) {
        super(r);
    }

    @Override
    public void addCount(int n){
        amount+=n;
        MessageBuilder.appendToLabel(MessageBuilder.newBuilder("+"), amount,views.numLabel);
    }

    @Override
    public void refresh() {
        views.numLabel.setText("");
        views.progressBar.setVisible(false);

    }
}
