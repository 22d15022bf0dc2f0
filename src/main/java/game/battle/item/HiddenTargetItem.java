/*
 * Basic target item whose remaining-count group stays hidden, because showNum hides it.
 */
package game.battle.item;

import app.level.target.TargetPair;

/**
 *  隐藏数量的目标元素
 *
 */
public class HiddenTargetItem extends BasicTargetItem {

    public HiddenTargetItem(TargetPair targetPair) {
        super(targetPair);
    }

    @Override
    public void showNum(){
        numGroup.setVisible(false);
    }
}
