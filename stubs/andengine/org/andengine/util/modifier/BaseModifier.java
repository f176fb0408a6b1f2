// Stand-in for the AndEngine engine's BaseModifier: written from the game's calls; headless.
package org.andengine.util.modifier;

import java.util.ArrayList;

public abstract class BaseModifier<T> implements IModifier<T> {
	protected boolean mFinished;
	protected boolean mAutoUnregisterWhenFinished = true;
	private final ArrayList<IModifierListener<T>> mModifierListeners = new ArrayList<IModifierListener<T>>();

	public BaseModifier() {
	}

	public BaseModifier(final IModifierListener<T> pModifierListener) {
		if (pModifierListener != null) {
			this.mModifierListeners.add(pModifierListener);
		}
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public boolean isAutoUnregisterWhenFinished() {
		return this.mAutoUnregisterWhenFinished;
	}

	@Override
	public void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished) {
		this.mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
	}

	@Override
	public void addModifierListener(final IModifierListener<T> pModifierListener) {
		if (pModifierListener != null) {
			this.mModifierListeners.add(pModifierListener);
		}
	}

	@Override
	public boolean removeModifierListener(final IModifierListener<T> pModifierListener) {
		return this.mModifierListeners.remove(pModifierListener);
	}

	protected void onModifierStarted(final T pItem) {
		for (final IModifierListener<T> listener : new ArrayList<IModifierListener<T>>(this.mModifierListeners)) {
			listener.onModifierStarted(this, pItem);
		}
	}

	protected void onModifierFinished(final T pItem) {
		for (final IModifierListener<T> listener : new ArrayList<IModifierListener<T>>(this.mModifierListeners)) {
			listener.onModifierFinished(this, pItem);
		}
	}
}
