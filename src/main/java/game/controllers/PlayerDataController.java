/*
 * Keeps the player's progress in one shared instance: spendable score, the highest score reached,
 * best skill, unlocked planets, per-planet and per-difficulty records, bought weapons and the
 * tutorial flag. instantiate must run before getInstance returns anything other than null.
 * setNewRecords, setNewEndureRecord and buyWeapon change data only in memory. Within this class,
 * save is called only by useWeapon, setViewedTutorial and the constructor, so other changes
 * persist only when a caller calls save. load and save share one binary file whose field order
 * must match exactly, and the version number at its head decides whether stored data is kept or
 * reset.
 */
package game.controllers;

import android.content.Context;

import androidsimple.datastructures.MemoryStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import world.functions.Ranks;

/**
 * Classe que controla informações do jogador, como pontuações, recordes, planeta
 * selecionado e etc. A classe deve ser usada criando uma instancia dela no
 * *.java inicial do projeto chamando o método instantiate(), a partir deste estará
 * acessivel para qualquer classe através do método getInstance() (singleton).
 */
public final class PlayerDataController {
	private static PlayerDataController instance;
	/**
	 * Written first in the save file; a stored value that differs makes the constructor discard
	 * the saved data and rewrite the file.
	 */
	private static final int VERSION = 31;
	private String planet;
	private Set<String> levels;
	/**
	 * score falls when weapons are bought, while totalScored keeps the highest value score has
	 * ever reached.
	 */
	private long score, totalScored;
	private float skillRecord;
	private HashMap<String, Long> maxScores;
	private HashMap<String, Float> maxSkills;
	private Context context;
	private long version;
	/**
	 * Keyed by difficulty byte; a difficulty with no entry reads as 0 through the getters.
	 */
	private HashMap<Byte, Long> endureMaxTimes;
	private HashMap<Byte, Long>endureMaxScored;
  /**
   * Bought weapon ids in purchase order; buyWeapon refuses to add a fourth.
   */
  private List<String> weapons;
  private boolean showTutorial;
	
	public static PlayerDataController getInstance() {
	    return instance;
	}

	/**
	 * Creates the instance only on the first call; later calls, even with another Context, keep
	 * the first instance.
	 */
	public static void instantiate(final Context context) {
        if (instance == null) {
            instance = new PlayerDataController(context);
        }
    }
    
  	public PlayerDataController(Context context) {
        this.context = context;
        levels = new HashSet<String>();
        maxScores = new HashMap<String, Long>();
        maxSkills = new HashMap<String, Float>();
        endureMaxTimes = new HashMap<Byte, Long>();
        endureMaxScored = new HashMap<Byte, Long>();
        weapons = new ArrayList<String>();
        showTutorial = true;
        // restart sets defaults first, so an empty file or a mismatched version still leaves a
        // usable state; load then overwrites these defaults from the file.
        restart();
        load();
        
        // Controle de versao para salvar dados
        if (version != VERSION) {
        	// load stops right after reading a mismatched version, so version still differs here;
        	// defaults are reset and the file is rewritten in the current format. An empty file
        	// keeps the version set by restart and is not rewritten.
        	restart();
        	save();
        }
  	}
    
    public long getScore() {
    	return score;
    }
    
    public long getTimeScore(byte diffLevel){
      Long val = endureMaxTimes.get(diffLevel);
      if(val == null)
        val = 0L;
      return val;
    }
    
    public boolean isShowTutorial() {
      return showTutorial;
    }
    
    public void setViewedTutorial() {
      showTutorial = false;
      save();
    }
	
    // 0 = sucesso
    // 1 = pontos insuficientes
    // 2 = muitas armas
	public int buyWeapon(String item, long cost) {
	  int result;
	  
	  // The weapon limit is checked before the cost, so a full list returns 2 even when score is
	  // also too low. Example: score 100, cost 60, two weapons held gives 0 and leaves score 40,
	  // only in memory until save runs.
	  if (weapons.size() == 3)
	    result = 2;
	  else if (cost > score)
	    result = 1;
	  else {
      score -= cost;
      weapons.add(item);
      result = 0;
	  }
	  
	  return result;
	}
	
	/** Zero baseado. */
	public String getWeapon(int weaponIndex) {
	  // weaponIndex must be below getWeapons().size(), otherwise the list throws.
	  return weapons.get(weaponIndex);
	}
	
