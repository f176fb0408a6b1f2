/*
 * Shows a loading screen while another scene loads. startLoading records the target scene and an
 * optional follow-up, ends the timed analytics event for the current scene, and attaches a black
 * rectangle to the current scene and to each nested child scene; every rectangle fades in over 0.3
 * seconds. When the first rectangle's fade ends, this scene becomes current with loading text and
 * a sword. After a further 0.05 second delay, onFade loads the target's resources and scene,
 * switches to it, runs the follow-up once and logs the new scene.
 */
package com.dordevio.StormTheCastle.Scenes;

import com.flurry.android.FlurryAgent;
import com.dordevio.StormTheCastle.AndEngineExtension.Graphics.BitmapTextureAtlasLoader;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.KeepFacade;
import com.dordevio.StormTheCastle.ThirdParty.GaFacade;
import com.dordevio.StormTheCastle.Utils;

import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class LoadingScene extends BaseScene
{
    /**
     * Set by startLoading; load does nothing while it is null.
     */
    protected BaseScene _sceneToLoad;
    protected Runnable _postLoadedActions;

    protected static float TextX = 256;
    protected static float TextY = 217;

    protected static float SwordX = 470;
    protected static float SwordY = 143;

    public LoadingScene(Engine engine)
    {
        // The background path is null, which is harmless because onLoadScene is overridden to do
        // nothing and never fetches a background.
        super("common", null, engine);
    }

    public void startLoading(BaseScene sceneToLoad)
    {
        startLoading(sceneToLoad, null);
    }

    public void startLoading(BaseScene sceneToLoad, Runnable postLoadedActions)
    {
        _sceneToLoad = sceneToLoad;

        // The cast requires the engine's current scene to be a BaseScene when loading starts.
        FlurryAgent.endTimedEvent("Scene " + ((BaseScene)_engine.getScene())._name);

        _postLoadedActions = postLoadedActions;
        darkenAllScenes(_engine.getScene());

        // Resets the shared ScreenObject ID counter to 0 before the target scene creates its
        // objects.
        ScreenObject.ID_COUNT = 0;
    }

    @Override
    protected void onLoadResources()
    {
        BitmapTextureAtlasLoader.instance().managedLoad(Utils.createList(new String[]{"common"}));
    }

    @Override
    protected void onLoadScene()
    {

    }

    protected void onFade()
    {
        KeepFacade.keepAlive();
        load();
    }

    protected void setLoadingScene()
    {
        _engine.setScene(this);
    }

    protected void createLoadingVisuals()
    {
        Sprite text = new Sprite(TextX, TextY, GraphicsManager.instance().getTextureRegion("loading", "text"), GraphicsManager.instance().getVertexBufferObjectManager());
        attachChild(text);

        AnimatedSprite sword = new AnimatedSprite(SwordX, SwordY, (ITiledTextureRegion)GraphicsManager.instance().getTextureRegion("loading", "sword"), GraphicsManager.instance().getVertexBufferObjectManager());
        attachChild(sword);
    }

    protected void load()
    {
        if(_sceneToLoad != null)
        {
            _sceneToLoad.LoadResources();
            _sceneToLoad.LoadScene();

            _engine.setScene(_sceneToLoad);
            // Removes the loading text and sword after switching away; createLoadingVisuals adds
            // new ones on each load.
            detachChildren();

            if(_postLoadedActions != null)
            {
                _postLoadedActions.run();
                // Cleared so the follow-up runs only once, even if load runs again.
                _postLoadedActions = null;
            }

            // Starts a timed analytics event for the new scene, which the next startLoading ends.
            FlurryAgent.logEvent("Scene " + _sceneToLoad._name, true);
            GaFacade.sendScreenView(_sceneToLoad._name);
        }
    }

    private void darkenAllScenes(Scene scene)
    {
        // Only the top-level scene's rectangle starts hidden and carries the listener that drives
        // the rest of the sequence; child scenes get plain fading rectangles.
        Rectangle darkRectangle = createRectangle(true);

        while(scene != null)
        {
            // Each scene gets its own rectangle because an entity can have only one parent.
            scene.attachChild(darkRectangle);
            scene = scene.getChildScene();
            darkRectangle = createRectangle(false);
        }
    }

    private Rectangle createRectangle(boolean isFirst)
    {
        Rectangle rectangle = new Rectangle(0, 0, GraphicsManager.instance().getWidth(), GraphicsManager.instance().getHeight(), GraphicsManager.instance().getVertexBufferObjectManager());
        rectangle.setColor(Color.BLACK);
        AlphaModifier alphaModifier = new AlphaModifier(0.3f, 0, 1);
        rectangle.registerEntityModifier(alphaModifier);

        if(isFirst)
        {
            rectangle.setVisible(false);
            alphaModifier.addModifierListener(new AlphaListener());
        }

        return rectangle;
    }

    private class AlphaListener implements IEntityModifier.IEntityModifierListener
    {

        @Override
        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
        {
            pItem.setVisible(true);
        }

        @Override
        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
        {
            // Runs once, when the first rectangle finishes fading.
            createLoadingVisuals();
            setLoadingScene();
            // The delay is registered on this loading scene, which has just become current, and
            // when it ends it calls onFade.
            registerEntityModifier(new DelayModifier(0.05f, new DelayListener()));
        }
    }

    private class DelayListener implements IEntityModifier.IEntityModifierListener
    {
        @Override
        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }

        @Override
        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
        {
            onFade();
        }
    }
}
