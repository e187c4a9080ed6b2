/*
 * Accumulates a level's score and the counters behind its skill value: shields placed, shots faced
 * and shots saved. Skill is (shots/shields) × (saves/shots), which is saves/shields when both are
 * nonzero. For example, 10 shields, 8 shots and 6 saves give 0.8 × 0.75 = 0.6. The end bonus
 * scales the level bonus by that skill.
 */
package game.controllers.level;

import android.glblocks.types.Vector;

import world.functions.Convs;
import world.functions.Ranks;
import world.objects.level.GLLevel;
import world.objects.level.GLTextValues;

public class LevelScoreController {
	
	/**
	 * Relies on Java's default of 0, since the constructor does not reset it.
	 */
	private int shields;
	private int saves;
	private int shots;
	private long score;
	private int bonus;
	private float minSkillToPass;
	
	private GLLevel level;
	
	private LevelWeaponsController weaponsC;
	
	public LevelScoreController(GLLevel level, float minSkill, int bonus) {
		this.level = level;
		saves = 0;
		shots = 0;
		score = 0;
		this.bonus = bonus;
		minSkillToPass = minSkill;
		weaponsC = LevelWeaponsController.getInstance();
	}
	
	public void addScore(Vector pos, int score) {
		// Only positive scores are multiplied by the item7 and item8 values when those weapons are
		// in use. The compound assignment truncates to int, e.g. 9 with a 1.5 multiplier becomes
		// 13.
		if (weaponsC.isWeaponInUse("item7") && score > 0)
			score *= weaponsC.getWeapon("item7").getValue();
		
		if (weaponsC.isWeaponInUse("item8") && score > 0)
			score *= weaponsC.getWeapon("item8").getValue();
		
		// Spawns floating text at the event position, with a different tint for positive, zero and
		// negative amounts.
		if (score > 0)
			GLTextValues.newText(level.uiObjects, pos, "+" + score, 0.5f, 1, 0.5f);
		else
		if (score == 0)
			GLTextValues.newText(level.uiObjects, pos, "" + score, 1, 1, 0.5f);
		else
			GLTextValues.newText(level.uiObjects, pos, "" + score, 1, 0.5f, 0.5f);
		this.score += score;
	}
	
	public void incShield() {
		shields++;
	}
	
	/**
	 * Returns the minimum skill fraction from the level data, not a point score.
	 */
	public float getMinScoreToPass() {
		return minSkillToPass;
	}
	
	public GLLevel getLevel() {
		return level;
	}
	
	public void incShotCount(boolean saved) {
		if (saved) saves++;
		shots++;
	}
	
	public long getScore() {
		return score;
	}
	
	public int getLevelBonus() {
		return bonus;
	}
	
	/**
	 * Truncated product of bonus and skill, e.g. a bonus of 500 at skill 0.6 gives 300.
	 */
	public int getFinalBonus() {
		return (int)(bonus * getSkill());
	}
	
	public long getTotalScore() {
		return getScore() + getFinalBonus();
	}
	
	public int getSaves() {
		return saves;
	}
	
	public int getShots() {
		return shots;
	}
	
	public String getScoreText() {
		return "" + score;
	}
	
	public String getSavesAndShotsText() {
		return "" + saves + "/" + shots;
	}
	
	/**
	 * With no shots faced, or no shields placed, the skill is 0 and no division by zero happens.
	 */
	public float getSkill() {
		return shots == 0 ? 0 : (shields == 0 ? 0 : ((float)shots / (float)shields)) * ((float)saves / (float)shots);
	}
	
	public String getMinSkillText() {
		return Convs.percent(getMinScoreToPass());
	}
	
	public String getSkillText() {
		return Convs.percent(getSkill());
	}
	
	public String getMinSkillTextNoSymbol() {
		return Convs.percentRoundNoSymbol(getMinScoreToPass());
	}
	
	public String getSkillTextNoSymbol() {
		return Convs.percentRoundNoSymbol(getSkill());
	}
	
	public String getSkillRank() {
		return Ranks.skillToRank(getSkill());
	}
}
