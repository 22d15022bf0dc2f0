/*
 * Names the special effects, each with a code and a name equal to its constant name; this enum has
 * no lookup by code.
 */
package com.elnevex.match3.core.enums;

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

	clear("clear", "clear");

	/**
	 * The constructor never sets this, so it is false for every constant unless other code assigns
	 * it.
	 */
	public boolean positive;
	public String code;
	public String name;

	MagicType(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
