/*
 * Holds one level's settings as a mutable bean: the level number, a star score array, a set of
 * String grids, a pass condition, and several chance maps and counts. Every property is a plain
 * field with a getter and setter, with no validation or derived values. Getters return the stored
 * arrays, maps and lists themselves, not copies, so a caller that edits a returned grid or map
 * also changes this definition. Objects are written through Java serialization under a fixed
 * version id.
 */
package com.elnevex.match3.core.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LevelDataDefinition implements Serializable {

	/**
	 * Fixed by hand, so the stream id stays the same when fields change; an incompatible change to
	 * the fields needs this number raised, or older streams will read wrongly.
	 */
	private static final long serialVersionUID = 1L;

	private int level;

	/**
	 * No length is enforced: whatever array is set is returned unchanged, and it is null until
	 * setStarScores runs.
	 */
	private int[] starScores;

	// level data
	private String[][] elementsData;
	/**
	 * Like elementsData above, each of these grids is null until its setter runs, and nothing here
	 * checks that they match elementsData's dimensions or that their rows have equal length.
	 */
	private String[][] tilesData;
	private String[][] tiles2Data;
	private String[][] conveyorsData;
	private String[][] underObjectsData;
	private String[][] coveringsData;
	private String[][] dCoveringsData;
	private String[][] seedsData;
	private String[][] drops;
	private String[][] dropLTs;
	private String[][] dropRTs;
	private String[][] dropOthers;

	private PassCondition passCondition;

	/**
	 * Starts as an empty HashMap, so getElementChance returns null only after
	 * setElementChance(null); basicElementChance and otherElementChance below start empty the same
	 * way.
	 */
	private Map<String, Integer> elementChance = new HashMap<String, Integer>();

	/**
	 * No rule ties badMinCount to badMaxCount: both default to 0, and any pair, including a
	 * minimum above the maximum, is stored unchanged.
	 */
	private int badMinCount;
	private int badMaxCount;
	private int badFrequency;
	/**
	 * Unlike the other chance maps, badChance has no initial map and stays null until setBadChance
	 * is called, so readers must handle null.
	 */
	private Map<String, Integer> badChance;

	private int frequency;
	private int displayCount;

	private Map<String, Integer> basicElementChance = new HashMap<String, Integer>();
	private Map<String, Integer> otherElementChance = new HashMap<String, Integer>();

	/**
	 * Both lists default to null rather than to an empty list.
	 */
	private List<String> seqsList;

	private List<String> matchTypes;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int[] getStarScores() {
		return starScores;
	}

	public void setStarScores(int[] starScores) {
		this.starScores = starScores;
	}

	public String[][] getElementsData() {
		return elementsData;
	}

	public void setElementsData(String[][] elementsData) {
		this.elementsData = elementsData;
	}

	public PassCondition getPassCondition() {
		return passCondition;
	}

	public void setPassCondition(PassCondition passCondition) {
		this.passCondition = passCondition;
	}

	/**
	 * Returns the live map, so putting entries into it changes this definition without calling
	 * setElementChance.
	 */
	public Map<String, Integer> getElementChance() {
		return elementChance;
	}

	public void setElementChance(Map<String, Integer> elementChance) {
		this.elementChance = elementChance;
	}

	public List<String> getSeqsList() {
		return seqsList;
	}

	public void setSeqsList(List<String> seqsList) {
		this.seqsList = seqsList;
	}

	public String[][] getConveyorsData() {
		return conveyorsData;
	}

	public void setConveyorsData(String[][] conveyorsData) {
		this.conveyorsData = conveyorsData;
	}

	public String[][] getTilesData() {
		return tilesData;
	}

	public void setTilesData(String[][] tilesData) {
		this.tilesData = tilesData;
	}

	public String[][] getTiles2Data() {
		return tiles2Data;
	}

	public void setTiles2Data(String[][] tiles2Data) {
		this.tiles2Data = tiles2Data;
	}

	public String[][] getUnderObjectsData() {
		return underObjectsData;
	}

	public void setUnderObjectsData(String[][] underObjectsData) {
		this.underObjectsData = underObjectsData;
	}

	public String[][] getCoveringsData() {
		return coveringsData;
	}

	public void setCoveringsData(String[][] coveringsData) {
		this.coveringsData = coveringsData;
	}

	public String[][] getDrops() {
		return drops;
	}

	public void setDrops(String[][] drops) {
		this.drops = drops;
	}

	public String[][] getDropLTs() {
		return dropLTs;
	}

	public void setDropLTs(String[][] dropLTs) {
		this.dropLTs = dropLTs;
	}

	public String[][] getDropRTs() {
		return dropRTs;
	}

	public void setDropRTs(String[][] dropRTs) {
		this.dropRTs = dropRTs;
	}

	public String[][] getDropOthers() {
		return dropOthers;
	}

	public void setDropOthers(String[][] dropOthers) {
		this.dropOthers = dropOthers;
	}

	public Map<String, Integer> getBasicElementChance() {
		return basicElementChance;
	}

	public void setBasicElementChance(Map<String, Integer> basicElementChance) {
		this.basicElementChance = basicElementChance;
	}

	public Map<String, Integer> getOtherElementChance() {
		return otherElementChance;
	}

	public void setOtherElementChance(Map<String, Integer> otherElementChance) {
		this.otherElementChance = otherElementChance;
	}

	public String[][] getdCoveringsData() {
		return dCoveringsData;
	}

	public void setdCoveringsData(String[][] dCoveringsData) {
		this.dCoveringsData = dCoveringsData;
	}

	public String[][] getSeedsData() {
		return seedsData;
	}

	public void setSeedsData(String[][] seedsData) {
		this.seedsData = seedsData;
	}

	public List<String> getMatchTypes() {
		return matchTypes;
	}

	public void setMatchTypes(List<String> matchTypes) {
		this.matchTypes = matchTypes;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public int getDisplayCount() {
		return displayCount;
	}

	public void setDisplayCount(int displayCount) {
		this.displayCount = displayCount;
	}

	public int getBadFrequency() {
		return badFrequency;
	}

	public void setBadFrequency(int badFrequency) {
		this.badFrequency = badFrequency;
	}

	public int getBadMaxCount() {
		return badMaxCount;
	}

	public void setBadMaxCount(int badMaxCount) {
		this.badMaxCount = badMaxCount;
	}

	public int getBadMinCount() {
		return badMinCount;
	}

	public void setBadMinCount(int badMinCount) {
		this.badMinCount = badMinCount;
	}

	public Map<String, Integer> getBadChance() {
		return badChance;
	}

	public void setBadChance(Map<String, Integer> badChance) {
		this.badChance = badChance;
	}

}
