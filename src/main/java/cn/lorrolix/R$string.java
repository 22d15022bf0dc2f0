package cn.lorrolix;

/** resource type */
public final class R$string {
	
	/** 关卡故事 */
	public static final class story {
	}
	
	/** 字符串 */
	public static final class strings {
		
	}
	
	/** 建筑 */
	public static final class build {
		
	}
	
	/** 新手帮助 */
	public static final class guide {
	}
	
	/** 游戏 */
	public static final class vgame{
	}
}
