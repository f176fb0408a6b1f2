/*
 * Builds a semi-transparent black panel along the bottom of the screen that holds a soldier sprite
 * for the player's empire, and slides it in from off the left edge and back out. Callers attach
 * the panel to the direct layer through the game publisher. Children added through attachChild are
 * also registered as touch areas. Later, detachAllButFirstTwo clears the non-button children but
 * keeps the first child.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Games.Tutorial;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickButton;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseBackInOut;

public class InstructionBubble {
    /**
     * The panel starts at the negative of its own width, so its right edge sits exactly at x = 0
     * and the whole panel is off screen.
     */
    private static float BackgroundInstructionStartingX = -(GraphicsManager.instance().getWidth() + 145);
    private static float BackgroundHeight = 200;
    private static float BackgroundTextOffsetX = 0;
    private static float BackgroundTextOffsetY = 10;

    /**
     * The panel's y is screen height minus 200 minus 10 plus 10, which is height minus 200. This
     * puts the panel flush with the bottom edge, so a 480-pixel screen gives y = 280.
     */
    private float _backgroundInstructionsY = GraphicsManager.instance().getHeight() - BackgroundHeight - BackgroundTextOffsetY + 10;

    private Rectangle _instructionsBackground;
    private Sprite _soldierSprite;

    public InstructionBubble() {
        initializeInstructionsBackground();
    }

    public float getHeight() {
        return _instructionsBackground.getHeight();
    }

    public void attach() {
        GamePublisher.instance().publish(_instructionsBackground, Alerts.AttachDirectLayer);
    }

    public void attachChild(IEntity element) {
        _instructionsBackground.attachChild(element);
        // The child is also published as a touch area so that buttons added to the panel receive
        // touches.
        GamePublisher.instance().publish(element, Alerts.RegisterTouchArea);
    }

    // Keeps the first child (the soldier sprite) and all buttons
    public void detachAllButFirstTwo() {
       // Children are collected first and detached afterwards, because detaching during the index
       // loop would shift the remaining indices and skip children.
       ArrayList<IEntity> entitiesToDetach = new ArrayList<>();
       for (int i = 1; i < _instructionsBackground.getChildCount(); i++) {
            IEntity temp = _instructionsBackground.getChildByIndex(i);
            if (!(temp instanceof ButtonSprite) && !(temp instanceof ClickButton))
                entitiesToDetach.add(temp);
       }
        for (IEntity temp : entitiesToDetach) {
            // The touch area is unregistered before the entity is detached, so no detached entity
            // stays registered for touches.
            GamePublisher.instance().publish(temp, Alerts.UnregisterTouchArea);
            temp.detachSelf();
        }
    }

    public void moveInstructionsBackgroundIn() {
        // The slide runs from the current x to 0 over 2 seconds. Because it starts from the
        // current x rather than the off-screen start, a reversal partway through begins where the
        // panel is.
        MoveXModifier mod = new MoveXModifier(2f, _instructionsBackground.getX(), BackgroundTextOffsetX, EaseBackInOut.getInstance());
        _instructionsBackground.registerEntityModifier(mod);
    }

    public void moveInstructionsBackgroundOut() {
        MoveXModifier mod = new MoveXModifier(2f, _instructionsBackground.getX(), BackgroundInstructionStartingX, EaseBackInOut.getInstance());
        _instructionsBackground.registerEntityModifier(mod);
    }

    private void initializeInstructionsBackground() {
        _instructionsBackground = new Rectangle(BackgroundInstructionStartingX, _backgroundInstructionsY, GraphicsManager.instance().getWidth() + 145, BackgroundHeight, GraphicsManager.instance().getVertexBufferObjectManager());
        _instructionsBackground.setColor(Color.BLACK);
        _instructionsBackground.setAlpha(0.8f);

        // The sprite sits at (10, 10) inside the panel. As child index 0, it is skipped by
        // detachAllButFirstTwo.
        _soldierSprite = new Sprite(10, 10, GraphicsManager.instance().getTextureRegion("tutorial", Context.getPlayerEmpire()), GraphicsManager.instance().getVertexBufferObjectManager());
        _instructionsBackground.attachChild(_soldierSprite);
    }
}
