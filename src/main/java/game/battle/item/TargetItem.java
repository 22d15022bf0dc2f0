/*
 * Base group for one level target. It copies the target's type and count, calls init() to build
 * children and attaches a click listener forwarding to onClick(). addCount() caps count at
 * maxCount, then calls refresh() and the top bar's onBoardLoaded(), so board must be set first.
 */
package game.battle.item;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.level.hud.LevelTopBar;
import app.level.target.TargetPair;

/**
 * 目标容器
 */
public class TargetItem extends Group {

    public LevelTopBar board;
    public Vector2 offset = new Vector2();
    public TargetPair data;
    public String type;
    public int maxCount;
    public int count;

    public TargetItem(TargetPair targetPair) {
        data = targetPair;
        type = data.type;
        maxCount = targetPair.targetCount;
        count = 0;
        // init() runs before any subclass field initializers.
        init();
        addListener(new TargetItemClickListener(this));
    }

    public void dispose() {
        remove();
    }

    public Vector2 getOffset() {
        return offset;
    }

    public void addCount(int c) {
        count += c;
        if (count > maxCount) {
            count = maxCount;
        }
        refresh();
        board.onBoardLoaded();
    }

    public void init() {
    }

    public void onClick() {
    }

    public void refresh() {
    }

    public void onEnter() {
    }
}
