/*
 * Plays level 1 turns through the board and its touch controller, then steps the stage with settle
 * until the turn is over. It then checks the model: moves left, score, target progress, tile
 * positions, and whether input is open again. A fresh fixture is built before each test, so no
 * board or move count carries over between tests. assertBoardFullAndInPlace is the common end
 * check, while touchDown and count serve the booster and shuffle tests.
 */
package app.match.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import app.board.actions.MoveResolver;
import app.board.actions.TurnController;
import app.guide.GameStorage;
import app.level.hud.BoosterPanel;
import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

/**
 * Turns on level 1 driven frame by frame: a swap that matches clears, scores, cascades and refills,
 * one that does not swaps back, four in a row leave a magic, a board with no move is shuffled, a
 * booster clears where it is used, and an idle board hints its move.
 */
public class TurnFlowTest {
    @ClassRule
    public static final TestRule headless = BoardFixture.classRule();
    BoardFixture f;

    @Before
    public void level() {
        f = new BoardFixture(1);
    }

    /**
     * After a turn every cell must hold a tile whose column and row fields match its cell. It must
     * be placed at 86 units per cell, so tile (2,3) sits at 172, 258. Its parent's parent must be
     * the board's elementBoard.
     */
    void assertBoardFullAndInPlace() {
        for (int x = 0; x < 7; x++) {
            for (int y = 0; y < 7; y++) {
                BoardTile t = f.tile(x, y);
                assertNotNull(x + "," + y, t);
                assertEquals(x, t.column);
                assertEquals(y, t.row);
                assertEquals(x * 86f, t.getX(), 0.01f);
                assertEquals(y * 86f, t.getY(), 0.01f);
                assertSame(f.board().elementBoard, t.getParent().getParent());
            }
        }
    }

    @Test
    public void aMatchingSwapClearsScoresAndRefills() {
        f.layout(BoardFixture.ONE_MOVE);
        f.board().trySwap(f.tile(2, 1), f.tile(2, 0), true);
        f.settle();

        // Level 1 starts with 25 moves, so one matching swap leaves 24, and moveState.cols must be
        // above zero after the clear.
        assertEquals(24, f.model.moveState.moveLimit);
        assertTrue(f.model.moveState.cols > 0);
        assertTrue(f.model.moveState.targets.get(0).progress >= 3);
        assertBoardFullAndInPlace();
        // inputOpen is true again once the turn has run to its end.
        assertTrue(f.model.inputOpen);
    }

    /** Levels with drops refill through MoveResolver; each move is named after the way the tile goes. */
    @Test
    public void aHoleFedThroughAnEmptyCellTakesThePieceAndWayOfTheSpawnPointUpTheChain() {
        MoveResolver resolver = new MoveResolver(f.board());
        // The drop table is filled by hand; every entry is null except the two set for column 3.
        resolver.drops = new String[7][7];
        resolver.drops[0][3] = "3,1"; // [row][column]: the hole (3,0) is fed by (3,1)
        resolver.drops[1][3] = "UP";  // which is fed by pieces that come up from below the board
        // Rows 0 and 1 of column 3 are emptied both on the stage and in the model, so there are
        // two holes.
        for (int y = 0; y < 2; y++) {
            f.tile(3, y).remove();
            f.model.setElement(3, y, null);
        }
        // dropFromAbove must report true. The tile now at (3,0) must have as its first pending
        // action a move step whose direction is top, which comes from the UP entry two links up
        // the chain.
        assertTrue(resolver.dropFromAbove(null));
        assertEquals(Direction.top, ((BoardTile.MoveStep) f.tile(3, 0).pendingActions.get(0)).direction);

        // directionBetween gives the way from the first cell to the second: (2,0) to (3,1) is one
        // right and one up, so rightTop; (2,1) to (3,0) is one right and one down, so rightBottom.
        assertEquals(Direction.rightTop, resolver.directionBetween(2, 0, 3, 1));
        assertEquals(Direction.rightBottom, resolver.directionBetween(2, 1, 3, 0));
    }

    @Test
    public void aSwapWithoutMatchSwapsBack() {
        f.layout(BoardFixture.NO_MOVE);
        BoardTile a = f.tile(0, 0), b = f.tile(1, 0);

        f.board().trySwap(a, b, true);
        f.settle();

        // The tiles are back in their own cells and the move limit is still 25, so a swap that
        // matches nothing costs no move.
        assertSame(a, f.tile(0, 0));
        assertSame(b, f.tile(1, 0));
        assertEquals(25, f.model.moveState.moveLimit);
        assertBoardFullAndInPlace();
    }

