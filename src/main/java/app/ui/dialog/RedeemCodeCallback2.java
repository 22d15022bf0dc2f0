/*
 * Routes the server lookup result for a typed redeem code. Private codes go on to redeem with a
 * RedeemCodeCallback. Public codes are checked against their optional start and end times and
 * then, for a logged-in user, looked up in that user's redeem history through
 * RedeemHistoryCallback. UI outcomes are posted to the render thread as action runnables on the
 * dialog.
 */
package app.ui.dialog;

import app.bmob.BmobCallback;
import app.bmob.BmobClient;
import app.guide.GameStorage;
import app.media.StringUtils;
import com.badlogic.gdx.Gdx;
import com.lorrolix.bmob.entity.RedeemCode;
import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.common.LorroLix;

import java.util.Date;

public class RedeemCodeCallback2 implements BmobCallback {

    public final RedeemCodeDialog dialog;
    public final String code;

    public RedeemCodeCallback2(RedeemCodeDialog redeemCodeDialog, String code) {
        this.dialog = redeemCodeDialog;
        this.code = code;
    }

    @Override
    public void callback(BmobResult result) {
        if(result.success) {
            RedeemCode redeemCode = (RedeemCode) result.data;
            if(redeemCode != null) {
                // A public code is not checked against its valid flag. A private code whose valid
                // flag is not 1, or a code with no public flag, ends in the expired action.
                if(redeemCode.getValid() != null && redeemCode.getValid() == 1
                        && redeemCode.getIsPublic() != null && redeemCode.getIsPublic() == 0) {//private code
                    BmobClient.redeemService.redeem(code, new RedeemCodeCallback(this, redeemCode));
                }else if(redeemCode.getIsPublic() != null && redeemCode.getIsPublic() == 1) {//public code
                    //check time
                    boolean valid = true;
                    // With both bounds set, now must fall within start and end inclusive. With
                    // only a start, now must not be before it, and with only an end, now must not
                    // be after it. With neither, the code stays valid. For example, a now later
                    // than the end gives compareTo > 0, so the code is expired.
                    try {
                        Date now = new Date();
                        if (StringUtils.isNotEmpty(redeemCode.getStartTime())
                                && StringUtils.isNotEmpty(redeemCode.getEndTime())) {
                            // Uses the dialog's shared dateFormat. A string it cannot parse
                            // throws, and the catch marks the code invalid.
                            Date startTime = dialog.dateFormat.parse(redeemCode.getStartTime());
                            Date endTime = dialog.dateFormat.parse(redeemCode.getEndTime());
                            if (now.compareTo(startTime) < 0 || now.compareTo(endTime) > 0) {
                                valid = false;
                            }
                        } else if (StringUtils.isNotEmpty(redeemCode.getStartTime())) {
                            if (now.compareTo(dialog.dateFormat.parse(redeemCode.getStartTime())) < 0) {
                                valid = false;
                            }
                        } else if (StringUtils.isNotEmpty(redeemCode.getEndTime())
                                && now.compareTo(dialog.dateFormat.parse(redeemCode.getEndTime())) > 0) {
                            valid = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        valid = false;
                    }
                    if(valid) {
                        if(LorroLix.loginService == null || !LorroLix.loginService.isLogined()) {
                            Gdx.app.postRunnable(new RedeemNotLoginAction(dialog));
                        }else {
                            // The history lookup pairs the user's objectId with the code's
                            // objectId.
                            SocializeUser socializeUser = GameStorage.getInstance().loadUserData().socializeUser;
                            BmobClient.redeemService.findUserRedeemHistory(socializeUser.getObjectId(),
                                    redeemCode.getObjectId(),
                                    new RedeemHistoryCallback(this, redeemCode, socializeUser));
                        }
                    }else {
                        Gdx.app.postRunnable(new RedeemCodeExpiredAction(dialog));
                    }
                }else {
                    Gdx.app.postRunnable(new RedeemCodeExpiredAction(dialog));
                }
            }else {
                // A successful request that returned no code is reported as an error, not as
                // expired.
                Gdx.app.postRunnable(new RedeemCodeErrorAction(dialog));
            }
        }else {
            RedeemCodeDialog.show(this.dialog);
        }
    }
    
}
