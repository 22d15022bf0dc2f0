/*
 * Clears the tiles of the match groups held in state.groupedElements. clearMatches() refreshes the
 * flattened match lists, plays the combo sound, passes each tile of each group to clearElement()
 * with parameters chosen by the group's kind and size, and finally counts the move. clearElement()
 * adds the tile to state.pendingElements and schedules its explode and update tasks. It then
 * recurses into tiles hit by the tile's magic path, or into its neighbours when the tile is
 * covered. A tile already in pendingElements is skipped, which ends the recursion.
 */
package app.board.actions;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.match.board.BoardTile;
import app.match.board.CellExplodeTask;
import app.match.board.CellUpdateTask;
import app.match.board.LevelState2;
import app.match.board.MagicHandler;
import app.level.hud.LevelBoard;
import app.media.AudioManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Handles clearing of matched tiles from the board,
 * including magic effects and animation triggers.
 */
public class MatchClearer {
    public LevelBoard screen;
    public LevelState2 state;

    public MatchClearer(LevelBoard screen) {
        this.screen = screen;
        this.state = screen.levelState;
    }

    /**
     * Only a move that did not fail counts. It raises bonusCount and, when the level has a
     * positive move limit, takes one move from the screen's counter; with a limit of 0 or less no
     * move is taken here.
     */
    public void countMove(boolean swapFailed) {
        if (!swapFailed) {
            this.state.bonusCount++;
            int moveLimit = this.state.levelData.getPassCondition().getMoveLimit();
            if (moveLimit > 0) {
                this.screen.decrementMoveCount();
            }
        }
    }

    public void refreshMatches(boolean swapFailed) {
        // Input is blocked while matches clear. fallingElements becomes the flattened result of
        // expandGroups over the view bounds, and matchedElements the flattened original groups;
        // clearElement uses matchedElements to leave matched tiles to this class's loop.
        this.state.inputOpen = false;
        this.state.ratioMap.clear();
        List<List<BoardTile>> expandedGroups = this.state.zoneController
            .expandGroups(this.state.elements, this.state.groupedElements, this.state.lastX, this.state.viewWidth, this.state.lastY, this.state.viewHeight);
        this.state.fallingElements = this.flattenGroups(expandedGroups);
        this.state.matchedElements = this.flattenGroups(this.state.groupedElements);
    }

    public void clearMatches(final boolean swapFailed) {
        this.refreshMatches(swapFailed);
        if (!this.state.hasSkipped) {
            // minCount selects the combo sound and is capped at 9 in the state itself. With
            // minCount 12 the sound key ends in 9, and minCount stays 9.
            if (this.state.minCount > 9) {
                this.state.minCount = 9;
            }
            AudioManager.playSound("sound.combo." + this.state.minCount);
        }
        // Every tile's comboLevel is reset before clearing, so chained delays count from zero.
        for (List<BoardTile> group : this.state.groupedElements) {
            if (group != null) {
                for (BoardTile element : group) {
                    element.comboLevel = 0;
                }
            }
            BoardTile firstElement = group.get(0);
            // A group counts as a combine group when its first tile has one of the twelve combine
            // types; the other tiles are not checked.
            boolean isCombinee = firstElement.elementType == ElementType.combineA || firstElement.elementType == ElementType.combineB
                    || firstElement.elementType == ElementType.combineC || firstElement.elementType == ElementType.combineD
                    || firstElement.elementType == ElementType.combineE || firstElement.elementType == ElementType.combineF
                    || firstElement.elementType == ElementType.combineTwoA || firstElement.elementType == ElementType.combineTwoB
                    || firstElement.elementType == ElementType.combineTwoC || firstElement.elementType == ElementType.combineTwoD
                    || firstElement.elementType == ElementType.combineTwoE || firstElement.elementType == ElementType.combineTwoF;
            if (isCombinee) {
                if (group.size() == 1) {
                    // A single combine tile is cleared with an empty parameter map, not null.
                    this.clearElement(firstElement, new HashMap());
                }
                else {
                    // all combined tiles move to the chosen target tile
                    BoardTile moveTarget = group.get(this.state.zoneController.pickHintIndex(group));
                    // Every tile except the chosen target gets a moveTo point holding the target's
                    // column and row; the target itself gets an empty map.
                    for (int i = 0; i < group.size(); i++) {
                        BoardTile element2 = group.get(i);
                        HashMap params = new HashMap();
                        if (!moveTarget.equals(element2)) {
                            params.put("moveTo", new GridPoint2(moveTarget.column, moveTarget.row));
                        }
                        this.clearElement(element2, params);
                    }
                    AudioManager.playSound("sound.egg.crush");
                }
            }
            else if (group.size() <= 3) {
                // Groups of up to three tiles are cleared without parameters.
                for (BoardTile element2 : group) {
                    this.clearElement(element2, null);
                }
            }
            else if (group.size() > 3) {
                // a longer match leaves a magic tile at the chosen index
                int magicCellIdx = this.state.zoneController.pickHintIndex(group);
                // Only the tile at magicCellIdx gets a map, holding the MagicType from
                // classifyMatch; the rest get null.
                for (int j = 0; j < group.size(); j++) {
                    BoardTile element3 = group.get(j);
                    Map<String, Object> params2 = null;
                    if (magicCellIdx == j) {
                        MagicType magicType = this.state.zoneController.classifyMatch(group);
                        params2 = new HashMap<String, Object>();
                        params2.put("magicType", magicType);
                    }
                    this.clearElement(element3, params2);
                }
            }
        }
        // The move is counted only after every group has been queued for clearing.
        this.countMove(swapFailed);
    }

