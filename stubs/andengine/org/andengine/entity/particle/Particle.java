// Stand-in for the AndEngine engine's Particle: written from the game's calls; headless.
package org.andengine.entity.particle;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.IEntity;

public class Particle<T extends IEntity> {
	private final T mEntity;
	private final PhysicsHandler mPhysicsHandler;
	private float mLifeTime;
	private float mExpireTime = -1;

	Particle(final T pEntity) {
		this.mEntity = pEntity;
		this.mPhysicsHandler = new PhysicsHandler(pEntity);
	}

	public T getEntity() {
		return this.mEntity;
	}

	public PhysicsHandler getPhysicsHandler() {
		return this.mPhysicsHandler;
	}

	/** Seconds since the particle was spawned. */
	public float getLifeTime() {
		return this.mLifeTime;
	}

	/** The particle expires once its life time reaches pExpireTime seconds. */
	public void setExpireTime(final float pExpireTime) {
		this.mExpireTime = pExpireTime;
	}

	boolean isExpired() {
		return this.mExpireTime >= 0 && this.mLifeTime >= this.mExpireTime;
	}

	void onUpdate(final float pSecondsElapsed) {
		this.mLifeTime += pSecondsElapsed;
		this.mPhysicsHandler.onUpdate(pSecondsElapsed);
	}
}
