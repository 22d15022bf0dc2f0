/*
 * Menu entry locked by the player's passed level, with a "new" badge driven by stored flags. The
 * constructor copies the layout named by key, binds its lock, normal, new and remind children,
 * sets their visibility through refresh(), and attaches a LotteryClickListener, which acts only
 * when the item is unlocked.
 */
package e.a.m1.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.guide.GameStorage;
import app.media.GroupCopier;

public class LockableItem extends Group {
    public Actor lockIcon;
    public Actor normalIcon;
    public Actor newIcon;
    public Actor remindIcon;

    public String key;
    public String[] itemNames;
    public int unlockLevel;
    public Runnable callback;

    public LockableItem(String[] itemNames, int unlockLevel, String key) {
        this.itemNames = itemNames;
        this.unlockLevel = unlockLevel;
        this.key = key;
        GroupCopier.copyStateFromPath(this, key);
        this.lockIcon = findActor("lock");
        this.normalIcon = findActor("nomal");
        this.newIcon = findActor("new");
        this.remindIcon = findActor("remind");
        refresh();
        addListener(new LotteryClickListener(this));
    }

    /**
     * True if any item name's stored flag is true. A name never stored defaults to true, so items
     * not yet seen count as new.
     */
    public boolean hasNew() {
        GameStorage storage = GameStorage.getInstance();
        for (String key:itemNames) {
            if (storage.getBoolean(key, true)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlocked once the passed level reaches unlockLevel - 1, so unlockLevel 5 opens after level 4
     * is passed.
     */
    public boolean isUnlocked() {
        return GameStorage.getInstance().loadUserData().socializeUser.getPassLevel() >= unlockLevel - 1;
    }

    /**
     * The remind icon is not changed here and keeps its layout visibility.
     */
    public void refresh() {
        if (isUnlocked()) {
            lockIcon.setVisible(false);
            normalIcon.setVisible(true);
            newIcon.setVisible(hasNew());
        } else {
            lockIcon.setVisible(true);
            normalIcon.setVisible(false);
            newIcon.setVisible(false);
        }
    }
}
