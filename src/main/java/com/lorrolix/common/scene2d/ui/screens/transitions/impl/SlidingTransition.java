/*
 * Holds only the direction option for a sliding screen transition.
 */
package com.lorrolix.common.scene2d.ui.screens.transitions.impl;

/**
 * 滑动过渡
 *
 */
public class SlidingTransition {
	public enum Direction {LEFT, RIGHT,UP,DOWN}
}
