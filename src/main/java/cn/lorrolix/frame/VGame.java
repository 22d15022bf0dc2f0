/*
 * Owns the application lifecycle: create() sizes the logical stage from the window aspect ratio
 * and safe-area insets, sets the locale, then lets subclasses build a loading screen before
 * creating the shared batch and registering itself in GameHolder. Screens are built reflectively
 * once per class and cached in screenMap, so switching back reuses the same instance. goScreen()
 * runs a screen's preload group through PhaseResourceLoader, showing a loading screen in front of
 * the target when loading is needed. While a screen sits under another, prevScreen and
 * prevScreenDown decide which of the two is drawn first each frame. gameData is a loose key/value
 * store read back through typed getters that parse each value's toString().
 */
package cn.lorrolix.frame;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.utils.PhaseResourceLoader;

import app.guide.GameStorage;

import app.AppConfig;
import app.media.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VGame implements ApplicationListener {
	
	
	/**
	 * Keyed by the requested class; each entry is disposed and the map emptied in dispose().
	 */
	public final HashMap<Class<?>, VScreen> screenMap = new HashMap<Class<?>, VScreen>();
	
	public final Map<String,Object> gameData = new HashMap<String,Object>();

	/**
	 * Used by goScreen when no loading screen class is passed; a subclass is expected to assign it
	 * in initLoadingScreen().
	 */
	public VLoadingScreen loadingScreen;
	
	public VScreen currScreen;
	
	public VScreen prevScreen;
	/**
	 * True when prevScreen is drawn first and currScreen is layered over it; false reverses the
	 * order.
	 */
	public boolean prevScreenDown;
	
	private SpriteBatch batch;
	
	private BitmapFont bitmapFont;
	private Label fpsLabel ;
	
	/**
	 * Screen class left behind by the last goScreen that needed loading; paired with screenClassB
	 * for unloadPrevResources().
	 */
	public Class<?> screenClassA;
	public Class<?> screenClassB;
	
	/**
	 * Optional full-window overlay, created only in start() and drawn last in render().
	 */
	public TextureRegion iphoneX;
	private VGameListener gameListener;

	public VGame(VGameListener gameListener) {
		this.gameListener = gameListener;
	}
	/**
	 * Lazily built on first call; linear filtering smooths the glyph texture when scaled.
	 */
	private BitmapFont getDefaultBitmapFont(){
		if(bitmapFont == null){
			bitmapFont = new BitmapFont();
			Texture texture = bitmapFont.getRegion().getTexture();
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		return bitmapFont;
	}
	/**
	 * Memory figures are bytes divided by 1024*1024 with integer truncation, e.g. 157286400 bytes
	 * totals show as T:150.
	 */
	private String getPrintInfo(){
		Runtime rt = Runtime.getRuntime();
		
		StringBuffer sb = new StringBuffer();
		sb.append("FPS:" + Gdx.graphics.getFramesPerSecond());
		sb.append(",T:" + ((long)(rt.totalMemory ())/(1024*1024)));
		sb.append(",F:" + ((long)(rt.freeMemory ())/(1024*1024)));
		sb.append(",U:" +  ((long)(rt.totalMemory() - rt.freeMemory()) /(1024*1024)));
		sb.append(",M:" + ((long)(rt.maxMemory ())/(1024*1024)));
		
		sb.append(",JH:" +(Gdx.app.getJavaHeap()/(1024*1024)));
		sb.append(",NH:" +(Gdx.app.getNativeHeap()/(1024*1024)));
		sb.append(",NumT:" + Texture.getNumManagedTextures());
		return sb.toString();
	}
	private void initBatch(){
		batch = new SpriteBatch();
	}
	private void initHoler(){
		GameHolder.set(this);
	}
	private void initLanguage(){
		// The stored nickname field is taken as a language code; blank or null leaves the current
		// localization locale unchanged.
		String language = GameStorage.getInstance().loadUserData().nickname;
		if(language != null && !"".equals(language.trim())){
			Locale defaultLocale = Locale.getDefault();
			// Keeps the device's country, so language "fr" on a device whose default locale has
			// country US gives fr_US.
			Locale locale = defaultLocale != null ? new Locale(language,defaultLocale.getCountry()):new Locale(language);
			LorroLix.localization.locale = locale;
		}
	}
	/**
	 * Order matters: stage dimensions must exist before any screen or stage is built, and start()
	 * reads whRatio set by initHWRatio().
	 */
	public void create() {
		initHWRatio();
		initLanguage();
		initLoadingScreen();
		
		initBatch();
		initHoler();
		start();
	}
	public void dispose() {
		batch.dispose();
		if(iphoneX != null) iphoneX.getTexture().dispose();
		if(bitmapFont != null) bitmapFont.dispose();
		// Disposes every cached screen, including ones not currently shown.
		for(VScreen screen:screenMap.values()){
			screen.dispose();
		}
		screenMap.clear();
	}
	public boolean getBooleanValue(String key,boolean defValue){
		Object value = gameData.get(key);
		if(value != null){
			// Boolean.parseBoolean yields true only for "true" in any case; any other stored value
			// reads as false.
			return Boolean.parseBoolean(value.toString());
		}
		return defValue;
	}
	public VScreen getCurrScreen() {
		return currScreen;
	}
	public float getFloatValue(String key,float defValue){
		Object value = gameData.get(key);
		if(value != null){
			return Float.parseFloat(value.toString());
		}
		return defValue;
	}
	public int getIntValue(String key,int defValue){
		Object value = gameData.get(key);
		if(value != null){
			// Parses toString(), so both Integer 5 and "5" read as 5; non-numeric text throws
			// NumberFormatException.
			return Integer.parseInt(value.toString());
		}
		return defValue;
	}
	@SuppressWarnings("unchecked")
	public <T extends Object> T getObjectValue(String key,T defValue,Class<T> clazz){
		Object value = gameData.get(key);
		if(value != null){
			// The cast is unchecked, so a type mismatch only surfaces as ClassCastException where
			// the caller uses the result.
			return (T)value;
		}
		return defValue;
	}
	
	/**
	 * 获取指定类型的Screen。
	 * <br> 支持单例模式，如果多次调用 getScreenByClass，则只会新建一次。
	 */
	@SuppressWarnings("unchecked")
	public VScreen getScreenByClass(Class<?> screenClass) {
		VScreen screen = screenMap.get(screenClass);
		if(screen != null){
			return screen;
		}
		try {
			// getConstructor finds only a public constructor taking exactly a VGame.
			Constructor<VScreen> con = (Constructor<VScreen>) screenClass.getConstructor(VGame.class);
			screen = con.newInstance(this);
			// Cached only on success; if construction fails, the stack trace is printed, null is
			// returned and the next call tries again.
			screenMap.put(screenClass, screen);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return screen;
	}
	public String getStringValue(String key,String defValue){
		Object value = gameData.get(key);
		if(value != null){
			return value.toString();
		}
		return defValue;
	}
	
	public void goScreen(Class<?> screenClass){
		goScreen(screenClass,null,null,null);
	}
	/**
	 * 隐藏上一个界面
	 */
	public void hidePrevScreen(){
		if(prevScreen != null){
			prevScreen.hide();
			prevScreen = null;
		}
	}
	/**
	 * WH = width/height <br>
	 * 
	 * 包适配的几种形式：大于等于0.75, 大于等于0.5625(default), 大于等于0.4545<br>
	 */
	public void initHWRatio() {
		LogUtil.info("initHWRatio()");

		float cWidth = Gdx.graphics.getWidth();
		float cHieght = Gdx.graphics.getHeight();
		// For a 1080x1920 window the ratio is 0.5625, which selects the default branch below.
		AppConfig.whRatio = cWidth / cHieght;

		LogUtil.info("cWidth=" + cWidth + ",cHieght=" + cHieght + ",ratio=" + AppConfig.whRatio);

		LogUtil.info("Global.WH_RATIO_IPHONE_X=0.4545, Global.WH_RATIO_DEFAULT = 0.5625, Global.WH_RATIO_PAD = 0.75");

		if (AppConfig.whRatio >= 0.75f) {// PAD
			AppConfig.stageWidth = 960;
			AppConfig.stageHeight = 1280;
		} else if (AppConfig.whRatio >= 0.5625f) {// Default
			AppConfig.stageHeight = 1280;
			// Height is fixed at 1280 and width follows the ratio: 0.5625 gives 720, 0.6 gives
			// 768.
			AppConfig.stageWidth = 1280 * AppConfig.whRatio;

		} else if (AppConfig.whRatio >= 0.4545f) {
			AppConfig.stageWidth = 720;
			// Width is fixed at 720 and height grows as the ratio shrinks: 0.5 gives 1440.
			AppConfig.stageHeight = 720 / AppConfig.whRatio;
		} else {// IPhoneX
			AppConfig.stageWidth = 720;
			AppConfig.stageHeight = 1584;
		}
		/**
		 * 安全区域
		 */
		
		Rectangle safeAreaInsets = gameListener.getSafeAreaInsets();
		LogUtil.info("safeAreaInsets=" + safeAreaInsets );
		float cSafeLeft = safeAreaInsets.x;
		float cSafeBottom = safeAreaInsets.y;
		float cSafeRight = safeAreaInsets.width;
		float cSafeTop = safeAreaInsets.height;
		
		// Insets arrive in window pixels and are rescaled into stage units: a 68 px bottom inset
		// on a 1920 px window with stage height 1280 becomes about 45.3.
		AppConfig.safeLeft = cSafeLeft*AppConfig.stageWidth/cWidth;
		AppConfig.safeBottom = cSafeBottom*AppConfig.stageHeight/cHieght;
		AppConfig.safeRight = cSafeRight*AppConfig.stageWidth/cWidth ;
		AppConfig.safeTop = cSafeTop*AppConfig.stageHeight/cHieght ;
		
		LogUtil.info(new StringBuilder().append("Constants.STAGE_WIDTH=").append(AppConfig.stageWidth)
				.append(",Constants.STAGE_HEIGHT=").append(AppConfig.stageHeight).append(",Constants.SAFE_LEFT=")
				.append(AppConfig.safeLeft).append(",Constants.SAFE_BOTTOM=").append(AppConfig.safeBottom)
				.append(",Constants.SAFE_RIGHT=").append(AppConfig.safeRight).append(",Constants.SAFE_TOP=")
				.append(AppConfig.safeTop).toString());

	}
	
	public void initLoadingScreen(){
		//sub class implemention
	}
	
	public void initTasks(){
		//sub class implemention
	}
	
	public void pause() {
		LogUtil.info("pause()");
	}
	
	public void putData(String key,Object value){
		gameData.put(key, value);
	}
	
	private void renderFPS(){
	}
	
	/**
	 * With prevScreenDown the previous screen clears and draws, then the current one paints over
	 * it; otherwise the current screen clears and the previous one paints on top. Only the screen
	 * using render() clears the frame.
	 */
	public void render() {
		if (prevScreen != null) {
			if (prevScreenDown) {//当前界面盖在上一个界面之上
				prevScreen.render(Gdx.graphics.getDeltaTime());
				if (currScreen != null)
					currScreen.renderWithoutClear(Gdx.graphics.getDeltaTime());
			}else{
				if (currScreen != null) 
					currScreen.render(Gdx.graphics.getDeltaTime());
				prevScreen.renderWithoutClear(Gdx.graphics.getDeltaTime());
			}
		}else{
			if (currScreen != null) 
				currScreen.render(Gdx.graphics.getDeltaTime());
		}
		if(iphoneX != null){
			batch.begin();
			batch.setColor(Color.WHITE);
			// Drawn after the screens in window coordinates, so the overlay covers the whole
			// frame.
			batch.draw(iphoneX, 0, 0, Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
			batch.end();
		}
		renderFPS();
	}
	public void resize(int width, int height) {
		LogUtil.info("resize() - width=" + width + ",height=" + height);
		// Recomputes the stage dimensions and safe areas for the new window before screens update
		// their viewports.
		initHWRatio();
		if (currScreen != null)
			currScreen.resize(width, height);
		if(prevScreen != null)
			prevScreen.resize(width, height);
	}

	public void resume() {
		LogUtil.info("resume()");
	}
	public void setScreen(Class<?> screenClass){
		setScreen(screenClass,null);
	}
	
	public void setScreen(Class<?> screenClass,Map<String,Object> contextMap){
		VScreen screen = getScreenByClass(screenClass);
		// Context is handed over before show(), which setScreen(VScreen) triggers, so
		// initProperties() can read it.
		screen.setContextMap(contextMap);
		setScreen(screen);
	}
	
	public void start(){
		// The overlay is only attempted on desktop with a ratio narrower than 0.5625, and only if
		// the listener returns a pixmap.
		if(Gdx.app.getType() == Application.ApplicationType.Desktop){
			if(AppConfig.whRatio < 0.5625f){
				Pixmap iphoneXPixmap = gameListener.getIphoneXPixmap("");
				if(iphoneXPixmap != null){
					iphoneX = new TextureRegion(new Texture(iphoneXPixmap));
				}
			}
		}
	}
	
	/**
	 * 卸载两个界面之前的资源,在需要 unloadGroup 的地方执行。
	 */
	public void unloadPrevResources(){
		// Returns early unless both classes are set and differ.
		if(screenClassA==null||screenClassB==null||screenClassA.equals(screenClassB)){//clear 的两个界面必须不同
			return ;
		}
		
		String classNameA = screenClassA.getName();
		String classNameB = screenClassB.getName();
		PhaseResourceLoader loader = PhaseResourceLoader.getInstance();
		List<PhaseResourceLoader.ResourceDefine> assetLoadersA = loader.defines.get(classNameA);
		List<PhaseResourceLoader.ResourceDefine> assetLoadersB = loader.defines.get(classNameB);
		if(assetLoadersA==null||assetLoadersA.size()==0){
			return ;
		}
		boolean needUnload ;
		// Unloads each group of A flagged unload whose path B does not also define: if A has x and
		// y flagged and B defines y, only x is unloaded.
		for(PhaseResourceLoader.ResourceDefine defineA:assetLoadersA){
			if(defineA.unload){
				needUnload = true;
				if(assetLoadersB!=null&&!assetLoadersB.isEmpty()){
					for(PhaseResourceLoader.ResourceDefine defineB:assetLoadersB){
						if(defineA.path.equals(defineB.path)){
							//如果界面B已经使用到
							needUnload = false;
							break;
						}
					}
				}
				if(needUnload){
					LorroLix.resourceLoader.unloadGroup(defineA.path);
				}
			}
		}
		
	}
	
	public void goScreen(Class<?> screenClass,Map<String,Object> contextMap){
		goScreen(screenClass, contextMap,null,null);
	}
	
	public void goScreen(Class<?> screenClass,Map<String,Object> contextMap,Class<? extends VLoadingScreen> loadingScreenClass,Map<String,Object> loadingContextMap){
		// Captured before switching so the old screen's class can become screenClassA.
		VScreen beforeScreen = currScreen;
		VScreen screen = getScreenByClass(screenClass);
		screen.setContextMap(contextMap);
		
		//处理预加载
		PhaseResourceLoader loader = PhaseResourceLoader.getInstance();
		// A true result is treated as "loading is needed", so the loading screen is shown with the
		// target attached instead of the target itself.
		if(loader.load(screenClass.getName())){			
			if(loadingScreenClass!=null){
				VLoadingScreen loadingScreen = (VLoadingScreen) getScreenByClass(loadingScreenClass);
				loadingScreen.setContextMap(loadingContextMap);
				loadingScreen.setLoadScreen(screen);
				setScreen(loadingScreen, true);
			}else{
				// Relies on the loadingScreen field already being set.
				loadingScreen.setLoadScreen(screen);
				setScreen(loadingScreen, true);
			}
			// Records the pair so unloadPrevResources() can free groups the old screen used that
			// the new one does not.
			screenClassA = beforeScreen != null ? beforeScreen.getClass() : null;
			screenClassB = screenClass;
		}else{
			setScreen(screen);
			screenClassA = null;
			screenClassB = null;
		}
	}
	
	public void setScreen(VScreen screen){
		if(this.currScreen != null){
			// The outgoing screen is hidden but stays cached in screenMap for reuse.
			this.currScreen.hide();
		}
		this.currScreen = screen;
		if(screen != null){
			screen.show();
			screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
	}
	
	public void setScreen(VScreen nextScreen,boolean newScreenDown){
		// Unlike setScreen(VScreen), the outgoing screen is not hidden; it stays as prevScreen and
		// keeps rendering until hidePrevScreen() is called.
		prevScreen = this.currScreen;
		this.currScreen =  nextScreen;
		this.prevScreenDown = newScreenDown;
		
		if(nextScreen != null){
			nextScreen.show();
			nextScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
		
		
		
	}

	
	
	
}
