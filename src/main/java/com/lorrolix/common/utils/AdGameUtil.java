/*
 * Keeps a local cache of ad games in a libGDX preferences file and hands out weighted random picks
 * from it by ad type. The public static methods go through a lazily created singleton.
 * innerGetAdGameList reads the cache and, when the stored timestamp is older than
 * NetConfig.gameListRefreshInterval, starts an asynchronous Bmob REST query. The response listener
 * then rewrites the cache through saveToLocal. Readers therefore always get what was cached
 * before, and refreshed data appears only on a later call.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;
import com.lorrolix.common.LorroLix;
import app.bmob.BmobClient;
import com.lorrolix.common.NetConfig;
import com.lorrolix.common.entity.AdGame;
import com.lorrolix.common.entity.resp.GetAdGameResp;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** 
 * 广告游戏工具类
 * */
public class AdGameUtil {
	public static AdGameUtil instance = null;
	/**
	 * Holds one serialized AdGame per objectId, plus the KEY_LAST_TIME timestamp, all in the same
	 * preferences file.
	 */
	private Preferences pref = null;
	/**
	 * Type tags that getLocalAdGames compares with AdGame.getType() using exact, case-sensitive
	 * equality.
	 */
	public static final String AD_TYPE_FULL= "full";
	public static final String AD_TYPE_MORE= "more";
	public static final String AD_TYPE_REMIND = "remind";
	public static final String AD_TYPE_ICON="icon";
	
	
	/**
	 * Stored in the same preferences file as the game entries, so getLocalAdGames must skip this
	 * key when it parses entries back.
	 */
	public static final String KEY_LAST_TIME = "LAST_TIME";
	
	
	/**
	 * True while a request is in flight; innerLoadAdGames sends nothing while it is set, and every
	 * listener callback clears it.
	 */
	private boolean loading;
	
	/**
	 * Reads preferences through Gdx.app, so the first static call must come after the libGDX
	 * application exists.
	 */
	private AdGameUtil(){
		pref = Gdx.app.getPreferences(NetConfig.prefsPrefix+"_gameAd");
	}
	private static AdGameUtil getInstance(){
		if(instance==null){
			instance=new AdGameUtil();
		}
		return instance;
	}
	public static AdGame getRandomFullAdGame(){
		return getRandomAdGame(AD_TYPE_FULL);
	}
	
	public static AdGame getRandomMoreAdGame(){
		return getRandomAdGame(AD_TYPE_MORE);
	}
	
	public static AdGame getRandomRemindAdGame(){
		return getRandomAdGame(AD_TYPE_REMIND);
	}
	
	public static List<AdGame> getIconAdGameList(){
		List<AdGame> list = getInstance().innerGetAdGameList(AD_TYPE_ICON);
		if(list!=null&&list.size()>0){
		}
		return list;
	}
	
	
	/**
	 * When the list is larger than number, makes number weighted draws and removes each winner
	 * before the next draw, so no game is returned twice; with 5 games and number 2, two draws
	 * give 2 distinct games. A list of size number or smaller is returned whole, in cache order. A
	 * draw that finds no game with positive chance adds nothing, so the result can be shorter than
	 * number.
	 */
	public static List<AdGame> getIconAdGameList(int number){
		List<AdGame> result = getIconAdGameList();
		if(result!=null&&result.size()!=0&&result.size()>number){
			List<AdGame> tempList = new ArrayList<AdGame>();
			for(int i=0;i<number;i++){
				AdGame adGame = getRandomAdGameByChance(result);
				if(adGame!=null){
					result.remove(adGame);
					tempList.add(adGame);
				}
			}
			result = tempList;
		}
		return result;
	}
	
	/**
	 * 随机获取一个指定类型的广告游戏；
	 * 返回null，说明没游戏可以显示
	 */
	public static AdGame getRandomAdGame(String type){
		List<AdGame> list = getInstance().innerGetAdGameList(type);
		if(list!=null&&list.size()>0){
			return getRandomAdGameByChance(list);
		}
		return null;
	}
	
	
	/**
	 * Games with a chance of zero or less can never be picked; returns null when none has a
	 * positive chance.
	 */
	private static AdGame getRandomAdGameByChance(List<AdGame> list){
		if(list!=null&&list.size()>0){
			int chanceTotal = 0;
			List<AdGame> tempList = new ArrayList<AdGame>();
			Map<AdGame, Integer> map = new HashMap<AdGame, Integer>();
			for(AdGame adGame:list){
				int chance = adGame.getChance();
				if(chance>0){
					chanceTotal += chance;
					map.put(adGame, chance);
					tempList.add(adGame);
				}
			}
			if(tempList.size()>0){
				//为list排序
				Collections.sort(tempList);
				// Running totals: chances 3, 1 and 6 in sorted order give 3, 4 and 10, with
				// chanceTotal 10.
				int[] chances = new int[tempList.size()];
				for(int i=0;i<tempList.size();i++){
					AdGame adGame = tempList.get(i);
					if(i==0){
						chances[i]=map.get(adGame);
					}else{
						chances[i]=map.get(adGame)+chances[i-1];
					}
				}
				// With total 10, random is 0 to 9; 0–2 picks the first game, 3 picks the second
				// and 4–9 picks the third, because the first running total greater than random
				// wins.
				int random = MathUtils.random(0, chanceTotal-1);
				int index = 0;
				for(int i=0;i<tempList.size();i++){
					if(random<chances[i]){
						index=i;
						break;
					}
				}
				return tempList.get(index);
			}
		}
		return null;
	}
	
