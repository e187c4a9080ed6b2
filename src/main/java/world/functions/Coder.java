package world.functions;

/**
    Coder performs transformations on string data.
*/
public class Coder{


    /**
     * Inverse of encode with the same code: it subtracts the same total from each char. Char
     * arithmetic wraps modulo 65536, so every encoded char maps back. An empty code throws once
     * content is non-empty; empty content gives an empty string.
     */
    public static String decode(String code,String content){
    
        int ci = 0;
        int codeLen = code.length();
        int contLen = content.length();
        StringBuilder data = new StringBuilder();
        char c;
        char ccode;
        for(int i=0; i<contLen; i++){
        
            c = content.charAt(i);
            ccode = code.charAt(ci);
            
            //sub all keycodes to decrypt
            for(int s=0; s<codeLen; s++)  c -= code.charAt(s);
            
            //sub the key char at the current position
            c -= ccode;
            
            data.append(c);
            
            ci = (ci+1)%codeLen;
        
        }
    
        return data.toString();

    }
    

    public static String encode(String code,String content){
    
        int ci = 0;
        int codeLen = code.length();
        int contLen = content.length();
        StringBuilder data = new StringBuilder();
        char c;
        char ccode;
        for(int i=0; i<contLen; i++){
        
            c = content.charAt(i);
            ccode = code.charAt(ci);
            
            //first add the key char at the current position
            c += ccode;
            
            //add all keycodes
            for(int s=0; s<codeLen; s++)  c += code.charAt(s);
            
            data.append(c);
            
            ci = (ci+1)%codeLen;
        
        }
        
        return data.toString();

    }


}
