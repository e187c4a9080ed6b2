/*
 * Bundles every setting of one level into public final fields: the planet object, cannon timing
 * and speed values, scoring and time limits, allowed weapon ids, gravity, and the colours and sky
 * features used to draw terrain, fluid and sky. The weapons and moons arrays are stored by
 * reference, so later changes to the passed arrays show through. getLevelType turns the levelType
 * string into a number.
 */
package game.structures;

import draw.types.CanvasColor;

import world.objects.map.GLPlanet;

/** 
    Represents a structure with level data.
*/
public class LevelData{

    public final GLPlanet planet;
    public final float cannonAimTime;
    public final float cannonShootTime;
    public final float cannonMoveSpeed;
    public final float cannonSpecialTreshold;
    public final int number;
    public final int bonus;
    public final float time;
    public final float minScore;
    public final int[] weapons;
    public final String levelType;
    public final float worldGravity;
    public final boolean endureLevel;
    public final byte difficulty;
    public final String planetName;
    public final String levelName;
    public final CanvasColor terrainMainColor;
    public final CanvasColor terrainTopColor;
    public final CanvasColor fluidColor;
    public final CanvasColor skyColor;
    public final boolean stars;
    public final boolean clouds;
    public final int suns;
    public final Float[] moons;
    public final boolean finalLevel;
    
    /**
     * Parameter order differs from field order: time comes before the cannon values, and
     * cannonShootTime comes before cannonAimTime, so callers must follow this signature rather
     * than the field list.
     */
    public LevelData(GLPlanet planet,int number,int bonus,float time,
        float minScore,float worldGravity,float cannonShootTime,
        float cannonAimTime,float cannonMoveSpeed,float cannonSpecialTreshold,
        int[] weapons,String levelType,String levelName,String planetName,
        boolean endureLevel,byte difficulty,CanvasColor terrainMainColor,
        CanvasColor terrainTopColor,CanvasColor fluidColor,
        CanvasColor skyColor,boolean stars,boolean clouds,int suns,
        Float[] moons,boolean finalLevel){
    
        this.planet = planet;
        this.cannonAimTime = cannonAimTime;
        this.cannonShootTime = cannonShootTime;
        this.cannonMoveSpeed = cannonMoveSpeed;
        this.cannonSpecialTreshold = cannonSpecialTreshold;
        this.number = number;
        this.bonus = bonus;
        this.time = time;
        this.minScore = minScore;
        this.weapons = weapons;
        this.levelType = levelType;
        this.worldGravity = worldGravity;
        this.endureLevel = endureLevel;
        this.difficulty = difficulty;
        this.planetName = planetName;
        this.levelName = levelName;
        this.terrainMainColor = terrainMainColor;
        this.terrainTopColor = terrainTopColor;
        this.fluidColor = fluidColor;
        this.skyColor = skyColor;
        this.stars = stars;
        this.clouds = clouds;
        this.suns = suns;
        this.moons = moons;
        this.finalLevel = finalLevel;
        
    }
    

    /**
     * Maps "normal" to 0, "boss" to 1 and "megaboss" to 2; any other string also yields 0, and
     * levelType must be non-null because equals is called on it.
     */
    public int getLevelType(){
    
        return levelType.equals("normal")? 0: 
            levelType.equals("boss")? 1:
                levelType.equals("megaboss")? 2: 0;
    
    }


}
