/*
 * Maps a skill fraction to one of six rank labels through an ordered chain of ranges, each with an
 * inclusive upper bound.
 */
package world.functions;

/**
    Ranks is a helper class for game ranks. It converts
    skill numeric values to ranks.
*/
public class Ranks{
    
    public static final String RANK_PRINCESS = "PRINCESS";
    public static final String RANK_JUNIOR = "JUNIOR";
    public static final String RANK_MAJOR = "MAJOR";
    public static final String RANK_CAPTAIN = "CAPTAIN";
    public static final String RANK_THE_MAN = "THE MAN";
    public static final String RANK_PERFECT = "PERFECT";
    
    
    /**
     * Examples: 0.25 gives PRINCESS, 0.5 gives JUNIOR, 0.9 gives CAPTAIN and 0.995 gives PERFECT;
     * values at or below zero are PRINCESS, and NaN fails every test and becomes PERFECT.
     */
    public static String skillToRank(float skillPercent){
    
        String rank;
        
        if(skillPercent <= 0.25f){
        
            rank = RANK_PRINCESS;
        
        }else if(skillPercent > 0.25f && skillPercent <= 0.5f){
        
            rank = RANK_JUNIOR;
            
        }else if(skillPercent > 0.5f && skillPercent <= 0.65f){
        
            rank = RANK_MAJOR;
            
        }else if(skillPercent > 0.65f && skillPercent <= 0.9f){
        
            rank = RANK_CAPTAIN;
            
        }else if(skillPercent > 0.9f && skillPercent <= 0.99f){
        
            rank = RANK_THE_MAN;
            
        }else{
        
            rank = RANK_PERFECT;
        
        }
    
        return rank;
    
    }


}
