package com.lorrolix.bmob.entity.resps;

/**
 * The reply to a create: the new record's objectId and its creation time.
 */
public class InsertResp {
	private String objectId;
	private String createdAt;

	public String getObjectId () {
		return objectId;
	}

	@Override
	public String toString () {
		return "InsertResp [objectId=" + objectId + ", createdAt=" + createdAt + "]";
	}
}
