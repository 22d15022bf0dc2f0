/*
 * Names two lock kinds by codes k and l with their images; getLockType returns the matching
 * constant or null, so "l" gives lock2 and "m" gives null.
 */
package cn.lorrolix.match3.core.enums;

/**
 * 底层锁类型。
 */
public enum LockType {
	lock("k", "element/lock"),
	lock2("l", "element/lock2");
	
	public String code;
	public String imageName;

	private LockType(String code, String imageName) {
		this.code = code;
		this.imageName = imageName;
	}

	public static LockType getLockType(String code) {
		for (LockType e : LockType.values()) {
			if (e.code.equals(code)) {
				return e;
			}
		}
		return null;
	}
}
