/*
 * Queries and creates ad-game records over an HTTP REST API through libGDX's asynchronous
 * networking. Each public method builds a request carrying the application id and REST key headers
 * from BmobClient.config, sends it, and reports back through the caller's BmobCallback by filling
 * a BmobResult that its listener methods share. A non-2xx status, a parse error, a transport
 * failure or a cancellation leaves success false and describes the cause in message. On success
 * the lookup returns the matching list as data and the save returns the new object id. A null
 * callback is allowed, and the outcome is then only logged.
 */
package com.lorrolix.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.lorrolix.bmob.entity.AdGame;
import com.lorrolix.bmob.entity.resps.GetAdGameResp;
import com.lorrolix.bmob.entity.resps.InsertResp;
import com.lorrolix.common.NetConfig;

import com.google.gson.Gson;
import app.bmob.BmobCallback;
import app.bmob.BmobCallback.BmobResult;
import app.bmob.BmobClient;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BmobAdGameSevice {

	/**
	 * Key into BmobClient.config.urls for the collection endpoint. The lookup appends a query
	 * string to it, and the save posts to it as is.
	 */
	public static final String URL_KEY = "URL_AD_GAME";

	/**
	 * Asks for every ad game whose platform field equals the argument, by sending a JSON where
	 * clause in the URL.
	 */
	@SuppressWarnings("unchecked")
	public void findAdGames(String platform, BmobCallback callback) {
		Gdx.app.log("bmob-neon", "findAdGames()");

		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		Map<String, Object> whereMap = new HashMap<String, Object>();
		whereMap.put("platform", platform);
		String whereJson = new Gson().toJson(whereMap);
		// The where clause is URL-encoded so that its braces and quotes survive in the query
		// string. For platform ios, the JSON {"platform":"ios"} goes out as
		// %7B%22platform%22%3A%22ios%22%7D.
		String url = BmobClient.config.urls.get(URL_KEY) + "?where=" + URLEncoder.encode(whereJson);
		httpRequest.setUrl(url);
		
		// These defaults stand on every failure path, and those paths only overwrite message. Only
		// a parsed response sets success to true.
		final BmobResult callbackData = new BmobResult();
		callbackData.success = false;
		callbackData.message = "error";

		// Every listener method below writes into the same captured callbackData, so whichever one
		// runs fills that object. findAdGames itself returns without ever calling the callback.
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String resultJson = httpResponse.getResultAsString();

				int statusCode = httpResponse.getStatus().getStatusCode();
				// Anything outside 200 to 299 is a failure before any parsing is attempted. A 404,
				// for example, gives success false and message "failed,statusCode=404".
				if (statusCode < 200 || statusCode >= 300) {
					Gdx.app.error("bmob-neon", "findAdGames() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;

					if (callback != null) callback.callback(callbackData);

					return;
				}

				try {
					Gson jsonMapper = new Gson();
					GetAdGameResp resp = jsonMapper.fromJson(resultJson, GetAdGameResp.class);
					Gdx.app.log("bmob-neon", "findAdGames() - resp=" + resp);

					// A parsed but empty result still counts as success. In that case success is
					// true, message stays "error" and data is null, so callers must check data and
					// not message alone.
					callbackData.success = true;
					if (resp != null && resp.getResults() != null && resp.getResults().size() > 0) {
						callbackData.message = "success";
						callbackData.data = resp.getResults();
					} else {
						callbackData.data = null;
					}
					if (callback != null) callback.callback(callbackData);

				} catch (Exception e) {
					Gdx.app.error("bmob-neon", "findAdGames() - error, e=" + e.getMessage(), e);
					// Only the callback can throw once success is set; it has had its answer. (Let
					// out, the exception would reach failed(), which calls it a second time.)
					if (callbackData.success) return;
					callbackData.message = "failed,msg=" + e.getMessage();

					if (callback != null) callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-neon", "findAdGames.failed() - t=" + t.getMessage(), t);
				// t.getMessage() can be null, and then message reads "failed,msg=null".
				callbackData.message = "failed,msg=" + t.getMessage();

				if (callback != null) callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon", "findAdGames.cancelled()");
				callbackData.message = "cancelled";

				if (callback != null) callback.callback(callbackData);
			}
		});
	}

	/**
	 * Posts the whole game, serialized by Gson, as the request body. On a parsed 2xx reply, the
	 * object id from the response becomes data.
	 */
	public void saveAdGame(final AdGame game, BmobCallback callback) {
		Gdx.app.log("bmob-neon", "saveAdGame() - game=" + game);
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		String url = BmobClient.config.urls.get(URL_KEY);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		Gson jsonMapper = new Gson();
		String json = jsonMapper.toJson(game);
		httpRequest.setContent(json);

		final BmobResult callbackData = new BmobResult();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String resultJson = httpResponse.getResultAsString();

				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode < 200 || statusCode >= 300) {
					Gdx.app.error("bmob-neon", "saveAdGame() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;

					if (callback != null) callback.callback(callbackData);

					return;
				}

				try {
					Gson jsonMapper = new Gson();
					// For an empty body Gson returns null, so resp.getObjectId() throws and the
					// catch reports the failure with success false.
					InsertResp resp = jsonMapper.fromJson(resultJson, InsertResp.class);

					callbackData.success = true;
					callbackData.message = "success";
					callbackData.data = resp.getObjectId();

					if (callback != null) callback.callback(callbackData);

				} catch (Exception e) {
					Gdx.app.error("bmob-neon", "saveAdGame() - error, e=" + e.getMessage(), e);
					callbackData.success = false;
					callbackData.message = "failed,msg=" + e.getMessage();

					if (callback != null) callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-neon", "saveAdGame.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();

				if (callback != null) callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon", "saveAdGame.cancelled()");
				callbackData.message = "cancelled";

				if (callback != null) callback.callback(callbackData);
			}
		});
	}

}
