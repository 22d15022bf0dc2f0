/*
 * Refills the board after tiles are cleared. matches() first calls spawnElement() repeatedly; each
 * call fills one empty cell, either by pulling a tile down its column or by creating a new piece.
 * Tiles then slide diagonally into gaps that stay empty, with a vertical refill after every slide.
 * Every moved or created tile is recorded in state.removedElements together with its move steps,
 * and matches() turns those steps into staggered fall animations. The grid, the fall list and the
 * view bounds all live in the shared LevelState2, so a tile's row and column, its grid cell and
 * the fall list are updated together at each step.
 */
package app.board.actions;

import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import app.match.board.BoardTile;
import app.match.board.DropCellTask;
import app.match.board.LevelState2;
import app.level.hud.LevelBoard;
import e.a.k1.b.rule.StringPredicate;
import app.scene.actions.ElementMoveAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles board refill mechanics including falling tiles,
 * gravity simulation, and new tile spawning from the top.
 */
public class BoardRefiller implements StringPredicate {
    /**
     * The screen is used to create new pieces and to add them to the element layer. state is
     * cached from its levelState when the refiller is built.
     */
    public LevelBoard screen;
    public LevelState2 state;

    public BoardRefiller(LevelBoard screen) {
        this.screen = screen;
        this.state = screen.levelState;
    }

