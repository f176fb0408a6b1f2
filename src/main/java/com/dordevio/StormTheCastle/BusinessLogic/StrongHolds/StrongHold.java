/*
 * A stronghold on the battle map that holds its soldiers in a growing container and reacts to game
 * alerts sent through GamePublisher. Every constructor funnels into the last full one, which
 * builds the flag, equipment and collision box, initializes the container adapter, creates the DTO
 * and only then subscribes to alerts. SoldierMove alerts route soldiers that reach this stronghold
 * into soldierArrived, which merges allies, captures an empty stronghold or fights. Area damage,
 * fireballs and combat can empty it and turn it neutral. Multiplayer StateStrongHold messages
 * replace the soldier list, but only when no soldier has arrived within the last second.
 */
package com.dordevio.StormTheCastle.BusinessLogic.StrongHolds;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Background;
import com.dordevio.StormTheCastle.BusinessLogic.Combat;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.Adapters.StrongHoldContainerAdapter;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.ContainerAttackerSelectedGrowing;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.ContainerObjectDecorator;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.ContainerGrowingDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.SoldierDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.StrongHoldDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.AreaEffect;
import com.dordevio.StormTheCastle.BusinessLogic.MetaSoldier;
import com.dordevio.StormTheCastle.BusinessLogic.Providers.MetaSoldierProvider;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.SoldierInstruction;
import com.dordevio.StormTheCastle.BusinessLogic.Tips.TipTargetBubble;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.IActionTaker;
import com.dordevio.StormTheCastle.Multiplayer.MultiplayerActor;
import com.dordevio.StormTheCastle.Multiplayer.StateStrongHold;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Publishers.Requests.EmpireStatsRequest;
import com.dordevio.StormTheCastle.Publishers.Requests.EmpireStrongHoldsRequest;
import com.dordevio.StormTheCastle.Scenes.Shop.ProductsLogics.BattleStatsLogic;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.JumpModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.IShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;

/**
 * Decorates a container object with stronghold behaviour; as an IActionTaker it gets each
 * subscribed alert through takeAction.
 */
public class StrongHold extends ContainerObjectDecorator implements IActionTaker
{
	/**
	 * Height and duration in seconds of the bounce played by jump().
	 */
	private static float JumpHeight 				= 25;
	private static float JumpDuration 				= 1.5f;
	/**
	 * Class-wide glow defaults that setGlowOffsets copies into the instance fields, so a subclass
	 * can supply its own offsets.
	 */
	private static float GlowOffsetX = -26;
	private static float GlowOffsetY = -24;

	protected float _glowOffsetX;
	protected float _glowOffsetY;
	/**
	 * Gates onTouchRectangle: when false, touches are ignored; the constructor sets it to true.
	 */
	protected boolean _isAttackable;
	/**
	 * Runs as the last step of the constructor, after the container, flag and DTO exist, so alerts
	 * handled in takeAction find those fields set.
	 */
	@Override
	protected void subscribe()
	{
		super.subscribe();
		GamePublisher.instance().subscribe(this, Alerts.SoldierMove);
		GamePublisher.instance().subscribe(this, Alerts.AreaDamage);
		GamePublisher.instance().subscribe(this, Alerts.StartSoldierInstruction);
		GamePublisher.instance().subscribe(this, Alerts.EndSoldierInstruction);
		GamePublisher.instance().subscribe(this, Alerts.DetachFlag);
		GamePublisher.instance().subscribe(this, Alerts.LevelBackground);
		GamePublisher.instance().subscribe(this, Alerts.SwitchEmpires);
		GamePublisher.instance().subscribe(this, Alerts.StrongHoldGlow);
		GamePublisher.instance().subscribe(this, Alerts.FireAreaDamage);
		GamePublisher.instance().subscribe(this, Alerts.UnregisterEmpireStrongHoldsTouch);
		GamePublisher.instance().subscribe(this, Alerts.RegisterEmpireStrongHoldsTouch);
		GamePublisher.instance().subscribe(this, Alerts.UnregisterAllExceptPlayerStrongHoldsTouch);
		GamePublisher.instance().subscribe(this, Alerts.RegisterAllExceptPlayerStrongHoldsTouch);
		GamePublisher.instance().subscribe(this, Alerts.UnregisterAllStrongHoldsTouch);
		GamePublisher.instance().subscribe(this, Alerts.RegisterAllStrongHoldsTouch);
		GamePublisher.instance().subscribe(this, Alerts.EmpireStrongHoldsRequest);
		GamePublisher.instance().subscribe(this, Alerts.StrongHoldSetSize);
		GamePublisher.instance().subscribe(this, Alerts.StrongHoldFireballDamage);
		GamePublisher.instance().subscribe(this, Alerts.StrongHoldAttention);
		GamePublisher.instance().subscribe(this, Alerts.FindMeHome);
	}

