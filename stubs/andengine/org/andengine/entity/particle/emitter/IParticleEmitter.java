// Stand-in for the AndEngine engine's IParticleEmitter: written from the game's calls; headless.
package org.andengine.entity.particle.emitter;

public interface IParticleEmitter {
	/** Writes the next spawn position into pOffset[0] (x) and pOffset[1] (y). */
	void getPositionOffset(float[] pOffset);
}
