// Stand-in for the AndEngine engine's SequenceEntityModifier: written from the game's calls; headless.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.SequenceModifier;

public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] mEntityModifiers;
	private final SequenceModifier<IEntity> mSequenceModifier;

	public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
		this(null, pEntityModifiers);
	}

	public SequenceEntityModifier(final IEntityModifierListener pEntityModifierListener, final IEntityModifier... pEntityModifiers) {
		super(pEntityModifierListener);
		this.mEntityModifiers = pEntityModifiers;
		this.mSequenceModifier = new SequenceModifier<IEntity>(new Forwarder(), pEntityModifiers);
	}

	protected SequenceEntityModifier(final SequenceEntityModifier pModifier) {
		this.mEntityModifiers = new IEntityModifier[pModifier.mEntityModifiers.length];
		for (int i = 0; i < this.mEntityModifiers.length; i++) {
			this.mEntityModifiers[i] = (IEntityModifier) pModifier.mEntityModifiers[i].deepCopy();
		}
		this.mSequenceModifier = new SequenceModifier<IEntity>(new Forwarder(), this.mEntityModifiers);
	}

	@Override
	public SequenceEntityModifier deepCopy() {
		return new SequenceEntityModifier(this);
	}

	@Override
	public float getSecondsElapsed() {
		return this.mSequenceModifier.getSecondsElapsed();
	}

	@Override
	public float getDuration() {
		return this.mSequenceModifier.getDuration();
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		return this.mSequenceModifier.onUpdate(pSecondsElapsed, pItem);
	}

	@Override
	public void reset() {
		this.mFinished = false;
		this.mSequenceModifier.reset();
	}

	private class Forwarder implements IModifierListener<IEntity> {
		@Override
		public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
			SequenceEntityModifier.this.onModifierStarted(pItem);
		}

		@Override
		public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
			SequenceEntityModifier.this.mFinished = true;
			SequenceEntityModifier.this.onModifierFinished(pItem);
		}
	}
}
