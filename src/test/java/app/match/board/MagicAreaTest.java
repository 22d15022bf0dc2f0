/*
 * Checks which cells each magic clears when it sits on the centre cell (3,3) of level 1's 7 x 7
 * board, laid out with no move. area builds a handler through ActorLookup.createMagic, binds it to
 * the centre tile and turns its path into a set. The helpers cells and without build the expected
 * sets from inclusive ranges. The fixture is built once for the class, so every test reads the
 * same board.
 */
package app.match.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import com.badlogic.gdx.math.GridPoint2;

import app.media.session.rpc.ActorLookup;
import cn.lorrolix.match3.core.enums.MagicType;

/**
 * The cells each magic clears, for a magic on cell (3,3) of a 7 x 7 board, as the handlers made by
 * ActorLookup.createMagic find them.
 */
public class MagicAreaTest {
    @ClassRule
    public static final TestRule headless = BoardFixture.classRule();
    static BoardFixture f;

    @BeforeClass
    public static void level() {
        // Built once in BeforeClass and shared by all tests; no test here lays the board out
        // again, so the colour test sees the same tiles the handlers do.
        f = new BoardFixture(1);
        f.layout(BoardFixture.NO_MOVE);
    }

    Set<GridPoint2> area(MagicType type) {
        // The handler must report the type it was made for before it is bound to the centre tile.
        MagicHandler magic = ActorLookup.createMagic(type);
        assertEquals(type, magic.getMagicType());
        magic.bind(f.tile(3, 3));
        // findPath is given the board's element grid and returns a list of cells. Turning the list
        // into a set drops its order, and the size check fails if any cell appears twice, which a
        // set alone would hide.
        List<GridPoint2> path = magic.findPath(f.model.elements);
        Set<GridPoint2> cells = new HashSet<GridPoint2>(path);
        assertEquals("no cell twice", path.size(), cells.size());
        return cells;
    }

    /**
     * Both ranges are inclusive, so cells(0, 6, 3, 3) is the seven cells with y = 3, and cells(2,
     * 4, 2, 4) is the 3 x 3 square round the centre.
     */
    static Set<GridPoint2> cells(int fromX, int toX, int fromY, int toY) {
        Set<GridPoint2> cells = new HashSet<GridPoint2>();
        for (int x = fromX; x <= toX; x++) {
            for (int y = fromY; y <= toY; y++) {
                cells.add(new GridPoint2(x, y));
            }
        }
        return cells;
    }

    /**
     * Removes the cell from the given set in place and returns that same set, because the small
     * magics leave their own cell (3,3) out of the path.
     */
    static Set<GridPoint2> without(Set<GridPoint2> cells, int x, int y) {
        cells.remove(new GridPoint2(x, y));
        return cells;
    }

    @Test
    public void lineMagicsClearTheirRowOrColumn() {
        // A row of 7 minus the centre gives 6 cells. The cross is the union of row and column, 13
        // cells, which is 12 once the centre is removed.
        assertEquals(without(cells(0, 6, 3, 3), 3, 3), area(MagicType.horizontal));
        assertEquals(without(cells(3, 3, 0, 6), 3, 3), area(MagicType.vertical));
        Set<GridPoint2> cross = cells(0, 6, 3, 3);
        cross.addAll(cells(3, 3, 0, 6));
        assertEquals(without(cross, 3, 3), area(MagicType.cross));
    }

    @Test
    public void gridMagicClearsTheEightNeighbours() {
        assertEquals(without(cells(2, 4, 2, 4), 3, 3), area(MagicType.grid));
    }

    @Test
    public void colourMagicClearsEveryTileOfItsColour() {
        Set<GridPoint2> same = new HashSet<GridPoint2>();
        for (int x = 0; x < 7; x++) {
            for (int y = 0; y < 7; y++) {
                if (f.tile(x, y).elementType == f.tile(3, 3).elementType) {
                    same.add(new GridPoint2(x, y));
                }
            }
        }
        assertEquals(without(same, 3, 3), area(MagicType.same));
    }

    @Test
    public void bigMagicsClearThreeLinesOrTheFiveByFiveSquare() {
        // The big magics include the centre cell. Three rows give 21 cells and three columns give
        // 21; the big cross is their union, 21 + 21 - 9 = 33; bigGrid is the 5 x 5 square from 1
        // to 5, 25 cells.
        assertEquals(cells(0, 6, 2, 4), area(MagicType.bigHorizontal));
        assertEquals(cells(2, 4, 0, 6), area(MagicType.bigVertical));
        Set<GridPoint2> bigCross = cells(0, 6, 2, 4);
        bigCross.addAll(cells(2, 4, 0, 6));
        assertEquals(bigCross, area(MagicType.bigCross));
        assertEquals(cells(1, 5, 1, 5), area(MagicType.bigGrid));
    }

    @Test
    public void clearMagicClearsTheWholeBoardAndShowHasNoHandler() {
        // The clear magic covers all 49 cells including its own, while show gets no handler, so
        // createMagic returns null for it.
        assertEquals(cells(0, 6, 0, 6), area(MagicType.clear));
        assertNull(ActorLookup.createMagic(MagicType.show));
        assertTrue(area(MagicType.clear).contains(new GridPoint2(3, 3)));
    }
}
