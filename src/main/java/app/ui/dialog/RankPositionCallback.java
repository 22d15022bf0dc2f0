/*
 * Fills the profile dialog's rank figures from a rank-position response. On a successful result
 * with data, it stores pass level, challenge level, score and rank count in the dialog's width,
 * height, pad and state fields. It then posts to the render thread a task that writes each value
 * into its label. Failed results and null data leave the fields and labels untouched.
 */
package app.ui.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.bmob.entity.resps.GetUserRankPositionResp;

import app.bmob.BmobCallback;
import app.text.MessageBuilder;

public class RankPositionCallback implements BmobCallback {
    public RankPositionCallback(ProfileDialog rankDialog) {
        this.rankDialog = rankDialog;
    }

    @Override
    public void callback(BmobResult result) {
        if (result.success) {
            GetUserRankPositionResp postResp = (GetUserRankPositionResp)result.data;
            if (postResp != null) {
                // The values are stored on the dialog before posting, so the posted task reads
                // them from the dialog rather than from the response.
                this.rankDialog.width = postResp.getPassLevel();
                this.rankDialog.height = postResp.getChallengeLevel();
                this.rankDialog.pad = postResp.getScore();
                this.rankDialog.state = postResp.getCount();
                // Label updates are posted so that they run on the render thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        Label passLevelLabel = RankPositionCallback.this.rankDialog.profileView.passLevelLabel;
                        MessageBuilder.appendToLabel(MessageBuilder.newBuilder(""), RankPositionCallback.this.rankDialog.width, passLevelLabel);
                        Label challengeLevelLabel = RankPositionCallback.this.rankDialog.profileView.challengeLevelLabel;
                        MessageBuilder.appendToLabel(MessageBuilder.newBuilder(""), RankPositionCallback.this.rankDialog.height, challengeLevelLabel);
                        Label scoreLabel = RankPositionCallback.this.rankDialog.profileView.scoreLabel;
                        MessageBuilder.appendToLabel(MessageBuilder.newBuilder(""), RankPositionCallback.this.rankDialog.pad, scoreLabel);
                        Label rankLabel = RankPositionCallback.this.rankDialog.profileView.rankLabel;
                        // The rank label is built from a "# " prefix, unlike the other three
                        // labels, which start from an empty builder.
                        MessageBuilder.appendToLabel(MessageBuilder.newBuilder("# "), RankPositionCallback.this.rankDialog.state, rankLabel);
                    }
                });
            }
        }
    }

    public final ProfileDialog rankDialog;
}
