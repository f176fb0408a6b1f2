/*
 * Groups soldiers into one attacker that moves, forms up and attacks together. All of its
 * coordination goes through GamePublisher alerts, and the constructors subscribe it on creation.
 * Most alert branches act only when the sender, or the tuple's first value, is one of the unit's
 * own items, so every unit can hear every event. Formation names queued by InsertFormationPoint
 * are taken one at a time on UnitChangeFormation. attack() sets the first formation to ranks.
 */
package com.dordevio.StormTheCastle.BusinessLogic;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.IAttacker;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.IReadyAttacker;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingAttacker;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.Bosses.LivingBossMonster;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.ContainerAttacker;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.SoldierDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.StrongHoldDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.UnitDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Formations.Formation;
import com.dordevio.StormTheCastle.BusinessLogic.Providers.SoldierProvider;
import com.dordevio.StormTheCastle.BusinessLogic.Skills.EmpireSkills.WaterSkill.TriggerCommand;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.SoldierInstruction;
import com.dordevio.StormTheCastle.BusinessLogic.Vehicle.Ship;
import com.dordevio.StormTheCastle.IActionTaker;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Tuple;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class Unit extends ContainerAttacker implements IReadyAttacker, IActionTaker, IEmpireSubject
{
    private Ship _ship;
    private String _empireName;
    private SoldierDTO _createInstruction;
    private ArrayList<Object> _readyToLaunchAttackers;
    private Formation _formation;
    /**
     * Filled by InsertFormationPoint and drained, first in first out, by UnitChangeFormation.
     */
    private Queue<String> _formations;
    private String _subjectName;

    public Unit(int size, PointF location, String empireName, int originSectionId, SoldierDTO createInstruction)
    {
        this(empireName, createInstruction);
        // Replaces the provider from the private constructor, which was built with a null
        // location.
        _provider = new SoldierProvider(createInstruction, location);
        for (int i = 0; i < size; i++)
        {
            // Calls super.add directly, skipping this class's add, so the provider built at the
            // given location is not rebuilt.
            super.add(null);
        }
    }

    public Unit(List<MovingAttacker> soldiers, String empireName, SoldierDTO createInstruction)
    {
        this(empireName, createInstruction);
        for (MovingAttacker soldier : soldiers)
        {
            // Goes through the overriding add, which rebuilds the provider at the unit's current
            // location before each soldier.
            add(soldier);
        }
    }

    private Unit(String empireName, SoldierDTO createInstruction)
    {
        super(1000, 0, new SoldierProvider(createInstruction, null));
        _empireName = empireName;
        _subjectName = "unit";
        _dto = new UnitDTO(0, 1000, _empireName);
        _formations = new LinkedList<>();
        _createInstruction = createInstruction;
        _readyToLaunchAttackers = new ArrayList<>();
        subscribe();
    }

    public Ship getShip()
    {
        return _ship;
    }

    public void setShip(Ship ship)
    {
        _ship = ship;
    }

    @Override
    public String getEmpireName()
    {
        return _empireName;
    }

    @Override
    public void setEmpireName(String empireName)
    {
        _empireName = empireName;
    }

    @Override
    public String getSubjectName()
    {
        return _subjectName;
    }

    public SoldierDTO getCreateInstruction()
    {
        return _createInstruction;
    }

    public PointF getLocation()
    {
        // An empty unit reports the origin; otherwise the unit's location is its first item's
        // position.
        if (_items.size() == 0)
        {
            return new PointF(0, 0);
        }
        else
        {
            MovingAttacker soldier = (MovingAttacker) _items.get(0);
            return new PointF(soldier.getX(), soldier.getY());
        }
    }

    public boolean contains(MovingAttacker soldier)
    {
        return _items.contains(soldier);
    }

    @Override
    public boolean isAttackReady()
    {
        // Needs at least three items; two or fewer is not ready.
        return _items.size() > 2;
    }

    @Override
    public void takeAction(Alerts alert, Object sender)
    {
        if (alert == Alerts.AttackerDead)
        {
            if (_items.contains(sender))
            {
                // Also dropped from the ready list so that list's count stays comparable with the
                // member count in the UnitAttack branch.
                _readyToLaunchAttackers.remove(sender);
                remove((ScreenObject) sender);
            }
        }

        if (alert == Alerts.InsertFormationPoint)
        {
            Tuple<ScreenObject, String> data = (Tuple<ScreenObject, String>)sender;
            if (_items.contains(data.x))
            {
                _formations.add(data.y);
            }
        }

        if (alert == Alerts.UnitChangeFormation)
        {
            if (_items.contains(sender))
            {
                ArrayList<MovingAttacker> soldiers = new ArrayList<>();
                for (Object item : _items)
                {
                    MovingAttacker soldier = (MovingAttacker)item;
                    soldiers.add(soldier);
                }

                // poll gives null on an empty queue, in which case the current formation stays.
                String nextFormation = _formations.poll();
                if (nextFormation != null)
                {
                    _formation.exit(soldiers);
                    // The new formation keeps the old formation's direction.
                    PointF directionVector = _formation.getDirectionVector();
                    _formation = Formation.factory(nextFormation, directionVector);
                    _formation.enter(soldiers);
                }
            }
        }

        if (alert == Alerts.SoldierTriggerActivated)
        {
            Tuple<MovingAttacker, PointF> data = (Tuple<MovingAttacker, PointF>) sender;
            if (_items.contains(data.x))
            {
                GamePublisher.instance().publish(new TriggerCommand(data.y, data.x, this), Alerts.TriggerCommand);
            }
        }

        if (alert == Alerts.VehicleDead)
        {
            if (_ship == sender)
            {
                _ship = null;
            }
        }

        // Start and end share one path; the instruction object decides what activating and
        // applying mean for each soldier.
        if (alert == Alerts.StartSoldierInstruction || alert == Alerts.EndSoldierInstruction)
        {
            SoldierInstruction instruction = (SoldierInstruction) sender;
            for (Object item : _items)
            {
                MovingAttacker soldier = (MovingAttacker)item;
                instruction.activate(soldier);
                instruction.applyImmediately(soldier);
            }
        }

        if (alert == Alerts.SwitchEmpires)
        {
            // The DTO's empire name is updated only when the switch helper returns true.
            if (Utils.handleSwitchEmpires(sender, _empireName, this))
            {
                ((UnitDTO)_dto)._empireName = _empireName;
            }
        }

        if (alert == Alerts.UnitAttack)
        {
            if (_items.contains(sender))
            {
                // Launch the attack only once every soldier of the unit has reported ready
                _readyToLaunchAttackers.add(sender);
                // For example, with four soldiers the first three reports only add to the list.
                // The fourth makes both sizes four, so the portal attack is published once and the
                // list is cleared for the next round.
                if (_readyToLaunchAttackers.size() == _items.size())
                {
                    GamePublisher.instance().publish(this, Alerts.TrollPortalAttack);
                    _readyToLaunchAttackers.clear();
                }
            }
        }

        if (alert == Alerts.UnitRegisterMonster)
        {
            Tuple<ScreenObject, LivingBossMonster> monsterEvent = (Tuple<ScreenObject, LivingBossMonster>)sender;
            if (_items.contains(monsterEvent.x))
            {
                monsterEvent.y.attack(this);
            }
        }
    }

    @Override
    public void add(final Object item)
    {
        // Rebuilt at the current location, the first item's position, before each add.
        _provider = new SoldierProvider(_createInstruction, getLocation());
        super.add(item);
    }

    @Override
    public Object peek()
    {
        // Returns the first soldier with life above zero, and falls back to the base peek only
        // when none is alive.
        for (Object item : _items)
        {
            MovingAttacker attacker = (MovingAttacker)item;
            if (attacker.getLife() > 0)
            {
                return attacker;
            }
        }
        return super.peek();
    }

    /**
     * The steps run in order: each soldier gets the target and a main path, then the unit enters
     * the ranks formation, then each soldier calculates its path, is sent for a collision check
     * and has its move delayed.
     */
    @Override
    public void attack(final ScreenObject target)
    {
        ((UnitDTO)_dto)._target = (StrongHoldDTO)target.getDTO();

        for (Object item : _items)
        {
            MovingAttacker soldier = (MovingAttacker)item;
            soldier.setTarget(target);
            soldier.calculateMainPath();
        }

        enterRanksFormation(target);

        for (Object item : _items)
        {
            MovingAttacker soldier = (MovingAttacker)item;
            soldier.calculatePath();
            GamePublisher.instance().publish(soldier, Alerts.CollisionCheck);
            soldier.delayMove();
        }
    }

    public void stop()
    {
        // Makes every soldier ignore updates; start() undoes this.
        for (Object item : _items)
        {
            MovingAttacker soldier = (MovingAttacker)item;
            soldier.setIgnoreUpdate(true);
        }
    }

    public void start()
    {
        for (Object item : _items)
        {
            MovingAttacker soldier = (MovingAttacker)item;
            soldier.setIgnoreUpdate(false);
        }
    }

    /**
     * True if any soldier has life above zero; an empty unit is not alive.
     */
    public boolean isAlive()
    {
        for (Object item : _items)
        {
            MovingAttacker soldier = (MovingAttacker)item;
            if (soldier.getLife() > 0)
            {
                return true;
            }
        }
        return false;
    }

    public LinkedHashMap<String, Float> getMultiplayerSoldiersLife()
    {
        // Keyed by each soldier's multiplayer id, in the unit's item order. Items are cast to
        // Soldier, not MovingAttacker.
        LinkedHashMap<String, Float> soldiersLife = new LinkedHashMap<>();
        for (Object item : _items)
        {
            Soldier soldier = (Soldier)item;
            soldiersLife.put(soldier.getMultiplayerId(), soldier.getLife());
        }
        return soldiersLife;
    }

    @Override
    protected void afterRemove()
    {
        super.afterRemove();

        // Publishes UnitDead once a removal leaves the unit empty.
        if (_items.size() == 0)
        {
            GamePublisher.instance().publish(this, Alerts.UnitDead);
        }
    }

    @Override
    protected void updateDTO()
    {
        UnitDTO unitDTO = (UnitDTO)_dto;
        // Rebuilds the soldier list from scratch each time, so removed soldiers do not linger in
        // the DTO.
        unitDTO._soldiers.clear();

        for (Object item : _items)
        {
            MovingAttacker soldier = (MovingAttacker)item;
            unitDTO._soldiers.add((SoldierDTO)soldier.getDTO());
        }

        unitDTO._size = _items.size();
    }

    @Override
    protected IAttacker getAttacker(int num)
    {
        // Copies the first num items before removing any, so removal does not shift the indexes
        // being read; num must not exceed the item count.
        ArrayList<MovingAttacker> subSoldiers = new ArrayList<>();
        for (int i = 0; i < num; i++)
        {
            subSoldiers.add((MovingAttacker) _items.get(i));
        }

        for (MovingAttacker soldier : subSoldiers)
        {
            remove(soldier);
        }

        // The split-off soldiers form a new unit with the same empire and create instruction,
        // which subscribes itself on construction.
        return new Unit(subSoldiers, _empireName, _createInstruction);
    }

    @Override
    protected void subscribe()
    {
        super.subscribe();
        GamePublisher.instance().subscribe(this, Alerts.AttackerDead);
        GamePublisher.instance().subscribe(this, Alerts.UnitChangeFormation);
        GamePublisher.instance().subscribe(this, Alerts.InsertFormationPoint);
        GamePublisher.instance().subscribe(this, Alerts.SoldierTriggerActivated);
        GamePublisher.instance().subscribe(this, Alerts.VehicleDead);
        GamePublisher.instance().subscribe(this, Alerts.StartSoldierInstruction);
        GamePublisher.instance().subscribe(this, Alerts.EndSoldierInstruction);
        GamePublisher.instance().subscribe(this, Alerts.SwitchEmpires);
        GamePublisher.instance().subscribe(this, Alerts.UnitAttack);
        GamePublisher.instance().subscribe(this, Alerts.UnitRegisterMonster);
    }

    private void enterRanksFormation(ScreenObject target)
    {
        // Direction runs from the unit's location, its first item, to the target's position.
        PointF directionVector = Utils.vectorBy2Points(getLocation(), new PointF(target.getX(), target.getY()));
        _formation = Formation.factory("ranks", directionVector);
        ArrayList<MovingAttacker> soldiers = new ArrayList<>();
        for (Object item : _items)
        {
            MovingAttacker soldier = (MovingAttacker)item;
            soldiers.add(soldier);
        }
        _formation.enter(soldiers);
    }
}
