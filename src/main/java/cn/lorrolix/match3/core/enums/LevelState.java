package cn.lorrolix.match3.core.enums;

/**
 * 关卡按钮状态: the level to play next, a passed level, or a locked one.
 */
public enum LevelState {
	current, hasPass, lock
}
