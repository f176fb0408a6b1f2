// Stand-in for the AndEngine engine's ExpireParticleInitializer: written from the game's calls; headless.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.initializer.IParticleInitializer;

public class ExpireParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	private final float mLifeTime;

	public ExpireParticleInitializer(final float pLifeTime) {
		this.mLifeTime = pLifeTime;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		pParticle.setExpireTime(this.mLifeTime);
	}
}
