/*
 * Applies constant-acceleration motion, p = p0 + v t + a t²/2, either solved for the launch
 * velocity or evaluated for a position.
 */
package world.functions;

import android.glblocks.types.Vector;

/**
    TargetPredicter is a service that predicts object position
    during falling motion.
*/
public class TargetPredicter{


    public static Vector calcVelForTarget(Vector from, Vector to, float time,
        Vector accel){
    
        // Example: from (0,0) to (10,0) in time 2 with accel (0,-10) gives velocity (5,10); time
        // must be nonzero.
        float velx = (to.x - from.x - 0.5f*accel.x*(time*time)) / time;
        float vely = (to.y - from.y - 0.5f*accel.y*(time*time)) / time;
        
        return new Vector(velx, vely);
    
    }
    
    
    public static Vector calcTargetPos(Vector from, Vector vel,
        Vector accel, float testTime){
    
        float posx = from.x + vel.x*testTime + 0.5f*accel.x*(testTime*testTime);
        float posy = from.y + vel.y*testTime + 0.5f*accel.y*(testTime*testTime);
        
        return new Vector(posx, posy);
        
    }


}
