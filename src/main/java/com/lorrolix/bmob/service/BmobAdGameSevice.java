package com.lorrolix.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.lorrolix.bmob.entity.AdGame;
import com.lorrolix.bmob.entity.resps.GetAdGameResp;
import com.lorrolix.bmob.entity.resps.InsertResp;

import f.e.e.i;
import shared.bmob.core.BmobCallback;
import shared.bmob.core.BmobCallback.BmobResult;
import shared.bmob.core.BmobClient;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Talks to the endpoint stored under URL_KEY in the shared client config. Every request carries
 * the application id and REST key headers. Each listener path calls the callback once, and a null
 * callback is allowed.
 */
public class BmobAdGameSevice {

	public static final String URL_KEY = "URL_AD_GAME";

	/**
	 * Looks up the ad games whose platform field equals the given value.
	 */
	@SuppressWarnings("unchecked")
	public void findAdGames(String platform, BmobCallback callback) {
		Gdx.app.log("bmob-neon", "findAdGames()");

		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		// The timeout is in milliseconds, so this is 10 seconds.
		httpRequest.setTimeOut(10000);
		Map<String, Object> whereMap = new HashMap<String, Object>();
		whereMap.put("platform", platform);
		String whereJson = new i().f(whereMap);
		// The where clause travels as a query parameter, so it is URL-encoded; raw quotes and
		// braces would break the query string.
		String url = BmobClient.config.urls.get(URL_KEY) + "?where=" + URLEncoder.encode(whereJson);
		httpRequest.setUrl(url);
		
		// These defaults stand on every failure path, and those paths only overwrite status. Only
		// a parsed response sets success to true.
		final BmobResult callbackData = new BmobResult();
		callbackData.success = false;
		callbackData.status = "error";

		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String resultJson = httpResponse.getResultAsString();

				int statusCode = httpResponse.getStatus().getStatusCode();
				// Any status outside 200–299 counts as a failure before the body is parsed.
				if (statusCode < 200 || statusCode >= 300) {
					Gdx.app.error("bmob-neon", "findAdGames() - statusCode=" + statusCode);
					callbackData.status = "failed,statusCode=" + statusCode;

					if (callback != null) callback.callback(callbackData);

					return;
				}

				try {
					i jsonMapper = new i();
					GetAdGameResp resp = jsonMapper.b(resultJson, GetAdGameResp.class);
					Gdx.app.log("bmob-neon", "findAdGames() - resp=" + resp);

					// A parsed but empty result still counts as success. In that case success is
					// true, status stays "error" and data is null, so callers must check data and
					// not status alone.
					callbackData.success = true;
					if (resp != null && resp.getResults() != null && resp.getResults().size() > 0) {
						callbackData.status = "success";
						callbackData.data = resp.getResults();
					} else {
						callbackData.data = null;
					}
					if (callback != null) callback.callback(callbackData);

				} catch (Exception e) {
					Gdx.app.error("bmob-neon", "findAdGames() - error, e=" + e.getMessage(), e);
					callbackData.status = "failed,msg=" + e.getMessage();

					if (callback != null) callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-neon", "findAdGames.failed() - t=" + t.getMessage(), t);
				callbackData.status = "failed,msg=" + t.getMessage();

				if (callback != null) callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon", "findAdGames.cancelled()");
				callbackData.status = "cancelled";

				if (callback != null) callback.callback(callbackData);
			}
		});
	}

	/**
	 * Inserts one ad game with a POST to the same endpoint. On success, data holds the new
	 * objectId string.
	 */
	public void saveAdGame(final AdGame game, BmobCallback callback) {
		Gdx.app.log("bmob-neon", "saveAdGame() - game=" + game);
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		String url = BmobClient.config.urls.get(URL_KEY);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		i jsonMapper = new i();
		String json = jsonMapper.f(game);
		httpRequest.setContent(json);

		final BmobResult callbackData = new BmobResult();
		callbackData.success = false;
		callbackData.status = "error";

		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String resultJson = httpResponse.getResultAsString();

				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode < 200 || statusCode >= 300) {
					Gdx.app.error("bmob-neon", "saveAdGame() - statusCode=" + statusCode);
					callbackData.status = "failed,statusCode=" + statusCode;

					if (callback != null) callback.callback(callbackData);

					return;
				}

				try {
					i jsonMapper = new i();
					InsertResp resp = jsonMapper.b(resultJson, InsertResp.class);

					callbackData.success = true;
					callbackData.status = "success";
					// If resp is null, this dereference throws and the catch reports a failure.
					callbackData.data = resp.getObjectId();

					if (callback != null) callback.callback(callbackData);

				} catch (Exception e) {
					Gdx.app.error("bmob-neon", "saveAdGame() - error, e=" + e.getMessage(), e);
					callbackData.status = "failed,msg=" + e.getMessage();

					if (callback != null) callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-neon", "saveAdGame.failed() - t=" + t.getMessage(), t);
				callbackData.status = "failed,msg=" + t.getMessage();

				if (callback != null) callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon", "saveAdGame.cancelled()");
				callbackData.status = "cancelled";

				if (callback != null) callback.callback(callbackData);
			}
		});
	}

}
