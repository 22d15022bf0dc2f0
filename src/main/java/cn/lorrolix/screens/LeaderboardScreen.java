/*
 * Shows a paged leaderboard: rows fetched through BmobClient.userService.getUserTopRank go into a
 * vertically scrolling Table inside contentGroup, and a bar at the bottom shows the player's own
 * row once logged in. initProperties resets the paging state and loads the player, then
 * initScreenUIs builds the layout and requests page 1. Each response is handed to the render
 * thread, where showUsers turns the rows into line groups and advances pageNum. Later pages load
 * only when the user pulls at the bottom of the list and holds for TOUCH_TIME, while afterRender
 * fills a progress bar; the gone flag stops late callbacks from touching the stage after the
 * screen is closed.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.bmob.entity.resps.GetUserRankPositionResp;
import com.lorrolix.common.LorroLix;

import app.ui.ShopItemPanel;
import app.login.LoginManager;
import app.player.PlayerData;
import app.guide.GameStorage;

import app.AppConfig;
import app.media.AudioManager;
import app.media.GroupCopier;
import app.media.UiUtils;
import app.bmob.BmobCallback;
import app.bmob.BmobClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardScreen extends VScreen {
    /**
     * Height in pixels assumed for every row; showUsers multiplies it by row counts to work out
     * where to scroll.
     */
    private static final float LINE_HEIGHT = 96;
    /**
     * Milliseconds a pull must be held at the bottom before releasing loads another page; it is
     * also the progress bar's maximum, so the bar is full after 500 ms.
     */
    private static final long TOUCH_TIME = 500;
    public ShopItemPanel ui = new ShopItemPanel();
    public PlayerData gameUser ;
    public ScrollPane pane;
    public Table table;
    /**
     * Next page to request, counted from 1; it advances only in showUsers, so a failed request is
     * retried with the same number on the next pull.
     */
    public int pageNum = 1;
    public int pageSize = 20;
    /**
     * Set when the close button is pressed; posted callbacks check it and skip all UI work once it
     * is true.
     */
    public boolean gone = false;
    /**
     * Guards against overlapping requests: set in loadData and cleared when the response arrives.
     */
    public boolean isLoading = false;
    /**
     * Holds the last received page between the network callback and showUsers, which sets it back
     * to null.
     */
    public List<SocializeUser> dataList;
    /**
     * Running total of rows added across all pages; it decides which rows get the top template and
     * drives the scroll math.
     */
    public int count = 0;
    /**
     * Time in ms when the current pull started, or 0 when no pull is active.
     */
    public long touchTime = 0;
    public boolean draged = false;

    public LeaderboardScreen(VGame game) {
        super(game);
    }

    /**
     * Treats a missing number from the server as 0, so labels never show null.
     */
    private static int getIntValue(Integer data) {
        return data != null? data : 0;
    }

    /**
     * Needs gameUser from initProperties, because it reads gameUser.logined to choose between the
     * login button and the player's own row.
     */
    private void initUI() {
        super.bindUI("ui/screen/leaderboard_screen.xml");
        Group stageRoot = stage.getRoot();
        ui.contentGroup = stageRoot.findActor("contentGroup");
        ui.myInfoGroup = stageRoot.findActor("myInfoGroup");
        ui.titleGroup = stageRoot.findActor("titleGroup");
        ui.loadingImage = stageRoot.findActor("loading");
        ui.closeButton = stageRoot.findActor("close");
        ui.loginButton = stageRoot.findActor("login");
        ui.progressBar = stageRoot.findActor("progressBar");

        // Runs before the sizing below because myInfoGroup must already be aligned to the bottom
        // of the stage for its top edge to be read.
        postProcessUI();

        // The list gets the height left after the title bar, the player's bar and the safe insets;
        // a 1920 stage with bars of 200 and 180 and no insets leaves 1540.
        ui.contentGroup.setHeight(stage.getHeight() - ui.titleGroup.getHeight() - ui.myInfoGroup.getHeight()
                - AppConfig.safeTop - AppConfig.safeBottom);

        ui.contentGroup.setY(ui.myInfoGroup.getY(Align.top));

        table = new Table();
        pane = new ScrollPane(table);
        pane.setScrollingDisabled(true, false);
        // Keeps the stage from cancelling touch focus when the pane is dragged, so the pull
        // listener added in bindListeners still receives touchUp.
        pane.setCancelTouchFocus(false);
        pane.setPosition(0, 0);
        pane.setSize(ui.contentGroup.getWidth(), ui.contentGroup.getHeight());
        ui.contentGroup.addActor(pane);

        ui.progressBar.max = TOUCH_TIME;

        // Logged-in players see their own row centred in the bottom bar; others see only the login
        // button.
        if(gameUser.logined){
            ui.loginButton.setVisible(false);
            MyInfoLineGroup lineGroup = new MyInfoLineGroup(gameUser.socializeUser);
            lineGroup.setPosition(ui.myInfoGroup.getWidth() / 2 - lineGroup.getWidth() / 2, ui.myInfoGroup.getHeight() / 2 - lineGroup.getHeight() / 2);
            ui.myInfoGroup.addActor(lineGroup);
        }else{
            ui.loginButton.setVisible(true);
        }
    }

    private void loadData(int pageNum, int pageSize) {
        // A second call while a request is pending is dropped rather than queued.
        if(isLoading) return;
        isLoading = true;
        ui.loadingImage.setVisible(true);

        // A getCrack() value of 1 on the player is passed through to the rank query; players who
        // are not logged in always send false.
        boolean isCracked = gameUser.logined && gameUser.socializeUser.getCrack()!=null && gameUser.socializeUser.getCrack()==1;
        BmobClient.userService.getUserTopRank(pageNum, pageSize, isCracked, new BmobCallback() {
            @Override
            public void callback(BmobResult result) {
                isLoading = false;
                final boolean ok = result.success;
                dataList = (List) result.data;
                // A failed or empty response leaves an empty list rather than null.
                if (dataList == null) dataList = new ArrayList<>();

                // The table and images are changed only inside this Runnable, which
                // Gdx.app.postRunnable runs on the render thread.
                Gdx.app.postRunnable(new Runnable(){
                    public void run() {
                        if (gone) {
                            return;
                        }
                        // On failure only the loading image is hidden; pageNum stays the same, so
                        // the next pull asks for the same page again.
                        if (!ok) {
                            ui.loadingImage.setVisible(false);
                            return;
                        }
                        showUsers();
                    }
                });
            }
        });
    }

    /**
     * Called from the pull listener; both this method and loadData return early while a request is
     * pending.
     */
    private void loadNextPage() {
        if(isLoading) return;
        ui.loadingImage.setVisible(true);
        loadData(pageNum,pageSize);
    }

    private void postProcessUI() {
        UiUtils.alignToStage(ui.closeButton, stage, Align.topRight);
        UiUtils.alignToStage(ui.titleGroup, stage, Align.top);
        UiUtils.alignToStage(ui.myInfoGroup, stage, Align.bottom);
    }

    @Override
    public void afterRender(float delta) {
        super.afterRender(delta);
        if(draged && !isLoading){
            // While the list is held at its very bottom the bar shows the elapsed ms, full at
            // TOUCH_TIME; scrolling away from the bottom cancels the pull and hides the bar.
            if(pane.getVisualScrollPercentY()==1){
                long now = System.currentTimeMillis();
                long dura = now-touchTime;
                ui.progressBar.setProgress(dura);
            }else{
                draged = false;
                touchTime = 0;
                ui.progressBar.setProgress(0);
                ui.progressBar.setVisible(false);
            }
        }
    }

    @Override
    public void back() {
        AudioManager.playSound("sound.button.click");
        game.goScreen(LevelScreen.class);
    }

    @Override
    public void bindListeners() {
        ui.closeButton.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y) {
                // gone is set first so any response still in flight is ignored after leaving.
                gone = true;
                LeaderboardScreen.this.back();
                super.clicked(event, x, y);
            }
        });

        ui.loginButton.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                // Only a player not yet logged in is sent to the menu, with willLogin set in the
                // screen data; otherwise the click only plays the sound.
                if(!gameUser.logined){
                    Map<String, Object> dataMap = new HashMap<String,Object>();
                    dataMap.put("willLogin", true);
                    game.goScreen(MenuScreen.class, dataMap);
                }
                super.clicked(event, x, y);
            }
        });

        // holding a pull at the bottom of the list for TOUCH_TIME loads the next page
        pane.addListener(new InputListener(){
            // Returning true makes this listener receive the touchDragged and touchUp calls for
            // the same touch.
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if(isLoading) return;
                float visibleY = pane.getVisualScrollPercentY();
                // A pull starts the first time the user drags while the list is already at its
                // bottom; later drags of the same touch keep the original start time.
                if(visibleY==1 && !draged){
                    draged = true;
                    touchTime = System.currentTimeMillis();
                    ui.progressBar.setVisible(true);
                }
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                if(draged && touchTime>0){
                    long tmp = System.currentTimeMillis();
                    // A page loads only if the hold lasted at least TOUCH_TIME and the list is
                    // still at its bottom on release; starting at 1000 ms and releasing at 1600 ms
                    // gives 600, enough to load.
                    if(tmp-touchTime>=TOUCH_TIME){
                        boolean isLoading = pane.getVisualScrollPercentY()==1;
                        if(isLoading){
                            loadNextPage();
                        }
                    }
                }
                // Every release ends the pull, whether or not a page was requested.
                draged = false;
                touchTime = 0;
                ui.progressBar.setVisible(false);
            }
        });
    }

    @Override
    public void initProperties() {
        // Paging and flags are reset each time the screen is entered, so the list starts again
        // from page 1.
        pageNum = 1;
        pageSize = 20;
        count = 0;
        gone = false;
        isLoading = false;

        gameUser = GameStorage.getInstance().loadUserData();

        if(LorroLix.loginService!=null){
            LoginManager loginManager = LorroLix.loginService;
            if(loginManager.isLogined()){
                // Only ever sets logined to true here. A stored true value is never cleared.
                gameUser.logined = true;
            }
        }
    }

    @Override
    public void initScreenUIs() {
        initUI();
        loadData(pageNum, pageSize);
    }

    public void showUsers() {
        int index;
        // Ranks continue across pages: with pageNum 2 and pageSize 20, the first row of the page
        // gets rank (2-1)*20+1 = 21.
        int total = dataList.size();
        for (int i = 1; i <= total; i++) {
            SocializeUser model = dataList.get(i - 1);
            index = (pageNum-1)*pageSize+i;
            count++;
            LeadboardLineGroup lineGroup;
            // VIP rows always use the VIP template; otherwise the first three rows added overall
            // use the top template, and count advances for VIP rows too, so a VIP among the first
            // three uses up one of those slots.
            if(model.getVip()!=null && model.getVip()==1){
                lineGroup = new TopLeadboardLineVipGroup(index, model);
            }else if(count<=3){
                lineGroup = new TopLeadboardLineGroup(index, model);
            }else{
                lineGroup = new LeadboardLineGroup(index, model);
            }

            table.row();
            table.add(lineGroup);
        }
        // Clearing the list and advancing pageNum mark this page as consumed; the next pull
        // requests the new pageNum.
        dataList = null;
        pageNum++;
        ui.loadingImage.setVisible(false);

        // From the second page on, the view is moved after a 0.4 s delay toward the rows just
        // added. With count 40, pageNum now 3 and pageSize 20, the rectangle height is 40*96 -
        // 20*96 = 1920 and its y is 1920 minus the pane height, floored at 0; the subtracted term
        // matches the earlier rows only when every earlier page came back full.
        if(pageNum>2) {
            pane.addAction(Actions.delay(0.4f, Actions.run(new Runnable() {
                public void run() {
                    float toY = count*LINE_HEIGHT-((pageNum-2)*pageSize*LINE_HEIGHT);
                    toY = toY-pane.getHeight();
                    if(toY<0) toY = 0;
                    pane.scrollTo(0f, toY, pane.getWidth(), count*LINE_HEIGHT-((pageNum-2)*pageSize*LINE_HEIGHT));
                }
            })));
        }
    }

    /**
     * One leaderboard row built from a copied template group; subclasses override only bindUI to
     * pick another template. The constructor runs the steps in order: bindUI copies the children,
     * initUI looks them up by name, then the crown, head and labels are filled in. An exception
     * stops the remaining steps for that row and is printed, but the row is still created. Because
     * bindUI runs from this constructor, overrides run before the subclass's own field
     * initializers.
     */
    public class LeadboardLineGroup extends Group{
        public int index;
        public SocializeUser user;
        public Label levelLabel, scoreLabel, challengeLevelLabel;
        public Label nameLabel, rankLabel;
        public Image headImg,crownImg;
        public Group nameGroup;

        public LeadboardLineGroup(int index, SocializeUser user){
            this.index = index;
            this.user = user;
            try {
                bindUI();
                initUI();
                initCrown();
                initHead();
                initLabel();
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }

        public void bindUI() {
            Group g = this;
            GroupCopier.copyStateFromPath(g, "leaderboardLine");
        }

        public void initCrown() {
            // Ranks 1 to 3 show the images leaderboard/crown1 to crown3 in place of the number;
            // any other rank, including the player's own 0, shows the number label.
            if(index>=1 && index<=3){
                crownImg.setVisible(true);
                crownImg.setDrawable(UiUtils.createDrawable(new StringBuilder("leaderboard/crown").append(index).toString()));
                rankLabel.setVisible(false);
            }else{
                crownImg.setVisible(false);
                rankLabel.setVisible(true);
            }
        }

        public void initHead() {
            String fileName = user.getHeadPicFileName();
            // A head file name that is missing or does not start with head is replaced with the
            // one GameStorage keeps for this user.
            if(fileName==null || !fileName.startsWith("head")){
                fileName = GameStorage.getInstance().getHeadPicFileName(user);
            }
            String keyName = "common/" + fileName;
            // If the atlas has no region by that name, the template's default head image stays.
            if(UiUtils.regionExists(keyName)){
                headImg.setDrawable(UiUtils.createDrawable(keyName));
            }
        }

        public void initLabel() {
            nameLabel.setEllipsis(true);
            nameLabel.setText(user.getDisplayName()!=null? user.getDisplayName() :"");
            scoreLabel.setText(String.valueOf(getIntValue(user.getScore())));
            levelLabel.setText(String.valueOf(getIntValue(user.getPassLevel())));
            challengeLevelLabel.setText(String.valueOf(getIntValue(user.getChallengeLevel())));
            // Rank 0 or below shows ?, which is what the player's own row starts with.
            if(index<=0){
                rankLabel.setText("?");
            }else{
                rankLabel.setText(String.valueOf(index));
            }
            // Longer ranks shrink the label: 1 digit keeps the template scale, 2 digits 0.95, 3
            // digits 0.9 (for example rank 150), 4 digits 0.8, 5 digits 0.7 and more 0.6.
            int rankLeng = (""+index).length();
            if(rankLeng==2){
                rankLabel.setFontScale(0.95f);
            }else if(rankLeng==3){
                rankLabel.setFontScale(0.9f);
            }else if(rankLeng==4){
                rankLabel.setFontScale(0.8f);
            }else if(rankLeng==5){
                rankLabel.setFontScale(0.7f);
            }else if(rankLeng>5){
                rankLabel.setFontScale(0.6f);
            }

            // Measured from the raw Integer, so a null challenge level counts as the text null, 4
            // characters, and is not shrunk; 5 or more digits, from 10000 up, scale to 0.8.
            int challengeLeng = (""+user.getChallengeLevel()).length();
            if(challengeLeng>4){
                challengeLevelLabel.setFontScale(0.8f);
            }
        }

        public void initUI(){
            crownImg = this.findActor("crownImg");
            headImg = this.findActor("headImg");
            nameLabel = this.findActor("nameLabel");
            rankLabel = this.findActor("rankLabel");
            scoreLabel = this.findActor("scoreLabel");
            levelLabel = this.findActor("levelLabel");
            challengeLevelLabel = this.findActor("challengeLevelLabel");
            nameGroup = this.findActor("nameGroup");
        }
    }

    public class TopLeadboardLineGroup extends LeadboardLineGroup{
        public TopLeadboardLineGroup(int index, SocializeUser user) {
            super(index, user);
        }

        public void bindUI() {
            Group g = this;
            GroupCopier.copyStateFromPath(g, "leaderboardLineTop");
        }
    }

    public class TopLeadboardLineVipGroup extends LeadboardLineGroup{
        public TopLeadboardLineVipGroup(int index, SocializeUser user) {
            super(index, user);
        }

        public void bindUI() {
            Group g = this;
            GroupCopier.copyStateFromPath(g, "leaderboardLineVip");
        }
    }

    /**
     * The player's own row in the bottom bar: it starts with rank 0 and the locally stored stats,
     * then asks the server for the player's rank position and replaces rank and stats with the
     * response.
     */
    public class MyInfoLineGroup extends LeadboardLineGroup{
        public int passLevel;
        public int challengeLevel;
        public int score;

        public MyInfoLineGroup(SocializeUser user) {
            super(0, user);
            loadProfile();
        }

        private void loadProfile (){
            // These locals hold the stored stats sent with the query; the fields of the same names
            // are set only from the response.
            int passLevel = getIntValue(user.getPassLevel());
            int challengeLevel = getIntValue(user.getChallengeLevel());
            int score = getIntValue(user.getScore());

            Integer isCracked = user.getCrack();
            boolean isCrackedBool = isCracked!=null && isCracked==1;

            BmobClient.userService.getUserRankPosition(passLevel, challengeLevel, score, isCrackedBool, new BmobCallback() {
                @Override
                public void callback(BmobResult result) {
                    // A failed call or empty response leaves the row as first drawn, with ? as its
                    // rank.
                    if(result.success){
                        GetUserRankPositionResp data = (GetUserRankPositionResp) result.data;
                        if(data!=null) {
                            // The response's count becomes the displayed rank.
                            index = data.getCount();
                            MyInfoLineGroup.this.passLevel = data.getPassLevel();
                            MyInfoLineGroup.this.challengeLevel = data.getChallengeLevel();
                            MyInfoLineGroup.this.score = data.getScore();
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    // Label updates run on the render thread and are skipped once
                                    // the screen has been closed.
                                    if(gone) return;
                                    updateInfo();
                                }
                            });
                        }
                    }
                }
            });
        }

        /**
         * Applies the same rank and challenge-level shrinking as initLabel, using the server's
         * values; challengeLevel is an int here, so only its digits are counted.
         */
        private void updateInfo() {
            rankLabel.setText(String.valueOf(index));
            scoreLabel.setText(String.valueOf(score));
            levelLabel.setText(String.valueOf(passLevel));
            challengeLevelLabel.setText(String.valueOf(challengeLevel));

            int rankLeng = (""+index).length();
            if(rankLeng==2){
                rankLabel.setFontScale(0.95f);
            }else if(rankLeng==3){
                rankLabel.setFontScale(0.9f);
            }else if(rankLeng==4){
                rankLabel.setFontScale(0.8f);
            }else if(rankLeng==5){
                rankLabel.setFontScale(0.7f);
            }else if(rankLeng>5){
                rankLabel.setFontScale(0.6f);
            }

            int challengeLeng = (""+challengeLevel).length();
            if(challengeLeng>4){
                challengeLevelLabel.setFontScale(0.8f);
            }
        }

        public void bindUI() {
            Group g = this;
            GroupCopier.copyStateFromPath(g, "leaderboardLineMe");
        }
    }
}
