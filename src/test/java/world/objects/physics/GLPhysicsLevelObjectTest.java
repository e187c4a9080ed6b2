/*
 * Checks that debris moving along the surface of a fluid keeps its forward motion. The debris
 * starts one unit above the water with velocity (10, −1) and friction 0.25 and is advanced twice
 * through the same 100 ms interval.
 */
package world.objects.physics;

import static org.junit.Assert.assertTrue;

import android.glblocks.types.Times;
import android.glblocks.world.physics.objects.GLPhysicsWorld;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import world.objects.scenario.GLPhysicsFluid;

/** Contact with the water, which debris from explosions over it rests on. */
@RunWith(RobolectricTestRunner.class)
public class GLPhysicsLevelObjectTest {

	@Test
	public void debrisSkimmingTheWaterKeepsItsWay() {
		GLPhysicsWorld world = new GLPhysicsWorld(RuntimeEnvironment.getApplication());
		GLPhysicsFluid water = new GLPhysicsFluid(world.getBaseObject(), 0, 0);
		GLPhysicsLevelObject debris = new GLPhysicsLevelObject(world.getBaseObject(), 0, 1);
		debris.setFluid(water);
		debris.setFluidCollider(true);
		debris.setFriction(0.25f);
		debris.addVel(10, -1);
		Times times = new Times();
		times.start();
		ShadowSystemClock.advanceBy(Duration.ofMillis(100));
		times.end();
		debris.newProgress(null, times);
		float x = debris.getX();
		// The same Times reruns the same 100 ms. After the first step brought the debris toward
		// the water, x must still grow despite the contact and friction.
		debris.newProgress(null, times);
		assertTrue(debris.getX() > x);
	}
}
