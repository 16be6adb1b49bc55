// Stand-in for the AndEngine game engine (GLES1 branch), which no registry serves: it draws nothing;
// an entity only keeps the position, visibility, alpha and children that the game sets and reads.
package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.List;

public class Entity {
	protected float mX;
	protected float mY;
	private boolean mVisible = true;
	private float mAlpha = 1;
	private final List<Entity> mChildren = new ArrayList<Entity>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public float getAlpha() {
		return this.mAlpha;
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public void attachChild(final Entity pEntity) {
		this.mChildren.add(pEntity);
	}

	public List<Entity> getChildren() {
		return this.mChildren;
	}

	public Entity getLastChild() {
		return this.mChildren.get(this.mChildren.size() - 1);
	}
}
