// Stand-in for the AndEngine game engine (GLES1 branch), which no registry serves: it draws nothing;
// a menu lays its items out one under another, centred in its camera, and reports a tap released
// on an item to its listener.
package org.anddev.andengine.entity.scene.menu;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.input.touch.TouchEvent;

public class MenuScene extends Scene {
	public interface IOnMenuItemClickListener {
		boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
	}

	private final Camera mCamera;
	private final List<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
	private IOnMenuItemClickListener mOnMenuItemClickListener;

	public MenuScene(final Camera pCamera) {
		super(1);
		this.mCamera = pCamera;
	}

	public void addMenuItem(final IMenuItem pMenuItem) {
		this.mMenuItems.add(pMenuItem);
		this.getLastChild().attachChild((Entity) pMenuItem);
	}

	public List<IMenuItem> getMenuItems() {
		return this.mMenuItems;
	}

	public void buildAnimations() {
		float height = 0;
		for (final IMenuItem item : this.mMenuItems) {
			height += item.getHeight();
		}
		float y = (this.mCamera.getHeight() - height) / 2;
		for (final IMenuItem item : this.mMenuItems) {
			item.setPosition((this.mCamera.getWidth() - item.getWidth()) / 2, y);
			y += item.getHeight();
		}
	}

	/** Nothing is drawn, so there is no background to turn off. */
	public void setBackgroundEnabled(final boolean pBackgroundEnabled) {
	}

	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
		this.mOnMenuItemClickListener = pOnMenuItemClickListener;
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		for (final IMenuItem item : this.mMenuItems) {
			if (item.contains(x, y)) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && this.mOnMenuItemClickListener != null) {
					return this.mOnMenuItemClickListener.onMenuItemClicked(this, item, x - item.getX(), y - item.getY());
				}
				return true;
			}
		}
		return false;
	}
}
