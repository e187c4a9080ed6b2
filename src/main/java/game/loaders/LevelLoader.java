/*
 * Builds one playable level scene from a LevelData record as soon as it is constructed. The
 * constructor stores the world and data and runs load(), which creates the physics level, the sky,
 * nebula, star, moon and cloud backdrops, the water, the ground and the cannon. Terrain and
 * objects then come either from a binary map asset (loadMap) or, for endure levels, from
 * randomMap, which shapes the ground by difficulty and scatters trees and buildings with genTrees
 * and genBuildings. Those helpers read level.ground and level.water, so load() assigns both before
 * choosing a map source. The getters return the built cannon and level once construction returns.
 */
package game.loaders;

import android.glblocks.functions.Numbers;
import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLSprite;
import android.glblocks.world.objects.GLWorld;
import android.glblocks.world.physics.objects.GLPhysicsWorld;
import android.util.Log;

import androidsimple.datastructures.MemoryStream;

import game.structures.LevelData;

import java.io.IOException;

import world.objects.level.GLBuilding;
import world.objects.level.GLCannon;
import world.objects.level.GLLevel;
import world.objects.level.GLNatureObject;
import world.objects.level.GLTower;
import world.objects.scenario.GLPhysicsFluid;
import world.objects.scenario.GLPhysicsGround;
import world.objects.scenario.GLSky;

/**
 * Loader pro hladinu.
 */
public class LevelLoader
{
    /* Objekty ze levelu */
    private GLTower tower;                              // Objekt veze
    private GLCannon cannon;                            // Objekt kanonu
    private GLLevel level;                              // Celkovy objekt levelu

    private LevelData levelData;                        // Data tohoto levelu
    private GLWorld world;                              // Svet


    /**
     * Konstruktor.
     *
     * @param w     instance celeho GL worldu
     * @param data  data tohoto levelu
     */
    public LevelLoader(GLWorld w, LevelData data)
    {
        world = w;
        levelData = data;

        // load() runs inside the constructor, so a subclass that overrides it would have its
        // version run before that subclass's own field initializers.
        load();
    }

    /**
     * Vraci veze.
     *
     * @return  instance veze
     */
    public GLTower getTower()
    { return tower; }

    /**
     * Vraci kanon ze levelu.
     *
     * @return  instance kanonu
     */
    public GLCannon getCannon()
    { return cannon; }

    /**
     * Vraci objekt levelu.
     *
     * @return  instance objektu GLLevel
     */
    public GLLevel getLevel()
    { return level; }

