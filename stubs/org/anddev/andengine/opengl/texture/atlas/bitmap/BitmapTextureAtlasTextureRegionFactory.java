// Stand-in for the AndEngine game engine (GLES1 branch), which no registry serves: it draws nothing;
// it reads an asset image's size and returns a region of that size in its atlas.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final String path = sAssetBasePath + pAssetPath;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(path)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading image: " + path, e);
		}
		if (options.outWidth <= 0 || options.outHeight <= 0
				|| pTexturePositionX + options.outWidth > pBitmapTextureAtlas.getWidth()
				|| pTexturePositionY + options.outHeight > pBitmapTextureAtlas.getHeight()) {
			throw new IllegalArgumentException("Image does not fit its atlas at " + pTexturePositionX + "," + pTexturePositionY + ": " + path);
		}
		return new TextureRegion(pBitmapTextureAtlas, pTexturePositionX, pTexturePositionY, options.outWidth, options.outHeight);
	}
}
