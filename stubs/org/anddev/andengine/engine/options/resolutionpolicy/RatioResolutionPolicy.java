// Stand-in for the AndEngine game engine (GLES1 branch), which no registry serves: it draws nothing; there is no surface to measure, so it only keeps its ratio's sides.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	private final float mWidth;
	private final float mHeight;

	public RatioResolutionPolicy(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}
}
