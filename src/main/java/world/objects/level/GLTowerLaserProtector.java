/*
 * Reads the level's main buildings at setup and marks each with a red sprite. Until its duration
 * runs out, each surviving building has a small per-frame chance to laser any shot within 250
 * units; a hit draws a fading red line, adds a point of score and explodes the shot.
 */
package world.objects.level;

import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.types.Times;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLLine;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLSprite;

import game.controllers.level.LevelController;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import world.objects.weapons.GLShot;

/**
 * Lets the main buildings of the level shoot down nearby shots with a laser
 * for a limited time.
 */
public class GLTowerLaserProtector extends GLObject {
	
	private List<GLBuilding> towers = new ArrayList<GLBuilding>();
	private GLLevel level;
	private float duration;
	
	public GLTowerLaserProtector(GLLevel level) {
		// Made under animsBase and hidden, so only its marker sprites and the lines are seen.
		super(level.animsBase, 0, 0);
		setLevel(level);
		hide();
		duration=1.0f;
	}
	
	public float getDuration() {
		return duration;
	}

	public void setDuration(float d) {
		duration = d;
	}

	/**
	 * Buildings are read only at call time, so ones added later are not tracked. Calling this
	 * again appends the same buildings and their markers once more.
	 */
	public void setLevel(GLLevel level) {
		this.level = level;
		GLMaterialLibrary mats=getWorld().getContextData().getMatLib(0);
		List<GLObject> builds = level.levelObjects.getChilds();		
		for (GLObject build: builds) {
			if (build instanceof GLBuilding) {
				if (((GLBuilding)build).isMainBuilding()) {
					towers.add((GLBuilding)build);
					GLSprite sprite =new GLSprite(this,build.getX(),build.getY()+((GLBuilding)build).getRadius()*1.2f);
					sprite.getMaterial().setTexture(mats.get("shield").getTexture());
					sprite.setSize(30);
					sprite.getMaterial().setBlendMode(2);
					sprite.getMaterial().setColor(1.0f, 0.0f, 0.0f);
				}
			}
		}
		
	}

	private void shootAt(GLBuilding b,GLShot shot) {
		// The beam starts 1.3 radii above the building and fades over one unit of progressed time
		// before destroying itself.
		GLLine line=new GLLine(level.levelObjects,b.getX(),b.getY()+b.getRadius()*1.3f) {
			private float life=1.0f;
			@Override
			public void newProgress(GL10 gl,Times times) {
				super.newProgress(gl,times);
				if (life<=0) {
					destroy();
				}
				else {
					life-=times.progressed();
				}
				setAlpha(life);
			}
		};
		line.setColor(1.0f,0.0f,0.0f);
		line.setWidth(2.0f);
		line.setTo(shot.getPos());
		LevelController.getInstance().scoreC.addScore(shot.getPos(), 1);
		shot.explode();
	}
	
	@Override
	public void newProgress(GL10 gl,Times times) {
		super.newProgress(gl, times);
		if (duration<=0) {
			destroy();
		} else {
			// Duration counts unmultiplied time.
			duration-=times.progressedUnmultiplied();
			List<GLObject> shots=level.shotObjects.getChilds();		
			for (GLBuilding tower: towers) {
				if (!tower.destroyed()) {
					for (GLObject child: shots) {
						// Every child of shotObjects is cast to GLShot, so that container must
						// hold only shots.
						GLShot shot=(GLShot)child;
						if (!shot.destroyed()) {
							if (Vector.distanceBetween(shot.getPos(),tower.getPos())<250.0f) {
								// Each tower has about a 2% chance per frame for each shot within
								// 250 units.
								if (RAND.nextFloat()>0.98f)
									shootAt(tower,shot);
							}
						}
					}
				}
			}
		}
	}
}
