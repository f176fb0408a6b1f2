/*
 * Extends AdvancedData's parsing with a required Id and an optional formation attribute.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Background;

import org.w3c.dom.NamedNodeMap;

public class SuperData extends AdvancedData
{
	public int id;
	public String formation;
	
	public SuperData(NamedNodeMap attributes)
	{
		super(attributes);
		
		// A missing Id throws NullPointerException and a non-numeric one throws
		// NumberFormatException; formation stays null when absent.
		id = Integer.parseInt(attributes.getNamedItem("Id").getNodeValue());
		if (attributes.getNamedItem("formation") != null)
		{
			formation = attributes.getNamedItem("formation").getNodeValue();
		}
	}
}
