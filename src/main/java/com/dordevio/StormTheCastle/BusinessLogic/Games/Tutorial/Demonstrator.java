/*
 * Declares an empty class with no fields or methods.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Games.Tutorial;

public class Demonstrator 
{
}
