/*
 * Holds a list of BuildRoom under results; the setter replaces the list reference without copying,
 * and toString prints the list after its label.
 */
package com.lorrolix.bmob.entity.resps;

import com.lorrolix.bmob.entity.BuildRoom;

import java.util.List;

public class GetBuildRoomResp {
	public List<BuildRoom> results;

	public List<BuildRoom> getResults () {
		return results;
	}

	public void setResults (List<BuildRoom> results) {
		this.results = results;
	}

	@Override
	public String toString () {
		StringBuilder builder = new StringBuilder();
		builder.append("GetBuildRoomResp [results=").append(results).append("]");
		return builder.toString();
	}
}
