package com.lorrolix.common.socialize.entity;

import java.util.List;

/**
 * The reply to a query of the SocializeUser table.
 */
public class GetSocializeUserResp {
	public List<SocializeUser> results;

	public List<SocializeUser> getResults() {
		return results;
	}

	@Override
	public String toString() {
		return "GetSocializeUserResp [results=" + results + "]";
	}
}
