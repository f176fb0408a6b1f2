// Stand-in for the AndEngine engine's Callback.
package org.andengine.util.call;

public interface Callback<T> {
	void onCallback(T pCallbackValue);
}
