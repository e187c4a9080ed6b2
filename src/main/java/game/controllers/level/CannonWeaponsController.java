/*
 * Chooses which shot a cannon fires and starts it through ShotLauncher. setWeapons must be called
 * with a non-empty array before launchShot; the first entry is the default shot and any later
 * entries are special shots.
 */
package game.controllers.level;

import android.glblocks.events.ObjectEvent;
import android.glblocks.types.Vector;

import java.util.Random;

import world.objects.level.GLCannon;
import world.objects.weapons.GLShot;
import world.objects.weapons.ShotLauncher;

public class CannonWeaponsController {

  private Random random;
  private GLCannon cannon;
  private int[] weapons;

  public CannonWeaponsController(GLCannon cannon) {
    this.cannon = cannon;
    this.random = new Random();
  }

  public void setWeapons(int[] weapons) {
    this.weapons = weapons;
  }

  public GLShot launchShot(Vector position, Vector angle, ObjectEvent<GLShot> onDestroyEvent) {
    final float r = random.nextFloat();
    int shotID = weapons[0];

    // r lies in [0, 1), so a higher cannon threshold makes special shots rarer. Example: weapons
    // {1, 4, 5}: nextInt(2) + 1 gives index 1 or 2, so a special shot is 4 or 5 with equal chance
    // and index 0 is never picked here.
    if (r > cannon.getSpecialTreshold() && weapons.length > 1) {
      // Define qual projétil irá ser lançado caso ele seja diferente do padrão
      shotID = weapons[random.nextInt(weapons.length - 1) + 1];
    }

    GLShot shot = null;
    // An id outside 1 to 5 leaves shot null, and that null is returned.
    switch (shotID) {
    case 1:
      shot = ShotLauncher.launchSimpleShot(position, angle, cannon.getLevel(), onDestroyEvent);
      break;
    case 2:
      shot = ShotLauncher.launchMultiShot(position, angle, cannon.getLevel(), onDestroyEvent);
      break;
    case 3:
      shot = ShotLauncher.launchBouncingShot(position, angle, cannon.getLevel(), onDestroyEvent);
      break;
    case 4:
      shot = ShotLauncher.launchSlowShot(position, angle, cannon.getLevel(), onDestroyEvent);
      break;
    case 5:
      shot = ShotLauncher.launchFastShot(position, angle, cannon.getLevel(), onDestroyEvent);
      break;
    }

    return shot;
  }
}
