/*
 * Wraps one item's values in a mutable per-use copy whose duration and quantity can be spent down.
 * The constructor copies the fields from ItemData, decides from the -1 sentinel whether each
 * counter is tracked, and caches the LevelWeaponsController singleton. useDuration only reports
 * exhaustion, while useQuantity also asks the controller to remove the weapon by id.
 */
package game.structures;

import game.controllers.level.LevelWeaponsController;

/** 
    WeaponData represents a weapon ready for use, packages the original weapon
    data, adds duration tracking and advanced destroying.
*/
public class WeaponData{
    
    /**
     * True when the source duration was above -1; otherwise useDuration never changes duration and
     * always returns false.
     */
    private boolean durable;
    private boolean quantable;
    
    private String id;
    private String name;
    private int cost;
    
    private float duration;
    private int quantity;
    private float value;
    
    private LevelWeaponsController weaponsC;


    
    public WeaponData(ItemData weaponData){
    
        this.id = weaponData.id;
        this.name = weaponData.name;
        this.cost = weaponData.cost;
    
        this.duration = weaponData.duration;
        this.quantity = weaponData.quantity;
        this.value = weaponData.value;
        
        durable = weaponData.duration>-1;
        quantable = weaponData.quantity>-1;
        weaponsC = LevelWeaponsController.getInstance();
    
    }
    
    
    public String getId(){
    
        return id;
    
    }
    
    
    public String getName(){
    
        return name;
        
    }
    
    
    public int getCost(){
    
        return cost;
        
    }
    
    
    public float getDuration(){
    
        return duration;
    
    }
    
    
    /**
     * Example: with duration 2, calls with 1.5 and then 0.5 return false and then true; the
     * counter can go negative and keeps falling on later calls.
     */
    public boolean useDuration(float amount){
    
        boolean end = false;
    
        if(durable){
    
            duration -= amount;
            if(duration<=0){
    
                end = true;
                
            }
        
        }
        
        return end;
    
    }
    
    
    public int getQuantity(){
    
        return quantity;
    
    }
    
    
    public float getValue(){
    
        return value;
        
    }
    
    
    public boolean useQuantity(int amount){
           
        boolean ended = false;
        
        if(quantable){
        
            quantity -= amount;
            if(quantity<=0) ended = true;
            
            // Removal by id repeats on every call after the quantity has run out.
            if(ended) weaponsC.remove(id);
            
        }
        
        return ended;
    
    }
    
    

}
