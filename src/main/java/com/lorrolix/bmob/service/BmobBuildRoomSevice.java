/*
 * Stores and reads BuildRoom records over an HTTP REST API through libGDX's asynchronous
 * networking, in four forms: a batch insert, a lookup by user id, a single insert and a partial
 * update. Each public method sets the application id and REST key headers from BmobClient.config,
 * sends the request, and reports through the caller's BmobCallback by filling one BmobResult that
 * its listener methods share. A failed request leaves success false and puts a description in
 * message. A 2xx reply that is handled sets success true and puts the list of rooms, the new id or
 * ids, or nothing into data. parseToBatchReqObject is the only helper, and only the batch insert
 * uses it.
 */
package com.lorrolix.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.lorrolix.bmob.entity.BuildRoom;
import com.lorrolix.bmob.entity.resps.BatchReq;
import com.lorrolix.bmob.entity.resps.BatchResp;
import com.lorrolix.bmob.entity.resps.GetBuildRoomResp;
import com.lorrolix.bmob.entity.resps.InsertResp;
import com.lorrolix.bmob.entity.resps.SingleReq;
import com.lorrolix.common.NetConfig;

import com.google.gson.Gson;
import app.bmob.BmobCallback;
import app.bmob.BmobCallback.BmobResult;
import app.bmob.BmobClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BmobBuildRoomSevice {

	/**
	 * Key into BmobClient.config.urls for the room endpoint, used by the lookup, the single insert
	 * and the update. The batch insert goes to the URL_BATCH entry instead.
	 */
	public static final String URL_KEY = "URL_BUILD_ROOM";

	/**
	 * Wraps each room as a POST sub-request to the room class path, keeping list order. Three
	 * rooms give three sub-requests, and an empty list gives an empty requests list.
	 */
	private BatchReq parseToBatchReqObject(List<BuildRoom> buildRooms) {
		BatchReq batchReqObject = new BatchReq();
		List<SingleReq> requests = new ArrayList<SingleReq>();
		for (BuildRoom aUser : buildRooms) {
			SingleReq singleReq = new SingleReq();
			singleReq.setBody(aUser);
			singleReq.setMethod("POST");
			singleReq.setPath("/1/classes/BuildRoom");
			requests.add(singleReq);
		}
		batchReqObject.setRequests(requests);
		return batchReqObject;
	}

	/**
	 * 批量保存
	 * 
	 * @param buildRooms
	 * @param callback
	 */
	public void batchSaveBuildRooms(List<BuildRoom> buildRooms, BmobCallback callback) {
		// The list must not be null, because its size is read here before any request is built.
		// The whole list goes out as one request, not one request per room.
		Gdx.app.log("bmob-neon", "batchSaveBuildRooms() - buildRooms.size=" + buildRooms.size());
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		String url = BmobClient.config.urls.get("URL_BATCH");
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		BatchReq batchReqObject = parseToBatchReqObject(buildRooms);
		Gdx.app.log("bmob-neon", "batchSaveBuildRooms() - batchReqObject=" + batchReqObject);
		String json = new Gson().toJson(batchReqObject);
		httpRequest.setContent(json);

		final BmobResult callbackData = new BmobResult();
		callbackData.success = false;
		callbackData.message = "error";

		// All three listener methods write into the same captured callbackData, which holds the
		// failure defaults until a parsed reply overwrites them.
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String resultJson = httpResponse.getResultAsString();

				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode < 200 || statusCode >= 300) {
					Gdx.app.error("bmob-neon", "batchSaveBuildRooms() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;

					if (callback != null) callback.callback(callbackData);

					return;
				}

				try {
					Gson jsonMapper = new Gson();
					// The reply is parsed as an array of BatchResp, and ids are collected in array
					// order. An array of two entries, for example, yields a two-element list in
					// data.
					BatchResp[] arr = jsonMapper.fromJson(resultJson, BatchResp[].class);
					Gdx.app.log("bmob-neon", "batchSaveBuildRooms() - arr=" + arr);

					List<String> objectIds = new ArrayList<String>();
					// If the body is empty, arr is null, or if an entry's getSuccess() is null,
					// this loop throws. The catch then reports the whole batch as failed, because
					// success is set only after the loop completes.
					for (BatchResp resp : arr) {
						objectIds.add(resp.getSuccess().getObjectId());
					}

					callbackData.success = true;
					callbackData.message = "success";
					callbackData.data = objectIds;

					if (callback != null) callback.callback(callbackData);

				} catch (Exception e) {
					Gdx.app.error("bmob-neon", "batchSaveBuildRooms() - error, e=" + e.getMessage(), e);
					callbackData.message = "failed,msg=" + e.getMessage();

					if (callback != null) callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-neon", "batchSaveBuildRooms.failed() - t=" + t.getMessage(), t);
				// t.getMessage() can be null, which makes message read "failed,msg=null".
				callbackData.message = "failed,msg=" + t.getMessage();

				if (callback != null) callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon", "batchSaveBuildRooms.cancelled()");
				callbackData.message = "cancelled";

				if (callback != null) callback.callback(callbackData);
			}
		});
	}

	/**
	 * 按用户查询简便屋
	 * 
	 * @param userId
	 * @param callback
	 */
	@SuppressWarnings("unchecked")
	public void findBuildRooms(String userId, BmobCallback callback) {
		// Filters on userId through a URL-encoded JSON where clause. A user id u1, for example,
		// sends {"userId":"u1"} before encoding.
		Gdx.app.log("bmob-neon", "findBuildRooms() - userId=" + userId);
		Map<String, Object> whereMap = new HashMap<String, Object>();
		whereMap.put("userId", userId);
		String whereJson = new Gson().toJson(whereMap);
		String url = BmobClient.config.urls.get(URL_KEY) + "?where=" + URLEncoder.encode(whereJson);
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setTimeOut(NetConfig.TIMEOUT);

		final BmobResult callbackData = new BmobResult();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String resultJson = httpResponse.getResultAsString();

				int statusCode = httpResponse.getStatus().getStatusCode();
				// Only a status from 200 to 299 reaches the parsing step. Any other status is
				// reported with success false and the code in message.
				if (statusCode < 200 || statusCode >= 300) {
					Gdx.app.error("bmob-neon", "findBuildRooms() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;

					if (callback != null) callback.callback(callbackData);

					return;
				}

				try {
					Gson jsonMapper = new Gson();
					// For an empty body Gson returns null. That case lands in the empty-result
					// branch below, not in the catch, so it is still reported as success.
					GetBuildRoomResp resp = jsonMapper.fromJson(resultJson, GetBuildRoomResp.class);
					Gdx.app.log("bmob-neon", "findBuildRooms() - resp=" + resp);

					callbackData.success = true;
					// An empty or missing result still counts as success. Then success is true,
					// message stays "error" and data is null.
					if (resp != null && resp.getResults() != null && resp.getResults().size() > 0) {
						callbackData.message = "success";
						callbackData.data = resp.getResults();
					} else {
						callbackData.data = null;
					}
					if (callback != null) callback.callback(callbackData);

				} catch (Exception e) {
					Gdx.app.error("bmob-neon", "findBuildRooms() - error, e=" + e.getMessage(), e);
					callbackData.message = "failed,msg=" + e.getMessage();

					if (callback != null) callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-neon", "findBuildRooms.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();

				if (callback != null) callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon", "findBuildRooms.cancelled()");
				callbackData.message = "cancelled";

				if (callback != null) callback.callback(callbackData);
			}
		});
	}

	/**
	 * Posts the full room, serialized by Gson, as the request body. On a parsed 2xx reply, the
	 * object id from the response becomes data.
	 */
	public void saveBuildRoom(final BuildRoom room, BmobCallback callback) {
		Gdx.app.log("bmob-neon", "saveBuildRoom() - room=" + room);
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		String url = BmobClient.config.urls.get(URL_KEY);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		Gson jsonMapper = new Gson();
		String json = jsonMapper.toJson(room);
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
					Gdx.app.error("bmob-neon", "saveBuildRoom() - statusCode=" + statusCode);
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
					Gdx.app.error("bmob-neon", "saveBuildRoom() - error, e=" + e.getMessage(), e);
					callbackData.success = false;
					callbackData.message = "failed,msg=" + e.getMessage();

					if (callback != null) callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-neon", "saveBuildRoom.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();

				if (callback != null) callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon", "saveBuildRoom.cancelled()");
				callbackData.message = "cancelled";

				if (callback != null) callback.callback(callbackData);
			}
		});
	}

	/**
	 * 更新简便屋信息，传要更新的属性即可，其它的不用传
	 * 
	 * @param room
	 *            简便屋对象
	 * @param callback
	 */
	@SuppressWarnings("unchecked")
	public void updateBuildRoom(final BuildRoom room, BmobCallback callback) {
		// The record is addressed by appending room.getObjectId() to the endpoint. The room must
		// therefore be non-null and carry the id of the record to change.
		Gdx.app.log("bmob-neon", "updateBuildRoom() - room=" + room);
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
		String url = BmobClient.config.urls.get(URL_KEY) + "/" + room.getObjectId();
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		// Only the five listed fields, and only those that are non-null, go into the body. A room
		// with just roomName "A" set sends {"roomName":"A"}, and a room with none of them set
		// sends {}. Because nulls are never sent, this call cannot set a field to null.
		Map<String, Object> updateMap = new HashMap<String, Object>();
		if (room.getRoomName() != null) updateMap.put("roomName", room.getRoomName());
		if (room.getUserId() != null) updateMap.put("userId", room.getUserId());
		if (room.getHistorySteps() != null) updateMap.put("historySteps", room.getHistorySteps());
		if (room.getCurrentSteps() != null) updateMap.put("currentSteps", room.getCurrentSteps());
		if (room.getLastModified() != null) updateMap.put("lastModified", room.getLastModified());
		Gson jsonMapper = new Gson();
		String json = jsonMapper.toJson(updateMap);
		httpRequest.setContent(json);

		final BmobResult callbackData = new BmobResult();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				// The reply body is never read. A 2xx status alone counts as success, and data
				// stays null.
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode < 200 || statusCode >= 300) {
					Gdx.app.error("bmob-neon", "updateBuildRoom() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;

					if (callback != null) callback.callback(callbackData);

					return;
				}

				callbackData.success = true;
				callbackData.message = "success";

				if (callback != null) callback.callback(callbackData);
			}

			@Override
			public void failed(Throwable t) {
				// Transport failures and cancellation leave success false, as in the other
				// methods, and differ only in the text put into message.
				Gdx.app.error("bmob-neon", "updateBuildRoom.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();

				if (callback != null) callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon", "updateBuildRoom.cancelled()");
				callbackData.message = "cancelled";

				if (callback != null) callback.callback(callbackData);
			}
		});
	}

}
