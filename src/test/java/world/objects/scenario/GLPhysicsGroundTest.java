/*
 * Tests ground made of height points. Heights are interpolated between points, normals face away
 * from the ground, and an explosion digs a crater shaped as a half circle under its centre. The
 * helper places nine heights at x = −16, −12, … 16, a step of 4 units.
 */
package world.objects.scenario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.glblocks.types.Vector;
import android.glblocks.world.physics.objects.GLPhysicsWorld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ground's height, normal and crater maths, which shots and the cannon rest on. */
@RunWith(RobolectricTestRunner.class)
public class GLPhysicsGroundTest {

	private GLPhysicsGround ground(float... heights) {
		GLPhysicsWorld world = new GLPhysicsWorld(RuntimeEnvironment.getApplication());
		GLPhysicsGround ground = new GLPhysicsGround(world.getBaseObject(), 0, 0);
		Vector[] points = new Vector[heights.length];
		for (int i = 0; i < heights.length; i++)
			points[i] = new Vector(-16 + 4 * i, heights[i]);
		ground.setGround(0.25f, points);
		return ground;
	}

	@Test
	public void heightIsInterpolatedBetweenGridPointsOnBothSidesOfZero() {
		GLPhysicsGround g = ground(0, 0, 0, 4, 8, 0, 0, 0, 0);
		// At x = −2, halfway between −4 (height 4) and 0 (height 8), the height is 6. At −5.5, 2.5
		// units past −8 (height 0) on a slope of 1 per unit, it is 2.5. At x = 2, between 8 and 0,
		// it is 4.
		assertEquals(6, g.getPosAt(-2).y, 1e-4);
		assertEquals(2.5f, g.getPosAt(-5.5f).y, 1e-4);
		assertEquals(4, g.getPosAt(2).y, 1e-4);
		assertTrue(g.isInside(new Vector(2, 3)));
		assertFalse(g.isInside(new Vector(2, 5)));
	}

	@Test
	public void normalPointsAwayFromTheGround() {
		GLPhysicsGround g = ground(0, 0, 0, 4, 8, 0, 0, 0, 0);
		Vector n = g.getNormalAt(2);
		// Between x = 0 and 4 the ground falls 2 per unit, so the outward normal is (2, 1) / √5.
		assertEquals(2 / Math.sqrt(5), n.x, 1e-4);
		assertEquals(1 / Math.sqrt(5), n.y, 1e-4);
		assertEquals(1, g.getNormalAt(10).y, 1e-4);
	}

	@Test
	public void anExplosionDigsAHalfCircleCraterUnderItsCentre() {
		GLPhysicsGround g = ground(10, 10, 10, 10, 10, 10, 10, 10, 10);
		// The crater is cut under the centre's x even though the centre is 20 units above the flat
		// ground.
		g.explodeGround(new Vector(0, 30), 5);
		assertEquals(5, g.getPosAt(0).y, 1e-4);
		// At x = ±4 the depth is √(25 − 16) = 3, so 10 − 3 = 7. At x = 8, beyond the radius, the
		// ground stays at 10.
		assertEquals(7, g.getPosAt(4).y, 1e-4);
		assertEquals(7, g.getPosAt(-4).y, 1e-4);
		assertEquals(10, g.getPosAt(8).y, 1e-4);
	}

	@Test
	public void aRandomGroundWhoseHalfWidthIsOffTheGridHasNoEmptySlot() {
		GLPhysicsWorld world = new GLPhysicsWorld(RuntimeEnvironment.getApplication());
		GLPhysicsGround g = new GLPhysicsGround(world.getBaseObject(), 0, 0);
		g.setSceneSizes(204, 100);
		g.setExampleGround(0.25f, 20, 10, 0.1f);
		g.explodeGround(new Vector(0, 30), 5);
		// Near the right edge, far from the crater, the generated ground must still stand at least
		// 10 high.
		assertTrue(g.getPosAt(99).y >= 10);
	}
}
