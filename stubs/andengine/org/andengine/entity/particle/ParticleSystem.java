// Stand-in for the AndEngine engine's ParticleSystem: written from the game's calls; headless, draws nothing.
package org.andengine.entity.particle;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;

/** Spawns particles from its emitter at a random rate (per second) between the two rates, up to a maximum alive; the particles are held here, not attached. */
public abstract class ParticleSystem<T extends IEntity> extends Entity {
	private IParticleEmitter mParticleEmitter;
	private final float mRateMinimum;
	private final float mRateMaximum;
	private final int mParticlesMaximum;
	private boolean mParticlesSpawnEnabled = true;
	private float mParticlesDueToSpawn;
	private final ArrayList<IParticleInitializer<T>> mParticleInitializers = new ArrayList<IParticleInitializer<T>>();
	private final ArrayList<IParticleModifier<T>> mParticleModifiers = new ArrayList<IParticleModifier<T>>();
	private final ArrayList<Particle<T>> mParticles = new ArrayList<Particle<T>>();
	private final float[] mSpawnPosition = new float[2];

	public ParticleSystem(final float pX, final float pY, final IParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum) {
		super(pX, pY);
		this.mParticleEmitter = pParticleEmitter;
		this.mRateMinimum = pRateMinimum;
		this.mRateMaximum = pRateMaximum;
		this.mParticlesMaximum = pParticlesMaximum;
	}

	protected abstract T onCreateParticleEntity(float pX, float pY);

	public void addParticleInitializer(final IParticleInitializer<T> pParticleInitializer) {
		this.mParticleInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(final IParticleModifier<T> pParticleModifier) {
		this.mParticleModifiers.add(pParticleModifier);
	}

	public IParticleEmitter getParticleEmitter() {
		return this.mParticleEmitter;
	}

	public void setParticleEmitter(final IParticleEmitter pParticleEmitter) {
		this.mParticleEmitter = pParticleEmitter;
	}

	public boolean isParticlesSpawnEnabled() {
		return this.mParticlesSpawnEnabled;
	}

	public void setParticlesSpawnEnabled(final boolean pParticlesSpawnEnabled) {
		this.mParticlesSpawnEnabled = pParticlesSpawnEnabled;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		for (int i = this.mParticles.size() - 1; i >= 0; i--) {
			final Particle<T> particle = this.mParticles.get(i);
			particle.onUpdate(pSecondsElapsed);
			if (particle.isExpired()) {
				// An expired particle is discarded here, and every later spawn builds a new
				// entity, unlike AndEngine, which keeps dead particles and reuses them and their
				// entities when it spawns.
				this.mParticles.remove(i);
				continue;
			}
			for (final IParticleModifier<T> modifier : this.mParticleModifiers) {
				modifier.onUpdateParticle(particle);
			}
		}
		if (this.mParticlesSpawnEnabled) {
			final float rate = this.mRateMinimum + (float) Math.random() * (this.mRateMaximum - this.mRateMinimum);
			this.mParticlesDueToSpawn += rate * pSecondsElapsed;
			final int due = (int) this.mParticlesDueToSpawn;
			this.mParticlesDueToSpawn -= due;
			for (int i = Math.min(due, this.mParticlesMaximum - this.mParticles.size()); i > 0; i--) {
				this.spawnParticle();
			}
		}
	}

	private void spawnParticle() {
		this.mParticleEmitter.getPositionOffset(this.mSpawnPosition);
		final Particle<T> particle = new Particle<T>(this.onCreateParticleEntity(this.mSpawnPosition[0], this.mSpawnPosition[1]));
		for (final IParticleInitializer<T> initializer : this.mParticleInitializers) {
			initializer.onInitializeParticle(particle);
		}
		for (final IParticleModifier<T> modifier : this.mParticleModifiers) {
			modifier.onInitializeParticle(particle);
		}
		this.mParticles.add(particle);
	}
}
