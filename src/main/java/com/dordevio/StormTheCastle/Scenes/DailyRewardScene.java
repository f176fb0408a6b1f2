/*
 * Overlay scene that shows a daily reward on a scroll sprite taken from section 0 of its
 * background. setCurrentReward needs _scroll, so it must run after LoadScene. It reads the reward
 * index from Context, then attaches that index's coin sprite and the matching amount as text. Any
 * touch on the scene calls back().
 */
package com.dordevio.StormTheCastle.Scenes;

import com.dordevio.StormTheCastle.AndEngineExtension.Text.EwText;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.GraphicsManager;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class DailyRewardScene extends BaseScene implements IOnSceneTouchListener
{
    private Sprite _scroll;
    private static final float TextX = 283;
    private static final float TextY = 222;
    /**
     * Coin amounts by reward index: index 0 gives 14 and index 6 gives 60, so Context.getReward()
     * must return a value from 0 to 6.
     */
    private static final int[] Rewards = new int[]{14, 20, 30, 31, 38, 42, 60};

    public DailyRewardScene(Engine engine)
    {
        super("dailyReward", "UI/dailyReward", engine);
        setOnSceneTouchListener(this);
        // No scene background colour is drawn, so only the attached sprites appear.
        setBackgroundEnabled(false);
    }

    @Override
    protected void onLoadScene()
    {
        super.onLoadScene();
        _scroll = _background.getSectionById(0).getSectionSprite();
        attachChild(_scroll);
    }

    public void setCurrentReward()
    {
        // Clears the previous coins and text so that repeated calls don't stack them.
        _scroll.detachChildren();

        int rewardIndex = Context.getReward();

        int reward = Rewards[rewardIndex];

        // Section 0's sprite list uses the same indices as Rewards.
        AnimatedSprite coins = _background.getSectionById(0).getSprites().get(rewardIndex);
        _scroll.attachChild(coins);

        EwText rewardTxt = new EwText(TextX, TextY, GraphicsManager.instance().getFontForDiamondsLabel(), String.valueOf(reward), GraphicsManager.instance().getVertexBufferObjectManager());
        _scroll.attachChild(rewardTxt);
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent)
    {
        back();
        // Returning true consumes every touch on the scene.
        return true;
    }
}
