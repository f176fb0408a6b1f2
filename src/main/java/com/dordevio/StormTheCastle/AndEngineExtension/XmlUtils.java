/*
 * Loads a named file from the app's assets and parses it into a DOM Document. One static
 * DocumentBuilder is created on first use and shared by all later calls. The whole asset is read
 * into a string and parsed from a character stream. Any failure is logged and gives null instead
 * of an exception.
 */
package com.dordevio.StormTheCastle.AndEngineExtension;

import android.content.res.AssetManager;
import android.util.Log;

import com.dordevio.StormTheCastle.GraphicsManager;

import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.andengine.util.StreamUtils;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class XmlUtils 
{
	private static DocumentBuilderFactory _dbf;
	private static DocumentBuilder _db;
	
	public static Document getDoc(String path)
	{
		Document doc=null;
		try
		{
			// Creates the static factory and builder on first use and reuses them afterwards.
			lazy();
			
			AssetManager assetManager=GraphicsManager.instance().getContext().getAssets();
			InputStream xml=assetManager.open(path);
			String s=StreamUtils.readFully(xml);
			InputSource insrc=new InputSource();
			insrc.setCharacterStream(new StringReader(s)); 
			doc = _db.parse(insrc);
		}catch(Exception ex)
		{
			Log.e("XmlUtils", "Could not load XML asset: " + path, ex);
			
		}
		
		return doc;
	}
	
	private static void lazy() throws ParserConfigurationException
	{
		if (_dbf == null) _dbf = DocumentBuilderFactory.newInstance();
		if (_db == null) _db = _dbf.newDocumentBuilder();
	}
}
