/*
 * Lists four booster kinds, each with a code, an image path, name and description keys under
 * vgame/, a price and an unlock level; bomb, for instance, has 600 and 16. The constructor copies
 * these into public fields that are not final, so any code can change them for every user of the
 * constant. The getters return those fields.
 */
package cn.lorrolix.entities;

public enum BoosterType {
	removeOne("removeOne", "interface/boosterRemoveOne","vgame/booster_removeOne", "vgame/booster_removeOne_desc", 300, 4),
	horizontal("horizontal", "interface/boosterHorizontal", "vgame/booster_horizontal", "vgame/booster_horizontal_desc", 400, 8),
	vertical("vertical", "interface/boosterVertical","vgame/booster_vertical", "vgame/booster_vertical_desc", 400, 13),
	bomb("bomb", "interface/boosterBomb", "vgame/booster_bomb","vgame/booster_bomb_desc", 600, 16);

	public String code;
	public String image;
	public String name;
	public String desc;
	public int price;
	public int unlockedLevel;

	BoosterType(String code, String image, String name, String desc, int price, int unlockedLevel) {
		this.code = code;
		this.image = image;
		this.name = name;
		this.desc = desc;
		this.price = price;
		this.unlockedLevel = unlockedLevel;
	}


	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public int getPrice() {
		return price;
	}

	public int getUnlockedLevel() {
		return unlockedLevel;
	}
}
