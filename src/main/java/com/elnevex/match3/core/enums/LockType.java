/*
 * Maps two lock constants to codes k and l with image paths; getLockType returns null when no code
 * matches.
 */
package com.elnevex.match3.core.enums;

public enum LockType {

	lock("k", "elements/lock"),
	lock2("l", "elements/lock2");

	public String code;
	public String imageName;

	LockType(String code, String imageName) {
		this.code = code;
		this.imageName = imageName;
	}

	public static LockType getLockType(String code) {
		for (LockType elementType : LockType.values()) {
			if (elementType.code.equals(code)) {
				return elementType;
			}
		}
		return null;
	}
}
