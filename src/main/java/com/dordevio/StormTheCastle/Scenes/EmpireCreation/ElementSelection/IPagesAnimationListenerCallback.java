/*
 * Implemented by ElementSelectionBook, which passes itself to each PagesAnimationListener so it
 * can update its spread index.
 */
package com.dordevio.StormTheCastle.Scenes.EmpireCreation.ElementSelection;

public interface IPagesAnimationListenerCallback 
{
	void onListenerEnded();
}
