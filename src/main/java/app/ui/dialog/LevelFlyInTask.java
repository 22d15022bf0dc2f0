package app.ui.dialog;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import app.media.session.rpc.ActorLookup;
import app.guide.GameStorage;

/**
 * Hides the first reward group, slides the pointer under the "level3" actor, and marks the dialog
 * idle once the 1 s move ends.
 */
public class LevelFlyInTask implements Runnable {
    public final DailyChallengeDialog dialog;

    public LevelFlyInTask(DailyChallengeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.views.reward1Group.setVisible(false);
        ActorLookup.syncUser(GameStorage.getInstance().loadUserData(), null, null);
        Actor level = dialog.findActor("level3");
        // This is the bottom-center of level3 in dialog coordinates. Subtracting half the pointer
        // width centers the pointer on it.
        Vector2 target = level.localToAscendantCoordinates(dialog, new Vector2(level.getWidth() / 2.0F, 0.0F));
        RunnableAction action = Actions.run(new FlagSetterRunnable(dialog));
        Actor pointer = dialog.pointer;
        pointer.addAction(Actions.sequence(Actions.moveTo(target.x - pointer.getWidth() / 2.0F, target.y, 1.0F), action));
    }
}
