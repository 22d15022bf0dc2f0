/*
 * Dialog that shows the level number and offers two choices: retry, or pay to pass. Retry hides it
 * and opens a LevelStartDialog for the same level on the level's stage, with GoToLevelSelect as
 * that dialog's close callback. Pass starts a billing purchase and hands the result to the render
 * thread. There, success hides the dialog, fills every target and asks the pass panel to check the
 * result, while failure shows a toast. Building the dialog for a level above 5 also shows an
 * interstitial.
 */
package app.ui.dialog;

import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;

import app.billing.GooglePlayBilling;
import app.level.hud.GoToLevelSelect;
import app.level.target.TargetPair;
import app.match.board.LevelStageController;
import app.media.AudioManager;
import app.media.GroupCopier;
import app.media.session.rpc.ActorLookup;
import app.text.MessageBuilder;
import app.ui.SpinPanel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

public class FailureDialog extends BaseDialog {

    public SpinPanel ui = new SpinPanel();

    /**
     * Board, stage, context and pass panel that the dialog reads and changes; the constructor
     * dereferences it, so it must not be null.
     */
    public LevelStageController levelContext;

    public FailureDialog(LevelStageController levelContext){
        super(true);
        this.levelContext = levelContext;
        // An interstitial follows a failure only for levels above 5.
        if(this.levelContext.board.level > 5){
            ActorLookup.showInterstitial();
        }
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromKey(this, "ui/dialog/failure_dialog.xml");
    }

    @Override
    public void bindListeners() {
        addClickHandler(ui.retryButton, new Runnable() {
            @Override
            public void run() {
                AudioManager.playSound("sound.button.close");
                FailureDialog.this.hide(null);
                // The definition is reloaded by the board's level number, so retry restarts the
                // same level.
                LevelDataDefinition def = LevelDataReaderAgent.getLevelData(levelContext.board.level);
                BaseDialog dialog = new LevelStartDialog(def);
                dialog.create();
                // GoToLevelSelect becomes the close callback of the new start dialog.
                dialog.closeCallback = new GoToLevelSelect(levelContext.context);
                levelContext.stage.addActor(dialog);
            }
        });
        addClickHandler(ui.passButton, new Runnable() {
            @Override
            public void run() {
                AudioManager.playSound("sound.button.click");

                LorroLixCallback pmc = new LorroLixCallback(){

                    @Override
                    public void callback(CallbackData cd) {
                        // The billing callback may arrive off the render thread, and postRunnable
                        // moves the UI work onto it.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                if (cd.result){
                                    // Targets change only inside the hide callback, after the
                                    // dialog is gone.
                                    FailureDialog.this.hide(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Mark every target as reached so the level counts as passed.
                                            levelContext.board.hasHint = false;
                                            for (TargetPair tp : levelContext.board.moveState.targets) {
                                                // Setting progress to targetCount, e.g. 12 of 12,
                                                // fills each target.
                                                tp.progress = tp.targetCount;
                                            }
                                            levelContext.passPanel.checkGameResult();
                                        }
                                    });
                                }else{
                                    MessageBuilder.toast(LorroLix.localization.get2("strings/msg_oper_failed")).show(FailureDialog.this.getStage());
                                }
                            }
                        });
                    }
                };
                // Without a billing service, a tap plays the click sound and nothing else.
                if(LorroLix.billingService != null) {
                    ((GooglePlayBilling) LorroLix.billingService).launchPurchaseFlow2(BuyCoinType.passLevel.produceId, pmc);
                }
            }
        });
    }

    @Override
    public void initUI() {
        ui.levelLabel = findActor("levelLabel");
        Image coinImage = findActor("coin");
        ImageButton closeButton = findActor("close");
        ui.passButton = findActor("pass");
        ui.retryButton = findActor("retry");

        // format2 puts the level number into the localized title.
        ui.levelLabel.setText(LorroLix.localization.format2("strings/game_level", levelContext.board.level));
    }
}
