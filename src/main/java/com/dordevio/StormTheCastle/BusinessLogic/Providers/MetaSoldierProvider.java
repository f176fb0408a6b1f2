/*
 * Creates a new MetaSoldier on each provideItem call. Its stats come from a SoldierDTO, and it
 * also gets the current empire name and origin stronghold id. The two update methods let the owner
 * change the name and stronghold between calls, and later soldiers use the new values. Every
 * soldier created is announced with two alerts before it is returned.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Providers;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.SoldierDTO;
import com.dordevio.StormTheCastle.BusinessLogic.IItemProvider;
import com.dordevio.StormTheCastle.BusinessLogic.MetaSoldier;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

public class MetaSoldierProvider implements IItemProvider {
    private String _empireNameInstruction;
    private SoldierDTO _createInstruction;
    /**
     * Stays 0 until updateOriginStrongHoldId is called.
     */
    private int _originStrongHoldId;

    public MetaSoldierProvider(String empireNameInstruction, SoldierDTO createInstruction) {
        this._empireNameInstruction = empireNameInstruction;
        this._createInstruction = createInstruction;
    }

    public void updateEmpireNameInstruction(String empireName){
        this._empireNameInstruction = empireName;
    }

    public void updateOriginStrongHoldId(int originStrongHoldId){
        this._originStrongHoldId = originStrongHoldId;
    }

    @Override
    public Object provideItem() {
        // The DTO's fields are read at every call, so changes to the shared DTO show up in
        // soldiers created afterwards.
        MetaSoldier metaSoldier = new MetaSoldier(this._empireNameInstruction, this._createInstruction.defense, this._createInstruction.offense,
                this._createInstruction.speed, this._createInstruction.life, this._originStrongHoldId);

        // Announce the start and the end of the soldier's initialization
        GamePublisher.instance().publish(metaSoldier, Alerts.SoldierInitialize);
        // Both alerts go out back to back before the soldier is returned to the caller.
        GamePublisher.instance().publish(metaSoldier, Alerts.SoldierInitializeEnded);

        return metaSoldier;
    }
}