    /**
     * Hlavni metoda loaderu. <b>NEPOUZIVAT</b>
     */
    protected void load()
    {
		/* VYTVARENI OBJEKTU */

        // Nad terenem
        level = new GLLevel(world.getBaseObject(), 0, 0);
        // The cast requires the level's world to be a physics world. Gravity is set as the
        // negative of levelData.worldGravity on the y axis, so 9.8 becomes (0, -9.8).
        GLPhysicsWorld physicsWorld = (GLPhysicsWorld)level.getWorld();
        physicsWorld.setG(0, -levelData.worldGravity);
        physicsWorld.setTimeMultiplier(1.75f);

        // Obloha
        GLSky sky = new GLSky(level, 0, 50);
        sky.setSceneSizes(1024, 512);
        sky.getSceneData().setColor(0, 10, 30);
        sky.getSceneData().setColor(levelData.skyColor.getR(), levelData.skyColor.getG(), levelData.skyColor.getB());
        sky.getSceneData().setTransparency(255);
        // Levels with stars get 170 on this base layer and others get 70. The separate star layer
        // below adds its own 120.
        if(levelData.stars)  sky.getSceneData().setStars(170);
        else sky.getSceneData().setStars(70);
        sky.setDist(0.3f);
        sky.draw();
        sky.setSizes(1024, 550);

        // Nebula
        GLMaterialLibrary mats = physicsWorld.getContextData().getMatLib(0);
        GLSprite nebula = new GLSprite(level, 0, -200);
        nebula.setSizes(2000, 1000);
        nebula.getMaterial().getTexture().copyTextureData(mats.get("nebula2").getTexture());
        nebula.getMaterial().setAlpha(0.25f);
        nebula.getMaterial().getTexture().setSizes(2, 2);
        nebula.setDist(0.1f);

        // With stars on, sky is reassigned to this extra layer, so the suns added below attach to
        // it. Without stars they attach to the first sky layer.
        if(levelData.stars)
        {
            // Hvezdna obloha
            sky = new GLSky(level, 0, 50);
            sky.setSceneSizes(1024, 512);
            sky.setDist(0.45f);
            sky.getSceneData().setTransparency(0);
            sky.getSceneData().setStars(120);
            sky.draw();
            // The display size is 0.8 times the scene size: 1024*0.8 = 819.2 and 512*0.8 = 409.6.
            sky.setSizes(819.2f, 409.6f);
        }

        // Slunce
        for(int i = 0; i < levelData.suns; i++)
            sky.addSun(i * 250 - 150, 30, 0.2f, 250);

        // MESIC
        if(levelData.moons.length > 0)
        {
            // Moons get their own 2x2 transparent layer, created only when the moons array is
            // non-empty, and sky now refers to that layer.
            sky = new GLSky(level, 0, 0);
            sky.setSceneSizes(2, 2);
            sky.getSceneData().setTransparency(0);
            sky.draw();
            // oi is the moon's index and is post-incremented, so x = -80 + index*size*5 and the
            // last argument is three times the size. For sizes {2, 3} the moons sit at x -80 and
            // -65, with 6 and 9 as the last arguments.
            int oi = 0;
            for(Float i : levelData.moons)
                sky.addMoon(-80 + (oi++) * i * 5, 20, 0.52f, i * 3);
        }


        // Oblaka
        if(levelData.clouds)
        {
            // Two cloud layers are built: this back one uses distance 0.65, 5 clouds and the
            // slower background speed, while the front one uses 0.75, 8 clouds and 0.009.
            GLSky cloudsBack = new GLSky(level, 0, 0);
            cloudsBack.setSceneSizes(2048, 512);
            cloudsBack.setDist(0.65f);
            cloudsBack.getSceneData().setTransparency(0);
            cloudsBack.getSceneData().setClouds(5);
            cloudsBack.setBackgroundSpeed(0.0038f);
            cloudsBack.draw();
            // The display size is 0.85 times the scene size: 2048*0.85 = 1740.8 and 512*0.85 =
            // 435.2.
            cloudsBack.setSizes(1740.8f, 435.2f);
            sky = new GLSky(level, 0, 0);
            sky.setSceneSizes(2048, 512);
            sky.setDist(0.75f);
            sky.getSceneData().setTransparency(0);
            sky.getSceneData().setClouds(8);
            sky.setBackgroundSpeed(0.009f);
            sky.draw();
            sky.setSizes(1740.8f, 435.2f);
        }

        // OBJEKTY NA POPREDI
        level.levelObjects.bringTop();


        // Voda
        GLPhysicsFluid water = level.newWater();
        water.setSceneSizes(1024, 512);
        water.setDensity(0.1f);
        water.getSceneData().setWaterColor(levelData.fluidColor.getR(), levelData.fluidColor.getG(), levelData.fluidColor.getB());
        // level.water here and level.ground below must be assigned before the map is built,
        // because genTrees and genBuildings read them through level.
        level.water = water;
        // Zeme
        GLPhysicsGround ground = level.newGround();
        ground.setSceneSizes(2048, 1024);
        ground.getSceneData().setMainColor(levelData.terrainMainColor.getR(), levelData.terrainMainColor.getG(), levelData.terrainMainColor.getB());
        ground.getSceneData().setTerrainColor(levelData.terrainTopColor.getR(), levelData.terrainTopColor.getG(), levelData.terrainTopColor.getB());
        level.ground = ground;

        // KANON
        cannon = new GLCannon(level.cannonObject, 0, 450);
        cannon.setLevel(level);                               // Propojeni s levelem
        cannon.setMaxAimTime(levelData.cannonAimTime);
        cannon.setMaxShootTime(levelData.cannonShootTime);
        cannon.setMaxMoveSpeed(levelData.cannonMoveSpeed);
        cannon.setSpecialTreshold(levelData.cannonSpecialTreshold);
        cannon.setWeapons(levelData.weapons);              // tady se musi nastavit zbrane pro cely level!!
        cannon.setBoss(levelData.getLevelType());

        // Pokud je level nahodny, generuje se!
        if(levelData.endureLevel) randomMap(levelData.difficulty, ground, water);
        else loadMap(ground, water);
        // draw() runs only after the map source has set the water level and the ground shape. The
        // water width is then copied from the drawn ground.
        water.draw();
        ground.draw();
        water.setWidth(ground.getWidth());

        // Predni obejkty
        level.cannonObject.bringTop();
        level.shieldsBase.bringTop();
        level.animsBase.bringTop();
        level.shotObjects.bringTop();
        ground.bringTop();

        level.uiObjects.bringTop();
    }

