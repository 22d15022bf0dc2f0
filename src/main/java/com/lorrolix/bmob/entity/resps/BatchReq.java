/*
 * Batch request holding a list of SingleReq; toString labels it BatchReqObject and prints the
 * list, or null if unset.
 */
package com.lorrolix.bmob.entity.resps;

import java.util.List;

public class BatchReq {
	private List<SingleReq> requests;

	public List<SingleReq> getRequests () {
		return requests;
	}
	public void setRequests (List<SingleReq> requests) {
		this.requests = requests;
	}
	@Override
	public String toString () {
		StringBuilder builder = new StringBuilder();
		builder.append("BatchReqObject [requests=").append(requests).append("]");
		return builder.toString();
	}
}
