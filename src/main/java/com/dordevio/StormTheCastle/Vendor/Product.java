/*
 * Holds a shop product's id, name, group, per-level prices and max level, and picks a price by
 * level.
 */
package com.dordevio.StormTheCastle.Vendor;

import java.util.ArrayList;

public class Product
{
    private String _id;
    private String _name;
    private String _group;
    private ArrayList<Integer> _prices;
    private int _maxLevel;

    public Product(String id, String name, String group, ArrayList<Integer> prices, int maxLevel)
    {
        _id = id;
        _name = name;
        _group = group;
        _prices = prices;
        _maxLevel = maxLevel;
    }

    public String getId()
    {
        return _id;
    }

    public String getName()
    {
        return _name;
    }

    public String getGroup()
    {
        return _group;
    }

    public int getMaxLevel()
    {
        return _maxLevel;
    }

    public int getPrice(int level)
    {
        // Levels at or past max use the last price: with max level 3 and prices 10, 20, 30, level
        // 5 reads index 2 and gives 30. Level must not be negative.
        int relevantLevel = level >= _maxLevel ? _maxLevel - 1 : level;
        return _prices.get(relevantLevel);
    }
}
