// Stand-in for the AndEngine game engine (GLES1 branch), which no registry serves: it draws nothing.
package org.anddev.andengine.entity.scene.menu.item;

import org.anddev.andengine.entity.scene.Scene;

public interface IMenuItem extends Scene.ITouchArea {
	int getID();

	float getWidth();

	float getHeight();

	void setPosition(float pX, float pY);
}
