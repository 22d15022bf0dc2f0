package com.lorrolix.bmob.entity.resps;

/**
 * One sub-request of a batch: method, path under the REST root (/1/classes/...) and body.
 */
public class SingleReq {
	private String method;
	private String path;
	private Object body;

	public void setBody (Object body) {
		this.body = body;
	}

	public void setMethod (String method) {
		this.method = method;
	}

	public void setPath (String path) {
		this.path = path;
	}

	@Override
	public String toString () {
		return "SingleReq [method=" + method + ", path=" + path + ", body=" + body + "]";
	}
}
