/*
 * Turns a click on a magic icon into a cast at the point where the player lifts their finger,
 * drawn as a magic-circle sprite. After enable(), it hears scene touch moves, magic icon clicks
 * and touch ups. A click picks up the weapon and turns off stronghold touch for the player's
 * empire. Moves keep the circle centred under the finger. Touch up restores stronghold touch, then
 * publishes the cast point and a use of that magic before clearing the weapon.
 */
package com.dordevio.StormTheCastle.BusinessLogic;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.IActionTaker;
import com.dordevio.StormTheCastle.Icons.Icon;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Tuple;

import org.andengine.entity.sprite.Sprite;

public class Target extends Sprite implements IActionTaker
{
    /**
     * Null while idle; non-null from a magic icon click until the next touch up, and it gates
     * every branch of takeAction.
     */
    private String _weaponName;
    private String _playerEmpireName;

    public Target(float x, float y, String playerEmpireName)
    {
        super(x, y, GraphicsManager.instance().getTextureRegion("magic", "magicCircle"), GraphicsManager.instance().getVertexBufferObjectManager());

        _playerEmpireName = playerEmpireName;
    }

    public void enable()
    {
        GamePublisher.instance().subscribe(this, Alerts.SceneTouchMove);
        GamePublisher.instance().subscribe(this, Alerts.MagicIconClicked);
        GamePublisher.instance().subscribe(this, Alerts.SceneTouchUp);
    }

    @Override
    public void takeAction(Alerts alert, Object sender)
    {
        // Further icon clicks are ignored while a weapon is already held.
        if (alert == Alerts.MagicIconClicked && _weaponName == null)
        {
            Icon icon = (Icon)sender;
            setPosition(icon.getX(), icon.getY());
            _weaponName = icon.getName();
            GamePublisher.instance().publish(_playerEmpireName, Alerts.UnregisterEmpireStrongHoldsTouch);
            GamePublisher.instance().publish(this, Alerts.AttachTarget);
        }

        if (alert == Alerts.SceneTouchMove && _weaponName != null)
        {
            PointF touched = (PointF)sender;
            // Subtracts half the size so the circle's centre, not its corner, sits on the touch
            // point.
            setPosition(touched.x - (getWidth() / 2), touched.y - (getHeight() / 2));
        }

        if (alert == Alerts.SceneTouchUp && _weaponName != null)
        {
            PointF touched = (PointF)sender;
            GamePublisher.instance().publish(_playerEmpireName, Alerts.RegisterEmpireStrongHoldsTouch);
            GamePublisher.instance().publish(this, Alerts.DetachTarget);
            GamePublisher.instance().publish(new Tuple<PointF, String>(touched, _weaponName), Alerts.PlayerCastMagicPoint);
            GamePublisher.instance().publish(_weaponName, Alerts.DecreaseMagicTimes);
            // Back to idle, so later moves and touch ups are ignored until another icon click.
            _weaponName = null;
        }
    }
}
