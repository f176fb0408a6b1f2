/*
 * Routes alerts to listeners: subscribe files an IActionTaker under an Alerts key, and publish
 * calls takeAction with the given object on each taker in that key's set. Removal is either
 * immediate through unsubscribe or deferred: registerToUnsubscription queues a taker, and
 * runUnsubscription later strips it from every alert's set. instance() lazily creates one shared
 * object, and kill() drops it.
 */
package com.dordevio.StormTheCastle.Publishers;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.IActionTaker;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

public class Publisher
{
    private static Publisher _instance;
    private static Object _lock = new Object();
    protected Dictionary<Alerts, Set<IActionTaker> > _subscribers = new Hashtable<Alerts, Set<IActionTaker>>();
    private ArrayList<IActionTaker> _toUnsubscribe = new ArrayList<IActionTaker>();

    protected Publisher() { }

    public static Publisher instance()
    {
        if(_instance == null)
        {
            // Checked again under the lock so that two threads passing the first test together
            // create only one instance.
            synchronized(_lock)
            {
                if(_instance == null)
                {
                    _instance = new Publisher();
                }
            }
        }

        return _instance;
    }

    public void kill()
    {
        // Only the static reference is cleared, so the next instance() call builds a fresh
        // publisher with empty tables.
        _instance = null;
    }

    public void publish(Object obj, Alerts alert)
    {
        if (_subscribers.get(alert) != null)
        {
            // This loop walks the live HashSet, so changing this alert's set from inside
            // takeAction throws ConcurrentModificationException; queue the removal with
            // registerToUnsubscription instead.
            for (IActionTaker actionTaker : _subscribers.get(alert))
            {
                actionTaker.takeAction(alert, obj);
            }
        }
    }

    public void subscribe(IActionTaker subscriber, Alerts alert)
    {
        // Sets are created on first subscription to an alert, and being a HashSet, a taker added
        // twice is stored once.
        if(_subscribers.get(alert) == null)
            _subscribers.put(alert, new HashSet<IActionTaker>());

        _subscribers.get(alert).add(subscriber);
    }

    public void unsubscribe(IActionTaker subscriber, Alerts alert)
    {
        Set<IActionTaker> alertSubscribers = _subscribers.get(alert);
        if(alertSubscribers != null)
            alertSubscribers.remove(subscriber);
    }

    public void registerToUnsubscription(IActionTaker subscriber)
    {
        // Each taker is queued only once.
        if(!_toUnsubscribe.contains(subscriber))
            _toUnsubscribe.add(subscriber);
    }

    public void runUnsubscription()
    {
        if(!_toUnsubscribe.isEmpty())
        {
            // The queue stores takers without their alerts, so each queued taker is removed from
            // every alert's set.
            for (Enumeration<Set<IActionTaker>> allActionTakers = _subscribers.elements(); allActionTakers.hasMoreElements();)
            {
                Set<IActionTaker> actionTakers = allActionTakers.nextElement();
                for(IActionTaker subscriber : _toUnsubscribe)
                {
                    actionTakers.remove(subscriber);
                }
            }

            _toUnsubscribe.clear();
        }
    }
}
