/*
 * Holds only the scaling option for a rotating screen transition.
 */
package com.lorrolix.common.scene2d.ui.screens.transitions.impl;

/**
 * 旋转过渡效果
 *
 */
public class RotatingTransition  {
	public enum TransitionScaling{NONE, IN, OUT}
}
