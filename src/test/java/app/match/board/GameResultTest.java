package app.match.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyMap;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.guide.GameStorage;
import app.level.data.LevelData;
import app.level.target.TargetPair;
import app.ui.dialog.DialogFixture;
import app.ui.dialog.SupplyDialog;
import cn.lorrolix.screens.SuccessScreen;

/**
 * The end of a level: reaching the targets with moves left converts the moves and goes to the
 * success screen with stars; running out of moves short of the targets opens the supply offer,
 * whose moves let play go on.
 */
public class GameResultTest {
    @ClassRule
    public static final TestRule headless = BoardFixture.classRule();

    @Test
    public void reachingTheTargetsWinsAndGoesToTheSuccessScreen() {
        // a replay: the stored record beats this win, so it stays
        GameStorage.getInstance().dataPrefs.putString("1", "99999|3").flush();
        try {
            BoardFixture f = new BoardFixture(1);
            f.layout(BoardFixture.ONE_MOVE);
            TargetPair a = f.model.moveState.targets.get(0), b = f.model.moveState.targets.get(1);
            a.progress = a.targetCount - 3;
            b.progress = b.targetCount;

            f.board().trySwap(f.tile(2, 1), f.tile(2, 0), true);
            f.settle();

            verify(f.game).goScreen(eq(SuccessScreen.class), anyMap());
            assertEquals(0, f.model.moveState.moveLimit);
            assertTrue(f.model.moveState.starNum >= 1);
            assertFalse(f.model.inputOpen);
            LevelData record = GameStorage.getInstance().getLevelRecord(1);
            assertEquals(Integer.valueOf(99999), record.score);
            assertEquals(Integer.valueOf(3), record.starNum);
        } finally {
            GameStorage.getInstance().dataPrefs.remove("1");
            GameStorage.getInstance().dataPrefs.flush();
        }
    }

    @Test
    public void runningOutOfMovesShortOfTheTargetsOffersMoreMoves() {
        BoardFixture f = new BoardFixture(1);
        f.layout(BoardFixture.ONE_MOVE);
        f.model.moveState.moveLimit = 1;

        f.board().trySwap(f.tile(2, 1), f.tile(2, 0), true);
        f.settle();

        assertEquals(0, f.model.moveState.moveLimit);
        SupplyDialog supply = (SupplyDialog) find(f, SupplyDialog.class);
        assertFalse(f.model.inputOpen);
        verify(f.game, never()).goScreen(eq(SuccessScreen.class), anyMap());

        // the free +10: the moves land when the "+10" actor reaches the top bar, then input unlocks
        DialogFixture.click(supply.ui.add10MovesFreeButton);
        DialogFixture.settle(f.stage, 3);
        assertEquals(10, f.model.moveState.moveLimit);
        assertTrue(f.model.inputOpen);
    }

    static Actor find(BoardFixture f, Class<?> type) {
        for (Actor actor : f.stage.getActors()) {
            if (type.isInstance(actor)) {
                return actor;
            }
        }
        return null;
    }
}
