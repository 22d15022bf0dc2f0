package app.bmob;

import java.util.HashMap;
import java.util.Map;

/**
 * Where the cloud is and how to sign in to it: the REST keys and one URL per table, under the
 * URL_* keys the services read.
 */
public class BmobConfig {

	/**
	 * System property with the port of the local cloud stand-in (stubs/bmob/standin/BmobStandIn).
	 * When it is set, {@link #useLocalServer()} points every URL key at http://127.0.0.1:port.
	 */
	public static final String LOCAL_PORT_PROPERTY = "bmob.local.port";

	public String applicationId;
	public String restApiKey;
	public String clientKey;
	public String cloudPath;
	public Map<String, String> urls = new HashMap<String, String>();

	/**
	 * When the {@link #LOCAL_PORT_PROPERTY} setting is given, fills the URL keys with the
	 * stand-in's table paths; otherwise leaves the config as it is.
	 */
	public void useLocalServer() {
		String port = System.getProperty(LOCAL_PORT_PROPERTY);
		if (port == null) {
			return;
		}
		String base = "http://127.0.0.1:" + port + "/1/";
		urls.put("URL_BATCH", base + "batch");
		String[][] tables = { { "URL_USER", "SocializeUser" }, { "URL_BUILD_ROOM", "BuildRoom" },
				{ "URL_PURCHASE", "Purchase" }, { "URL_REDEEM_CODE", "RedeemCode" },
				{ "URL_REDEEM_HISTORY", "RedeemHistory" }, { "URL_REVIEW", "Review" },
				{ "URL_REMOTE_CONFIG", "RemoteConfig" }, { "URL_AD_GAME", "AdGame" },
				{ "URL_LEVEL_DATA", "LevelData" }, { "URL_CHAT_MESSAGE", "ChatMessage" },
				{ "URL_ONLINE_CONFIG", "OnlineConfig" }, { "URL_RECOMMEND_GAME", "RecommendGame" } };
		for (String[] table : tables) {
			urls.put(table[0], base + "classes/" + table[1]);
		}
	}
}
