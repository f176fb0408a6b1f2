/*
 * Exposes a static purchase entry point taking a Product.
 */
package com.dordevio.StormTheCastle.Vendor;

public class Vendor
{
    public static void purchase(Product product)
    {
    }


}
