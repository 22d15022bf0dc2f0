/*
 * Avatar picker without the gray backdrop. prepareData loads the player data and remembers the
 * current head picture, and initUI fills a 5-by-6 grid of head images. bindListeners makes each
 * image record its name and move the "ok" marker onto itself. The confirm button saves the choice
 * only when it differs from the original, then closes. headActors must be filled in initUI before
 * bindListeners reads it, which the base create order ensures.
 */
package app.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.guide.GameStorage;
import app.media.AudioManager;
import app.media.GroupCopier;
import app.media.UiUtils;
import app.media.session.rpc.ActorLookup;
import app.player.PlayerData;
import app.ui.GroupIconPanel;
import app.util.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectHeadDialog extends BaseDialog {
    public GroupIconPanel ui = new GroupIconPanel();
    public PlayerData playerData;
    /**
     * Captured once in prepareData; confirm compares against it to skip saving an unchanged pick.
     */
    public String originalHeadName;
    /**
     * Null until a head is tapped, so confirming without a tap saves nothing.
     */
    public String selectedHeadName;
    public List<Actor> headActors;
    public Runnable confirmCallback;

    public SelectHeadDialog() {
        super(false);
    }

    @Override
    public void prepareData() {
        this.headActors = new ArrayList<>();

        this.playerData = GameStorage.getInstance().loadUserData();
        this.originalHeadName = playerData.socializeUser.getHeadPicFileName();
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromKey(this, "ui/dialog/select_head_dialog.xml");
    }

    @Override
    public void bindListeners() {
        ui.confirmButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.close");

                if (selectedHeadName != null && !selectedHeadName.equals(originalHeadName)) {
                    playerData.socializeUser.setHeadPicFileName(selectedHeadName);

                    GameStorage.getInstance().saveUserData(playerData);
                    // The sync uses freshly loaded data after the save, not the in-memory object.
                    ActorLookup.syncUser(GameStorage.getInstance().loadUserData(), null, null);
                }

                hide(confirmCallback);
            }
        });

        // Each head gets its own listener that captures that actor, so its name is read at click
        // time.
        for (final Actor head : headActors) {
            head.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    AudioManager.playSound("sound.button.close");

                    selectedHeadName = head.getName();
                    showHeadIcon(selectedHeadName);
                }
            });
        }
    }

    private void showHeadIcon(String name) {
        if (name == null) {
            return;
        }

        // Looked up by name among the dialog's descendants. A name with no matching actor leaves
        // the marker where it was.
        Actor target = findActor(name);
        if (target == null) {
            return;
        }

        ui.okImage.setVisible(true);
        Vector2 vector2 = target.localToAscendantCoordinates(this, new Vector2(0, 0));
        // Places the marker 40 to the right of and 5 below the head's lower-left corner, in dialog
        // coordinates.
        ui.okImage.setPosition(vector2.x + 40, vector2.y - 5);
    }

    @Override
    public void initUI() {
        ui.contentGroup = findActor("contentGroup");
        ui.okImage = findActor("ok");
        ImageButton close = findActor("close");
        ui.confirmButton = findActor("confirm");

        Group content = new Group();
        int pointerId = 1;
        // Rows run from 5 down to 0 so the numbering reads top to bottom: head1 sits at (0, 525),
        // head5 at (420, 525), head6 at (0, 420) and head30 at (420, 0).
        for (int row = 5; row >= 0; row--) {
            for (int column = 0; column < 5; column++) {
                Actor image = UiUtils.createImage("common/head" + pointerId);
                image.setSize(90, 90);
                image.setName("head" + pointerId);
                image.setPosition(column * 105, row * 105);
                content.addActor(image);
                headActors.add(image);

                pointerId++;
            }
        }
        // Grows the new group from zero to 510 by 615, the grid's extent: 4 * 105 + 90 wide and 5
        // * 105 + 90 high.
        content.sizeBy(510, 615);
        ui.contentGroup.addActor(content);
        UiUtils.centerVertically(content);
    }

    @Override
    public void hide(Runnable onHidden) {
        // Same steps as the base hide without the backdrop, which is null here; the callback runs
        // before removal.
        HashMap<String, Object> params = new HashMap<>();
        params.put("r.runnable", new Runnable() {
            @Override
            public void run() {
                if (onHidden != null) {
                    onHidden.run();
                }

                SelectHeadDialog.this.remove();
            }
        });
        AnimationUtil.runAction(SelectHeadDialog.this, "DialogHide", params);
    }

    @Override
    public void showAnimation() {
        // Adds the popup sound to the base show animation.
        AudioManager.playSound("sound.popup.open");

        setColor(Color.CLEAR);
        AnimationUtil.runAction(this, "DialogShow");
    }
}
