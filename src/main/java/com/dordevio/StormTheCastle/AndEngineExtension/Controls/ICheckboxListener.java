/*
 * Callbacks a Checkbox makes after a click switches it on or off.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.Controls;

public interface ICheckboxListener {
	public void onChecked();
	public void onUnChecked();
}
