/*
 * Declares empty nested classes naming groups of spine resources; none holds members.
 */
package cn.lorrolix;

/** resource type */
public final class R$spine {
	/** common */
	public static final class common {
		
	}
	
	public static final class game {
		
	}
	
	public static final class mapa {
		
	}
	
	public static final class rooma {
		
	}
	
	public static final class roomcommon {
		
		
	}
}
