/*
 * Reads the shipped level files through LevelDataReaderAgent and XmlLevelData and checks what each
 * one yields. Levels 1 to 5 each pin a pass type, move limit, targets and a few layer cells, while
 * the last test walks all 500 levels against the pass types that LevelPassTypes loads. The helpers
 * carry the shared assertions: level fetches a level and checks its header, and target checks one
 * entry of a target list by position. Every test reads through the headless assets that the class
 * rule starts before any level is read.
 */
package app.match.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import app.level.loader.LevelPassTypes;
import app.level.loader.XmlLevelData;
import app.level.target.TargetPair;
import cn.lorrolix.frame.HeadlessAssets;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.PassConditionType;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;

/**
 * The shipped map/level_NNN.bat files read through LevelDataReaderAgent: one level per pass type,
 * with the targets that "all" counts from the layers; every level of the map has a file of the
 * pass type levels.txt gives it.
 */
public class LevelFilesTest {
    /**
     * The rule wraps the whole class, so the assets load once and every test reads through the
     * same headless backend.
     */
    @ClassRule
    public static final TestRule headless = HeadlessAssets.classRule();

    /**
     * Fetches level n and asserts its number, pass type and move limit before handing it back, so
     * a wrong header fails here rather than in a later layer check.
     */
    static LevelDataDefinition level(int n, PassConditionType type, int moves) {
        LevelDataDefinition data = LevelDataReaderAgent.getLevelData(n);
        assertEquals(n, data.getLevel());
        assertEquals(type, data.getPassCondition().getPassConditionType());
        assertEquals(moves, data.getPassCondition().getMoveLimit());
        return data;
    }

    /**
     * Target ids must be one-based and in list order: the entry at index 0 carries id 1, index 1
     * carries id 2, and so on, alongside its type and count.
     */
    static void target(List<TargetPair> targets, int index, String type, int count) {
        assertEquals(index + 1, targets.get(index).id);
        assertEquals(type, targets.get(index).type);
        assertEquals(count, targets.get(index).targetCount);
    }

    @Test
    public void collectLevelHasItsElementTargetsAndMagics() {
        LevelDataDefinition data = level(1, PassConditionType.collectElements, 25);
        // Level 1's elements layer is a 7 x 7 grid: seven outer entries, the first of which holds
        // seven cells.
        assertEquals(7, data.getElementsData().length);
        assertEquals(7, data.getElementsData()[0].length);
        target(data.getPassCondition().getTargets(), 0, "A", 12);
        target(data.getPassCondition().getTargets(), 1, "B", 12);
        // the magics layer is read bottom row first: "b" sits on row 5 from the bottom, column 5
        assertEquals("@|b", data.getElementsData()[5][5]);
        // E has a chance weight of 20, and a level without drops gives null from getDrops.
        assertEquals(Integer.valueOf(20), data.getElementChance().get("E"));
        assertNull(data.getDrops());
    }

    @Test
    public void eachOtherPassTypeHasALevel() {
        // Levels 2 to 4 each cover one further pass type with a single first target: one trouble,
        // three maps, and a boss with a count of 40.
        target(level(2, PassConditionType.clearTrouble, 30).getPassCondition().getTargets(), 0, "trouble", 1);
        LevelDataDefinition maps = level(3, PassConditionType.findMaps, 30);
        target(maps.getPassCondition().getTargets(), 0, "map", 3);
        // An under-object cell joins two values with a bar, in the same form as the magics cell on
        // level 1.
        assertEquals("map2|g2", maps.getUnderObjectsData()[4][4]);
        LevelDataDefinition boss = level(4, PassConditionType.defeatBoss, 30);
        target(boss.getPassCondition().getTargets(), 0, "boss", 40);
        // The boss level also sets a frequency of 3 and a bad chance of 1 for G.
        assertEquals(3, boss.getFrequency());
        assertEquals(Integer.valueOf(1), boss.getBadChance().get("G"));
    }

    @Test
    public void blockerLevelCountsItsBlockersForTheAllTargets() {
        // Level 5 is a collect level whose three targets are counted from its blocker layers: two
        // frozen, one lock and two barriers.
        LevelDataDefinition data = level(5, PassConditionType.collectElements, 35);
        List<TargetPair> targets = data.getPassCondition().getTargets();
        target(targets, 0, "frozen", 2);
        target(targets, 1, "lock", 1);
        target(targets, 2, "barrier", 2);
        // One cell of each covering layer and one tile name are spot-checked, so a layer read into
        // the wrong place shows up.
        assertNotNull(data.getCoveringsData()[1][4]);
        assertNotNull(data.getdCoveringsData()[0][2]);
        assertEquals("tile1", data.getTilesData()[3][2]);
    }

    @Test
    public void everyMapLevelHasAFileOfItsPassTypeWithTargetsAndMoves() {
        LevelPassTypes types = new LevelPassTypes();
        types.loadLevels();
        // The size check pins the number of pass types at 500, the same range the loop walks.
        assertEquals(500, types.passTypes.size());
        for (int n = 1; n <= 500; n++) {
            // Each level is read through XmlLevelData rather than the agent. It must have the pass
            // type that levels.txt gives, a positive move limit and a positive count on its first
            // target; the message names the level that failed.
            LevelDataDefinition data = new XmlLevelData().getLevelData(n);
            assertEquals("level " + n, types.passTypes.get(n), data.getPassCondition().getPassConditionType());
            assertTrue("level " + n, data.getPassCondition().getMoveLimit() > 0);
            assertTrue("level " + n, data.getPassCondition().getTargets().get(0).targetCount > 0);
        }
    }
}
