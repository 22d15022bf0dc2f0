/*
 * Wraps Bmob REST calls for redeem codes and their redeem history: querying a user's history
 * entry, querying a code by objectId, marking a code with valid=0, and inserting new codes or
 * history records. Every method builds a libGDX HttpRequest carrying the application id and REST
 * key from BmobClient.config and a URL taken from config.urls under one of the two keys, then
 * returns at once. The answer arrives later through an anonymous HttpResponseListener. Each call
 * owns a fresh BmobResult that starts as a failure and is given to the optional callback with the
 * outcome.
 */
package com.lorrolix.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.lorrolix.bmob.entity.RedeemCode;
import com.lorrolix.bmob.entity.RedeemHistory;
import com.lorrolix.bmob.entity.resps.GetRedeemCodeResp;
import com.lorrolix.bmob.entity.resps.GetRedeemHistoryResp;
import com.lorrolix.bmob.entity.resps.InsertResp;
import com.lorrolix.common.NetConfig;

import app.bmob.BmobCallback;
import app.bmob.BmobClient;
import app.bmob.BmobCallback.BmobResult;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BmobRedeemCodeSevice {
	/**
	 * Key into BmobClient.config.urls for the redeem-code collection; redeem also uses this URL as
	 * the base of its per-object path.
	 */
	public static final String URL_KEY_REDEEM_CODE = "URL_REDEEM_CODE";
	/**
	 * Key for the redeem-history collection URL, shared by the history query and the history
	 * insert.
	 */
	public static final String URL_KEY_REDEEM_HISTORY = "URL_REDEEM_HISTORY";

	/**
	 * Looks up the history record matching both userId and redeemId. On a 2xx answer the callback
	 * gets success with data set to the first match, or null when nothing matched, so success
	 * alone does not mean a record exists.
	 */
	public void findUserRedeemHistory(final String userId,final String redeemId, final BmobCallback callback){
		Gdx.app.log("bmob-neon","findUserRedeemHistory() - userId="+userId+",redeemId="+redeemId);
		// The two entries become the where filter as JSON, for example
		// {"userId":"u1","redeemId":"r1"}; HashMap may emit the keys in either order.
		Map<String,String> where = new HashMap<String,String>();
		where.put("userId", userId);
		where.put("redeemId", redeemId);
		String json = new Gson().toJson(where);
		// URLEncoder turns the braces and quotes into %7B and %22 so the JSON fits in the query
		// string; this one-argument form uses the platform default charset.
		String requestURL = BmobClient.config.urls.get(BmobRedeemCodeSevice.URL_KEY_REDEEM_HISTORY) + "?where=" + URLEncoder.encode(json);
		
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(requestURL);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		
		// Declared final so the anonymous listener can reach it; a new instance per call keeps
		// overlapping requests from sharing a result.
		final BmobResult callbackData = new BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener(){
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String resp = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				// Only 200–299 counts as an answer; a 500, for example, reports
				// "failed,statusCode=500" with data left null.
				if(statusCode < 200 || statusCode >= 300){
					Gdx.app.log("bmob-neon","findUserRedeemHistory() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback != null){
						callback.callback(callbackData);
					}
				} else {
					try {
						// Gson returns null for an empty body; the null check below turns that
						// into success with no data rather than an exception.
						GetRedeemHistoryResp historyResp = new Gson().fromJson(resp, GetRedeemHistoryResp.class);
						Gdx.app.log("bmob-neon","findUserRedeemHistory() - resp="+historyResp);
						callbackData.success = true;
						callbackData.message = "success";
						// Only the first row is reported; if several records match the filter, the
						// rest are dropped.
						if(historyResp == null || historyResp.getResults() == null || historyResp.getResults().size()<= 0){
							callbackData.data = null;
						} else {
							callbackData.data = historyResp.getResults().get(0);
						}
						if(callback != null){
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("bmob-neon","findUserRedeemHistory() - error, e="+e.getMessage(), e);
						// Only the callback can throw once success is set; it has had its answer.
						// (Let out, the exception would reach failed(), which calls it a second time.)
						if(callbackData.success) return;
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null){
							callback.callback(callbackData);
						}
					} 
				}			
			}
			
			@Override
			public void failed(Throwable t) {
				// Reached when the request itself fails rather than returning a status; success is
				// still false from the setup above.
				Gdx.app.log("bmob-neon","findUserRedeemHistory.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				// A cancelled request is reported as a failure with message "cancelled".
				Gdx.app.error("bmob-neon","findUserRedeemHistory.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null){
					callback.callback(callbackData);
				}
			}
		 });				
	}
	
	/**
	 * Sends a PUT of {"valid":0} to the code URL followed by "/" and objectId. The response body
	 * is never read, so on success data stays null and only the status code decides the outcome.
	 */
	public void redeem(String objectId, BmobCallback callback){
		Gdx.app.log("bmob-neon","redeem() - objectId="+objectId);
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.PUT);
		// objectId is appended without encoding; a null id yields a path ending in "/null".
		httpRequest.setUrl(BmobClient.config.urls.get(BmobRedeemCodeSevice.URL_KEY_REDEEM_CODE)+"/"+objectId);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		
		Map<String,Object> update = new HashMap<String,Object>();
		// Gson writes the Integer as a number, giving the body {"valid":0}.
		update.put("valid", 0);
		httpRequest.setContent(new Gson().toJson(update));
		
		final BmobResult callbackData = new BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener(){
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				int statusCode = httpResponse.getStatus().getStatusCode();
				// Example: a status of 404 gives message "failed,statusCode=404" and success
				// false.
				if(statusCode < 200 || statusCode >= 300){
					Gdx.app.log("bmob-neon","redeem() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback != null){
						callback.callback(callbackData);
					}
				} else {
					callbackData.success = true;
					callbackData.message = "success";
					if(callback != null){
						callback.callback(callbackData);
					}
				}			
			}
			
			@Override
			public void failed(Throwable t) {
				Gdx.app.log("bmob-neon","redeem.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon","redeem.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null){
					callback.callback(callbackData);
				}
			}
		 });		
	}

	/**
	 * Fetches the redeem code with the given objectId through a where query rather than a path
	 * lookup, so a query that matches nothing comes back as success with data null, not as an
	 * error status.
	 */
	public void findRedeemCode(String objectId, BmobCallback callback){
		Gdx.app.log("bmob-neon","findRedeemCode() - objectId="+objectId);
		Map<String,String> where = new HashMap<String,String>();
		where.put("objectId", objectId);
		String json = new Gson().toJson(where);
		// Example: objectId "abc" becomes ?where=%7B%22objectId%22%3A%22abc%22%7D after encoding.
		String requestURL = BmobClient.config.urls.get(BmobRedeemCodeSevice.URL_KEY_REDEEM_CODE) + "?where=" + URLEncoder.encode(json);
		
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(requestURL);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		
		final BmobResult callbackData = new BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener(){
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String resp = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode < 200 || statusCode >= 300){
					Gdx.app.log("bmob-neon","findRedeemCode() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback != null){
						callback.callback(callbackData);
					}
				} else {
					try {
						// A null parse result from an empty body is caught by the null check below
						// instead of throwing.
						GetRedeemCodeResp codeResp = new Gson().fromJson(resp, GetRedeemCodeResp.class);
						Gdx.app.log("bmob-neon","findRedeemCode() - resp="+codeResp);
						callbackData.success = true;
						callbackData.message = "success";
						// Null response, null list and empty list all collapse into data null;
						// otherwise the first RedeemCode is returned.
						if(codeResp == null || codeResp.getResults() == null || codeResp.getResults().size()<= 0){
							callbackData.data = null;
						} else {
							callbackData.data = codeResp.getResults().get(0);
						}
						if(callback != null){
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("bmob-neon","findRedeemCode() - error, e="+e.getMessage(), e);
						// Only the callback can throw once success is set; it has had its answer.
						// (Let out, the exception would reach failed(), which calls it a second time.)
						if(callbackData.success) return;
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null){
							callback.callback(callbackData);
						}
					} 
				}			
			}
			
			@Override
			public void failed(Throwable t) {
				Gdx.app.log("bmob-neon","findRedeemCode.failed() - t="+t.getMessage(), t);
				// Transport failures keep success false and put the throwable's message, possibly
				// "null", into the text.
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon","findRedeemCode.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null){
					callback.callback(callbackData);
				}
			}
		 });		
	}

	/**
	 * Inserts a history record serialised by Gson. On a 2xx answer data holds the objectId that
	 * the server assigned, read from the InsertResp body.
	 */
	public void saveRedeemHistory(RedeemHistory history, final BmobCallback callback){
		Gdx.app.log("bmob-neon","saveRedeemHistory() - history="+history);
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.POST);
		httpRequest.setUrl(BmobClient.config.urls.get(BmobRedeemCodeSevice.URL_KEY_REDEEM_HISTORY));
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		
		String json =new Gson().toJson(history);
		httpRequest.setContent(json);
		
		final BmobResult callbackData = new BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener(){
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String resp = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode < 200 || statusCode >= 300){
					Gdx.app.log("bmob-neon","saveRedeemHistory() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback != null){
						callback.callback(callbackData);
					}
				} else {
					try {
						// An empty body parses to null, making getObjectId throw; the catch then
						// reports the failure.
						InsertResp saveResp = new Gson().fromJson(resp, InsertResp.class);
						callbackData.success = true;
						callbackData.message = "success";
						callbackData.data = saveResp.getObjectId();
						if(callback != null){
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("bmob-neon","saveRedeemHistory() - error, e="+e.getMessage(), e);
						// Success is reset here because the catch can run after the flag was set
						// on the line above.
						callbackData.success = false;
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null){
							callback.callback(callbackData);
						}
					} 
				}			
			}
			
			@Override
			public void failed(Throwable t) {
				Gdx.app.log("bmob-neon","saveRedeemHistory.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon","saveRedeemHistory.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null){
					callback.callback(callbackData);
				}
			}
		 });			
	}

	/**
	 * Same insert flow as saveRedeemHistory but against the code collection URL; on success data
	 * is the new code's objectId.
	 */
	public void saveRedeemCode(RedeemCode redeemCode, final BmobCallback callback){
		Gdx.app.log("bmob-neon","saveRedeemCode() - redeemCode="+redeemCode);
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.POST);
		httpRequest.setUrl(BmobClient.config.urls.get(BmobRedeemCodeSevice.URL_KEY_REDEEM_CODE));
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		
		String json =new Gson().toJson(redeemCode);
		httpRequest.setContent(json);
		
		final BmobResult callbackData = new BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener(){
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String resp = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				// Any non-2xx status, such as 400, ends here and the response body is ignored.
				if(statusCode < 200 || statusCode >= 300){
					Gdx.app.log("bmob-neon","saveRedeemCode() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback != null){
						callback.callback(callbackData);
					}
				} else {
					try {
						// An empty or malformed body lands in the catch below, either as a Gson
						// parse error or as a null result at getObjectId.
						InsertResp saveResp = new Gson().fromJson(resp, InsertResp.class);
						callbackData.success = true;
						callbackData.message = "success";
						callbackData.data = saveResp.getObjectId();
						if(callback != null){
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("bmob-neon","saveRedeemCode() - error, e="+e.getMessage(), e);
						callbackData.success = false;
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null){
							callback.callback(callbackData);
						}
					} 
				}			
			}
			
			@Override
			public void failed(Throwable t) {
				// Reached when the request cannot complete; the message carries the throwable's
				// text for the caller.
				Gdx.app.log("bmob-neon","saveRedeemCode.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				// Cancellation is passed on as a failure with message "cancelled".
				Gdx.app.error("bmob-neon","saveRedeemCode.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null){
					callback.callback(callbackData);
				}
			}
		 });			
	}


}
