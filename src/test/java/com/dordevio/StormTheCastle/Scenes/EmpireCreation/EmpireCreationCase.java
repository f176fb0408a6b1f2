package com.dordevio.StormTheCastle.Scenes.EmpireCreation;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Map;

import com.dordevio.StormTheCastle.MusicOfficer;
import com.dordevio.StormTheCastle.GameCase;
import com.dordevio.StormTheCastle.Tuple;

import org.andengine.audio.BaseAudioEntity;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;

import device.Phone;

/** Empire creation from the main menu of a new player. */
class EmpireCreationCase
{
	/** To the sigil book (book 0). */
	static void toEmpireCreation(Phone phone)
	{
		GameCase.toMainMenu(phone);
		phone.tapOn("[start]");
		assertTrue(phone.show(), phone.waitForScene(EmpireCreationScene.class, 10));
		phone.run(0.5f, false);
	}

	/** Through the sigil book's next to the element book (book 1). */
	static void toElementBook(Phone phone)
	{
		toEmpireCreation(phone);
		phone.tapOn("[next]");
		phone.run(2.5f, false);
	}

	/** Taps what is on screen and lets its click end. */
	static void tap(Phone phone, String what)
	{
		phone.tapOn(what);
		phone.run(0.5f, false);
	}

	/** The element whose left page is shown ("air", "water", ...); null if none. */
	static String spread(IEntity entity)
	{
		for (int i = 0; i < entity.getChildCount(); i++)
		{
			IEntity child = entity.getChildByIndex(i);
			String texture = child instanceof Sprite ? String.valueOf(((Sprite) child).getTextureRegion()) : "";
			if (texture.endsWith("_left.png"))
				return texture.substring(texture.lastIndexOf('/') + 1, texture.length() - 9);
			String inside = spread(child);
			if (inside != null)
				return inside;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	static boolean playing(String sound) throws ReflectiveOperationException
	{
		Field field = MusicOfficer.class.getDeclaredField("_audios");
		field.setAccessible(true);
		return ((BaseAudioEntity) ((Map<String, Tuple<?, ?>>) field.get(MusicOfficer.instance())).get(sound).x).isPlaying();
	}
}
