package app.match.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import app.match.board.effect.BossPanel;
import cn.lorrolix.match3.core.enums.ElementType;
import game.battle.item.BossItem;

/**
 * The stages with rules of their own, on the shipped levels: the bad element (level 2), the maps
 * under the tiles (level 3) and the boss (level 4).
 */
public class StageRulesTest {
    @ClassRule
    public static final TestRule headless = BoardFixture.classRule();

    @Test
    public void aBombOnTheBadElementAndAllItsBarriersClearsTheTrouble() {
        // level 2: the bad element at (3,3) with a bad barrier on each side
        BoardFixture f = new BoardFixture(2);
        assertEquals(ElementType.bad, f.tile(3, 3).elementType);

        TurnFlowTest.touchDown(f.bomb());
        TurnFlowTest.touchDown(f.tile(3, 3));
        f.settle();

        assertEquals(1, f.model.moveState.targets.get(0).progress);
        assertTrue(f.model.zoneController.getTilesByType(ElementType.bad).isEmpty());
        assertTrue(f.model.zoneController.getTilesByType(ElementType.badBarrier).isEmpty());
    }

    @Test
    public void clearingTheTileOverAMapFindsIt() {
        // level 3: the 1 x 1 map1 lies under (1,1); swapping (2,1) with (2,0) makes a row of three B there
        BoardFixture f = new BoardFixture(3);
        f.layout("BCDEABC", "ABCDEAB", "EABCDEA", "DEABCDE", "CDEABCD", "BBDEABC", "ABBDEAB");

        f.board().trySwap(f.tile(2, 1), f.tile(2, 0), true);
        f.settle();

        assertEquals(1, f.model.moveState.targets.get(0).progress);
        assertEquals(null, f.model.grounds[1][1]);
    }

    @Test
    public void matchesHitTheBossAndItDropsBarriersEveryThirdMove() {
        // level 4: A and B hit the boss (40 life); it drops barriers when the moves made reach 3
        BoardFixture f = new BoardFixture(4);
        f.layout(BoardFixture.ONE_MOVE);
        f.model.bonusCount = 2;
        assertTrue(f.model.zoneController.getTilesByType(ElementType.barrier).isEmpty());

        f.board().trySwap(f.tile(2, 1), f.tile(2, 0), true);
        f.settle();

        BossItem boss = (BossItem) ((BossPanel) f.view.topPanel).collectibles.get(0);
        assertTrue(f.model.moveState.targets.get(0).progress >= 3);
        assertTrue(boss.life < 100);
        assertFalse(f.model.zoneController.getTilesByType(ElementType.barrier).isEmpty());
    }
}
