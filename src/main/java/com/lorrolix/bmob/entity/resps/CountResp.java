package com.lorrolix.bmob.entity.resps;

/**
 * The reply to a query with count=1: how many records match.
 */
public class CountResp {
	private int count;

	public int getCount () {
		return count;
	}

	@Override
	public String toString () {
		return "CountResp [count=" + count + "]";
	}
}
