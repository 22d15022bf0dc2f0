/*
 * Posts a Purchase to the Bmob REST endpoint stored under URL_KEY and reports the outcome to a
 * BmobCallback. savePurchase serialises the purchase with Gson, adds the application id and REST
 * key from BmobClient.config, and hands the request to Gdx.net, returning before any answer
 * exists. The anonymous listener later fills the one BmobResult created for this call and passes
 * it to the callback, which may be null.
 */
package com.lorrolix.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.lorrolix.bmob.entity.Purchase;
import com.lorrolix.bmob.entity.resps.InsertResp;

import app.bmob.BmobCallback;
import app.bmob.BmobClient;
import app.bmob.BmobCallback.BmobResult;
import com.google.gson.Gson;

public class BmobPurchaseSevice {
	public static final String URL_KEY = "URL_PURCHASE";


	public void savePurchase(Purchase purchase, BmobCallback callback){
		Gdx.app.log("bmob-neon","savePurchase() - purchase="+purchase);
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.POST);
		httpRequest.setUrl(BmobClient.config.urls.get(BmobPurchaseSevice.URL_KEY));
		httpRequest.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		// The timeout is in milliseconds, so this call allows ten seconds, while the redeem
		// service reads NetConfig.TIMEOUT instead.
		httpRequest.setTimeOut(10000);
		
		String json =new Gson().toJson(purchase);
		httpRequest.setContent(json);
		
		// Starts as a failure: the error paths only overwrite message, so success turns true only
		// once the 2xx body parses.
		final BmobResult callbackData = new BmobResult();
		callbackData.success = false;
		callbackData.message = "error";
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener(){
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String resp = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				// Any status outside 200–299, for example 404, ends here with message
				// "failed,statusCode=404" and the body unused.
				if(statusCode < 200 || statusCode >= 300){
					Gdx.app.log("bmob-neon","savePurchase() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback != null){
						callback.callback(callbackData);
					}
				} else {
					try {
						// An empty body makes Gson return null, so getObjectId throws and the
						// catch reports it; otherwise data carries the objectId of the new record.
						InsertResp saveResp = new Gson().fromJson(resp, InsertResp.class);
						callbackData.success = true;
						callbackData.message = "success";
						callbackData.data = saveResp.getObjectId();
						if(callback != null){
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("bmob-neon","savePurchase() - error, e="+e.getMessage(), e);
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null){
							callback.callback(callbackData);
						}
					} 
				}			
			}
			
			@Override
			public void failed(Throwable t) {
				Gdx.app.log("bmob-neon","savePurchase.failed() - t="+t.getMessage(), t);
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon","savePurchase.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null){
					callback.callback(callbackData);
				}
			}
		 });			
	}

}
