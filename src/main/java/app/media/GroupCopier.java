/*
 * Copies a template group onto an existing destination group; the template comes from ActorLookup,
 * either by path or by key name. The two methods run the same steps and differ only in how the
 * template is loaded. Size, transform flag, touchable, visibility, origin and rotation are copied.
 * The template's actions are added to dest, and its children are moved under dest.
 */
package app.media;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import app.media.session.rpc.ActorLookup;

public class GroupCopier {
    /**
     * Scratch buffer shared by both methods; it is cleared at the start of each copy and keeps
     * references to the last moved children until the next call.
     */
    public static Array<Actor> actors = new Array<Actor>();

    public static void copyStateFromPath(Group dest, String path) {
        Group src = ActorLookup.createActor(path, Group.class);

        dest.setSize(src.getWidth(), src.getHeight());
        dest.setTransform(src.isTransform());
        dest.setTouchable(src.getTouchable());
        dest.setVisible(src.isVisible());

        dest.setOrigin(src.getOriginX(), src.getOriginY());
        dest.setRotation(src.getRotation());

        Array<Action> actions = src.getActions();
        if (null != actions && actions.size > 0) {
            // addAction attaches each action to dest as its actor.
            for (Action action : actions) {
                dest.addAction(action);
            }
        }

        SnapshotArray<Actor> children = src.getChildren();
        // Children are snapshotted first because scene2d's addActor removes an actor from its
        // current parent, which would shrink src's child list while it is being iterated.
        actors.clear();
        actors.addAll(children);
        for (Actor actor : actors) {
            dest.addActor(actor);
        }
    }

    public static void copyStateFromKey(Group dest, String keyName) {
        Group src = ActorLookup.loadGroup(keyName);

        dest.setSize(src.getWidth(), src.getHeight());
        dest.setTransform(src.isTransform());
        dest.setTouchable(src.getTouchable());
        dest.setVisible(src.isVisible());

        dest.setOrigin(src.getOriginX(), src.getOriginY());
        dest.setRotation(src.getRotation());

        Array<Action> actions = src.getActions();
        if (null != actions && actions.size > 0) {
            for (Action action : actions) {
                dest.addAction(action);
            }
        }

        SnapshotArray<Actor> children = src.getChildren();
        actors.clear();
        actors.addAll(children);
        for (Actor actor : actors) {
            dest.addActor(actor);
        }
    }
}
