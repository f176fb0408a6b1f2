/*
 * Request holding an empire name, with its inherited response field typed as BattleStats.
 */
package com.dordevio.StormTheCastle.Publishers.Requests;

import com.dordevio.StormTheCastle.BusinessLogic.BattleStats;

public class EmpireStatsRequest extends PublisherRequest<BattleStats>
{
    public String name;

    public EmpireStatsRequest(String name)
    {
        this.name = name;
    }
}
