/*
 * One 86-pixel board cell that draws its ice as four 43-pixel corner images and, when exploded,
 * sends a flying copy toward the top panel. updateCorners chooses each corner region from this
 * cell's iceLevel and variant and from the ice on its eight neighbours, which getNeighbor fetches
 * from the shared LevelState2; draw then renders those regions. explode records the target type
 * and fly duration, plays a sound and an explosion, and starts a FlyEffect with this actor as its
 * TileSource. After 0.2 seconds, finishExplode clears the ice and notifies the piece layer and the
 * touch controller. The actor must be on a stage before explode runs, because both effects are
 * added through getStage().
 */
package app.match.board;

import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.graphics.effect.ProjectionEffect;
import app.graphics.effect.data.ProjectionRing;
import app.level.hud.LevelBoard;
import app.level.loader.ElementImages;
import app.media.AudioManager;
import app.media.UiUtils;
import app.text.MessageBuilder;

import java.util.Map;

public class TileActor extends Actor implements TileSource {
    /**
     * Region name for a corner with no ice piece; initUI and the iceLevel 0 branch of
     * updateCorners reset all four corners to it.
     */
    public static String blankImage = ElementType.blank.imageName;

    /**
     * Level-1 ice regions: ice1 is the full piece, and updateCorners picks the Out and In names
     * from neighbour ice. LT, RT, LB and RB go to the matching corner, while L, R, T and B are
     * used when only that side lacks ice.
     */
    public static String ice1 = "element/tileIce1";

    public static String iceOutLT = "element/tileIceOutLT";
    public static String iceOutLB = "element/tileIceOutLB";
    public static String iceOutRT = "element/tileIceOutRT";
    public static String iceOutRB = "element/tileIceOutRB";

    public static String iceInLT = "element/tileIceInLT";
    public static String iceInLB = "element/tileIceInLB";
    public static String iceInRT = "element/tileIceInRT";
    public static String iceInRB = "element/tileIceInRB";

    public static String iceOutT = "element/tileIceOutT";
    public static String iceOutB = "element/tileIceOutB";
    public static String iceOutL = "element/tileIceOutL";
    public static String iceOutR = "element/tileIceOutR";


    /**
     * The 2-suffixed Out names and ice2 serve iceLevel 2 cells, and the 2-suffixed In names serve
     * ice-free cells with variant 2.
     */
    public static String ice2 = "element/tileIce2";

    public static String iceOutLT2 = "element/tileIceOutLT2";
    public static String iceOutLB2 = "element/tileIceOutLB2";
    public static String iceOutRT2 = "element/tileIceOutRT2";
    public static String iceOutRB2 = "element/tileIceOutRB2";

    public static String iceInLT2 = "element/tileIceInLT2";
    public static String iceInLB2 = "element/tileIceInLB2";
    public static String iceInRT2 = "element/tileIceInRT2";
    public static String iceInRB2 = "element/tileIceInRB2";

    public static String iceOutT2 = "element/tileIceOutT2";
    public static String iceOutB2 = "element/tileIceOutB2";
    public static String iceOutL2 = "element/tileIceOutL2";
    public static String iceOutR2 = "element/tileIceOutR2";

    public int column;
    public int row;
    /**
     * 0 means no ice, and 1 or 2 selects an ice image set; draw treats any value above 0 as iced,
     * and finishExplode resets it to 0.
     */
    public int iceLevel;
    public LevelBoard context;
    /**
     * Taken from context.levelState in the constructor, so that field must already be set;
     * getNeighbor reads the sizes, view window and getBonusFlyer from it, and explode reads its
     * ratioMap.
     */
    public LevelState2 board;
    /**
     * Outward shift in pixels applied to every corner in draw, but only when iceLevel is 0 or
     * less.
     */
    public float offsetX = 7.0F;
    public float offsetY = 7.0F;
    /**
     * Chooses the In image set (1 or 2) for ice-free cells and is passed to getBonusFlyer for
     * neighbour lookups; any other value leaves ice-free corners blank.
     */
    public int variant = 1;
    /**
     * Target id set by explode; 0 or less means no target progress and no fly effect.
     */
    public int type;
    /**
     * Value read from ratioMap in explode; FlyEffect turns it into the arc height and into two of
     * its animation durations.
     */
    public float flyDuration;

