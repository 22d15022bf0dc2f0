/*
 * Represents a frozen covering with a strength level and acts as a TileSource whose fly target and
 * hit callback both go through the top panel's collectible at index. The constructor maps the
 * frozen type to a level and loads the region for each of the four frozen stages. view, board,
 * index and alpha are public fields that must be set before the position, callback and duration
 * methods are used.
 */
package app.match.board;

import app.level.hud.LevelBoard;
import app.level.loader.ElementImages;
import app.media.UiUtils;

import cn.lorrolix.match3.core.enums.FrozenType;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class FrozenTile implements TileSource {
    public BoardTile view;
    public LevelBoard board;
    public int level;
    public int index;
    public float alpha;
    public LevelState2 owner;
    public TextureRegion normalImage;
    public TextureRegion image4;
    public TextureRegion image3;
    /**
     * Maps frozen, frozen2, frozen3 and frozen4 to levels 1 to 4; any other type leaves level at
     * 0.
     */
    public FrozenTile(FrozenType type){
        if(type== FrozenType.frozen){
            this.level=1;
        }else if(type== FrozenType.frozen2){
            this.level=2;
        }else if(type== FrozenType.frozen3){
            this.level=3;
        }else if(type== FrozenType.frozen4){
            this.level=4;
        }
        this.normalImage= UiUtils.getRegion(FrozenType.frozen.imageName);
        this.image2 = UiUtils.getRegion(FrozenType.frozen2.imageName);
        this.image3 = UiUtils.getRegion(FrozenType.frozen3.imageName);
        this.image4 = UiUtils.getRegion(FrozenType.frozen4.imageName);
    }
    public TextureRegion image2;
    @Override
    public Actor createView(){
        Actor image=ElementImages.getElementImage("frozen");
        image.setSize(86, 86);
        UiUtils.centerOrigin(image);
        return image;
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
        // Converting local (0, 0) gives the stage coordinates of the view's bottom-left corner.
        return view.localToStageCoordinates(new Vector2());
    }
    @Override
    public float getFlyDuration(){
        return alpha;
    }
}
