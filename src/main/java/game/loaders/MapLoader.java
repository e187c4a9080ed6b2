/*
 * Builds the star map scene. The constructor creates the space object, takes material library 0,
 * runs load() and finally adds the map UI over the space. load() makes a pulsing, rotating
 * selection marker that starts hidden, then loadStructure reads maps/universe.dta as NRS data.
 * Each planet group becomes a planet with its satellites, a LevelData record and a playable flag,
 * and planets are then linked by the connections list. Finally the player's saved planet is
 * selected and the camera is moved to it.
 */
package game.loaders;

import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.types.Times;
import android.glblocks.world.objects.GLSprite;
import android.glblocks.world.objects.GLWorld;
import android.util.Log;

import data.structures.nrs.NRSData;

import draw.types.CanvasColor;

import game.controllers.PlayerDataController;
import game.structures.LevelData;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import world.objects.map.GLPlanet;
import world.objects.map.GLSpace;
import world.objects.ui.GLMapUI;

/**
 * Loader pro mapu.
 */
public class MapLoader
{
    private GLWorld world;                          // Svet
    private GLSprite selection;
    private GLMapUI mapUI;                          // Objekt mapy
    private GLSpace space;                          // Objekt vesmiru
    private GLPlanet selected;                      // Objekt vybrane planety

    private GLMaterialLibrary mats;


    /**
     * Konstruktor.
     *
     * @param w     instance celeho GL worldu
     */
    public MapLoader(GLWorld w)
    {
        world = w;
        // space and mats must be set before load(), because loadStructure and addPlanet use both.
        space = new GLSpace(world.getBaseObject(), 0, 0);
        mats = world.getContextData().getMatLib(0);

        load();

        // Mapa musi byt na konci
        mapUI = new GLMapUI(world.getBaseObject(), space);
    }

    /**
     * Vraci objekt vybrane planety.
     *
     * @return  vybrana planeta
     */
    public GLPlanet getSelectedPlanet()
    { return selected; }

    /**
     * Vraci obrazek vyberu.
     *
     * @return  instance vyberoveho obrazku
     */
    public GLSprite getSelection()
    { return selection; }

    /**
     * Vraci objekt mapy.
     *
     * @return  instance objektu mapyUI
     */
    public GLMapUI getMapUI()
    { return mapUI; }

    /**
     * Vraci objekt vesmiru.
     *
     * @return  objekt vesmiru
     */
    public GLSpace getSpace()
    { return space; }

    /**
     * Hlavni metoda loaderu. <b>NEPOUZIVAT</b>
     */
    protected void load()
    {
        // This sprite subclass keeps a base radius 10% larger than the last size given to setSize.
        // Each progress step rotates it by 0.5 times the elapsed progress and resizes it to radius
        // plus 10*cos(value).
        selection = new GLSprite(world.getBaseObject(), 0, 0)
        {
            private float radius;
            private float value;

            @Override
            public void newProgress(GL10 gl, Times times)
            {
                super.newProgress(gl, times);
                rotate(0.5f * times.progressed());

                // super.setSize is called so the override below does not recompute radius. With
                // setSize(40) the radius is 44, and the size swings between 34 and 54 as value
                // grows by 0.1 per call.
                super.setSize(radius + 10 * (float)Math.cos(value));
                value += 0.1f;
            }

            @Override
            public void setSize(float value)
            {
                // Inside this method, value is the parameter, which shadows the field of the same
                // name.
                super.setSize(value);
                radius = value + 0.1f * value;
            }
        };
        selection.getMaterial().setTexture(world.getContextData().getMatLib(0).get("selection").getTexture());
        selection.getMaterial().setColor(1, 1, 0.5f, 0.5f);

        // The marker stays hidden until a caller shows it.
        selection.hide();

        // Nahrati systemu
        try
        {
            loadStructure();
        }
        catch(IOException e)
        {
            // An IOException from the universe file is only logged, and in that case the camera is
            // not moved to a planet.
            Log.e("ERROR", "", e);
        }
    }

