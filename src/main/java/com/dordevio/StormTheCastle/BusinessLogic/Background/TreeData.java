/*
 * Reads tree settings from XML attributes: the cycle flag, the waiting range and the empire
 * string, each with a default when absent.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Background;

import org.w3c.dom.NamedNodeMap;

public class TreeData extends AdvancedData
{
	public String empire;
	public boolean isCycle;
	public float minWaiting;
	public float maxWaiting;
	
	public TreeData(NamedNodeMap attributes)
	{
		super(attributes);
		
		isCycle = false;
		if (attributes.getNamedItem("Cycle") != null)
		{
			// Boolean.parseBoolean treats anything other than "true", in any letter case, as
			// false.
			isCycle = Boolean.parseBoolean(attributes.getNamedItem("Cycle").getNodeValue());
		}
		
		minWaiting = 0f;
		if (attributes.getNamedItem("MinWaiting") != null)
		{
			minWaiting = Float.parseFloat(attributes.getNamedItem("MinWaiting").getNodeValue());
		}
		
		maxWaiting = 0f;
		if (attributes.getNamedItem("MaxWaiting") != null)
		{
			maxWaiting = Float.parseFloat(attributes.getNamedItem("MaxWaiting").getNodeValue());
		}
		
		parseEmpireString(attributes);
	}
	
	private void parseEmpireString(NamedNodeMap attributes)
	{
		empire = "trees";
		
		if (attributes.getNamedItem("Empire") != null)
		{
			empire = attributes.getNamedItem("Empire").getNodeValue();
		}
		else
		{
			// Without an Empire attribute, the inherited name must be a number. Names up to 8 give
			// trees0, 9 to 14 give trees1, 15 to 205 give trees2, and anything above 205 keeps
			// plain "trees". A non-numeric name throws NumberFormatException.
			int treeNumber = Integer.parseInt(name);
			if (treeNumber <= 8)
			{
				empire += "0";
			}
			else if (treeNumber <= 14)
			{
				empire += "1";
			}
			else if (treeNumber <= 205)
			{
				empire += "2";
			}
		}
	}
}
