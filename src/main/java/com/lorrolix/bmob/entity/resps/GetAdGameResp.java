/*
 * Holds a list of AdGame under results, public and also behind a getter and setter; toString
 * prints null when the list is unset.
 */
package com.lorrolix.bmob.entity.resps;

import com.lorrolix.bmob.entity.AdGame;

import java.util.List;

public class GetAdGameResp {
	public List<AdGame> results;

	public List<AdGame> getResults () {
		return results;
	}

	public void setResults (List<AdGame> results) {
		this.results = results;
	}

	@Override
	public String toString () {
		StringBuilder builder = new StringBuilder();
		builder.append("GetAdGameResp [results=").append(results).append("]");
		return builder.toString();
	}
}
