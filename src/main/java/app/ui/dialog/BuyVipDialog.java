/*
 * Behaves like BuyVipDialog2 but loads the buy_vip2_dialog layout.
 */
package app.ui.dialog;

import app.media.GroupCopier;

public class BuyVipDialog extends BuyVipDialog2{
    @Override
    public void bindUI() {
        GroupCopier.copyStateFromKey(this, "ui/dialog/buy_vip2_dialog.xml");
    }
}
