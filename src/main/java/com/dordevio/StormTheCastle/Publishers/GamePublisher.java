/*
 * A second lazily created singleton publisher with its own subscriber table, separate from the
 * object returned by Publisher.instance(), whose subscriptions can all be dropped with reset.
 */
package com.dordevio.StormTheCastle.Publishers;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.IActionTaker;

import java.util.Hashtable;
import java.util.Set;

public class GamePublisher extends Publisher
{
    private static GamePublisher _instance;
    private static Object _lock = new Object();

    private GamePublisher() { }

    public static GamePublisher instance()
    {
        if(_instance == null)
        {
            synchronized(_lock)
            {
                if(_instance == null)
                {
                    _instance = new GamePublisher();
                }
            }
        }

        return _instance;
    }

    public void reset()
    {
        // Swaps in a new empty table instead of clearing the old one, and leaves anything queued
        // by registerToUnsubscription still queued.
        _subscribers = new Hashtable<Alerts, Set<IActionTaker>>();
    }
}
