/*
 * Pairs close and open with codes p and q and image paths; getSwitchType returns null for any
 * other code.
 */
package com.elnevex.match3.core.enums;

public enum SwitchType {

	close("p", "elements/switchClose"),
	open("q", "elements/switchOpen");

	public String code;
	public String imageName;

	SwitchType(String code, String imageName) {
		this.code = code;
		this.imageName = imageName;
	}

	public static SwitchType getSwitchType(String code) {
		for (SwitchType elementType : SwitchType.values()) {
			if (elementType.code.equals(code)) {
				return elementType;
			}
		}
		return null;
	}
}
