package com.lorrolix.common;

/**
 * Settings of the cloud helpers (BmobHelper and the online-config / game-list caches).
 */
public class NetConfig {
	/** Request timeout, in milliseconds. */
	public static int TIMEOUT = 10000;
	/** How long a cached online config stays fresh, in milliseconds. */
	public static long onlineConfigRefreshInterval = 24 * 60 * 60 * 1000L;
	/** How long a cached game list stays fresh, in milliseconds. */
	public static long gameListRefreshInterval = 24 * 60 * 60 * 1000L;
	/** First part of the names of the preferences files these helpers keep. */
	public static String prefsPrefix = "match3";
	/** Read levels with AltLevelDataReader instead of LevelDataReader. */
	public static boolean useAltLevelDataReader = false;
}
