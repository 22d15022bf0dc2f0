/*
 * Keeps a local preferences cache of recommended games and returns one chosen uniformly at random.
 * getRandomRecommendGame reads the cache. When the cache is empty, or its timestamp is older than
 * NetConfig.gameListRefreshInterval, it starts an asynchronous Bmob REST query. A non-empty
 * response replaces the cache through saveToLocal, which also starts icon and image downloads.
 * Records are stored as '|'-separated strings, written by parseToString and read by parseToBean.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;
import com.lorrolix.common.LorroLix;
import app.bmob.BmobClient;
import com.lorrolix.common.NetConfig;
import com.lorrolix.common.entity.RecommendGame;
import com.lorrolix.common.entity.resp.GetRecommendGameResp;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** 推荐游戏管理类
 * */
public class RecommendGameUtil {
	
	/**
	 * Preferences file holding one record per game objectId, plus KEY_LAST_TIME.
	 */
	private static final String RECOMMEND_GAME_PREFERENCE_NAME = "recommend_game";
	private static final String KEY_LAST_TIME = "LAST_TIME";
	
	public static RecommendGameUtil instance = null;
	private RecommendGameUtil(){
	}
	private static RecommendGameUtil getInstance(){
		if(instance==null){
			instance=new RecommendGameUtil();
		}
		return instance;
	}
	
	/**
	 * 随机获取一个推荐游戏；
	 * 返回null，说明没游戏可以显示
	 */
	public static RecommendGame getRandomRecommendGame(){
		return getInstance().innerGetRandomRecommendGame();
	}
	
