/*
 * Stores and reads users, level records, chat messages and a few config objects through Bmob's
 * REST interface, sending plain HTTP calls with libGDX's Gdx.net and Gson instead of a Bmob SDK.
 * Each public static method builds one HttpRequest from BmobClient.config (a URL, the application
 * id and REST key headers) and NetConfig.TIMEOUT, sends it asynchronously and returns at once. The
 * reply comes back in an anonymous HttpResponseListener, which fills a BmobResult created for that
 * one call and passes it to the caller's BmobCallback when one was given. Calls share no state
 * beyond the static config and PAGE_SIZE_GET_DATA. The three private parse helpers only assemble
 * the request lists that the batch methods send.
 */
package com.lorrolix.common.socialize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.lorrolix.common.BmobCallback;
import app.bmob.BmobClient;
import com.lorrolix.common.NetConfig;
import com.lorrolix.bmob.entity.AdGame;
import com.lorrolix.common.entity.OnlineConfig;
import com.lorrolix.common.entity.RecommendGame;
import com.lorrolix.bmob.entity.resps.BatchReq;
import com.lorrolix.bmob.entity.resps.BatchResp;
import com.lorrolix.common.socialize.entity.ChatMessage;
import com.lorrolix.common.socialize.entity.GetChatMessageResp;
import com.lorrolix.common.socialize.entity.GetLevelDataResp;
import com.lorrolix.common.socialize.entity.GetSocializeUserResp;
import com.lorrolix.bmob.entity.resps.CountResp;
import com.lorrolix.bmob.entity.resps.GetUserRankPositionResp;
import com.lorrolix.bmob.entity.resps.InsertResp;
import com.lorrolix.common.socialize.entity.LevelData;
import com.lorrolix.bmob.entity.resps.SingleReq;
import com.lorrolix.common.socialize.entity.SocializeUser;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**通过调用bmob REST api的方式进行, 可在不依赖第三方sdk的情况下, 使用bmob的持久化功能
 * */
public class BmobHelper {
	
	//每页查询数量
	public static int PAGE_SIZE_GET_DATA = 1000;

