/*
 * Maps codes g to j to four frozen kinds and their images; getFrozenType returns the constant with
 * an equal code, so "h" gives frozen2, and unknown or null codes give null.
 */
package cn.lorrolix.match3.core.enums;

/**
 * 底层冰块类型。
 */
public enum FrozenType {
	frozen("g", "element/frozen"),
	frozen2("h", "element/frozen2"),
	frozen3("i", "element/frozen3"),
	frozen4("j", "element/frozen4");
	
	public String code;
	public String imageName;

	private FrozenType(String code, String imageName) {
		this.code = code;
		this.imageName = imageName;
	}

	public static FrozenType getFrozenType(String code) {
		for (FrozenType e : FrozenType.values()) {
			if (e.code.equals(code)) {
				return e;
			}
		}
		return null;
	}
}
