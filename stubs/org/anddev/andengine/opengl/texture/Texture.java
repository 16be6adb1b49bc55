// Stand-in for the AndEngine game engine (GLES1 branch), which no registry serves: it draws nothing;
// a texture only keeps its size and options.
package org.anddev.andengine.opengl.texture;

public abstract class Texture {
	private final int mWidth;
	private final int mHeight;
	private final TextureOptions mTextureOptions;

	protected Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureOptions = pTextureOptions;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}
}
