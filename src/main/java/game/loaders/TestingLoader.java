package game.loaders;

import android.glblocks.world.objects.GLWorld;

/**
 * Nastroj na testovani.
 */
public class TestingLoader
{
    /**
     * Aplikuje razitko na danou vysku; zatim nic nedela.
     *
     * @param world     instance celeho svetu
     * @param level     vyska, kde se aplikace provede
     */
    public static void applyStamp(GLWorld world, float level)
    {
    }
}
