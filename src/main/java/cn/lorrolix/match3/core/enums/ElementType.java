/*
 * Lists each element kind a level grid can name, pairing a short code with the image path used to
 * draw it. getElementType maps a code back to its constant. Every code here is distinct, so a
 * lookup finds at most one match. The combined variants and several special kinds all share the
 * blank image.
 */
package cn.lorrolix.match3.core.enums;

/**
 * 元素基本类型。
 */
public enum ElementType {
	eleA("A", "element/eleA"), 
	eleB("B", "element/eleB"), 
	eleC("C", "element/eleC"), 
	eleD("D", "element/eleD"), 
	eleE("E", "element/eleE"), 
	eleF("F", "element/eleF"), 
	
	combineA("A2", "element/eleBlank"), 
	combineB("B2", "element/eleBlank"), 
	combineC("C2", "element/eleBlank"), 
	combineD("D2", "element/eleBlank"), 
	combineE("E2", "element/eleBlank"), 
	combineF("F2", "element/eleBlank"), 
	
	combineTwoA("A3", "element/eleBlank"), 
	combineTwoB("B3", "element/eleBlank"), 
	combineTwoC("C3", "element/eleBlank"), 
	combineTwoD("D3", "element/eleBlank"), 
	combineTwoE("E3", "element/eleBlank"), 
	combineTwoF("F3", "element/eleBlank"), 
	
	barrierA("A4", "element/eleBarrierA"), 
	barrierB("B4", "element/eleBarrierB"), 
	barrierC("C4", "element/eleBarrierC"), 
	barrierD("D4", "element/eleBarrierD"), 
	barrierE("E4", "element/eleBarrierE"), 
	barrierF("F4", "element/eleBarrierF"), 
	barrier("G", "element/eleBarrier"),
	barrierTwo("G2", "element/eleBarrier2"),
	barrierThree("G3", "element/eleBarrier3"),
	barrierFour("G4", "element/eleBarrier4"),
	dropableBarrier("H", "element/eleDropableBarrier"),
	hardDropableBarrier("I", "element/eleHardDropableBarrier"),
	devourer("J", "element/eleDevourer"),
	devourerTwo("K", "element/eleDevourer2"),
	
	
	bad("L", "element/eleBlank"),
	badBarrier("M", "element/eleBadBarrier"),
	goal("N","element/eleBlank"),
	dynamicBarrier("O", "element/eleBlank"),
	badCat("P","element/eleBlank"),
	tileGenerator("Q", "element/eleTileGenerator"),
	seed("R", "element/eleSeed"),
	box("S", "element/eleBlank"),
	generator("T","element/eleBlank"),
	dEle("U","element/eleBlank"),
	blank("#", "element/eleBlank"),
	dropableBlank("^", "element/eleBlank"),
	spaceHolder("*", "element/eleBlank"),
	
	randomAll("@", "element/eleBlank"),
	randomBarrier("@1", "element/eleBlank"),
	;

	/**
	 * code and imageName are public and non-final, so assigning either changes that constant for
	 * the rest of the run, and getElementType then matches against the new code.
	 */
	public String code;
	public String imageName;

	private ElementType(String code, String imageName) {
		this.code = code;
		this.imageName = imageName;
	}

	/**
	 * Linear scan over values() in declaration order, comparing codes exactly and
	 * case-sensitively. For example "A2" gives combineA and "a" gives null; a null code also gives
	 * null because equals(null) is false.
	 */
	public static ElementType getElementType(String code) {
		for (ElementType e : ElementType.values()) {
			if (e.code.equals(code)) {
				return e;
			}
		}
		return null;
	}
}