    /**
     * Fills empty cells, lets tiles slide diagonally into cells that cannot be
     * filled from above and starts the fall animations.
     * @return true if any tile has to move
     */
    @Override
    public boolean matches(String sequenceName) {
        while (this.spawnElement(sequenceName));

        // At this point the spawnElement loop above has filled every cell it can fill vertically,
        // so the diagonal pass below only sees gaps that plain gravity leaves open.
        List<BoardTile>  fallQueue;
        BoardTile[][] grid;
        int y;
        LevelState2 levelState2;
        boolean processed;
        // rescan from the top row as long as a tile slid diagonally
        while (true) {
            grid = this.state.elements;
            fallQueue = this.state.removedElements;
            levelState2 = this.state;

            // processed records whether this pass moved any tile; the grid and fall list above are
            // read again each time the scan restarts.
            processed = false;
            // Rows are scanned from the spawn row viewHeight-1 down to lastY, and columns from
            // lastX to viewWidth-1. An empty cell takes a tile from row y+1 in a neighbouring
            // column.
            for (y = levelState2.viewHeight - 1; y >= this.state.lastY; y--) {
                for (int iterator = this.state.lastX; iterator < this.state.viewWidth; iterator++) {
                    if (grid[y][iterator] == null) {
                        // check bottom-left diagonal first,
                        boolean fellDiagonally = false;
                        // A neighbour qualifies only when it exists and its isBomb() returns true.
                        // The left column iterator-1 is tested first; the right column decides on
                        // its own only when the left one does not qualify.
                        if (iterator - 1 >= 0 && grid[y + 1][iterator - 1] != null && grid[y + 1][iterator - 1].isBomb()) {
                            // The left neighbour already qualifies, so the right one is checked as
                            // well. When both qualify, MathUtils.randomBoolean() picks the side,
                            // so the outcome of a refill is not reproducible.
                            if (iterator + 1 < this.state.width && grid[y + 1][iterator + 1] != null && grid[y + 1][iterator + 1].isBomb()) {
                                //here is random:
                                if (MathUtils.randomBoolean()) {
                                    // falling bottom-left
                                    BoardTile element = grid[y + 1][iterator - 1];
                                    // The tile's own row and column are updated together with the
                                    // grid cells, so its coordinates match its new cell. addMove
                                    // records a step that the animation loop further down replays.
                                    element.row = y;
                                    element.column = iterator;
                                    grid[y][iterator] = element;
                                    grid[y + 1][iterator - 1] = null;
                                    element.addMove(Direction.leftBottom);
                                    // The contains check keeps a tile that already fell vertically
                                    // from being listed twice; a second entry would make the
                                    // animation loop below give it a second fall action.
                                    if (!fallQueue.contains(element)) {
                                        fallQueue.add(element);
                                    }
                                    while (this.spawnElement(sequenceName)) ;
                                    fellDiagonally = true;
                                } else {
                                    // falling bottom-right
                                    BoardTile element = grid[y + 1][iterator + 1];
                                    element.row = y;
                                    element.column = iterator;
                                    grid[y][iterator] = element;
                                    grid[y + 1][iterator + 1] = null;
                                    element.addMove(Direction.rightBottom);
                                    if (!fallQueue.contains(element)) {
                                        fallQueue.add(element);
                                    }
                                    while (this.spawnElement(sequenceName)) ;
                                    fellDiagonally = true;
                                }
                            } else {
                                // only bottom-left possible
                                BoardTile element = grid[y + 1][iterator - 1];
                                // Only the left neighbour qualifies here, so it slides without a
                                // random choice.
                                element.row = y;
                                element.column = iterator;
                                grid[y][iterator] = element;
                                grid[y + 1][iterator - 1] = null;
                                element.addMove(Direction.leftBottom);
                                if (!fallQueue.contains(element)) {
                                    fallQueue.add(element);
                                }
                                while (this.spawnElement(sequenceName)) ;
                                fellDiagonally = true;
                            }
                        } else if (iterator + 1 < this.state.width && grid[y + 1][iterator + 1] != null && grid[y + 1][iterator + 1].isBomb()) {
                            // check bottom-right
                            BoardTile element = grid[y + 1][iterator + 1];
                            // Reached only when the left neighbour does not qualify: the right
                            // neighbour slides in.
                            element.row = y;
                            element.column = iterator;
                            grid[y][iterator] = element;
                            grid[y + 1][iterator + 1] = null;
                            element.addMove(Direction.rightBottom);
                            if (!fallQueue.contains(element)) {
                                fallQueue.add(element);
                            }
                            while (this.spawnElement(sequenceName)) ;
                            fellDiagonally = true;
                        }
                        // Any slide ends both loops. The outer while then restarts the scan from
                        // the top row, because the refill just done may have changed cells that
                        // were already scanned.
                        if (fellDiagonally) {
                            processed = true;
                            break;
                        }
                    }
                }
                if (processed) break;  //early break
            }

            // A full scan without a slide means the board has settled, and the outer loop ends.
            if (!processed) break;
        }
        List<BoardTile> pendingFalls = this.state.removedElements;
        // An empty fall list means nothing moved or spawned, so no animation is built and false is
        // returned.
        if (pendingFalls == null || pendingFalls.size() <= 0) {
            return false;
        }

        // group falling tiles by column and stagger them by row
        HashMap<Integer, List<BoardTile>> map = new HashMap<>();
        for (BoardTile element : this.state.removedElements) {
            List<BoardTile> z = map.get(element.column);
            if (z == null) {
                z = new ArrayList<>();
                map.put(element.column, z);
            }
            z.add(element);
        }

        // RowComparator orders each column by ascending row, so after sorting the tile with the
        // lowest row comes first.
        for (List<BoardTile> elements : map.values()) {
            Collections.sort(elements, new RowComparator(this));
        }

        for (Integer column : map.keySet()) {
            List<BoardTile> z = map.get(column);
            for (int x = 0; x < z.size(); ++x) {
                // fallCount is the tile's index within its column. For tiles ending at rows 2, 5
                // and 7 of one column it is 0, 1 and 2.
                z.get(x).fallCount = x;
            }
        }

        for (BoardTile element : this.state.removedElements) {
            // Only tiles with recorded steps are animated. Each one waits 0.05 s times fallCount,
            // so in the example above the tile at row 7 starts 0.1 s after the one at row 2.
            if (element.pendingActions.size() >= 1) {
                // The origin is set to x 43 on the bottom edge; it is the pivot for the
                // squash-and-stretch scaling at the end of the fall.
                element.setOrigin(86.0f * 0.5f, 0.0f);
                // SequenceAction extends ParallelAction in libGDX, so this assignment compiles.
                // The actions still run one after another: the delay, each move step, the squash,
                // then the drop task.
                ParallelAction fallAction = new SequenceAction();
                fallAction.addAction(Actions.delay(0.05f * (float)element.fallCount));

                for (int i = 0; i < element.pendingActions.size(); ++i) {

                    // Each recorded step is a BoardTile.MoveStep whose x and y give a target
                    // position. A new ElementMoveAction is built for it and, from the second step
                    // on, linked to the previous step's action through previous; animationListener
                    // always holds the latest one.
                    MoveToAction action = (BoardTile.MoveStep) element.pendingActions.get(i);
                    ElementMoveAction action2 = new ElementMoveAction();
                    if (i > 0 && element.animationListener != null) {
                        action2.previous = element.animationListener;
                    }

                    action2.setPosition(action.getX(), action.getY());
                    fallAction.addAction(action2);
                    element.animationListener = action2;
                }

                // Landing squash: the tile scales to 1.6 by 0.6, then 0.8 by 1.2, then 1.1 by 0.9,
                // and ends at 1 by 1, taking 0.5 s in total.
                fallAction.addAction(Actions.sequence(Actions.scaleTo(1.6f, 0.6f, 0.15f), Actions.scaleTo(0.8f, 1.2f, 0.15f), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f)));
                // DropCellTask runs only after the tile has landed and finished its squash.
                fallAction.addAction(Actions.run(new DropCellTask(element)));
                element.addAction(fallAction);
            }
        }

