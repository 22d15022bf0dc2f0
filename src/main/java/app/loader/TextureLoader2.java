/*
 * Asynchronous texture loader whose two phases share holder. loadAsync runs off the render thread:
 * it gets a Pixmap from ActorLookup.loadPixmap using the file and pathSuffix, then wraps it in
 * FileTextureData with the requested format and mipmap flag. loadSync runs on the render thread:
 * it builds a TextureEx from that data and applies the filters and wrap modes. It declares no
 * dependencies.
 */
package app.loader;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.utils.Array;

import app.loader.asset.TextureEx;
import app.media.session.rpc.ActorLookup;

public class TextureLoader2 extends AsynchronousAssetLoader {
	static public class TextureLoaderParameters extends AssetLoaderParameters<TextureEx> {
		/** the format of the final Texture **/
		public Format format = null;
		/** whether to generate mipmaps **/
		public boolean useMipMaps = false;
		/** The texture min filter **/
		public TextureFilter minFilter = TextureFilter.Nearest;
		/** The texture mag filter **/
		public TextureFilter magFilter = TextureFilter.Nearest;
		/** The texture u wrap **/
		public TextureWrap wrapU = TextureWrap.ClampToEdge;
		/** The texture v wrap **/
		public TextureWrap wrapV = TextureWrap.ClampToEdge;
		/**
		 * Handed with the file to ActorLookup.loadPixmap; TextureAtlasDataLoader fills it from its
		 * texturePath.
		 */
		public String pathSuffix;
	}

	public static class TextureDataHolder {

		public TextureData data;
	}

	/**
	 * Carries the texture data from loadAsync to loadSync; each loadAsync clears it first.
	 */
	public TextureDataHolder holder = new TextureDataHolder();

	public TextureLoader2 (FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public void loadAsync (AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameters) {
		TextureLoaderParameters parameter = (TextureLoaderParameters) parameters;
		holder.data = null;
		Format format = null;
		boolean genMipMaps = false;
		if (parameter != null) {
			format = parameter.format;
			genMipMaps = parameter.useMipMaps;
		}

		// pathSuffix is read without a null check, so parameters must be supplied, even though
		// format and mipmaps fall back to null and false.
		Pixmap pixmap = ActorLookup.loadPixmap(file, parameter.pathSuffix);

		holder.data = new FileTextureData(file, pixmap, format, genMipMaps);
	}

	@Override
	public Object loadSync (AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameters) {
		TextureLoaderParameters parameter = (TextureLoaderParameters) parameters;
		if (holder == null) return null;
		TextureEx texture = new TextureEx(holder.data);
		if (parameter != null) {
			// The defaults are Nearest filtering and ClampToEdge wrapping; TextureAtlasDataLoader
			// asks for Linear on both filters.
			texture.setFilter(parameter.minFilter, parameter.magFilter);
			texture.setWrap(parameter.wrapU, parameter.wrapV);
		}
		return texture;
	}

	@Override
	public Array getDependencies (String fileName, FileHandle file, AssetLoaderParameters parameters) {
		TextureLoaderParameters parameter = (TextureLoaderParameters) parameters;
		return null;
	}
}
