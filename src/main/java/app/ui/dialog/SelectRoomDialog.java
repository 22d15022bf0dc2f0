/*
 * Full-screen room picker built as a plain Group from its XML layout. The constructor widens the
 * scroll area to the stage and wraps the room content in a vertical-only ScrollPane. It then puts
 * a RoomMiniMap and a click listener on each of the four room groups, and fades the dialog in. A
 * reminder image for a new room shows while the new_buildRoomD_01 setting is true, and
 * markRoomSeen turns it off. close removes the dialog from its parent, then runs an optional
 * callback.
 */
package app.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;

import app.ui.GroupGridPanel;
import app.build.ui.RoomMiniMap;
import app.guide.GameStorage;
import app.util.AnimationUtil;
import app.media.GroupCopier;
import app.media.UiUtils;

public class SelectRoomDialog extends Group {

    public GroupGridPanel views = new GroupGridPanel();

    public Stage stage;
    public ScrollPane roomscrollPane;
    public String selectedRoom;

    public SelectRoomDialog(Stage stage) {
        this.stage = stage;
        GroupCopier.copyStateFromKey(this, "ui/dialog/select_room_dialog.xml");
        Group bgGroup = findActor("bgGropu");
        views.contentGroup = findActor("contentGroup");
        views.roomAGroup = findActor("roomAGroup");
        views.roomBGroup = findActor("roomBGroup");
        views.roomCGroup = findActor("roomCGroup");
        views.roomDGroup = findActor("roomDGroup");
        views.scrollGroup = findActor("scrollGroup");
        views.newRoomRemindImage = findActor("newRoomRemind");
        views.closeButton = findActor("close");

        ImageButton btnLock5 = findActor("lock5");
        ImageButton btnLock6 = findActor("lock6");
        ImageButton btnLock7 = findActor("lock7");
        ImageButton btnLock8 = findActor("lock8");

        // oright is measured before the resize, so the close button keeps its gap to the right
        // edge. For example, a parent 720 wide with the button's right edge at 700 gives 20; a
        // 60-wide button in a 1080-wide parent then sits at x 1000.
        float oright = views.closeButton.getParent().getWidth() - views.closeButton.getX(Align.right);
        views.scrollGroup.setWidth(this.stage.getWidth());
        UiUtils.centerHorizontally(views.scrollGroup);
        views.closeButton.setX(views.closeButton.getParent().getWidth() - views.closeButton.getWidth() - oright);

        // The dummy group is stage-wide so that contentGroup can be centred inside it; it is the
        // widget the pane scrolls.
        Group contentGroupDummy = new Group();
        contentGroupDummy.setSize(this.stage.getWidth(), views.contentGroup.getHeight());
        roomscrollPane = new ScrollPane(contentGroupDummy);
        roomscrollPane.setScrollingDisabled(true, false);
        // With touch-focus cancelling off, a drag that starts a scroll does not cancel touches
        // already held by the room listeners.
        roomscrollPane.setCancelTouchFocus(false);
        roomscrollPane.setSize(this.stage.getWidth(), this.stage.getHeight());
        roomscrollPane.setSmoothScrolling(false);

        // Inserted at index 0 so the pane draws beneath the scroll group's existing children.
        views.scrollGroup.addActorAt(0, roomscrollPane);
        UiUtils.centerHorizontally(roomscrollPane);

        contentGroupDummy.addActor(views.contentGroup);
        UiUtils.centerHorizontally(views.contentGroup);

        RoomMiniMap roomA = new RoomMiniMap("roomA");
        RoomMiniMap roomB = new RoomMiniMap("roomB");
        RoomMiniMap roomC = new RoomMiniMap("roomC");
        RoomMiniMap roomD = new RoomMiniMap("roomD");

        views.roomAGroup.addActor(roomA);
        views.roomBGroup.addActor(roomB);
        views.roomCGroup.addActor(roomC);
        views.roomDGroup.addActor(roomD);

        // Scrolling to the top is delayed by 0.01 seconds through an action, so it runs during a
        // later act instead of inside the constructor.
        roomscrollPane.addAction(Actions.delay(0.01f, Actions.run(new ScrollToTopRunnable(this))));

        // Defaults to true, so the reminder shows until markRoomSeen stores false.
        boolean booleanValue = AnimationUtil.getBoolean(GameStorage.getInstance().settingsPrefs, "new_buildRoomD_01", true);
        this.views.newRoomRemindImage.setVisible(booleanValue);
        views.roomAGroup.addListener(new RoomAClickListener(this));
        views.roomBGroup.addListener(new RoomBClickListener(this));
        views.roomCGroup.addListener(new RoomCClickListener(this));
        views.roomDGroup.addListener(new RoomDClickListener(this));

        views.closeButton.addListener(new CloseRoomListener(this));

        // The dialog starts fully transparent and fades its alpha to 1 over 0.2 seconds.
        this.setColor(Color.CLEAR);
        addAction(Actions.alpha(1, 0.2f));
    }

    public void close(Runnable callback) {
        // The dialog is removed before the callback runs; with a null callback it only closes.
        remove();
        if (callback != null) {
            callback.run();
        }
    }

    public static void markRoomSeen(SelectRoomDialog dialog) {
        AnimationUtil.putBoolean(GameStorage.getInstance().settingsPrefs, "new_buildRoomD_01", false, true);
        dialog.views.newRoomRemindImage.setVisible(false);
    }


}
