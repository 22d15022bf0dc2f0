/*
 * Holds a list of RedeemCode under results; the field is public, so callers can read or swap the
 * list without the getter, and a null list prints as null.
 */
package com.lorrolix.bmob.entity.resps;

import com.lorrolix.bmob.entity.RedeemCode;

import java.util.List;

public class GetRedeemCodeResp {
	public List<RedeemCode> results;

	public List<RedeemCode> getResults () {
		return results;
	}

	public void setResults (List<RedeemCode> results) {
		this.results = results;
	}

	@Override
	public String toString () {
		StringBuilder builder = new StringBuilder();
		builder.append("GetRedeemCodeResp [results=").append(results).append("]");
		return builder.toString();
	}
}
