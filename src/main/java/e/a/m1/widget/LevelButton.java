/*
 * Map button for one level that shows the level's display number, a state icon and, for passed
 * levels, a star image. The constructor clamps starCount, names the group "level" plus levelId so
 * it can be found by name, and copies the "levelHead" layout. It then reads the level's pass
 * condition from a shared LevelPassTypes table that is loaded once, and applies the state through
 * updateState(). updateState() chooses the look: passed levels show the condition icon and a 1-3
 * star image, the current level bounces its icon and pulses a light, and every other state shows a
 * lock.
 */
package e.a.m1.widget;

import cn.lorrolix.match3.core.enums.LevelState;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.level.loader.ElementImages;
import app.level.loader.LevelPassTypes;
import app.media.GroupCopier;
import app.media.UiUtils;
import app.ui.CardPanel;

public class LevelButton extends Group {
    public int levelId;
    public int displayNumber;
    public int starCount;

    public CardPanel views = new CardPanel();
    public PassConditionType conditionType;
    public LevelButton(int levelId, int displayNumber, int starCount, LevelState levelState) {
        // Clamps to 0..3 so only the three star images can be chosen, e.g. 5 becomes 3 and -1
        // becomes 0.
        if (starCount < 0) {starCount = 0;}
        if (starCount > 3) {starCount = 3;}
        this.levelId = levelId;
        this.displayNumber = displayNumber;
        this.starCount = starCount;
        setName("level" + levelId);
        GroupCopier.copyStateFromPath(this, "levelHead");
        // Without transform, libGDX draws the children without applying this group's own scale and
        // rotation, which lets them batch.
        this.setTransform(false);
        views.levelLabel = findActor("levelLabel");
        views.lightImage = findActor("light");
        views.starsImage = findActor("stars");
        views.statesImage = findActor("states");

        // lazily create the shared pass-condition table
        LevelPassTypes passTypes;
        // Locking on the class means two buttons built at the same time still create and load the
        // table only once.
        synchronized (LevelPassTypes.class) {
            if (LevelPassTypes.instance == null) {
                LevelPassTypes.instance = new LevelPassTypes();
                LevelPassTypes.instance.loadLevels();
            }
            passTypes = LevelPassTypes.instance;
        }
        conditionType = passTypes.passTypes.get(this.levelId);
        views.levelLabel.setText(this.displayNumber + "");
        updateState(levelState);
    }

    public void updateState(LevelState levelState) {
        if (levelState == LevelState.hasPass) {
            views.statesImage.setDrawable(UiUtils.createDrawable(ElementImages.getStateMapPath(conditionType)));
            // A star count of 0 leaves the layout's default star image unchanged.
            if (starCount == 1) {
                views.starsImage.setDrawable(UiUtils.createDrawable("map/levelStar1"));
            } else if (starCount == 2) {
                views.starsImage.setDrawable(UiUtils.createDrawable("map/levelStar2"));
            } else if (starCount == 3) {
                views.starsImage.setDrawable(UiUtils.createDrawable("map/levelStar3"));
            }
        } else if (levelState == LevelState.current) {
            views.statesImage.setDrawable(UiUtils.createDrawable(ElementImages.getStateMapPath(conditionType)));
            views.starsImage.setVisible(false);
            // The icon rises 20 units, drops back and pauses, repeating every 1.1 s.
            views.statesImage.addAction(Actions.forever(
                    Actions.sequence(
                        Actions.moveBy(0f, 20f, 0.3f, Interpolation.pow3In),
                        Actions.moveBy(0f, -20f, 0.3f, Interpolation.swingOut),
                        Actions.delay(0.5f)
                    )
            ));
            // Over 1 s the light grows to 3x while fading out. It then snaps back to 1x and full
            // opacity at once, giving a repeating ripple.
            views.lightImage.addAction(Actions.forever(
                    Actions.sequence(
                        Actions.parallel(
                            Actions.scaleTo(3f, 3f, 1),
                            Actions.alpha(0f, 1f)
                        ),
                        Actions.parallel(
                            Actions.scaleTo(1f, 1f, 0),
                            Actions.alpha(1)
                        )
                    )
            ));
        } else {
            views.statesImage.setDrawable(UiUtils.createDrawable("map/stateLock"));
            views.starsImage.setVisible(false);
        }
    }
}
