/*
 * Runs an autonomous cannon through a lifecycle kept in showMode. It drops under an added vertical
 * force, lands, slides its barrel into place, then shoots, moves and re-aims until destroying()
 * stops it. newProgress drives each phase per frame, onGroundColision moves it from dropping to
 * deploying, and start() enters the ready phase with mode STATE_SHOOTING. Three countdowns share
 * that phase: shootTimer for shots, moveTimer for moves along the ground and timer for aim
 * changes. landedEvent and readyEvent notify listeners, and explodeEvent is passed to every shot.
 */
package world.objects.level;

import android.glblocks.events.ObjectEvent;
import android.glblocks.functions.Numbers;
import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.libraries.GLSoundLibrary;
import android.glblocks.sound.GLSound;
import android.glblocks.sound.GLSoundStream;
import android.glblocks.types.Times;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLSprite;

import game.controllers.level.CannonWeaponsController;
import game.controllers.level.LevelController;

import javax.microedition.khronos.opengles.GL10;

import world.objects.physics.GLPhysicsLevelObject;
import world.objects.weapons.GLShot;

/** 
    GLCannon represents shooting cannon available to player in
    game levels.
*/
public class GLCannon extends GLPhysicsLevelObject{
    
    //states of the cannon autopilot
    public static final int STATE_NONE = -1;
    /**
     * mode is the autopilot state; only STATE_SHOOTING lets the ready phase run, and STATE_NONE
     * freezes it.
     */
    public static final int STATE_SHOOTING = 0;
    
    
    /** cannon scale factor */
    public static final float SCALE = 1.1f;
    
    
    /**
     * showMode values in lifecycle order; newProgress handles SHOW_READY and SHOW_DESTROYING in
     * the same default branch, gated by mode.
     */
    public static final int SHOW_DROPPING = 0;
    public static final int SHOW_DEPLOYING = 1;
    public static final int SHOW_READY = 2;
    public static final int SHOW_DESTROYING = 3;
    
    
    private int mode;
    /** visual state for entering and leaving scenes */
    private int showMode;
    
    /**
     * Shared countdown: during SHOW_DEPLOYING it is the barrel's remaining slide distance, and
     * while shooting it counts down to the next aim change.
     */
    private float timer;
    /** time between two shots */
    private float shootTimer;
    /** time of defined move */
    private float moveTimer;
    /** value of force vector applied to shot */
    private float force;
    
    /**
     * Start x of the current move; newProgress interpolates x along the ground from here to
     * xPosNext.
     */
    private float xPos;
    private float xPosNext;
    /**
     * Signed step from calcNextPos, between 5 and 15 in size, later multiplied by maxMoveSpeed.
     */
    private float moveDir;
    
    /** max time between two shots */
    private float maxShootTime;
    /** max time of defined move */
    private float maxMoveTime;
    /** max horizontal speed */
    private float maxMoveSpeed;
    /** time between aim change */
    private float maxAimTime;
    /** value of random treshold that causes faster reload */
    private float fastReloadTreshold;
    /** value of random treshold that causes special weapon */
    private float specialTreshold;
    
    /**
     * Reused buffers filled by calcVects; tangent sets the base's angle so the base follows the
     * slope.
     */
    private Vector normal;
    private Vector tangent;
    /**
     * End and start angles of the current aim sweep; center's angle is interpolated between them
     * over maxAimTime.
     */
    private float nextAimAngle;
    private float oldAimAngle;
    private float xLandingPos;
    
    /** events */
    private ObjectEvent<GLCannon> landedEvent;
    private ObjectEvent<GLCannon> readyEvent;
    private ObjectEvent<GLShot> explodeEvent;
    
    
    /** object the cannon aims from, rotated to change the aim direction */
    private GLObject center;
    /** top graphic */
    private GLSprite aim;
    /** bottom graphic */
    private GLSprite base;  
    /** thruster graphic */
    private GLSprite thruster;
    
    /** weapons data */
    private CannonWeaponsController weapons;
    
    /** sounds */
    private GLSoundLibrary snd;
    private GLSound shotSound;
    private GLSound moveSound;
    private GLSound thrusterSound;
    private GLSoundStream aimSoundStream;
    private GLSoundStream moveSoundStream;
    private GLSoundStream thrusterSoundStream;


