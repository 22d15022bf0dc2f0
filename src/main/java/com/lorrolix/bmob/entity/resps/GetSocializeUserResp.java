/*
 * Holds a list of SocializeUser under results; the list is stored by reference, not copied, and
 * toString shows it after a GetSocializeUserResp label.
 */
package com.lorrolix.bmob.entity.resps;

import com.lorrolix.bmob.entity.SocializeUser;

import java.util.List;

public class GetSocializeUserResp {
	public List<SocializeUser> results;

	public List<SocializeUser> getResults () {
		return results;
	}

	public void setResults (List<SocializeUser> results) {
		this.results = results;
	}

	@Override
	public String toString () {
		StringBuilder builder = new StringBuilder();
		builder.append("GetSocializeUserResp [results=").append(results).append("]");
		return builder.toString();
	}
}
