/*
 * Represents a lock with a strength level and acts as a TileSource. Its fly target and hit
 * callback both use the top panel's collectible slot at index, and its stage position comes from
 * view. view, board, index and alpha must be set before those methods are called.
 */
package app.match.board;

import app.level.hud.LevelBoard;
import app.level.loader.ElementImages;
import app.media.UiUtils;

import cn.lorrolix.match3.core.enums.LockType;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class LockTile implements TileSource {
    public int level;
    public BoardTile view;
    public LevelBoard board;
    public int index;
    public float alpha;
    public LevelState2 owner;
    public TextureRegion lock2Image;
    public TextureRegion lockImage;
    @Override
    public Actor createView(){
        Actor image=ElementImages.getElementImage("lock");
        image.setSize(86, 86);
        UiUtils.centerOrigin(image);
        return image;
    }
    /**
     * Both lock regions are loaded whatever the type. lock gives level 1, lock2 gives level 2, and
     * any other type leaves level at 0.
     */
    public LockTile(LockType type){
        this.lockImage= UiUtils.getRegion(LockType.lock.imageName);
        this.lock2Image = UiUtils.getRegion(LockType.lock2.imageName);
        if(type==LockType.lock){
            this.level=1;
        }else if(type==LockType.lock2){
            this.level=2;
        }
    }

    @Override
    public int getType(){
        return index;
    }
    @Override
    public Vector2 getBoardPosition(){
        return board.gameScreen.topPanel.getCollectiblePosition(index);
    }
    @Override
    public Runnable createCallback(){
        return new Runnable() {
            @Override
            public void run() {
                board.gameScreen.topPanel.hitCollectible(index, 1);
            }
        };
    }
    @Override
    public Vector2 getStagePosition(){
        return view.localToStageCoordinates(new Vector2());
    }
    @Override
    public float getFlyDuration(){
        // The fly duration is whatever alpha holds, which stays 0 unless it is set.
        return alpha;
    }
}
