// Stand-in for the AndEngine game engine (GLES1 branch), which no registry serves: it draws nothing;
// the manager plays no audio.
package org.anddev.andengine.audio.music;

public class MusicManager {
}
