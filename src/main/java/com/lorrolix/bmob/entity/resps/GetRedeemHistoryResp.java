/*
 * Holds a list of RedeemHistory under results; getResults returns the stored list itself, so
 * changes made to it are seen by this object.
 */
package com.lorrolix.bmob.entity.resps;

import com.lorrolix.bmob.entity.RedeemHistory;

import java.util.List;

public class GetRedeemHistoryResp {
	public List<RedeemHistory> results;

	public List<RedeemHistory> getResults () {
		return results;
	}

	public void setResults (List<RedeemHistory> results) {
		this.results = results;
	}

	@Override
	public String toString () {
		StringBuilder builder = new StringBuilder();
		builder.append("GetRedeemHistoryResp [results=").append(results).append("]");
		return builder.toString();
	}
}
