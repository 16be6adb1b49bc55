// Stand-in for the AndEngine game engine (GLES1 branch), which no registry serves: it draws nothing.
package org.anddev.andengine.engine.options;

public enum WakeLockOptions {
	SCREEN_ON
}
