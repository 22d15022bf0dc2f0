/*
 * Game entry that wires startup sync, the loading screen, the first screen and teardown. initTasks
 * resets the shared SyncState and loads the stored PlayerData. A logged-in user with an object id
 * gets StateResetTask and RoomSyncTask objects, which syncUserData passes to a server user fetch.
 * Other users go to ActorLookup.syncUser. start shows LogoScreen, and dispose clears and nulls the
 * shared caches, pools and physics world.
 */
package app.ui;

import app.guide.GameStorage;
import app.guide.RoomSyncTask;
import app.guide.StateResetTask;
import app.guide.SyncState;
import app.guide.UserSyncCallback;
import app.player.PlayerData;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VGameListener;
import cn.lorrolix.screens.LogoScreen;
import cn.lorrolix.screens.PhaseLoadingScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.World;
import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.utils.PhaseResourceLoader;

import app.bmob.BmobClient;
import framework.core.gdx.action.ActionFactory;
import app.media.AnimationCache;
import app.media.LogUtil;
import app.media.PhysicsWorld;
import app.media.SkeletonPools;
import framework.core.gdx.view.effect.ParticleEffectPools;

import app.media.session.rpc.ActorLookup;

/**V-Game框架入口。
 */
public class MainGame extends VGame{

	public MainGame(VGameListener listener) {
		super(listener);
	}
	
	@Override
	public void initTasks() {
		SyncState syncState = SyncState.getInstance();
		// State is reset to 0 on every call and raised to 1 only on the logged-in path.
		syncState.state = 0;
		GameStorage guideFunctions = GameStorage.getInstance();
		PlayerData gameUser = guideFunctions.loadUserData();
		LogUtil.debug(new StringBuilder("startSync() - gameUser=").append(gameUser.socializeUser).toString());
		if(gameUser.logined){
			syncState.state = 1;
			final SocializeUser user = gameUser.socializeUser;
			// A logged-in user without a SocializeUser or object id stops here, with state left at
			// 1 and no server fetch.
			if(user == null || user.getObjectId() == null){
				return;
			}
			StateResetTask stateReset = new StateResetTask(syncState);
			// The same StateResetTask goes into the RoomSyncTask and, through syncUserData, into
			// the fetch callback.
			RoomSyncTask roomSync = new RoomSyncTask(syncState, user, gameUser, stateReset);
			syncUserData(gameUser, roomSync, stateReset);
		}else{
			ActorLookup.syncUser(gameUser, null, null);
		}
	}
	
	private void syncUserData(PlayerData gameUser, 
			final RoomSyncTask roomSync, final StateResetTask stateReset){
		LogUtil.info("syncUserData() - gameUser=" + gameUser);
		// There is no fetch without an active login service session. The object id is non-null
		// here because initTasks already checked it.
		if(LorroLix.loginService == null || LorroLix.loginService.isLogined() == false){
			return;
		}
		final SocializeUser user = gameUser.socializeUser;
		BmobClient.getUser(user.getObjectId(), new UserSyncCallback(user, gameUser, roomSync, stateReset));
		
	}
	
	@Override
	public void dispose(){
		Gdx.app.log("Chicken2", "MyGame.dispose()");
		super.dispose();
		GameStorage.getInstance().recordStartTime();
		PhaseResourceLoader.getInstance().dispose();
		// release the framework singletons
		AnimationCache animationCache = AnimationCache.getInstance();
		LogUtil.info("AnimationManager.innerDispose()");
		// Each cache has its collections cleared and its static instance nulled, which drops the
		// shared reference.
		if(AnimationCache.instance != null){
			if(animationCache.animationDefs != null){
				animationCache.animationDefs.clear();
			}
			if(animationCache.animations != null){
				animationCache.animations.clear();
			}
			if(animationCache.atlasFrameNames != null){
				animationCache.atlasFrameNames.clear();
			}
			AnimationCache.instance = null;
		}
		ActionFactory actionFactory = ActionFactory.getInstance();
		LogUtil.info("ActionFactory.dispose()");
		actionFactory.actions.clear();
		actionFactory.actions = null;
		ActionFactory.instance = null;
		LogUtil.info("Box2dHelper.dispose()");
		PhysicsWorld physicsWorld = PhysicsWorld.instance;
		if(physicsWorld != null){
			LogUtil.info("Box2dHelper.innerDispose()");
			World world = physicsWorld.world;
			if(world != null){
				// A Box2D World holds native memory that only dispose releases. The field is
				// nulled afterwards so nothing reaches the disposed world.
				world.dispose();
				physicsWorld.world = null;
			}
			PhysicsWorld.instance = null;
		}
		ParticleEffectPools particlePools = ParticleEffectPools.getInstance();
		LogUtil.info("ParticleEffectPools.dispose()");
		if(ParticleEffectPools.instance != null){
			particlePools.pools.clear();
			ParticleEffectPools.instance = null;
		}
		SkeletonPools.getInstance().dispose();
		LorroLix.resourceLoader.dispose();
	}
	
	@Override
	public void initLoadingScreen(){
		loadingScreen = new PhaseLoadingScreen(this);
	}
	
	@Override
	public void start(){
		super.start();
		// The framework's start runs before the first screen, LogoScreen, is set.
		setScreen(LogoScreen.class);
	}
}
