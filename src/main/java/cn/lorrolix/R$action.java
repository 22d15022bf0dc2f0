package cn.lorrolix;

/** resource type */
public final class R$action {
	/** action */
	public static final class action_booster {
	}
	
	/** action */
	public static final class action_build{
		
	}
	
	/** action */
	public static final class action_buttons{
		
		
	}
	
	/** action */
	public static final class action_dialog{
		
	}
	
	/** action */
	public static final class action_element{
		
	}
	
	/** action */
	public static final class action_others{
		
	}
	
	/** action */
	public static final class action_screen_game {
		
	}
	
	/** action */
	public static final class action_screen_map {
		
	}
	
	/** action */
	public static final class action_screen_menu {
		
	}
	
}