	/** Usar a arma significa exclui-la do sistema do jogador permanentemente. */
	public String useWeapon(int weaponIndex) {
    String weaponId = weapons.get(weaponIndex);
    // Removing by position shifts later weapons down one index, so indexes held by callers change;
    // the removal is saved at once.
    weapons.remove(weaponIndex);
    save();
    return weaponId;
	}
	
	public List<String> getWeapons() {
	  // Returns the internal list itself, so changes made by the caller alter the stored weapons.
	  return weapons;
	}

  public void setPlanetLevel(String name) {
    planet = name;
  }
  
  public String getPlanetLevel() {
    return planet;
  }

  public boolean canPlayPlanetLevel(String name) {
    return levels.contains(name);
  }
  
  /** Adiciona a um nivel ao conjunto de jogaveis. Se ja esta retorna false, senao true. */
  public boolean setNewLevel(String name) {
    // Set.add reports whether the name was absent, so unlocking the same planet twice is harmless.
    return levels.add(name);
  }
  
  public int getRankCount(String rank) {
    int result = 0;
    // Counts planets whose best skill maps to the given rank text through Ranks.skillToRank; rank
    // must not be null because equals is called on it.
    Set<Entry<String, Float>> list = maxSkills.entrySet();
    for (Entry<String, Float> e : list) {
      if (rank.equals(Ranks.skillToRank(e.getValue())))
        result += 1;
    }
    return result;
  }
  
  public void setNewRecords(String level, long score, float skill){
    // Example: score 100 with totalScored 100, a weapon costing 60 leaves 40, then a level worth
    // 30 gives 70 and totalScored stays 100.
    this.score += score;
    if(this.score > totalScored)
      totalScored = this.score;
    if(skill > skillRecord)
      skillRecord = skill;
    updateScore(level, score);
    updateSkill(level, skill);
  }
  
  public void setNewEndureRecord(byte difficulty, long time, long score){
    updateEndureScore(difficulty, score);
    updateEndureTime(difficulty, time);
  }
  
  private void updateScore(String level, long score){
    Long maxScore = maxScores.get(level);
    // A level with no record is stored even when its score is 0.
    if(maxScore == null || maxScore < score)
      maxScores.put(level, score);
  }
  
  private void updateSkill(String level, float skill) {
    Float maxSkill = maxSkills.get(level);
    if (maxSkill == null || maxSkill < skill)
      maxSkills.put(level, skill);
  }
  
  private void updateEndureTime(byte difLevel, long time) {
    Long maxTime = endureMaxTimes.get(difLevel);
    // An absent difficulty counts as 0, so a time of 0 or less never creates an entry.
    if (time > ((maxTime != null) ? maxTime : 0))
      endureMaxTimes.put(difLevel, time);
  }
  
  private void updateEndureScore(byte difLevel, long score) {
    Long max = endureMaxScored.get(difLevel);
    if (score > ((max != null) ? max : 0))
      endureMaxScored.put(difLevel, score);
  }

  public String getRankRecord() {
    return Ranks.skillToRank(getSkillRecord());
  }
  
  public float getSkillRecord() {
    return skillRecord;
  }

	public long getTotalScored() {
    return totalScored;
  }

	public long getEndureMaxScored(int difficulty) {
		// The int is cast to byte, so values above 127 wrap; for example 128 looks up key -128.
		return endureMaxScored.get((byte)difficulty) != null?endureMaxScored.get((byte)difficulty):0;
	}

	public long getEndureMaxTime(int difficulty) {
		return endureMaxTimes.get((byte)difficulty) != null?endureMaxTimes.get((byte)difficulty):0;
	}

	public long getPlanetScoreRecord(String planet) {
		return maxScores.get(planet)!=null?maxScores.get(planet):0;
	}
	
	public float getPlanetSkillRecord(String planet){
		return maxSkills.get(planet)!=null?maxSkills.get(planet):0;
	}
	
	/**
	 * Resets version, selected planet, records and unlocked planets, leaving only "Sandy"
	 * playable; score, weapons and showTutorial keep their values.
	 */
	void restart(){
	  version = VERSION;
	  planet = "Sandy";
    maxScores.clear();
    maxSkills.clear();
    endureMaxTimes.clear();
    endureMaxScored.clear();
    levels.clear();
    levels.add(planet);
    skillRecord = 0;
    totalScored = 0;
	}

