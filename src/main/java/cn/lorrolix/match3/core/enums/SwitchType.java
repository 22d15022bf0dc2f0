/*
 * Names the closed and open floor switch by codes p and q; getSwitchType returns the matching
 * constant, or null when no code matches, so "q" gives open.
 */
package cn.lorrolix.match3.core.enums;

/**
 * 地板开关类型。
 */
public enum SwitchType {
	close("p", "element/switchClose"),
	open("q", "element/switchOpen");
	
	public String code;
	public String imageName;

	private SwitchType(String code, String imageName) {
		this.code = code;
		this.imageName = imageName;
	}

	public static SwitchType getSwitchType(String code) {
		for (SwitchType e : SwitchType.values()) {
			if (e.code.equals(code)) {
				return e;
			}
		}
		return null;
	}
}
