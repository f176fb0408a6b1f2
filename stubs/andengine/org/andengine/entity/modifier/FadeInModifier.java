// Stand-in for the AndEngine engine's FadeInModifier: written from the game's calls; headless.
package org.andengine.entity.modifier;

public class FadeInModifier extends AlphaModifier {
	public FadeInModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, 0, 1, pEntityModifierListener);
	}

	protected FadeInModifier(final FadeInModifier pModifier) {
		super(pModifier);
	}

	@Override
	public FadeInModifier deepCopy() {
		return new FadeInModifier(this);
	}
}
