/*
 * Exercises the settings dialog and the dialogs it opens against the fixture's cloud. The helpers
 * save a user or a redeem code through the cloud clients and wait for the callback that carries
 * the new object id. Tests then click through dialogs and use DialogFixture.await for asynchronous
 * cloud answers and toasts. They check stored preferences, labels, the static audio flags and the
 * screens the game mock is sent to. Gdx.input is mocked where a text prompt must answer at once,
 * and the global locale is reset to English in a finally block.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import java.util.Locale;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.mockito.ArgumentCaptor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorrolix.bmob.entity.RedeemCode;
import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.common.LorroLix;

import app.bmob.BmobClient;
import app.guide.GameStorage;
import app.media.AudioManager;
import app.player.PlayerData;
import cn.lorrolix.frame.HeadlessAssets;
import cn.lorrolix.screens.LoadingLocaleScreen;
import cn.lorrolix.screens.MenuScreen;

/**
 * The settings and what it opens: music and sound, login and logout, profile with head and name,
 * language, redeem code, privacy.
 */
public class SettingsTest {
    @ClassRule
    public static final TestRule headless = DialogFixture.classRule();
    DialogFixture f = new DialogFixture();

    /** A logged-in player whose user the cloud holds. */
    static String logIn(String name) throws Exception {
        // Name, pass level 12 and score 3000 are saved to the cloud; the local player data below
        // gets the same id, name and pass level.
        SocializeUser user = new SocializeUser();
        user.setDisplayName(name);
        user.setPassLevel(12);
        user.setScore(3000);
        final String[] id = {null};
        // The save answers asynchronously with the new object id as its data, so await blocks
        // until it arrives.
        BmobClient.userService.saveUser(user, r -> id[0] = (String) r.data);
        DialogFixture.await(() -> id[0] != null);
        PlayerData data = GameStorage.getInstance().loadUserData();
        // The local user takes the cloud object id, so profile, rank and rename requests address
        // this cloud row.
        data.socializeUser.setObjectId(id[0]);
        data.socializeUser.setDisplayName(name);
        data.socializeUser.setPassLevel(12);
        DialogFixture.logIn(data);
        return id[0];
    }

    /** A valid redeem code that the cloud holds; its id. */
    static String saveCode(int isPublic, int coin) throws InterruptedException {
        RedeemCode code = new RedeemCode();
        // Valid is set to 1; isPublic is 0 for the private code and 1 for the public code refused
        // to guests, and coin is what redeeming pays.
        code.setValid(1);
        code.setIsPublic(isPublic);
        code.setCoin(coin);
        final String[] id = {null};
        // As in logIn, the id arrives through the callback; the tests type this id as the code.
        BmobClient.redeemService.saveRedeemCode(code, r -> id[0] = (String) r.data);
        DialogFixture.await(() -> id[0] != null);
        return id[0];
    }

