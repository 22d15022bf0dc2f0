/*
 * Avatar widget that copies the "head" layout. For a logged-in player whose social user has a
 * picture name starting with "head", it shows the "common/" region of that name if the region
 * exists. In every other case the layout's default head image stays.
 */
package e.a.m1.widget;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.bmob.entity.SocializeUser;

import app.media.GroupCopier;
import app.media.UiUtils;
import app.player.PlayerData;
import app.ui.ImageHolder;

public class HeadView extends Group {
	public ImageHolder views = new ImageHolder();

	public HeadView(PlayerData player) {
		GroupCopier.copyStateFromPath(this, "head");
		views.headImage = findActor("headImage");
		Image headImageBg = findActor("headImageBg");

		if(player.logined){
			SocializeUser user = player.socializeUser;
			if(user != null && user.getHeadPicFileName() != null && user.getHeadPicFileName().startsWith("head")){
				String regionName = "common/" + user.getHeadPicFileName();
				if(UiUtils.regionExists(regionName)){
					views.headImage.setDrawable(UiUtils.createDrawable(regionName));
				}
			}
		}
	}

}
