package com.lorrolix.common;

/**
 * Receives the outcome of one BmobHelper call.
 */
public interface BmobCallback {

	void onResult(BmobResult result);

	/**
	 * success is true when the request reached the cloud and its reply was read; message is
	 * "success", "error" (the initial value), "failed,statusCode=N", "failed,msg=..." or
	 * "cancelled"; data is what was read (an objectId, a record, a list, a count).
	 */
	public static class BmobResult {
		public boolean success;
		public String message;
		public Object data;
	}
}
