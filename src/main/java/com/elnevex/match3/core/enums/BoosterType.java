/*
 * Defines the boosters as enum constants, each carrying a code, an image path, a display name, a
 * description, a price and an unlockedLevel number, exposed through getters and setters.
 */
package com.elnevex.match3.core.enums;

public enum BoosterType {

	addMoves("addMoves",
			"commons/boosterAddMoves",
			"Plus Moves",
			"Gives you 5 extra moves.",
			300,
			4),

	removeOne("removeOne",
			"commons/boosterRemoveOne",
			"Super Net",
			"Remove single element.",
			300,
			7),

	horizontal("horizontal",
			"commons/boosterHorizontal",
			"Super Tornado",
			"Remove all element on a row.",
			400,
			10),

	vertical("vertical",
			"commons/boosterVertical",
			"Super Cannon",
			"Remove all element on a column.",
			400,
			13),

	bomb("bomb",
			"commons/boosterBomb",
			"Super Bomb",
			"Remove elements in 3x3 square.",
			600,
			16);

	/**
	 * Each code equals its constant's name, for example addMoves has code "addMoves";
	 * unlockedLevel rises 4, 7, 10, 13, 16 in declaration order.
	 */
	String code;
	String image;
	String name;
	String desc;
	int price;
	int unlockedLevel;

	BoosterType(String code, String image, String name, String desc, int price, int unlockedLevel) {
		this.code = code;
		this.image = image;
		this.name = name;
		this.desc = desc;
		this.price = price;
		this.unlockedLevel = unlockedLevel;
	}

	public String getImage() {
		return image;
	}

	/**
	 * Setters change the single shared enum constant, so a new image, price or other value is seen
	 * by every user of that constant until the JVM exits.
	 */
	public void setImage(String image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getUnlockedLevel() {
		return unlockedLevel;
	}

	public void setUnlockedLevel(int unlockedLevel) {
		this.unlockedLevel = unlockedLevel;
	}
}
