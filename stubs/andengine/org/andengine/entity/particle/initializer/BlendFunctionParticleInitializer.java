// Stand-in for the AndEngine engine's BlendFunctionParticleInitializer: written from the game's calls; headless.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

/** The GL blend factors only affect drawing, which does nothing headless. */
public class BlendFunctionParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	public BlendFunctionParticleInitializer(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
	}
}