	/**
	 * Milliseconds that must pass after the latest arrival before isQuiteForLongEnough reports
	 * true.
	 */
	private static long ArrivalSafeDelta = 1000;
	private JumpModifier _jump;
	private Sprite _equipment; 

	protected Flag _flag;
	protected Rectangle _touchRectangle;
	protected Rectangle _collisionRectangle;
	/**
	 * Stays 0 until the first arrival, so a fresh stronghold counts as quiet at once.
	 */
	private long _lastArrivalTimestamp;
	/**
	 * Non-null only while capture() is running; it is cleared before capture returns.
	 */
	private String _newEmpireName;
	private SoldierDTO _createInstruction;
	protected boolean _isOperational;
	
	public Flag getFlag()
	{
		return _flag;
	}

	/**
	 * Fraction of the width and height added on each side of the touch area; zero until a
	 * LevelBackground alert supplies the value.
	 */
	private float _touchEnhancement;

	/**
	 * Uses the default "stronghold" kind and a flagged stronghold.
	 */
	public StrongHold(float x, float y, String empireName, boolean isAutoIncrementOn, int initialItemCount, int itemStartLevel, int originSectionId, SoldierDTO instruction)
	{
		this(x, y, empireName, "stronghold", isAutoIncrementOn, initialItemCount, itemStartLevel, originSectionId, instruction);
	}
	
	public StrongHold(float x, float y, String empireName, String strongHoldKind, boolean isAutoIncrementOn, 
			int initialItemCount, int itemStartLevel, int originSectionId, SoldierDTO instruction)
	{
		this(x, y, empireName, strongHoldKind, isAutoIncrementOn, 
				initialItemCount, itemStartLevel, originSectionId, instruction, true);
	}
	
	/**
	 * Flagged stronghold whose texture is looked up by empire name and kind.
	 */
	public StrongHold(float x, float y, String empireName, String strongHoldKind, 
	 		int originSectionId, SoldierDTO instruction, ContainerAttackerSelectedGrowing adapter)
	{
		this(x, y, empireName, strongHoldKind, originSectionId, instruction, true,
				adapter, (ITiledTextureRegion)GraphicsManager.instance().getTextureRegion(empireName, strongHoldKind));
	}
	
	public StrongHold(float x, float y, String empireName, String strongHoldKind, 
	 		int originSectionId, SoldierDTO instruction, ContainerAttackerSelectedGrowing adapter, ITiledTextureRegion textureRegion)
	{
		this(x, y, empireName, strongHoldKind, originSectionId, instruction, true,
				adapter, textureRegion);
	}
	
	
	/**
	 * Delegates with the "stronghold" kind; isDestructable is not passed on.
	 */
	public StrongHold(float x, float y, String empireName, boolean isAutoIncrementOn, 
			int initialItemCount, int itemStartLevel, int originSectionId, 
			SoldierDTO instruction, boolean isDestructable, boolean isFlagged)
	{
		this(x, y, empireName, "stronghold", isAutoIncrementOn, initialItemCount, 
				itemStartLevel, originSectionId, instruction, isFlagged);
	}
	
