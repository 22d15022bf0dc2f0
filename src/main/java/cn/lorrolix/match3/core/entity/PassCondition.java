/*
 * Bundles a level's pass rule: its condition type, a move limit and a list of target pairs. The
 * fields are public as well as having accessors, so direct writes and setters change the same
 * state.
 */
package cn.lorrolix.match3.core.entity;

import cn.lorrolix.match3.core.enums.PassConditionType;

import app.level.target.TargetPair;

import java.util.ArrayList;
import java.util.List;

/**
 * 过关条件。
 */
public class PassCondition {
	public PassConditionType passConditionType;
	public int moveLimit;
	/**
	 * Starts as an empty ArrayList, so getTargets gives an empty list rather than null unless
	 * setTargets stores null.
	 */
	public List<TargetPair> targets=new ArrayList<TargetPair>();
	
	public int getMoveLimit() {
		return moveLimit;
	}
	
	public PassConditionType getPassConditionType() {
		return passConditionType;
	}
	
	public List<TargetPair> getTargets() {
		return targets;
	}
	public void setMoveLimit(int moveLimit) {
		this.moveLimit = moveLimit;
	}
	public void setPassConditionType(PassConditionType passConditionType) {
		this.passConditionType = passConditionType;
	}
	public void setTargets(List<TargetPair> targets) {
		this.targets = targets;
	}
	/**
	 * A fresh instance prints as PassCondition{passConditionType=null, moveLimit=0, targets=[]};
	 * the targets part comes from the list's own toString.
	 */
	public String toString(){
    	return new StringBuilder("PassCondition{")
				.append("passConditionType=").append(passConditionType)
				.append(", moveLimit=").append(moveLimit)
				.append(", targets=").append(targets)
				.append('}').toString();
	}
}
