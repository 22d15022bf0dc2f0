/*
 * Declares empty nested classes, one per group of image resources; none holds a member, so only
 * the class names carry meaning.
 */
package cn.lorrolix;

/** resource type */
public final class R$image {
	/** 动画 */
	public static final class animation {
		
	}
	
	/** 核心 */
	public static final class core{
		
		
	}
	
	/** 公共 */
	public static final class common{
		
		
	}
	
	/**
	 * The leading underscore is needed because interface is a reserved word in Java.
	 */
	public static final class _interface{
		
		
	}
	
	/** 游戏 */
	public static final class game{
		
		
	}
	
	/** 元素 */
	public static final class element{
		
		
	}
	
	/** 排行榜 */
	public static final class leaderboard{
		
		
	}
	
	/** 地图 */
	public static final class map{
		
		
	}
	
	/** 菜单 */
	public static final class menu{
		
		
	}
	
	/** 房间1 */
	public static final class roomA{
		
		
	}
	
	/** 房间2 */
	public static final class roomB{
		
		
	}
	
	/** 房间3 */
	public static final class roomC{
		
		
	}
	
	/** 房间4 */
	public static final class roomD{
		
		
	}
	
	/** 房间公共 */
	public static final class roomCommon {
		
	}
}
