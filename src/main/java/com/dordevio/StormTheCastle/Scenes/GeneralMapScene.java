/*
 * Map of up to three chapters. On load it attaches background section 0, then adds a book sprite
 * and an animated chapter button at a fixed position for chapter 1 and for each chapter that
 * Context reports as ready. Tapping a chapter publishes GoToMap with a tuple of false and the
 * chapter name, and back publishes GoToMainMenu. Loading also sets InstanceOfficer's visited flag
 * and adds a back button.
 */
package com.dordevio.StormTheCastle.Scenes;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.Graphics.BitmapTextureAtlasLoader;
import com.dordevio.StormTheCastle.AndEngineExtension.Sprites.AnimationButton;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.InstanceOfficer;
import com.dordevio.StormTheCastle.Publishers.Publisher;
import com.dordevio.StormTheCastle.Tuple;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.call.Callback;

public class GeneralMapScene extends BaseScene
{
    /**
     * Button positions for chapters 1 to 3, indexed by chapter minus one.
     */
    private static PointF[] ChaptersPositions = new PointF[]{new PointF(85, 194), new PointF(320, 167), new PointF(573, 202)};
    private static long ChaptersFrameTime = 100;

    private ArrayList<AnimationButton> _chapters = new ArrayList<AnimationButton>();

    public GeneralMapScene(String background, Engine engine)
    {
        super("generalMap", background, engine);
    }

    @Override
    public void back()
    {
        Publisher.instance().publish(this, Alerts.GoToMainMenu);
    }

    @Override
    protected void onLoadResources()
    {
        // Loads the atlas named after this scene, the same as the base method.
        BitmapTextureAtlasLoader.instance().managedLoad(Utils.createList(new String[]{_name}));
    }

    @Override
    protected void onLoadScene()
    {
        super.onLoadScene();

        attachChild(_background.getSectionById(0).getSectionSprite());

        for(int chapterIndex = 1; chapterIndex <= 3; chapterIndex++)
        {
            // Chapter 1 is always shown; chapters 2 and 3 appear only when Context reports their
            // region ready.
            if(Context.isRegionReady(chapterIndex) || chapterIndex == 1)
            {
                createChapter(chapterIndex);
            }
        }

        InstanceOfficer.isGeneralMapVisited = true;

        Utils.createBackButton(this);
    }

    private void createChapter(int chapterIndex)
    {
        // Section 0's sprites hold one book per chapter at index chapter minus one, so chapter 3
        // uses sprite 2.
        Sprite bookSprite = (Sprite)_background.getSectionById(0).getSprites().get(chapterIndex - 1);
        attachChild(bookSprite);

        // This name is both the texture key in the chapters atlas and the user data read back on
        // click.
        String chapterName = "map" + chapterIndex;

        AnimationButton chapter = new AnimationButton(ChaptersPositions[chapterIndex - 1].x, ChaptersPositions[chapterIndex - 1].y,
                (ITiledTextureRegion)GraphicsManager.instance().getTextureRegion("chapters", chapterName),
                new ChapterClickCallback(), ChaptersFrameTime);

        chapter.setUserData(chapterName);
        attachChild(chapter);

        if(chapterIndex == 2 || chapterIndex == 3)
        {
            // Chapters 2 and 3 get a six-entry frame list: Utils.fillArrayWithIndex fills the
            // first four entries, and the last two are set to 2 then 1.
            int[] frames = new int[6];
            Utils.fillArrayWithIndex(frames, 4);
            frames[4] = 2;
            frames[5] = 1;

            chapter.setFrames(frames);
        }

        // The inner sprite is registered as the touch area, not the AnimationButton itself.
        registerTouchArea(chapter.getSprite());
        _chapters.add(chapter);
    }

    private class ChapterClickCallback implements Callback<AnimationButton>
    {
        @Override
        public void onCallback(AnimationButton pCallbackValue)
        {
            // The first tuple value is always false and the second is the chapter name, for
            // example map2.
            Tuple<Boolean, String> data = new Tuple<Boolean, String>(false, pCallbackValue.getUserData().toString());
            Publisher.instance().publish(data, Alerts.GoToMap);
        }
    }
}
