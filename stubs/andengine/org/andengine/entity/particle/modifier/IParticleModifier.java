// Stand-in for the AndEngine engine's IParticleModifier: written from the game's calls; headless.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.initializer.IParticleInitializer;

public interface IParticleModifier<T extends IEntity> extends IParticleInitializer<T> {
	/** Called on every update of a live particle, after it moved and aged. */
	void onUpdateParticle(Particle<T> pParticle);
}
