/*
 * Formats fractions as percentages; for example, 0.1234f gives "12.3 %" and, truncated, "12".
 */
package world.functions;

/**
    Convs holds conversion helpers.
*/
public class Convs{


    public static String percent(float value){
    
        return String.format("%.1f",value*100f)+ " %";
    
    }
    
    
    public static String percentRoundNoSymbol(float value){
    
        return (int)(value*100f)+ "";
    
    }


}