	/**
	 * Builds a StrongHoldContainerAdapter whose MetaSoldierProvider creates soldiers from this
	 * empire name and instruction.
	 */
	public StrongHold(float x, float y, String empireName, String strongHoldKind,
		boolean isAutoIncrementOn, int initialItemCount, int itemStartLevel, 
		int originSectionId, SoldierDTO instruction, boolean isFlagged)
	{ 
		this(x, y, empireName, strongHoldKind, originSectionId, instruction, isFlagged,
				new StrongHoldContainerAdapter(initialItemCount, itemStartLevel, 
				isAutoIncrementOn, new MetaSoldierProvider(empireName, instruction)));
	}
	
	public StrongHold(float x, float y, String empireName, String strongHoldKind, 
	 		int originSectionId, SoldierDTO instruction, boolean isFlagged, ContainerAttackerSelectedGrowing adapter)
	{
		this(x, y, empireName, strongHoldKind, originSectionId, instruction, isFlagged,
				adapter, (ITiledTextureRegion)GraphicsManager.instance().getTextureRegion(empireName, strongHoldKind));
	}
	
	/**
	 * The full constructor that every other overload reaches.
	 */
	public StrongHold(float x, float y, String empireName, String strongHoldKind, 
	 		int originSectionId, SoldierDTO instruction, boolean isFlagged, 
	 		ContainerAttackerSelectedGrowing adapter, ITiledTextureRegion textureRegion)
	{
		super(x, y, empireName, strongHoldKind, originSectionId, adapter, textureRegion);
		
		// Z-index is the bottom edge, so strongholds lower on screen draw in front; for example mY
		// 100 with scaled height 80 gives 180.
		setZIndex((int)(mY + this.getHeightScaled()));
		if(isFlagged)
		{
			initializeFlag();
			_flag.setZIndex(this.getZIndex());
		}
		
		setEquipment();
		initializeCollisionRectangle();
		// The adapter must be a StrongHoldContainerAdapter or the cast throws; preInitialize hands
		// it this stronghold before initialize runs.
		StrongHoldContainerAdapter sa = (StrongHoldContainerAdapter)_container;
		sa.preInitialize(this);
		_container.initialize();
		_createInstruction = instruction;
		_newEmpireName = null;
		_isAttackable = true;
		_isOperational = true;
		_touchEnhancement = 0;
		setGlowOffsets();
		// Must follow _container.initialize(), because the DTO wraps the container's own DTO.
		initializeDTO();
		subscribe();
	}

	/**
	 * Default soldier template at the origin with empty names, count 1 and the Soldier default
	 * stats.
	 */
	public static SoldierDTO createInstruction()
	{
		return new SoldierDTO(0, 0, "", "", 1, Soldier.DEFAULT_OFFENSE, Soldier.DEFAULT_DEFENSE,
				Soldier.DEFAULT_SPEED, Soldier.DEFAULT_LIFE);
	}

	public String getNewEmpireName()
	{
		return _newEmpireName;
	}

	public void setAttackable(boolean value)
	{
		_isAttackable = value;
	}

	/**
	 * Keeps the DTO copy in step with the field.
	 */
	public void setOperational(boolean value)
	{
		_isOperational = value;
		((StrongHoldDTO)_dto)._isOperational = value;
	}

	public boolean isOperational()
	{
		return _isOperational;
	}

	public PointF getCollisionCenter()
	{
		return _collisionRectangle.getCenter();
	}

	public boolean collidesWith(IShape pOtherShape)
	{
		return _collisionRectangle.collidesWith(pOtherShape);
	}

