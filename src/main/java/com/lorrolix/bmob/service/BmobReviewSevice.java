/*
 * Sends one Review as JSON in a POST to the Bmob endpoint stored under URL_REVIEW in
 * BmobClient.config, with the application id, REST key and JSON content-type headers and the
 * NetConfig timeout. The shared BmobResult starts as a failure with message "error". A 2xx reply
 * is parsed as InsertResp and its objectId becomes data. A parse error, non-2xx status, transport
 * failure or cancel fills in a failure message instead, and a non-null callback receives the
 * result.
 */
package com.lorrolix.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.lorrolix.bmob.entity.Review;
import com.lorrolix.bmob.entity.resps.InsertResp;
import com.lorrolix.common.NetConfig;

import app.bmob.BmobCallback;
import app.bmob.BmobClient;
import com.google.gson.Gson;

/**
 * 反馈节点服务
 */
public class BmobReviewSevice {
	/**
	 * Must match the key MainActivity uses when it registers this endpoint in
	 * BmobClient.config.urls.
	 */
	public static final String URL_KEY = "URL_REVIEW";

	/**
	 * 保存到服务器
	 */
	public void saveReview(Review bean, final BmobCallback callback) {
		Gdx.app.log("bmob-neon", "saveReview() - review=" + bean);
		Net.HttpRequest httpPost = new Net.HttpRequest("POST");
		httpPost.setUrl(BmobClient.config.urls.get(URL_KEY));
		httpPost.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpPost.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpPost.setHeader("Content-Type", "application/json");

		httpPost.setTimeOut(NetConfig.TIMEOUT);
		Gson mapper = new Gson();
		String content = mapper.toJson(bean);
		httpPost.setContent(content);
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		Gdx.net.sendHttpRequest(httpPost, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String resultAsString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				// Any status from 200 to 299 is success; e.g. a 500 produces
				// "failed,statusCode=500".
				if (statusCode >= 200 && statusCode < 300) {
					try {
						Gson mapper = new Gson();
						InsertResp resp = mapper.fromJson(resultAsString, InsertResp.class);
						callbackData.success = true;
						callbackData.message = "success";
						// A null InsertResp, which Gson gives for an empty body, throws here and
						// is reported through the catch as a failure.
						callbackData.data = resp.getObjectId();
						if (callback != null)
							callback.callback(callbackData);
					} catch (Exception e) {
						Gdx.app.error("bmob-neon", "saveReview() - error, e=" + e.getMessage(), e);
						// Reset because the exception may come after success was set true, e.g.
						// from the caller's callback.
						callbackData.success = false;
						callbackData.message = "failed,msg=" + e.getMessage();
						if (callback != null)
							callback.callback(callbackData);
					}
				} else {
					Gdx.app.error("bmob-neon", "saveReview() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null)
						callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-neon", "saveReview.failed() - t=" + t.getMessage(), t);
				// The transport failure's text is appended; success keeps its initial false.
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null)
					callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon", "saveReview.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null)
					callback.callback(callbackData);
			}
		});
	}
}
