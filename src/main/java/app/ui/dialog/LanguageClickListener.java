/*
 * Makes the clicked language the only checked item and stores its locale code in the saved player
 * data's nickname field. It then clears the loaded localization bundles, sets the new locale and
 * switches to the locale loading screen.
 */
package app.ui.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.LoadingLocaleScreen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import app.guide.GameStorage;
import app.media.AudioManager;
import app.player.PlayerData;

import java.util.Locale;

public class LanguageClickListener extends ClickListener {
    public final SelectLanguageDialog.LanguageItem item;

    public LanguageClickListener(SelectLanguageDialog.LanguageItem item) {
        this.item = item;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        AudioManager.playSound("sound.button.click");
        // Clears every checkmark first, so exactly one item stays selected.
        for (SelectLanguageDialog.LanguageItem languageItem : this.item.dialog.items) {
            languageItem.selected = false;
            languageItem.updateCheckmark();
        }

        this.item.selected = true;
        this.item.updateCheckmark();

        PlayerData playerData = GameStorage.getInstance().loadUserData();
        playerData.nickname = this.item.language.locale;
        GameStorage.getInstance().saveUserData(playerData);
        // Cached bundles are dropped before the locale changes and the loading screen is shown.
        LorroLix.localization.bundles.clear();
        Locale defaultLocale = Locale.getDefault();
        // Keeps the device's country: code "fr" on an en_US device gives fr_US.
        Locale locale = defaultLocale != null
                ? new Locale(this.item.language.locale, defaultLocale.getCountry())
                : new Locale(this.item.language.locale);
        LorroLix.localization.locale = locale;
        GameHolder.get().setScreen(LoadingLocaleScreen.class);
    }
}