        // True tells the caller that fall animations were started.
        return true;
    }

    /**
     * Fills the first empty cell found, either with a new tile or with the tile above it.
     * @return true if a cell was filled
     */
    public boolean spawnElement(String sequenceName) {
        // Each call fills at most one cell and then returns, so callers loop until it returns
        // false. Rows are scanned from lastY upward and columns from lastX, so the first empty
        // cell with the lowest row is handled first.
        BoardTile[][] grid = this.state.elements;
        List<BoardTile>  fallQueue = this.state.removedElements;
        Map<Integer, Boolean> flagMap = this.state.flagMap;
        for (int row = this.state.lastY; row < this.state.viewHeight; ++row) {
            for (int col = this.state.lastX; col < this.state.viewWidth; ++col) {
                if (grid[row][col] == null) {
                    int height = this.state.viewHeight;
                    // SPAWN
                    if (row == height - 1) {
                        // An empty cell in the spawn row viewHeight-1 always gets a new piece,
                        // created with the next sequence name and added to the element layer.
                        BoardTile element = this.screen.createFallingPiece(col, row, this.nextSequenceName(sequenceName));
                        this.screen.elementBoard.addActorToLayer(element);
                        grid[row][col] = element;


                        fallQueue.add(element);
                        element.addMove(Direction.bottom);
                        if (!fallQueue.contains(element)) {
                            fallQueue.add(element);
                        }
                        return true;
                    }

                    if (row >= height - 1) {
                        continue;
                    }
                    // Otherwise the tile in row row+1 of the same column is the candidate to fall
                    // into this cell.
                    BoardTile sourceElement = null;
                    if (row < --height) {
                        sourceElement = grid[row + 1][col];
                    }

                    // A candidate whose isFrozen() is true is kept as it is. When isFrozen() is
                    // false, only a dropableBlank candidate is followed further: the walk climbs
                    // through consecutive dropableBlank tiles and keeps the first other tile it
                    // meets, and only if that tile's isFrozen() is true. Every other case clears
                    // the candidate.
                    if(sourceElement!=null && !sourceElement.isFrozen()){
                        if(sourceElement.elementType == ElementType.dropableBlank){
                            //find top
                            while(sourceElement != null){
                                // The walk stops at the spawn row or at the first tile that is not
                                // dropableBlank. An empty cell above ends it with null.
                                int topRow = sourceElement.row;
                                if(topRow<this.state.viewHeight - 1 && sourceElement.elementType==ElementType.dropableBlank){
                                    sourceElement = grid[topRow+1][col];
                                }else{
                                    break;
                                }
                            }

                            if(sourceElement==null || sourceElement.row>=this.state.viewHeight || !sourceElement.isFrozen()){
                                sourceElement = null;
                            }

                        }else {
                            sourceElement = null;
                        }
                    }

                    if (sourceElement != null) {
                        // FALL
                        grid[sourceElement.row][sourceElement.column] = null;
                        grid[row][col] = sourceElement;
                        sourceElement.column = col;
                        sourceElement.row = row;
                        sourceElement.addMove(Direction.bottom);
                        if (!fallQueue.contains(sourceElement)) {
                            fallQueue.add(sourceElement);
                        }

                        return true;
                    }

                    // a new tile may only drop in if every cell below is empty and passable
                    boolean verticalClear = true;
                    // Here the column could not be filled from above. A new piece may appear
                    // directly in this cell only if every cell from row+1 up to the spawn row
                    // holds no tile, or only a blank or dropableBlank one, and getSwitch does not
                    // mark that cell as blank.
                    if (row != this.state.viewHeight - 1) {
                        for(int tmpRow=row+1; tmpRow < this.state.viewHeight; ++tmpRow) {
                            if (this.state.getElementAt(this.state.elements, col, tmpRow) != null &&
                                this.state.getElementAt(this.state.elements, col, tmpRow).elementType != ElementType.blank &&
                                this.state.getElementAt(this.state.elements, col, tmpRow).elementType != ElementType.dropableBlank
                            ) {
                                verticalClear = false;
                                break;
                            }

                            // Every cell below must also be a board cell, not a blank one.
                            if(this.state.getSwitch(col, tmpRow).isBlank){
                                verticalClear = false;
                                break;
                            }
                        }
                    }

                    // The column also needs a true entry in flagMap. The new piece then appears in
                    // this cell instead of the spawn row, and still records one bottom step.
                    if (verticalClear && flagMap.get(col)) {
                        BoardTile element = this.screen.createFallingPiece(col, row, this.nextSequenceName(sequenceName));
                        this.screen.elementBoard.addActorToLayer(element);
                        grid[row][col] = element;
                        fallQueue.add(element);
                        element.addMove(Direction.bottom);
                        if (!fallQueue.contains(element)) {
                            fallQueue.add(element);
                        }
                        return true;
                    }
                }
            }
        }
        // False means no cell in the view could be filled, which ends the callers' loops.
        return false;
    }

    /**
     * A non-null name is passed through unchanged. With null, the first entry of the list from
     * getSeqsList() is removed and returned, so consecutive new pieces take the queued names in
     * order; null comes back once the list is empty or absent.
     */
    public String nextSequenceName(String sequenceName) {
        if (sequenceName != null) {
            return sequenceName;
        }
        List<String> seqs = this.state.levelData.getSeqsList();
        if (seqs != null && seqs.size() > 0) {
            sequenceName = seqs.remove(0);
        }
        return sequenceName;
    }
}
