/*
 * Holds one tutorial step: its instruction text, the strongholds to add and remove when
 * TutorialGame prepares it, where the instructors should go, and an optional demonstrator path.
 * TutorialGame calls start and stop as stages change, while subclasses decide when the step is
 * done and call notifyStageCompleted. That call reaches the listener at most once per stage.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Games.Tutorial;

import android.graphics.PointF;

import com.flurry.android.FlurryAgent;
import com.dordevio.StormTheCastle.AndEngineExtension.Text.EwText;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.ThirdParty.GaFacade;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;

import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.TickerText;
import org.andengine.opengl.font.Font;
import org.andengine.util.HorizontalAlign;

public abstract class TutorialStage
{
	private EwText									_txt;
	private ArrayList<StrongHold>					_addStrongHolds;
	private ArrayList<StrongHold>					_removeStrongHolds;
	private ITutorialStageListener					_listener;
	private PointF									_instructorsDestination;
	/**
	 * Set by TutorialGame when the demonstrator first plays for this stage, so later starts do not
	 * replay it.
	 */
	private boolean									_isDemonstartorFired;
	private PathModifier.Path						_demonstratorPath;
	private ArrayList<Runnable>						_runnablesOnStart;
	/**
	 * Keeps notifyStageCompleted from reaching the listener more than once for this stage.
	 */
	private boolean									_wasNotified;
	
	public TutorialStage(String text, PointF instructorsDestination, ITutorialStageListener listener, PointF... demonstratorPoints)
	{
		_addStrongHolds = new ArrayList<StrongHold>();
		_removeStrongHolds = new ArrayList<StrongHold>();
		_listener = listener;
		this.fillText(text);
		_instructorsDestination = instructorsDestination;
		_isDemonstartorFired = false;
		
		// Without demonstrator points the path stays null, and TutorialGame shows no demonstrator
		// for this stage.
		if ((demonstratorPoints != null) && (demonstratorPoints.length > 0))
			_demonstratorPath = Utils.createPath(demonstratorPoints);
		
		_runnablesOnStart = new ArrayList<Runnable>();
		_wasNotified = false;
	}
	
	/////////////////////////
	// Public Methods
	/////////////////////////
	public EwText getText() { return _txt; }
	public boolean isDemonstratorFired() { return _isDemonstartorFired; }
	public void setIsDemonstratorFired(boolean value) { _isDemonstartorFired = value; }
	public ArrayList<StrongHold> getAddStrongHolds() { return _addStrongHolds; }
	public ArrayList<StrongHold> getRemoveStrongHolds() { return _removeStrongHolds; }
	public void addAdditionStrongHold(StrongHold strongHold) { _addStrongHolds.add(strongHold); }
	public void addRemovalStrongHold(StrongHold strongHold) { _removeStrongHolds.add(strongHold); }
	public PathModifier.Path getDemonstratorPath() { return _demonstratorPath; }
	public PointF getInstructorsDestination() { return _instructorsDestination; }
	public void addRunnableOnStart(Runnable r) { _runnablesOnStart.add(r); }
	
	public void start()
	{
		// Start runnables run in the order they were added, before the analytics event is logged.
		for(Runnable r : _runnablesOnStart)
			r.run();
		
		String text = "";
		try {
			// The event name is "Tutorial " plus the text's first five characters; text shorter
			// than five makes subSequence throw, the exception is swallowed, and no event is
			// logged.
			text = "Tutorial " + _txt.getText().subSequence(0, 5).toString();
		} catch (Exception e) { }
		
		if (!text.equals(""))
		{
			FlurryAgent.logEvent(text);
			GaFacade.logEvent(text);
		}
	}

	/**
	 * By default stopping does nothing and no stronghold completes the stage; subclasses override
	 * these.
	 */
	public void stop() { }
	public boolean checkStageCompleted(StrongHold strongHold) { return false; }
	
	protected void notifyStageCompleted()
	{
		if (!_wasNotified)
		{
			_listener.notifyStageCompleted(); 
			_wasNotified = true;
		}
	}
	
	/**
	 * Clicking the text counts as completing the stage and goes through the same once-only guard.
	 */
	protected void onTextClick() { this.notifyStageCompleted(); }
	
	/////////////////////////
	// Private Methods
	/////////////////////////
	private void fillText(String text)
	{
		Font font = GraphicsManager.instance().getFontForTutorialInstructions();
		
		// Wraps at word boundaries within 650 units, aligns left and reveals 25 characters per
		// second.
		TickerText.TickerTextOptions tickerOptions = new TickerText.TickerTextOptions(AutoWrap.WORDS, 650, HorizontalAlign.LEFT, 25);
		_txt = new EwText(115, 20, font, text, tickerOptions, GraphicsManager.instance().getVertexBufferObjectManager());
	}
	
	/////////////////////
	// Inner Classes
	/////////////////////
	protected class TextClickListener implements ButtonSprite.OnClickListener
	{
		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
		{
			onTextClick();
		}
	}
}
