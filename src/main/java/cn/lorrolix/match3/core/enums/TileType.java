/*
 * Gives each tile kind a code, an image path and a needExplodeTimes count of 1 or 2. Accessors
 * read and write these on the shared constants, so a setter call affects every user of that
 * constant.
 */
package cn.lorrolix.match3.core.enums;

/**
 * 地板类型。
 */
public enum TileType {
	tile1("tile1", "element/tile1", 1),
	tile2("tile2", "element/tile2", 2),
	/**
	 * Shares the code "tile2" with tile2 but has its own image and a count of 1, so the code alone
	 * does not tell these two apart.
	 */
	tileGen("tile2", "element/genTile", 1),
	
	;
	public String code;
	public String imageName;
	public int needExplodeTimes;

	private TileType(String code, String imageName, int needExplodeTimes) {
		this.code = code;
		this.imageName = imageName;
		this.needExplodeTimes = needExplodeTimes;
	}

	public String getCode() {
		return code;
	}

	public String getImageName() {
		return imageName;
	}

	public int getNeedExplodeTimes() {
		return needExplodeTimes;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public void setNeedExplodeTimes(int needExplodeTimes) {
		this.needExplodeTimes = needExplodeTimes;
	}
}
