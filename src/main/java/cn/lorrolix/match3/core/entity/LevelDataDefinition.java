/*
 * Holds one level's parsed setup as plain mutable state: board size, per-layer string grids, match
 * types, pass condition, spawn chance maps, bad-object settings, star scores and a per-cell map of
 * layer values. Callers fill it through the setters and read it through the getters. The getters
 * hand back the same array, list and map objects rather than copies, so a change made through a
 * returned reference shows up in every later read. The constructor creates the three element
 * chance maps and the cell map empty; every other reference field stays null until its setter
 * runs.
 */
package cn.lorrolix.match3.core.entity;

import com.badlogic.gdx.math.GridPoint2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基础关卡数据实体。
 */
public class LevelDataDefinition implements Serializable {
	/**
	 * Fixed at 1 so serialized instances keep matching this class when its fields change; without
	 * it Java serialization would derive the id from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private int level;
	private int sizeX;
	private int sizeY;
	private String[][] elementsData;
	private String[][] tilesData;
	private String[][] seedsData;
	private String[][] coveringsData;
	private String[][] dCoveringsData;
	private String[][] underObjectsData;
	private String[][] conveyorsData;
	private List<String> matchTypes;
	/**
	 * Keyed by cell coordinate, then by layer name; lookups build a fresh GridPoint2, which finds
	 * the entry because libGDX GridPoint2 compares and hashes by its x and y values.
	 */
	private Map<GridPoint2, Map<String, String>> dataMap;
	private PassCondition passCondition;
	/**
	 * These three maps start empty from the constructor, so reading them before any setter gives
	 * an empty map rather than null; each setter replaces the map object outright.
	 */
	private Map<String, Integer> elementChance;
	private Map<String, Integer> basicElementChance;
	private Map<String, Integer> otherElementChance;
	private String[][] drops;
	private String[][] dropLTs, dropRTs, dropOthers;
	private int frequency;
	private boolean dailyChallenge;
	private boolean unlimitedLife;

	//各种坏东西
	private String[][] tiles2Data;
	private int badFrequency;
	private int badMinCount;
	private int badMaxCount;
	private int displayCount;
	/**
	 * Unlike the three element chance maps, this one is not created by the constructor, so
	 * getBadChance returns null until setBadChance is called.
	 */
	private Map<String, Integer> badChance;

	private int preAddMoves;

	private List<String> seqsList;
	private List<String> layerNames;
	
	private int[] starScores;

	/**
	 * Only dataMap and the three element chance maps are allocated here; ints and booleans keep
	 * their defaults of 0 and false.
	 */
	public LevelDataDefinition() {
		elementChance = new HashMap<String, Integer>();
		basicElementChance = new HashMap<String, Integer>();
		otherElementChance = new HashMap<String, Integer>();
		dataMap = new HashMap<GridPoint2, Map<String, String>>();
	}

	public Map<String, Integer> getBadChance() {
		return badChance;
	}

	public int getBadFrequency() {
		return badFrequency;
	}

	public int getBadMaxCount() {
		return badMaxCount;
	}

	public int getBadMinCount() {
		return badMinCount;
	}

	public Map<String, Integer> getBasicElementChance() {
		return basicElementChance;
	}

	/**
	 * Returns the whole layer-name to value map for one cell, or null if the cell has no entry;
	 * the map returned is the stored one, so edits to it change this definition.
	 */
	public Map<String, String> getContext(int cellX, int cellY) {
		return dataMap.get(new GridPoint2(cellX, cellY));
	}

	public String[][] getConveyorsData() {
		return conveyorsData;
	}

	public String[][] getCoveringsData() {
		return coveringsData;
	}

	public int getDisplayCount() {
		return displayCount;
	}

	public String[][] getDropLTs() {
		return dropLTs;
	}

	public String[][] getDropOthers() {
		return dropOthers;
	}

	public String[][] getDropRTs() {
		return dropRTs;
	}

	public String[][] getDrops() {
		return drops;
	}

	public Map<String, Integer> getElementChance() {
		return elementChance;
	}

	public String[][] getElementsData() {
		return elementsData;
	}

	public int getFrequency() {
		return frequency;
	}

	public List<String> getLayerNames() {
		return layerNames;
	}

	/**
	 * Two-step lookup: the cell map by coordinate, then the value by layer name. A missing cell
	 * and a missing layer both give null, so the result cannot tell them apart. For example, if
	 * cell (2, 3) holds {"layerA" -> "v"}, this returns "v" for "layerA" and null for any other
	 * name.
	 */
	public String getLayerValue(int x, int y, String layerName) {
		Map<String, String> map = dataMap.get(new GridPoint2(x, y));
		return map != null ? map.get(layerName) : null;
	}

	public int getLevel() {
		return level;
	}

	public List<String> getMatchTypes() {
		return matchTypes;
	}

