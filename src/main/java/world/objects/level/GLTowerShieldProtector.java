/*
 * Collects the level's main buildings and, on request, draws a fading line in a shield's colour
 * from the building nearest that shield to it.
 */
package world.objects.level;

import android.glblocks.types.Times;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLLine;
import android.glblocks.world.objects.GLObject;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GLTowerShieldProtector extends GLObject {
	
	private List<GLBuilding> towers = new ArrayList<GLBuilding>();
	private GLLevel level;
	private float duration;
	
	public GLTowerShieldProtector(GLLevel level) {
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
	 * Buildings are read only at call time; calling this again appends duplicates.
	 */
	public void setLevel(GLLevel level) {
		this.level = level;
		List<GLObject> builds = level.levelObjects.getChilds();		
		for (GLObject build: builds) {
			if (build instanceof GLBuilding) {
				if (((GLBuilding)build).isMainBuilding()) {
					towers.add((GLBuilding)build);
				}
			}
		}
	}

	public void shootAt(GLShield shield) {
		// With no main buildings the nearest tower is null.
		GLBuilding b=getNearestTower(shield.getPos());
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
				// The line fades over one unit of progressed time and then destroys itself.
				setAlpha(life);
			}
		};
		line.setColor(shield.getMaterial().getColor().clone());
		line.setWidth(2.0f);
		line.setTo(shield.getPos());
	}
	
	private GLBuilding getNearestTower(Vector pos) {
		GLBuilding b=null;
		float distance=Float.MAX_VALUE;
		for (GLBuilding tower: towers) {
			float newDist=Vector.distanceBetween(tower.getPos(),pos);
			// The strict comparison keeps the first of several equally near towers.
			if (newDist<distance) {
				distance=newDist;
				b=tower;
			}
		}
		return b;
	}
	
}
