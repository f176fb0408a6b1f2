/*
 * Base for scenes built from one background section: onLoadScene attaches section 0 and, if the
 * constructor flag is set, adds a next button in that section's bottom-right corner. The scene is
 * the click listener for the next button and for buttons added through the two-argument
 * addButtonFromSprite. Only clicks on the next button reach nextButtonClicked, which subclasses
 * override.
 */
package com.dordevio.StormTheCastle.Scenes;

import com.dordevio.StormTheCastle.BusinessLogic.Background.Section;
import com.dordevio.StormTheCastle.GraphicsManager;

import org.andengine.engine.Engine;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public abstract class EmpireWarsScene extends BaseScene implements ButtonSprite.OnClickListener
{
    private boolean _isNextButtonExist;
    /**
     * Stays null when the scene is built without a next button.
     */
    protected ButtonSprite _nextButton;

    public EmpireWarsScene(  String background, boolean isNextButtonExist, String name, Engine engine)
    {
        super(name, background, engine);
        _isNextButtonExist = isNextButtonExist;
    }

    @Override
    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
    {
        // Clicks on any other button routed here are ignored unless a subclass overrides onClick.
        if(pButtonSprite == _nextButton)
        {
            nextButtonClicked();
        }
    }

    protected RectangularShape addButtonFromSprite(Sprite sprite, String userData)
    {
        return super.addButtonFromSprite(sprite, userData, this);
    }

    protected void nextButtonClicked()
    {

    }

    private void initializeNextButton(Section body)
    {
        ITextureRegion nextTexture = GraphicsManager.instance().getTextureRegion("common", "next");
        // Places the button 10 units in from the section's right and bottom edges; for a section
        // at x 0 that is 800 wide and a texture 100 wide, x is 800 - 100 - 10 + 0 = 690.
        _nextButton = new ButtonSprite(
                body.getSectionSprite().getWidth() - nextTexture.getWidth() - 10f + body.getSectionSprite().getX(),
                body.getSectionSprite().getHeight() - nextTexture.getHeight() - 10f + body.getSectionSprite().getY(),
                nextTexture, GraphicsManager.instance().getVertexBufferObjectManager(),
                this);
        registerTouchArea(_nextButton);
        attachChild(_nextButton);
    }

    @Override
    protected void onLoadScene()
    {
        super.onLoadScene();

        Section body = _background.getSectionById(0);

        attachChild(body.getSectionSprite());

        if(_isNextButtonExist)
        {
            initializeNextButton(body);
        }
    }
}