    public GLCannon(GLObject parent,float x,float y){
    
        super(parent, x, y);
        
        //physics
        setMass(100);
        setElasticity(0);
        setFriction(1);
        setRadius(12);
        
        setVisible(false);
        
        normal = Vector.clearVector();
        tangent = Vector.clearVector();
        
        
        GLMaterialLibrary lib = getWorld().getContextData().getMatLib(0);
        
        //logics
        mode = STATE_NONE;
        showMode = SHOW_DROPPING;
        timer = 0f;
        shootTimer = 0f;
        moveTimer = 0f;
        force = 70;
        maxMoveTime = 1;
        fastReloadTreshold = 0.89f;
        specialTreshold = 0.85f;
        weapons = new CannonWeaponsController(this);
        
        xLandingPos = x;
        xPos = xLandingPos;
        xPosNext = xLandingPos;

        
        //aim center
        center = new GLObject(this,0,0);
        
        //geometry
        float s = 1f;

        maxShootTime = 0.8f;
        
        //thruster
        thruster = new GLSprite(this,0,-30);
        thruster.getMaterial().setTexture(lib.get("thrust").getTexture());
        thruster.setSize(33 * s);
        
        //cannon aim top
        aim = new GLSprite(center,0,0);
        aim.setSizes(66 * s,33 * s);
        aim.rotate(1.5707964f);
        aim.getMaterial().setTexture(lib.get("cannon_top").getTexture());
        aim.hide();
        
        //bottom
        base = new GLSprite(this,0,0);
        base.setSize(27.5f * s);
        base.getMaterial().setTexture(lib.get("cannon_base").getTexture());
        
        
        //sounds
        snd = getWorld().getContextData().getSoundLib(0);
        shotSound = snd.get("shot");
        moveSound = snd.get("moving");
        thrusterSound = snd.get("thruster");
        
        // The thruster sound starts here at volume 0; newProgress sets its volume while dropping,
        // and landing or start() stops it.
        thrusterSoundStream = thrusterSound.play(true, 0f, 0.5f);
        
        setZ(5);
        
        // Must run after base, aim and thruster exist, because setBoss resizes and tints them.
        setBoss(0);
    
    }
    
    
    /**
     * Type 1 uses scale 1.3 and threshold 0.69, giving radius 15.6 and a barrel of 85.8 by 42.9;
     * type 2 uses 1.5 and 0.39. Any other value leaves threshold and tint unchanged but resets
     * every size to scale 1.
     */
    public void setBoss(int bossType){
    
        float s = 1f;
        
        switch(bossType){
        
            case 0:
                fastReloadTreshold = 0.89f;
                s = 1f;
                base.getMaterial().setColor(1,1,1);
                aim.getMaterial().setColor(1,1,1);
            break;
            
            case 1:
                fastReloadTreshold = 0.69f;
                s = 1.3f;
                base.getMaterial().setColor(1,0,0);
                aim.getMaterial().setColor(1,0,0);
            break;
            
            
            case 2:
                fastReloadTreshold = 0.39f;
                s = 1.5f;
                base.getMaterial().setColor(1,0,1);
                aim.getMaterial().setColor(1,0,1);
            break;
        
        }
        
        setRadius(12 * s);
        aim.setSizes(66 * s, 33 * s);
        base.setSize(27.5f * s);
        thruster.setSize(33 * s);
    
    }
    
    
    /**
     * Also resets both move endpoints, so the next interpolation starts at the landing x rather
     * than at an older position.
     */
    public void setLandingPos(float x){
    
        xLandingPos = x;
        xPos = xLandingPos;
        xPosNext = xLandingPos;
        setX(xLandingPos);
    
    }
    
    
    /**
     * Until set this is 0: the aim target is then re-rolled every frame and the angle is never
     * interpolated.
     */
    public void setMaxAimTime(float maxAimTime){
    
        this.maxAimTime = maxAimTime;
    
    }
    
    
    public void setMaxShootTime(float maxShootTime){
    
        this.maxShootTime = maxShootTime;
    
    }
    
    
    /**
     * Multiplies the 5 to 15 step from calcNextPos; at the default 0 the cannon never leaves its
     * landing x.
     */
    public void setMaxMoveSpeed(float speed){
    
        this.maxMoveSpeed = speed;
        
    }
    
    
    public void setSpecialTreshold(float val){
    
        specialTreshold = val;
    
    }
    
    
    public float getSpecialTreshold(){
    
        return specialTreshold;
        
    }
    
    
    public void setWeapons(int[] weapons){
       
        this.weapons.setWeapons(weapons);
    
    }
    
    
    public void deploy(){
    
        aim.show();
    
    }
    
    
    private void calcVects(){
    
        ground.getPosNormalAt(pos.x, normal, null);
        tangent.set(normal.getPerpendicular().getInverted());
        
        base.setAngle(tangent.a);
    
    }
    
    
    @Override
    protected void onGroundColision(Vector colision){
    
        calcVects();
        
        // Only the first touchdown starts deploying; later collisions just re-angle the base.
        if(showMode == SHOW_DROPPING){
        
            showMode = SHOW_DEPLOYING;
            // The barrel starts 20 units down and rises as newProgress reduces timer by 3 per unit
            // of progressed time, so deploying lasts about 6.7 units.
            timer = 20;
            
            aim.setY(-timer);
            aim.show();
            thruster.hide();
            
            thrusterSoundStream.stop();
        
            ObjectEvent.executeEvent(this, landedEvent);
        
        }
    
    }
    
    
    /**
     * Stops the autopilot for good: mode STATE_NONE makes newProgress skip every timer, and
     * isAfterShooting becomes true.
     */
    public void destroying(){
    
        showMode = SHOW_DESTROYING;
        mode = STATE_NONE;
        
        if(aimSoundStream != null) aimSoundStream.destroy();
        if(moveSoundStream != null) moveSoundStream.destroy();
    
    }
    
    
    /**
     * Called by newProgress when deploying ends. shootTimer starts full, so the first shot waits
     * maxShootTime, while timer and moveTimer at 0 make the first frame pick an aim angle and a
     * move target.
     */
    public void start(){
    
        showMode = SHOW_READY;
        mode = STATE_SHOOTING;
        timer = 0;
        shootTimer = maxShootTime;
        moveTimer = 0;
        aim.show();
        thruster.hide();
        aim.setPos(0,0);
        
        if(aimSoundStream != null) aimSoundStream.stop();
        
        thrusterSoundStream.stop();
        
        // Snaps to the terrain point under the landing x before telling listeners that the cannon
        // is ready.
        setPos(ground.getPosAt(xLandingPos));
        ObjectEvent.executeEvent(this, readyEvent);
    
    }
    
    
    public void setReadyEvent(ObjectEvent<GLCannon> event){
    
        readyEvent = event;
    
    }
    
    
    public void setLandedEvent(ObjectEvent<GLCannon> event){
    
        landedEvent = event;
    
    }
    
    
    public void setExplodeEvent(ObjectEvent<GLShot> event){
    
        explodeEvent = event;
    
    }
    
    
    /**
     * Also true before start(), because mode begins as STATE_NONE.
     */
    public boolean isAfterShooting(){
    
        return mode == STATE_NONE;
    
    }
    
    
    public int getMode(){
    
        return mode;
    
    }
    
    
    public void explode(){
   
        GLExplosion exp;
        exp = new GLExplosion(level,pos.x,pos.y);
        exp.setDebrisColor(ground.getTerrainColor());
        exp.setDebrisLife(25);
        exp.setDebrisType("rock");
        exp.emitDebris();
        
        destroy();
    
    }
    

