/*
 * Maps the four frozen constants to codes g to j with image paths; getFrozenType scans in order
 * and returns null for an unmatched or null code.
 */
package com.elnevex.match3.core.enums;

public enum FrozenType {

	frozen("g", "elements/frozen"),
	frozen2("h", "elements/frozen2"),
	frozen3("i", "elements/frozen3"),
	frozen4("j", "elements/frozen4");

	public String code;
	public String imageName;

	FrozenType(String code, String imageName) {
		this.code = code;
		this.imageName = imageName;
	}

	public static FrozenType getFrozenType(String code) {
		for (FrozenType elementType : FrozenType.values()) {
			if (elementType.code.equals(code)) {
				return elementType;
			}
		}
		return null;
	}
}