	/**
	 * Mirrors the flag and its text about the stronghold. With mX 100, mWidth 70 and the flag at x
	 * 82, xDelta is 18 and the flipped flag moves to 152.
	 */
	public void setFlippedHorizontal(boolean pFlippedHorizontal)
	{
		super.setFlippedHorizontal(pFlippedHorizontal);
		_flag.setFlippedHorizontal(pFlippedHorizontal);
		float xDelta = this.mX - _flag.getX();
		float xDeltaText = this.mX - _flag.getText().getX();
		if(pFlippedHorizontal)
		{
			_flag.setPosition(this.mX + this.mWidth - xDelta, _flag.getY());
			_flag.getText().setPosition(this.mX + this.mWidth - xDeltaText, _flag.getText().getY());
		}
	}

	public SoldierDTO getCreateInstruction()
	{
		return _createInstruction;
	}

	public Rectangle getTouchRectangle()
	{
		return _touchRectangle;
	}

	/**
	 * True once more than ArrivalSafeDelta ms have passed since the latest arrival; with an
	 * arrival at t=5000, it is false at 5800 and true at 6001.
	 */
	public boolean isQuiteForLongEnough()
	{
		long currentTimestamp = System.currentTimeMillis();
		return currentTimestamp - _lastArrivalTimestamp > ArrivalSafeDelta;
	}

	/**
	 * Returns the flag and its text when present, then the selection target circle, then the
	 * stronghold itself.
	 */
	public ArrayList<IEntity> getEntities()
	{
		ArrayList<IEntity> result = new ArrayList<IEntity>();

		if(_flag != null)
		{
			result.add(_flag);
			result.add(_flag.getText());
		}
		result.add(this.getSelectedEffect().getTargetCircle());
		result.add(this);
		return result;
	}

