// Stand-in for the AndEngine engine's IEntityModifier: written from the game's calls; headless.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {
	public static interface IEntityModifierListener extends IModifier.IModifierListener<IEntity> {
	}

	public static interface IEntityModifierMatcher {
		boolean matches(IModifier<IEntity> pModifier);
	}
}
