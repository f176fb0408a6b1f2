/*
 * Builds a tower stronghold that fires arrows at enemy soldiers who move within its range, at most
 * once per second, and deals damage when a flying arrow overlaps a soldier's body. Soldier move
 * alerts arrive through takeAction. It first tests this tower's arrows still in flight against the
 * moving soldier, then decides whether to fire a new arrow. Fired arrows stay in a list until they
 * hit, when they are stuck onto the soldier, or until they lose their parent.
 * setDamageByMultiplier sets the arrow name and the damage, and shoot and hits depend on it having
 * run first.
 */
package com.dordevio.StormTheCastle.BusinessLogic.StrongHolds;

import android.graphics.PointF;

import com.dordevio.Multiplayer.Messages.ArrowToServer;
import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.Adapters.StrongHoldContainerAdapter;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.ContainerGrowingDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.SoldierDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.TowerDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Projectiles.Arrow;
import com.dordevio.StormTheCastle.BusinessLogic.Projectiles.Projectile;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.States.FallingSoldierState;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Destructable.DestructionInstruction;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Scenes.Shop.ProductsLogics.BattleStatsLogic;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;
import java.util.Calendar;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.IShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class Tower extends StrongHoldProjectileShooter
{
    public static float       DefaultRange    = 150;

    private String            _arrowName;
    /**
     * Arrows fired by this tower that have not yet hit a soldier or been detached;
     * projectilesCollision prunes it on each soldier move.
     */
    protected ArrayList<Projectile> _projectiles          = new ArrayList<Projectile>();

    public Tower(float pX, float pY, String empireName, int capacity, int defaultSoldiersCount, int id,
                 SoldierDTO createInstruction, float pRange, Alerts flagLayerCommand)
    {
        this(pX, pY, empireName, "tower", capacity, defaultSoldiersCount, id, createInstruction, pRange, flagLayerCommand);
    }

    public Tower(final float pX, final float pY, String empireName, String strongHoldName, int capacity, final int defaultSoldiersCount, int id, SoldierDTO createInstruction,
                 float pRange, Alerts flagLayerCommand)
    {
        super(pX, pY, empireName, strongHoldName, id, capacity, defaultSoldiersCount, createInstruction, pRange, flagLayerCommand);
    }

    public Tower(float pX, float pY, String empireName, String strongHoldName, int id, SoldierDTO createInstruction,
                 float pRange, StrongHoldContainerAdapter containerAdapter, Alerts flagLayerCommand, ITiledTextureRegion pTMXTiledRegion, String resourceName)
    {
        super(pX, pY, empireName,strongHoldName,id,createInstruction,pRange,containerAdapter,flagLayerCommand,pTMXTiledRegion,resourceName);
    }

    /**
     * Static, so all Tower instances share it: the most recent setDamageByMultiplier call sets the
     * damage for every tower.
     */
    private static float _damage;

    public void setDamageByMultiplier(float damageMultiplier)
    {
        // A zero multiplier is raised to 0.1, so damage becomes a tenth of DEFAULT_LIFE instead of
        // nothing; negative values pass unchanged.
        if( damageMultiplier == 0 ) damageMultiplier = 0.1f;
        // The name is "arrow" plus the capped level, such as "arrow3", and shoot checks this name
        // for "3" to make fire arrows.
        _arrowName = "arrow" + getTowerLevel(damageMultiplier);
        _damage = Soldier.DEFAULT_LIFE * damageMultiplier;
    }

    /**
     * Left empty so starting or stopping auto-increment has no effect on a tower.
     */
    @Override
    public void startAutoIncrement()
    {
    }

    @Override
    public void stopAutoIncrement()
    {
    }

    @Override
    public boolean collidesWith(IShape pOtherShape)
    {
        // Collisions use the smaller collision rectangle rather than the tower sprite's bounds.
        return _collisionRectangle.collidesWith(pOtherShape);
    }

    @Override
    public void takeAction(final Alerts alert, final Object sender)
    {
        super.takeAction(alert, sender);

        // The base handling above still runs for hidden or detached towers; only the shooting
        // logic below is skipped.
        if( !this.isVisible() || this.getParent() == null ) return;

        switch (alert)
        {
            case SoldierMove:
                Soldier soldier = (Soldier) sender;
                // Existing arrows are checked against the soldier's new position before a new
                // arrow may be added for the same move.
                projectilesCollision(soldier);
                handleEntityMovement(soldier);
                break;
        }
    }

    @Override
    public void setRange(float pRange)
    {
        super.setRange(pRange);
        ((TowerDTO)_dto)._range = _range;
    }

    @Override
    protected void setGlowOffsets()
    {
        super.setGlowOffsets();
        _glowOffsetX = -52;
    }

    @Override
    protected void initializeDTO()
    {
        _dto = new TowerDTO(mX,mY,_name, _empireName, _originSectionId, (ContainerGrowingDTO)_container.getDTO());
    }

    @Override
    protected void initializeTouchRectangle()
    {
        super.initializeTouchRectangle();
        // Doubles the inherited touch width, for example 40 becomes 80.
        _touchRectangle.setWidth(_touchRectangle.getWidth() * 2);
    }

    @Override
    protected void initializeCollisionRectangle()
    {
        float collisionRectX = 4;
        float collisionRectY = 29;
        float collisionRectWidth = 19;
        float collisionRectHeight = 41;

        // The hit box sits at offset (4, 29) from the tower's position and is 19 by 41, so it
        // covers only part of the sprite.
        _collisionRectangle = new Rectangle(mX+collisionRectX,mY+collisionRectY, collisionRectWidth, collisionRectHeight, GraphicsManager.instance().getVertexBufferObjectManager());
    }

    @Override
    protected ArrayList<DestructionInstruction> setDestructionPlan()
    {
        return null;
    }

    public static SoldierDTO createInstruction()
    {
        // Template of a single soldier (count 1) with all default stats and zero position.
        return new SoldierDTO(0,0,"","",1,Soldier.DEFAULT_OFFENSE, Soldier.DEFAULT_DEFENSE,Soldier.DEFAULT_SPEED, Soldier.DEFAULT_LIFE);
    }

    @Override
    protected void initializeFlag()
    {
        // The flag is 14 by 9 and is placed 37 left of and 12 above the tower's position.
        _flag = new Flag(mX - 37, mY - 12,14,9, _empireName, this._originSectionId);
    }

    protected void handleEntityMovement(Soldier soldier)
    {
        PointF attackedCoordinates = soldier.getCenter();

        // Straight-line distance between the two centres is compared to _range. The cooldown is
        // strict: if the last shot was at t ms, a move at t+1000 does not fire and one at t+1001
        // does.
        float distance = Utils.distance(getCenter(), attackedCoordinates);
        // shoot enemy soldiers in range, at most once per second
        if( distance <= _range && !soldier.getEmpireName().equals(this.getEmpireName()))
            if( Calendar.getInstance().getTimeInMillis() - _lastAttackTime > 1000L )
                shoot(attackedCoordinates, distance);
    }

    protected void shoot(PointF attackedCoordinates, float distance)
    {
        // The arrow starts from the tower's position, not its centre, and flies toward the
        // soldier's centre at the time of the shot.
        Arrow projectile = new Arrow(_arrowName, mX, mY);
        if(_arrowName.contains("3"))
            projectile.setFire();
        projectile.attack(attackedCoordinates.x, attackedCoordinates.y);

        _projectiles.add(projectile);
        GamePublisher.instance().publish(projectile, Alerts.AttachFourthLayer);
        // Stamped after firing so the one-second cooldown counts from this shot.
        _lastAttackTime = Calendar.getInstance().getTimeInMillis();
    }

    private void projectilesCollision(Soldier soldier)
    {
        // Removals are gathered and applied after the loop, because removing from _projectiles
        // while iterating it would throw.
        ArrayList<Sprite> projectilesToRemove = new ArrayList<Sprite>();

        for( Projectile projectile : _projectiles )
        {
            if( projectile.collidesWith(soldier.getBodyRect()))
            {
                // Each overlapping arrow deals the full shared damage, so two arrows hitting on
                // one move deal it twice.
                soldier.takeDamage(_damage);
                // Only soldiers with a multiplayer id report the hit, sending the soldier's id and
                // this tower's id to the server.
                if(soldier.getMultiplayerId()!=null)
                {
                    ArrowToServer arrowToServer = new ArrowToServer(soldier.getMultiplayerId(),_id);
                    GamePublisher.instance().publish(arrowToServer, Alerts.SendToServer);
                }
                if(soldier.getLife()<=0)
                    soldier.changeState(new FallingSoldierState());
                projectilesToRemove.add(projectile);
                stickProjectile(projectile, soldier);
            }
            // Also drops arrows detached elsewhere. A hit arrow may be listed twice, which
            // removeAll handles.
            if (!projectile.hasParent())
                projectilesToRemove.add(projectile);
        }

        _projectiles.removeAll(projectilesToRemove);
    }

    private void stickProjectile(Projectile projectile, Soldier soldier)
    {
        if( projectile instanceof Arrow )
        {
            // Detaching and clearing its flight modifiers stops the arrow moving on its own before
            // it becomes the soldier's child.
            projectile.detachSelf();
            projectile.clearEntityModifiers();

            soldier.attachChild(projectile);
            // Converts the arrow's scene position into the soldier's local space so it stays where
            // it struck and then moves with the soldier.
            float[] localCoord = soldier.convertSceneToLocalCoordinates(projectile.getX(),projectile.getY());
            projectile.setPosition(localCoord[0],localCoord[1]);
        }
    }

    private int getTowerLevel(float damageMultiplier)
    {
        // The level comes from the multiplier with a 0.7 step and is capped at 3, so arrow names
        // go no higher than "arrow3".
        int level = BattleStatsLogic.getLevel(damageMultiplier, 0.7f);
        if( level > 3 ) level = 3;
        return level;
    }
}
