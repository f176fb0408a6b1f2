/*
 * Pairs an empire name with a strongholds list that the constructor creates empty, so the list is
 * never null after construction.
 */
package com.dordevio.StormTheCastle.Publishers.Requests;

import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;

import java.util.ArrayList;

public class EmpireStrongHoldsRequest
{
    public String empireName;
    public ArrayList<StrongHold> strongHolds;

    public EmpireStrongHoldsRequest(String empireName)
    {
        this.empireName = empireName;
        strongHolds = new ArrayList<StrongHold>();
    }
}
