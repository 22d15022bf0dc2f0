package app.loader.asset;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * An atlas whose pages are TextureEx textures, built by TextureAtlasDataLoader.
 */
public class TextureAtlasEx extends TextureAtlas {

    public TextureAtlasEx(TextureAtlasData data) {
        super(data);
    }
}
