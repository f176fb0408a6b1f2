// Stand-in for the AndEngine engine's JumpModifier: written from the game's calls; headless.
package org.andengine.entity.modifier;

import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public class JumpModifier extends MoveModifier {
	private final float mJumpHeight;

	public JumpModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final float pJumpHeight) {
		this(pDuration, pFromX, pToX, pFromY, pToY, pJumpHeight, null, EaseLinear.getInstance());
	}

	public JumpModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final float pJumpHeight, final IEaseFunction pEaseFunction) {
		this(pDuration, pFromX, pToX, pFromY, pToY, pJumpHeight, null, pEaseFunction);
	}

	public JumpModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final float pJumpHeight, final IEntityModifierListener pEntityModifierListener) {
		this(pDuration, pFromX, pToX, pFromY, pToY, pJumpHeight, pEntityModifierListener, EaseLinear.getInstance());
	}

	private JumpModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final float pJumpHeight, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromX, pToX, pFromY, pToY, pEntityModifierListener, pEaseFunction);
		this.mJumpHeight = pJumpHeight;
	}

	protected JumpModifier(final JumpModifier pModifier) {
		super(pModifier);
		this.mJumpHeight = pModifier.mJumpHeight;
	}

	@Override
	public JumpModifier deepCopy() {
		return new JumpModifier(this);
	}

	@Override
	protected float getOffsetY(final float pPercentage) {
		return this.mJumpHeight * 4 * pPercentage * (1 - pPercentage);
	}
}
