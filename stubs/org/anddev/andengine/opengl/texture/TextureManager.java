// Stand-in for the AndEngine game engine (GLES1 branch), which no registry serves: it draws nothing;
// it keeps the textures it is asked to load and uploads nothing.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;
import java.util.Set;

public class TextureManager {
	private final Set<Texture> mTexturesLoaded = new HashSet<Texture>();

	public boolean loadTexture(final Texture pTexture) {
		return this.mTexturesLoaded.add(pTexture);
	}
}
