package app.loader.asset;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

/**
 * A page texture loaded by TextureLoader2; its own class so that the AssetManager picks that loader.
 */
public class TextureEx extends Texture {

    public TextureEx(TextureData data) {
        super(data);
    }
}
