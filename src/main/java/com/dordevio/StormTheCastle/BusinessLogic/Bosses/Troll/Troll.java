/*
 * Defines a troll boss that stays in place, turns to face soldiers heading for it, and damages
 * them with ground-shaking area attacks. The constructor gives the base boss its sprite names, an
 * actor and a container adapter whose soldiers carry the troll's offense and defense. The flag,
 * touch rectangle, collision rectangle, selection circle and path are placed at fixed offsets from
 * the troll's position. Soldier-move alerts reach flipTowardsAttacker, which calls
 * setFlippedHorizontal; that override mirrors the rectangles and circle and stamps the flip time
 * that throttles later turns. TrollOffenseRunnable spawns an Earthquake and an AreaEffect on two
 * attack frames, with reach and strength both taken from _attackRange.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Bosses.Troll;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.AI.Actors.BossActor;
import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.MegaSprites.Actions.Action;
import com.dordevio.StormTheCastle.AndEngineExtension.MegaSprites.MegaAnimatedSprite;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingObject;
import com.dordevio.StormTheCastle.BusinessLogic.BattleStats;
import com.dordevio.StormTheCastle.BusinessLogic.Bosses.LivingBossMonster;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.Adapters.TrollContainerAdapter;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.SoldierDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.AreaEffect;
import com.dordevio.StormTheCastle.BusinessLogic.Effects.Earthquake;
import com.dordevio.StormTheCastle.BusinessLogic.Games.OpponentsChooser;
import com.dordevio.StormTheCastle.BusinessLogic.Providers.MetaSoldierProvider;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Flag;
import com.dordevio.StormTheCastle.BusinessLogic.Unit;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.Direction;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;
import java.util.Calendar;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Troll extends LivingBossMonster {

    /**
     * Horizontal offset of the selection circle; setFlippedHorizontal uses it to place the circle
     * for either facing.
     */
    public static float SelectedOffsetX = 300;
    public static float SelectedOffsetY = 322;
    /**
     * A soldier must be closer than this to the collision centre, and targeting the troll, before
     * it can make the troll turn.
     */
    public static float IncomingAttackerRange = 350;

    private static float InitialAttackRange = 220;

    /**
     * Minimum milliseconds between turns. flipTowardsAttacker compares it with the time since
     * _lastFlipTime.
     */
    private static float FlipInterval = 4000;

    private static float CollisionRectangleOffsetX = 76;
    private static float CollisionRectangleOffsetY = 323;

    private static float TouchRectangleOffsetX = 25;
    private static float TouchRectangleOffsetY = 118;

    private static float FlagOffsetX = 216;
    private static float FlagOffsetY = 38;

    /**
     * Starts at zero, so the first turn is never held back by FlipInterval.
     */
    private long _lastFlipTime;
    /**
     * Both the reach of each hit and, multiplied by Offense, its strength: with 220 and 2.5 every
     * hit carries 550.
     */
    public float _attackRange = InitialAttackRange;

    private static float Offense = 2.5f;
    private static float Defense = 7.0f;


    public Troll(float x, float y, int originSectionId) {
        super(x, y, "troll0", "1", originSectionId, new TrollContainerAdapter(70, 70,
                false, new MetaSoldierProvider("troll0", new SoldierDTO(x, y, "bla", "bla", originSectionId, Offense, Defense, Soldier.DEFAULT_SPEED, Soldier.DEFAULT_LIFE))), 33, 5, "troll", new BossActor("troll"));
    }

    @Override
    public void initiailze(BattleStats battleStats) {
        super.initiailze(battleStats);

        // The flag and its text are taken off their current parent and republished to the direct
        // layer, so they are drawn there instead of with the troll.
        _flag.detachSelf();
        _flag.getText().detachSelf();

        GamePublisher.instance().publish(_flag, Alerts.AttachDirectLayer);
        GamePublisher.instance().publish(_flag.getText(), Alerts.AttachDirectLayer);
    }

    @Override
    public String initializeEmpireName() {
        return OpponentsChooser.chooseOpponent(Context.getPlayerEmpire(), 5, 0);
    }

    @Override
    public void takeAction(Alerts alert, Object object) {
        super.takeAction(alert, object);

        switch (alert){
            case SoldierMove:
                // The SoldierMove payload is cast to MovingObject, so any other payload type would
                // throw here.
                flipTowardsAttacker((MovingObject)object);
                break;
            case TrollPortalAttack:
                // TrollPortalAttack, subscribed in subscribe(), makes the unit in the payload
                // attack this troll.
                Unit attacker = (Unit)object;
                attacker.attack(this);
                break;
        }
    }

    public void setAttackRange(float attackRange){
        _attackRange = attackRange;
    }

    public float getAttackRange(){
        return _attackRange;
    }

    @Override
    public void setFlippedHorizontal(boolean pFlipHorizontal) {
        // Read before the super call so the rectangles and circle move only when the facing really
        // changes; repeating the current value leaves them in place instead of shifting them
        // twice.
        boolean wasFlipped = this.isFlippedHorizontal();

        super.setFlippedHorizontal(pFlipHorizontal);

        _flag.setX(mX + FlagOffsetX);
        // The flag keeps the same offset and stays flipped whichever way the troll faces.
        _flag.setFlippedHorizontal(true);
        _flag.getText().setX(mX + FlagOffsetX + 12);
        _visual.setFlippedHorizontal(pFlipHorizontal);

        // Stamped on every call, even when the facing is unchanged, so any call restarts the
        // FlipInterval wait.
        _lastFlipTime = Calendar.getInstance().getTimeInMillis();


        Sprite circle = this.getSelectedEffect().getTargetCircle();

        if (pFlipHorizontal && !wasFlipped){
            // Mirrors the left-side offset about the sprite width: the 125-wide collision
            // rectangle sits at mX + 76 facing right and at mX + width - 201 facing left.
            _collisionRectangle.setX(mX + _visual.getWidth() - CollisionRectangleOffsetX - _collisionRectangle.getWidth());
            _touchRectangle.setX(mX + _visual.getWidth() - TouchRectangleOffsetX - _touchRectangle.getWidth());
            circle.setX(mX + _visual.getWidth() + mWidth / 2 - SelectedOffsetX - circle.getWidth());
        }
        else if (!pFlipHorizontal && wasFlipped){
            _collisionRectangle.setX(mX + CollisionRectangleOffsetX);
            _touchRectangle.setX(mX + TouchRectangleOffsetX);
            circle.setX(mX + SelectedOffsetX - mWidth / 2);
        }
    }

    @Override
    protected void subscribe() {
        super.subscribe();
        GamePublisher.instance().subscribe(this, Alerts.TrollPortalAttack);
    }

    @Override
    protected void initializeFlag() {
        // Created flipped so it matches the state setFlippedHorizontal keeps it in.
        _flag = new Flag(mX + FlagOffsetX, mY + FlagOffsetY, 13, 9, _empireName, _originSectionId);
        _flag.setFlippedHorizontal(true);
    }

    @Override
    protected void initializeTouchRectangle() {
        float x = mX + TouchRectangleOffsetX;
        float y = mY + TouchRectangleOffsetY;

        VertexBufferObjectManager vertexBufferObjectManager = GraphicsManager.instance().getVertexBufferObjectManager();
        // A 195 by 252 touch area whose touches go to onTouchRectangle; that call's result decides
        // whether the event is consumed.
        _touchRectangle = new Rectangle(x, y, 195, 252, vertexBufferObjectManager){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                return onTouchRectangle(pSceneTouchEvent);
            }
        };
    }

    @Override
    protected void initializeCollisionRectangle() {
        _collisionRectangle = new Rectangle(mX + CollisionRectangleOffsetX, mY + CollisionRectangleOffsetY, 125, 42, GraphicsManager.instance().getVertexBufferObjectManager());
    }

    @Override
    protected void initializePaths() {
        ArrayList<PointF> path = new ArrayList<PointF>();
        // One waypoint at the troll's horizontal centre, 342 below its top, near the bottom edge
        // of the collision rectangle.
        path.add(new PointF(this.getCenterX(), mY + 342));

        _paths.put(1, path);
    }

    @Override
    protected ArrayList<Action> getRestActions() {
        ArrayList<Action> actions = new ArrayList<Action>();
        actions.add(TrollActionFactory.createBlink());
        actions.add(TrollActionFactory.createShoulder());

        return actions;
    }

    @Override
    protected ArrayList<Action> getAttackActions() {
        ArrayList<Action> actions = new ArrayList<Action>();
        actions.add(TrollActionFactory.createClub());
        actions.add(TrollActionFactory.createStep());

        return actions;
    }

    @Override
    protected Action getDyingAction() {
        return TrollActionFactory.createDie();
    }

    @Override
    protected MonsterRestRunnable getRestRunnable() {
        return new MonsterRestRunnable();
    }

    @Override
    protected MonsterOffenseRunnable getOffenseRunnable() {
        return new TrollOffenseRunnable();
    }

    // The troll is not hurt by its own area damage
    protected void handleAreaDamage(AreaEffect areaDamage){
        // Effects named "troll" are the troll's own hits and are ignored; any other effect is
        // passed on with false.
        if (!areaDamage.getName().equals("troll"))
            super.handleAreaDamage(areaDamage, false);
    }

    protected class TrollOffenseRunnable extends MonsterOffenseRunnable {
        @Override
        public void onAnimationFrameChanged(MegaAnimatedSprite pMegaAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
            // Frames of the attack animation that deal damage
            if (pNewFrameIndex == 9 || pNewFrameIndex == 18){
                // Each damaging frame starts its own earthquake and area effect, so one pass of
                // the animation lands two hits.
                Earthquake earthquake = new Earthquake();
                earthquake.start();

                Direction attackDirection = Direction.Right;
                // A flipped troll faces left, so the hit goes left; otherwise it goes right.
                if (isFlippedHorizontal())
                    attackDirection = Direction.Left;

                // Placed at y mY + 333, inside the collision rectangle's band from mY + 323 to mY
                // + 365.
                AreaEffect damage = new AreaEffect(getCenterX(), mY + 333, 50, 39, _attackRange * Offense, _attackRange, attackDirection);
                // Tagging with "troll" lets handleAreaDamage skip the troll's own hit.
                damage.setName("troll");
                damage.start();
            }
        }
    }

    private void flipTowardsAttacker(MovingObject movingObject){
        float distance = Utils.distance(this.getCollisionCenter(), movingObject.getCenter());
        // Soldiers aimed at other targets, or 350 or more away, never turn the troll.
        if (distance < IncomingAttackerRange && movingObject.getTarget() == this){
            long currentTime = Calendar.getInstance().getTimeInMillis();
            long intervalTime = currentTime - _lastFlipTime;

            // For example, a soldier arriving 3000 ms after the last turn is ignored; one arriving
            // 4001 ms after it turns the troll.
            if (intervalTime > FlipInterval){
                // A soldier left of the centre makes the troll face left; on equal centres it
                // faces right.
                if (this.getCenterX() > movingObject.getCenterX())
                    this.setFlippedHorizontal(true);
                else this.setFlippedHorizontal(false);
            }
        }
    }

}