    public final void clearElement(BoardTile element, Map<String, ?> params) {
        MagicHandler magicHandler = element.getSpecialIfFree();
        // Each tile is handled once. If it is already in pendingElements nothing happens, which
        // also stops the recursion below on tiles that are reached twice.
        if (!this.state.pendingElements.contains(element)) {
            this.state.pendingElements.add(element);
            element.collectPoints(params);
            // The explode task runs after getSpeedFactor() seconds, and the update task
            // getMoveDuration() seconds after that; both receive the same params.
            element.addAction(Actions.sequence(
                Actions.delay(element.getSpeedFactor(), Actions.run(new CellExplodeTask(element, params))),
                Actions.delay(element.getMoveDuration(), Actions.run(new CellUpdateTask(element, params)))));
            if (magicHandler != null) {
                magicHandler = element.getSpecialIfFree();
                if (magicHandler != null) {
                    List<GridPoint2> path = magicHandler.findPath(this.state.elements);
                    if (path != null && path.size() > 0) {
                        for (GridPoint2 point : path) {
                            // delay grows with the distance from the magic tile
                            int delay = Math.abs(point.x - element.column);
                            if (delay < Math.abs(point.y - element.row)) {
                                delay = Math.abs(point.y - element.row);
                            }
                            BoardTile nextElement = this.state.getElement(point.x, point.y);
                            // Only movable tiles that are not already pending and not part of the
                            // current matches are cleared by the chain; matched tiles are cleared
                            // by clearMatches itself.
                            if (nextElement != null && nextElement.isMovable() && !this.state.pendingElements.contains(nextElement)
                                && !this.state.matchedElements.contains(nextElement)) {
                                nextElement.comboLevel = element.comboLevel + delay;
                                this.clearElement(nextElement, null);
                            }
                        }
                    }
                }
            }
            // A covered tile also clears the neighbours that addNeighborsTo finds within the view
            // bounds, and passes its comboLevel on unchanged.
            if (element.isCovered()) {
                HashSet<BoardTile> neighbors = new HashSet<BoardTile>();
                this.state.zoneController
                    .addNeighborsTo(this.state.elements, element, neighbors, this.state.lastX, this.state.viewWidth, this.state.lastY, this.state.viewHeight);
                if (neighbors.size() > 0) {
                    for (BoardTile neighbor : neighbors) {
                        if (!this.state.pendingElements.contains(neighbor) && !this.state.matchedElements.contains(neighbor)) {
                            neighbor.comboLevel = element.comboLevel;
                            this.clearElement(neighbor, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Merges the groups into one list, keeping each tile once in first-seen order: [[a, b], [b,
     * c]] gives [a, b, c].
     */
    public final List<BoardTile> flattenGroups(List<List<BoardTile>> groups) {
        ArrayList<BoardTile> dest = new ArrayList<BoardTile>();
        for (List<BoardTile> group : groups) {
            for (BoardTile element : group) {
                if (!dest.contains(element)) {
                    dest.add(element);
                }
            }
        }
        return dest;
    }
}
