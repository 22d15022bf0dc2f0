package app.bmob;

/**
 * Receives the outcome of one call of a com.lorrolix.bmob.service *Sevice class.
 */
public interface BmobCallback {

	void callback(BmobResult result);

	/**
	 * success is true for a 2xx reply; message is "success", "error" (the initial value),
	 * "failed,statusCode=N", "failed,msg=..." or "cancelled"; data is what the service read from
	 * the reply (an objectId, a record, a list, a count).
	 */
	public static class BmobResult {
		public boolean success;
		public String message;
		public Object data;
	}
}
