/*
 * Checks the star count against the item price. A free item starts building at once. A paid item
 * starts only after a star animation flies from the panel's star counter to the dialog's star
 * image. Too few stars shows a toast instead. In every case, input is turned back on as soon as
 * run returns.
 */
package app.build.ui;

import app.guide.GameStorage;
import app.media.session.rpc.ActorLookup;
import app.text.MessageBuilder;
import com.badlogic.gdx.math.Vector2;
import com.lorrolix.common.LorroLix;

import java.util.ArrayList;

public class TryBuildRunnable implements Runnable {
	public final BuildConfirmDialog slot;
	public final BuildItem item;
	public final BuildRoomPanel city;
	
	public TryBuildRunnable(BuildRoomPanel city, BuildConfirmDialog slot, BuildItem item){
		this.city = city;
		this.slot = slot;
		this.item = item;
	}

	@Override
	public void run() {
		int currentStars = GameStorage.getInstance().getStars();

		// Equal amounts pass, so a price of 5 with 5 stars starts the build.
		if (currentStars >= item.price) {
			Vector2 localStart = new Vector2(
					slot.views.starImage.getWidth() / 2.0F,
					slot.views.starImage.getHeight() / 2.0F
			);
			// The stars land on the center of the dialog's star image, in stage coordinates.
			Vector2 dropPosition = slot.views.starImage.localToStageCoordinates(localStart);
			StartBuildRunnable startBuild = new StartBuildRunnable(city, item);

			if (item.price == 0) {
				startBuild.run();
			} else {
				Vector2 flashPosition = city.starItem.getStageCenter();
				// The number of flying icons is the size of the list that splitCoins returns for
				// the price.
				int iconCount = ((ArrayList) ActorLookup.splitCoins(item.price)).size();

				StarItem stars = new StarItem(city, iconCount);
				// Icons launch 0.1 s apart and each travels for 0.5 s; the stars are taken off
				// only in onFinish, after the flight.
				stars.staggerDelay = 0.1F;
				stars.moveDuration = 0.5F;
				stars.startPos = flashPosition;
				stars.endPos = dropPosition;
				stars.onFinish = startBuild;
				city.getStage().addActor(stars);
				stars.start();
			}
		} else {
			MessageBuilder.toast(LorroLix.localization.get2("strings/msg_star_not_enough")).show(city.getStage());
		}

		// Input comes back at once, even while the stars are still flying.
		this.city.interactive = true;
	}

}
