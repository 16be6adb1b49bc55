// Stand-in for the AndEngine game engine (GLES1 branch), which no registry serves: it draws nothing;
// nothing is heard.
package org.anddev.andengine.audio.sound;

public class Sound {
	public void play() {
	}
}
