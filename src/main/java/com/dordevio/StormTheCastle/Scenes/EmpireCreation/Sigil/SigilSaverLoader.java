package com.dordevio.StormTheCastle.Scenes.EmpireCreation.Sigil;

import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Scenes.EmpireCreation.EmpireCreationScene;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;

/**
 * The Class SigilSaverLoader.
 */
public class SigilSaverLoader {
	
	/**
	 * Save.
	 * 
	 * @param sigil the sigil
	 */
	public static void save(IEntity sigil)
	{
		// Pattern entries come before icon entries. Each sprite becomes
		// "name=..;position=x,y;scale=sx,sy;color=..;type=..|".
		String output = serializeEntities(sigil.getChildByIndex(SigilBook.PatternsLayer), SigilBook.Patterns);
		output += serializeEntities(sigil.getChildByIndex(SigilBook.IconsLayer), SigilBook.Icons);
		EmpireCreationScene.Sigil = output;
	}
	
	/**
	 * Creates the sigil entity from its string form.
	 * 
	 * @param sigilStr the sigil str
	 * @return the sigil entity
	 */
	public static IEntity create(String sigilStr)
	{
		Entity sigil = new Entity();
		
		// The same two layers as SigilBook are created, so the PatternsLayer and IconsLayer
		// indices resolve.
		for (int layer = 0; layer < 2; layer++)
		{
			sigil.attachChild(new Entity());
		}
		
		load(sigil, sigilStr);		
		return sigil;		
	}
	
	/**
	 * Load.
	 * 
	 * @param sigil the sigil
	 * @param sigilStr the sigil str
	 */
	public static void load(IEntity sigil, String sigilStr)
	{
		SigilSpriteString spriteStr;
		// The pipe is escaped because split takes a regex.
		String[] splitEntities = sigilStr.split("\\|");
						
		for (String entity : splitEntities)
		{
			// Empty pieces are skipped. An empty input, for example, splits into one empty string.
			if (!entity.equals(""))
			{
				String[] properties = entity.split(";");
				spriteStr = parseProperties(properties);
				
				// Entries whose type is neither patterns nor icons are dropped.
				if (spriteStr.type.equals(SigilBook.Patterns)) 
				{
					sigil.getChildByIndex(SigilBook.PatternsLayer).attachChild(createSprite(spriteStr));
				}
				
				if (spriteStr.type.equals(SigilBook.Icons))
				{
					sigil.getChildByIndex(SigilBook.IconsLayer).attachChild(createSprite(spriteStr));
				}
			}
		}
	}
	
	/**
	 * Serialize entities.
	 * 
	 * @param parent the parent
	 * @param type the type
	 * @return the string
	 */
	private static String serializeEntities(IEntity parent, String type)
	{
		String output = "";
		Sprite sprite;
		
		for (int childIndex = 0; childIndex < parent.getChildCount(); childIndex++)
		{
			// Every child of a layer must be a Sprite.
			sprite = (Sprite)parent.getChildByIndex(childIndex);
			
			output += "name=" + sprite.getUserData().toString() + ";"; 
			output += "position=" + sprite.getX() + ',' + sprite.getY() + ";"; 
			output += "scale=" + sprite.getScaleX() + ',' + sprite.getScaleY() + ";";
			// The colour is written with Color.toString, and parseColor must accept that exact
			// text.
			output += "color=" + sprite.getColor().toString() + ";";					
			output += "type=" + type + "|";
		}
		
		return output;
	}
	
	/**
	 * Parses the properties.
	 * 
	 * @param properties the properties
	 * @return the sigil sprite string
	 */
	private static SigilSpriteString parseProperties(String[] properties)
	{
		// Properties missing from an entry keep the field defaults, which are null or 0.
		SigilSpriteString spriteStr = new SigilSpriteString();
		
		for (String property : properties)
		{
			if (property.startsWith("name="))
			{
				spriteStr.name = property.replace("name=", "");
			}

			if (property.startsWith("position="))
			{
				String[] coordinates = property.replace("position=", "").split(",");
				spriteStr.x = Float.parseFloat(coordinates[0]);
				spriteStr.y = Float.parseFloat(coordinates[1]);
			}

			if (property.startsWith("scale="))
			{
				String[] scaleValues = property.replace("scale=", "").split(",");
				spriteStr.scaleX = Float.parseFloat(scaleValues[0]);
				spriteStr.scaleY = Float.parseFloat(scaleValues[1]);
			}

			if (property.startsWith("color="))
			{
				spriteStr.color = parseColor(property.replace("color=", ""));
			}

			if (property.startsWith("type="))
			{
				spriteStr.type = property.replace("type=", "");
			}				
		}
				
		return spriteStr;
	}
	
	/**
	 * Creates the sprite.
	 * 
	 * @param spriteStr the sprite str
	 * @return the button sprite
	 */
	private static ButtonSprite createSprite(SigilSpriteString spriteStr)
	{																	
		ButtonSprite button = new ButtonSprite(
			spriteStr.x, 
			spriteStr.y, 
			GraphicsManager.instance().getTextureRegion("sigil", spriteStr.name),
			GraphicsManager.instance().getVertexBufferObjectManager()
		);
		
		button.setUserData(spriteStr.name);
		button.setScale(spriteStr.scaleX, spriteStr.scaleY);
		button.setColor(spriteStr.color);
		
		return button;
	}
	
	/**
	 * Parses the color.
	 * 
	 * @param colorStr the color str
	 * @return the color
	 */
	private static Color parseColor(String colorStr)
	{
		// The input is expected to be enclosed in one character at each end, with ", "-separated
		// "label: value" pairs in red, green, blue, alpha order. An example is "[R: 1.0, G: 0.5,
		// B: 0.0, A: 0.88]".
		String[] properties = colorStr.substring(1, colorStr.length() - 1).split(", ");
		return new Color(
			Float.parseFloat(properties[0].split(": ")[1]), 
			Float.parseFloat(properties[1].split(": ")[1]), 
			Float.parseFloat(properties[2].split(": ")[1]), 
			Float.parseFloat(properties[3].split(": ")[1])
		);
	}
		
	/**
	 * The Class SigilSpriteString.
	 */
	private static class SigilSpriteString
	{
		
		/** The name. */
		private String name;
		
		/** The x. */
		private float x;
		
		/** The y. */
		private float y;
		
		/** The scale x. */
		private float scaleX;
		
		/** The scale y. */
		private float scaleY;
		
		/** The type. */
		private String type;
		
		/** The color. */
		private Color color;
	}
}
