/*
 * Wraps one InsertResp under success, reachable both as a public field and through the getter;
 * toString labels it BatchInsertResp.
 */
package com.lorrolix.bmob.entity.resps;

public class BatchResp {
	public InsertResp success;

	public InsertResp getSuccess () {
		return success;
	}

	public void setSuccess (InsertResp success) {
		this.success = success;
	}
	@Override
	public String toString () {
		StringBuilder builder = new StringBuilder();
		builder.append("BatchInsertResp [success=").append(success).append("]");
		return builder.toString();
	}
}