	/**注册新用户: 按BmobUser格式存入一个新的用户对象, **/
	public static void register(SocializeUserInfo user, final BmobCallback callback){
		// Inserts a new SocializeUser row by POSTing the whole user object as JSON. On a 2xx reply
		// the callback's data is the objectId Bmob assigned to the row. On any other outcome
		// success stays false and message says what went wrong.
		Gdx.app.log("lorrolix-common", "register() - user="+user);
		HttpRequest httpRequest = new HttpRequest(HttpMethods.POST);//POST方式, 向bmob SocializeUser表新增一条记录
		httpRequest.setUrl(BmobClient.config.urls.get("URL_USER"));
		// Every request in this class carries the same two headers, the application id and the
		// REST API key from BmobClient.config. No user session token is sent, so each call is
		// authorised by these two values alone.
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		// setTimeOut takes milliseconds in libGDX. A request that outlives NetConfig.TIMEOUT ends
		// in failed() below rather than in handleHttpResponse.
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		// By default Gson leaves out fields that are null, so unset properties of user are not
		// sent at all and the server fills those columns by its own defaults.
		httpRequest.setContent(new Gson().toJson(user));
		// The result starts as a failure, with success false and message "error". Each listener
		// branch overwrites only what differs, so a path that sets nothing still reads as a
		// failure. It is final so the anonymous listener can capture it.
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		// sendHttpRequest returns immediately. One of the three listener methods runs later, when
		// the request completes, fails or is cancelled, and register itself returns nothing to its
		// caller.
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				com.badlogic.gdx.net.HttpStatus status = httpResponse.getStatus();
				int statusCode = status.getStatusCode();
				if(statusCode >= 200 && statusCode < 300){//成功
					try {
						// Gson returns null for an empty body, so getObjectId then throws and
						// lands in the catch below. Malformed JSON throws from fromJson itself and
						// takes the same path.
						InsertResp resp = new Gson().fromJson(responseString, InsertResp.class);
						callbackData.success = true;
						callbackData.message = "success";
						// For the insert methods data is the new objectId as a String, while the
						// query methods put lists or entity objects in the same field. A caller
						// must therefore know which method produced a BmobResult before it casts
						// data.
						callbackData.data = resp.getObjectId();
						if(callback != null){
							callback.onResult(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("lorrolix-common", "register() - error, e="+e.getMessage(), e);
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null){
							callback.onResult(callbackData);
						}
					}
				}else{
					Gdx.app.error("lorrolix-common", "register() - statusCode="+statusCode);
					// The status is folded into the message, so a 400 reply gives
					// "failed,statusCode=400" with success still false and data null.
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback != null){
						callback.onResult(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				// Transport problems such as no connection or a timeout arrive here instead of as
				// a status code. The exception's message is copied into the result.
				Gdx.app.error("lorrolix-common", "register.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
			@Override
			public void cancelled() {
				// Reached only when the request is cancelled through Gdx.net. The message is then
				// just "cancelled".
				Gdx.app.error("lorrolix-common", "register.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
		});
		
	}
	
	/**根据bmob user的唯一key, 更新用户属性信息(有哪些字段非空, 就更新哪些)**/
	public static void updateUserInfo(SocializeUserInfo user, final BmobCallback callback){
		// Partially updates one SocializeUser row addressed by user.getObjectId(). Only properties
		// that are non-null on user are written, so a null field means "leave unchanged" and never
		// "clear". If every field is null the body is {} and no column changes.
		Gdx.app.log("lorrolix-common", "updateUserInfo() - user="+user);
		HttpRequest httpRequest = new HttpRequest("PUT");//PUT方式表示更新资源, 可部分更新, 或者全部替换
		// The objectId becomes the last path segment, so user must carry the id of an existing
		// row. A null id would be concatenated as the text "null".
		httpRequest.setUrl(BmobClient.config.urls.get("URL_USER")+"/"+user.getObjectId());
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		
		//将需要更新的属性放入map中, 然后转换为json格式
		Map map = new HashMap();
		// Each key is the server column name. For a user with only score 120 and coin 5 set, the
		// body becomes {"score":120,"coin":5}, with HashMap deciding the key order.
		if(user.getScore()!=null) map.put("score", user.getScore());//分数
		if(user.getPassLevel()!=null) map.put("passLevel", user.getPassLevel());//通过关卡
		if(user.getCoin()!=null) map.put("coin", user.getCoin());//金币数量
		if(user.getHeadPicUrl()!=null) map.put("headPicUrl", user.getHeadPicUrl());//头像
		if(user.getChannalCode()!=null) map.put("channalCode", user.getChannalCode());//渠道编号
		if(user.getDisplayName()!=null) map.put("displayName", user.getDisplayName());//显示名称
		if(user.getFirstName()!=null) map.put("firstName", user.getFirstName());//名
		if(user.getGender()!=null) map.put("gender", user.getGender());//性别
		if(user.getHeadPicFileName()!=null) map.put("headPicFileName", user.getHeadPicFileName());//头像文件名称
		if(user.getLastName()!=null) map.put("lastName", user.getLastName());//姓
		if(user.getUsername()!=null) map.put("username", user.getUsername());//用户名
		
		// Serialising the map instead of the user object limits this update to the eleven columns
		// listed above, whatever other fields SocializeUserInfo carries.
		httpRequest.setContent(new Gson().toJson(map));
		
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				// An update's reply body is never read. The status code alone decides the outcome,
				// and data stays null on success.
				com.badlogic.gdx.net.HttpStatus status = httpResponse.getStatus();
				int statusCode = status.getStatusCode();
				if(statusCode >= 200 && statusCode < 300){//成功
					callbackData.success = true;
					callbackData.message = "success";
					if(callback != null){
						callback.onResult(callbackData);
					}
					
				}else{
					Gdx.app.error("lorrolix-common", "updateUserInfo() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback != null){
						callback.onResult(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("lorrolix-common", "updateUserInfo.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
			@Override
			public void cancelled() {
				Gdx.app.error("lorrolix-common", "updateUserInfo.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
		});
		
	}
	
	
	/**通关数据排名: 先根据关卡过滤, 再根据分数倒序, 取前N个记录**/
	public static void getLevelDataTopRank(int level, final int top, final BmobCallback callback){
		// Reads the best results for one level: LevelData rows whose level equals the argument,
		// sorted by score descending, with at most top rows. For level 3 and top 10 the query is
		// where={"level":3}, order=-score and limit=10.
		Gdx.app.log("lorrolix-common", "getLevelDataTopRank() - level="+level+",top="+top);
		Map topRankMap = new HashMap();
		topRankMap.put("level", level);//关卡为筛选条件
		String topRankMapStr = new Gson().toJson(topRankMap);
		// The where clause is JSON, so its braces, quotes and colon must be URL-encoded. "-score"
		// passes through unchanged because URLEncoder does not escape the minus sign, and top is
		// appended as plain digits.
		String url = BmobClient.config.urls.get("URL_LEVEL_DATA") +"?where="+ URLEncoder.encode(topRankMapStr)+"&order="+URLEncoder.encode("-score")+"&limit="+top;
		final HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);//GET方式
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				com.badlogic.gdx.net.HttpStatus status = httpResponse.getStatus();
				int statusCode = status.getStatusCode();
				if(statusCode >= 200 && statusCode < 300){//成功
					try {
						// The rows arrive in the server's sort order, so the copied list keeps the
						// ranking with the highest score at index 0.
						GetLevelDataResp resp = new Gson().fromJson(responseString, GetLevelDataResp.class);
						Gdx.app.log("lorrolix-common", "getLevelDataTopRank() - resp="+resp);
						// Only a non-null results list is copied into a new ArrayList and
						// delivered as a List<LevelData> with success true.
						if(resp != null && resp.getResults() != null){
							List<LevelData> returnList = new ArrayList<LevelData>();
							//这里 假设 resp.getResults() 返回的数据, 通过前面的筛选, 已经是一个有序队列
							for(LevelData data : resp.getResults()){
								returnList.add(data);
							}
							callbackData.success = true;
							callbackData.message = "success";
							callbackData.data = returnList;
							if(callback != null){
								callback.onResult(callbackData);
							}
						}
					} catch (Exception e) {
						// A malformed body lands here, and the message carries Gson's error text
						// after "failed,msg=".
						Gdx.app.error("lorrolix-common", "getLevelDataTopRank() - error, e="+e.getMessage(), e);
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null){
							callback.onResult(callbackData);
						}
					}
				}else{
					Gdx.app.error("lorrolix-common", "getLevelDataTopRank() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback != null){
						callback.onResult(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("lorrolix-common", "getLevelDataTopRank.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
			@Override
			public void cancelled() {
				Gdx.app.error("lorrolix-common", "getLevelDataTopRank.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
		});
		
	}
	
	/**获取用户的所有游戏通过情况**/
	public static void getUserAllLevelData(final String userId, final BmobCallback callback){
		// Loads the LevelData rows whose userId equals the argument, ordered by level ascending,
		// in one request capped at PAGE_SIZE_GET_DATA rows. No skip is sent, so rows past that cap
		// are not fetched.
		Gdx.app.log("lorrolix-common", "getUserAllLevelData() - userId="+userId);
		Map userMap = new HashMap();
		userMap.put("userId", userId);
		String userMapStr = new Gson().toJson(userMap);
		// Example: userId "u1" with the default page size gives where={"userId":"u1"}, order=level
		// and limit=1000.
		String url = BmobClient.config.urls.get("URL_LEVEL_DATA") +"?where="+ URLEncoder.encode(userMapStr)
				+"&order=level&limit="+PAGE_SIZE_GET_DATA;
		
		String requestMethod = HttpMethods.GET;
		
		HttpRequest httpRequest = new HttpRequest(requestMethod);//GET方式
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				com.badlogic.gdx.net.HttpStatus status = httpResponse.getStatus();
				int statusCode = status.getStatusCode();
				if(statusCode >= 200 && statusCode < 300){//成功
					try {
						GetLevelDataResp resp = new Gson().fromJson(responseString, GetLevelDataResp.class);
						Gdx.app.log("lorrolix-common", "getUserAllLevelData() - resp="+resp);
						// A missing results list still triggers the callback, but with success
						// false, message "error" and data null. Callers get an answer either way.
						if(resp != null && resp.getResults() != null){
							// The rows are copied into a fresh list, so the caller can change it
							// without touching the parsed response object.
							List<LevelData> returnList = new ArrayList<LevelData>();
							for(LevelData data : resp.getResults()){
								returnList.add(data);
							}
							
							callbackData.success = true;
							callbackData.message = "success";
							callbackData.data = returnList;
						}else{
							callbackData.data = null;
						}
						if(callback != null){
							callback.onResult(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("lorrolix-common", "getUserAllLevelData() - error, e="+e.getMessage(), e);
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null){
							callback.onResult(callbackData);
						}
					}
				}else{
					Gdx.app.error("lorrolix-common", "getUserAllLevelData() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback != null){
						callback.onResult(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("lorrolix-common", "getUserAllLevelData.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
			@Override
			public void cancelled() {
				Gdx.app.error("lorrolix-common", "getUserAllLevelData.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
		});
	}
	
	/**保存关卡流水记录**/
	public static void saveLevelData(LevelRecord levelData, final BmobCallback callback){
		// Inserts one LevelData row built from levelData and reports the new row's objectId as
		// data.
		Gdx.app.log("lorrolix-common", "saveLevelData() - levelData="+levelData);
		HttpRequest httpRequest = new HttpRequest(HttpMethods.POST);//POST方式, 向bmob levelData表新增一条记录
		httpRequest.setUrl(BmobClient.config.urls.get("URL_LEVEL_DATA"));
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		// The whole LevelRecord is serialised, so every non-null field becomes a column value of
		// the new row. Null fields are omitted by Gson's default.
		httpRequest.setContent(new Gson().toJson(levelData));
		
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				com.badlogic.gdx.net.HttpStatus status = httpResponse.getStatus();
				int statusCode = status.getStatusCode();
				if(statusCode >= 200 && statusCode < 300){//成功
					try {
						InsertResp resp = new Gson().fromJson(responseString, InsertResp.class);
						callbackData.success = true;
						callbackData.message = "success";
						callbackData.data = resp.getObjectId();
						if(callback != null){
							callback.onResult(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("lorrolix-common", "saveLevelData() - error, e="+e.getMessage(), e);
						// Resetting success matters here. If resp is null, success was already set
						// true before getObjectId threw, so without this line the callback would
						// see success together with a failure message.
						callbackData.success = false;
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null){
							callback.onResult(callbackData);
						}
					}
				}else{
					Gdx.app.error("lorrolix-common", "saveLevelData() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback != null){
						callback.onResult(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("lorrolix-common", "saveLevelData.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
			@Override
			public void cancelled() {
				Gdx.app.error("lorrolix-common", "saveLevelData.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
		});
		
	}
	
	/**更新关卡通关流水记录(有哪些字段非空, 就更新哪些)*/
	public static void updateLevelData(LevelRecord levelData, final BmobCallback callback){
		// Partially updates the LevelData row named by levelData.getObjectId(). It sends only
		// level, score and starNum, and of those only the ones that are non-null.
		Gdx.app.log("lorrolix-common", "updateLevelData() - levelData="+levelData);
		HttpRequest httpRequest = new HttpRequest("PUT");//PUT方式表示更新资源, 可部分更新, 或者全部替换
		httpRequest.setUrl(BmobClient.config.urls.get("URL_LEVEL_DATA")+"/"+levelData.getObjectId());
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		
		//将需要更新的属性放入map中, 然后转换为json格式
		Map map = new HashMap();
		// For a record with score 900 and starNum 3 but no level, the body is
		// {"score":900,"starNum":3}. Other LevelRecord fields are never sent by this method.
		if(levelData.getLevel()!=null) map.put("level", levelData.getLevel());//关卡
		if(levelData.getScore()!=null) map.put("score", levelData.getScore());//得分
		if(levelData.getStarNum()!=null) map.put("starNum", levelData.getStarNum());//星级数量
		
		httpRequest.setContent(new Gson().toJson(map));
		
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				// No body is parsed. A 2xx status alone marks success, and data stays null.
				com.badlogic.gdx.net.HttpStatus status = httpResponse.getStatus();
				int statusCode = status.getStatusCode();
				if(statusCode >= 200 && statusCode < 300){//成功
					callbackData.success = true;
					callbackData.message = "success";
					if(callback != null){
						callback.onResult(callbackData);
					}
				}else{
					Gdx.app.error("lorrolix-common", "updateLevelData() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback != null){
						callback.onResult(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("lorrolix-common", "updateLevelData.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
			@Override
			public void cancelled() {
				Gdx.app.error("lorrolix-common", "updateLevelData.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
		});
		
	}
	
	/***
	 * 根据渠道用户ID查询SocializeUser, 如果没有返回记录, 则返回null; 如果查询异常, 则返回错误信息
	 * **/
	public static void getBmobUserByChannalUserId(String channalUserId, final BmobCallback callback){
		// Looks up a SocializeUser whose channalUserId equals the argument, using a where query on
		// the user URL. No order or limit is sent, so when several rows match, the server's
		// default order decides which one comes first.
		Gdx.app.log("lorrolix-common", "getBmobUserByChannalUserId() - channalUserId="+channalUserId);
		Map userMap = new HashMap();
		userMap.put("channalUserId", channalUserId);
		String userMapStr = new Gson().toJson(userMap);
		String url = BmobClient.config.urls.get("URL_USER") +"?where="+ URLEncoder.encode(userMapStr);
		String requestMethod = HttpMethods.GET;
		HttpRequest httpRequest = new HttpRequest(requestMethod);//GET方式
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				com.badlogic.gdx.net.HttpStatus status = httpResponse.getStatus();
				int statusCode = status.getStatusCode();
				if(statusCode >= 200 && statusCode < 300){//成功
					try {
						GetSocializeUserResp resp = new Gson().fromJson(responseString, GetSocializeUserResp.class);
						Gdx.app.log("lorrolix-common", "getBmobUserByChannalUserId() - resp="+resp);
						// success is set before the results are inspected, so "no such user"
						// counts as a successful call with data null. In that case message keeps
						// its preset "error", so callers should test data rather than message.
						callbackData.success = true;
						// Only the first element is returned, even when more rows match.
						if(resp != null && resp.getResults() != null && resp.getResults().size() > 0){
							callbackData.message = "success";
							callbackData.data = resp.getResults().get(0);
						}else{
							callbackData.data = null;
						}
						if(callback != null){
							callback.onResult(callbackData);
						}
					} catch (Exception e) {
						// success was already set true before the results were read, so it must be
						// cleared here for an exception to be reported as a failure.
						callbackData.success = false;
						Gdx.app.error("lorrolix-common", "getBmobUserByChannalUserId() - error, e="+e.getMessage(), e);
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null){
							callback.onResult(callbackData);
						}
					}
				}else{
					Gdx.app.error("lorrolix-common", "getBmobUserByChannalUserId() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback != null){
						callback.onResult(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("lorrolix-common", "getBmobUserByChannalUserId.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
			@Override
			public void cancelled() {
				Gdx.app.error("lorrolix-common", "getBmobUserByChannalUserId.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
		});
		
	}
	
	
	/***
	 * 根据Bmob user Id查询SocializeUser, 如果没有返回记录, 则返回null; 如果查询异常, 则返回错误信息
	 * **/
	public static void getBmobUser(String objectId, final BmobCallback callback){
		// Fetches one SocializeUser directly by appending its objectId to the user URL, with no
		// where clause.
		Gdx.app.log("lorrolix-common", "getBmobUser() - objectId="+objectId);
		String url = BmobClient.config.urls.get("URL_USER") +"/"+ objectId;
		String requestMethod = HttpMethods.GET;
		HttpRequest httpRequest = new HttpRequest(requestMethod);//GET方式
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				com.badlogic.gdx.net.HttpStatus status = httpResponse.getStatus();
				int statusCode = status.getStatusCode();
				if(statusCode >= 200 && statusCode < 300){//成功
					try {
						// The body is a single object rather than a results wrapper, so it is
						// parsed straight into SocializeUser.
						SocializeUser resp = new Gson().fromJson(responseString, SocializeUser.class);
						Gdx.app.log("lorrolix-common", "getBmobUser() - resp="+resp);
						// resp is null only for an empty body. The callback still runs then, with
						// success false and data null.
						if(resp != null){
							callbackData.success = true;
							callbackData.message = "success";
							callbackData.data = resp;
						}else{
							callbackData.data = null;
						}
						if(callback != null){
							callback.onResult(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("lorrolix-common", "getBmobUser() - error, e="+e.getMessage(), e);
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null){
							callback.onResult(callbackData);
						}
					}
				}else{
					Gdx.app.error("lorrolix-common", "getBmobUser() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback != null){
						callback.onResult(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("lorrolix-common", "getBmobUser.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
			@Override
			public void cancelled() {
				Gdx.app.error("lorrolix-common", "getBmobUser.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
		});
		
	}
	
	
	/**批量保存关卡流水**/
	public static void batchSaveLevelDatas(List<LevelRecord> levelDatas, final BmobCallback callback){
		// Inserts several LevelData rows in one POST to the batch URL, with one sub-request per
		// record built by parseToBatchReqObject. levelDatas must not be null, because its size is
		// read for this log line before anything else.
		Gdx.app.log("lorrolix-common", "batchSaveLevelDatas() - levelDatas.size="+levelDatas.size());
		HttpRequest httpRequest = new HttpRequest(HttpMethods.POST);//POST方式
		httpRequest.setUrl(BmobClient.config.urls.get("URL_BATCH"));
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		BatchReq batchReqObject = parseToBatchReqObject(levelDatas);
		Gdx.app.log("lorrolix-common", "batchSaveLevelDatas() - batchReqObject="+batchReqObject);
		httpRequest.setContent(new Gson().toJson(batchReqObject));
		
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				com.badlogic.gdx.net.HttpStatus status = httpResponse.getStatus();
				int statusCode = status.getStatusCode();
				if(statusCode >= 200 && statusCode < 300){//成功
					try {
						// The batch reply is a JSON array with one element per sub-request, each
						// wrapping its own outcome. The loop collects the objectId from the
						// success part of every element, in array order.
						BatchResp[] arr = new Gson().fromJson(responseString, BatchResp[].class);
						Gdx.app.log("lorrolix-common", "batchSaveLevelDatas() - arr="+arr);
						List<String> returnData = new ArrayList<String>();
						// An element whose getSuccess() returns null makes this loop throw. The
						// catch then reports the whole call as failed, and no ids are returned,
						// including those of rows already saved.
						for(BatchResp br : arr){
							returnData.add(br.getSuccess().getObjectId());
						}
						callbackData.success = true;
						callbackData.message = "success";
						callbackData.data = returnData;
						if(callback != null){
							callback.onResult(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("lorrolix-common", "batchSaveLevelDatas() - error, e="+e.getMessage(), e);
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null){
							callback.onResult(callbackData);
						}
					}
				}else{
					Gdx.app.error("lorrolix-common", "batchSaveLevelDatas() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback != null){
						callback.onResult(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("lorrolix-common", "batchSaveLevelDatas.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
			@Override
			public void cancelled() {
				Gdx.app.error("lorrolix-common", "batchSaveLevelDatas.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
		});
		
	}
	
	/**保存通关流水记录, 并且同时更新通关用户信息**/
	public static void saveLevelDatasAndUpdateUserInfo(List<LevelRecord> levelDatas,SocializeUserInfo user, 
			final BmobCallback callback){
		// Inserts new LevelData rows and updates the user's score, passLevel and coin in a single
		// batch POST, so both changes travel in one round trip. Inserts come first and the user
		// PUT comes last.
		Gdx.app.log("lorrolix-common", "saveLevelDatasAndUpdateUserInfo() - levelDatas.size="+levelDatas.size()+",user="+user);
		HttpRequest httpRequest = new HttpRequest(HttpMethods.POST);//POST方式
		httpRequest.setUrl(BmobClient.config.urls.get("URL_BATCH"));
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		// Example: two records give three sub-requests, POST, POST, then PUT to the user's path.
		BatchReq batchReqObject = parseToInsertAndUpdateBatchReqObject(levelDatas,user);
		Gdx.app.log("lorrolix-common", "saveLevelDatasAndUpdateUserInfo() - batchReqObject="+batchReqObject);
		httpRequest.setContent(new Gson().toJson(batchReqObject));
		
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				com.badlogic.gdx.net.HttpStatus status = httpResponse.getStatus();
				int statusCode = status.getStatusCode();
				if(statusCode >= 200 && statusCode < 300){//成功
					try {
						List<String> returnData = new ArrayList<String>();
						BatchResp[] arr = new Gson().fromJson(responseString, BatchResp[].class);
						Gdx.app.log("lorrolix-common", "saveLevelDatasAndUpdateUserInfo() - arr="+arr);
						// The reply array matches the sub-requests one to one, so two records give
						// three elements. Only ids that are non-null and non-empty are kept,
						// leaving the two new LevelData ids as data.
						for(int i=0; i<arr.length; i++){
							BatchResp br = arr[i];
							String objectId = br.getSuccess().getObjectId();
							if(objectId != null && !"".equals(objectId)){//更新通关用户数据, 最后一个请求的arr内容是""
								returnData.add(objectId);
							}
						}
						callbackData.success = true;
						callbackData.message = "success";
						callbackData.data = returnData;
						if(callback != null){
							callback.onResult(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("lorrolix-common", "saveLevelDatasAndUpdateUserInfo() - error, e="+e.getMessage(), e);
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null){
							callback.onResult(callbackData);
						}
					}
				}else{
					Gdx.app.error("lorrolix-common", "saveLevelDatasAndUpdateUserInfo() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback != null){
						callback.onResult(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("lorrolix-common", "saveLevelDatasAndUpdateUserInfo.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
			@Override
			public void cancelled() {
				Gdx.app.error("lorrolix-common", "saveLevelDatasAndUpdateUserInfo.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
		});
	}
	
	/**更新通关流水记录, 并且同时更新通关用户信息**/
	public static void updateLevelDatasAndUpdateUserInfo(LevelRecord levelData,SocializeUserInfo user, 
			final BmobCallback callback){
		// Updates one existing LevelData row and the user's score, passLevel and coin together
		// through the batch URL. Both sub-requests are PUTs, so the reply body is not parsed and
		// data stays null.
		Gdx.app.log("lorrolix-common", "updateLevelDatasAndUpdateUserInfo() - levelData="+levelData+",user="+user);
		HttpRequest httpRequest = new HttpRequest(HttpMethods.POST);//POST方式
		httpRequest.setUrl(BmobClient.config.urls.get("URL_BATCH"));
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		BatchReq batchReqObject = parseToUpdateAndUpdateBatchReqObject(levelData,user);
		Gdx.app.log("lorrolix-common", "updateLevelDatasAndUpdateUserInfo() - batchReqObject="+batchReqObject);
		httpRequest.setContent(new Gson().toJson(batchReqObject));
		
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				// success here reflects the status of the batch request as a whole. The body,
				// which holds each item's own outcome, is not read.
				com.badlogic.gdx.net.HttpStatus status = httpResponse.getStatus();
				int statusCode = status.getStatusCode();
				if(statusCode >= 200 && statusCode < 300){//成功
					callbackData.success = true;
					callbackData.message = "success";
					if(callback != null){
						callback.onResult(callbackData);
					}
				}else{
					Gdx.app.error("lorrolix-common", "updateLevelDatasAndUpdateUserInfo() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback != null){
						callback.onResult(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("lorrolix-common", "updateLevelDatasAndUpdateUserInfo.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
			@Override
			public void cancelled() {
				Gdx.app.error("lorrolix-common", "updateLevelDatasAndUpdateUserInfo.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
		});
	}
	
	/**将list转换为BatchReqObject对象**/
	private static BatchReq parseToBatchReqObject(List<LevelRecord> levelDatas){
		// Wraps each LevelRecord as a SingleReq with method POST and the LevelData class path,
		// keeping the list order. The record object itself is the body, and Gson serialises it
		// later along with the rest of the batch. An empty list gives a BatchReq with no requests.
		BatchReq returnObject = new BatchReq();
		List<SingleReq> requests = new ArrayList<SingleReq>();
		for(LevelRecord data : levelDatas){
			SingleReq sr = new SingleReq();
			sr.setBody(data);
			sr.setMethod("POST");
			// The class path is written out here rather than derived from BmobClient.config.urls.
			// A change to the LevelData class name has to be made here as well.
			sr.setPath("/1/classes/LevelData");
			requests.add(sr);
		}
		returnObject.setRequests(requests);
		return returnObject;
	}
	
	/**将list和用户信息转换为BatchReqObject对象**/
	private static BatchReq parseToInsertAndUpdateBatchReqObject(List<LevelRecord> levelDatas, SocializeUserInfo user){
		// Builds the same inserts as parseToBatchReqObject and then appends one PUT for the user,
		// so the user update is always the last sub-request. An empty levelDatas leaves the PUT as
		// the only sub-request.
		BatchReq returnObject = new BatchReq();
		List<SingleReq> requests = new ArrayList<SingleReq>();
		for(LevelRecord data : levelDatas){
			SingleReq sr = new SingleReq();
			sr.setBody(data);
			sr.setMethod("POST");
			sr.setPath("/1/classes/LevelData");
			requests.add(sr);
		}
		//追加更新for用户信息
		SingleReq sr = new SingleReq();
		// Only score, passLevel and coin are sent, a smaller set than updateUserInfo writes. If
		// none of them is set, the PUT body is {}.
		Map map = new HashMap();
		if(user.getScore()!=null) map.put("score", user.getScore());//分数
		if(user.getPassLevel()!=null) map.put("passLevel", user.getPassLevel());//通过关卡
		if(user.getCoin()!=null) map.put("coin", user.getCoin());//金币数量
		sr.setBody(map);
		sr.setMethod("PUT");
		// Apart from the three fields above, the user's objectId is the only value of user that
		// this method reads; it names the row to update.
		sr.setPath("/1/classes/SocializeUser/"+user.getObjectId());
		requests.add(sr);
		
		returnObject.setRequests(requests);
		return returnObject;
	}
	
	
	/**将关卡记录和用户信息转换为BatchReqObject对象**/
	private static BatchReq parseToUpdateAndUpdateBatchReqObject(LevelRecord levelData, SocializeUserInfo user){
		// Produces exactly two PUT sub-requests, LevelData first and SocializeUser second. Each
		// body holds only the non-null fields of its object, and the row ids come from the two
		// objectIds.
		BatchReq returnObject = new BatchReq();
		List<SingleReq> requests = new ArrayList<SingleReq>();
		
		//追加更新LevelData for levelData参数
		SingleReq sr = new SingleReq();
		Map map = new HashMap();
		if(levelData.getLevel()!=null) map.put("level", levelData.getLevel());//关卡
		if(levelData.getScore()!=null) map.put("score", levelData.getScore());//得分
		if(levelData.getStarNum()!=null) map.put("starNum", levelData.getStarNum());//星级数量
		sr.setBody(map);
		sr.setMethod("PUT");
		sr.setPath("/1/classes/LevelData/"+levelData.getObjectId());
		requests.add(sr);
		
		//追加更新SocializeUser for 用户信息
		sr = new SingleReq();
		// sr and map are replaced by new objects rather than cleared. The first SingleReq is
		// already in the list and still holds the first map as its body.
		map = new HashMap();
		if(user.getScore()!=null) map.put("score", user.getScore());//分数
		if(user.getPassLevel()!=null) map.put("passLevel", user.getPassLevel());//通过关卡
		if(user.getCoin()!=null) map.put("coin", user.getCoin());//金币数量
		sr.setBody(map);
		sr.setMethod("PUT");
		sr.setPath("/1/classes/SocializeUser/"+user.getObjectId());
		requests.add(sr);
		
		returnObject.setRequests(requests);
		return returnObject;
	}
	
	/**
	 * 查询总分排名靠前前N个用户:查询SocializeUser用户表, 按照passLevel, score排序, 取前N个用户
	 * @param page 当前页码
	 * @param pageSize 每页N个用户
	 * 
	 */
	public static void getUserTopRank(final int page, final int pageSize, final BmobCallback callback){
		//构造URL
		final String url = BmobClient.config.urls.get("URL_USER")+"?order="+URLEncoder.encode("-passLevel,-score")+"&limit="+pageSize
				+"&skip="+(page-1)*pageSize;
		// Pages through all users sorted by passLevel descending and then score descending, with
		// no where clause. page counts from 1, so skip is (page-1)*pageSize: page 3 with pageSize
		// 20 sends limit=20 and skip=40, returning ranks 41 to 60.
		HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);//GET方式
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		httpRequest.setUrl(url);
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				com.badlogic.gdx.net.HttpStatus status = httpResponse.getStatus();
				int statusCode = status.getStatusCode();
				if(statusCode >= 200 && statusCode < 300){//成功
					try {
						GetSocializeUserResp resp = new Gson().fromJson(responseString, GetSocializeUserResp.class);
						Gdx.app.log("lorrolix-common", "getUserTopRank() - resp="+resp);
						// Here message becomes "success" even when the results list is absent, and
						// data is then null. Otherwise data is the parsed list exactly as
						// returned, already in rank order.
						callbackData.success = true;
						callbackData.message = "success";
						if(resp != null && resp.getResults() != null){
							callbackData.data = resp.getResults();
						}else{
							callbackData.data = null;
						}
						if(callback != null){
							callback.onResult(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("lorrolix-common", "getUserTopRank() - error, e="+e.getMessage(), e);
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null){
							callback.onResult(callbackData);
						}
					}
				}else{
					Gdx.app.error("lorrolix-common", "getUserTopRank() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback != null){
						callback.onResult(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("lorrolix-common", "getUserTopRank.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
			@Override
			public void cancelled() {
				Gdx.app.error("lorrolix-common", "getUserTopRank.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
		});
	}
	
	/**查询某个用户objectId的排名位置
	 * @param objectId SocializeUser对象的objectId
	 * @param callback 回调中返回GetUserRankPositionResp对象
	 * */
	public static void getUserRankPosition(final String objectId, final BmobCallback callback){
		// Calls a cloud function named getUserRankPosition under config.cloudPath instead of the
		// REST class URLs, so the position is computed on the server. The callback's data is the
		// parsed GetUserRankPositionResp.
		String url = "https://cloud.bmob.cn/"+BmobClient.config.cloudPath+"/getUserRankPosition";
		HttpRequest httpRequest = new HttpRequest(HttpMethods.POST);//POST方式
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		// The function takes a form-encoded body, so the id is sent as objectId=<value> with URL
		// encoding. String.valueOf turns a null objectId into the text "null" instead of throwing.
		httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
		httpRequest.setContent("objectId="+URLEncoder.encode(String.valueOf(objectId)));
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				// The raw body is logged before parsing, so the function's exact reply stays
				// visible even when Gson fails on it.
				Gdx.app.log("lorrolix-common", "getUserRankPosition() - objectId="+objectId+",resp="+responseString);
				com.badlogic.gdx.net.HttpStatus status = httpResponse.getStatus();
				int statusCode = status.getStatusCode();
				if(statusCode >= 200 && statusCode < 300){//成功
					try {
						GetUserRankPositionResp resp = new Gson().fromJson(responseString, GetUserRankPositionResp.class);
						Gdx.app.log("lorrolix-common", "getUserRankPosition() - resp="+resp);
						callbackData.success = true;
						callbackData.message = "success";
						callbackData.data = resp;
						if(callback != null){
							callback.onResult(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("lorrolix-common", "getUserRankPosition() - error, e="+e.getMessage(), e);
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null){
							callback.onResult(callbackData);
						}
					}
				}else{
					Gdx.app.error("lorrolix-common", "getUserRankPosition() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback != null){
						callback.onResult(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("lorrolix-common", "getUserRankPosition.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
			@Override
			public void cancelled() {
				Gdx.app.error("lorrolix-common", "getUserRankPosition.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
		});
	}
	
	/**保存即时聊天消息**/
	public static void saveChatMessage(ChatMessage message, final BmobCallback callback){
		// Inserts one chat message row serialised from message and returns its objectId as data,
		// using the same request and reply handling as the other insert methods.
		Gdx.app.log("lorrolix-common", "saveChatMessage() - levelData="+message);
		HttpRequest httpRequest = new HttpRequest(HttpMethods.POST);//POST方式, 新增一条聊天消息记录
		httpRequest.setUrl(BmobClient.config.urls.get("URL_CHAT_MESSAGE"));
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setContent(new Gson().toJson(message));
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				com.badlogic.gdx.net.HttpStatus status = httpResponse.getStatus();
				int statusCode = status.getStatusCode();
				if(statusCode >= 200 && statusCode < 300){//成功
					try {
						InsertResp resp = new Gson().fromJson(responseString, InsertResp.class);
						callbackData.success = true;
						callbackData.message = "success";
						callbackData.data = resp.getObjectId();
						if(callback != null){
							callback.onResult(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("lorrolix-common", "saveChatMessage() - error, e="+e.getMessage(), e);
						// Clears success because a null resp makes getObjectId throw only after
						// success was set true.
						callbackData.success = false;
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null){
							callback.onResult(callbackData);
						}
					}
				}else{
					Gdx.app.error("lorrolix-common", "saveChatMessage() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback != null){
						callback.onResult(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("lorrolix-common", "saveChatMessage.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
			@Override
			public void cancelled() {
				Gdx.app.error("lorrolix-common", "saveChatMessage.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
		});
		
	}
	
	/**获取未读消息数量**/
	public static void getUnreadMessagesCount(final String userId, final BmobCallback callback){
		// Counts a receiver's unread messages, meaning rows with receiver equal to userId and
		// state 0. markMessageReaded is what sets a message's state to 1.
		Gdx.app.log("lorrolix-common", "getUnreadMessagesCount() - userId="+userId);
		Map userMap = new HashMap();
		userMap.put("receiver", userId);
		// With the two keys the where clause reads like {"receiver":"u1","state":0}, in HashMap
		// order. Gson writes state as a number, so it matches a numeric column.
		userMap.put("state", 0);
		String conditionStr = new Gson().toJson(userMap);
		// count=1 asks Bmob to add a total count to the reply and limit=0 asks for no rows, so
		// only the number comes back. data is that count taken from CountResp.
		String url = BmobClient.config.urls.get("URL_CHAT_MESSAGE") +"?where="+ URLEncoder.encode(conditionStr)
				+"&count=1&limit=0";
		
		HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);//GET方式
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				System.out.println("responseString="+responseString);
				com.badlogic.gdx.net.HttpStatus status = httpResponse.getStatus();
				int statusCode = status.getStatusCode();
				if(statusCode >= 200 && statusCode < 300){//成功
					try {
						CountResp resp = new Gson().fromJson(responseString, CountResp.class);
						Gdx.app.log("lorrolix-common", "getAllUnreadMessages() - resp="+resp);
						callbackData.success = true;
						callbackData.message = "success";
						callbackData.data = resp.getCount();
						if(callback != null){
							callback.onResult(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("lorrolix-common", "getUnreadMessagesCount() - error, e="+e.getMessage(), e);
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null){
							callback.onResult(callbackData);
						}
					}
				}else{
					Gdx.app.error("lorrolix-common", "getUnreadMessagesCount() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback != null){
						callback.onResult(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("lorrolix-common", "getUnreadMessagesCount.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
			@Override
			public void cancelled() {
				Gdx.app.error("lorrolix-common", "getUnreadMessagesCount.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
		});
	}
	
	
	/**获取所有未读消息**/
	public static void getAllUnreadMessages(final String userId, final BmobCallback callback){
		// Fetches up to 100 unread messages addressed to userId from any sender, oldest first
		// because order is createdAt ascending. Messages past the first 100 are returned by later
		// calls once earlier ones are marked read, since the query only matches state 0.
		Gdx.app.log("lorrolix-common", "getAllUnreadMessages() - userId="+userId);
		Map userMap = new HashMap();
		userMap.put("receiver", userId);
		userMap.put("state", 0);
		String conditionStr = new Gson().toJson(userMap);
		String url = BmobClient.config.urls.get("URL_CHAT_MESSAGE") +"?where="+ URLEncoder.encode(conditionStr)
				+"&order=createdAt&limit=100";
		
		HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);//GET方式
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				com.badlogic.gdx.net.HttpStatus status = httpResponse.getStatus();
				int statusCode = status.getStatusCode();
				if(statusCode >= 200 && statusCode < 300){//成功
					try {
						GetChatMessageResp resp = new Gson().fromJson(responseString, GetChatMessageResp.class);
						Gdx.app.log("lorrolix-common", "getAllUnreadMessages() - resp="+resp);
						callbackData.success = true;
						callbackData.message = "success";
						// data is the parsed list as given. A null resp from an empty body throws
						// on getResults and is reported through the catch.
						callbackData.data = resp.getResults();
						if(callback != null){
							callback.onResult(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("lorrolix-common", "getAllUnreadMessages() - error, e="+e.getMessage(), e);
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null){
							callback.onResult(callbackData);
						}
					}
				}else{
					Gdx.app.error("lorrolix-common", "getAllUnreadMessages() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback != null){
						callback.onResult(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("lorrolix-common", "getAllUnreadMessages.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
			@Override
			public void cancelled() {
				Gdx.app.error("lorrolix-common", "getAllUnreadMessages.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
		});
		
	}
	
	/**获取最近的历史消息, 不区分谁发给谁**/
	public static void getLatelyMessages(final String userId, final String otherUserId, final int limit, final BmobCallback callback){
		// Returns the latest limit messages exchanged between userId and otherUserId in either
		// direction, read or unread, as a list ordered from oldest to newest.
		Gdx.app.log("lorrolix-common", "getLatelyMessages() - userId="+userId);
		//用户ID经json转义后再拼入查询条件
		String conditionStr = "{\"$or\":[{\"sender\":"+new Gson().toJson(userId)+",\"receiver\":"+new Gson().toJson(otherUserId)+"}, {\"receiver\":"+new Gson().toJson(userId)+",\"sender\":"+new Gson().toJson(otherUserId)+"}]}";
		// The newest limit rows are requested by createdAt descending, then handed back in
		// ascending order, oldest first. createdAt counts whole seconds, so objectId breaks the
		// ties of messages sent in the same second.
		String url = BmobClient.config.urls.get("URL_CHAT_MESSAGE") +"?where="+ URLEncoder.encode(conditionStr)
				+"&order=-createdAt,-objectId&limit="+limit;
		
		// For users A and B the where clause is
		// {"$or":[{"sender":"A","receiver":"B"},{"receiver":"A","sender":"B"}]}, matching messages
		// in both directions. Gson quoting each id keeps a quote inside an id from breaking the
		// JSON, and a null id becomes JSON null.
		HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);//GET方式
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				com.badlogic.gdx.net.HttpStatus status = httpResponse.getStatus();
				int statusCode = status.getStatusCode();
				if(statusCode >= 200 && statusCode < 300){//成功
					try {
						GetChatMessageResp resp = new Gson().fromJson(responseString, GetChatMessageResp.class);
						Gdx.app.log("lorrolix-common", "getLatelyMessages() - resp="+resp);
						// Reversing in place turns the newest-first page into oldest-first. With
						// messages at t1 < t2 < t3 and limit 2, the server sends t3 then t2, and
						// the callback receives t2 then t3. A null results list is skipped and
						// delivered as null data.
						if(resp.getResults() != null) Collections.reverse(resp.getResults());
						callbackData.success = true;
						callbackData.message = "success";
						callbackData.data = resp.getResults();
						if(callback != null){
							callback.onResult(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("lorrolix-common", "getLatelyMessages() - error, e="+e.getMessage(), e);
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null){
							callback.onResult(callbackData);
						}
					}
				}else{
					Gdx.app.error("lorrolix-common", "getLatelyMessages() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback != null){
						callback.onResult(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("lorrolix-common", "getLatelyMessages.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
			@Override
			public void cancelled() {
				Gdx.app.error("lorrolix-common", "getLatelyMessages.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
		});
	}

	/**获取最近的未读消息*/
	public static void getLatelyUnreadMessages(final String senderId, final String receiverId, final BmobCallback callback){
		// Fetches up to 100 unread messages sent by senderId to receiverId, oldest first.
		// getAllUnreadMessages takes any sender, whereas this narrows to one sender.
		// getLatelyMessages covers both directions, whereas this covers only one.
		Map userMap = new HashMap();
		userMap.put("sender", senderId);
		userMap.put("receiver", receiverId);
		userMap.put("state", 0);
		String conditionStr = new Gson().toJson(userMap);
		String url = BmobClient.config.urls.get("URL_CHAT_MESSAGE") +"?where="+ URLEncoder.encode(conditionStr)
				+"&order=createdAt&limit=100";
		
		HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);//GET方式
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				com.badlogic.gdx.net.HttpStatus status = httpResponse.getStatus();
				int statusCode = status.getStatusCode();
				if(statusCode >= 200 && statusCode < 300){//成功
					try {
						GetChatMessageResp resp = new Gson().fromJson(responseString, GetChatMessageResp.class);
						callbackData.success = true;
						callbackData.message = "success";
						// A null resp from an empty body throws on getResults and ends in the
						// catch with success false.
						callbackData.data = resp.getResults();
						if(callback != null){
							callback.onResult(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("lorrolix-common", "getLatelyUnreadMessages() - error, e="+e.getMessage(), e);
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null){
							callback.onResult(callbackData);
						}
					}
				}else{
					Gdx.app.error("lorrolix-common", "getLatelyUnreadMessages() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback != null){
						callback.onResult(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("lorrolix-common", "getLatelyUnreadMessages.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
			@Override
			public void cancelled() {
				Gdx.app.error("lorrolix-common", "getLatelyUnreadMessages.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
		});
	}
	
	/**标记消息为已读**/
	public static void markMessageReaded(String messageObjectId, final BmobCallback callback){
		// Sets state to 1 on a single chat message, addressed by its objectId. This drops it from
		// the unread queries above, which match only state 0.
		Gdx.app.log("lorrolix-common", "markMessageReaded() - messageObjectId="+messageObjectId);
		HttpRequest httpRequest = new HttpRequest("PUT");//PUT方式, 更新记录部分属性的值
		httpRequest.setUrl(BmobClient.config.urls.get("URL_CHAT_MESSAGE")+"/"+messageObjectId);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		//将需要更新的属性放入map中, 然后转换为json格式
		Map map = new HashMap();
		map.put("state", 1);//需要更新的属性列表: 将状态更新为已读
		httpRequest.setContent(new Gson().toJson(map));
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				// The reply body is ignored. A 2xx status means the state change was accepted, and
				// data stays null.
				com.badlogic.gdx.net.HttpStatus status = httpResponse.getStatus();
				int statusCode = status.getStatusCode();
				if(statusCode >= 200 && statusCode < 300){//成功
					callbackData.success = true;
					callbackData.message = "success";
					if(callback != null){
						callback.onResult(callbackData);
					}
				}else{
					Gdx.app.error("lorrolix-common", "markMessageReaded() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback != null){
						callback.onResult(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("lorrolix-common", "markMessageReaded.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
			@Override
			public void cancelled() {
				Gdx.app.error("lorrolix-common", "markMessageReaded.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
		});
		
	}
	
	/**保存OnlineConfig对象**/
	public static void saveOnlineConig(OnlineConfig bean, final BmobCallback callback){
		// Inserts one OnlineConfig row, serialised in full by Gson, and reports the new objectId
		// as data.
		Gdx.app.log("lorrolix-common", "saveOnlineConig() - bean="+bean);
		HttpRequest httpRequest = new HttpRequest(HttpMethods.POST);//POST方式, 新增一条记录
		httpRequest.setUrl(BmobClient.config.urls.get("URL_ONLINE_CONFIG"));
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		httpRequest.setContent(new Gson().toJson(bean));
		
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				com.badlogic.gdx.net.HttpStatus status = httpResponse.getStatus();
				int statusCode = status.getStatusCode();
				if(statusCode >= 200 && statusCode < 300){//成功
					try {
						InsertResp resp = new Gson().fromJson(responseString, InsertResp.class);
						callbackData.success = true;
						callbackData.message = "success";
						callbackData.data = resp.getObjectId();
						if(callback != null){
							callback.onResult(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("lorrolix-common", "saveOnlineConig() - error, e="+e.getMessage(), e);
						// Needed because success was set true before getObjectId could throw on a
						// null resp.
						callbackData.success = false;
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null){
							callback.onResult(callbackData);
						}
					}
				}else{
					Gdx.app.error("lorrolix-common", "saveOnlineConig() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback != null){
						callback.onResult(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("lorrolix-common", "saveOnlineConig.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
			@Override
			public void cancelled() {
				Gdx.app.error("lorrolix-common", "saveOnlineConig.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
		});
		
	}
	
	/**保存RecommendGame对象**/
	public static void saveRecommendGame(RecommendGame bean, final BmobCallback callback){
		// Inserts a RecommendGame row into the class behind URL_RECOMMEND_GAME. Apart from the
		// URL, the bean type and the log text, it matches saveOnlineConig step for step.
		Gdx.app.log("lorrolix-common", "saveRecommendGame() - bean="+bean);
		HttpRequest httpRequest = new HttpRequest(HttpMethods.POST);//POST方式, 新增一条记录
		httpRequest.setUrl(BmobClient.config.urls.get("URL_RECOMMEND_GAME"));
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		httpRequest.setContent(new Gson().toJson(bean));
		
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				com.badlogic.gdx.net.HttpStatus status = httpResponse.getStatus();
				int statusCode = status.getStatusCode();
				if(statusCode >= 200 && statusCode < 300){//成功
					try {
						InsertResp resp = new Gson().fromJson(responseString, InsertResp.class);
						callbackData.success = true;
						callbackData.message = "success";
						callbackData.data = resp.getObjectId();
						if(callback != null){
							callback.onResult(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("lorrolix-common", "saveRecommendGame() - error, e="+e.getMessage(), e);
						// Same reason as in the other inserts: a null resp throws only after
						// success was set true.
						callbackData.success = false;
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null){
							callback.onResult(callbackData);
						}
					}
				}else{
					Gdx.app.error("lorrolix-common", "saveRecommendGame() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback != null){
						callback.onResult(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("lorrolix-common", "saveRecommendGame.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
			@Override
			public void cancelled() {
				Gdx.app.error("lorrolix-common", "saveRecommendGame.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
		});
		
	}
	
	/**保存AdGame对象**/
	public static void saveAdGame(AdGame bean, final BmobCallback callback){
		// Inserts an AdGame row through URL_AD_GAME with the same request and reply handling as
		// the other insert methods, so a change to that pattern has to be repeated in each of
		// them.
		Gdx.app.log("lorrolix-common", "saveAdGame() - bean="+bean);
		HttpRequest httpRequest = new HttpRequest(HttpMethods.POST);//POST方式, 新增一条记录
		httpRequest.setUrl(BmobClient.config.urls.get("URL_AD_GAME"));
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(NetConfig.TIMEOUT);
		httpRequest.setContent(new Gson().toJson(bean));
		
		final BmobCallback.BmobResult callbackData = new BmobCallback.BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				com.badlogic.gdx.net.HttpStatus status = httpResponse.getStatus();
				int statusCode = status.getStatusCode();
				if(statusCode >= 200 && statusCode < 300){//成功
					try {
						InsertResp resp = new Gson().fromJson(responseString, InsertResp.class);
						callbackData.success = true;
						callbackData.message = "success";
						callbackData.data = resp.getObjectId();
						if(callback != null){
							callback.onResult(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("lorrolix-common", "saveAdGame() - error, e="+e.getMessage(), e);
						// Cleared for the same reason as in the other inserts, so a failed parse
						// never reports success.
						callbackData.success = false;
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null){
							callback.onResult(callbackData);
						}
					}
				}else{
					Gdx.app.error("lorrolix-common", "saveAdGame() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback != null){
						callback.onResult(callbackData);
					}
				}
			}
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("lorrolix-common", "saveAdGame.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
			@Override
			public void cancelled() {
				Gdx.app.error("lorrolix-common", "saveAdGame.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null){
					callback.onResult(callbackData);
				}
			}
		});
		
	}

	
}
