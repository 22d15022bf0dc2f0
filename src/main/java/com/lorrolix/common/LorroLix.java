package com.lorrolix.common;

import app.ads2.AdExtra;
import app.ads2.AdHost;
import app.ads2.AdSdk;
import app.ads2.AdTag;
import app.ads2.AnalyticsLogger;
import app.ads2.Lifecycle;
import app.ads2.PurchaseTracker;
import app.font.FreeListener;
import app.login.LoginManager;
import app.media.Localization;
import app.media.ResourceLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Static registry of the platform services. The Android start fills the services; fields left
 * unset stay null, and callers check for null where a service may be missing.
 */
public class LorroLix {

	public static AdHost adService;

	public static LoginManager loginService;

	public static AdSdk billingService;

	public static AdExtra shareService;

	public static AdTag platformService;

	public static AnalyticsLogger analysisSevice;

	public static PurchaseTracker fBLogger;

	public static FreeListener freeListener;

	public static ResourceLoader resourceLoader;

	/**
	 * Services that receive the activity's lifecycle calls, in the order they were added.
	 */
	public static List<Lifecycle> lifecycles = new ArrayList<Lifecycle>();

	public static Localization localization = new Localization();

	/**
	 * The platform this build runs on; nothing changes it at run time.
	 */
	public static Platform platform = Platform.android;

	public enum Platform {
		android, ios, china
	}

	/**
	 * Login platforms. code is the text stored in the settings to remember the last one used.
	 */
	public enum LoginPlatform {
		facebook("facebook"), gpgs("gpgs"), weibo("weibo"), gamecenter("gamecenter");

		public final String code;

		LoginPlatform(String code) {
			this.code = code;
		}
	}
}
