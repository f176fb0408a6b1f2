/*
 * Idle boss state looping frames 14, 15, 16, 15. The second 15 makes the cycle pass back through
 * 15 instead of jumping from 16 to 14.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Bosses.States;

import com.dordevio.StormTheCastle.BusinessLogic.Bosses.StatefullBoss;

public class NeutralState extends BossState {
        
        public NeutralState(StatefullBoss boss){
                super(boss);
        }

        @Override
        protected void initializeFrames() {
               _frames = new int[4];
               _frames[0] = 14;
               _frames[1] = 15;
               _frames[2] = 16;
               _frames[3] = 15;               
        }
}
