// Stand-in for the AndEngine game engine (GLES1 branch), which no registry serves: it draws nothing;
// it keeps the fonts it is asked to load.
package org.anddev.andengine.opengl.font;

import java.util.HashSet;
import java.util.Set;

public class FontManager {
	private final Set<Font> mFontsLoaded = new HashSet<Font>();

	public void loadFont(final Font pFont) {
		this.mFontsLoaded.add(pFont);
	}
}
