/*
 * Callback used to report that a tutorial stage has been completed.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Games.Tutorial;

public interface ITutorialStageListener {
    void notifyStageCompleted();
}
