/*
 * Describes how a level is passed: a condition type, a move limit that defaults to 0, and a list
 * of targets; toString prints all three.
 */
package com.elnevex.match3.core.entity;

import com.elnevex.match3.core.enums.PassConditionTarget;
import com.elnevex.match3.core.enums.PassConditionType;

import java.util.ArrayList;
import java.util.List;

public class PassCondition {

	PassConditionType passConditionType;

	int moveLimit;

	/**
	 * Starts as an empty ArrayList, so getTargets is non-null until setTargets replaces it, and
	 * adding to the returned list changes this condition.
	 */
	List<PassConditionTarget> targets = new ArrayList<PassConditionTarget>();

	public int getMoveLimit() {
		return moveLimit;
	}

	public void setMoveLimit(int moveLimit) {
		this.moveLimit = moveLimit;
	}

	public PassConditionType getPassConditionType() {
		return passConditionType;
	}

	public void setPassConditionType(PassConditionType passConditionType) {
		this.passConditionType = passConditionType;
	}

	public List<PassConditionTarget> getTargets() {
		return targets;
	}

	public void setTargets(List<PassConditionTarget> targets) {
		this.targets = targets;
	}

	@Override
	public String toString() {
		return "PassCondition{" +
				"passConditionType=" + passConditionType +
				", moveLimit=" + moveLimit +
				", targets=" + targets +
				'}';
	}
}