    @Test
    public void musicAndSoundSwitchOffAndTheChoiceIsStored() {
        SettingDialog dialog = f.open(new SettingDialog());

        // Each click switches one channel off.
        DialogFixture.click(dialog.ui.musicOnImage);
        DialogFixture.click(dialog.ui.soundOnImage);

        assertFalse(AudioManager.musicOn);
        assertFalse(AudioManager.soundOn);
        // Reading with default true proves that false was actually written.
        assertFalse(GameStorage.getInstance().getBoolean("musicOn", true));
        assertFalse(GameStorage.getInstance().getBoolean("soundOn", true));
        assertTrue(dialog.ui.musicOffImage.isVisible());
        assertTrue(dialog.ui.soundOffImage.isVisible());
        // The version label is filled when the dialog opens.
        assertEquals("Version 1.0", dialog.ui.versionLabel.getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aGuestConnectsThroughTheMenuWithLoginAsked() {
        SettingDialog dialog = f.open(new SettingDialog());
        // A guest has no profile, so the profile button is hidden.
        assertFalse(dialog.ui.profileButton.isVisible());

        DialogFixture.click(dialog.ui.connectButton);
        f.settle(1);

        // The properties passed to the menu are captured; willLogin set to TRUE asks the menu to
        // start a login.
        ArgumentCaptor<Map<String, Object>> props = ArgumentCaptor.forClass(Map.class);
        verify(f.game).goScreen(eq(MenuScreen.class), props.capture());
        assertEquals(Boolean.TRUE, props.getValue().get("willLogin"));
    }

    @Test
    public void theProfileShowsThePlayerAndLogsOut() throws Exception {
        logIn("Ann");
        SettingDialog settings = f.open(new SettingDialog());
        assertTrue(settings.ui.profileButton.isVisible());

        DialogFixture.click(settings.ui.profileButton);
        ProfileDialog profile = f.find(ProfileDialog.class);
        assertEquals("Ann", profile.profileView.nameLabel.getText().toString());
        assertEquals("12", profile.profileView.passLevelLabel.getText().toString());
        // The rank comes from the cloud asynchronously, so the test waits for the "#" prefix
        // before comparing the whole text.
        DialogFixture.await(() -> profile.profileView.rankLabel.getText().toString().startsWith("#"));
        assertEquals("# 1", profile.profileView.rankLabel.getText().toString());

        DialogFixture.click(profile.profileView.logoutButton);
        f.settle(1);
        // Logout is called with null on the login service mock, and the game returns to the menu.
        verify(LorroLix.loginService).logout(null);
        verify(f.game).goScreen(MenuScreen.class);
    }

    @Test
    public void aChosenHeadAndANewNameAreStored() throws Exception {
        String id = logIn("Ann");
        Gdx.input = mock(Input.class);
        // The prompt is answered at once with "  Bob "; the name then stored is "Bob", so the
        // dialog trims it.
        doAnswer(i -> {
            ((Input.TextInputListener) i.getArgument(0)).input("  Bob ");
            return null;
        }).when(Gdx.input).getTextInput(any(), any(), any(), any());
        ProfileDialog profile = f.open(new ProfileDialog());

        DialogFixture.click(profile.profileView.editHeadButton);
        SelectHeadDialog heads = f.find(SelectHeadDialog.class);
        // Head actors are found by their actor name.
        Actor head7 = heads.findActor("head7");
        DialogFixture.click(head7);
        DialogFixture.click(heads.ui.confirmButton);
        // The head is stored on the current user after confirm.
        assertEquals("head7", GameStorage.getInstance().loadCurrentUser().getHeadPicFileName());

        DialogFixture.click(profile.profileView.editNameButton);
        // The local name is awaited first, then the cloud row whose objectId is this user's id,
        // since the cloud update comes later.
        DialogFixture.await(() -> "Bob".equals(GameStorage.getInstance().loadCurrentUser().getDisplayName()));
        assertEquals("Bob", profile.profileView.nameLabel.getText().toString());
        DialogFixture.await(() -> "Bob".equals(DialogFixture.cloud.table("SocializeUser").stream()
                .filter(o -> o.get("objectId").getAsString().equals(id)).findFirst().get().get("displayName").getAsString()));
    }

    @Test
    public void redeemCodesPayOutOrSayWhatIsWrong() throws Exception {
        // Gdx.input is mocked before the dialog opens, as in the rename test.
        Gdx.input = mock(Input.class);
        RedeemCodeDialog dialog = f.open(new RedeemCodeDialog());

        // Submitting with no code typed gives "Wrong code" and shows the message group.
        DialogFixture.click(dialog.panel.submitButton);
        DialogFixture.await(() -> f.toast() != null);
        assertEquals("Wrong code", f.toast());
        assertTrue(dialog.panel.msgGroup.isVisible());

        // A private code worth 300 coins, typed as its id.
        String id = saveCode(0, 300);
        dialog.panel.textLabel.setText(id);
        DialogFixture.click(dialog.panel.submitButton);
        // The coin effect appearing shows the code was accepted; the settle then lets the payout
        // finish before the 300 coins are read.
        DialogFixture.await(() -> f.find(e.a.m1.effect.CoinEffect.class) != null);
        f.settle(5);
        assertEquals(300, GameStorage.getInstance().getCoins());
    }

    @Test
    public void unknownCodesAndPublicCodesOfGuestsAreRefusedWithTheirMessage() throws Exception {
        RedeemCodeDialog dialog = f.open(new RedeemCodeDialog());
        // An id the cloud does not hold.
        dialog.panel.textLabel.setText("0000000999");
        DialogFixture.click(dialog.panel.submitButton);
        DialogFixture.await(() -> f.toast() != null);
        assertEquals("Wrong code", f.toast());
        // a mistyped code can be corrected and sent again
        assertTrue(dialog.panel.submitButton.isVisible());

        // A public code worth 50 coins.
        String id = saveCode(1, 50);
        // A new fixture and dialog, so the awaited toast is the new message and not the earlier
        // "Wrong code".
        f = new DialogFixture();
        dialog = f.open(new RedeemCodeDialog());
        dialog.panel.textLabel.setText(id);
        DialogFixture.click(dialog.panel.submitButton);
        DialogFixture.await(() -> f.toast() != null);
        // No user is logged in here, so the public code is refused and the submit button stays
        // available.
        assertEquals("Log in to use this code", f.toast());
        assertTrue(dialog.panel.submitButton.isVisible());
        // Coins stay at 0 when the code is refused.
        assertEquals(0, GameStorage.getInstance().getCoins());
    }

    /** Reloads the bundles and fonts under that locale, as the locale loading screen does. */
    static void reloadLocale(Locale locale) throws InterruptedException {
        // The locale is set first; initProperties on the loading screen uses it, and then that
        // screen's group is loaded with the new bundles and fonts.
        LorroLix.localization.locale = locale;
        new LoadingLocaleScreen(null).initProperties();
        HeadlessAssets.loadGroup(LoadingLocaleScreen.class);
    }

    @Test
    public void languageAndPrivacyOpenTheirDialogs() throws InterruptedException {
        // English is set so the first item is the checked one.
        LorroLix.localization.locale = Locale.ENGLISH;
        SettingDialog settings = f.open(new SettingDialog());

        DialogFixture.click(settings.ui.languageButton);
        SelectLanguageDialog languages = f.find(SelectLanguageDialog.class);
        SelectLanguageDialog.LanguageItem english = languages.items.get(0);
        SelectLanguageDialog.LanguageItem french = languages.items.get(1);
        // no choice stored yet: the language in use is the checked one
        assertTrue(english.view.okImage.isVisible());
        DialogFixture.click(french);
        // The choice is kept in the player data's nickname field as "fr".
        assertEquals("fr", GameStorage.getInstance().loadUserData().nickname);
        assertTrue(french.view.okImage.isVisible());
        assertFalse(english.view.okImage.isVisible());
        // The game mock only records the switch to the loading screen, so the test does the reload
        // itself below.
        verify(f.game).setScreen(LoadingLocaleScreen.class);
        // The finally block puts English back even if the French check fails, so later tests keep
        // English texts.
        try {
            reloadLocale(LorroLix.localization.locale);
            MenuScreen menu = new MenuScreen(null);
            menu.initStage();
            menu.initScreenUIs();
            // The menu built after the reload shows its play button in French.
            assertEquals("Jouer", menu.ui.playButton.label.getText().toString());
        } finally {
            reloadLocale(Locale.ENGLISH);
        }

        // The privacy policy button opens the consent dialog.
        DialogFixture.click(settings.ui.privacyPolicyButton);
        assertNotNull(f.find(ConsentDialog.class));
    }
}
