package com.lorrolix.bmob.entity;

/**
 * 评价/反馈: what one user wrote, kept in the Review table.
 */
public class Review {
	private String objectId;
	private String userId;
	private String content;

	public void setContent (String content) {
		this.content = content;
	}

	public void setUserId (String userId) {
		this.userId = userId;
	}

	@Override
	public String toString () {
		return "Review{" + "objectId='" + objectId + '\'' + ", userId='" + userId + '\'' +
				", content='" + content + '\'' + '}';
	}
}
