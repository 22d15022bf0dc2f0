/*
 * A callback that writes each save result to the libGDX log; the holder passed to its constructor
 * is not kept.
 */
package app.board.actions;

import com.badlogic.gdx.Gdx;

import app.bmob.BmobCallback;

public class SaveResultLogger implements BmobCallback {
    public SaveResultLogger(BoardStateHolder holder) {
    }

    @Override
    public void callback(BmobCallback.BmobResult result) {
        Gdx.app.log("Chicken2", "saveGameData() - result=" + result);
    }
}
