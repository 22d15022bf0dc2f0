/*
 * Lists map1 to map3, each code equal to its constant name, with image paths; getUnderObjectType
 * returns null for any other or null code.
 */
package com.elnevex.match3.core.enums;

public enum UnderObjectType {

	map1("map1", "elements/map1"),
	map2("map2", "elements/map2"),
	map3("map3", "elements/map3");

	public String code;
	public String imageName;

	UnderObjectType(String code, String imageName) {
		this.code = code;
		this.imageName = imageName;
	}

	public static UnderObjectType getUnderObjectType(String code) {
		for (UnderObjectType elementType : UnderObjectType.values()) {
			if (elementType.code.equals(code)) {
				return elementType;
			}
		}

		return null;
	}
}