	/**
	 * 随机获取一个推荐游戏；
	 * 返回null，说明没游戏可以显示
	 */
	private RecommendGame innerGetRandomRecommendGame(){
		// Returns null when nothing usable is cached or an exception occurs, such as a number
		// field that fails to parse.
		RecommendGame recommendGame = null;
		try{
			List<RecommendGame> list = getLocalRecommendGames();
			if(list!=null&&list.size()>0){
				// Uniform pick: with 4 cached games, each index 0–3 has a 1 in 4 chance.
				int index = MathUtils.random(0, list.size()-1);
				recommendGame = list.get(index);
				//检查是否要刷新
				Preferences preferences = Gdx.app.getPreferences(RECOMMEND_GAME_PREFERENCE_NAME);
				long lastTime = preferences.getLong(KEY_LAST_TIME, 0);
				// Staleness is checked only when the cache has games; an empty cache always
				// triggers a load below.
				if(lastTime==0||System.currentTimeMillis()-lastTime>NetConfig.gameListRefreshInterval){
					innerLoadRecommendGames();
				}
			}else{
				innerLoadRecommendGames();
				recommendGame = null;
			}
		}catch(Exception e){
			Gdx.app.error("lorrolix-common", "innerGetRandomRecommendGame() - errer,e="+e.getMessage(),e);
		}
		return recommendGame;
	}
	
	
	private void innerLoadRecommendGames(){
		Gdx.app.log("lorrolix-common", "innerLoadRecommendGames()");
		final List<RecommendGame> retList = new ArrayList<RecommendGame>();
		//查询条件
		Map<String,Object> whereMap = new HashMap<String,Object>();
		// iOS filters on iosState; every other platform filters on state.
		if(LorroLix.platform==LorroLix.Platform.ios){
			whereMap.put("iosState", 1);
		}else{
			whereMap.put("state", 1);
		}
		String where = new Gson().toJson(whereMap);
		final Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET); 
		request.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
		request.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
		request.setUrl(BmobClient.config.urls.get("URL_RECOMMEND_GAME")+"?where="+URLEncoder.encode(where));
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String result = httpResponse.getResultAsString();
				int status = httpResponse.getStatus().getStatusCode();
				if(status>=200&&status<300){
					try{
						Gson gson = new Gson();
						GetRecommendGameResp resp = gson.fromJson(result, GetRecommendGameResp.class);
						Gdx.app.log("lorrolix-common", "innerLoadRecommendGames() - resp="+resp);
						if(resp!=null&&resp.getResults()!=null&&resp.getResults().size()>0){
							for(RecommendGame bean:resp.getResults()){
								retList.add(bean);
							}
							// Only a non-empty result replaces the cache, so an empty response
							// keeps the old games and the old timestamp.
							saveToLocal(retList);
						}
					}catch(Exception e){
						Gdx.app.error("lorrolix-common", "innerLoadRecommendGames() - error="+e.getMessage(),e);
					}
				}else{
					Gdx.app.error("lorrolix-common", "innerLoadRecommendGames() - statusCode="+status);
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("lorrolix-common", "innerLoadRecommendGames.failed() - t="+t.getMessage(),t);
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("lorrolix-common", "innerLoadRecommendGames.cancelled()");
			}
		});
	}
	
	private void saveToLocal(List<RecommendGame> list){
		Gdx.app.log("lorrolix-common", "saveToLocal() － list="+list);
		Preferences preferences = Gdx.app.getPreferences(RECOMMEND_GAME_PREFERENCE_NAME);
		// Clearing also drops KEY_LAST_TIME, which is written again before the flush.
		preferences.clear();
		if(list!=null&&list.size()>0){
			for(RecommendGame bean:list){
				boolean save = true;
				if(LorroLix.packageChecker!=null){
					// Installed games are skipped here and again on read, because an install can
					// happen after saving.
					if(LorroLix.packageChecker.isInstalled(bean.getPackageName())){
						save = false;
						Gdx.app.log("lorrolix-common", "saveToLocal() － has install,package="+bean.getPackageName());
					}
				}
				if(save){
					preferences.putString(bean.getObjectId(), parseToString(bean));
					// The "icon_" and "image_" prefixes give each of a game's two assets its own
					// name.
					AssetDownloader.download("icon_"+bean.getObjectId(),bean.getIconUrl(),null);
					AssetDownloader.download("image_"+bean.getObjectId(),bean.getImageUrl(),null);
				}
			}
		}
		preferences.putLong(KEY_LAST_TIME,System.currentTimeMillis());
		preferences.flush();
	}
	
	/**
	 * Unlike AdGameUtil, there is no type filter; only installed games are dropped.
	 */
	private List<RecommendGame> getLocalRecommendGames(){
		List<RecommendGame> list = new ArrayList<RecommendGame>();
		Preferences preferences = Gdx.app.getPreferences(RECOMMEND_GAME_PREFERENCE_NAME);
		Map<String, ?> map = preferences.get();
		if(map!=null&&map.size()>0){
			Set<String> keySet = map.keySet();
			Iterator<String> it = keySet.iterator();
			while(it.hasNext()){
				String key = it.next();
				if(!KEY_LAST_TIME.equalsIgnoreCase(key)){
					String string = map.get(key).toString();
					RecommendGame bean = parseToBean(string);
					boolean save = true;
					if(LorroLix.packageChecker!=null){
						if(LorroLix.packageChecker.isInstalled(bean.getPackageName())){
							save = false;
							Gdx.app.log("lorrolix-common", "getLocalRecommendGames() － has install,package="+bean.getPackageName());
						}
					}
					if(save){
						list.add(bean);
					}
				}
			}
		}
		return list;
	}
	
	private RecommendGame parseToBean(String config){
		RecommendGame bean = null;
		if(config!=null&&config.length()>0){
			// Reads 11 or 13 fields; any other count returns a bean with no fields set.
			String[] split = config.split("\\|");
			if(split!=null&&split.length>0){
				bean = new RecommendGame();
				if(split.length==11){
					bean.setObjectId(split[0]);
					bean.setGameName(split[1]);
					bean.setIconUrl(split[2]);
					bean.setImageUrl(split[3]);
					bean.setEnDownloadUrl(split[4]);
					bean.setZhDownloadUrl(split[5]);
					// parseInt and parseFloat throw NumberFormatException on text like "null", and
					// that ends the whole read in getLocalRecommendGames.
					bean.setState(Integer.parseInt(split[6]));
					bean.setIconWidth(Float.parseFloat(split[7]));
					bean.setIconHeight(Float.parseFloat(split[8]));
					bean.setIconX(Float.parseFloat(split[9]));
					bean.setIconY(Float.parseFloat(split[10]));

				}else if(split.length==13){
					bean.setObjectId(split[0]);
					bean.setGameName(split[1]);
					bean.setIconUrl(split[2]);
					bean.setImageUrl(split[3]);
					bean.setEnDownloadUrl(split[4]);
					bean.setZhDownloadUrl(split[5]);
					bean.setState(Integer.parseInt(split[6]));
					bean.setIconWidth(Float.parseFloat(split[7]));
					bean.setIconHeight(Float.parseFloat(split[8]));
					bean.setIconX(Float.parseFloat(split[9]));
					bean.setIconY(Float.parseFloat(split[10]));
					bean.setIosDownloadUrl(split[11]);
					bean.setIosState(Integer.parseInt(split[12]));
				}
			}
		}
		return bean;
	}
	
	private String parseToString(RecommendGame bean){
		StringBuilder result = new StringBuilder();
		// Always writes 13 fields in the order parseToBean reads them; a float such as 64.0 is
		// written as "64.0", which parseFloat reads back. A value containing '|' changes the field
		// count.
		result	.append(bean.getObjectId()).append("|")
				.append(bean.getGameName()).append("|")
				.append(bean.getIconUrl()).append("|")
				.append(bean.getImageUrl()).append("|")
				.append(bean.getEnDownloadUrl()).append("|")
				.append(bean.getZhDownloadUrl()).append("|")
				.append(bean.getState()).append("|")
				.append(bean.getIconWidth()).append("|")
				.append(bean.getIconHeight()).append("|")
				.append(bean.getIconX()).append("|")
				.append(bean.getIconY()).append("|")
				.append(bean.getIosDownloadUrl()).append("|")
				.append(bean.getIosState());
		return result.toString();
	}
}
