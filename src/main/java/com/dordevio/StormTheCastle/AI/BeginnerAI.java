/*
 * A beginner opponent built on StupidAI with a default think interval of 40. It overrides two
 * hooks that take the same sorted keys and the key-to-(source, target) map. getTargetsToAttack
 * chooses at most two distinct targets, and getActionsToExecute keeps the tuples whose target is
 * among them.
 */
package com.dordevio.StormTheCastle.AI;

import com.dordevio.StormTheCastle.BusinessLogic.DTO.ScreenObjectDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Empire;
import com.dordevio.StormTheCastle.BusinessLogic.GameState;
import com.dordevio.StormTheCastle.Tuple;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class BeginnerAI extends StupidAI {

    private static float BeginnerThinkInterval = 40.0f;

    public BeginnerAI(GameState gameState, Empire player)
    {
        this(gameState, player, BeginnerThinkInterval);

    }

    public BeginnerAI(GameState gameState, Empire player, float thinkInterval)
    {
        super(gameState, player, thinkInterval);
    }

    @Override
    protected ArrayList<Tuple<ScreenObjectDTO, ScreenObjectDTO>> getActionsToExecute(List<Double> sortedKeys, TreeMap<Double, Tuple<ScreenObjectDTO, ScreenObjectDTO>> sortedTargets, ArrayList<ScreenObjectDTO> targets) {
        ArrayList<Tuple<ScreenObjectDTO, ScreenObjectDTO>> actions = new ArrayList<Tuple<ScreenObjectDTO, ScreenObjectDTO>>();

        // Starts at index 1, so the tuple under the first key is never returned. For example, with
        // keys k0,k1,k2, targets T1,T2,T1 and chosen targets {T1,T2}, the result is the tuples for
        // k1 and k2.
        for (int index = 1; index < sortedKeys.size() ; index++)
        {
            Tuple<ScreenObjectDTO,  ScreenObjectDTO> action = sortedTargets.get(sortedKeys.get(index));
            if (targets.contains(action.y))
            {
                actions.add(action);
            }
        }

        return actions;
    }

    /**
     * Will get the two best targets to attack if there are two
     * valid targets, if only one it'll attack that one, or none
     *
     * @return ArrayList of targets that you can attack, at most two
     */
    @Override
    protected ArrayList<ScreenObjectDTO> getTargetsToAttack(List<Double> sortedKeys, TreeMap<Double, Tuple<ScreenObjectDTO, ScreenObjectDTO>> sortedTargets) {

        ArrayList<ScreenObjectDTO> targetsToAttack = new ArrayList<ScreenObjectDTO>();

        ScreenObjectDTO firstTarget;
        ScreenObjectDTO secondTarget = null;

        // Assumes sortedKeys is non-empty, because get(0) throws on an empty list.
        firstTarget = sortedTargets.get(sortedKeys.get(0)).y;
        // Compares by reference and takes the first target in key order that differs from the
        // first. With targets T1,T1,T2 it picks T2. If every key maps to T1, secondTarget stays
        // null.
        for(Double  key: sortedKeys)
        {
            ScreenObjectDTO target = sortedTargets.get(key).y;
            if (target != firstTarget)
            {
                secondTarget = target;
                break;
            }
        }

        if (firstTarget != null) targetsToAttack.add(firstTarget);
        if (secondTarget != null) targetsToAttack.add(secondTarget);

        return targetsToAttack;
    }

}
