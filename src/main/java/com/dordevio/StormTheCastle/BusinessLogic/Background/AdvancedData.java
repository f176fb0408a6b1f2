/*
 * Extends the base attribute parsing by reading a required Name attribute and an optional Rotation
 * from an XML attribute map.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Background;

import org.w3c.dom.NamedNodeMap;

public class AdvancedData extends BasicData
{
	public AdvancedData(NamedNodeMap attributes)
	{
		super(attributes);
		name = attributes.getNamedItem("Name").getNodeValue();
		if(attributes.getNamedItem("Rotation")!=null)
		{
			rotation = Float.parseFloat(attributes.getNamedItem("Rotation").getNodeValue());
		}
	}
	public String name;
	public float rotation;
}