    public Vector getAim(){
    
        return aim.getADir();
    
    }
    
    
    public float getForceValue(){
    
        return force;
    
    }
    
    
    public Vector getCenterPos(){
    
        return center.getAPos();
    
    }
    
    
    /**
     * The replacement is what shot(), getCenterPos and the aim sweep in newProgress read from.
     */
    public void setCenter(GLObject center){
    
        this.center = center;
    
    }
    
    
    /**
     * The muzzle point lies 25 units from center along the barrel's absolute direction, and the
     * velocity is that direction scaled by force (70 from the constructor); the shot is also
     * passed to LevelController's tutorialC.
     */
    private void shot(){
    
        shotSound.play();
        
        //get developed shot
        GLShot shot = weapons.launchShot(
        
            Vector.vectorMoveOnAxis(25, center.getAPos(), aim.getADir()), 
            aim.getADir().getScaled(force), explodeEvent
            
        );
        
        LevelController.getInstance().tutorialC.shot(shot);
    
    }
    
    
    private void calcNextPos(){
    
        xPos = xPosNext;
        
        // Beyond ±200 the direction is forced back toward the middle; inside that range it is a
        // coin flip.
        if(pos.x <= -200){
            
            moveDir = 10;
            
        }else if(pos.x >= 200){
            
            moveDir = -10;
            
        }else{
        
            moveDir = RAND.nextBoolean()? 10 : -10;
        
        }
        
        // Scales the step to 0.5 to 1.5 times its signed base; for example, -10 with roll 0.4
        // gives -9, which is then multiplied by maxMoveSpeed.
        moveDir = RAND.nextFloat() * moveDir + moveDir * 0.5f;
        xPosNext = xPos + moveDir * maxMoveSpeed;
    
    }
    
    
    @Override
    public void newProgress(GL10 gl,Times t){
    
        float roll;
    
        super.newProgress(gl,t);
        
        switch(showMode){
        
            case SHOW_DROPPING:
            
                //set falling thruster volume related to its distance from cam
                float sfall = 15 / Vector.distanceBetween(getWorld().getCamera().getPos(), getPos());
                // Volume is 15 divided by the distance to the camera; for example, 0.15 at
                // distance 100.
                thrusterSoundStream.setVolume(sfall);
                
                // Adds a vertical force scaled by frame time on every dropping frame until the
                // ground collision.
                addForce(0,t.progressed() * 1400);
            
            break;
            case SHOW_DEPLOYING:
            
                if(timer > 0){
            
                    aim.setY(-timer);
                    timer -= t.progressed() * 3f;
                    
                }else{
                
                    start();
                    
                }
            
            break;
            default:
            
                if(mode == STATE_NONE) break;
            
                timer -= t.progressed();
                
                shootTimer -= t.progressed();
                // moveTimer runs at 0.57 speed, so with maxMoveTime 1 each move takes about 1.75
                // units of progressed time.
                moveTimer -= t.progressed() * 0.57f;
                
                if(shootTimer <= 0){
                
                    roll = RAND.nextFloat();
                     
                    // A roll above fastReloadTreshold gives a reload of 30%, e.g. 0.24 for
                    // maxShootTime 0.8; with threshold 0.89 this happens about 11% of the time,
                    // and with 0.39 about 61%.
                    shootTimer = (roll > fastReloadTreshold)? maxShootTime*0.3f : maxShootTime;
                    
                    shot();
                    
                }
                
                if(moveTimer <= 0){
                
                    moveTimer = maxMoveTime;
                    
                    if(moveSoundStream != null) moveSoundStream.stop();
                    
                    calcNextPos();
                    
                }else{
                    
                    // The fraction runs from 0 to 1 as moveTimer falls; the cannon is lifted by
                    // its radius so it rests on the surface.
                    Vector p = level.ground.getPosAt(
                    
                        Numbers.lerp(xPos, xPosNext, (maxMoveTime - moveTimer) / maxMoveTime)
                    
                    );
                    setPos(p.x, p.y + getRadius());
                    
                }
                
                if(timer <= 0){//randomize aim dir
                
                    if(aimSoundStream != null) aimSoundStream.stop();
                    
                    // The new target angle is a lerp between -1.2566371 and 1.2566371 by
                    // Numbers.random(1f), swept from the current angle over maxAimTime.
                    nextAimAngle = Numbers.lerp(-1.2566371f, 1.2566371f, Numbers.random(1f));
                    oldAimAngle = center.getAngle();
                    
                    timer = maxAimTime;
                    
                }else{
                
                    center.setAngle(
                        Numbers.lerp(oldAimAngle, nextAimAngle, (maxAimTime - timer) / maxAimTime)
                    );
                    
                }
                
            break;
        
        }
        
    
    }

}
