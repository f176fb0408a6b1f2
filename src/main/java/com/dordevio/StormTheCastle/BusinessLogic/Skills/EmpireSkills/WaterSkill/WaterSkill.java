/*
 * Gives the empire a water skill that, once built, listens on the game publisher for
 * path-initialisation, path-analysis, collision-check and trigger-command alerts. When usable
 * rivers exist, it answers path alerts with a water path finder, adds river collision triggers to
 * moving objects and passes trigger commands to a crossing decision maker. With no usable river,
 * the first-stage path alerts are republished as their second-stage forms.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Skills.EmpireSkills.WaterSkill;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Background.River;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingObject;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.TriggeredMovingObject;
import com.dordevio.StormTheCastle.BusinessLogic.PathFinders.WaterPathFinder;
import com.dordevio.StormTheCastle.BusinessLogic.Skills.EmpireSkills.EmpireSkill;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Publishers.Requests.PathAnalysisRequest;

import java.util.ArrayList;

public class WaterSkill extends EmpireSkill {
    private ArrayList<River> _rivers;
    private RiverCollisionInsertor _riverCollisionInsertor;
    private WaterPathFinder _pathFinder;
    private CrossingDecisionMaker _crossingDecisionMaker;
    public WaterSkill(ArrayList<River> rivers){
        super("water");
        _rivers=rivers;
        _riverCollisionInsertor=new RiverCollisionInsertor(rivers);
        _pathFinder=new WaterPathFinder();
        // The path finder is started here and subscription comes last, so alerts only arrive once
        // every field is set.
        _pathFinder.start();
        _crossingDecisionMaker=new CrossingDecisionMaker();
        this.subscribe();
    }
    @Override
    public void takeAction(Alerts alert,Object sender){
        // Trigger commands are handled here instead of going to the base class handler; the sender
        // must be a TriggerCommand or the cast throws.
        if(alert == Alerts.TriggerCommand){
            _crossingDecisionMaker.makeDecision((TriggerCommand)sender);
        }
        else{
            super.takeAction(alert,sender);
        }
    }

    @Override
    protected void innerTakeAction(Alerts alert, Object sender) {
        switch (alert){
            case InitPathModifierFirst:
                // no rivers to cross: hand over to the next path modifier
                if(_rivers.size()==0||(_rivers.size()==1&&_rivers.get(0).isEmpty()))
                    GamePublisher.instance().publish(sender,Alerts.InitPathModifierSecond);
                else
                    _pathFinder.findPath((MovingObject) sender);
                break;
            case PathAnalysisFirst:
                // Same test as above: one empty river counts as none, but two empty rivers do not,
                // so those requests still go to the path finder.
                if(_rivers.size()==0||((_rivers.size()==1&&_rivers.get(0).isEmpty())))
                    GamePublisher.instance().publish(sender,Alerts.PathAnalysisSecond);
               else{ PathAnalysisRequest analysisRequest=(PathAnalysisRequest) sender;
                // The answer is written into the request's response field rather than published.
                analysisRequest.response=_pathFinder.calculatePathAnalysis(analysisRequest);}
                break;
            case CollisionCheck:
                // Runs whether or not rivers exist; the sender must be a TriggeredMovingObject.
                _riverCollisionInsertor.insertRiverCollisionTriggers((TriggeredMovingObject)sender);
                break;
            default:
                break;
        }
    }
    private void subscribe(){
        GamePublisher.instance().subscribe(this,Alerts.InitPathModifierFirst);
        GamePublisher.instance().subscribe(this,Alerts.PathAnalysisFirst);
        GamePublisher.instance().subscribe(this,Alerts.CollisionCheck);
        GamePublisher.instance().subscribe(this,Alerts.TriggerCommand);
    }
}
