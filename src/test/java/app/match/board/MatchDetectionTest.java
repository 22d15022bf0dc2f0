/*
 * Drives the zone controller of level 1's board through fixed layouts. It checks match finding,
 * the merging of crossing runs, the magic a group is classified as, the group a swap forms, the
 * swap pairs found and the hint index picked. Each layout string is one board row, and its
 * character index is the column. matches calls findMatchGroups with the model's elements and
 * bounds, which the other controller calls take too. The fixture is shared by the class, so each
 * test sets its own layout first.
 */
package app.match.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import app.level.data.SwapPair;
import app.media.session.rpc.ActorLookup;
import cn.lorrolix.match3.core.enums.MagicType;

/**
 * MatchHelper on a level board: runs of three or more, merged L shapes, the magic a group makes,
 * and the groups a swap forms.
 */
public class MatchDetectionTest {
    @ClassRule
    public static final TestRule headless = BoardFixture.classRule();
    static BoardFixture f;

    @BeforeClass
    public static void level() {
        f = new BoardFixture(1);
    }

    /**
     * The same four bounds held by the model (lastX, viewWidth, lastY, viewHeight) are passed to
     * each controller call in this class.
     */
    List<List<BoardTile>> matches() {
        LevelState2 s = f.model;
        return s.zoneController.findMatchGroups(s.elements, s.lastX, s.viewWidth, s.lastY, s.viewHeight);
    }

    @Test
    public void runsOfThreeInARowAndInAColumnAreFound() {
        // The strings run top row first, so the last string is row 0. In the sixth string, row 1,
        // the E at columns 3 to 5 is the only run of three, and classifyMatch gives no magic for a
        // group of three.
        f.layout("BCDEABC", "ABCDEAB", "EABCDEA", "DEABCDE", "CDEABCD", "BCDEEEC", "ABCDEAB");
        List<List<BoardTile>> groups = matches();
        assertEquals(1, groups.size());
        assertEquals(3, groups.get(0).size());
        assertEquals(null, f.model.zoneController.classifyMatch(groups.get(0)));

        // Here the run is vertical: column 5 of the three bottom rows holds E, so every tile of
        // the group reports column 5.
        f.layout("BCDEABC", "ABCDEAB", "EABCDEA", "DEABCDE", "CDEABED", "BCDEAEC", "ABCDEEB");
        groups = matches();
        assertEquals(1, groups.size());
        for (BoardTile t : groups.get(0)) {
            assertEquals(5, t.column);
        }
    }

    @Test
    public void fourInARowMakesALineMagicAndFiveMakeTheColourMagic() {
        // Row 0 starts with AAAA, four in a row, which classifyMatch turns into the vertical line
        // magic; the five A in the next layout give the colour magic same.
        f.layout("BCDEABC", "ABCDEAB", "EABCDEA", "DEABCDE", "CDEABCD", "BCDEABC", "AAAABAB");
        List<List<BoardTile>> groups = matches();
        assertEquals(4, groups.get(0).size());
        assertEquals(MagicType.vertical, f.model.zoneController.classifyMatch(groups.get(0)));

        f.layout("BCDEABC", "ABCDEAB", "EABCDEA", "DEABCDE", "CDEABCD", "BCDEABC", "AAAAABC");
        groups = matches();
        assertEquals(MagicType.same, f.model.zoneController.classifyMatch(groups.get(0)));
    }

    @Test
    public void anLShapeMergesIntoOneGroupThatMakesTheGridMagic() {
        // The A in column 0 of rows 0 to 2 and the A in columns 0 to 2 of row 0 share the corner
        // (0,0), so the two runs merge into one group of 5 that makes the grid magic.
        f.layout("BCDEABC", "ABCDEAB", "EABCDEA", "DEABCDE", "ADEBCDE", "ABCEABC", "AAADEAB");
        List<List<BoardTile>> groups = matches();
        assertEquals(1, groups.size());
        assertEquals(5, groups.get(0).size());
        assertEquals(MagicType.grid, f.model.zoneController.classifyMatch(groups.get(0)));
    }

    @Test
    public void aSwapFormsTheGroupOfTheMovedTile() {
        f.layout(BoardFixture.ONE_MOVE);
        // ONE_MOVE has no match on it before the swap.
        assertTrue(matches().isEmpty());
        BoardTile a = f.tile(2, 1);
        BoardTile c = f.tile(2, 0);
        LevelState2 s = f.model;
        // The swap is done by hand: each tile is put into the other's cell in the grid and its row
        // field is updated, so the grid and the tiles agree before resolveSwap looks at the moved
        // pair.
        s.setElement(2, 0, a);
        s.setElement(2, 1, c);
        a.row = 0;
        c.row = 1;
        List<List<BoardTile>> groups = s.zoneController.resolveSwap(s.elements, a, c, s.lastX, s.viewWidth, s.lastY, s.viewHeight);
        assertEquals(1, groups.size());
        assertEquals(3, groups.get(0).size());
        // The single group of three holds the moved tile a, now on row 0.
        assertTrue(groups.get(0).contains(a));
    }

    @Test
    public void aMoveIntoTheBottomRowBesideAPairIsFound() {
        // swapping (2,1) with (2,0) brings the A beside the pair (3,1),(4,1)
        f.layout("BCDEABC", "ABCDEAB", "EABCDEA", "DEABCDE", "CDEABCD", "BCDAABC", "ABADEAB");
        LevelState2 s = f.model;
        // findSwapPairs lists the moves that make a match. The contains check relies on SwapPair
        // equality with a pair built from the same two tiles.
        List<SwapPair> pairs = s.zoneController.findSwapPairs(s.elements, s.lastX, s.viewWidth, s.lastY, s.viewHeight);
        assertTrue(pairs.contains(new SwapPair(f.tile(2, 1), f.tile(2, 0))));
    }

    @Test
    public void aHintIndexPointsIntoTheGivenList() {
        // with no swap, the index of a tile without magic is picked from the group itself
        f.layout(BoardFixture.NO_MOVE);
        LevelState2 s = f.model;
        // With both points cleared, no swap is in play.
        s.startPoint = s.endPoint = null;
        BoardTile magic = f.tile(0, 0), plain = f.tile(1, 0);
        // Giving the first tile a magic leaves the plain tile at index 1 as the index expected.
        magic.special = ActorLookup.createMagic(MagicType.vertical);
        assertEquals(1, s.zoneController.pickHintIndex(Arrays.asList(magic, plain)));
    }
}