    /**
     * Nacte fyzickou mapu.
     */
    private void loadMap(GLPhysicsGround ground, GLPhysicsFluid water)
    {
        // File layout, read in this order: float water level, float ground start x, int point
        // count and that many x,y float pairs, int object count, then per object a string name and
        // three floats (x, y, rotation). An IOException is logged and stops reading at that point,
        // and objects already created stay in the level.
        try
        {
            MemoryStream stream = new MemoryStream();
            stream.loadFromAndroidAssetFile(world.getContext(), "maps/" + levelData.levelName);

            // Voda
            water.setLevel(stream.readFloat());

            // Zeme
            float px = stream.readFloat();
            int rc = stream.readInteger();
            // rc is used exactly as read, so a negative count makes this allocation throw
            // NegativeArraySizeException, which the IOException handler does not catch.
            Vector[] ps = new Vector[rc];
            for(int i = 0; i < ps.length; i++)
                ps[i] = new Vector(stream.readFloat(), stream.readFloat());

            ground.setGround(px, ps);

            // Objekty
            rc = stream.readInteger();
            // rc is reused for the object count once all ground points are read.
            GLMaterialLibrary lib = world.getContextData().getMatLib(0);
            for(int i = 0; i < rc; i++)
            {
                String name = stream.readString();            // nazev obrazku
                float x = stream.readFloat();
                stream.readFloat();         // nepouzivana souradnice y
                stream.readFloat();         // nepouzivana rotace

                // Kanon
                if(name.equals("cannon"))
                {
                    // A 'cannon' entry creates no object; its x only becomes the cannon's landing
                    // position.
                    cannon.setLandingPos(x);
                }
                // Budova
                else
                    if(name.startsWith("build"))
                    {
                        // Any name starting with 'build' becomes a building at height 0 that uses
                        // the material of that exact name. Only 'build04' is flagged as the main
                        // building.
                        GLBuilding building = new GLBuilding(level.levelObjects, x, 0);
                        building.setLevel(level);
                        building.setMaterial(lib.get(name));

                        // Hlavni rezim
                        if(name.equals("build04")) building.setMainBuilding(true);
                    }

                // Pokud neni budova, jedna se o strom
                else
                    {
                        // Every other name becomes a nature object textured from the material of
                        // that name. It is tinted with the terrain top color scaled from 0..255 to
                        // 0..1, so 204 gives 0.8.
                        GLNatureObject nature = new GLNatureObject(level.levelObjects, x, 0);
                        nature.setLevel(level);
                        nature.getMaterial().setTexture(lib.get(name).getTexture());
                        nature.getMaterial().setColor(levelData.terrainTopColor.getR()/255f, levelData.terrainTopColor.getG()/255f, levelData.terrainTopColor.getB()/255f);
                    }
            }
        }
        catch(IOException e)
        {
            // The error is only logged, and load() still draws the water and ground with whatever
            // was set before the failure.
            Log.e("ERROR", "", e);
        }
    }