	void load() {
		try {
			MemoryStream stream = new MemoryStream();
			stream.loadFromAndroidFile(context, "Madcannon_reg.dta");
			// An empty stream means nothing was saved yet, and the defaults from restart stay.
			if (stream.length() == 0)
				return;
			
			version = stream.readLong();
			// Returns with version still mismatched so the constructor can reset and rewrite the
			// file.
			if(version != VERSION)
				return;
			
			// Every field below must be read in exactly the order save writes it; each collection
			// is an int count followed by that many entries.
			planet
			= stream.readString(); // Nivel atual
			totalScored = stream.readLong();
			skillRecord = stream.readFloat();
			score = stream.readLong();
			
			// Carrega niveis
			int count = stream.readInteger();
			for(int i = 0; i < count; ++i)
				levels.add(stream.readString());

			// Carrega pontuacoes de niveis
			count = stream.readInteger();
			for(int i = 0; i < count; ++i)
				maxScores.put(stream.readString(), stream.readLong());
			
			// Carrega habilidades de niveis
			count = stream.readInteger();
			for(int i = 0; i < count; ++i)
				maxSkills.put(stream.readString(), stream.readFloat());
			
			// Carrega tempos de modos de resistencia
			count = stream.readInteger();
			for(int i = 0; i < count; ++i)
				endureMaxTimes.put(stream.readByte(), stream.readLong());
			
			// Carrega pontuacoes de modos de resistencia
			count = stream.readInteger();
			for(int i = 0; i < count; ++i)
				endureMaxScored.put(stream.readByte(), stream.readLong());
			
			// Carrega itens
			count = stream.readInteger();
			for(int i = 0; i < count; ++i)
				weapons.add(stream.readString());

			showTutorial = stream.readBoolean();

			stream.free();
		} catch (IOException e) {
			// An IOException part way through keeps whatever was read before it, and no reset
			// follows.
			e.printStackTrace();
		}
	}

	public void save() {
		try {
			MemoryStream stream = new MemoryStream();
			
			// Writes the constant rather than the field, so a saved file always carries the
			// current version.
			stream.writeLong(VERSION);
			stream.writeStringWithSize(planet);
			
			stream.writeLong(totalScored);
			stream.writeFloat(skillRecord);
			stream.writeLong(score);
			
			// Salva as planetas abertos
			stream.writeInteger(levels.size());
			for(String t : levels)
				stream.writeStringWithSize(t);
			
			// Salva os recordes de pontuacao em planetas
			Set<Entry<String, Long>> listSc = maxScores.entrySet();
			stream.writeInteger(maxScores.size());
			for (Entry<String, Long> e : listSc) {
				stream.writeStringWithSize(e.getKey());
				stream.writeLong(e.getValue());
			}
			
			// Salva os recordes de habilidade em planetas
			Set<Entry<String, Float>> listSk = maxSkills.entrySet();
			stream.writeInteger(maxSkills.size());
			for (Entry<String, Float> e : listSk) {
				stream.writeStringWithSize(e.getKey());
				stream.writeFloat(e.getValue());
			}	

			// Salva os recordes de tempo de modos de resistencia por dificuldade
			Set<Entry<Byte,Long>> listR = endureMaxTimes.entrySet();
			stream.writeInteger(endureMaxTimes.size());
			for (Entry<Byte, Long> e : listR) {
				stream.writeByte(e.getKey());
				stream.writeLong(e.getValue());
			}
			
			// Salva os recordes de pontuacao em modos de resistencia por dificuldade
			Set<Entry<Byte,Long>> listEs = endureMaxScored.entrySet();
			stream.writeInteger(endureMaxScored.size());
			for (Entry<Byte, Long> e : listEs) {
				stream.writeByte(e.getKey());
				stream.writeLong(e.getValue());
			}
			
			// Salva as armas pre-compradas
			stream.writeInteger(weapons.size());
			for (String i : weapons)
				stream.writeStringWithSize(i);

      // Salva se o tutorial ja foi mostrado ou nao
			stream.writeBoolean(showTutorial);
			
			// The whole stream is built in memory first and then written over the file in one
			// call.
			stream.saveToAndroidFile(context, "Madcannon_reg.dta");
			stream.free();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

  public boolean publish() {
    // Always returns false and does nothing else.
    return false;
  }
}
