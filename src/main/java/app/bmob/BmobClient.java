package app.bmob;

import com.lorrolix.bmob.service.BmobBuildRoomSevice;
import com.lorrolix.bmob.service.BmobRedeemCodeSevice;
import com.lorrolix.bmob.service.BmobUserSevice;

/**
 * The cloud services the game calls, one instance each, and the config they read.
 */
public class BmobClient {

	/** Set by MainActivity at start; every service reads its keys and URLs from here. */
	public static BmobConfig config;

	public static final BmobUserSevice userService = new BmobUserSevice();
	public static final BmobBuildRoomSevice BuildRoomApi = new BmobBuildRoomSevice();
	public static final BmobRedeemCodeSevice redeemService = new BmobRedeemCodeSevice();

	public static void getUser(String objectId, BmobCallback callback) {
		userService.getUser(objectId, callback);
	}
}
