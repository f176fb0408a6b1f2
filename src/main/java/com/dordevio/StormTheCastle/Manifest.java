/*
 * Holds a permission name constant in the nested layout of Android's Manifest.
 */
package com.dordevio.StormTheCastle;

public final class Manifest {
     public final static class permission {
         public final static String C2D_MESSAGE = "com.example.gcm.permission.C2D_MESSAGE";
     }
}
