/*
 * Defines tile kinds with a code, an image path and a needExplodeTimes count, which is 1 for tile1
 * and tileGen and 2 for tile2.
 */
package com.elnevex.match3.core.enums;

public enum TileType {

	tile1("tile1", "elements/tile1", 1),
	tile2("tile2", "elements/tile2", 2),

	/**
	 * Shares the code "tile2" with tile2, so code alone does not tell the two apart; compare the
	 * constants instead.
	 */
	tileGen("tile2", "elements/genTile", 1);

	public String code;
	public String imageName;

	public int needExplodeTimes;

	TileType(String code, String imageName, int needExplodeTimes) {
		this.code = code;
		this.imageName = imageName;
		this.needExplodeTimes = needExplodeTimes;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getNeedExplodeTimes() {
		return needExplodeTimes;
	}

	public void setNeedExplodeTimes(int needExplodeTimes) {
		this.needExplodeTimes = needExplodeTimes;
	}
}
