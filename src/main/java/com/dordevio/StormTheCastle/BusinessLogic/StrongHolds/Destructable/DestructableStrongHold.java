/*
 * Makes a stronghold fall apart in stages as the items in its container drop to set counts. A
 * subclass supplies the ordered stages. The container calls onRemove after each removal; when the
 * count matches the current stage, handleDestruction plays smoke, swaps the texture, shifts the
 * sprite and moves to the next stage. After the last stage the flag is removed, the stronghold
 * stops being operational and attackable, and soldiers who arrive later are announced as dead.
 */
package com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Destructable;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.ContainerAttackerSelectedGrowing;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.IContainerRemoveListener;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.SoldierDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.Smoke;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import java.util.ArrayList;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public abstract class DestructableStrongHold extends StrongHold implements IContainerRemoveListener
{
	private Smoke _smoke;
	protected Alerts _flagLayerCommand;
	private long _smokeTimeout;
	
	/**
	 * Points where the lasting smoke emitters sit; subclasses fill this list, and while it is
	 * empty no lasting smoke is made.
	 */
	protected ArrayList<PointF> _smokeLocations;
	protected boolean _isLocalFlagDetach;
	
	/**
	 * Index of the next stage to run; it also names that stage's texture and equals the plan size
	 * once destruction is total.
	 */
	private int _currentIndex;
	private ArrayList<DestructionInstruction> _destructionPlan;
	protected String _destructionTextureEmpire;
	
	public DestructableStrongHold(float pX, float pY, String pEmpire, String pName, int originSectionId,SoldierDTO pcreateInstruction, boolean pIsFlag,ContainerAttackerSelectedGrowing pAdapter,
			Alerts flagLayerCommand,long smokeTimeout,ITiledTextureRegion pTexture,String destructionTextureEmpire) 
	{
		super(pX, pY, pEmpire, pName, originSectionId,StrongHold.createInstruction(), pAdapter,pTexture);
		_smokeLocations = new ArrayList<PointF>();
		// The subclass hook runs during construction, so the plan it returns cannot rely on
		// subclass fields, which Java has not yet assigned at this point.
		_destructionPlan = setDestructionPlan();
		_destructionTextureEmpire = destructionTextureEmpire;
		_currentIndex = 0;
		_smokeTimeout = smokeTimeout;
		_container.regiserRemoveListener(this);
		_flagLayerCommand = flagLayerCommand;
	}
	
	/************************************************ Public Methods **********************************************************/
	
	public void setIsLocalFlagDetach(boolean isLocalDetach)
	{
		_isLocalFlagDetach = isLocalDetach;
	}
	
	public void onRemove()
	{
		// Only an exact match with the current stage's count triggers it: with stages needing 10
		// and then 5 items, going from 11 to 10 runs stage 0 and from 6 to 5 runs stage 1, while a
		// count that skips the value leaves the stage pending.
		if (_destructionPlan != null && _currentIndex < _destructionPlan.size())
		{
			DestructionInstruction instruction = _destructionPlan.get(_currentIndex); 
			if (getItems().size() == instruction.requiredSize)
			{
				handleDestruction(instruction);
			}
		}
	}
	
	@Override
	public void setFlippedHorizontal(boolean pFlippedHorizontal) 
	{
		super.setFlippedHorizontal(pFlippedHorizontal);
		// Mirrors each smoke point across the sprite's vertical centre: with mX 100 and width 50,
		// a point at x 110 moves to 140. Unflipping does not mirror the points back.
		if (pFlippedHorizontal)
		{
			for (PointF pointF : _smokeLocations) 
			{
				float difference = pointF.x - mX;
				pointF.x = mX + mWidth - difference;
			}
		}
	}
	
	public boolean isTotalDestructed()
	{
		// At least one stage must have run, so a null or empty plan never counts as destroyed.
		return (_currentIndex > 0 && _destructionPlan != null && _destructionPlan.size() > 0 && _currentIndex >=_destructionPlan.size());
	}
	
	protected void onDestruction(DestructionInstruction instruction) 
	{
		GamePublisher.instance().publish(this, Alerts.StrongHoldDestructed);
	}
	
	/********************************************* Protected Methods **********************************************************/
	
	@Override
	protected void soldierArrived(Soldier soldier)
	{
		if (isTotalDestructed())
		{
			GamePublisher.instance().publish(soldier, Alerts.AttackerDead);
		}
		else
		{
			super.soldierArrived(soldier);
		}
	}
	
	/************************************************* Private Methods ********************************************************/
	
	private void handleDestruction(DestructionInstruction instruction)
	{
		createStageSmoke();
		updateSmoking();
		this.stopAnimation();
		this.setCurrentTileIndex(0);
		
		// The index is read before it is incremented, so a stronghold named "tower" loads "tower0"
		// for its first stage, "tower1" for the second, and so on.
		ITextureRegion destructionTexture = GraphicsManager.instance().getTextureRegion(_destructionTextureEmpire,_name + _currentIndex);
		this.setTextureRegion(destructionTexture);
		
		// Offsets are relative to the current position, so each stage's shift adds to the earlier
		// ones.
		this.setPosition(mX + instruction.x, mY + instruction.y);
		_currentIndex++;
		
		this.onDestruction(instruction);
		
		if (isTotalDestructed())
		{
			// The flag and its text are either detached here or, when not local, published with
			// the configured layer command.
			if (_isLocalFlagDetach)
			{
				_flag.getText().detachSelf();
				_flag.detachSelf();
			}
			else
			{
				GamePublisher.instance().publish(_flag, _flagLayerCommand);
				GamePublisher.instance().publish(this._flag.getText(), _flagLayerCommand);
			}
			this.getSelectedEffect().setIsTargetCircleEnabled(false);
			this.setOperational(false);
			this.setAttackable(false);
		}
	}
	
	protected abstract ArrayList<DestructionInstruction> setDestructionPlan();

	private void updateSmoking()
	{
		if (_smokeLocations.size() != 0)
		{
			// The first stage builds one emitter at the first smoke point, adds one per remaining
			// point and starts it; later stages only make it grow stronger.
			if(_smoke == null)
			{
				_smoke = new Smoke(_smokeLocations.get(0).x, _smokeLocations.get(0).y, 5, 2f, 50, _smokeTimeout);
				_smoke.setAttachDetach(Alerts.AttachFourthLayer, Alerts.DetachFourthLayer);
				for (int i = 1; i < _smokeLocations.size() ; i++) 
				{
					_smoke.addSystem(_smokeLocations.get(i).x, _smokeLocations.get(i).y);
				}
				_smoke.start();
			}
			else
			{
				_smoke.growStronger();
			}
		}
	}
	
	private void createStageSmoke()
	{
		ITextureRegion texture = GraphicsManager.instance().getTextureRegion("effects", "smokeBigger");
		Smoke s1 = new Smoke(mX + (mWidth / 2), mY + mHeight * 0.8f, 300, 300, 300, -5, 5, -15, -45, 100L, texture);
		s1.setFatherEntity(this.getParent());
		s1.start();
		Smoke s2 = new Smoke(mX + (mWidth / 2) - 5, mY + mHeight * 0.8f, 300, 300, 300, -10, 10, -10, -25, 100L, texture);
		s2.setFatherEntity(this.getParent());
		s2.start();
		Smoke s3 = new Smoke(mX + (mWidth / 2) + 5 , mY + mHeight * 0.8f, 300, 300, 300, -15, 15, -5, -35, 100L, texture);
		s3.setFatherEntity(this.getParent());
		s3.start();
	}
}
