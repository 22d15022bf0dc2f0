/*
 * Opens rating and sharing dialogs in a headless stage. On a level-5 board, the gift dialog's next
 * button opens the rating dialog and leaves the stored user data at version 1. Its ok button opens
 * the store through Gdx.net, replaced by a mock so the call can be verified. A second gift dialog
 * then offers no rating. The share test copies a game asset into a temp PNG and checks that the
 * dialog hands that file and its name to the share service and removes itself.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.lorrolix.common.LorroLix;

import app.device.ImageShareHandler;
import app.guide.GameStorage;
import app.match.board.BoardFixture;
import cn.lorrolix.frame.HeadlessAssets;
import cn.lorrolix.screens.GameScreen;

/**
 * Rating (offered once after level 5, from the gift dialog's next button) and sharing an image.
 */
public class RateShareTest {
    @ClassRule
    public static final TestRule headless = DialogFixture.classRule();
    DialogFixture f = new DialogFixture();

    @BeforeClass
    public static void loadTheGame() throws InterruptedException {
        HeadlessAssets.loadGroup(GameScreen.class);
    }

    @Test
    public void afterLevelFiveTheRateDialogOpensTheStoreOnce() {
        BoardFixture level = new BoardFixture(5);
        // Gdx.net is replaced before the dialog opens so the openURI call lands on the mock.
        Gdx.net = mock(Net.class);
        GiftRewardDialog gifts = f.open(new GiftRewardDialog(level.view));

        gifts.boxes.nextButton.setVisible(true);
        DialogFixture.click(gifts.boxes.nextButton);
        // The rating dialog is searched for under the gift dialog, so it is opened as its child.
        RateDialog rate = DialogFixture.find(gifts, RateDialog.class);
        assertNotNull(rate);
        assertEquals(1, GameStorage.getInstance().loadUserData().version);

        DialogFixture.click(rate.ui.okButton);
        f.settle(1);
        verify(Gdx.net).openURI("http://127.0.0.1/store");

        // Once rating was offered, a new gift dialog on the same level opens no rating dialog from
        // its next button.
        GiftRewardDialog again = f.open(new GiftRewardDialog(level.view));
        DialogFixture.click(again.boxes.nextButton);
        assertNull(DialogFixture.find(again, RateDialog.class));
    }

    @Test
    public void theShareButtonSharesTheImage() throws Exception {
        // createTempFile only reserves a unique name; the file is deleted and rewritten with the
        // asset's bytes, and append false replaces any content.
        File png = File.createTempFile("share", ".png");
        png.delete();
        new FileHandle(png).writeBytes(new FileHandle(new File("src/main/assets/imageCommon/gameMark.png")).readBytes(), false);
        ImageShareHandler share = mock(ImageShareHandler.class);
        // The share service is a static slot, so it is set before the dialog is built and cleared
        // at the end.
        LorroLix.shareService = share;
        ShareImageDialog dialog = new ShareImageDialog(new FileHandle(png), png.getName());
        f.stage.addActor(dialog);

        DialogFixture.click(dialog.shareButton);

        // Only the file and its name are checked; the first and last arguments may be anything.
        verify(share).shareFile(anyString(), eq(png), eq(png.getName()), any());
        assertNull(dialog.getStage());
        LorroLix.shareService = null;
    }
}
