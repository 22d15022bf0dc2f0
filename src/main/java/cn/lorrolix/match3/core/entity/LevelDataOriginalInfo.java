/*
 * Carries a level's raw settings as unparsed strings, each stored and returned unchanged through a
 * plain getter and setter pair, and each null until set. It declares no serialVersionUID, so Java
 * computes one from the class shape, and adding or renaming fields changes that id.
 */
package cn.lorrolix.match3.core.entity;

import java.io.Serializable;

/**
 * 原始关卡信息实体。
 */
public class LevelDataOriginalInfo implements Serializable {
	private String target;
	private String scores;
	private String chance;
	private String cameraTargets;
	private String partners;
	
	//魔法相关
	private String magicSpwanData;

	public LevelDataOriginalInfo() {
		
	}

	public String getCameraTargets() {
		return cameraTargets;
	}

	public String getChance() {
		return chance;
	}

	public String getMagicSpwanData() {
		return magicSpwanData;
	}

	public String getPartners() {
		return partners;
	}

	public String getScores() {
		return scores;
	}

	public String getTarget() {
		return target;
	}

	public void setCameraTargets(String cameraTargets) {
		this.cameraTargets = cameraTargets;
	}

	public void setChance(String chance) {
		this.chance = chance;
	}

	public void setMagicSpwanData(String magicSpwanData) {
		this.magicSpwanData = magicSpwanData;
	}

	public void setPartners(String partners) {
		this.partners = partners;
	}

	public void setScores(String scores) {
		this.scores = scores;
	}

	public void setTarget(String target) {
		this.target = target;
	}

}
