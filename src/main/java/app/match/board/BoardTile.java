/*
 * An abstract scene2d actor for one piece on an 86-unit board grid. It keeps its column and row in
 * step with the level state's element grid. Its setters wire overlays (lock, cover, special,
 * binder) back to the tile and the board context. Movement is queued in pendingActions, where
 * consecutive same-direction steps merge into one. collectPoints fills scoreId and scoreValue,
 * which the TileSource methods then read for the collect effect. draw layers the renderer output,
 * lock, cover, switch frame and selection highlight.
 */
package app.match.board;

import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import app.board.actions.TurnController;
import app.game.element.draw.ElementRenderer;
import app.level.hud.LevelBoard;
import app.level.loader.ElementImages;
import app.text.MessageBuilder;
import app.util.AnimationUtil;
import app.scene.actions.ElementMoveAction;
import app.media.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BoardTile extends Actor implements TileSource {
    public LevelState2 board;
    public ElementType elementType;
    public int row;
    public int column;
    public LevelBoard context;
    public int pendingCount;
    public int fallCount;
    public float scoreValue;
    public int scoreId;
    public LockTile arrow;
    public FrozenTile cover;
    public MagicHandler special;
    public ElementBinder trouble;
    public SwitchState flash;
    public boolean autoRemove;
    public int comboLevel;
    public boolean selected;
    public ElementRenderer renderer;
    public ElementMoveAction animationListener;
    /**
     * Queued movement for this tile; addMove and addSwapAnimation append to it and merge a step
     * into the last MoveStep when both share a direction.
     */
    public List<Action> pendingActions=new ArrayList<>(1);

    public BoardTile() {}

    /**
     * Places the actor at (column*86, row*86), so cell (2,3) sits at (172,258); context must
     * already hold its levelState, which becomes board.
     */
    public BoardTile(int column, int row, ElementType elementType, LevelBoard context) {
    	setSize(86.0f, 86.0f);
    	this.elementType = elementType;
    	UiUtils.centerOrigin(this);
		this.column = column;
		this.row = row;
		setPosition(column * 86.0f, row * 86.0f);
		this.context = context;
		this.board=context.levelState;
    }
    
    /**
     * Leaves column, row, context and board unset, so anything reading context (getPoints,
     * removeFromBoard, getNeighbor, blockers) needs them assigned first.
     */
    public BoardTile(ElementType elementType) {
    	setSize(86.0f, 86.0f);
    	this.elementType = elementType;
    	UiUtils.centerOrigin(this);
    }
    
    public void onInit(){}
    
    public void onRelease(){}
    
    public boolean isMovable() {
    	return true;
    }
    
    public boolean canSwapWith(BoardTile tile) {
    	return false;
    }
    
    public boolean isFrozen() {
    	return false;
    }
    
    public boolean isStuck() {
    	return false;
    }
    
    public boolean isCovered() {
		return false;
	}
    
    public boolean isBomb() {
		return false;
	}

	public boolean isPassable() {
    	return false;
    }

	public boolean hasSameMagic() {
		// True only when a special is attached and its magic type is same; with no special it is
		// false.
		return special != null && special.getMagicType() == MagicType.same;
	}

	public void initEffects() {
		this.renderer = new ElementRenderer(this);
	}

	public int getPoints(Map<String, ?> gameState) {
    	return context.gameScreen.topPanel.findTargetId(elementType.code);
    }
    
	/**
	 * Hands back the special only when the cell has no lock, no cover and nothing on either
	 * blocker layer; otherwise null.
	 */
	public MagicHandler getSpecialIfFree(){
		if(arrow==null && cover==null && getFirstBlocker()==null && getSecondBlocker()==null){
			return special;
		}
		return null;
	}

	public boolean isLocked() {
		return false;
	}
	
	public TileActor getBlockAt(int layerTag){
		return context.levelState.getBonusFlyer(column, row, layerTag);
	}

	public ElementType getElementType() {
		return elementType;
	}

	public int getColumn() {
		return column;
	}

	public int getRow() {
		return row;
	}

	/**
	 * Only orthogonal neighbours count: (2,3) against (2,4) is true, against (3,4) is false, and
	 * the same cell is false.
	 */
	public boolean isAdjacent(BoardTile other){
		if(this.column==other.column && Math.abs(this.row-other.row)==1){
			return true;
		}else if(this.row==other.row && Math.abs(this.column-other.column)==1){
			return true;
		}
		return false;
	}

	public boolean isSameType(BoardTile other){
		return other.getElementType()==getElementType();
	}

	public boolean isFlashing(){
		// Flashing means a switch state is attached and currently closed.
		return flash!=null && !flash.isOpen;
	}

	public boolean canActivate(Map<String, ?> gameState){
		return true;
	}

	public void onPrepare() {
	}

	public void showLabel(String labelName){
		// Converts the tile's local centre (43,43) into stage coordinates so the effect plays over
		// the piece.
		Vector2 pos=localToStageCoordinates(new Vector2(getWidth()/2,getHeight()/2));
		AnimationUtil.playEffect(labelName, pos.x, pos.y, context.getStage());
	}

	public abstract BoardTile cloneTile();

	public void removeFromBoard(){
		// Clears the grid slot at the current column and row, so these must still match the tile's
		// slot when this is called.
		context.levelState.setElement(column, row, null);
		this.remove();
	}
	
	public void setTrouble(ElementBinder trouble){
		// Wires the binder to this tile, the context and the context's level state; null detaches
		// it. The renderer hears of it only if initEffects already ran.
		if(trouble!=null){
			trouble.element=this;
			trouble.board=context;
			trouble.level=trouble.board.levelState;
		}
		this.trouble=trouble;
		if(renderer!=null){
			renderer.onBind(trouble);
		}
	}
	
	public void setCover(FrozenTile cover){
		if(cover!=null){
			cover.view=this;
			cover.board=context;
			cover.owner=cover.board.levelState;
		}
		this.cover=cover;
	}
	
	public void setArrow(LockTile arrow){
		if(arrow!=null){
			arrow.view=this;
			arrow.board=context;
			arrow.owner=arrow.board.levelState;
		}
		this.arrow=arrow;
	}

	public void setSpecial(MagicHandler special) {
		// Same wiring as the other setters, plus the renderer is told the new magic type when it
		// exists.
		if(special!=null){
			special.element=this;
			special.board=context;
			special.level=special.board.levelState;
		}
		this.special = special;
		if(renderer!=null){
			renderer.onMagicType(special);
		}
	}
	
	/**
	 * Cancels running actions on both tiles and snaps each to its own cell. It then swaps
	 * coordinates and grid slots at once and animates both in 0.2s with a scale pulse to 1.5 and
	 * back. For example, this at (1,2) with other at (2,2) ends at column 2, moving to x=172.
	 */
	public void swapWith(final BoardTile other, final Runnable callback){
		this.clearActions();
		this.setPosition(column*86.0f, row*86.0f);

		other.clearActions();
		other.setPosition(other.column*86.0f, other.row*86.0f);

		// Originals are saved because the fields are overwritten before the grid and the move
		// targets use them.
		int c=column;
		int r=row;

		int oc=other.column;
		int or=other.row;

		column=oc;
		row=or;
		other.column=c;
		other.row=r;

		// The grid is updated before any animation, so board logic sees the new layout
		// immediately.
		context.levelState.setElement(c, r, other);
		context.levelState.setElement(oc, or, this);
		
		float t=0.2f;

		addAction(Actions.parallel(
				Actions.moveTo(oc*86.0f,or*86.0f,t),
                Actions.sequence(
                        Actions.scaleTo(1.5f,1.5f,0.1f),
                        Actions.scaleTo(1,1,0.1f))
        ));
		
		// Only the other tile's sequence carries the callback; both moves last 0.2s, so it runs
		// once both have arrived.
		other.addAction(Actions.sequence(
				Actions.parallel(
						Actions.moveTo(c*86.0f,r*86.0f,t),
                        Actions.sequence(
                                Actions.scaleTo(1.5f,1.5f,0.1f),
                                Actions.scaleTo(1,1,0.1f))),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						if(callback!=null){
							callback.run();
						}
					}
				})));
	}

    @Override
	public Actor createView() {
		// Builds a separate 86x86 image with a centred origin, leaving this actor untouched.
		Actor image = ElementImages.getElementImage(elementType.code);
		image.setSize(86.0f, 86.0f);
		UiUtils.centerOrigin(image);
		return image;
	}

	@Override
	public int getType() {
		return scoreId;
	}

	@Override
	public Vector2 getBoardPosition() {
		// The destination is the top panel's position for the collected target id.
		return context.gameScreen.topPanel.getCollectiblePosition(scoreId);
	}

	@Override
	public Runnable createCallback() {
		return new Runnable() {

			@Override
			public void run() {
				// Each callback credits the collectible for scoreId by exactly one.
				context.gameScreen.topPanel.hitCollectible(scoreId,1);
			}
		};
	}

	@Override
    public Vector2 getStagePosition() {
		return this.localToStageCoordinates(new Vector2());
	}

	@Override
    public float getFlyDuration() {
		// The duration is scoreValue, which collectPoints takes from the board's ratio map.
		return scoreValue;
	}

	public void afterRefresh(){

	}

	public float getMoveDuration(){
		return 0.2f;
	}

	public void addMove(Direction direction){
		// The step targets the tile's current column and row, so the caller must update them
		// before queueing. For example, two downward moves, row 5 to 4 then 4 to 3, become one
		// step ending at y=258 with their durations added.
		MoveStep action = new MoveStep();
		float x = this.column * 86.0f;
		float y = this.row * 86.0f;
		action.setPosition(x, y);
		action.direction=direction;

		// Extend the last step when it moves the same way, otherwise queue a new one
		if (pendingActions.size() == 0) {
			pendingActions.add(action);
		} else {
			MoveStep lastCmd = (MoveStep)pendingActions.get(pendingActions.size() - 1);

			boolean isSameDir = (lastCmd.direction == action.direction);

			if (isSameDir) {
				lastCmd.mergeWith(action);		
			} else {
				pendingActions.add(action);
			}
		}
	}

	public void addSwapAnimation(int sc, int sr, int ec, int er, String blockerDir, String tileDir) {
		// Queues three parts: a half-cell nudge from the start cell toward blockerDir, a hidden
		// jump next to the end cell, and a move onto it. For example, sc=2, sr=4 with "B_UP"
		// nudges to (172, 387). Unrecognised direction strings leave the cell position and
		// direction bottom.
		float f = 86.0f;

		MoveStep action = new MoveStep();
		float x = sc * f;
		float y = sr * f;
		Direction dir = Direction.bottom;
		if ("B_UP".equals(blockerDir)) {
			y += f / 2;
			dir = Direction.top;
		} else if ("B_DOWN".equals(blockerDir)) {
			y -= f / 2;
			dir = Direction.bottom;
		} else if ("B_LEFT".equals(blockerDir)) {
			x -= f / 2;
			dir = Direction.left;
		} else if ("B_RIGHT".equals(blockerDir)) {
			x += f / 2;
			y = getY();
			dir = Direction.right;
		}

		action.setPosition(x, y);
		action.direction=dir;

		// The last entry may be the SequenceAction from an earlier call, so only a MoveStep is
		// eligible for merging.
		if (pendingActions.size() == 0) {
			pendingActions.add(action);
		} else {
			Action lastCmd = pendingActions.get(pendingActions.size() - 1);

			boolean isSameDir = false;
			if (lastCmd instanceof MoveStep) {
				MoveStep moveCommand = (MoveStep) lastCmd;
				isSameDir = (moveCommand.direction == action.direction);
			}

			if (isSameDir) {
				((MoveStep) lastCmd).mergeWith(action);
			} else {
				pendingActions.add(action);
			}
		}

		// Jump hidden to the entry point next to the target, then move in
		x = ec * f;
		y = er * f;
		dir = Direction.bottom;
		// The entry point sits one cell opposite the travel direction: "T_UP" with er=3 starts at
		// y=172 and moves up to 258.
		if ("T_UP".equals(tileDir)) {
			y -= f;
			dir = Direction.top;
		} else if ("T_DOWN".equals(tileDir)) {
			y += f;
			dir = Direction.bottom;
		} else if ("T_LEFT".equals(tileDir)) {
			x += f;
			dir = Direction.left;
		} else if ("T_RIGHT".equals(tileDir)) {
			x -= f;
			dir = Direction.right;
		}
		// Hiding around the zero-duration jump keeps the teleport from being drawn.
		SequenceAction temp = Actions.sequence(Actions.visible(false), Actions.moveTo(x, y, 0), Actions.visible(true));
		pendingActions.add(temp);

		action = new MoveStep();
		x = ec * f;
		y = er * f;
		action.setPosition(x, y);
		action.direction= dir;

		pendingActions.add(action);
	}

	/**
	 * A MoveToAction tagged with its travel direction so queued steps can be compared and merged.
	 */
	public class MoveStep extends MoveToAction{
		public Direction direction;

		public MoveStep mergeWith(MoveStep cmd) {
			// Adds the other step's duration to this one, takes the other's destination and
			// returns this.
			float duration = this.getDuration();
			duration += cmd.getDuration();
			this.setDuration(duration);
			this.setPosition(cmd.getX(), cmd.getY());
			return this;
		}
	}

	public void handleRemoval(Map<String, ?> gameState){
		// Removal happens only when autoRemove is set, but the turn controller is always notified;
		// touchController must be a TurnController or the cast throws.
		if (autoRemove) {
			removeFromBoard();
		}

		TurnController gameView = (TurnController)this.context.touchController;
		gameView.onElementScored(this);
	}

	public void collectPoints(Map<String, ?> gameState) {
		// scoreId resets to 0 and is scored only when no blocker, cover or lock sits on the cell
		// and it is not flashing. A positive target id reads its ratio (0 if absent) into
		// scoreValue, updates the ratio map for that id and adds one to target progress.
		scoreId=0;
		if(getSecondBlocker()==null && getFirstBlocker()==null && cover==null && arrow==null && !isFlashing()){
        	scoreId=getPoints(gameState);
			if(scoreId>0){
				Float ratio = board.ratioMap.get(scoreId);
				if(ratio==null)ratio=0f;
				scoreValue = ratio;
				MessageBuilder.putSum(ratio, 0.08f, board.ratioMap,scoreId);
				context.gameScreen.topPanel.addTargetProgress(scoreId,1);
			}
		}
	}

	public void playAnimation(){
		new FlyEffect(this, getStage()).playFlyEffect();
	}

	public void refresh(Map<String, ?> gameState) {
		onPrepare();
		afterRefresh();
	}

	public float getSpeedFactor() {
		// Grows 0.05 per combo level: comboLevel 4 gives 0.2.
		return comboLevel * 0.05f;
	}
	
	public CoveringActor getFirstBlocker(){
		return context.levelState.getFlyer(column, row);
	}
	
	public DCoveringActor getSecondBlocker(){
		return context.levelState.getGridBlock(column, row);
	}

	public int getPendingCount() {
		return pendingCount;
	}

	public MagicHandler getSpecialMagic(){
		return this.special;
	}

	/**
	 * The grid is indexed [row][column], and top means row+1. Lookups stay within
	 * lastX..viewWidth-1 and lastY..viewHeight-1, so a tile on row lastY asked for bottom gets
	 * null. An empty slot also yields null.
	 */
	public BoardTile getNeighbor(Direction dir){
		LevelState2 state = this.context.levelState;
		
        if(dir==Direction.top && this.row<state.viewHeight-1){
        	return state.elements[this.row+1][this.column];
        }
        if(dir==Direction.bottom && this.row>state.lastY){
        	return state.elements[this.row-1][this.column];
        }
        if(dir==Direction.left && this.column>state.lastX){
        	return state.elements[this.row][this.column-1];
        }
        if(dir==Direction.right && this.column<state.viewWidth-1){
        	return state.elements[this.row][this.column+1];
        }
        if(dir==Direction.leftTop && this.column>state.lastX && this.row<state.viewHeight-1){
        	return state.elements[this.row+1][this.column-1];
        }
        if(dir==Direction.leftBottom && this.column>state.lastX && this.row>state.lastY){
        	return state.elements[this.row-1][this.column-1];
        }
        if(dir==Direction.rightTop && this.column<state.viewWidth-1 && this.row<state.viewHeight-1){
        	return state.elements[this.row+1][this.column+1];
        }
        if(dir==Direction.rightBottom && this.column<state.viewWidth-1 && this.row>state.lastY){
        	return state.elements[this.row-1][this.column+1];
        }
        return null;
    }
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
        batch.setColor(color.r, color.g, color.b, (color.a * parentAlpha));

        Color targetColor = renderer.target.getColor();
        batch.setColor(targetColor.r, targetColor.g, targetColor.b, (targetColor.a * parentAlpha));
        
        renderer.draw(batch, parentAlpha);
        
      //绘制锁链
  		LockTile lock = renderer.target.arrow;
		if (lock != null) {
			TextureRegion region = lock.lockImage;
			// Level 2 uses the second lock image; any other level uses lockImage.
			if(lock.level==2){
				region = lock.lock2Image;
			}
			if(region!=null){
				batch.draw(region, lock.view.getX(), lock.view.getY(), lock.view.getWidth(), lock.view.getHeight());
			}
		}
		
		FrozenTile cover = renderer.target.cover;
		if (cover != null) {
			// Levels 2 to 4 pick their own image; any other level falls back to normalImage.
			TextureRegion region = cover.normalImage;
			if(cover.level==2){
				region = cover.image2;
			}else if(cover.level==3){
				region = cover.image3;
			}else if(cover.level==4){
				region = cover.image4;
			}
			if(region!=null){
				batch.draw(region, cover.view.getX(), cover.view.getY(), cover.view.getWidth(), cover.view.getHeight());
			}
		}
		
		SwitchState flash = renderer.target.flash;
		if (flash != null) {
      	    // Alpha is forced to 1 for the switch frame. While animating, the timer grows by frame
      	    // delta and a non-looping frame is picked: open plays closeAnimation, closed plays
      	    // openAnimation.
      	    Color c = flash.element.getColor();
            batch.setColor(c.r, c.g, c.b, 1);
            TextureRegion region = null;
            
            if(flash.isOpen){
            	if(flash.animating){
            		flash.timer +=Gdx.graphics.getDeltaTime();
            		region = flash.closeAnimation.getKeyFrame(flash.timer, false);
            	}else{
            		region = flash.openRegion;
            	}
            }else{
            	if(flash.animating){
            		flash.timer +=Gdx.graphics.getDeltaTime();
            		region = flash.openAnimation.getKeyFrame(flash.timer, false);
            	}else{
            		region = flash.closeRegion;
            	}
            }
            
			if(region!=null){
				batch.draw(region,flash.element.getX(),flash.element.getY(),86.0f,86.0f);
			}
		}
		
		// The selection highlight is drawn last, on top of every overlay.
		if(renderer.target.selected){
			 renderer.drawRegion(batch, renderer.tileSelectRegion);
		}
	}
}
