/*
 * Reads the required X and Y attributes as floats; missing ones throw NullPointerException,
 * non-numeric ones NumberFormatException.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Background;

import org.w3c.dom.NamedNodeMap;

public class BasicData {
	public float x;
	public float y;
	
	public BasicData(NamedNodeMap sonAttributes) {
		x = Float.parseFloat(sonAttributes.getNamedItem("X").getNodeValue());
		y = Float.parseFloat(sonAttributes.getNamedItem("Y").getNodeValue());
	}
}
