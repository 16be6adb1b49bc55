// Stand-in for the AndEngine (GLES2 branch) interface that the game names only as parameter types;
// it has no members.
package org.andengine.ui;

public interface IGameInterface {
	interface OnCreateResourcesCallback {
	}

	interface OnCreateSceneCallback {
	}

	interface OnPopulateSceneCallback {
	}
}
