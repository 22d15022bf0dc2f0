package com.lorrolix.common.socialize.entity;

import java.util.List;

/**
 * The reply to a query of the LevelData table.
 */
public class GetLevelDataResp {
	public List<LevelData> results;

	public List<LevelData> getResults() {
		return results;
	}

	@Override
	public String toString() {
		return "GetLevelDataResp [results=" + results + "]";
	}
}
