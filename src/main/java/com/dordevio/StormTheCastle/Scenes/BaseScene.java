/*
 * Base for game scenes: it stores a name, a background path and the engine, and exposes public
 * LoadResources, LoadScene and ExitScene wrappers that run protected hooks for subclasses to
 * override. Loading resources asks the atlas loader for the atlas named after the scene. Loading
 * the scene fetches the background, lets an optional changer alter it, then recentres the camera.
 * The helper methods turn a sprite into a touchable button placed where that sprite sits.
 */
package com.dordevio.StormTheCastle.Scenes;

import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickButton;
import com.dordevio.StormTheCastle.AndEngineExtension.Graphics.BitmapTextureAtlasLoader;
import com.dordevio.StormTheCastle.BusinessLogic.Background.Background;
import com.dordevio.StormTheCastle.BusinessLogic.Background.BackgroundFacade;
import com.dordevio.StormTheCastle.Utils;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;

public abstract class BaseScene extends Scene
{
    protected Engine _engine;
    protected String _backgroundPath;
    protected Background _background;
    /**
     * Optional, and applied only inside onLoadScene, so it must be set before LoadScene to take
     * effect.
     */
    private Background.IBackgroundChanger _changer;
    protected String _name;

    public BaseScene(String name, String background, Engine engine)
    {
        _name = name;
        _engine = engine;
        _backgroundPath = background;
    }

    protected RectangularShape addButtonFromSprite(Sprite sprite, String userData, ButtonSprite.OnClickListener clickListener)
    {
        ButtonSprite button = new ButtonSprite(sprite.getX(), sprite.getY(), sprite.getTextureRegion(), sprite.getVertexBufferObjectManager(), clickListener);
        return addButton(button, userData);
    }

    protected RectangularShape addButtonPressedFromSprite(Sprite sprite, String userData, ButtonSprite.OnClickListener clickListener)
    {
        ClickButton button = new ClickButton(sprite.getX(), sprite.getY(), sprite.getTextureRegion(), clickListener);
        return addButton(button, userData);
    }

    private RectangularShape addButton(RectangularShape button, String userData)
    {
        // The button is registered as a touch area and also attached, because an attached but
        // unregistered shape is drawn yet gets no touches.
        button.setUserData(userData);
        registerTouchArea(button);
        attachChild(button);
        return button;
    }

    public void setBackgroundChanger(Background.IBackgroundChanger changer)
    {
        _changer = changer;
    }

    protected void onLoadResources()
    {
        // The scene name doubles as the name of the atlas to load.
        BitmapTextureAtlasLoader.instance().managedLoad(Utils.createList(new String[]{_name}));
    }

    protected void onLoadScene()
    {
        // Subclasses can use _background only after calling super.onLoadScene, because it is
        // assigned here.
        _background = BackgroundFacade.getBackground(_backgroundPath);
        if(_changer != null)
        {
            _changer.change(_background);
        }
        // Every scene load resets the camera centre to (400, 240).
        _engine.getCamera().setCenter(400f, 240f);
    }

    protected void unloadScene() { }

    protected void onLoadComplete() { }

    protected void onExitScene() { }

    /**
     * These public wrappers only call the protected hooks, so subclasses override the hooks and
     * callers use the wrappers.
     */
    public void LoadResources()
    {
        onLoadResources();
    }

    public void LoadScene()
    {
        onLoadScene();
    }

    public void ExitScene()
    {
        onExitScene();
    }
}
