/*
 * Dispatches game alerts to a subclass's own handler only when the sending soldier's empire name
 * begins with this skill's name. For other senders, it republishes the two first-phase alerts as
 * their second-phase alerts and ignores all other alerts.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Skills.EmpireSkills;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Skills.ISkill;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.ISoldier;
import com.dordevio.StormTheCastle.IActionTaker;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

public abstract class EmpireSkill implements ISkill, IActionTaker
{
    protected String _name;

    public EmpireSkill(final String name)
    {
        _name = name;
    }

    @Override
    public void takeAction(Alerts alert, Object sender)
    {
        // A sender that is not an ISoldier also takes the else branch; the prefix test means any
        // empire name starting with _name matches.
        if (sender instanceof ISoldier && ((ISoldier) sender).getEmpireName().startsWith(_name))
        {
            innerTakeAction(alert, sender);
        }
        else
        {
            switch (alert)
            {
                // Publishing the second phase keeps the alert chain moving for senders this skill
                // does not serve.
                case InitPathModifierFirst:
                    GamePublisher.instance().publish(sender, Alerts.InitPathModifierSecond);
                    break;
                case PathAnalysisFirst:
                    GamePublisher.instance().publish(sender, Alerts.PathAnalysisSecond);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs only for matching senders and receives every alert kind.
     */
    protected abstract void innerTakeAction(Alerts alert, Object sender);
}
