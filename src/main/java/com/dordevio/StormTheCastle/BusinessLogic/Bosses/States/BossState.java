/*
 * Base for boss animation states. A subclass fills _frames during construction, and start() loops
 * those frames on the boss, 200 per frame, with the state itself as the animation listener. After
 * setIsEnding(true), the next completed loop calls the boss's changeState. A state therefore only
 * ends at a loop boundary, never mid-loop.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Bosses.States;

import com.dordevio.StormTheCastle.BusinessLogic.Bosses.StatefullBoss;
import com.dordevio.StormTheCastle.Utils;

import org.andengine.entity.sprite.AnimatedSprite;

public abstract class BossState implements AnimatedSprite.IAnimationListener {
        
        private StatefullBoss _boss;
        
        protected int[] _frames;
                
        private boolean is_Ending;
        
        
        
        public BossState(StatefullBoss boss){
                _boss = boss;
                // This runs from the base constructor before subclass fields are initialized, so
                // initializeFrames may only set _frames and must not rely on subclass state.
                initializeFrames();
        }
        
        
        
        public void setIsEnding(boolean value){
                is_Ending = value;
        }
        
        public boolean isEnding(){
                return is_Ending;
        }
        
        
        public void start(){
                // One duration of 200 per frame, so the durations array matches _frames in length.
                // The loop count of -1 keeps the animation repeating.
                long[] frameDurations = Utils.createFrameDurations(200L, _frames.length);
                _boss.animate(frameDurations, _frames, -1, this);
        }

    @Override
    public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
    }

    @Override
    public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
    }

    @Override
    public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
                    int pRemainingLoopCount, int pInitialLoopCount) {
            if(is_Ending){
                    _boss.changeState();
            }
    }

    @Override
    public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
                    int pOldFrameIndex, int pNewFrameIndex) {
    }        

    protected abstract void initializeFrames();
}
