/*
 * Serves named configuration values from a local preferences cache of OnlineConfig records,
 * refreshed from a Bmob REST endpoint. loadOnlineConfigs refreshes only when the stored timestamp
 * is older than NetConfig.onlineConfigRefreshInterval. getValue reads the cached record and picks
 * the value for the current platform. On a cache miss it falls back to DefaultOnlineConfigs and
 * starts a load. Records are stored as '|'-separated strings through parseToString and
 * parseToBean.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.lorrolix.common.LorroLix;
import app.bmob.BmobClient;
import com.lorrolix.common.NetConfig;
import com.lorrolix.common.entity.OnlineConfig;
import com.lorrolix.common.entity.resp.GetOnlineConfigResp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/** 在线参数工具类
 * */
public class OnlineConfigUtil {
	/**
	 * Preferences file holding one record per config name, plus KEY_LAST_TIME.
	 */
	private static final String ONLINE_CONFIG_PREFERENCE_NAME = "online_config";
	private static final String KEY_LAST_TIME = "LAST_TIME";
	
	private static OnlineConfigUtil INSTANCE = null;
	private OnlineConfigUtil(){
	}
	private static OnlineConfigUtil getInstance(){
		if(INSTANCE==null){
			INSTANCE=new OnlineConfigUtil();
		}
		return INSTANCE;
	}
	/**
	 * 异步方式获取参数
	 * */
	public static void loadOnlineConfigs(){
		getInstance().checkLoad();
	}
	
	/**
	 * A timestamp of 0 means nothing has been saved yet, so it always loads.
	 */
	private void checkLoad(){
		Preferences preferences = Gdx.app.getPreferences(ONLINE_CONFIG_PREFERENCE_NAME);
		long lastTime = preferences.getLong(KEY_LAST_TIME, 0);
		if(lastTime==0||System.currentTimeMillis()-lastTime>NetConfig.onlineConfigRefreshInterval){
			innerLoadOnlineConfigs();
		}else{
			Gdx.app.log("lorrolix-common", "checkLoad() - don't need load.");
		}
	}
	
	public static String getValue(String name){
		return getInstance().innerGetValue(name);
	}
	
	/**
	 * Starts from the English value; china switches to the Chinese value and ios to the iOS value,
	 * while android and other platforms keep English. Each miss sends another request, because
	 * there is no in-flight guard. On an exception it returns whatever value was set before it.
	 */
	private String innerGetValue(String name){
		String value = null;
		try {
			OnlineConfig config = getLocalOnlineConfig(name);
			if(config!=null){
				value = config.getEnValue();
				if(LorroLix.platform==LorroLix.Platform.china){
					value = config.getZhValue();
				}else if(LorroLix.platform==LorroLix.Platform.ios){
					value = config.getIosValue();
				}
			}else{
				DefaultOnlineConfigs defaultOnlineConfigs = DefaultOnlineConfigs.getInstance();
				value=defaultOnlineConfigs.getValue(name);
				innerLoadOnlineConfigs();
			}
		} catch (Exception e) {
			Gdx.app.error("lorrolix-common", "innerGetValue() - errer,e="+e.getMessage(),e);
		}
		return value;
	}
	
	private void innerLoadOnlineConfigs(){
		Gdx.app.log("lorrolix-common", "innerLoadOnlineConfigs()");
		final List<OnlineConfig> retList = new ArrayList<OnlineConfig>();
		final Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET); 
		request.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		request.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		request.setUrl(BmobClient.config.urls.get("URL_ONLINE_CONFIG"));
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String result = httpResponse.getResultAsString();
				int status = httpResponse.getStatus().getStatusCode();
				if(status>=200&&status<300){
					try{
						Gson gson = new Gson();
						GetOnlineConfigResp resp = gson.fromJson(result, GetOnlineConfigResp.class);
						Gdx.app.log("lorrolix-common", "innerLoadOnlineConfigs() - resp="+resp);
						// Only a non-empty result is saved. An empty, failed or non-2xx response
						// leaves the cache and its timestamp alone, so checkLoad requests again
						// next time.
						if(resp!=null&&resp.getResults()!=null&&resp.getResults().size()>0){
							for(OnlineConfig config:resp.getResults()){
								retList.add(config);
							}
							saveToLocal(retList);
						}
					}catch(Exception e){
						Gdx.app.error("lorrolix-common", "innerLoadOnlineConfigs() - error="+e.getMessage(),e);
					}
				}else{
					Gdx.app.error("lorrolix-common", "innerLoadOnlineConfigs() - statusCode="+status);
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("lorrolix-common", "innerLoadOnlineConfigs.failed() - t="+t.getMessage(),t);
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("lorrolix-common", "innerLoadOnlineConfigs.cancelled()");
			}
		});
	}
	
	private void saveToLocal(List<OnlineConfig> list){
		Gdx.app.log("lorrolix-common", "saveToLocal() － list="+list);
		Preferences preferences = Gdx.app.getPreferences(ONLINE_CONFIG_PREFERENCE_NAME);
		// Clearing removes names the server no longer returns; the timestamp is rewritten
		// afterwards.
		preferences.clear();
		if(list!=null&&list.size()>0){
			for(OnlineConfig config:list){
				// Keyed by name, so a duplicate name keeps the last record in the list.
				preferences.putString(config.getName(), parseToString(config));
			}
		}
		preferences.putLong(KEY_LAST_TIME,System.currentTimeMillis());
		preferences.flush();
	}
	
	private OnlineConfig getLocalOnlineConfig(String name){
		Preferences preferences = Gdx.app.getPreferences(ONLINE_CONFIG_PREFERENCE_NAME);
		// An absent or empty entry makes parseToBean return null, which sends innerGetValue to the
		// defaults.
		String string = preferences.getString(name);
		OnlineConfig config = null;
		if(string!=null){
			config = parseToBean(string);
		}
		return config;
	}

	
	private OnlineConfig parseToBean(String config){
		OnlineConfig bean = null;
		if(config!=null&&config.length()>0){
			// String.split drops trailing empty strings, so a record saved with a null iOS value,
			// "id|n|en|zh|d|", splits into 5 fields and takes the first branch.
			String[] split = config.split("\\|");
			bean = new OnlineConfig();
			// Any other field count returns a bean with no fields set, so its getters yield null.
			if(split!=null&&split.length==5){
				bean.setObjectId(split[0]);
				bean.setName(split[1]);
				bean.setEnValue(split[2]);
				bean.setZhValue(split[3]);
				bean.setDesc(split[4]);
			}else if(split!=null&&split.length==6){
				bean.setObjectId(split[0]);
				bean.setName(split[1]);
				bean.setEnValue(split[2]);
				bean.setZhValue(split[3]);
				bean.setDesc(split[4]);
				bean.setIosValue(split[5]);
			}
		}
		return bean;
	}
	
	private String parseToString(OnlineConfig bean){
		StringBuilder result = new StringBuilder();
		// Always writes six fields. A null iOS value is stored empty; any other null field is
		// stored as the text "null" and read back as that text. A value containing '|' shifts
		// every later field.
		result.append(bean.getObjectId()).append("|").append(bean.getName()).append("|").append(bean.getEnValue()).append("|").append(bean.getZhValue()).append("|").append(bean.getDesc()).append("|").append(bean.getIosValue()==null?"":bean.getIosValue());
		return result.toString();
	}
}
