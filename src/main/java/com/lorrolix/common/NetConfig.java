package com.lorrolix.common;

/**
 * Settings of the cloud helper BmobHelper.
 */
public class NetConfig {
	/** Request timeout, in milliseconds. */
	public static int TIMEOUT = 10000;
}
