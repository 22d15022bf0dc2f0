/*
 * Builds under-object actors from the level's codes and merges cells that share a label into one
 * picture. Each non-empty code becomes an actor placed in underObjects and grouped by label; each
 * group's extent is then measured and stored in groupSizes, and the group's first actor is given
 * the image and sized to cover the whole group.
 */
package app.board.view;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.UnderObjectType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.level.hud.LevelBoard;
import app.match.board.LevelState2;
import app.match.board.UnderObjectActor;

import app.media.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnderObjectLayer extends Group {
    public LevelBoard board;
    public LevelState2 data;
    public UnderObjectActor[][] underObjects;

    public Map<String, List<UnderObjectActor>> groupsByName = new HashMap<>();
    public Map<String, GridPoint2> groupSizes = new HashMap<>();

    public UnderObjectLayer(LevelBoard board) {
        this.board = board;
        data = board.levelState;
        LevelDataDefinition levelData = data.levelData;
        int w = data.width;
        int h = data.height;

        String[][] underObjectCodes = levelData.getUnderObjectsData();
        // With no codes, underObjects stays null and no groups are built.
        if (underObjectCodes != null) {
            underObjects = new UnderObjectActor[h][];
            for (int row = 0; row < h; row++) {
                underObjects[row] = new UnderObjectActor[w];
                String[] codesArray = underObjectCodes[row];
                for (int col = 0; col < codesArray.length; col++) {
                    String tileCode = codesArray[col];
                    // 格式为 "类型|标签"
                    UnderObjectActor tile;
                    if (tileCode != null && !"".equals(tileCode)) {
                        // The pipe is escaped because split takes a regex; a code with no pipe has
                        // no splits[1] and throws.
                        String[] splits = tileCode.split("\\|");
                        String typeCode = splits[0];
                        String label = splits[1];
                        UnderObjectType type = UnderObjectType.getUnderObjectType(typeCode);
                        tile = new UnderObjectActor(col, row, type, this.board);
                        tile.label = label;
                    } else {
                        tile = null;
                    }
                    if (tile == null) continue;

                    underObjects[row][col] = tile;
                    addActor(tile);
                    List<UnderObjectActor> group = groupsByName.get(tile.label);
                    // A group list is created only when its first actor is added, so every stored
                    // list is non-empty.
                    if (group == null) {
                        group = new ArrayList<>();
                        groupsByName.put(tile.label, group);
                    }
                    group.add(tile);
                }
            }
        }
        setSize(w * 86, h * 86);
        setTransform(false);
        setTouchable(Touchable.disabled);

        for (String key : groupsByName.keySet()) {
            List<UnderObjectActor> group = groupsByName.get(key);
            if (group != null && group.size() > 0) {
                // Sorting by column plus row puts the smallest-sum cell first and the largest
                // last; for a block at columns 2 to 3, rows 3 to 4, the ends are (2,3) and (3,4),
                // giving a size of 2 by 2.
                Collections.sort(group, new GridOrderComparator(this));
                UnderObjectActor first = group.get(0);
                UnderObjectActor last = group.get(group.size() - 1);
                int ww = last.column - first.column + 1;
                int hh = last.row - first.row + 1;
                GridPoint2 gridPoint = new GridPoint2(ww, hh);
                groupSizes.put(key, gridPoint);
            }
        }

        for (String key : groupsByName.keySet()) {
            UnderObjectActor actor = groupsByName.get(key).get(0);
            GridPoint2 point = groupSizes.get(key);
            float width = point.x * 86;
            float height = point.y * 86;
            // Only the first actor of each group gets the image and the group's full size, e.g. 2
            // by 2 cells gives 172 by 172; the other actors are not changed here.
            actor.shown = true;
            actor.image = UiUtils.getRegion(actor.underType.imageName);
            actor.setSize(width, height);
        }
    }
}