    /**
     * Generuje nahodnu mapu.
     */
    private void randomMap(int difficulty, GLPhysicsGround ground, GLPhysicsFluid water)
    {
        // Random maps use no map file: the water is put at -500 and the cannon lands at x 0.
        water.setLevel(-500);
        cannon.setLandingPos(0);

        // Vybere level
        switch(difficulty)
        {
            // Lehka obtiznost
            case 1:
                // All three difficulties share 0.135, 200 and 70 trees. The third argument (150,
                // 100, 130), the last argument and the building count (15, 20, 25) vary. Any other
                // difficulty falls to the empty default, which adds no ground shape, trees or
                // buildings.
                ground.setExampleGround(0.135f, 200, 150, 0.0025f);
                // Trees and buildings both sample positions from level.ground, so setExampleGround
                // must run first.
                genTrees(70);
                genBuildings(15);
                break;

            // Stredni obtiznost
            case 2:
                 // Medium and hard randomize the last argument on every load, adding
                 // Numbers.random(0.008f) to 0.005 and 0.008 respectively.
                 ground.setExampleGround(0.135f , 200, 100, Numbers.random(0.008f) + 0.005f);
                genTrees(70);
                genBuildings(20);
                break;

            // Tezka obtiznost
            case 3:
                ground.setExampleGround(0.135f , 200, 130, Numbers.random(0.008f) + 0.008f);
                genTrees(70);
                genBuildings(25);
                break;

            default:
        }
    }

    /**
     * Generuje objekty stromu na pozadi terenu.
     */
    private void genTrees(int count)
    {
        GLMaterialLibrary lib = world.getContextData().getMatLib(0);
        // The array is local and not returned; it only holds the objects while they are created
        // under level.levelObjects.
        GLNatureObject[] trees = new GLNatureObject[count];

        // pos is replaced by the ground point under each sampled x, and only its x is used for
        // placement.
        Vector pos = Vector.clearVector();
        for(int i = 0; i < trees.length; i++)
        {
            pos.setX(Numbers.randomNormal(600));
            pos = level.ground.getPosAt(pos.x);
            // A point inside the water is dropped and the same index is retried, so the loop ends
            // only once count dry positions have been found.
            if(level.water.isInside(pos))
            { i--; continue; }          // do stromu nebiju pokud je pode vodou

            trees[i] = new GLNatureObject(level.levelObjects, pos.x, 0);
            trees[i].setLevel(level);

            // The texture name is 'tree0' followed by one plus Numbers.random(5).
            trees[i].getMaterial().setTexture(lib.get("tree0" + (Numbers.random(5) + 1)).getTexture());

            // Trees are tinted with the terrain top color scaled to 0..1, the same way as in
            // loadMap.
            trees[i].getMaterial().setColor(levelData.terrainTopColor.getR()/255f, levelData.terrainTopColor.getG()/255f, levelData.terrainTopColor.getB()/255f);
        }
    }

    /**
     * Generuje objekty budov na terenech levelu.
     */
    private void genBuildings(int count)
    {
        GLMaterialLibrary lib = world.getContextData().getMatLib(0);
        // count includes the main building, so it must be at least 1 or buildings[0] throws.
        // randomMap passes 15, 20 or 25.
        GLBuilding[] buildings = new GLBuilding[count];

        Vector pos = Vector.clearVector();
        // The main building is placed first with the 'build04' texture. Unlike the rest, its
        // position is not checked against the water.
        pos.setX(Numbers.randomNormal(600));
        pos = level.ground.getPosAt(pos.x);
        buildings[0] = new GLBuilding(level.levelObjects, pos.x, 0);
        buildings[0].getMaterial().setTexture(lib.get("build04").getTexture());
        buildings[0].setMainBuilding(true);         // prvni budova je vzdy hlavni
        buildings[0].setLevel(level);

        // The remaining slots retry underwater positions as genTrees does, so a count of 15 gives
        // the main building plus 14 random ones.
        for(int i = 1; i < buildings.length; i++)
        {
            pos.setX(Numbers.randomNormal(600));
            pos = level.ground.getPosAt(pos.x);
            if(level.water.isInside(pos))
            { i--; continue; }          // budovu nestavim pokud je pod vodou

            buildings[i] = new GLBuilding(level.levelObjects, pos.x, 0);
            String name = "build0" + (Numbers.random(5) + 1);
            buildings[i].getMaterial().setTexture(lib.get(name).getTexture());
            // Any building whose random name equals 'build04' is also marked main, in addition to
            // buildings[0].
            buildings[i].setMainBuilding(name.equals("build04"));
            buildings[i].setLevel(level);
        }
    }
}