	/**
	 * Returns the cached list at once; a stale or never-written timestamp (0) only schedules a
	 * refresh. Any exception makes it return null rather than an empty list.
	 */
	private List<AdGame> innerGetAdGameList(String type){
		List<AdGame> list = null;
		try{
			list = getLocalAdGames(type);
			long lastTime=pref.getLong(KEY_LAST_TIME, 0);
			if(lastTime==0||System.currentTimeMillis()-lastTime>NetConfig.gameListRefreshInterval){
				innerLoadAdGames();
			}
		}catch(Exception e){
			Gdx.app.error("lorrolix-common", "innerGetAdGameList() - errer,e="+e.getMessage(),e);
			list = null;
		}
		return list;
	}
	
	
	private void innerLoadAdGames(){
		if(!loading){
			loading = true;
			Gdx.app.log("lorrolix-common", "innerLoadAdGames()");
			// Final so the anonymous listener can capture it; it is filled only when the response
			// arrives.
			final List<AdGame> retList = new ArrayList<AdGame>();
			// Asks only for rows with state 1 and the current platform's name; any other platform
			// value sends no platform key.
			Map<String,Object> whereMap = new HashMap<String,Object>();
			whereMap.put("state", 1);
			if(LorroLix.platform==LorroLix.Platform.ios){
				whereMap.put("platform", "ios");
			}else if(LorroLix.platform==LorroLix.Platform.android){
				whereMap.put("platform", "android");
			}else if(LorroLix.platform==LorroLix.Platform.china){
				whereMap.put("platform", "china");
			}
			String where = new Gson().toJson(whereMap);
			final Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
			request.setHeader("X-Bmob-Application-Id", BmobClient.config.applicationId);
			request.setHeader("X-Bmob-REST-API-Key", BmobClient.config.restApiKey);
			// The JSON filter goes URL-encoded into the where query parameter.
			request.setUrl(BmobClient.config.urls.get("URL_AD_GAME")+"?where="+URLEncoder.encode(where));
			Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
				
				@Override
				public void handleHttpResponse(Net.HttpResponse httpResponse) {
					String result = httpResponse.getResultAsString();
					int status = httpResponse.getStatus().getStatusCode();
					if(status>=200&&status<300){
						try{
							Gson gson = new Gson();
							GetAdGameResp resp = gson.fromJson(result, GetAdGameResp.class);
							Gdx.app.log("lorrolix-common", "innerLoadAdGames() - resp="+resp);
							if(resp!=null&&resp.getResults()!=null&&resp.getResults().size()>0){
								for(AdGame bean:resp.getResults()){
									retList.add(bean);
								}
							}
							// An empty result is saved too, which empties the cache and stamps the
							// time, so no new request goes out until the interval passes.
							saveToLocal(retList);
							loading = false;
						}catch(Exception e){
							loading = false;
							Gdx.app.error("lorrolix-common", "innerLoadAdGames() - error="+e.getMessage(),e);
						}
					}else{
						loading = false;
						Gdx.app.error("lorrolix-common", "innerLoadAdGames() - statusCode="+status);
					}
				}
				
				@Override
				public void failed(Throwable t) {
					loading = false;
					Gdx.app.error("lorrolix-common", "innerLoadAdGames.failed() - t="+t.getMessage(),t);
				}
				
				@Override
				public void cancelled() {
					loading = false;
					Gdx.app.error("lorrolix-common", "innerLoadAdGames.cancelled()");
				}
			});
		}
		
	}
	
	
	private void saveToLocal(List<AdGame> list){
		Gdx.app.log("lorrolix-common", "saveToLocal() － list="+list);
		// Clearing also drops KEY_LAST_TIME, which is written again below before the flush.
		pref.clear();
		if(list!=null&&list.size()>0){
			for(AdGame bean:list){
				boolean save = true;
				if(LorroLix.packageChecker!=null){
					// Games whose package is installed are not cached; getLocalAdGames repeats the
					// check because an install can happen after the save.
					if(LorroLix.packageChecker.isInstalled(bean.getPackageName())){
						save = false;
						Gdx.app.log("lorrolix-common", "saveToLocal() － has install,package="+bean.getPackageName());
					}
				}
				if(save){
					// Keyed by objectId, so a repeated id in the response overwrites the earlier
					// entry.
					pref.putString(bean.getObjectId(), bean.parseToString());
					if(bean.getImageName()!=null){
						AssetDownloader.download(bean.getImageName(), bean.getImageUrl(),null);
					}	
				}
			}
		}
		pref.putLong(KEY_LAST_TIME,System.currentTimeMillis());
		pref.flush();
	}
	
	/**
	 * Parses every entry except the timestamp and keeps those of adType whose package is not
	 * installed; entries with a null type are dropped.
	 */
	private List<AdGame> getLocalAdGames(String adType){
		List<AdGame> list = new ArrayList<AdGame>();
		Map<String, ?> map = pref.get();
		if(map!=null&&map.size()>0){
			Set<String> keySet = map.keySet();
			Iterator<String> it = keySet.iterator();
			while(it.hasNext()){
				String key = it.next();
				if(!KEY_LAST_TIME.equalsIgnoreCase(key)){
					String string = map.get(key).toString();
					AdGame bean = AdGame.parseToBean(string);
					boolean save = true;
					if(LorroLix.packageChecker!=null){
						if(LorroLix.packageChecker.isInstalled(bean.getPackageName())){
							save = false;
							Gdx.app.log("lorrolix-common", "getLocalAdGames() － has install,package="+bean.getPackageName());
						}
					}
					if(save&&bean!=null&&bean.getType()!=null){
						if(adType.equals(bean.getType())){
							list.add(bean);
						}
					}	
				}
			}
		}
		return list;
	}
}
