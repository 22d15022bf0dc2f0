/*
 * A poolable magic tile extending Barrier. When params carry a "magicType", refresh installs the
 * matching handler from ActorLookup, shows the "wave" label and plays a creation sound. Otherwise
 * it hides the tile, plays a bomb animation at its centre, and lets any installed handler apply
 * and then run its follow-up after a delay. In both cases one ice block explodes, and pendingCount
 * is set to 50. removeFromBoard returns the tile to the PoolRegistry pool for its type, and reset
 * clears it for reuse.
 */
package app.game.special.element;

import app.level.hud.LevelBoard;
import app.level.loader.ElementImages;
import app.level.loader.PoolRegistry;
import app.match.board.ActionRunnable;
import app.match.board.BoardTile;
import app.match.board.BossFlyAction;
import app.match.board.FlyEffect;
import app.match.board.MagicHandler;
import app.media.AnimationCache;
import app.media.AudioManager;
import app.media.UiUtils;
import app.media.session.rpc.ActorLookup;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;

import java.util.HashMap;
import java.util.Map;

/**
 * 魔法元素类，具有特殊功能和行为
 */
public class MagicElement extends Barrier implements Pool.Poolable {
	/**
	 * 构造函数
	 */
	public MagicElement() {}

	/**
	 * 带元素类型的构造函数
	 * @param type 元素类型
	 */
	public MagicElement(ElementType type) {
		super(type);
	}

	/**
	 * 构造函数
	 * @param column 列
	 * @param row 行
	 * @param type 元素类型
	 * @param context 游戏面板
	 */
	public MagicElement(int column, int row, ElementType type, LevelBoard context) {
		super(column, row, type, context);
	}

	/**
	 * 激活元素
	 */
	@Override
	public void onInit() {
		// Pairs with onRelease; reset also clears selected, so pooled tiles come back unselected.
		this.selected = true;
	}

	@Override
	/**
	 * 创建视图
	 */
	public void initEffects() {
		this.renderer = new app.game.element.draw.MagicElement(this);
	}

	@Override
	/**
	 * 停用元素
	 */
	public void onRelease() {
		this.selected = false;
	}

	/**
	 * 获取通过所需的计数
	 * @return 通过所需的计数
	 */
	@Override
	public int getPendingCount() {
		return 50;
	}

	/**
	 * 检查参数中是否没有魔法类型
	 * @param params 附加参数
	 * @return 参数为空或没有魔法类型时为 true
	 */
	@Override
	public boolean canActivate(Map<String, ?> params) {
		// Activation is allowed only when no magic type is requested, e.g. params holding
		// "magicType" with a non-null value return false; a non-null params must be a HashMap or
		// the cast fails.
		return params == null || (MagicType)((HashMap)params).get("magicType") == null;
	}

	/**
	 * 播放爆炸效果
	 */
	@Override
	public void afterRefresh() {
		this.setVisible(false);
		// The 120-pixel animation is placed by its centre (align value 1) on the tile's centre in
		// stage coordinates.
		Actor animation = AnimationCache.getInstance().createAction("elementBombAnimation", false);
		animation.setSize(120.0F, 120.0F);
		Vector2 center = this.localToStageCoordinates(new Vector2(this.getWidth() / 2.0F, this.getHeight() / 2.0F));
		animation.setPosition(center.x, center.y, 1);
		this.context.getStage().addActor(animation);
	}

	/**
	 * 从棋盘移除并回收到池中
	 */
	@Override
	public void removeFromBoard() {
		this.context.levelState.setElement(this.column, this.row, null);
		this.remove();
		PoolRegistry registry = PoolRegistry.getInstance();
		// Types with no registered pool are only removed, not recycled; freeing into a libGDX Pool
		// calls reset on this Poolable.
		Pool pool = registry.pools.get(this.elementType);
		if (pool != null) {
			pool.free(this);
		}
	}

	/**
	 * 创建图标
	 * @return 创建的图标
	 */
	@Override
	public Actor createView() {
		Actor icon = ElementImages.getElementImage(this.elementType.code);
		icon.setSize(111.799995F, 111.799995F);
		UiUtils.centerOrigin(icon);
		return icon;
	}

	@Override
	/**
	 * 检查是否可以与其他元素合并
	 * @param other 其他元素
	 * @return 是否可以合并
	 */
	public boolean canSwapWith(BoardTile other) {
		// Returns true only while a blocker or a cover is attached; a bare magic tile refuses
		// every swap.
		return this.getFirstBlocker() != null || this.getSecondBlocker() != null || this.cover != null;
	}