	public Map<String, Integer> getOtherElementChance() {
		return otherElementChance;
	}

	public PassCondition getPassCondition() {
		return passCondition;
	}

	public int getPreAddMoves() {
		return preAddMoves;
	}

	public String[][] getSeedsData() {
		return seedsData;
	}

	public List<String> getSeqsList() {
		return seqsList;
	}

	public int getSizeX() {
		return sizeX;
	}

	public int getSizeY() {
		return sizeY;
	}

	public int[] getStarScores() {
		return starScores;
	}

	public String[][] getTiles2Data() {
		return tiles2Data;
	}

	public String[][] getTilesData() {
		return tilesData;
	}

	public String[][] getUnderObjectsData() {
		return underObjectsData;
	}

	public String[][] getdCoveringsData() {
		return dCoveringsData;
	}

	/**
	 * Exact, case-sensitive match against layerNames; setLayerNames must have been called first,
	 * or this throws NullPointerException.
	 */
	public boolean hasLayer(String layerName) {
		return layerNames.contains(layerName);
	}

	/**
	 * Scans layerNames in order and stops at the first name that begins with prefix; an empty list
	 * gives false. With names ["cover", "seed2"], prefix "seed" gives true. An empty prefix
	 * matches any name, so it gives true whenever the list is non-empty.
	 */
	public boolean hasLayerByPrefix(String prefix) {
		for (String name : layerNames) {
			if (name.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	public boolean isDailyChallenge() {
		return dailyChallenge;
	}

	public boolean isUnlimitedLife() {
		return unlimitedLife;
	}

	public void setBadChance(Map<String, Integer> badChance) {
		this.badChance = badChance;
	}

	public void setBadFrequency(int badFrequency) {
		this.badFrequency = badFrequency;
	}

	public void setBadMaxCount(int badMaxCount) {
		this.badMaxCount = badMaxCount;
	}

	public void setBadMinCount(int badMinCount) {
		this.badMinCount = badMinCount;
	}

	public void setBasicElementChance(Map<String, Integer> basicElementChance) {
		this.basicElementChance = basicElementChance;
	}

	public void setConveyorsData(String[][] conveyorsData) {
		this.conveyorsData = conveyorsData;
	}

	public void setCoveringsData(String[][] coveringsData) {
		this.coveringsData = coveringsData;
	}

	public void setDailyChallenge(boolean dailyChallenge) {
		this.dailyChallenge = dailyChallenge;
	}

	public void setDisplayCount(int displayCount) {
		this.displayCount = displayCount;
	}

	public void setDropLTs(String[][] dropLTs) {
		this.dropLTs = dropLTs;
	}

	public void setDropOthers(String[][] dropOthers) {
		this.dropOthers = dropOthers;
	}

	public void setDropRTs(String[][] dropRTs) {
		this.dropRTs = dropRTs;
	}

	public void setDrops(String[][] drops) {
		this.drops = drops;
	}

	public void setElementChance(Map<String, Integer> elementChance) {
		this.elementChance = elementChance;
	}

	public void setElementsData(String[][] elementsData) {
		this.elementsData = elementsData;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public void setLayerNames(List<String> layerNames) {
		this.layerNames = layerNames;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMatchTypes(List<String> matchTypes) {
		this.matchTypes = matchTypes;
	}

	public void setOtherElementChance(Map<String, Integer> otherElementChance) {
		this.otherElementChance = otherElementChance;
	}

	public void setPassCondition(PassCondition passCondition) {
		this.passCondition = passCondition;
	}

	public void setPreAddMoves(int preAddMoves) {
		this.preAddMoves = preAddMoves;
	}

	public void setSeedsData(String[][] seedsData) {
		this.seedsData = seedsData;
	}

	public void setSeqsList(List<String> seqsList) {
		this.seqsList = seqsList;
	}

	/**
	 * sizeX and sizeY are stored apart from the grid arrays; nothing here checks that the arrays
	 * have matching dimensions.
	 */
	public void setSizeX(int sizeX) {
		this.sizeX = sizeX;
	}

	public void setSizeY(int sizeY) {
		this.sizeY = sizeY;
	}

	public void setStarScores(int[] starScores) {
		this.starScores = starScores;
	}

	public void setTiles2Data(String[][] tiles2Data) {
		this.tiles2Data = tiles2Data;
	}

	public void setTilesData(String[][] tilesData) {
		this.tilesData = tilesData;
	}

	public void setUnderObjectsData(String[][] underObjectsData) {
		this.underObjectsData = underObjectsData;
	}

	public void setUnlimitedLife(boolean unlimitedLife) {
		this.unlimitedLife = unlimitedLife;
	}

	public void setdCoveringsData(String[][] dCoveringsData) {
		this.dCoveringsData = dCoveringsData;
	}
}
