/*
 * Opens the quit-game and consent dialogs on the fixture's stage. The tests check that quit runs
 * the callback the test set, that accepting stores the acceptConsent flag, and that both dialogs
 * leave the stage once settled.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import app.guide.GameStorage;

/**
 * The menu's dialogs: quit the game and the consent on first start.
 */
public class MenuDialogsTest {
    @ClassRule
    public static final TestRule headless = DialogFixture.classRule();
    DialogFixture f = new DialogFixture();

    @Test
    public void quitRunsTheQuitActionAndResumeClosesTheDialog() {
        final boolean[] quit = {false};
        QuitGameDialog dialog = new QuitGameDialog();
        dialog.quitAction = () -> quit[0] = true;
        f.open(dialog);

        // The quit flag is checked right after the click, with no settling.
        DialogFixture.click(dialog.buttons.quitButton);
        assertTrue(quit[0]);

        DialogFixture.click(dialog.buttons.resumeButton);
        f.settle(1);
        // Resume takes the dialog off the stage only after it is settled.
        assertFalse(f.stage.getActors().contains(dialog, true));
    }

    @Test
    public void acceptingTheConsentIsStoredAndClosesIt() {
        ConsentDialog dialog = f.open(new ConsentDialog());

        DialogFixture.click(dialog.view.acceptLabel);
        f.settle(1);

        assertTrue(GameStorage.getInstance().getBoolean("acceptConsent", false));
        // A null stage means the dialog was removed from the stage.
        assertEquals(null, dialog.getStage());
    }
}
