package cn.lorrolix.match3.core.enums;

/**
 * 关卡判定结果: keep playing, finish with moves left (reward), win, or lose.
 */
public enum JudgeResult {
	goOn, reward, success, fail
}
