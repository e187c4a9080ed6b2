/*
 * Holds one item's fixed catalogue values; WeaponData copies them and treats a duration or
 * quantity of -1 or lower as untracked.
 */
package game.structures;

/** 
    Represents a structure with item data.
*/
public class ItemData{
        
    public final String id;
    public final String name;
    public final int cost;
    
    /**
     * Values above -1 make WeaponData count this down in useDuration.
     */
    public final float duration;
    public final int quantity;
    public final float value;
    
    public ItemData(String id,String name,int cost,float duration,int quantity,
        float value){
    
        this.id = id;
        this.name = name;
        this.cost = cost;
        
        this.duration = duration;
        this.quantity = quantity;
        this.value = value;
        
    }
    
}
