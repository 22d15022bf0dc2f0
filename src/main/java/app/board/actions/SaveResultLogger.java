package app.board.actions;

import com.badlogic.gdx.Gdx;

import lib.common.service.ServiceCallback;

/**
 * The holder is not kept. This only logs the save result.
 */
public class SaveResultLogger implements ServiceCallback {
    public SaveResultLogger(BoardStateHolder holder) {
    }

    @Override
    public void callback(ServiceCallback.Result result) {
        Gdx.app.log("Chicken2", "saveGameData() - result=" + result);
    }
}
