package world.functions;

/**
    Strings class is an helper class used to operate on strings.
*/
public class Strings{

    
    /**
        Return string that has always defined length.
        If value is less than string length, a cutted copy is returned,
        and if its longer - added spaces at end, untill value length is reached.
        @param text string
        @param value expected length
        @return string with value length
    */
    public static String getFixedLength(String text,int value){
        
        // Example: ("abc",5) gives "abc  " and ("abcdef",3) gives "abc". Equal length returns the
        // same characters. A negative value throws from substring.
        return(value < text.length())?
        
            text.substring(0,value):
            //fill with white spaces
            text + getSpaces(value - text.length());
        
    }
    
    
    private static String getSpaces(int size){
    
        StringBuilder text = new StringBuilder();
        for(int i=0; i<size; i++)  text.append(" ");
    
        return text.toString();
    
    }

    
}
