/*
 * Names three under-layer objects whose codes equal their constant names; getUnderObjectType
 * returns the constant with an equal code, so "map2" gives map2, and an unknown code gives null.
 */
package cn.lorrolix.match3.core.enums;

/**
 * 底层其他类型。
 */
public enum UnderObjectType {
	map1("map1", "element/map1"),
	map2("map2", "element/map2"),
	map3("map3", "element/map3");

	public String code;
	public String imageName;

	private UnderObjectType(String code, String imageName) {
		this.code = code;
		this.imageName = imageName;
	}

	public static UnderObjectType getUnderObjectType(String code) {
		for (UnderObjectType e : UnderObjectType.values()) {
			if (e.code.equals(code)) {
				return e;
			}
		}
		return null;
	}
}
