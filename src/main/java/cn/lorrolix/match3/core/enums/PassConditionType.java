/*
 * Lists the ways a level can be passed, each pairing a short type key with a readable description.
 * The key is what toString prints and what getType(String) matches against, so printing a constant
 * and parsing it back return the same constant.
 */
package cn.lorrolix.match3.core.enums;

public enum PassConditionType {

	collectElements("element", "Collect the specified elements"), clearTrouble("trouble", "Clear Trouble Maker"), findMaps("map", "Find all the maps under tiles"), defeatBoss("boss", "Defeat the bad boss");

	public String type;
	public String description;

	PassConditionType(String type, String description) {
		this.type = type;
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getType() {
		return type;
	}

	/**
	 * Changes the key on the shared constant, so later getType(String) lookups and toString output
	 * use the new value everywhere.
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Never returns null. A null or unmatched type falls back to collectElements, so a misspelled
	 * type quietly becomes a collect-elements level.
	 */
	public static PassConditionType getType(String type) {
		PassConditionType pct = null;
		if (type != null) {
			for (PassConditionType passConditionType : PassConditionType.values()) {
				if (passConditionType.type.equals(type)) {
					pct = passConditionType;
					break;
				}
			}
		}

		if (pct == null) {
			pct = collectElements;
		}
		return pct;
	}

	@Override
	public String toString() {
		return type;
	}

}
