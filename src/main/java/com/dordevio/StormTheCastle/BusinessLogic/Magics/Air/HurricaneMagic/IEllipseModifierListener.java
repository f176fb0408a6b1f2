/*
 * Extends the entity modifier listener with a callback for an ellipse reaching its half-way point.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics.Air.HurricaneMagic;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

public  interface IEllipseModifierListener extends IEntityModifier.IEntityModifierListener  {
	void onEllipseHalf(final IModifier<IEntity> pModifier, final IEntity pItem);
}
