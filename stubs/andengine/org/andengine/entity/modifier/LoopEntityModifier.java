// Stand-in for the AndEngine engine's LoopEntityModifier: written from the game's calls; headless.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.LoopModifier;

public class LoopEntityModifier extends EntityModifier {
	private final IEntityModifier mEntityModifier;
	private final int mLoopCount;
	private final LoopModifier<IEntity> mLoopModifier;

	public LoopEntityModifier(final IEntityModifier pEntityModifier) {
		this(pEntityModifier, LoopModifier.LOOP_CONTINUOUS, null);
	}

	public LoopEntityModifier(final IEntityModifier pEntityModifier, final int pLoopCount, final ILoopEntityModifierListener pLoopModifierListener) {
		this.mEntityModifier = pEntityModifier;
		this.mLoopCount = pLoopCount;
		this.mLoopModifier = new LoopModifier<IEntity>(pEntityModifier, pLoopCount, pLoopModifierListener, new IModifierListener<IEntity>() {
			@Override
			public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
				LoopEntityModifier.this.onModifierStarted(pItem);
			}

			@Override
			public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
				LoopEntityModifier.this.mFinished = true;
				LoopEntityModifier.this.onModifierFinished(pItem);
			}
		});
	}

	@Override
	public LoopEntityModifier deepCopy() {
		return new LoopEntityModifier((IEntityModifier) this.mEntityModifier.deepCopy(), this.mLoopCount, null);
	}

	@Override
	public float getSecondsElapsed() {
		return this.mLoopModifier.getSecondsElapsed();
	}

	@Override
	public float getDuration() {
		return this.mLoopModifier.getDuration();
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		return this.mLoopModifier.onUpdate(pSecondsElapsed, pItem);
	}

	@Override
	public void reset() {
		this.mFinished = false;
		this.mLoopModifier.reset();
	}

	public static interface ILoopEntityModifierListener extends LoopModifier.ILoopModifierListener<IEntity> {
	}
}
