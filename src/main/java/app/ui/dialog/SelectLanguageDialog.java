/*
 * Dialog that lists the available languages in a two-column grid, with a checkmark on the current
 * one. prepareData loads the locale list from languages.xml into one shared LocaleListParser
 * instance and picks the selected language. initUI then builds one LanguageItem per entry. initUI
 * reads languages, items and selectedLanguage, which only prepareData sets, so prepareData must
 * run first. Each item carries a LanguageClickListener on its whole group.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.lorrolix.common.LorroLix;

import java.util.ArrayList;
import java.util.List;

import app.model.LocaleEntry;
import app.guide.GameStorage;
import app.media.GroupCopier;
import app.media.LocaleListParser;
import app.media.UiUtils;
import app.ui.GroupHolder;
import app.ui.ToastPanel;

public class SelectLanguageDialog extends BaseDialog {
    public GroupHolder view;
    public List<LanguageItem> items;
    public List<LocaleEntry> languages;
    public String selectedLanguage;

    public SelectLanguageDialog() {
        super(true);
        this.view = new GroupHolder();
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromKey(this, "ui/dialog/select_language_dialog.xml");
    }

    @Override
    public void initUI() {
        this.view.contentGroup = findActor("contentGroup");
        ImageButton closeButton = findActor("close");
        byte startX = 30;
        byte spaceY = 70;

        // Items fill rows left to right, two per row. x is 30 plus 260 per column, and y starts at
        // 470 and drops 70 per row. Example: index 3 is column 1, row 1, placed at (290, 400).
        for (int i = 0; i < this.languages.size(); ++i) {
            LocaleEntry entry = this.languages.get(i);
            // An entry counts as selected only when its locale string equals selectedLanguage
            // exactly.
            boolean selected = entry.locale.equals(this.selectedLanguage);
            LanguageItem li = new LanguageItem(entry, selected);
            int col = i % 2;
            int row = i / 2;
            li.setPosition((float) (startX + 130 * col * 2), (float) (470 - spaceY * row));
            this.view.contentGroup.addActor(li);
            this.items.add(li);
        }

    }

    @Override
    public void prepareData() {
        LocaleListParser parser;
        // The null check and the creation both happen under the class lock, so only one parser
        // instance is made and parses languages.xml, even if several threads call prepareData at
        // once.
        synchronized (LocaleListParser.class) {
            if (LocaleListParser.instance == null) {
                LocaleListParser created = new LocaleListParser();
                LocaleListParser.instance = created;
                created.locales = created.parseLocales("languages.xml");
            }
            parser = LocaleListParser.instance;
        }
        this.languages = parser.locales;
        this.items = new ArrayList();
        // The saved language choice is read from the user data's nickname field.
        this.selectedLanguage = GameStorage.getInstance().loadUserData().nickname;
        // With no saved choice (null, or the "" that loadUserData gives), the language code of the
        // current localization locale is used.
        if (this.selectedLanguage == null || "".equals(this.selectedLanguage)) {
            this.selectedLanguage = LorroLix.localization.getLocale().getLanguage();
        }

    }

    public class LanguageItem extends Group {
        public ToastPanel view;
        public LocaleEntry language;
        public boolean selected;
        public final SelectLanguageDialog dialog = SelectLanguageDialog.this;

        public LanguageItem(LocaleEntry language, boolean selected) {
            this.view = new ToastPanel();
            this.language = language;
            this.selected = selected;
            // Builds the row from the languageItem template, fills the image and name from the
            // locale entry, and sets the checkmark from the selected flag.
            GroupCopier.copyStateFromPath(this, "languageItem");
            this.view.label = findActor("label");
            this.view.image = findActor("img");
            this.view.okImage = findActor("ok");
            this.view.image.setDrawable(UiUtils.createDrawable(this.language.displayImage));
            this.view.label.setText(this.language.displayName);
            this.updateCheckmark();
            this.addListener(new LanguageClickListener(this));
        }

        /**
         * The checkmark is visible exactly when selected is true; code that changes selected must
         * call this again for the image to follow.
         */
        public final void updateCheckmark() {
            if (this.selected) {
                this.view.okImage.setVisible(true);
            } else {
                this.view.okImage.setVisible(false);
            }

        }
    }
}
