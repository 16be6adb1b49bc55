// Stand-in for the AndEngine game engine (GLES1 branch), which no registry serves: it draws nothing;
// a scene hands a touch to its child scene first, then to its touch areas, last registered first.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	public interface ITouchArea {
		boolean contains(float pX, float pY);

		float getX();

		float getY();

		boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	private final List<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private Scene mParentScene;
	private Scene mChildScene;
	private boolean mChildSceneModalTouch;
	private boolean mTouchAreaBindingEnabled;
	private ITouchArea mBoundTouchArea;

	public Scene(final int pLayerCount) {
		for (int i = 0; i < pLayerCount; i++) {
			this.attachChild(new Entity());
		}
	}

	/** Nothing is drawn, so the background is not kept. */
	public void setBackground(final ColorBackground pBackground) {
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.remove(pTouchArea);
	}

	public void setTouchAreaBindingEnabled(final boolean pTouchAreaBindingEnabled) {
		this.mTouchAreaBindingEnabled = pTouchAreaBindingEnabled;
	}

	public Scene getChildScene() {
		return this.mChildScene;
	}

	/** Drawing and updates are not modelled; only pModalTouch matters here. */
	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		pChildScene.mParentScene = this;
		this.mChildScene = pChildScene;
		this.mChildSceneModalTouch = pModalTouch;
	}

	/** The child scene leaves its parent. */
	public void back() {
		if (this.mParentScene != null) {
			this.mParentScene.mChildScene = null;
			this.mParentScene = null;
		}
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Scene childScene = this.mChildScene;
		if (childScene != null && (childScene.onSceneTouchEvent(pSceneTouchEvent) || this.mChildSceneModalTouch)) {
			return true;
		}
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		final ITouchArea bound = this.mBoundTouchArea;
		if (bound != null && pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN) {
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				this.mBoundTouchArea = null;
			}
			return bound.onAreaTouched(pSceneTouchEvent, x - bound.getX(), y - bound.getY());
		}
		for (int i = this.mTouchAreas.size() - 1; i >= 0; i--) {
			final ITouchArea area = this.mTouchAreas.get(i);
			if (area.contains(x, y) && area.onAreaTouched(pSceneTouchEvent, x - area.getX(), y - area.getY())) {
				if (this.mTouchAreaBindingEnabled && pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					this.mBoundTouchArea = area;
				}
				return true;
			}
		}
		return false;
	}
}
