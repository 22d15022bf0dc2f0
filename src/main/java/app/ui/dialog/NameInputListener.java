/*
 * Applies a name typed into the platform text input to the profile dialog. The work is posted to
 * the render thread. There the text is trimmed and, if it is non-empty and differs from the
 * current display name, it is shown in the name label, saved with the local user data, and sent to
 * the remote user service. OperationSucceededCallback shows a toast when the update succeeds.
 */
package app.ui.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.lorrolix.bmob.entity.SocializeUser;

import app.guide.GameStorage;
import app.bmob.BmobClient;

public class NameInputListener implements Input.TextInputListener {
    public NameInputListener(ProfileDialog rankDialog) {
        this.rankDialog = rankDialog;
    }

    @Override
    public void input(final String text) {
        // Label and storage changes are made inside a task posted to the render thread, not
        // directly in the input callback.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                final String trimmedName = text.trim();
                // Blank input, or a name equal to the current one after trimming (for example "
                // Bob " when the name is "Bob"), changes nothing.
                if(trimmedName.length() > 0
                    && !trimmedName.equals(NameInputListener.this.rankDialog.userInfo.socializeUser.getDisplayName())) {
                    NameInputListener.this.rankDialog.profileView.nameLabel.setText(trimmedName);
                    ProfileDialog dialog = NameInputListener.this.rankDialog;
                    // The remote update carries only the object id and the new name, not the whole
                    // stored user.
                    SocializeUser updatedUser = new SocializeUser();
                    dialog.userInfo.socializeUser.setDisplayName(trimmedName);
                    GameStorage.getInstance().saveUserData(dialog.userInfo);
                    updatedUser.setObjectId(dialog.userInfo.socializeUser.getObjectId());
                    updatedUser.setDisplayName(trimmedName);
                    BmobClient.userService.updateUser(updatedUser, new OperationSucceededCallback(dialog));
                }
            }
        });
    }

    @Override
    public void canceled() {
    }

    public final ProfileDialog rankDialog;
}
