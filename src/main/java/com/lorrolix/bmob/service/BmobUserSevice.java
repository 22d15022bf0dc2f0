/*
 * Reads and writes game user records on the Bmob backend through asynchronous libGDX HTTP calls:
 * create, partial update, cheat flag, lookup by id or channel id, a paged leaderboard, and rank
 * position. Each public method builds a Net.HttpRequest from the shared BmobClient.config (the
 * user table URL under URL_KEY, application id, REST key) and NetConfig.TIMEOUT, then sends it
 * with Gdx.net. Results come back through a BmobCallback whose BmobResult starts as a failure with
 * message error and is overwritten by whichever listener method runs. The score-based
 * getUserRankPosition chains the three private count queries and sums their counts into a rank. No
 * state is kept between calls, and each request owns its own result object.
 */
package com.lorrolix.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.bmob.entity.resps.CountResp;
import com.lorrolix.bmob.entity.resps.GetSocializeUserResp;
import com.lorrolix.bmob.entity.resps.GetUserRankPositionResp;
import com.lorrolix.bmob.entity.resps.InsertResp;
import com.lorrolix.common.NetConfig;

import com.google.gson.Gson;
import app.bmob.BmobCallback;
import app.bmob.BmobClient;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Has no instance fields, so calls on one instance share no data; everything a request needs is
 * captured by its own listener.
 */
public class BmobUserSevice {

	/**
	 * Key into BmobClient.config.urls for the user table URL; every method except the
	 * objectId-based getUserRankPosition builds its URL from this entry.
	 */
	public static final String URL_KEY = "URL_USER";

