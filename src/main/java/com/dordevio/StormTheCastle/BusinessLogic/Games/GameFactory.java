/*
 * Turns a mode description into a Game and attaches the opposing actor. createGame matches the
 * mode's name against a fixed set of display names, passes the mode's params only to the timed and
 * survival modes, and builds tutorial games from a numbered name. It then adds an AI actor named
 * by aiActorName or a multiplayer actor, depending on actorType, and adds none for any other type.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Games;

import com.dordevio.StormTheCastle.AI.Actors.AIActor;
import com.dordevio.StormTheCastle.ActorType;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Modes.BlackestNightGame;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Modes.BlindGame;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Modes.CapturedGame;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Modes.FastForwardGame;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Modes.NoMagicGame;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Modes.SlowMotionGame;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Modes.SmartyPantsGame;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Modes.SurvivalGame;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Modes.SwitcherooGame;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Modes.TimedGame;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Modes.TougherMeanerGame;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Tutorial.TutorialGame;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Tutorial.TutorialLevelBuilder;
import com.dordevio.StormTheCastle.IGameActor;
import com.dordevio.StormTheCastle.Multiplayer.MultiplayerActor;

public class GameFactory
{
	public static Game createGame(ModeData modeData, ActorType actorType, String aiActorName, String playerEmpire)
	{
		String modeName = modeData.name;
		// Stays null when the mode name matches none of the cases below.
		Game game = null;
		
		if (modeName.equals("Full War"))
		{
			// Only this mode uses the player's empire, and a null empire falls back to the
			// no-argument constructor.
			game = playerEmpire == null ? new Game() : new Game(playerEmpire);
		}
		else if(modeName.equals("End of Time"))
			game = new TimedGame(modeData.params);
		else if(modeName.equals("No Magic"))
			game = new NoMagicGame();
		else if(modeName.equals("Can't Touch Me"))
			game = new CapturedGame();
		else if(modeName.equals("Blind"))
			game = new BlindGame();
		else if(modeName.equals("Blackest Night"))
			game = new BlackestNightGame();
		else if(modeName.equals("Neo"))
			game = new SlowMotionGame();
		else if(modeName.equals("Fast Forward"))
			game = new FastForwardGame();
		else if(modeName.equals("Tougher Meaner"))
			game = new TougherMeanerGame();
		else if(modeName.equals("Survival"))
			game = new SurvivalGame(modeData.params);
		else if(modeName.equals("Smarty Pants"))
			game = new SmartyPantsGame();
		else if(modeName.equals("Switcheroo"))
			game = new SwitcherooGame();
		else if(modeName.startsWith("tutorial"))
		{
			// The text after the prefix is the tutorial level, so "tutorial3" gives 3. A name with
			// no integer after the prefix, such as "tutorial" alone, makes parseInt throw
			// NumberFormatException.
			Integer level = Integer.parseInt(modeName.replace("tutorial", ""));
			TutorialGame tutorialGame = new TutorialGame();
			
			// Instructions for the chosen level are added to the tutorial game before it is
			// returned.
			TutorialLevelBuilder.buildInstructions(tutorialGame, level);
			game = tutorialGame;
		}	
		
		IGameActor actor = null;
		
		switch(actorType)
		{
			case AI:	actor = new AIActor(aiActorName); break;
			case Multiplayer:actor = new MultiplayerActor(); break;
			default: break;
		}
		
		if(actor != null)
		{
			game.addActor(actor);
		}
		
		// For an unmatched mode name combined with an actor type that gets no actor, the result is
		// null.
		return game;
	}
}
