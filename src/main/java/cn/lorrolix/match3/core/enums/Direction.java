package cn.lorrolix.match3.core.enums;

/**
 * 移动方向。 Row+1 is top and column+1 is right; the diagonal values combine both.
 */
public enum Direction {
	top, bottom, left, right, leftTop, leftBottom, rightTop, rightBottom
}
