// Stand-in for the AndEngine engine's IModifier: written from the game's calls; headless.
package org.andengine.util.modifier;

public interface IModifier<T> {
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	boolean isAutoUnregisterWhenFinished();

	void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished);

	void reset();

	float getDuration();

	float getSecondsElapsed();

	IModifier<T> deepCopy() throws DeepCopyNotSupportedException;

	void addModifierListener(IModifierListener<T> pModifierListener);

	boolean removeModifierListener(IModifierListener<T> pModifierListener);

	public static interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> pModifier, T pItem);

		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}

	public static class DeepCopyNotSupportedException extends RuntimeException {
		private static final long serialVersionUID = 1L;
	}
}