    /**
     * Nahrava strukturu vesmiru.
     */
    private void loadStructure() throws IOException
    {
        HashMap<String, GLPlanet> list;
        GLPlanet planet;

        InputStream stream = world.getContext().getAssets().open("maps/universe.dta");
        NRSData universe = new NRSData(stream);

        String[] vals;
        List<Float> moons = new LinkedList<Float>();

        list = new HashMap<String, GLPlanet>();

        // Planety
        NRSData.NRSGroup[] planets = universe.group("planets").getGroups();
        NRSData.NRSGroup attribs, level;
        for(NRSData.NRSGroup planetGroup : planets)
        {
            attribs = planetGroup.group("attribs");
            level = planetGroup.group("level");

            // pos holds 'x;y', so '120;-40' gives x 120 and y -40. The group name becomes the
            // planet name, and the level id passed is always 1.
            vals = attribs.item("pos").getValue().split(";");
            planet = addPlanet(Float.parseFloat(vals[0]), Float.parseFloat(vals[1]), attribs.item("size").getFloatValue(),
							   attribs.item("image").getValue(), planetGroup.getName(), 1);

            // Satelity
            moons.clear();
            // moons is cleared for each planet, so each LevelData gets only its own satellite
            // sizes. The effects group is optional.
            if(planetGroup.group("effects") != null)
            {
                NRSData.NRSGroup effects = planetGroup.group("effects");
                for(NRSData.NRSGroup i : effects.getGroups())
                {
                    vals = i.item("pos").getValue().split(";");
                    planet.addSatelite(Float.parseFloat(vals[0]), Float.parseFloat(vals[1]), Float.parseFloat(i.item("size").getValue()), i.item("image").getValue());
                    // Each satellite's size is also recorded as a moon size, which LevelLoader
                    // later uses to place and size the moons.
                    moons.add(Float.parseFloat(i.item("size").getValue()));
                }
            }

            // Nastaveni dat
            planet.setData(parseLevelData(planet, moons.toArray(new Float[moons.size()]), level));
            // Whether the planet is playable is asked from the player data by planet name.
            planet.setPlayable(PlayerDataController.getInstance().canPlayPlanetLevel(planetGroup.getName()));
            // Planets are keyed by group name, so a later group with the same name replaces the
            // earlier entry.
            list.put(planetGroup.getName(), planet);
        }

        // Propojeni
        NRSData.NRSItem[] conns = universe.group("connections").getItems();
        for(NRSData.NRSItem connection : conns)
        {
           // Each connection item is named 'a;b' and links planet a to planet b. An unknown first
           // name makes list.get return null, and the call then throws NullPointerException.
           vals = connection.getName().split(";");
           list.get(vals[0]).addPlanetConnections(list.get(vals[1]));
        }

        stream.close();

        // Musi nastat v kazdem pripade
        selected = space.getPlanet(PlayerDataController.getInstance().getPlanetLevel());
        // The selection uses the player's stored planet level through space.getPlanet, and the
        // camera is then centered on that planet.
        world.getCamera().setPos(selected.getPos());        // kamera na planetu
    }

    /**
     * Parsuje data levelu.
     *
     * @param planet    cilova planeta
     * @param moons     mesice, jejich velikost
     * @param level     data o levlu
     * @return  data cele planety i s levelem
     */
    private LevelData parseLevelData(GLPlanet planet, Float[] moons, NRSData.NRSGroup level)
    {
        String[] vals, terrain;

        // Barvy - je jich moc!
        terrain = level.item("ground").getValue().split("\\|");
        // ground holds two colors split by '|', main first and then top, each written as 'r;g;b',
        // for example '90;60;30|40;120;40'.
        vals = terrain[0].split(";");
        CanvasColor mainGround = new CanvasColor(Integer.parseInt(vals[0]), Integer.parseInt(vals[1]), Integer.parseInt(vals[2]));
        vals = terrain[1].split(";");
        CanvasColor topGround = new CanvasColor(Integer.parseInt(vals[0]), Integer.parseInt(vals[1]), Integer.parseInt(vals[2]));
        vals = level.item("fluid").getValue().split(";");
        // fluid and sky are each a single 'r;g;b' triple.
        CanvasColor fluid = new CanvasColor(Integer.parseInt(vals[0]), Integer.parseInt(vals[1]), Integer.parseInt(vals[2]));
        vals = level.item("sky").getValue().split(";");
        CanvasColor sky = new CanvasColor(Integer.parseInt(vals[0]), Integer.parseInt(vals[1]), Integer.parseInt(vals[2]));

        // Statistiky a parametry
        NRSData.NRSGroup stats = level.group("stats");
        // weapons is a comma list whose entries are trimmed before parsing, so '1, 2,5' gives {1,
        // 2, 5}.
        String[] strWeapons = stats.item("weapons").getValue().split(",");
        int[] weapons = new int[strWeapons.length];
        int oi = 0;
        for(String i : strWeapons) weapons[oi++] = Integer.parseInt(i.trim());

        // The argument order must match the LevelData constructor. moons holds the satellite sizes
        // gathered from the effects group.
        return new LevelData(planet, stats.item("number").getIntValue(), stats.item("bonus").getIntValue(),
							 stats.item("time").getFloatValue(), stats.item("min-score").getFloatValue(), stats.item("gravity").getFloatValue(),
							 stats.item("cannon-shootTime").getFloatValue(), stats.item("cannon-aimTime").getFloatValue(),
							 stats.item("cannon-moveSpeed").getFloatValue(), stats.item("cannon-specialTreshold").getFloatValue(),
							 weapons, stats.item("level-type").getValue(), level.item("map").getValue(),
							 planet.getName(), false, (byte)0,
							 mainGround, topGround, fluid, sky, level.item("stars").getBoolValue(), level.item("clouds").getBoolValue(),
							 level.item("sun").getIntValue(), moons, stats.item("final").getBoolValue());
    }

    /**
     * Prida k celkovemu prostoru novou planetu.
     *
     * @param x         souradnice x
     * @param y         souradnice y
     * @param size      radius dane planety
     * @param planetType  nazev obrazku planety
     * @param planetName  nazev dane planety
     * @param level     cislo levelu planety
     * @return  planeta vesmiru
     */
    protected GLPlanet addPlanet(float x, float y, float size, String planetType, String planetName, int level)
    {
        // The texture is the material in library 0 named by the planet's image attribute.
        GLPlanet p = space.addNewPlanet(x, y);
        p.getMaterial().setTexture(mats.get(planetType).getTexture());
        p.setRadius(size);
        p.setName(planetName);
        p.setLevelId(level);

        return p;
    }
}
