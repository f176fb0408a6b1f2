/*
 * Holds the position and section id of one wave sparkle, as stored in a River's wave list.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Background.Items;

public class WaveSparkleDTO
{
	public float _x;
	public float _y;
	public int _originSectionId;
	
	public WaveSparkleDTO(float x, float y, int originSectionId)
	{
		_x = x;
		_y = y;
		_originSectionId = originSectionId;
	}
}