	/**
	 * 根据用户objectId获取排名等要素. 回调的 BmobCallback.BmobResult.data 的数据类型是
	 * {@link GetUserRankPositionResp}
	 * 
	 * @param objectId
	 * @param callback
	 */
	public void getUserRankPosition(String objectId, final BmobCallback callback) {
		// Posts to a cloud function on the Bmob cloud host rather than to the user table URL, so
		// the rank is worked out on the server; cloudPath comes from the shared config.
		String url = "http://cloud.bmob.cn/" + BmobClient.config.cloudPath + "/getUserRankPosition";
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
		// The body is a single form field, objectId=<id>, matching the form-urlencoded
		// Content-Type set above.
		String param = "objectId=" + objectId;
		httpRequest.setContent(param);
		httpRequest.setTimeOut(NetConfig.TIMEOUT);

		// 给予默认的callbackData结果数据
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		// Starts as a failure so each listener path only overwrites what differs; the same object
		// is filled in on success and handed to the callback.
		callbackData.success = false;
		callbackData.message = "error";

		// The call returns at once; later one of handleHttpResponse, failed or cancelled receives
		// the outcome, and each path passes callbackData to the callback when one was given.
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String resp = httpResponse.getResultAsString();
				Gdx.app.log("bmob-neon",
						new StringBuilder("getUserRankPosition() - objectId=").append(objectId).append(",resp=")
								.append(resp).toString());
				int statusCode = httpResponse.getStatus().getStatusCode();
				// Any 2xx status counts as success, e.g. 200 goes on to parse the body, while 404
				// or 500 takes the else branch with message failed,statusCode=404 or
				// failed,statusCode=500.
				if (statusCode >= 200 && statusCode < 300) {
					// 请求成功.
					try {
						// Gson maps the reply JSON onto GetUserRankPositionResp; a malformed body
						// throws, and the catch below turns that into a failure result.
						GetUserRankPositionResp resp2 = new Gson().fromJson(resp, GetUserRankPositionResp.class);
						Gdx.app.log("bmob-neon", "getUserRankPosition() - resp=" + resp2);
						// callbackData2 is just another reference to callbackData, not a copy, so
						// these assignments change the shared default result.
						BmobCallback.BmobResult callbackData2 = callbackData;
						callbackData2.success = true;
						callbackData2.message = "success";
						callbackData2.data = resp2;
						if (callback != null) {
							callback.callback(callbackData2);
						}
					} catch (Exception e) {
						Gdx.app.log("bmob-neon", "getUserRankPosition() - error, e=" + e, e);
						// success is still false from the default, so only the message changes, to
						// carry the exception text.
						callbackData.message = "failed,msg=" + e.toString();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				} else {
					// 失败.
					Gdx.app.log("bmob-neon", "getUserRankPosition() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			// Runs when the request itself fails, for instance on a connection error or after
			// NetConfig.TIMEOUT; the throwable's text becomes the message.
			public void failed(Throwable t) {
				Gdx.app.log("bmob-neon", "getUserRankPosition.failed() - t=" + t, t);
				callbackData.message = "failed,msg=" + t.toString();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			// Runs when the request is cancelled through Gdx.net; reported as a failure with
			// message cancelled.
			public void cancelled() {
				Gdx.app.error("bmob-neon", "getUserRankPosition.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * 更新用户信息, 根据用户的objectId来更新, 只更新非空的字段. <br>
	 * 回调的 BmobCallback.BmobResult.success 表示是否更新成功.
	 * 
	 * @param user
	 * @param callback
	 */
	public void updateUser(SocializeUser user, final BmobCallback callback) {
		// user must be non-null, because its objectId is read next to build the record URL.
		Gdx.app.log("bmob-neon", "updateUser() - user=" + user);

		// Targets one record as <table URL>/<objectId>; the PUT below updates that record in
		// place.
		String url = BmobClient.config.urls.get(URL_KEY) + "/" + user.getObjectId();

		// 创建Request对象
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(NetConfig.TIMEOUT);

		// 设置需要修改的参数并以json的格式传到bmob
		Map<String, Object> param = new HashMap<String, Object>();
		// Only non-null fields go into the map, so fields left null keep their stored values; e.g.
		// a user with just score 500 and coin 20 set sends a body holding only score and coin.
		if (user.getScore() != null) {
			param.put("score", user.getScore());
		}
		if (user.getPassLevel() != null) {
			param.put("passLevel", user.getPassLevel());
		}
		if (user.getChallengeLevel() != null) {
			param.put("challengeLevel", user.getChallengeLevel());
		}
		if (user.getCoin() != null) {
			param.put("coin", user.getCoin());
		}
		if (user.getSavingCoin() != null) {
			param.put("savingCoin", user.getSavingCoin());
		}
		if (user.getStar() != null) {
			param.put("star", user.getStar());
		}
		if (user.getBoosterInfo() != null) {
			param.put("boosterInfo", user.getBoosterInfo());
		}
		if (user.getChannalCode() != null) {
			param.put("channalCode", user.getChannalCode());
		}
		if (user.getGender() != null) {
			param.put("gender", user.getGender());
		}
		if (user.getHeadPicFileName() != null) {
			param.put("headPicFileName", user.getHeadPicFileName());
		}
		if (user.getUsername() != null) {
			param.put("username", user.getUsername());
		}
		if (user.getDisplayName() != null) {
			param.put("displayName", user.getDisplayName());
		}
		if (user.getVip() != null) {
			param.put("vip", user.getVip());
		}
		// If every field is null the body is the empty object {} and the request is still sent.
		httpRequest.setContent(new Gson().toJson(param));

		// 给予默认的callbackData结果数据
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		// Unlike the query methods, the response body is never read; only the status code decides
		// the result, and data stays null.
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					// 更新成功.
					BmobCallback.BmobResult callbackData2 = callbackData;
					callbackData2.success = true;
					callbackData2.message = "success";
					if (callback != null) {
						callback.callback(callbackData2);
					}
				} else {
					// 失败.
					Gdx.app.log("bmob-neon", "updateUser() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			public void failed(Throwable t) {
				Gdx.app.log("bmob-neon", "updateUser.failed() - t=" + t, t);
				callbackData.message = "failed,msg=" + t.toString();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			public void cancelled() {
				Gdx.app.error("bmob-neon", "updateUser.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * 标记是否作弊, 根据用户的objectId来更新. <br>
	 * 回调的 BmobCallback.BmobResult.success 表示是否更新成功.
	 * 
	 * @param objectId
	 * @param crack
	 * @param callback
	 */
	public void setCrack(String objectId, boolean crack, final BmobCallback callback) {
		Gdx.app.log("bmob-neon", "setCrack() - objectId=" + objectId + ",crack=" + crack);

		// Same record path as updateUser, with objectId appended as given.
		String url = BmobClient.config.urls.get(URL_KEY) + "/" + objectId;

		// 创建Request对象
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(NetConfig.TIMEOUT);

		// 设置需要修改的参数并以json的格式传到bmob
		Map<String, Object> param = new HashMap<String, Object>();
		// Stores the flag as the number 1 or 0 rather than a boolean, matching the crack $ne 1
		// filter the leaderboard and count queries use to leave flagged users out.
		param.put("crack", crack ? 1 : 0);
		httpRequest.setContent(new Gson().toJson(param));

		// 给予默认的callbackData结果数据
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		// Only the status code is examined; a successful result carries no data.
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					// 更新成功.
					BmobCallback.BmobResult callbackData2 = callbackData;
					callbackData2.success = true;
					callbackData2.message = "success";
					if (callback != null) {
						callback.callback(callbackData2);
					}
				} else {
					// 失败.
					Gdx.app.log("bmob-neon", "setCrack() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			public void failed(Throwable t) {
				Gdx.app.log("bmob-neon", "setCrack.failed() - t=" + t, t);
				callbackData.message = "failed,msg=" + t.toString();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			public void cancelled() {
				Gdx.app.error("bmob-neon", "setCrack.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * 创建用户. 回调的 BmobCallback.BmobResult.data 是创建后用户的 objectId. <br>
	 * 
	 * @param user
	 * @param callback
	 */
	public void saveUser(SocializeUser user, final BmobCallback callback) {
		Gdx.app.log("bmob-neon", "saveUser() - user=" + user);
		// 创建Request对象
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);

		// 指定好访问地址
		httpRequest.setUrl(BmobClient.config.urls.get(URL_KEY));

		// 设置Header内的信息，比如AppId、REST API Key、发送的数据为JSON类型
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(NetConfig.TIMEOUT);

		// Serialises the whole SocializeUser with default Gson settings, which leave out null
		// fields, so unset fields are not written to the new record.
		String content = new Gson().toJson(user);
		httpRequest.setContent(content);

		// 给予默认的callbackData结果数据
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String resp = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					// 请求创建用户成功, 返回JSON格式
					try {
						// The create reply is parsed into InsertResp for its objectId; an empty
						// body makes fromJson return null, so getObjectId throws and the catch
						// reports a failure instead.
						InsertResp resp2 = new Gson().fromJson(resp, InsertResp.class);
						BmobCallback.BmobResult callbackData2 = callbackData;
						callbackData2.success = true;
						callbackData2.message = "success";
						// data is the new objectId String, not the user object.
						callbackData2.data = resp2.getObjectId();
						if (callback != null) {
							callback.callback(callbackData2);
						}
					} catch (Exception e) {
						Gdx.app.log("bmob-neon", "saveUser() - error, e=" + e, e);
						// Set back to false because an exception after the success assignments,
						// including one thrown by the callback itself, would otherwise leave
						// success true.
						callbackData.success = false;
						callbackData.message = "failed,msg=" + e.toString();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				} else {
					// 失败.
					Gdx.app.log("bmob-neon", "saveUser() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			public void failed(Throwable t) {
				Gdx.app.log("bmob-neon", "saveUser.failed() - t=" + t, t);
				callbackData.message = "failed,msg=" + t.toString();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			public void cancelled() {
				Gdx.app.error("bmob-neon", "saveUser.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * 查询头部的用户, 并按passLevel, challengeLevel, score排序. 回调的
	 * BmobCallback.BmobResult.data 是 GetSocializeUserResp.getResults() 的结果列表.
	 * 
	 * @param pageNum
	 *            - 第几页, >= 1.
	 * @param pageSize
	 *            - 每页几条数据.
	 * @param includeCheat
	 *            - 是否包含作弊的用户
	 * @param callback
	 */
	public void getUserTopRank(int pageNum, int pageSize, boolean includeCheat, final BmobCallback callback) {
		// Builds the query URL by hand: an optional crack filter, a sort order, then limit and
		// skip for paging.
		StringBuilder sb = new StringBuilder();
		sb.append(BmobClient.config.urls.get(URL_KEY)).append("?");
		// Leaves out records whose crack equals 1; the trailing & joins this parameter to the
		// order parameter that follows.
		if (!includeCheat) {
			sb.append("where={\"crack\":{\"$ne\":1}}&");
		}
		// A leading minus sorts descending, so users rank by passLevel first, then challengeLevel,
		// then score; URLEncoder.encode turns the commas into %2C.
		sb.append("order=").append(URLEncoder.encode("-passLevel,-challengeLevel,-score"));
		sb.append("&limit=").append(pageSize);
		// pageNum is 1-based: pageNum 3 with pageSize 20 gives limit 20 and skip 40, i.e. rows 41
		// to 60, and pageNum 1 gives skip 0.
		int skip = (pageNum - 1) * pageSize;
		sb.append("&skip=").append(skip);

		String url = sb.toString();

		Gdx.app.log("bmob-neon",
				"getUserTopRank() - pageNum" + pageNum + ",pageSize=" + pageSize + ",crack=" + includeCheat + ", url=" + url);

		// 创建Request对象
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		// No Content-Type is set because this GET sends no body.
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setTimeOut(NetConfig.TIMEOUT);

		// 指定好访问地址
		httpRequest.setUrl(url);

		// 给予默认的callbackData结果数据
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String resp = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					// 查询成功, 返回JSON格式
					try {
						GetSocializeUserResp resp2 = new Gson().fromJson(resp, GetSocializeUserResp.class);
						Gdx.app.log("bmob-neon", "getUserTopRank() - resp=" + resp2);
						BmobCallback.BmobResult callbackData2 = callbackData;
						callbackData2.success = true;
						callbackData2.message = "success";
						// data is the results list, or null when the body parses to null or has no
						// results; an empty list is passed through as is, and success is true in
						// every one of these cases.
						if (resp2 != null && resp2.getResults() != null) {
							callbackData.data = resp2.getResults();
						} else {
							callbackData.data = null;
						}
						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.log("bmob-neon", "getUserTopRank() - error, e=" + e, e);
						callbackData.message = "failed,msg=" + e.toString();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				} else {
					// 失败.
					Gdx.app.log("bmob-neon", "getUserTopRank() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			public void failed(Throwable t) {
				Gdx.app.log("bmob-neon", "getUserTopRank.failed() - t=" + t, t);
				callbackData.message = "failed,msg=" + t.toString();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			public void cancelled() {
				Gdx.app.error("bmob-neon", "getUserTopRank.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * 根据关卡、挑战关卡数和分数获取排名等要素.
	 * 
	 * @param passLevel
	 * @param challengeLevel
	 * @param score
	 * @param includeCheat
	 * @param finalCallback
	 *            - 回调的 BmobCallback.BmobResult.data 的数据类型是 GetUserRankPositionResp.
	 */
	public void getUserRankPosition(final int passLevel, final int challengeLevel, final int score,
			final boolean includeCheat, final BmobCallback finalCallback) {
		// 依次查询
		final int[] total = new int[3];
		// The three partial counts live in total, one slot per step, as an array because the
		// anonymous callbacks can only capture final locals; finalCallbackData stays success false
		// with null data unless the last step succeeds.
		final BmobCallback.BmobResult finalCallbackData = new BmobCallback.BmobResult();
		finalCallbackData.success = false;

		// 第三步，查询同关卡、同挑战关卡数，但分数比我高的
		final BmobCallback scoreLevelCallback = new BmobCallback() {
			// Final step, which the chain reaches only after both earlier counts succeed.
			public void callback(BmobResult result) {
				if (result.success) {
					// result.data holds the Integer count from the query, unboxed by the cast.
					int t = (int) result.data;
					total[2] = t;

					// 成功回调
					finalCallbackData.success = true;
					GetUserRankPositionResp resp = new GetUserRankPositionResp();
					resp.setPassLevel(passLevel);
					resp.setChallengeLevel(challengeLevel);
					resp.setScore(score);
					// Users ahead plus one gives a 1-based position, e.g. 3 users with a higher
					// passLevel, 2 on the same passLevel with a higher challengeLevel and 1 tied
					// on both with a higher score give 3+2+1+1 = 7, seventh place.
					resp.setCount(total[0] + total[1] + total[2] + 1);
					finalCallbackData.data = resp;
				}
				// 回调
				if (finalCallback != null) {
					// Called whether or not this step succeeded; on failure finalCallbackData
					// still holds its default failure state.
					finalCallback.callback(finalCallbackData);
				}
			}
		};

		// 第二步，查询同关卡，但挑战关卡数比我高的
		final BmobCallback challengeLevelCallback = new BmobCallback() {
			// Second step: stores the challengeLevel count, then sends the score count, whose
			// result goes to scoreLevelCallback.
			public void callback(BmobResult result) {
				if (result.success) {
					int t = (int) result.data;
					total[1] = t;

					// 根据passLevel, challengeLevel, score来获取
					getCountByPassLevelAndChallengeLevelAndScore(passLevel, challengeLevel, score, includeCheat,
							scoreLevelCallback);
				} else {
					// 失败回调
					if (finalCallback != null) {
						// Ends the chain here, so the score query is never sent.
						finalCallback.callback(finalCallbackData);
					}
				}
			}
		};

		// 第一步，查询通关关卡数比我高的
		getCountByPassLevel(passLevel, includeCheat, new BmobCallback() {
			public void callback(BmobResult result) {
				if (result.success) {
					int t = (int) result.data;
					total[0] = t;

					// 根据passLevel, challengeLevel来获取
					getCountByPassLevelAndChallengeLevel(passLevel, challengeLevel, includeCheat,
							challengeLevelCallback);
				} else {
					// 失败回调
					if (finalCallback != null) {
						// A failed first count ends the chain with finalCallbackData unchanged.
						finalCallback.callback(finalCallbackData);
					}
				}
			}
		});
	}

	// --------------------------------------------------------------------

	/**
	 * 查询通关关卡比指定关卡高的用户有多少. 回调的
	 * BmobCallback.BmobResult.data 的数据类型是 Integer.
	 * 
	 * @param passLevel
	 * @param includeCheat
	 * @param callback
	 */
	private void getCountByPassLevel(final int passLevel, final boolean includeCheat, final BmobCallback callback) {
		Gdx.app.log("bmob-neon", "getCountByPassLevel() - passLevel=" + passLevel);

		// Builds the where JSON by concatenation; e.g. passLevel 5 without cheaters gives
		// where={"passLevel":{"$gt":5},"crack":{"$ne":1}}, and with cheaters
		// where={"passLevel":{"$gt":5}}.
		StringBuilder sb = new StringBuilder();
		sb.append("where={\"passLevel\":{\"$gt\":").append(passLevel);
		if (!includeCheat) {
			sb.append("},\"crack\":{\"$ne\":1}}");
		} else {
			sb.append("}}");
		}
		// count=1 with limit=0 asks Bmob for the number of matches only, with no records returned.
		sb.append("&count=1&limit=0");
		String where = sb.toString();
		String url = BmobClient.config.urls.get(URL_KEY) + "?" + where;

		// 创建Request对象
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setTimeOut(NetConfig.TIMEOUT);

		// 给予默认的callbackData结果数据
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String resp = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					// 获取数量
					try {
						CountResp resp2 = new Gson().fromJson(resp, CountResp.class);
						Gdx.app.log("bmob-neon", "getCountByPassLevel() - resp=" + resp2);
						BmobCallback.BmobResult callbackData2 = callbackData;
						// success is set before the null check, so a body that parses to null
						// still reports success, with data null and the message left as error.
						callbackData2.success = true;
						if (resp2 != null) {
							callbackData2.message = "success";
							callbackData2.data = resp2.getCount();
						} else {
							callbackData.data = null;
						}
						if (callback != null) {
							callback.callback(callbackData2);
						}
					} catch (Exception e) {
						Gdx.app.log("bmob-neon", "getCountByPassLevel() - error, e=" + e, e);
						callbackData.message = "failed,msg=" + e.toString();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				} else {
					// 失败.
					Gdx.app.log("bmob-neon", "getCountByPassLevel() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			public void failed(Throwable t) {
				Gdx.app.log("bmob-neon", "getCountByPassLevel.failed() - t=" + t, t);
				callbackData.message = "failed,msg=" + t.toString();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			public void cancelled() {
				Gdx.app.error("bmob-neon", "getCountByPassLevel.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * 查询同一个关卡，其挑战关卡数比指定挑战关卡数高的用户有多少. <br>
	 * 回调的 BmobCallback.BmobResult.data 的数据类型是 Integer.
	 * 
	 * @param passLevel
	 * @param challengeLevel
	 * @param includeCheat
	 * @param callback
	 */
	private void getCountByPassLevelAndChallengeLevel(final int passLevel, final int challengeLevel,
			final boolean includeCheat, final BmobCallback callback) {
		Gdx.app.log("bmob-neon",
				"getCountByPassLevelAndChallengeLevel() - passLevel=" + passLevel + ",challengeLevel=" + challengeLevel);
		// passLevel is matched exactly and challengeLevel by $gt; e.g. passLevel 5, challengeLevel
		// 2 gives where={"passLevel":5,"challengeLevel":{"$gt":2}}&count=1&limit=0.
		String where = "where={\"passLevel\":" + passLevel + ",\"challengeLevel\":{\"$gt\":" + challengeLevel
				+ "}}&count=1&limit=0";
		// Without cheaters the whole string is rebuilt rather than appended to, because the crack
		// condition has to sit inside the closing brace of the where object.
		if (!includeCheat) {
			where = "where={\"passLevel\":" + passLevel + ",\"challengeLevel\":{\"$gt\":" + challengeLevel
					+ "},\"crack\":{\"$ne\":1}}&count=1&limit=0";
		}
		String url = BmobClient.config.urls.get(URL_KEY) + "?" + where;

		// 创建Request对象
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setTimeOut(NetConfig.TIMEOUT);

		// 给予默认的callbackData结果数据
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String resp = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					// 获取数量
					try {
						// Handled as in getCountByPassLevel: an Integer count on success, or null
						// data if the body parses to null.
						CountResp resp2 = new Gson().fromJson(resp, CountResp.class);
						Gdx.app.log("bmob-neon",
								"getCountByPassLevelAndChallengeLevel() - resp=" + resp2);
						BmobCallback.BmobResult callbackData2 = callbackData;
						callbackData2.success = true;
						if (resp2 != null) {
							callbackData2.message = "success";
							callbackData2.data = resp2.getCount();
						} else {
							callbackData.data = null;
						}
						if (callback != null) {
							callback.callback(callbackData2);
						}
					} catch (Exception e) {
						Gdx.app.log("bmob-neon",
								"getCountByPassLevelAndChallengeLevel() - error, e=" + e, e);
						callbackData.message = "failed,msg=" + e.toString();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				} else {
					// 失败.
					Gdx.app.log("bmob-neon",
							"getCountByPassLevelAndChallengeLevel() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			public void failed(Throwable t) {
				Gdx.app.log("bmob-neon",
						"getCountByPassLevelAndChallengeLevel.failed() - t=" + t, t);
				callbackData.message = "failed,msg=" + t.toString();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			public void cancelled() {
				Gdx.app.error("bmob-neon",
						"getCountByPassLevelAndChallengeLevel.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * 查询同一个关卡，同一个挑战关卡数，其分数比指定分数高的用户有多少.<br>
	 * 回调的 BmobCallback.BmobResult.data 的数据类型是 Integer.
	 * 
	 * @param passLevel
	 * @param challengeLevel
	 * @param score
	 * @param includeCheat
	 * @param callback
	 */
	private void getCountByPassLevelAndChallengeLevelAndScore(final int passLevel, final int challengeLevel,
			final int score, final boolean includeCheat, final BmobCallback callback) {
		Gdx.app.log("bmob-neon",
				"getCountByPassLevelAndChallengeLevelAndScore() - passLevel=" + passLevel + ",challengeLevel="
						+ challengeLevel);
		// Both levels must match exactly and only score uses $gt, so users with an equal score are
		// not counted ahead; e.g. passLevel 5, challengeLevel 2, score 900 counts users on 5 and 2
		// with more than 900.
		String where = "where={\"passLevel\":" + passLevel + ",\"challengeLevel\":" + challengeLevel + ",\"score\":{\"$gt\":"+score+"}}&count=1&limit=0";
		// As in the two-level query, the crack condition is added by rebuilding the full string.
		if (!includeCheat) {
			where = "where={\"passLevel\":" + passLevel + ",\"challengeLevel\":" + challengeLevel + ",\"score\":{\"$gt\":"+score+"},\"crack\":{\"$ne\":1}}&count=1&limit=0";
		}
		String url = BmobClient.config.urls.get(URL_KEY) + "?" + where;

		// 创建Request对象
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setTimeOut(NetConfig.TIMEOUT);

		// 给予默认的callbackData结果数据
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";

		// Within this class this method is called only from the rank chain, so its result reaches
		// scoreLevelCallback.
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String resp = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					// 获取数量
					try {
						CountResp resp2 = new Gson().fromJson(resp, CountResp.class);
						Gdx.app.log("bmob-neon",
								"getCountByPassLevelAndChallengeLevelAndScore() - resp=" + resp2);
						BmobCallback.BmobResult callbackData2 = callbackData;
						callbackData2.success = true;
						if (resp2 != null) {
							callbackData2.message = "success";
							callbackData2.data = resp2.getCount();
						} else {
							callbackData.data = null;
						}
						if (callback != null) {
							callback.callback(callbackData2);
						}
					} catch (Exception e) {
						Gdx.app.log("bmob-neon",
								"getCountByPassLevelAndChallengeLevelAndScore() - error, e=" + e, e);
						callbackData.message = "failed,msg=" + e.toString();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				} else {
					// 失败.
					Gdx.app.log("bmob-neon",
							"getCountByPassLevelAndChallengeLevelAndScore() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			public void failed(Throwable t) {
				Gdx.app.log("bmob-neon",
						"getCountByPassLevelAndChallengeLevelAndScore.failed() - t=" + t, t);
				callbackData.message = "failed,msg=" + t.toString();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			public void cancelled() {
				Gdx.app.error("bmob-neon",
						"getCountByPassLevelAndChallengeLevelAndScore.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * 根据渠道用户ID查找用户。回调的 BmobCallback.BmobResult.data 的数据类型是
	 * {@link SocializeUser}.
	 * 
	 * @param channalUserId
	 * @param callback
	 */
	public void findUser(String channalUserId, final BmobCallback callback) {
		Gdx.app.log("bmob-neon", "findUser() - channalUserId=" + channalUserId);

		// Builds {"channalUserId":<id>} with Gson, which escapes any quotes in the id, then
		// URL-encodes the whole JSON as the where parameter.
		Map<String, String> params = new HashMap<String, String>();
		params.put("channalUserId", channalUserId);
		String paramsJson = new Gson().toJson(params);
		String url = BmobClient.config.urls.get(URL_KEY) + "?where=" + URLEncoder.encode(paramsJson);

		// 创建Request对象
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setTimeOut(NetConfig.TIMEOUT);

		// 给予默认的callbackData结果数据
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String resp = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					// 查询成功.
					try {
						GetSocializeUserResp resp2 = new Gson().fromJson(resp, GetSocializeUserResp.class);
						Gdx.app.log("bmob-neon", "findUser() - resp=" + resp2);
						callbackData.success = true;
						// Only the first match is returned; with no matches success is still true,
						// data is null and the message keeps its default error text.
						if (resp2 != null && resp2.getResults() != null && resp2.getResults().size() > 0) {
							callbackData.message = "success";
							callbackData.data = resp2.getResults().get(0);
						} else {
							callbackData.data = null;
						}
						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.log("bmob-neon", "findUser() - error, e=" + e, e);
						callbackData.message = "failed,msg=" + e.toString();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				} else {
					// 失败.
					Gdx.app.log("bmob-neon", "findUser() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			public void failed(Throwable t) {
				Gdx.app.log("bmob-neon", "findUser.failed() - t=" + t, t);
				callbackData.message = "failed,msg=" + t.toString();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			public void cancelled() {
				Gdx.app.error("bmob-neon", "findUser.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * 根据用户的唯一objectId来获取用户信息，包含用户的level等要素。 回调的
	 * BmobCallback.BmobResult.data 的数据类型是 {@link SocializeUser}.
	 * 
	 * @param objectId
	 * @param callback
	 */
	public void getUser(String objectId, final BmobCallback callback) {
		Gdx.app.log("bmob-neon", "getUser() - objectId=" + objectId);

		Map<String, String> params = new HashMap<String, String>();
		// Reads one record by path, <table URL>/<objectId>, so the reply is the record itself
		// rather than a results list.
		String url = BmobClient.config.urls.get(URL_KEY) + "/" + objectId;

		// 创建Request对象
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setTimeOut(NetConfig.TIMEOUT);

		// 给予默认的callbackData结果数据
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String resp = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					// 查询成功.
					try {
						// Parsed straight into SocializeUser because a single-record GET returns
						// the object without a results wrapper.
						SocializeUser resp2 = new Gson().fromJson(resp, SocializeUser.class);
						Gdx.app.log("bmob-neon", "getUser() - resp=" + resp2);
						// A body that parses to null leaves the default failure result, with
						// message error, which is still passed to the callback.
						if (resp2 != null) {
							callbackData.success = true;
							callbackData.message = "success";
							callbackData.data = resp2;
						}
						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.log("bmob-neon", "getUser() - error, e=" + e, e);
						callbackData.message = "failed,msg=" + e.toString();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				} else {
					// 失败.
					Gdx.app.log("bmob-neon", "getUser() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			public void failed(Throwable t) {
				Gdx.app.log("bmob-neon", "getUser.failed() - t=" + t, t);
				callbackData.message = "failed,msg=" + t.toString();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			public void cancelled() {
				Gdx.app.error("bmob-neon", "getUser.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

}
