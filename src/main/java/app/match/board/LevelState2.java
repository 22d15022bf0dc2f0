/*
 * Holds the mutable state of one level: the board grids, the per-phase tile lists, flags, counters
 * and maps that other board code reads and writes. The constructor reads the level definition
 * once. It turns conveyor data into gridPoints, copies the move limit and targets into a fresh
 * LevelConfig, and sizes the board from the elements data. It then builds the zone and action
 * controllers around this object. Grid getters index [y][x] and return null for coordinates
 * outside width and height, while setElement does no such check.
 */
package app.match.board;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.PassCondition;
import cn.lorrolix.match3.help.HelpContainer;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.level.data.LevelConfig;
import app.level.data.MoveFlow;
import e.a.k1.log.LogEntry;

public class LevelState2 {

    /**
     * Keyed by "x,y" strings, matching the key getSwitch builds.
     */
    public Map<String, TileBackground> switchMap;
    /** 棋盘上所有元素 */
    public BoardTile[][] elements;
    /**
     * Each grid is indexed [y][x]; a grid left null makes its getter return null for every cell.
     */
    public UnderObjectActor[][] grounds;
    public DCoveringActor[][] gridBlocks;
    public CoveringActor[][] gridLinks;

    public boolean frozen;

    public boolean paused;

    public boolean finished;

    /**
     * getBonusFlyer reads bonusFlyers for layer 2 and flyers for any other layer.
     */
    public TileActor[][] flyers;
    public TileActor[][] bonusFlyers;

    public GridPoint2 startPoint;

    public GridPoint2 endPoint;

    public BoardTile startElement;

    public BoardTile endElement;

    public boolean dirty;

    public HelpContainer helpContainer;

    public List<List<BoardTile>> groupedElements = new ArrayList<List<BoardTile>>();

    public List<BoardTile> clearedElements = new ArrayList<BoardTile>();

    public List<BoardTile> pendingElements = new ArrayList<BoardTile>();//待处理

    public List<BoardTile> removedElements = new ArrayList<BoardTile>();
    public List<BoardTile> fallingElements = new ArrayList<BoardTile>();//下落的

    public List<BoardTile> matchedElements = new ArrayList<BoardTile>();

    /** 洗牌时移动的元素，动画全部结束后回合继续 */
    public List<BoardTile> movedElements = new ArrayList<BoardTile>();

    /**
     * Set from the column count of the first row of elements data, while height is the number of
     * rows.
     */
    public int width;//真正的宽
    /**
     * Capped at 8: a width of 10 shows 8, and a width of 6 shows 6.
     */
    public int viewWidth;//实际显示的宽
    public int lastX;
    public int maxWidth;//元素的最大宽(8)
    public int level;

    public int columnCount;

    public int height;//真正的高
    public int viewHeight;//实际显示的
    public int lastY;
    public int maxHeight;//元素的最大高(8)
    public int rowCount;

    public long startTime;//启动时间，单位毫秒

    public long lastTime;

    public boolean inputOpen;

    public boolean hasHint;

    public boolean hasShuffle;

    public boolean hasSkipped;

    public int bonusCount;

    /**
     * Combo数
     */
    public int comboCount;
    public int stepCount;
    public int minCount;
    public Map<Integer, Integer> scoreMap = new HashMap<Integer, Integer>();
    public Map<String, Integer> labelMap = new HashMap<String, Integer>();
    public Map<Integer, Boolean> flagMap = new HashMap<Integer, Boolean>();
    public Map<Integer, Float> ratioMap = new HashMap<Integer, Float>();

    public boolean hasBonus = false;
    public boolean hasWon = false;
    public boolean hasLost = false;

    public boolean hasPaused = false;

    /** 交换动画进行中，期间不接受新的交换 */
    public boolean swapping;

    /** 关卡已开始（开场流程结束后为 true），回合后的障碍步骤只在此时执行 */
    public boolean running;

    /** 本次触摸使用了道具 */
    public boolean boosterUsed;

    /** 为 true 时通关不记录 level_ 用户属性 */
    public boolean skipLevelLog;

    public LogEntry random = new LogEntry();

    public Resumable helper;

    /**
     * 关卡信息定义
     */
    public LevelDataDefinition levelData;

    /** 传送带：格子 -> 目标格子 */
    public Map<GridPoint2, MoveFlow> gridPoints;

    /**
     * 通关状态定义
     */
    public PassCondition passCondition;//通关条件

    /**
     * 关卡执行状态
     */
    public LevelConfig moveState;

