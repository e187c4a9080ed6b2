/*
 * Defines a static, physics-disabled building that sits on the terrain and can be blown up.
 * setLevel snaps it to the ground under its x. explode spawns rock debris tinted with the
 * building's own material colour, removes the building and reports it to the LevelController
 * singleton.
 */
package world.objects.level;

import android.glblocks.functions.Numbers;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLObject;

import game.controllers.level.LevelController;

import world.objects.physics.GLPhysicsLevelObject;

/** 
    GLBuilding is a level object that can explode and represents game Buildings
    present on random positions.
*/
public class GLBuilding extends GLPhysicsLevelObject{
    
    private boolean mainBuilding;


    public GLBuilding(GLObject parent,float x,float y){
    
        super(parent,x,y);
        
        //physics
        setMass(10);
        setElasticity(0);
        setFriction(1);
        setRadius(10);
        
        // With physics off, the building keeps the ground position set in setLevel.
        setPhysicsEnabled(false);
        
        //shape
        float s = Numbers.random(0.3f) + 0.8f;
        s = 1.01f;
        
        mainBuilding = false;
        setSizes(50 * s, 100 * s);
    }
    
    
    public boolean isMainBuilding(){
    
        return mainBuilding;
    
    }
    
    
    public void setMainBuilding(boolean mainBuilding){
    
        this.mainBuilding = mainBuilding;
    
    }

    
    public void explode(){
    
        GLExplosion exp;
        exp = new GLExplosion(level,pos.x,pos.y-5);
        exp.setDebrisType("rock");
        exp.setDebrisForces(40);
        exp.setFlash(false);
        exp.setDebrisColor(getMaterial().getColor());
        exp.setDebrisLife(25);
        exp.emitDebris();
        
        destroy();
        
        //notify explosion
        LevelController.getInstance().incExplodedBuilding(this);
    
    }
    
    
    @Override
    public void setLevel(GLLevel level){
    
        super.setLevel(level);
        
        //place building on the ground
        Vector p = ground.getPosAt(getPos().x);
        // Raised 5 above the ground point; explode starts its debris 5 below pos, which puts the
        // blast origin back on the ground line.
        setPos(p.x,p.y + 5);
    
    
    }
    
}
