/*
 * Names the magic effects by short code and name, with setters that change the shared constants
 * and no lookup by code.
 */
package cn.lorrolix.match3.core.enums;

/**
 * 魔法元素。
 */
public enum MagicType {
	horizontal("a", "horizontal"),
	vertical("b", "vertical"),
	cross("c", "cross"),
	grid("d", "grid"),
	same("e", "same"),
	show("f", "show"),
	
	bigHorizontal("a2", "bigHorizontal"),
	bigVertical("b2", "bigVertical"),
	bigCross("c2", "bigCross"),
	bigGrid("d2", "bigGrid"),
	
	clear("clear","clear");
	
	public String code;
	/**
	 * Separate from Enum.name(): getName returns this field, and setName changes it without
	 * affecting name(), though for each constant here the two start equal.
	 */
	public String name;
	/**
	 * Not set by the constructor, so it is false for every constant until some code assigns it.
	 */
	public boolean positive;

	private MagicType(String code,String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}
}
