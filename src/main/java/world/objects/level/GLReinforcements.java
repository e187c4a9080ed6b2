/*
 * Shows a hidden spawner that, once arrive is called, moves right and fires five non-damaging
 * shots at the cannon. The shots are spaced by a timer, and the spawner destroys itself after the
 * last one.
 */
package world.objects.level;

import android.glblocks.events.ObjectEvent;
import android.glblocks.functions.Numbers;
import android.glblocks.types.Times;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLSprite;
import android.glblocks.world.physics.objects.GLPhysicsWorld;

import game.controllers.level.LevelController;

import javax.microedition.khronos.opengles.GL10;

import world.functions.TargetPredicter;
import world.objects.weapons.GLShot;
import world.objects.weapons.GLSimpleShot;

public class GLReinforcements extends GLSprite {

	private GLLevel level;
	private boolean arrived;
	private float nextShotTimer;
	private int shots=5;
	private GLCannon cannon;
	private ObjectEvent<GLShot> explodeEvent;

	public GLReinforcements(GLLevel level, GLCannon cannon) {
		// Starts 50 units right of the cannon and 200 units above it.
		super(level, cannon.getX()+50, cannon.getY()+200);
	
		this.level=level;
		this.cannon=cannon;
		hide();
		setSize(5);
	}
	
	public void arrive() {
		arrived=true;
	}

	public void setExplodeEvent(ObjectEvent<GLShot> explodeEvent) {
		this.explodeEvent = explodeEvent;
	}

	private void shot() {
		GLPhysicsWorld physics=(GLPhysicsWorld)getWorld();
		GLShot shot=new GLSimpleShot(level, pos.x,	pos.y);
		// The id counts down from 5 to 1, so each shot in a burst gets a distinct id.
		shot.setId(shots);
		shot.setDamages(false);
		// The aim comes from TargetPredicter using the cannon's absolute position, the value 10
		// and the world gravity, plus a little normal noise on each axis.
		Vector velocity_aux = TargetPredicter.calcVelForTarget(getAPos(),cannon.getAPos(), 10, physics.getGravity());
		shot.addForce(velocity_aux.x+Numbers.randomNormal(1.0f), velocity_aux.y+Numbers.randomNormal(1.0f));
		// Only the first shot (id 5) and the last shot (id 1) carry the explode event.
		if (shots==5 || shots==1) shot.setExplodeEvent(explodeEvent);
		shot.setFriction(0.01f);
		shot.setElasticity(0.0f);
		LevelController.getInstance().tutorialC.finished(shot);
	}
	
	@Override
	public void newProgress(GL10 gl, Times times) {
		if (arrived) {
			getPos().addValues(times.progressed()*10.0f,0.0f);
			// The timer gains 2 per unit of progressed time, so one shot is fired every 0.5 units.
			nextShotTimer+=times.progressed()*2.0f;
			if (nextShotTimer>=1.0f) {
				nextShotTimer=0.0f;
				shot();
				shots--;
			}
			if (shots<=0) destroy();
		}
	}
}
