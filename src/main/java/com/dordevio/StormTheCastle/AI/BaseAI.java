/*
 * Abstract base for computer opponents that wait out a short head start and then run their
 * subclass logic on each update. The constructor subscribes the instance to the publisher's AI
 * alerts, and takeAction uses them to stop, resume or lock the thinking flag, or to load the
 * empire lists. update only reaches innerUpdate after the head-start delay has been created and
 * has finished. The enemy and neutral helpers read lists that exist only after loadAI has run
 * through the LoadAI alert.
 */
package com.dordevio.StormTheCastle.AI;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.EmpireDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.StrongHoldDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.UnitDTO;
import com.dordevio.StormTheCastle.BusinessLogic.GameState;
import com.dordevio.StormTheCastle.IActionTaker;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.DelayModifier;

public abstract class BaseAI implements IActionTaker {

    /**
     * Length of the head start, passed as the DelayModifier duration.
     */
    private static float HEAD_START_DURATION = 3f;
    /**
     * Null until the first update call made while thinking, which creates it.
     */
    private DelayModifier _delay;

    //
    // FIELDS
    //

    protected ArrayList<EmpireDTO> _enemyEmpires;
    protected EmpireDTO _neutralEmpire;
    protected GameState _gameState;

    /**
     * Starts true, so the head start begins on the first update call.
     */
    protected  boolean _isThinking;
    /**
     * While true, AiStop and AiResume leave the thinking flag unchanged.
     */
    private boolean _isLocked;

    //
    // CONSTRUCTOR
    //

    public BaseAI(final GameState gameState)
    {
        _gameState = gameState;
        _isThinking = true;
        _isLocked = false;

        subscribe();
    }

    public void update()
    {
        if (_isThinking)
        {
            // The first update creates the delay and returns. innerUpdate runs only on later calls
            // once the delay has finished and thinking is still on.
            if (_delay == null)
            {
                createHeadStart();
            }
            else if (_delay.isFinished())
            {
                innerUpdate();
            }
        }
    }

    @Override
    public void takeAction(Alerts alert, Object sender) {

        switch(alert)
        {
            case AiStop:
                if (_isLocked == false){_isThinking = false; }
                break;

            case AiResume:
                if (_isLocked == false){_isThinking = true; }
                break;

            case AiLock:
                // The sender must be a Boolean carrying the new lock value. Any other type makes
                // this cast throw.
                _isLocked = (Boolean)sender;
                break;

            case LoadAI:
                loadAI();
                break;

            default:
                break;
        }
    }

    //
    // PROTECTED
    //

    /**
     * This method will run after a head start
     */
    public abstract void innerUpdate();

    protected ArrayList<EmpireDTO> getEnemysAndNeutral()
    {
        // Copies the enemy list so that adding the neutral empire leaves _enemyEmpires unchanged.
        // The neutral empire ends up last.
        ArrayList<EmpireDTO> enemys = new ArrayList<EmpireDTO>(_enemyEmpires);
        enemys.add(_neutralEmpire);
        return enemys;
    }

    protected ArrayList<StrongHoldDTO> getEnemysStrongHolds()
    {
        ArrayList<StrongHoldDTO> enemyStrongHolds = new ArrayList<StrongHoldDTO>();
        for (EmpireDTO empire : _enemyEmpires)
        {
            enemyStrongHolds.addAll(empire._strongHolds);
        }

        return enemyStrongHolds;
    }

    protected ArrayList<UnitDTO> getEnemysUnits()
    {
        ArrayList<UnitDTO> enemyUnits = new ArrayList<UnitDTO>();
        for (EmpireDTO empire : _enemyEmpires)
        {
            enemyUnits.addAll(empire._units);
        }

        return enemyUnits;
    }

    protected void loadAI()
    {
        _enemyEmpires =  new ArrayList<EmpireDTO>();
        // The only enemy is the player's empire, looked up by its name. The neutral empire is
        // found under the fixed key "neutral".
        _enemyEmpires.add(_gameState._empires.get(_gameState._playerEmpireName));
        _neutralEmpire =  _gameState._empires.get("neutral");
    }

    protected void subscribe() {
        GamePublisher.instance().subscribe(this, Alerts.AiStop);
        GamePublisher.instance().subscribe(this, Alerts.AiResume);
        GamePublisher.instance().subscribe(this, Alerts.AiLock);

        GamePublisher.instance().subscribe(this, Alerts.LoadAI);
    }

    //
    // PRIVATE
    //

    private void createHeadStart()
    {
        // The modifier is registered on an empty entity that is published for attachment to a
        // layer, so the delay has an entity to run on.
        _delay = new DelayModifier(HEAD_START_DURATION);
        Entity dummy = new Entity();
        GamePublisher.instance().publish(dummy,Alerts.AttachPreLayer);
        dummy.registerEntityModifier(_delay);
    }
}
