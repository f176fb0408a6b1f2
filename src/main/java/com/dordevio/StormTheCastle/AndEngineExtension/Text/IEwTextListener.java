/*
 * Receives the old and new strings after an Ew text object's text changes.
 */
package com.dordevio.StormTheCastle.AndEngineExtension.Text;

public interface IEwTextListener {
    void onTextChange(String previousText, String currentText);
}
