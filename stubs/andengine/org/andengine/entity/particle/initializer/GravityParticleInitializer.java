// Stand-in for the AndEngine engine's GravityParticleInitializer: written from the game's calls; headless.
package org.andengine.entity.particle.initializer;

import android.hardware.SensorManager;

import org.andengine.entity.IEntity;

/** Downward acceleration of one earth gravity. */
public class GravityParticleInitializer<T extends IEntity> extends AccelerationParticleInitializer<T> {
	public GravityParticleInitializer() {
		super(0, SensorManager.GRAVITY_EARTH);
	}
}
