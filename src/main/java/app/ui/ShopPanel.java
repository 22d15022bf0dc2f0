package app.ui;

/**
 * Holder for LevelScreen's map actors: the lucky pack, the bottom, button, daily challenge,
 * lottery, right, room, saving coins and scroll groups, the right background image, and the
 * leaderboard, VIP, beginner pack and setting buttons. Every field starts null.
 */
public class ShopPanel {
	public app.spine.anim.FrameAnimationActor luckyPackActor;
	public com.badlogic.gdx.scenes.scene2d.Group bottomGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Image rightBgImage;
	public com.badlogic.gdx.scenes.scene2d.Group buttonGroup;
	public com.badlogic.gdx.scenes.scene2d.Group lotteryGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton leaderboardButton;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton vipButton;
	public com.badlogic.gdx.scenes.scene2d.Group dailyChallengeGroup;
	public com.badlogic.gdx.scenes.scene2d.Group savingCoinsGroup;
	public com.badlogic.gdx.scenes.scene2d.Group scrollGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton beginnerPackButton;
	public com.badlogic.gdx.scenes.scene2d.Group rightGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton settingButton;
	public com.badlogic.gdx.scenes.scene2d.Group roomGroup;

}