	/**
	 * 检查是否卡住
	 * @return 是否卡住
	 */
	@Override
	public boolean isStuck() {
		// isStuck, isPassable and isLocked differ only in what they check: isStuck ignores arrow,
		// isPassable ignores isCovered, and isLocked requires no arrow, cover or blocker and the
		// tile not covered.
		return this.getFirstBlocker() == null && this.getSecondBlocker() == null && this.cover == null && !this.isCovered();
	}

	/**
	 * 检查是否自由
	 * @return 是否自由
	 */
	@Override
	public boolean isPassable() {
		return this.getFirstBlocker() == null && this.getSecondBlocker() == null && this.cover == null && this.arrow == null;
	}

	/**
	 * 检查是否可清除
	 * @return 是否可清除
	 */
	@Override
	public boolean isLocked() {
		return this.arrow == null && this.cover == null && this.getFirstBlocker() == null && this.getSecondBlocker() == null && !this.isCovered();
	}

	/**
	 * 显示弹出效果
	 */
	@Override
	public void playAnimation() {
		// A defeatBoss level uses the boss fly effect; every other pass condition uses the plain
		// fly effect.
		if (this.board.passCondition.getPassConditionType() == PassConditionType.defeatBoss) {
			(new BossFlyAction(this, this.getStage())).playFlyEffect();
		} else {
			(new FlyEffect(this, this.getStage())).playFlyEffect();
		}

	}

	/**
	 * 重置元素
	 */
	@Override
	public void reset() {
		// Clears actions, listeners, attachments and pending actions, so a tile taken from the
		// pool carries nothing from its last use.
		this.clearActions();
		this.clearListeners();
		this.setVisible(true);
		this.setSpecial(null);
		this.setCover(null);
		this.setArrow(null);
		this.setTrouble(null);
		this.selected = false;
		this.pendingActions.clear();
	}

	@Override
	/**
	 * 复制元素
	 * @return 复制的元素
	 */
	public BoardTile cloneTile() {
		BoardTile tile = new MagicElement();
		tile.column = this.column;
		tile.row = this.row;
		tile.elementType = this.elementType;
		tile.context = this.context;
		MagicHandler handler = this.special;
		if (handler != null) {
			// The clone gets a new handler from createNext instead of sharing this one, while
			// cover and arrow are shared references.
			tile.setSpecial(handler.createNext());
		}

		tile.cover = this.cover;
		tile.arrow = this.arrow;
		return tile;
	}

	/**
	 * 激活元素
	 * @param params 附加参数
	 */
	@Override
	public void refresh(Map<String, ?> params) {
		// handled becomes true only when params carry a non-null magic type; in that case the tile
		// becomes special instead of firing.
		boolean notHandled = false;
		boolean handled = notHandled;
		if (params != null) {
			MagicType magicType = (MagicType)((HashMap)params).get("magicType");
			handled = notHandled;
			if (magicType != null) {
				this.setSpecial(ActorLookup.createMagic(magicType));
				this.showLabel("wave");
				handled = true;
				if (magicType == MagicType.same) {
					AudioManager.playSound("sound.create.super.same");
				} else if (magicType == MagicType.grid) {
					AudioManager.playSound("sound.create.super.grid");
				} else {
					AudioManager.playSound("sound.create.super.element");
				}
			}
		}

		// Without a magic type the tile fires: afterRefresh hides it and plays the bomb, the
		// handler applies at once, and its ActionRunnable runs on the handler's board after the
		// handler element's move duration.
		if (!handled) {
			this.afterRefresh();
			MagicHandler handler = this.special;
			if (handler != null) {
				handler.apply(params);
				handler.board.addAction(Actions.delay(handler.element.getMoveDuration(), Actions.run(new ActionRunnable(handler, params))));
			}
		}

		// At most one ice block breaks per refresh, checking depth 2 before depth 1, and only when
		// its iceLevel is positive.
		if (this.getBlockAt(2) != null && this.getBlockAt(2).iceLevel > 0) {
			this.getBlockAt(2).explode(params);
		} else if (this.getBlockAt(1) != null && this.getBlockAt(1).iceLevel > 0) {
			this.getBlockAt(1).explode(params);
		}

		// Set on every activation, whichever branch ran; it is the same 50 that getPendingCount
		// returns.
		this.pendingCount = 50;
	}
}