    public LevelState2(Resumable helper, LevelDataDefinition levelData) {
        new ArrayList<BoardTile>();
    	this.helper = helper;
        this.levelData = levelData;
        level = levelData.getLevel();
        
        // Built in a local map and assigned to the field only after every conveyor cell is parsed;
        // with no conveyor data the field gets an empty map.
        Map<GridPoint2, MoveFlow> gridPoints = new HashMap<GridPoint2, MoveFlow>();
        String[][] conveyorsData = this.levelData.getConveyorsData();
        if (conveyorsData != null) {
            for (int row = 0; row < conveyorsData.length; row++) {
                // Each row is walked at its own length, so conveyor rows of different lengths are
                // handled.
                for (int column = 0; column < conveyorsData[row].length; column++) {
                	String conveyor = conveyorsData[row][column];
                    if (conveyor == null) {
                        continue;
                    }
                    // Named directions step one cell: UP at column 2, row 3 targets (2, 4), DOWN
                    // lowers the row, and LEFT and RIGHT shift the column.
                    if ("UP".equals(conveyor)) {
                    	gridPoints.put(new GridPoint2(column, row), new MoveFlow(new GridPoint2(column, row+1), conveyor));
                    } else if ("DOWN".equals(conveyor)) {
                    	gridPoints.put(new GridPoint2(column, row), new MoveFlow(new GridPoint2(column, row-1), conveyor));
                    } else if ("LEFT".equals(conveyor)) {
                    	gridPoints.put(new GridPoint2(column, row), new MoveFlow(new GridPoint2(column-1, row), conveyor));
                    } else if ("RIGHT".equals(conveyor)) {
                    	gridPoints.put(new GridPoint2(column, row), new MoveFlow(new GridPoint2(column+1, row), conveyor));
                    } else if(conveyor.contains(",")) {//格式"x,y"
                    	String[] arr = conveyor.split(",");
                    	int x = Integer.parseInt(arr[0]);
                    	int y = Integer.parseInt(arr[1]);
                    	gridPoints.put(new GridPoint2(column, row), new MoveFlow(new GridPoint2(x, y), ""));
                    }
                }
            }
        }
        
        this.gridPoints = gridPoints;
        
        this.passCondition = levelData.getPassCondition();
        LevelConfig s = new LevelConfig();
        this.moveState = s;
        s.level = level;
        s.cols = 0;
        s.moveLimit = passCondition.getMoveLimit();
        // Copies the targets into a new list, so changes to moveState.targets leave the pass
        // condition's list unchanged.
        s.targets = new ArrayList<>(passCondition.getTargets());

        // Requires at least one row of elements data, otherwise indexing [0] throws.
        width = levelData.getElementsData()[0].length;
        height = levelData.getElementsData().length;
        lastX = 0;
        lastY = 0;
        viewWidth = width > 8 ? 8 : width;
        viewHeight = height > 8 ? 8 : height;
        maxWidth = 8;
        maxHeight = 8;
        System.currentTimeMillis();
        inputOpen = false;
        hasHint = false;
        hasShuffle = false;
        hasSkipped = false;
        
        stepCount = 0;
        minCount = 1;

        // Both clocks start at construction time, in milliseconds.
        startTime = System.currentTimeMillis();
        lastTime = System.currentTimeMillis();
        System.currentTimeMillis();
        pendingElements.clear();
        removedElements.clear();
        scoreMap.clear();
        labelMap.clear();

        // Both controllers receive this state and are built after every field above has been set.
        zoneController = new MatchHelper(this);
        actionController = new ElementQueue(this);
    }

    /**
     * Reads gridLinks, returning null when that grid is absent or (x, y) is off the board.
     */
    public CoveringActor getFlyer(int x, int y) {
        if (gridLinks == null) {
            return null;
        } else if (x < 0 || x >= width || y < 0 || y >= height) {
            return null;
        } else {
            return gridLinks[y][x];
        }
    }

    public DCoveringActor getGridBlock(int x, int y) {
        if (gridBlocks == null) {
            return null;
        } else if (x < 0 || x >= width || y < 0 || y >= height) {
            return null;
        } else {
            return gridBlocks[y][x];
        }
    }

    public BoardTile getElement(int x, int y) {
        return getElementAt(elements, x, y);
    }

    /**
     * Bounds come from this state's width and height, not from map, so map must have at least
     * height rows of width columns; a null map throws for in-range coordinates.
     */
    public BoardTile getElementAt(BoardTile[][] map, int x, int y) {
        if (x < 0 || x >= width || y < 0 || y >= height) {
            return null;
        } else {
            return map[y][x];
        }
    }

    /**
     * No bounds or null check: an off-board coordinate throws ArrayIndexOutOfBoundsException.
     */
    public void setElement(int x, int y, BoardTile element) {
        this.elements[y][x] = element;
    }

    public TileBackground getSwitch(int x, int y) {
        // For x 3, y 5 the key is "3,5"; returns null when no switch is stored there and throws if
        // switchMap was never set.
        return switchMap.get("" + x + "," + y);
    }

    public TileActor getBonusFlyer(int x, int y, int layer) {
        TileActor[][] m = flyers;
        if (layer == 2) m = bonusFlyers;

        if (m == null) {
            return null;
        } else if (x < 0 || x >= width || y < 0 || y >= height) {
            return null;
        } else {
            return m[y][x];
        }
    }

    public UnderObjectActor getGround(int x, int y) {
        if (grounds == null) {
            return null;
        } else if (x < 0 || x >= width || y < 0 || y >= height) {
            return null;
        } else {
            return grounds[y][x];
        }
    }

    public MatchHelper zoneController;

    public ElementQueue actionController;
}
