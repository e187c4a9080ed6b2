/*
 * Fills the context's libraries from asset folders in two stages. loadInitialLibs adds only the
 * loading-screen images. loadAllLibs adds the remaining image folders to material library 0, two
 * named fonts to font library 0 and the sounds folder to sound library 0. Both methods are static.
 */
package game.loaders;

import android.glblocks.libraries.GLFontLibrary;
import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.types.GLContextData;

/**
 * Loader pro knihovny.
 */
public class LibsLoader
{
    /**
     * Konstruktor.
     */
    public LibsLoader()
    { }

    /**
     * Nacte pocatecni knihovny.
     *
     * @param data  instance kontextu
     */
    public static void loadInitialLibs(GLContextData data)
    {
        data.getMatLib(0).addAllFromAssetDir("image-data/ui/loading");
    }

    /**
     * Nacte vsechny knihovny.
     *
     * @param data  instance kontextu
     */
    public static void loadAllLibs(GLContextData data)
    {
        GLMaterialLibrary mats = data.getMatLib(0);
        mats.addAllFromAssetDir("image-data/space/planets");
        mats.addAllFromAssetDir("image-data/base");
        mats.addAllFromAssetDir("image-data/portraits");
        mats.addAllFromAssetDir("image-data/world1");
        mats.addAllFromAssetDir("image-data/ui/menu");
        mats.addAllFromAssetDir("image-data/ui/items");
        mats.addAllFromAssetDir("image-data/ui/icons");
        mats.addAllFromAssetDir("image-data/ui/flags");
        // The ui folder itself is added after its subfolders.
        mats.addAllFromAssetDir("image-data/ui");

        // Fonty
        GLFontLibrary fonts = data.getFontLib(0);
        // Each font is registered under the name given as the second argument.
        fonts.addNewFromAsset("fonts/font_special", "font_special");
        fonts.addNewFromAsset("fonts/font_small", "font_small");

        // Zvuky
        data.getSoundLib(0).addAllFromAssetDir("sounds");
    }
}
