package com.lorrolix.common;

/**
 * Answer to an asynchronous request (login, purchase, ad, cloud call).
 */
public interface LorroLixCallback {

	void callback(CallbackData data);

	/**
	 * result tells success; msg is a message or a localization key; data carries the payload.
	 */
	class CallbackData {
		public boolean result;
		public String msg;
		public Object data;
	}
}