	/**
	 * The base class handles the alert first; each case below then checks the alert's sender to
	 * see whether it concerns this stronghold.
	 */
	public void takeAction(Alerts alert, Object sender)
	{
		super.takeAction(alert, sender);
		switch(alert)
		{
			case SoldierMove:
				Soldier s = (Soldier)sender;
				// Counts an arrival only when the stronghold is attached to the scene, is the
				// soldier's target, and its collision box overlaps the soldier.
				if(hasParent() && (this == s.getTarget()) && collidesWith(s))
					soldierArrived(s);
				break;
			case StrongHoldGlow:
				createGlow();
				break;
			case StrongHoldAttention:
				createAttention((String)sender);
				break;
			case LevelBackground:
				// Builds the touch rectangle from the background's enhancement, registers it, and
				// makes it the selection effect's touch area.
				_touchEnhancement = ((Background)sender).getTouchEnhancement();
				initializeTouchRectangle();
				GamePublisher.instance().publish(_touchRectangle, Alerts.RegisterTouchArea);
				_container.setSelectedEffectTouchedArea(_touchRectangle);
					break;
			case AreaDamage:
				handleAreaDamage((AreaEffect)sender, true);
				break;
			case FireAreaDamage:
				handleAreaDamage((AreaEffect)sender, false);
				break;
			// Start and end instructions both go to the adapter's addInstruction.
			case StartSoldierInstruction:
				((StrongHoldContainerAdapter)_container).addInstruction((SoldierInstruction)sender);
				break;
			case EndSoldierInstruction:
				((StrongHoldContainerAdapter)_container).addInstruction((SoldierInstruction)sender);
				break;
			case DetachFlag:
				_flag.getText().detachSelf();
				_flag.detachSelf();
				break;
			case SwitchEmpires:
				Utils.handleSwitchEmpires(sender, _empireName, this);
				break;
			case UnregisterEmpireStrongHoldsTouch:
				// The sender's toString() is compared with this stronghold's empire name.
				if(_empireName.equals(sender.toString()))
					GamePublisher.instance().publish(_touchRectangle, Alerts.UnregisterTouchArea);
				break;
			case RegisterEmpireStrongHoldsTouch:
				if(_empireName.equals(sender.toString()))
					GamePublisher.instance().publish(_touchRectangle, Alerts.RegisterTouchArea);
				break;
			case UnregisterAllExceptPlayerStrongHoldsTouch:
				if(!_empireName.equals(Context.getPlayerEmpire()))
					GamePublisher.instance().publish(_touchRectangle, Alerts.UnregisterTouchArea);
				break;
			case RegisterAllExceptPlayerStrongHoldsTouch:
				if(!_empireName.equals(Context.getPlayerEmpire()))
					GamePublisher.instance().publish(_touchRectangle, Alerts.RegisterTouchArea);
				break;
			case UnregisterAllStrongHoldsTouch:
				GamePublisher.instance().publish(_touchRectangle, Alerts.UnregisterTouchArea);
				break;
			case RegisterAllStrongHoldsTouch:
				GamePublisher.instance().publish(_touchRectangle, Alerts.RegisterTouchArea);
				break;
			// Collect-style request: every stronghold of the requested empire adds itself to the
			// shared list.
			case EmpireStrongHoldsRequest:
				EmpireStrongHoldsRequest esr = (EmpireStrongHoldsRequest)sender;
				if(_empireName.equals(esr.empireName))
					esr.strongHolds.add(this);
				break;
			// A soldier with no target is sent to this stronghold if both belong to the same
			// empire.
			case FindMeHome:
				Soldier homeless = (Soldier)sender;
				if((homeless.getTarget() == null) && homeless.getEmpireName().equals(_empireName))
					homeless.move(this);
				break;
			// Multiplayer state is applied only to the stronghold whose _id matches the message.
			case StrongHoldSetSize:
				StateStrongHold sss = (StateStrongHold)sender;
				if(_id == sss._id)
					handleStateMessage(sss);
				break;
			case StrongHoldFireballDamage:
				StateStrongHold sfd = (StateStrongHold)sender;
				if(_id == sfd._id)
				{
					jump();
					handleStateMessage(sfd);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Trades rounds until this stronghold has no soldiers or the enemy's life drops to zero, then
	 * checks whether it has become empty.
	 */
	public void fight(Combat.ICombatEntity enemy)
	{
		while((this.getItems().size() > 0) && (enemy.getLife() > 0))
			this.fightRound(enemy);
		neutralUpdate();
	}

	/**
	 * The onEmpty hook runs whenever the stronghold is empty outside multiplayer; a non-neutral
	 * owner then becomes neutral and stops auto-increment.
	 */
	public void neutralUpdate()
	{
		if((this.getItems().size() == 0) && !MultiplayerActor.IsRunning)
		{
			onEmpty();
			if(!_empireName.equals("neutral"))
			{
				this.capture("neutral");
				stopAutoIncrement();
			}
		}
	}

	public void takeDamage(float damage)
	{
		Combat.containerTakesDamage(this, damage);
	}

	/**
	 * The first stored soldier and the enemy each lose the other's offense plus defense. With mine
	 * at 3/2 and the enemy at 4/1, each loses 5 life; my soldier is removed if its life falls to
	 * zero or below.
	 */
	public void fightRound(Combat.ICombatEntity enemy)
	{
		if(this.getItems().size() == 0)
			return;
		MetaSoldier mySoldier = (MetaSoldier)this.getItems().getFirst();
		enemy.setLife(enemy.getLife() - (mySoldier.getOffense() + mySoldier.getDefense()));
		mySoldier.setLife(mySoldier.getLife() - (enemy.getOffense() + enemy.getDefense()));
		if(mySoldier.getLife() <= 0)
			this.remove();
	}

	/**
	 * _newEmpireName is set before the texture, provider, adapter and StrongHoldCaptured
	 * subscribers are updated, while _empireName still holds the old owner until the flag has
	 * changed.
	 */
	public void capture(String empireName)
	{
		if(!_empireName.equals(empireName))
		{
			_newEmpireName = empireName;
			setTextureRegion(GraphicsManager.instance().getTextureRegion(_newEmpireName, _name));
			((MetaSoldierProvider)_container.getProvider()).updateEmpireNameInstruction(_newEmpireName);
			((StrongHoldContainerAdapter)_container).updateEmpireName(_newEmpireName);
			GamePublisher.instance().publish(this, Alerts.StrongHoldCaptured);
			_flag.captured(_newEmpireName);
			_empireName = _newEmpireName;
			_newEmpireName = null;
			// Rebuilt after _empireName changes, so the equipment reflects the new owner's defense
			// stats.
			setEquipment();
		}
	}

	/**
	 * Fixed box in scene coordinates, offset from the stronghold's top-left corner; subclasses can
	 * override it.
	 */
	protected void initializeCollisionRectangle()
	{
		float recOffsetX = 21;
		float recOffsetY = 60;
		float recWidth = 28;
		float recHeight = 14;
		_collisionRectangle = new Rectangle(mX + recOffsetX, mY + recOffsetY, recWidth, recHeight,
				GraphicsManager.instance().getVertexBufferObjectManager());
	}

	protected void initializeFlag()
	{
		// Places a 14x9 flag just left of and above the stronghold's corner.
		_flag = new Flag(mX - 18, mY - 2, 14, 9, _empireName, _originSectionId);
	}

	/**
	 * Records the arrival time, which holds off multiplayer state for ArrivalSafeDelta. An ally's
	 * soldier is merged; an enemy either captures an empty stronghold or fights. In every case the
	 * soldier is then reported dead.
	 */
	protected void soldierArrived(Soldier soldier)
	{
		_lastArrivalTimestamp = System.currentTimeMillis();
		soldier.arrived();
		if(soldier.getEmpireName().equals(_empireName))
		{
			this.add(soldier.getMetaSoldier());
		}
		else
		{
			if(this.getItems().size() == 0)
				soldierArrivedEmptyStrongHold(soldier);
			else
				this.fight(soldier);
		}
		killSoldierArrived(soldier);
	}

	protected void killSoldierArrived(Soldier soldier)
	{
		GamePublisher.instance().publish(soldier, Alerts.AttackerDead);
	}



	protected void initializeDTO()
	{
		_dto = new StrongHoldDTO(mX, mY, _name, _empireName, _originSectionId, (ContainerGrowingDTO)this._container.getDTO());
	}

	/**
	 * Grows the area on each side by the enhancement. Width 60 with 0.5 gives widthPart 30, so the
	 * rectangle starts at mX-30 and is 120 wide.
	 */
	protected void initializeTouchRectangle()
	{
		float widthPart = (mWidth * _touchEnhancement);
		float heightPart = (mHeight * _touchEnhancement);
		_touchRectangle = new Rectangle(mX - (widthPart), mY - (heightPart), (widthPart * 2) + mWidth, (2 * heightPart) + mHeight,
				GraphicsManager.instance().getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				return onTouchRectangle(pSceneTouchEvent);
			}

		};
	}

	/**
	 * Hook for subclasses; it is empty here.
	 */
	protected void onEmpty()
	{
	};

	/**
	 * The arriving soldier's empire takes the stronghold and starts producing soldiers.
	 */
	protected void soldierArrivedEmptyStrongHold(Soldier soldier)
	{
		this.capture(soldier.getEmpireName());
		startAutoIncrement();
	}

	/**
	 * Damage falls off with distance from the stronghold's centre; zero or less leaves it
	 * untouched. It jumps for AreaDamage or a fireball. It turns neutral only if the hit empties a
	 * stronghold that held soldiers, so an already-empty one is not recaptured.
	 */
	protected void handleAreaDamage(final AreaEffect areaDamage, boolean isJump)
	{
		int damage = areaDamage.getDamageByDistanceForStrongHold(this.getCenter());

		if(damage > 0)
		{
			if(isJump || (areaDamage.getName() != null && areaDamage.getName().equals("fireball")))
				jump();
			int oldSize = this.getItems().size();
			Combat.containerTakesDamage(this, damage);
			_flag.updateNumber(this.getItems().size());
			if((oldSize > 0) && this.getItems().size() == 0)
			{
				this.capture("neutral");
				stopAutoIncrement();
			}
		}

	}

	protected void setGlowOffsets()
	{
		_glowOffsetX = GlowOffsetX;
		_glowOffsetY = GlowOffsetY;
	}

	/**
	 * Down or move marks the stronghold as touched, and up clears it and turns selection off. It
	 * always returns false, so the event is not consumed here.
	 */
	protected boolean onTouchRectangle(TouchEvent pSceneTouchEvent)
	{
		if(_isAttackable)
		{
			if(pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove())
			{
				this.getSelectedEffect().setTouched(true);
				GamePublisher.instance().publish(this, Alerts.StrongHoldTouchedDown);
			}
			if(pSceneTouchEvent.isActionUp())
			{
				this.getSelectedEffect().setTouched(false);
				GamePublisher.instance().publish(this, Alerts.StrongHoldTouchedUp);
				turnSelectedOff();
			}
		}
		return false;
	}
	
	/**
	 * Only the plain "stronghold" kind gets equipment. The old sprite is detached, the empire's
	 * defense stat is asked for over the publisher, and the level is capped at 3, so level 5 uses
	 * the "<empire> defense 3" texture. Without a response nothing is attached.
	 */
	private void setEquipment()
	{
		if(_name.equals("stronghold"))
		{
			if(_equipment != null)
				_equipment.detachSelf();
			EmpireStatsRequest request = new EmpireStatsRequest(_empireName);
			GamePublisher.instance().publish(request, Alerts.EmpireStatsRequest);
			if (request.response == null)
				return;
			int index = BattleStatsLogic.getLevel(request.response.getDefense(), 1); 
			if(index > 0)
			{
				index = index > 3 ? 3 : index;
				_equipment = new Sprite(0, 0, GraphicsManager.instance().getTextureRegion("equipment", _empireName + " defense " + index), 
						GraphicsManager.instance().getVertexBufferObjectManager());
				this.attachChild(_equipment);
			}
		}
	}
	
	private void createGlow()
	{
		// Stacks three identical light circles so the additive blend brightens more strongly.
		for(int i = 0; i < 3; i++)
		{
			Sprite lightCircle = new Sprite(mX + _glowOffsetX, mY + _glowOffsetY,
					GraphicsManager.instance().getTextureRegion("levels", "lightCircle"),
					GraphicsManager.instance().getVertexBufferObjectManager());
			lightCircle.setBlendingEnabled(true);
			if(this.mScaleX > 0.9f)
			{
				lightCircle.setScaleX(this.mScaleX);
				lightCircle.setScaleY(this.mScaleY);
			}
			else
			{
				// Small strongholds get an enlarged glow: scale 0.8 becomes 0.8*1.2 = 0.96,
				// shifted 5 left.
				lightCircle.setScaleX(mScaleX * (2 - mScaleX));
				lightCircle.setScaleY(mScaleY * (2 - mScaleY));
				lightCircle.setPosition(lightCircle.getX() - 5, lightCircle.getY());
			}
			// Adds the destination colour times the source to the destination, which lightens what
			// lies under the circle.
			lightCircle.setBlendFunction(GLES20.GL_DST_COLOR, GLES20.GL_ONE);
			GamePublisher.instance().publish(lightCircle, Alerts.AttachDirectLayer);
		}
	}
	
	/**
	 * Ignores the request while a jump is still running; start and end are the current position,
	 * so it bounces in place.
	 */
	private void jump()
	{
		if(_jump == null || _jump.isFinished())
		{
			_jump = new JumpModifier(JumpDuration, mX, mX, mY, mY, JumpHeight, EaseBounceOut.getInstance());
			this.registerEntityModifier(_jump);
		}
	}
	
	/**
	 * When quiet, the message's owner and full soldier list are applied. Otherwise only a newly
	 * incremented soldier is added, and only if the stronghold is not neutral.
	 */
	private void handleStateMessage(StateStrongHold sss)
	{
		if(this.isQuiteForLongEnough())
		{
			capture(sss._empire);
			setState(sss._soldierIds);
		}
		else if(!_empireName.equals("neutral") && sss._incrementedSoldierId != null)
			addMetaSoldier(sss._incrementedSoldierId);
	}
	
	/**
	 * Keeps soldiers whose multiplayer id appears in the list, removes the rest, and creates
	 * soldiers for ids still missing. Removals are collected first so the indexed loop does not
	 * shrink the list it walks.
	 */
	private void setState(ArrayList<String> soldierIds)
	{
		ArrayList<Object> toRemove = new ArrayList<Object>();
		HashMap<String, MetaSoldier> soldiersToKeep = new HashMap<String, MetaSoldier>();
		for(int i  = 0; i < this.getItems().size(); i++)
		{
			MetaSoldier m = (MetaSoldier)this.getItems().get(i);
			if(soldierIds.contains(m.getMultiplayerId()))
				soldiersToKeep.put(m.getMultiplayerId(), m);
			else
				toRemove.add(m);
		}
		for(Object removed : toRemove)
			this.remove(removed);
		for(String id : soldierIds)
		{
			if(!soldiersToKeep.containsKey(id))
				addMetaSoldier(id);
		}
	}
	
	/**
	 * New soldiers come from the container's provider and are tagged with the given multiplayer
	 * id.
	 */
	private void addMetaSoldier(String id)
	{
		MetaSoldier soldier = (MetaSoldier)_container.getProvider().provideItem();
		soldier.setMultiplayerId(id);
		this.add(soldier);
	}
	
	/**
	 * Only the named empire's strongholds show an arrow. It is placed and rotated to point from
	 * the screen-centre side: top-left, bottom-left and top-right get their own layouts, and any
	 * other case, including exact centre lines, uses the defaults.
	 */
	private void createAttention(String empireName)
	{
		if(_empireName.equals(empireName))
		{
			float screenWidth = (GraphicsManager.instance().getWidth() / 2.0f);
			float screenHeight = (GraphicsManager.instance().getHeight() / 2.0f);
			float x = this.mX - 135;
			float y = this.mY - 110;
			float rotation = 45;
			float xOffset = 30;
			float yOffset = 30;
			if(this.mX < screenWidth && this.mY < screenHeight)
			{
				x = this.mX + 60;
				y = this.mY + 60;
				rotation = -135;
			}
			else if(this.mX < screenWidth && this.mY > screenHeight)
			{
				x = this.mX + 60;
				y = this.mY - 80;
				rotation = 135;
				xOffset = -30;
			}
			else if(this.mX > screenWidth && this.mY < screenHeight)
			{
				x = this.mX - 135;
				y = this.mY + 80;
				rotation = -45;
				yOffset = -30;
			}
			final Sprite arrow = TipTargetBubble.createAttentionArrow(x, y, rotation, "multiplayer", xOffset, yOffset);
			// Detaches the arrow after three seconds.
			DelayModifier showTime = new DelayModifier(3, new IEntityModifier.IEntityModifierListener() 
			{
				public void onModifierStarted (final IModifier<IEntity> pModifier, final IEntity pItem) { }
				public void onModifierFinished (final IModifier<IEntity> pModifier, final IEntity pItem)
				{
					arrow.detachSelf();
				}
			});
			arrow.registerEntityModifier(showTime);
			GamePublisher.instance().publish(arrow,	Alerts.AttachDirectLayer);
		}
	}
}
