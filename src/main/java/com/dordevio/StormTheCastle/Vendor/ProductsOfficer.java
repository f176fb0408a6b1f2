/*
 * Maps shop product ids to the logic objects that handle them, held in a lazily created singleton.
 * initialize must be called before get or getProductsNames, since it creates the map and fills it
 * with five entries. kill drops the instance, so the next instance() call builds a new one that
 * needs initialize again.
 */
package com.dordevio.StormTheCastle.Vendor;

import com.dordevio.StormTheCastle.BusinessLogic.Magics.Air.HurricaneMagic.AirHurricane;
import com.dordevio.StormTheCastle.BusinessLogic.Magics.Earth.EarthHole;
import com.dordevio.StormTheCastle.BusinessLogic.Magics.Fire.Fireball;
import com.dordevio.StormTheCastle.BusinessLogic.Magics.Water.WaterSwamp;
import com.dordevio.StormTheCastle.Scenes.Shop.ProductsLogics.BattleStatsLogic;
import com.dordevio.StormTheCastle.Scenes.Shop.ProductsLogics.IProductLogic;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductsOfficer
{
    private static ProductsOfficer _instance;
    private static Object _lock = new Object();

    private HashMap<String, IProductLogic> _products;

    private ProductsOfficer()
    {
    }

    public static ProductsOfficer instance()
    {
        if (_instance == null)
        {
            synchronized (_lock)
            {
                if (_instance == null)
                {
                    _instance = new ProductsOfficer();
                }
            }
        }

        return _instance;
    }

    public void kill()
    {
        _instance = null;
    }

    public void initialize()
    {
        // A second initialize replaces the map, discarding earlier entries before refilling them.
        _products = new HashMap<String, IProductLogic>();
        fill();
    }

    public IProductLogic get(String productId)
    {
        // Returns null for an unknown id.
        return _products.get(productId);
    }

    public ArrayList<String> getProductsNames()
    {
        // A copy of the keys, in HashMap's unspecified order.
        return new ArrayList<String>(_products.keySet());
    }

    private void fill()
    {
        _products.put("battleStats", new BattleStatsLogic());
        _products.put("wave", new WaterSwamp());
        _products.put("fireball", new Fireball());
        _products.put("hill", new EarthHole());
        _products.put("hurricane", new AirHurricane());
    }
}
