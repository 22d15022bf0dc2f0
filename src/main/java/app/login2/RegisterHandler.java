/*
 * Reconciles the signed-in social user with the server copy and the local player data. With no
 * server user it registers one, copying progress, coins, boosters and VIP state from the local
 * user, and sets "firstLogin" to true. With a server user it fixes a missing head picture, a VIP
 * mismatch or a pass level that ActorLookup says needs merging. It then saves locally and updates
 * the server through RegisterUpdateCallback, or else simply adopts the server user locally.
 */
package app.login2;

import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.common.LorroLix;

import app.bmob.BmobClient;
import app.guide.GameStorage;
import app.guide.VipManager;
import app.media.LogUtil;
import app.media.session.rpc.ActorLookup;
import app.player.PlayerData;
import app.chain.OrderedStep;
import app.chain.StepChain;

import java.util.Map;

//----------------------- Register -------------------------
public class RegisterHandler extends OrderedStep {
	@Override
	public void execute(Map<String, Object> params, StepChain chain) {
		SocializeUser socializeUser = (SocializeUser) params.get("socializeUser");
		SocializeUser serverUser = (SocializeUser) params.get("serverUser");
		// currentSocializeUser is dereferenced on both server-user paths without a null check, so
		// the stored player data must already hold a user.
		PlayerData playerData=GameStorage.getInstance().loadUserData();
		SocializeUser currentSocializeUser=playerData.socializeUser;
		LogUtil.info("RegisterHandler.handle() - socializeUser="+socializeUser+",serverUser="+serverUser);
		// Defaults to false so that BuildRoomHandler finds a value on every path; only the
		// register branch sets it to true.
		params.put("firstLogin", false);
		if(socializeUser!=null){
			if(serverUser==null){
				//服务器上没有该玩家：用本地数据注册
				params.put("firstLogin", true);
				socializeUser.setPassLevel(currentSocializeUser.getPassLevel());
				socializeUser.setChallengeLevel(currentSocializeUser.getChallengeLevel());
				socializeUser.setScore(currentSocializeUser.getScore());
				socializeUser.setCoin(currentSocializeUser.getCoin());
				socializeUser.setStar(currentSocializeUser.getStar());
				socializeUser.setSavingCoin(currentSocializeUser.getSavingCoin());
				socializeUser.setBoosterInfo(currentSocializeUser.getBoosterInfo());
				// The head picture name is derived from the social user being registered, not
				// copied from the local user.
				socializeUser.setHeadPicFileName(GameStorage.getInstance().getHeadPicFileName(socializeUser));
				socializeUser.setBeginnerPack(currentSocializeUser.getBeginnerPack());
				// VIP is stored as 1 or 0 from VipManager's current state rather than from the
				// local user's field.
				socializeUser.setVip(VipManager.getInstance().isVip()?1:0);
				BmobClient.userService.saveUser(socializeUser,new RegisterSaveCallback(this,socializeUser,playerData,chain,params));
			}else{
				boolean needUpdateUser=false;//是否需要更新用户信息
				// A null VIP on either side counts as 0, so null versus 0 is not a mismatch.
				int serverUserVIP=serverUser.getVip()==null?0:serverUser.getVip();
				int localUserVIP=currentSocializeUser.getVip()==null?0:currentSocializeUser.getVip();
				// A server head picture name that is null or lacks the "head" prefix forces an
				// update; for example "avatar.png" triggers it and "head3.png" does not.
				if(serverUser.getHeadPicFileName()==null||!serverUser.getHeadPicFileName().startsWith("head")){
					needUpdateUser=true;
				}else if(serverUserVIP!=localUserVIP) {
					needUpdateUser=true;
				}else if(ActorLookup.needsMerge(serverUser.getPassLevel(),currentSocializeUser.getPassLevel())) {
					needUpdateUser=true;
				}
				
				if(needUpdateUser){
					// Each condition is checked again on its own, because the else-if chain above
					// stops at the first match while several fields may need fixing.
					if(serverUser.getHeadPicFileName()==null||!serverUser.getHeadPicFileName().startsWith("head")){
						String headImg=GameStorage.getInstance().getHeadPicFileName(currentSocializeUser);
						serverUser.setHeadPicFileName(headImg);
						LogUtil.info("RegisterHandler() - setHeadPicFileName,headImg="+headImg);
					}
					
					if(serverUserVIP!=localUserVIP){
						serverUser.setVip(localUserVIP);
						LogUtil.info("RegisterHandler() - setVip,vip="+localUserVIP);
					}
					
					//取服务器/本地最新的关卡
					if (ActorLookup.needsMerge(serverUser.getPassLevel(),currentSocializeUser.getPassLevel())) {
						// The server pass level is replaced by ActorLookup.merge of both values
						// only when needsMerge returns true.
						serverUser.setPassLevel(ActorLookup.merge(serverUser.getPassLevel(), currentSocializeUser.getPassLevel()));
					}
					
					// Local data is saved before the server update, so the local copy keeps the
					// corrected user even if the update fails; RegisterUpdateCallback proceeds
					// either way.
					playerData.socializeUser=serverUser;
					GameStorage.getInstance().saveUserData(playerData);
					BmobClient.userService.updateUser(serverUser,new RegisterUpdateCallback(this,chain,params));
				}else{
					//更新本地SocializeUser
					playerData.socializeUser=serverUser;
					// Server data wins outright here, replacing the local user with all of its
					// progress.
					GameStorage.getInstance().saveUserData(playerData);
					chain.proceed(params);
				}
			}
		}else{
			// Without a social user there is nothing to register or compare, so the login fails
			// and the params are dispatched.
			params.put("result", false);
			params.put("msg", "strings/msg_login_failed");
			LorroLix.loginService.logout(null);
			chain.dispatch(params);
		}
	}
}
