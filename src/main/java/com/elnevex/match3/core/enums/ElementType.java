/*
 * Maps each board element to a short string code and an image path, and getElementType turns a
 * code string back into its constant. The codes come in families: letters A to F, the same letters
 * with suffixes 2, 3 and 4, G with suffixes, and single letters or symbols for the rest.
 */
package com.elnevex.match3.core.enums;

public enum ElementType {

	eleA("A", "elements/eleA"),
	eleB("B", "elements/eleB"),
	eleC("C", "elements/eleC"),
	eleD("D", "elements/eleD"),
	eleE("E", "elements/eleE"),
	eleF("F", "elements/eleF"),
	/**
	 * Many constants share the image elements/eleBlank, so imageName cannot identify a type; only
	 * code does.
	 */
	combineA("A2", "elements/eleBlank"),
	combineB("B2", "elements/eleBlank"),
	combineC("C2", "elements/eleBlank"),
	combineD("D2", "elements/eleBlank"),
	combineE("E2", "elements/eleBlank"),
	combineF("F2", "elements/eleBlank"),

	combineTwoA("A3", "elements/eleBlank"),
	combineTwoB("B3", "elements/eleBlank"),
	combineTwoC("C3", "elements/eleBlank"),
	combineTwoD("D3", "elements/eleBlank"),
	combineTwoE("E3", "elements/eleBlank"),
	combineTwoF("F3", "elements/eleBlank"),

	barrierA("A4", "elements/eleBarrierA"),
	barrierB("B4", "elements/eleBarrierB"),
	barrierC("C4", "elements/eleBarrierC"),
	barrierD("D4", "elements/eleBarrierD"),
	barrierE("E4", "elements/eleBarrierE"),
	barrierF("F4", "elements/eleBarrierF"),

	barrier("G", "elements/eleBarrier"), //no color barrier
	barrierTwo("G2", "elements/eleBarrier2"), //no color barrier
	barrierThree("G3", "elements/eleBarrier3"), //no color barrier
	barrierFour("G4", "elements/eleBarrier4"), //no color barrier

	dropableBarrier("H", "elements/eleDropableBarrier"),
	hardDropableBarrier("I", "elements/eleHardDropableBarrier"),

	devourer("J", "elements/eleDevourer"),
	devourerTwo("K", "elements/eleDevourer2"),

	bad("L", "elements/eleBlank"),
	badBarrier("M", "elements/eleBadBarrier"),

	goal("N", "elements/eleBlank"),
	dynamicBarrier("O", "elements/eleBlank"),
	badCat("P", "elements/eleBlank"),
	tileGenerator("Q", "elements/eleTileGenerator"),
	seed("R", "elements/eleSeed"),
	box("S", "elements/eleBlank"),
	generator("T", "elements/eleBlank"),
	dEle("U", "elements/eleBlank"),
	blank("#", "elements/eleBlank"),
	dropableBlank("^", "elements/eleBlank"),

	spaceHolder("*", "elements/eleBlank"),

	randomAll("@", "elements/eleBlank"),
	randomBarrier("@1", "elements/eleBlank");

	public String code;
	public String imageName;

	ElementType(String code, String imageName) {
		this.code = code;
		this.imageName = imageName;
	}

	/**
	 * Scans values() in declaration order for a code that equals the argument exactly, case
	 * included: "A4" gives barrierA but "a4" gives null. Unknown codes and null also give null,
	 * since equals(null) is false. All codes are distinct, so the first match is the only one.
	 */
	public static ElementType getElementType(String code) {
		for (ElementType elementType : ElementType.values()) {
			if (elementType.code.equals(code)) {
				return elementType;
			}
		}

		return null;
	}
}