    /**
     * Places the cell at (column * 86, row * 86) with a centred origin; for example, column 3 and
     * row 2 land at (258, 172). initUI runs last, so the corner regions exist before the first
     * draw.
     */
    public TileActor(int column, int row, int iceLevel, LevelBoard context) {
        this.column = column;
        this.row = row;
        this.iceLevel = iceLevel;
        this.context = context;
        this.board = this.context.levelState;
        setWidth(86.0F);
        setHeight(86.0F);
        UiUtils.centerOrigin(this);
        setX(this.column * 86.0F);
        setY(this.row * 86.0F);
        initUI();
    }

    /**
     * Builds a fresh 86x86 "tile" element image on each call; FlyEffect moves it to
     * getStagePosition and adds it to the stage.
     */
    @Override
    public Actor createView() {
        Actor actor = ElementImages.getElementImage("tile");
        actor.setSize(86.0F, 86.0F);
        UiUtils.centerOrigin(actor);
        return actor;
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * The flight target is the top panel's collectible position for the current type; FlyEffect
     * skips the whole effect when this is null.
     */
    @Override
    public Vector2 getBoardPosition() {
        return context.gameScreen.topPanel.getCollectiblePosition(type);
    }

    /**
     * The runnable reads type when it runs, not when it is created, because it refers to this
     * actor's field; FlyEffect passes it into the animation params.
     */
    @Override
    public Runnable createCallback() {
        return new Runnable() {
            @Override
            public void run() {
                context.gameScreen.topPanel.hitCollectible(type, 1);
            }
        };
    }

    /**
     * Stage coordinates of this cell's local origin, its bottom-left corner, where the flying copy
     * starts.
     */
    @Override
    public Vector2 getStagePosition() {
        return localToStageCoordinates(new Vector2());
    }

    @Override
    public float getFlyDuration() {
        return flyDuration;
    }

    /**
     * Current region for each 43x43 quarter, set by initUI and updateCorners; draw skips any
     * corner whose region is null.
     */
    public TextureRegion cornerTopLeft;
    public TextureRegion cornerBottomLeft;
    public TextureRegion cornerTopRight;
    public TextureRegion cornerBottomRight;

    /**
     * The tint multiplies this actor's alpha by parentAlpha, so fading a parent group also fades
     * the corners.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        {
            Color color = getColor();
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        }
        // With ice, each 43x43 corner covers exactly one quarter of the 86-pixel cell, so the four
        // corners tile it with no overlap.
        if(iceLevel>0){
            if (cornerTopLeft != null) {
                batch.draw(cornerTopLeft, getX(), getY() + 43.0F, 0, 0, 43.0F, 43.0F, 1, 1, 0);
            }
            if (cornerTopRight != null) {
                batch.draw(cornerTopRight, getX() + 43.0F, getY() + 43.0F, 0, 0, 43.0F, 43.0F, 1, 1, 0);
            }
            if (cornerBottomLeft != null) {
                batch.draw(cornerBottomLeft, getX(), getY(), 0, 0, 43.0F, 43.0F, 1, 1, 0);
            }
            if (cornerBottomRight != null) {
                batch.draw(cornerBottomRight, getX() + 43.0F, getY(), 0, 0, 43.0F, 43.0F, 1, 1, 0);
            }
        }else{
            // without ice the corners are pushed outwards by the offsets
            if (cornerTopLeft != null) {
                // With the default 7-pixel offsets, the top-left corner of a cell at (0, 0) is
                // drawn at (-7, 50) instead of (0, 43).
                batch.draw(cornerTopLeft, getX() - offsetX, getY() + 43.0F + offsetY, 0, 0, 43.0F, 43.0F, 1, 1, 0);
            }
            if (cornerTopRight != null) {
                batch.draw(cornerTopRight, getX() + 43.0F + offsetX, getY() + 43.0F + offsetY, 0, 0, 43.0F, 43.0F, 1, 1, 0);
            }
            if (cornerBottomLeft != null) {
                batch.draw(cornerBottomLeft, getX() - offsetX, getY() - offsetY, 0, 0, 43.0F, 43.0F, 1, 1, 0);
            }
            if (cornerBottomRight != null) {
                batch.draw(cornerBottomRight, getX() + 43.0F + offsetX, getY() - offsetY, 0, 0, 43.0F, 43.0F, 1, 1, 0);
            }
        }
    }

    /**
     * Runs 0.2 seconds after explode through the context's actions; it clears the ice and then
     * hands this cell to the piece layer refresh and the touch controller. The corner regions are
     * not recomputed here; they change only when updateCorners runs.
     */
    public void finishExplode(Map<String, ?> params) {
        this.iceLevel=0;
        context.pieceLayer.updateVisibility();
        context.touchController.onEvent(this);
    }

    /**
     * Order matters here: type and flyDuration must be set before the FlyEffect is built, because
     * it reads both through the TileSource methods when playFlyEffect runs.
     */
    public void explode(final Map<String, ?> params) {
        this.type = pickTileType(params);
        if (this.type > 0) {
            this.context.gameScreen.topPanel.addTargetProgress(this.type, 1);
            // A missing ratioMap entry becomes 0, which FlyEffect turns into its minimum arc
            // height of 30.
            Float flyDuration = this.board.ratioMap.get(this.type);
            if (flyDuration == null) {
                flyDuration = 0.0F;
            }
            this.flyDuration = flyDuration;
            // this.flyDuration was already captured from the value read above before this call
            // runs.
            MessageBuilder.putSum(flyDuration, 0.08F, board.ratioMap, this.type);
        }
        playCrushSound();
        playExplosion();
        // FlyEffect repeats this type check itself; checking here also avoids creating the effect
        // at all.
        if (this.type > 0) {
            new FlyEffect(this, getStage()).playFlyEffect();
        }
        // The delay is scheduled on the context rather than on this actor, and the same params are
        // forwarded to finishExplode.
        this.context.addAction(Actions.delay(0.2F, Actions.run(new Runnable() {
            @Override
            public void run() {
                finishExplode(params);
            }
        })));
    }

    /**
     * With needConvert the bounds are the whole board, columns 0 to width-1 and rows 0 to
     * height-1. Without it they run from lastX to viewWidth-1 and from lastY to viewHeight-1. A
     * step outside those bounds, or an unlisted direction, returns null. Example: with needConvert
     * false and viewHeight 9, a cell in row 8 gets null for top.
     */
    public TileActor getNeighbor(Direction direction, boolean needConvert) {
        int minX = 0;
        int maxX;
        if (needConvert) {
            maxX = this.board.width;
        } else {
            maxX = this.board.viewWidth;
        }
        if (!needConvert) {
            minX = this.board.lastX;
        }
        int minY = 0;
        int maxY;
        if (needConvert) {
            maxY = this.board.height;
        } else {
            maxY = this.board.viewHeight;
        }
        if (!needConvert) {
            minY = this.board.lastY;
        }
        // Rows grow upward, matching setY(row * 86) on the y-up stage, so top is row + 1 and
        // bottom is row - 1.
        if (direction == Direction.top) {
            if (this.row < maxY - 1) {
                return board.getBonusFlyer(this.column, this.row + 1, variant);
            }
        } else if (direction == Direction.bottom) {
            if (this.row > minY) {
                return board.getBonusFlyer(this.column, this.row - 1, variant);
            }
        } else if (direction == Direction.left) {
            if (this.column > minX) {
                return board.getBonusFlyer(this.column - 1, this.row, variant);
            }
        } else if (direction == Direction.right) {
            if (this.column < maxX - 1) {
                return board.getBonusFlyer(this.column + 1, this.row, variant);
            }
        } else if (direction == Direction.leftTop) {
            // A diagonal step needs both of its axis checks to pass; at a corner of the bounds,
            // both diagonals that lead outward return null.
            if (this.column > minX && this.row < maxY - 1) {
                return board.getBonusFlyer(this.column - 1, this.row + 1, variant);
            }
        } else if (direction == Direction.rightTop) {
            if (this.column < maxX - 1 && this.row < maxY - 1) {
                return board.getBonusFlyer(this.column + 1, this.row + 1, variant);
            }
        } else if (direction == Direction.leftBottom) {
            if (this.column > minX && this.row > minY) {
                return board.getBonusFlyer(this.column - 1, this.row - 1, variant);
            }
        } else if (direction == Direction.rightBottom) {
            if (this.column < maxX - 1 && this.row > minY) {
                return board.getBonusFlyer(this.column + 1, this.row - 1, variant);
            }
        }
        return null;
    }

    /**
     * Starts all four corners blank, so draw has regions even if updateCorners has never been
     * called.
     */
    public void initUI() {
        this.cornerTopLeft = UiUtils.getRegion(blankImage);
        this.cornerTopRight = UiUtils.getRegion(blankImage);
        this.cornerBottomLeft = UiUtils.getRegion(blankImage);
        this.cornerBottomRight = UiUtils.getRegion(blankImage);
    }

    /**
     * The id comes from the top panel's target lookup for "tile"; explode treats 0 or less as no
     * target.
     */
    public int pickTileType(Map<String, ?> params) {
        return this.context.gameScreen.topPanel.findTargetId("tile");
    }

    /**
     * A null neighbour, such as one past the bounds, counts the same as a neighbour with iceLevel
     * 0 or less, so edge cells get Out pieces on that side.
     */
    public boolean hasNoIce(TileActor bs) {
        return bs == null || bs.iceLevel <= 0;
    }

    /**
     * Unlike the fly effect, which starts at the bottom-left corner, the explosion ring is centred
     * on the cell at local (43, 43) mapped to stage coordinates.
     */
    public void playExplosion() {
        Vector2 v = localToStageCoordinates(new Vector2(getWidth() / 2, getHeight() / 2));
        Actor explosion = new ProjectionEffect(new ProjectionRing("tileExplode"));
        explosion.setPosition(v.x, v.y);
        getStage().addActor(explosion);
    }

    public void playCrushSound() {
        AudioManager.playSound("sound.tile.crush");
    }


    // Picks each corner image from which of the eight neighbours still carry ice.
    public void updateCorners(boolean switchedView) {
        // switchedView is passed to getNeighbor as needConvert, so it chooses whole-board or
        // view-window bounds for all eight lookups.
        TileActor topTile = getNeighbor(Direction.top, switchedView);
        TileActor bottomTile = getNeighbor(Direction.bottom, switchedView);
        TileActor leftTile = getNeighbor(Direction.left, switchedView);
        TileActor rightTile = getNeighbor(Direction.right, switchedView);
        TileActor leftTopTile = getNeighbor(Direction.leftTop, switchedView);
        TileActor rightTopTile = getNeighbor(Direction.rightTop, switchedView);
        TileActor leftBottomTile = getNeighbor(Direction.leftBottom, switchedView);
        TileActor rightBottomTile = getNeighbor(Direction.rightBottom, switchedView);
        // An ice-free cell gets an In piece in a corner only when both side neighbours and the
        // diagonal between them have ice; otherwise that corner stays blank. Example: if left and
        // top have ice but the top-left diagonal does not, the top-left corner stays blank.
        if (iceLevel == 0) {
            this.cornerTopLeft = UiUtils.getRegion(blankImage);
            this.cornerTopRight = UiUtils.getRegion(blankImage);
            this.cornerBottomLeft = UiUtils.getRegion(blankImage);
            this.cornerBottomRight = UiUtils.getRegion(blankImage);
            // A variant other than 1 or 2 matches neither branch, so all four corners stay blank.
            if (variant == 1) {
                if (!(hasNoIce(leftTile) || hasNoIce(topTile) || hasNoIce(leftTopTile))) {
                    this.cornerTopLeft = UiUtils.getRegion(iceInLT);
                }
                if (!(hasNoIce(rightTile) || hasNoIce(topTile) || hasNoIce(rightTopTile))) {
                    this.cornerTopRight = UiUtils.getRegion(iceInRT);
                }
                if (!(hasNoIce(leftTile) || hasNoIce(bottomTile) || hasNoIce(leftBottomTile))) {
                    this.cornerBottomLeft = UiUtils.getRegion(iceInLB);
                }
                if (!(hasNoIce(rightTile) || hasNoIce(bottomTile) || hasNoIce(rightBottomTile))) {
                    this.cornerBottomRight = UiUtils.getRegion(iceInRB);
                }
            } else if (variant == 2) {
                if (!(hasNoIce(leftTile) || hasNoIce(topTile) || hasNoIce(leftTopTile))) {
                    this.cornerTopLeft = UiUtils.getRegion(iceInLT2);
                }
                if (!(hasNoIce(rightTile) || hasNoIce(topTile) || hasNoIce(rightTopTile))) {
                    this.cornerTopRight = UiUtils.getRegion(iceInRT2);
                }
                if (!(hasNoIce(leftTile) || hasNoIce(bottomTile) || hasNoIce(leftBottomTile))) {
                    this.cornerBottomLeft = UiUtils.getRegion(iceInLB2);
                }
                if (!(hasNoIce(rightTile) || hasNoIce(bottomTile) || hasNoIce(rightBottomTile))) {
                    this.cornerBottomRight = UiUtils.getRegion(iceInRB2);
                }
            }
        } else if (iceLevel == 1) {
            // Each corner starts as full ice1 and then depends only on its two side neighbours. If
            // neither has ice, the Out corner piece is used; if only the horizontal side lacks
            // ice, OutL or OutR; if only the vertical side lacks ice, OutT or OutB. If both have
            // ice, the full piece stays, and the diagonal never changes the result.
            this.cornerTopLeft = UiUtils.getRegion(ice1);
            this.cornerTopRight = UiUtils.getRegion(ice1);
            this.cornerBottomLeft = UiUtils.getRegion(ice1);
            this.cornerBottomRight = UiUtils.getRegion(ice1);
            // Example: a left tile without ice and a top tile at iceLevel 2 select iceOutL, since
            // any level above 0 counts as ice.
            if (hasNoIce(leftTile) && hasNoIce(topTile) && hasNoIce(leftTopTile)) {
                cornerTopLeft = UiUtils.getRegion(iceOutLT);
            } else if (hasNoIce(leftTile) && hasNoIce(topTile) && !hasNoIce(leftTopTile)) {
                cornerTopLeft = UiUtils.getRegion(iceOutLT);
            } else if (hasNoIce(leftTile) && !hasNoIce(topTile) && hasNoIce(leftTopTile)) {
                cornerTopLeft = UiUtils.getRegion(iceOutL);
            } else if (!hasNoIce(leftTile) && hasNoIce(topTile) && hasNoIce(leftTopTile)) {
                cornerTopLeft = UiUtils.getRegion(iceOutT);
            } else if (hasNoIce(leftTile) && !hasNoIce(topTile) && !hasNoIce(leftTopTile)) {
                cornerTopLeft = UiUtils.getRegion(iceOutL);
            } else if (!hasNoIce(leftTile) && hasNoIce(topTile) && !hasNoIce(leftTopTile)) {
                cornerTopLeft = UiUtils.getRegion(iceOutT);
            } else if (!hasNoIce(leftTile) && !hasNoIce(topTile) && hasNoIce(leftTopTile)) {
                cornerTopLeft = UiUtils.getRegion(ice1);
            } else if (!hasNoIce(leftTile) && !hasNoIce(topTile) && !hasNoIce(leftTopTile)) {
                cornerTopLeft = UiUtils.getRegion(ice1);
            }
            // The right-hand corners mirror the left ones, with rightTile as the horizontal side
            // and R or RT as the Out pieces.
            if (hasNoIce(rightTile) && hasNoIce(topTile) && hasNoIce(rightTopTile)) {
                cornerTopRight = UiUtils.getRegion(iceOutRT);
            } else if (hasNoIce(rightTile) && hasNoIce(topTile) && !hasNoIce(rightTopTile)) {
                cornerTopRight = UiUtils.getRegion(iceOutRT);
            } else if (hasNoIce(rightTile) && !hasNoIce(topTile) && hasNoIce(rightTopTile)) {
                cornerTopRight = UiUtils.getRegion(iceOutR);
            } else if (!hasNoIce(rightTile) && hasNoIce(topTile) && hasNoIce(rightTopTile)) {
                cornerTopRight = UiUtils.getRegion(iceOutT);
            } else if (hasNoIce(rightTile) && !hasNoIce(topTile) && !hasNoIce(rightTopTile)) {
                cornerTopRight = UiUtils.getRegion(iceOutR);
            } else if (!hasNoIce(rightTile) && hasNoIce(topTile) && !hasNoIce(rightTopTile)) {
                cornerTopRight = UiUtils.getRegion(iceOutT);
            } else if (!hasNoIce(rightTile) && !hasNoIce(topTile) && hasNoIce(rightTopTile)) {
                cornerTopRight = UiUtils.getRegion(ice1);
            } else if (!hasNoIce(rightTile) && !hasNoIce(topTile) && !hasNoIce(rightTopTile)) {
                cornerTopRight = UiUtils.getRegion(ice1);
            }

            // When left and bottom both have ice, the result is ice1, either through the last
            // branch or through the default set above.
            if (hasNoIce(leftTile) && hasNoIce(bottomTile) && hasNoIce(leftBottomTile)) {
                cornerBottomLeft = UiUtils.getRegion(iceOutLB);
            } else if (hasNoIce(leftTile) && hasNoIce(bottomTile) && !hasNoIce(leftBottomTile)) {
                cornerBottomLeft = UiUtils.getRegion(iceOutLB);
            } else if (hasNoIce(leftTile) && !hasNoIce(bottomTile) && hasNoIce(leftBottomTile)) {
                cornerBottomLeft = UiUtils.getRegion(iceOutL);
            } else if (!hasNoIce(leftTile) && hasNoIce(bottomTile) && hasNoIce(leftBottomTile)) {
                cornerBottomLeft = UiUtils.getRegion(iceOutB);
            } else if (hasNoIce(leftTile) && !hasNoIce(bottomTile) && !hasNoIce(leftBottomTile)) {
                cornerBottomLeft = UiUtils.getRegion(iceOutL);
            } else if (!hasNoIce(leftTile) && hasNoIce(bottomTile) && !hasNoIce(leftBottomTile)) {
                cornerBottomLeft = UiUtils.getRegion(iceOutB);
            } else if (!hasNoIce(leftTile) && !hasNoIce(bottomTile) && hasNoIce(leftBottomTile)) {
                cornerBottomLeft = UiUtils.getRegion(ice1);
            }

            if (hasNoIce(rightTile) && hasNoIce(bottomTile) && hasNoIce(rightBottomTile)) {
                cornerBottomRight = UiUtils.getRegion(iceOutRB);
            } else if (hasNoIce(rightTile) && hasNoIce(bottomTile) && !hasNoIce(rightBottomTile)) {
                cornerBottomRight = UiUtils.getRegion(iceOutRB);
            } else if (hasNoIce(rightTile) && !hasNoIce(bottomTile) && hasNoIce(rightBottomTile)) {
                cornerBottomRight = UiUtils.getRegion(iceOutR);
            } else if (!hasNoIce(rightTile) && hasNoIce(bottomTile) && hasNoIce(rightBottomTile)) {
                cornerBottomRight = UiUtils.getRegion(iceOutB);
            } else if (hasNoIce(rightTile) && !hasNoIce(bottomTile) && !hasNoIce(rightBottomTile)) {
                cornerBottomRight = UiUtils.getRegion(iceOutR);
            } else if (!hasNoIce(rightTile) && hasNoIce(bottomTile) && !hasNoIce(rightBottomTile)) {
                cornerBottomRight = UiUtils.getRegion(iceOutB);
            } else if (!hasNoIce(rightTile) && !hasNoIce(bottomTile) && hasNoIce(rightBottomTile)) {
                cornerBottomRight = UiUtils.getRegion(ice1);
            }
        }else if (iceLevel == 2) {
            // Same neighbour rules as level 1, using the 2-suffixed Out images and ice2 as the
            // full piece. An iceLevel outside 0..2 matches no branch, so the corners keep whatever
            // regions they already had.
            this.cornerTopLeft = UiUtils.getRegion(ice2);
            this.cornerTopRight = UiUtils.getRegion(ice2);
            this.cornerBottomLeft = UiUtils.getRegion(ice2);
            this.cornerBottomRight = UiUtils.getRegion(ice2);
            if (hasNoIce(leftTile) && hasNoIce(topTile) && hasNoIce(leftTopTile)) {
                cornerTopLeft = UiUtils.getRegion(iceOutLT2);
            } else if (hasNoIce(leftTile) && hasNoIce(topTile) && !hasNoIce(leftTopTile)) {
                cornerTopLeft = UiUtils.getRegion(iceOutLT2);
            } else if (hasNoIce(leftTile) && !hasNoIce(topTile) && hasNoIce(leftTopTile)) {
                cornerTopLeft = UiUtils.getRegion(iceOutL2);
            } else if (!hasNoIce(leftTile) && hasNoIce(topTile) && hasNoIce(leftTopTile)) {
                cornerTopLeft = UiUtils.getRegion(iceOutT2);
            } else if (hasNoIce(leftTile) && !hasNoIce(topTile) && !hasNoIce(leftTopTile)) {
                cornerTopLeft = UiUtils.getRegion(iceOutL2);
            } else if (!hasNoIce(leftTile) && hasNoIce(topTile) && !hasNoIce(leftTopTile)) {
                cornerTopLeft = UiUtils.getRegion(iceOutT2);
            } else if (!hasNoIce(leftTile) && !hasNoIce(topTile) && hasNoIce(leftTopTile)) {
                cornerTopLeft = UiUtils.getRegion(ice2);
            } else if (!hasNoIce(leftTile) && !hasNoIce(topTile) && !hasNoIce(leftTopTile)) {
                cornerTopLeft = UiUtils.getRegion(ice2);
            }
            if (hasNoIce(rightTile) && hasNoIce(topTile) && hasNoIce(rightTopTile)) {
                cornerTopRight = UiUtils.getRegion(iceOutRT2);
            } else if (hasNoIce(rightTile) && hasNoIce(topTile) && !hasNoIce(rightTopTile)) {
                cornerTopRight = UiUtils.getRegion(iceOutRT2);
            } else if (hasNoIce(rightTile) && !hasNoIce(topTile) && hasNoIce(rightTopTile)) {
                cornerTopRight = UiUtils.getRegion(iceOutR2);
            } else if (!hasNoIce(rightTile) && hasNoIce(topTile) && hasNoIce(rightTopTile)) {
                cornerTopRight = UiUtils.getRegion(iceOutT2);
            } else if (hasNoIce(rightTile) && !hasNoIce(topTile) && !hasNoIce(rightTopTile)) {
                cornerTopRight = UiUtils.getRegion(iceOutR2);
            } else if (!hasNoIce(rightTile) && hasNoIce(topTile) && !hasNoIce(rightTopTile)) {
                cornerTopRight = UiUtils.getRegion(iceOutT2);
            } else if (!hasNoIce(rightTile) && !hasNoIce(topTile) && hasNoIce(rightTopTile)) {
                cornerTopRight = UiUtils.getRegion(ice2);
            } else if (!hasNoIce(rightTile) && !hasNoIce(topTile) && !hasNoIce(rightTopTile)) {
                cornerTopRight = UiUtils.getRegion(ice2);
            }

            if (hasNoIce(leftTile) && hasNoIce(bottomTile) && hasNoIce(leftBottomTile)) {
                cornerBottomLeft = UiUtils.getRegion(iceOutLB2);
            } else if (hasNoIce(leftTile) && hasNoIce(bottomTile) && !hasNoIce(leftBottomTile)) {
                cornerBottomLeft = UiUtils.getRegion(iceOutLB2);
            } else if (hasNoIce(leftTile) && !hasNoIce(bottomTile) && hasNoIce(leftBottomTile)) {
                cornerBottomLeft = UiUtils.getRegion(iceOutL2);
            } else if (!hasNoIce(leftTile) && hasNoIce(bottomTile) && hasNoIce(leftBottomTile)) {
                cornerBottomLeft = UiUtils.getRegion(iceOutB2);
            } else if (hasNoIce(leftTile) && !hasNoIce(bottomTile) && !hasNoIce(leftBottomTile)) {
                cornerBottomLeft = UiUtils.getRegion(iceOutL2);
            } else if (!hasNoIce(leftTile) && hasNoIce(bottomTile) && !hasNoIce(leftBottomTile)) {
                cornerBottomLeft = UiUtils.getRegion(iceOutB2);
            } else if (!hasNoIce(leftTile) && !hasNoIce(bottomTile) && hasNoIce(leftBottomTile)) {
                cornerBottomLeft = UiUtils.getRegion(ice2);
            }

            if (hasNoIce(rightTile) && hasNoIce(bottomTile) && hasNoIce(rightBottomTile)) {
                cornerBottomRight = UiUtils.getRegion(iceOutRB2);
            } else if (hasNoIce(rightTile) && hasNoIce(bottomTile) && !hasNoIce(rightBottomTile)) {
                cornerBottomRight = UiUtils.getRegion(iceOutRB2);
            } else if (hasNoIce(rightTile) && !hasNoIce(bottomTile) && hasNoIce(rightBottomTile)) {
                cornerBottomRight = UiUtils.getRegion(iceOutR2);
            } else if (!hasNoIce(rightTile) && hasNoIce(bottomTile) && hasNoIce(rightBottomTile)) {
                cornerBottomRight = UiUtils.getRegion(iceOutB2);
            } else if (hasNoIce(rightTile) && !hasNoIce(bottomTile) && !hasNoIce(rightBottomTile)) {
                cornerBottomRight = UiUtils.getRegion(iceOutR2);
            } else if (!hasNoIce(rightTile) && hasNoIce(bottomTile) && !hasNoIce(rightBottomTile)) {
                cornerBottomRight = UiUtils.getRegion(iceOutB2);
            } else if (!hasNoIce(rightTile) && !hasNoIce(bottomTile) && hasNoIce(rightBottomTile)) {
                cornerBottomRight = UiUtils.getRegion(ice2);
            }
        }
    }
}
