/*
 * Holds only the direction option for a slicing screen transition.
 */
package com.lorrolix.common.scene2d.ui.screens.transitions.impl;

/**
 * 切片过渡
 */
public class SlicingTransition {
	public enum Direction {UP, DOWN,UPDOWN}
}
