/*
 * Holds a list of RemoteConfig under results, which stays null until set; toString then prints
 * results=null inside the brackets.
 */
package com.lorrolix.bmob.entity.resps;

import com.lorrolix.bmob.entity.RemoteConfig;

import java.util.List;

public class GetRemoteConfigResp {
	public List<RemoteConfig> results;

	public List<RemoteConfig> getResults () {
		return results;
	}

	public void setResults (List<RemoteConfig> results) {
		this.results = results;
	}

	@Override
	public String toString () {
		StringBuilder builder = new StringBuilder();
		builder.append("GetRemoteConfigResp [results=").append(results).append("]");
		return builder.toString();
	}
}
