/*
 * Loads a table from keys to lists of texts out of a file named after a base name plus the current
 * language code, falling back to "en" when that file does not exist. Each line that is not blank
 * and does not start with "**" is split on "=" into key and text, and repeated keys gather several
 * variants. Lookups return the key itself when it is unknown.
 */
package game.controllers;

import android.content.Context;
import android.glblocks.functions.Numbers;
import android.glblocks.managers.GLTextFiles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Controla quais sao os textos mostrados ao jogador do seu jogo. */
public final class TextController {
	private HashMap<String, List<String>> texts;
	private String baseFileName;
	
	public TextController(String fileName, Context context) {
		baseFileName = fileName;
		
		// Pega a linguagem
		String language = OptionsController.getInstance(context).getLanguage();
		GLTextFiles textFiles = new GLTextFiles(context);

		// Example: base name "dialogs" with language "pt" looks for "dialogs.pt" and otherwise
		// uses "dialogs.en".
		if (!textFiles.exists(getDialogPath(language)))
			language = "en";

		// Carrega textos
		texts = new HashMap<String, List<String>>();
		String fileData = toAscii(textFiles.loadFile(getDialogPath(language)));
		// Carriage returns are dropped so files with either line ending split into the same lines.
		fileData = fileData.replace("\r", "");
		String[] lines = fileData.split("\n");

		for (int i = 0; i < lines.length; i++) {
			if (lines[i].trim().length() == 0 || lines[i].startsWith("**"))
				continue;
			String[] values = lines[i].split("=");
			List<String> item;
			if (texts.containsKey(values[0]))
				item = texts.get(values[0]);
			else {
				item = new ArrayList<String>();
				texts.put(values[0], item);
			}
			// The two characters backslash and n written in the file become a real line break in
			// the stored text.
			item.add(values[1].replace("\\n", "\n"));
		}
	}

	private String toAscii(String string) {
		// Returns null for null input; otherwise builds a copy of the string one character at a
		// time.
		if (string == null)
			return null;
		StringBuilder filteredStringBuilder = new StringBuilder(string.length());
		for (int i = 0; i < string.length(); ++i)
			filteredStringBuilder.append(string.charAt(i));

		return filteredStringBuilder.toString();
	}
	
	private String getDialogPath(String language) {
		return baseFileName + "." + language;
	}
	
	public String getRandomText(String dialog){
    if(texts.containsKey(dialog)){
      final List<String> data = texts.get(dialog);
      // Picks one of the variants for the key through Numbers.random over the list size.
      return data.get(Numbers.random(data.size()));
    }
    
    return dialog;
	}
	
	public String getText(int index, String dialog){
    if(texts.containsKey(dialog)){
      final List<String> data = texts.get(dialog);
      // index must be below the number of variants stored for the key, otherwise the list throws.
      return data.get(index);
    }
    
    return dialog;
	}
	
	public String getFirstText(String dialog){
    if(texts.containsKey(dialog)){
      final List<String> data = texts.get(dialog);
      return data.get(0);
    }
    
    return dialog;
	}
}
