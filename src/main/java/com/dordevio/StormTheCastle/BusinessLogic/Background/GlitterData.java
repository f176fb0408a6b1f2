/*
 * Reads optional glitter settings from XML attributes on top of BasicData: an RGB color and a
 * width and height. Any absent attribute leaves its field unset, so color stays null and width or
 * height stays 0.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Background;

import org.andengine.util.color.Color;
import org.w3c.dom.NamedNodeMap;

public class GlitterData extends BasicData
{
	public Color color;
	public float width;
	public float height;
	
	public GlitterData(NamedNodeMap attributes)
	{
		super(attributes);
		
		// Red alone decides whether all three channels are read, so Red without Green or Blue
		// throws NullPointerException, and non-numeric text throws NumberFormatException.
		if (attributes.getNamedItem("Red") != null)
		{
			float red = Float.parseFloat(attributes.getNamedItem("Red").getNodeValue());
			float green = Float.parseFloat(attributes.getNamedItem("Green").getNodeValue());
			float blue = Float.parseFloat(attributes.getNamedItem("Blue").getNodeValue());
			color = new Color(red, green, blue);
		}
		
		if (attributes.getNamedItem("Width") != null)
		{
			width = Float.parseFloat(attributes.getNamedItem("Width").getNodeValue()); 
		}
		
		if (attributes.getNamedItem("Height") != null)
		{
			height = Float.parseFloat(attributes.getNamedItem("Height").getNodeValue());
		}
	}
}
