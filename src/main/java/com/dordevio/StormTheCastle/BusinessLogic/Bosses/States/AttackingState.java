/*
 * Boss state whose looped animation plays frame 17 first and then frames 1 through 13, fourteen
 * frames in all.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Bosses.States;

import com.dordevio.StormTheCastle.BusinessLogic.Bosses.StatefullBoss;

public class AttackingState extends BossState {
        
        public AttackingState(StatefullBoss boss){
                super(boss);
        }

        @Override
        protected void initializeFrames() {
               _frames = new int[14];
               _frames[0] = 17;
               // Index i holds frame i, so frames 1 to 13 follow 17 in order.
               for(int i = 1; i<=13; i++){
                       _frames[i] = i;
               }
        }
}
