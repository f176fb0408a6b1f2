/*
 * Runs a scripted tutorial as a game made of an ordered list of stages, ten immune instructor
 * soldiers, an instruction bubble with a continue button, and a demonstrator sprite.
 * Initialization locks the AI, prepares stage 0 and sends every instructor toward that stage's
 * destination. The stage starts when the first instructor arrives, or at once when the stage has
 * no destination. A stage completion only raises a flag: each instructor's circling loop checks it
 * when the loop ends, the first to do so prepares the next stage, and each then moves on until all
 * ten have been sent. After the last stage the AI is unlocked and the instructors are reported
 * dead.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Games.Tutorial;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickButton;
import com.dordevio.StormTheCastle.AndEngineExtension.Modifiers.EllipseModifier;
import com.dordevio.StormTheCastle.AndEngineExtension.Modifiers.ExtendedPathModifier;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Background;
import com.dordevio.StormTheCastle.BusinessLogic.Games.Game;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.LoopModifier;

public class TutorialGame extends Game implements ITutorialStageListener
{
	/**
	 * Where the first instructor is created; the builder's final stage sends the instructors back
	 * to this point.
	 */
	public static float InstructorsStartingX = 900;
	public static float InstructorsStartingY = 245;
	
	/**
	 * Horizontal gap between instructors: instructor i starts at InstructorsStartingX + i*45, so i
	 * = 9 starts at 900 + 405 = 1305.
	 */
	private static float InstructorsIndexMultiplier = 45;
	
	private ArrayList<TutorialStage>				_stages;
	private InstructionBubble						_instructionBubble;
	/**
	 * Maps each instructor to its registered circling loop modifier so advanceInstructor can
	 * unregister it; values start null. Insertion order is kept, so the first key is the
	 * instructor created first, which advanceInstructor and InstructorsListener treat as the
	 * leader.
	 */
	private LinkedHashMap<Soldier, IEntityModifier>	_instructors;
	/**
	 * Instructors already sent toward the next stage during the current advance; cleared once it
	 * holds every instructor.
	 */
	private ArrayList<Soldier>						_instructorsSentNextStage;
	/**
	 * Index of the stage being prepared or run; after the last stage completes it equals
	 * _stages.size().
	 */
	private int										_currentStageIndex;
	/**
	 * True from a stage's completion until every instructor has been sent onward; while set,
	 * nextStage ignores further completions.
	 */
	private boolean									_isAdvanceWhenLoopEnded;
	/**
	 * Set while the current stage runs, from its start until it completes.
	 */
	private boolean									_isStageRunning;
	private Sprite									_demonstrator;
	private DemonstratorListener					_demonstratorListener;
	
	/**
	 * Ellipse constants given to each new circling modifier; enhanceCircle enlarges them for
	 * circles set up after it is called.
	 */
	private float _instructorsCircleWidth;
	private float _instructorsCircleHeight;
	
	//////////////
	// ctor
	//////////////
	public TutorialGame()
	{
		_stages = new ArrayList<TutorialStage>();
		_instructors = new LinkedHashMap<Soldier, IEntityModifier>();
		_instructorsSentNextStage = new ArrayList<Soldier>();
		_currentStageIndex = 0;
		_isAdvanceWhenLoopEnded = false;
		
		// The demonstrator is parked at (-1000,-1000) while unused, and DemonstratorListener
		// returns it there.
		_demonstrator = new Sprite(-1000, -1000, GraphicsManager.instance().getTextureRegion("tutorial", "demonstrator"), GraphicsManager.instance().getVertexBufferObjectManager());
		_demonstratorListener = new DemonstratorListener();
		
		_instructorsCircleWidth = 0.1f;
		_instructorsCircleHeight = 0.1f;
	}

	@Override
	public void initialize(Background background)
	{
		super.initialize(background);
		
		// initialize instructors and instruction bubble
		this.fillInstructors();
		_instructionBubble = new InstructionBubble();
		// Must follow the bubble's creation, because the continue button is positioned from the
		// bubble's height and attached to it.
		this.initializeContinue();
		
		// lock ai and let instructors advance to first stage
		GamePublisher.instance().publish(this, Alerts.AiStop);
		GamePublisher.instance().publish(true, Alerts.AiLock);
		
		_instructionBubble.attach();
		_instructionBubble.moveInstructionsBackgroundIn();
		
		for(Soldier instructor : _instructors.keySet())
		{
			GamePublisher.instance().publish(instructor, Alerts.SoldierCreated);
		}
		
		// Stage 0 is prepared here directly; later stages are prepared from the circling loop
		// callback.
		this.prepareNewStage();
		
		for(Soldier instructor : _instructors.keySet())
		{
			// Each instructor gets a path to stage 0's destination; if that destination is null or
			// (0,0), the leader starts the stage at once instead.
			this.advanceInstructor(instructor);
		}
	}
	
	@Override
	public void notifyStageCompleted() { this.nextStage(); }
	
	/////////////////////////
	// Public Methods
	/////////////////////////
	public void addStage(TutorialStage stage) { _stages.add(stage); }
	
	public void enhanceCircle()
	{
		_instructorsCircleWidth = 0.2f;
		_instructorsCircleHeight = 0.13f;
	}
	
	/////////////////////////
	// Private Methods
	/////////////////////////
	private void nextStage()
	{	
		// Drops completions while no stage runs or while instructors are still being sent on, so a
		// continue click plus the stage's own notification cannot skip a stage.
		if (!_isStageRunning || _isAdvanceWhenLoopEnded)
			return;
		
		_isStageRunning = false;
		_currentStageIndex++;
		
		// With 3 stages, completing index 2 raises the index to 3, which is not below the size, so
		// the tutorial ends.
		if (_currentStageIndex < _stages.size())
		{
			_isAdvanceWhenLoopEnded = true; // will let all instructors to advance in step 'onLoopFinished' function
		}
		else
		{
			this.endTutorial();	
		}
	}
	
	private void endTutorial()
	{
		GamePublisher.instance().publish(false, Alerts.AiLock);
		GamePublisher.instance().publish(this, Alerts.AiResume);
		
		// The index is already past the last stage here, so the running stage is the one before it.
		if(_currentStageIndex > 0 && _currentStageIndex <= _stages.size())
		{
			_stages.get(_currentStageIndex - 1).stop();
		}
		
		_instructionBubble.moveInstructionsBackgroundOut();
		
		for(Soldier instructor : _instructors.keySet())
		{
			GamePublisher.instance().publish(instructor, Alerts.AttackerDead);
		}
	}
	
	private void advanceInstructor(Soldier instructor)
	{
		// unregister old circle modifier
		instructor.unregisterEntityModifier(_instructors.get(instructor));
		
		PointF destination = _stages.get(_currentStageIndex).getInstructorsDestination();
		
		// get first instructor
		Soldier firstInstructor = _instructors.keySet().iterator().next();
		
		// A destination of null or (0,0) means the instructors stay put and keep circling; the
		// builder uses (0,0) for such stages.
		if ((destination != null) && ((destination.x != 0) || (destination.y != 0)))
		{
			// calculate all instructors path
			float driveDistence = Utils.distance(new PointF(firstInstructor.getX(), firstInstructor.getY()), destination);
			float circlingDistance = Utils.distance(instructor.getCenter(), firstInstructor.getCenter());
			// Speed is 150 units per second over the leader's distance to the destination plus
			// this instructor's distance from the leader; for the leader itself, 300 units take
			// 300/150 = 2 s.
			float duration = (driveDistence + circlingDistance) / 150f;
			
			// create the moving modifier
			ExtendedPathModifier moveModifier = new ExtendedPathModifier(duration, Utils.createPath(new PointF(instructor.getX(), instructor.getY()), destination));
			moveModifier.addPathModifierListener(instructor);
			moveModifier.addModifierListener(new InstructorsListener(instructor));
			// Because the move modifier removes itself, it is never stored in _instructors; the
			// map keeps the old loop modifier until InstructorsListener registers a new circle.
			moveModifier.setAutoUnregisterWhenFinished(true);
			instructor.registerEntityModifier(moveModifier);
		}
		else // stage without destination (circling)
		{
			// Only the leader starts the stage, so the stage starts once per advance.
			if (instructor == firstInstructor)
			{
				this.startCurrentStage(); // start stage immediately
				this.setInstructorCircle(instructor);
			}
			else
			{
				this.setInstructorCircle(instructor);
			}
		}
	}
	
	private void prepareNewStage()
	{
		// Publishes the strongholds this stage introduces and detaches those it removes, before
		// its instructors arrive.
		ArrayList<StrongHold> strongHolds = _stages.get(_currentStageIndex).getAddStrongHolds();
		
		for(StrongHold strongHold : strongHolds)
			GamePublisher.instance().publish(strongHold, Alerts.StrongHoldCreated);
		
		strongHolds = _stages.get(_currentStageIndex).getRemoveStrongHolds();
		
		for(StrongHold strongHold : strongHolds)
			GamePublisher.instance().publish(strongHold, Alerts.DetachFourthLayer);
		
		_instructionBubble.detachAllButFirstTwo();
	}
	
	private void startCurrentStage()
	{
		// stop previous stage
		if(_currentStageIndex - 1 >= 0)
		{
			// The previous stage stays active while the instructors travel and is stopped only
			// when the new one starts.
			_stages.get(_currentStageIndex - 1).stop();
		}
		
		// start the new stage
		TutorialStage stage = _stages.get(_currentStageIndex);
		// Set before start() so that any completion reported from then on passes nextStage's
		// guard.
		_isStageRunning = true;
		stage.start();
		_instructionBubble.detachAllButFirstTwo();
		_instructionBubble.attachChild(stage.getText());
		
		// add the demonstrator
		if(stage.getDemonstratorPath() != null)
		{
			// The demonstrator plays at most once per stage, and never while an earlier run is
			// still attached.
			if (!_demonstrator.hasParent() && !stage.isDemonstratorFired())
			{
				stage.setIsDemonstratorFired(true);
				_demonstrator.setPosition(stage.getDemonstratorPath().getCoordinatesX()[0], stage.getDemonstratorPath().getCoordinatesY()[0]);
				GamePublisher.instance().publish(_demonstrator, Alerts.AttachDirectLayer);
				// Starts at the path's first point, waits 0.8 s, walks the path over 2 s and waits
				// 0.8 s; DemonstratorListener then parks and detaches it.
				_demonstrator.registerEntityModifier(
							new SequenceEntityModifier(
									_demonstratorListener,
									new DelayModifier(0.8f),
									new PathModifier(2f, stage.getDemonstratorPath()),
									new DelayModifier(0.8f)));
			}
		}
	}
	
	private void setInstructorCircle(Soldier instructor)
	{
		// A 2 s ellipse step from the instructor's current position, looped endlessly (-1) so the
		// instructor circles until advanceInstructor unregisters the loop.
		EllipseModifier circlingMoify = new EllipseModifier(2f, instructor.getX(), instructor.getX()+5, instructor.getY(), instructor.getY(), null);
		circlingMoify.setIsSideRight(true);
		circlingMoify.setIsUp(true);
		circlingMoify.setWidthConstant(_instructorsCircleWidth);
		circlingMoify.setHeightConstant(_instructorsCircleHeight);
		circlingMoify.addPathModifierListener(instructor);
		LoopEntityModifier mod = new LoopEntityModifier(circlingMoify, -1, new InstructorsCircleListener(instructor));
		instructor.registerEntityModifier(mod);
		// Stored so the next advanceInstructor can unregister this loop.
		_instructors.put(instructor, mod);
	}
	
	private void fillInstructors()
	{
		Soldier soldier;
		// Instructors are inserted left to right, so the one at i = 0 becomes the leader.
		for (int i=0; i<10; i++)
		{
			soldier = new Soldier(InstructorsStartingX + (i*InstructorsIndexMultiplier), InstructorsStartingY, Context.getPlayerEmpire(), 0, Soldier.DEFAULT_OFFENSE, Soldier.DEFAULT_DEFENSE, 7.5f, Soldier.DEFAULT_LIFE, null);
			soldier.setIsImmune(true);
			_instructors.put(soldier, null);
		}
	}
	
	private void initializeContinue()
	{
		ITextureRegion continueText = GraphicsManager.instance().getTextureRegion("tutorial", "continue");
		// Placed 25 units from the screen's right edge and 5 units above the bubble's bottom edge.
		ClickButton cont = new ClickButton(GraphicsManager.instance().getWidth() - continueText.getWidth() - 25, _instructionBubble.getHeight() - continueText.getHeight() - 5, continueText, new ButtonSprite.OnClickListener()
		{
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// Completes the running stage whatever the stage's own condition is, without the
				// stage's single-notify guard.
				notifyStageCompleted();
			}
		});
		
		_instructionBubble.attachChild(cont);
	}
	
	/////////////////////
	// Inner Classes
	/////////////////////
	private class DemonstratorListener implements IEntityModifier.IEntityModifierListener
	{
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
		{
			_demonstrator.setPosition(-1000, -1000);
			GamePublisher.instance().publish(_demonstrator, Alerts.DetachDirectLayer);
		}
	}
	
	private class InstructorsCircleListener implements LoopEntityModifier.ILoopEntityModifierListener
	{
		private PointF _startingPosition;
		private Soldier _instructor;
		
		public InstructorsCircleListener(Soldier instructor) { _instructor = instructor; }
		
		@Override
		public void onLoopStarted(LoopModifier<IEntity> pLoopModifier, int pLoop, int pLoopCount)
		{
			// Remembers where this loop began so the instructor can be put back there when it
			// ends.
			_startingPosition = new PointF(_instructor.getX(), _instructor.getY());
		}

		@Override
		public void onLoopFinished(LoopModifier<IEntity> pLoopModifier, int pLoop, int pLoopCount)
		{
			if (_isAdvanceWhenLoopEnded)
			{
				// The first instructor to finish a loop after a completion prepares the next
				// stage, so each stage is prepared once.
				if (_instructorsSentNextStage.size() == 0)
				{
					prepareNewStage();
				}
				
				advanceInstructor(_instructor);
				
				// The contains check keeps duplicates out, so the count reaches the number of
				// instructors only after each one has been sent.
				if (!_instructorsSentNextStage.contains(_instructor))
					_instructorsSentNextStage.add(_instructor);
				
				// With ten instructors, the tenth one sent clears the flag and the list, so the
				// next completion can be accepted.
				if (_instructorsSentNextStage.size() == _instructors.keySet().size())
				{
					_isAdvanceWhenLoopEnded = false;
					_instructorsSentNextStage.clear();
				}
			}

			// Runs even after advancing; the path built in advanceInstructor began from the
			// position before this reset.
			_instructor.setPosition(_startingPosition.x, _startingPosition.y);
		}
	}
	
	private class InstructorsListener implements IEntityModifier.IEntityModifierListener
	{
		private Soldier _instructor;
		
		public InstructorsListener(Soldier instructor)
		{
			_instructor = instructor;
		}
		
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
		{
			setInstructorCircle(_instructor);
			
			// Only the leader's arrival starts the stage; the other instructors just begin
			// circling.
			if (_instructor == _instructors.keySet().iterator().next()) // the first instructor arrived
			{
				startCurrentStage();
			}
		}
	}
}
