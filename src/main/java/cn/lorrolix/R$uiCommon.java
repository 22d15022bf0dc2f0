/*
 * Declares empty nested classes, one per group of common UI resources; none has members, so only
 * the names matter.
 */
package cn.lorrolix;

/** resource type */
public final class R$uiCommon {
	/** 建造界面 */
	public static final class common_build {
	}

	/** 每日签到 */
	public static final class common_daily_checkin {
	}

	/** 每日任务 */
	public static final class common_daily_task {
	}

	/** 游戏 */
	public static final class common_game {
	}

	/** 游戏2 */
	public static final class common_game2 {
	}

	public static final class common_interface {
	}

	/**
	 * These four classes differ only by their last letter, a through d.
	 */
	public static final class common_item_rooma {
	}

	public static final class common_item_roomb {
	}

	public static final class common_item_roomc {
	}

	public static final class common_item_roomd {
	}

	/** 排行榜 */
	public static final class common_leaderboard {

	}

	/** 地图 */
	public static final class common_map {
	}

	/** 故事 */
	public static final class common_story {
	}

	/** UI */
	public static final class common_ui {
	}
}
