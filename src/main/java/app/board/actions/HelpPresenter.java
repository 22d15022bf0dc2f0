/*
 * Shows tutorial help for the current level. showHelp builds a HelpContainer when the level has
 * help, registers it on the board and centres it on the stage. It then shows the next page when
 * there is one. Positions returned by a page are shifted from window-relative to board coordinates
 * by highlightPositions.
 */
package app.board.actions;

import cn.lorrolix.match3.help.HelpContainer;
import cn.lorrolix.match3.help.Pos;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.match.board.LevelState2;
import app.level.hud.LevelBoard;
import e.a.k1.b.rule.Scorable;

import java.util.ArrayList;
import java.util.List;

public class HelpPresenter implements Scorable {
    public LevelState2 board;
    public LevelBoard screen;

    public HelpPresenter(LevelBoard screen) {
        this.screen = screen;
        this.board = screen.levelState;
    }

    public final void highlightPositions(Pos[] currentPoses) {
        //准备高亮关注的元素
        if(currentPoses != null && currentPoses.length>0){
            List<GridPoint2> lightings = new ArrayList<>();
            for (Pos pos : currentPoses) {
                // The window offsets are added, e.g. Pos (1, 2) with lastX 3 and lastY 0 becomes
                // (4, 2); null or empty arrays are skipped.
                lightings.add(new GridPoint2(pos.getPosX()+board.lastX,pos.getPosY()+board.lastY));
            }
        }
    }


    public void showHelp() {
        if (!HelpContainer.hasHelp(board.moveState.level)) {
            return;
        }
        final HelpContainer container = new HelpContainer(board);
        // Skipping finishes the help and clears board.helpContainer, undoing the assignment made
        // just below.
        container.setSkipCallback(new Runnable() {
            @Override
            public void run() {
                container.finishHelp();
                board.helpContainer = null;
            }
        });
        board.helpContainer = container;

        Stage stage = screen.getStage();
        container.setPosition((stage.getWidth() - container.getWidth()) / 2, (stage.getHeight() - container.getHeight()) / 2);
        stage.addActor(container);

        //如果有下一页，显示下一页
        if (container.hasNext()) {
            highlightPositions(container.showNext());
        }
    }
}