    @Test
    public void fourInARowLeaveAMagicTileOnTheMovedCell() {
        // Row 0 reads AACAEAB and row 1 has an A at column 2, so swapping (2,1) down to (2,0)
        // makes four A in row 0.
        f.layout("BCDEABC", "ABCDEAB", "EABCDEA", "DEABCDE", "CDEABCD", "BCAEABC", "AACAEAB");
        BoardTile moved = f.tile(2, 1);
        // The random seed is fixed before the turn, so anything drawn from MathUtils.random comes
        // out the same on every run.
        MathUtils.random.setSeed(7);

        f.board().trySwap(moved, f.tile(2, 0), true);
        f.settle();

        // The moved tile stays on its new cell and carries the vertical magic.
        assertSame(moved, f.tile(2, 0));
        assertEquals(MagicType.vertical, moved.special.getMagicType());
        assertTrue(f.model.moveState.targets.get(0).progress >= 3);
        assertBoardFullAndInPlace();
    }

    @Test
    public void aBoardWithNoMoveIsShuffledIntoOneWithAMove() {
        f.layout(BoardFixture.NO_MOVE);
        LevelState2 s = f.model;
        assertTrue(s.zoneController.findSwapPairs(s.elements, s.lastX, s.viewWidth, s.lastY, s.viewHeight).isEmpty());
        Map<ElementType, Integer> before = count();

        // resolveStep is called with input closed, as a turn would leave it.
        s.inputOpen = false;
        ((TurnController) f.board().touchController).resolveStep();
        f.settle();

        assertFalse(s.zoneController.findSwapPairs(s.elements, s.lastX, s.viewWidth, s.lastY, s.viewHeight).isEmpty());
        assertTrue(s.zoneController.findMatchGroups(s.elements, s.lastX, s.viewWidth, s.lastY, s.viewHeight).isEmpty());
        // After the shuffle there must be a move but no ready-made match, the same number of each
        // element type, no move spent, and input open.
        assertEquals(before, count());
        assertEquals(25, s.moveState.moveLimit);
        assertTrue(s.inputOpen);
        assertBoardFullAndInPlace();
    }

    @Test
    public void aBombBoosterClearsTheSquareOfTheTappedTileWithoutAMove() {
        // the 3 x 3 square round (3,3) holds two A and three B, the level's targets
        f.layout(BoardFixture.NO_MOVE);
        // f.bomb() gives the bomb item of the booster panel; touching it and then tile (3,3) uses
        // the booster there.
        BoosterPanel.BoosterItem bomb = f.bomb();
        touchDown(bomb);
        touchDown(f.tile(3, 3));
        f.settle();

        assertTrue(f.model.moveState.targets.get(0).progress >= 2);
        assertTrue(f.model.moveState.targets.get(1).progress >= 3);
        // The stored bomb count is 0 afterwards, and the move limit stays at 25.
        assertEquals(0, GameStorage.getInstance().getBoosterCount(BoosterType.bomb));
        assertEquals(25, f.model.moveState.moveLimit);
        assertBoardFullAndInPlace();
    }

    @Test
    public void anIdleBoardHintsItsOnlyMove() {
        f.layout(BoardFixture.ONE_MOVE);
        // startTime and lastTime are set 5000 ms in the past, and one act of 0.05 s is then
        // expected to start the hint.
        f.model.startTime = f.model.lastTime = System.currentTimeMillis() - 5000;

        f.board().act(0.05f);

        // The two tiles of the only move have actions, while (0,0), outside the move, has none.
        assertTrue(f.tile(2, 1).hasActions());
        assertTrue(f.tile(2, 0).hasActions());
        assertFalse(f.tile(0, 0).hasActions());
    }

    /**
     * Calls touchDown on every InputListener of the actor, using a fresh event at (1,1) with
     * pointer 0 and button 0.
     */
    static void touchDown(Actor actor) {
        for (EventListener l : actor.getListeners()) {
            if (l instanceof InputListener) {
                ((InputListener) l).touchDown(new InputEvent(), 1, 1, 0, 0);
            }
        }
    }

    /**
     * Counts tiles by element type over all 49 cells. The shuffle test compares the counts before
     * and after, so the shuffle must keep the same number of each type.
     */
    Map<ElementType, Integer> count() {
        Map<ElementType, Integer> counts = new HashMap<ElementType, Integer>();
        for (int x = 0; x < 7; x++) {
            for (int y = 0; y < 7; y++) {
                ElementType type = f.tile(x, y).elementType;
                counts.put(type, counts.containsKey(type) ? counts.get(type) + 1 : 1);
            }
        }
        return counts;
    }
}
