/*
 * Overlay that previews an image file and offers share and close buttons. The constructor loads
 * the layout, scales the image to fit, and places the image, buttons, close button and frame
 * around it. It then adds a hidden grey backdrop behind everything and fades the group in. The
 * texture is owned by this dialog and disposed when the dialog is removed from its parent.
 */
package app.ui.dialog;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.util.AnimationUtil;
import app.media.AudioManager;
import app.media.GroupCopier;
import app.media.UiUtils;
import app.media.session.rpc.ActorLookup;

public class ShareImageDialog extends Group{
	
	public Actor closeButton;
	public Actor shareButton;
	public Group imageGroup ;
	public Group buttonGroup;
	public Actor bgActor;
	
	public FileHandle imageFile;
	public String fileName;
	private Texture imageTexture;

	public ShareImageDialog(FileHandle imageFile, String fileName) {
		this.imageFile = imageFile;
		this.fileName = fileName;
		GroupCopier.copyStateFromKey(this, "ui/dialog/share_image_dialog.xml");
		
		shareButton = findActor("share");
		imageGroup = findActor("imageGroup");
		buttonGroup = findActor("buttonGroup");
		closeButton = findActor("close");
		bgActor = findActor("bg");
		
		// fit the image into at most 500 wide or 800 high, keeping its aspect ratio
		imageTexture = new Texture(imageFile);
		Image image = new Image(imageTexture);
		float width = image.getWidth();
		float height = image.getHeight();
		float rate = width/height;
		if(rate >= 0.625f){
			if(width > 500){
				height = 500/rate;
				width = 500;
			}
		}else if(rate < 0.625f){
			if(height > 800){
				width = 800*rate;
				height = 800;
			}
		}
		image.setSize(width, height);
		imageGroup.setSize(width, height);
        imageGroup.addActor(image);
		// Centres the image on the point (360, 640), raised by 30. The button group sits 30 below
		// the image, horizontally centred.
		imageGroup.setPosition(360 - imageGroup.getWidth()/2f, 640 - imageGroup.getHeight()/2f + 30);
		buttonGroup.setPosition(360 - buttonGroup.getWidth()/2f, imageGroup.getY() - buttonGroup.getHeight() - 30);
		// Centres the close button on the image's top-right corner.
		closeButton.setPosition(imageGroup.getX(Align.right)-closeButton.getWidth()/2f, imageGroup.getY(Align.top)-closeButton.getHeight()/2f);
		
		// The frame extends 15 beyond the image on every side and shares its centre.
		bgActor.setSize(width + 30, height +30);
		bgActor.setPosition(imageGroup.getX(Align.center), imageGroup.getY(Align.center), Align.center);

		// The backdrop is inserted at child index 0, so it draws behind every other child.
		// CloseClickListener hides it again.
		grayBg  = ActorLookup.createActor("grayBg");
        grayBg.setSize(1080, 1920);
        UiUtils.centerOrigin(grayBg);
        grayBg.setVisible(false);
        grayBg.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActorAt(0, grayBg);
        AnimationUtil.runAction(grayBg, "DialogGrayBgShow");
		
		closeButton.addListener(new CloseClickListener(this));
		
		shareButton.addListener(new ShareClickListener(this));
		
		AudioManager.playSound("sound.photo");

		// The group starts fully transparent, and the "DialogShow" animation brings it in.
		setColor(Color.CLEAR);
		AnimationUtil.runAction(this, "DialogShow");
	}
	
	public Actor grayBg;

	@Override
	public boolean remove() {
		// The texture is disposed only when the dialog was actually removed. Nulling the reference
		// stops a later remove from disposing it twice.
		boolean removed = super.remove();
		if (removed && imageTexture != null) {
			imageTexture.dispose();
			imageTexture = null;
		}
		return removed;
	}
}
