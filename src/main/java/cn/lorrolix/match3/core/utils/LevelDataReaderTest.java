/*
 * Console report helpers that load levels 1 through 500 from whichever LevelDataLoader is passed
 * to the constructor and print one value per level or a list of matching level numbers. Each
 * method loads every level again, so a level that fails to load stops that report with the
 * loader's exception.
 */
package cn.lorrolix.match3.core.utils;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;

import app.level.loader.LevelDataLoader;

import java.util.ArrayList;
import java.util.List;

public class LevelDataReaderTest {

	/**
	 * Source of every level read; set once by the constructor.
	 */
	public LevelDataLoader reader;
	
	public LevelDataReaderTest(LevelDataLoader reader){
		this.reader=reader;
	}
	
	public void printAllElementChance() {
		int startLevel = 1;
		int endLevel = 500;
		for(int i=startLevel;i<=endLevel;i++){
			LevelDataDefinition ret = reader.getLevelData(i);
			System.out.println(new StringBuilder("关卡:").append(i).append(",概率:").append(ret.getElementChance()).toString());
		}
	}
	
	public void printAllMovesAndScores(){
		int startLevel = 1;
		int endLevel = 500;
		for(int i=startLevel;i<=endLevel;i++){
			LevelDataDefinition ret = reader.getLevelData(i);
			
			// Reads the first three star scores, so each level must define at least three.
			System.out.println(new StringBuilder("关卡:").append(i).append(",步数:").append(ret.getPassCondition().getMoveLimit()).append(",(").append(ret.getStarScores()[0]).append(",").append(ret.getStarScores()[1]).append(",")
					.append(ret.getStarScores()[2]).append(")")
					.toString());
		}
	}
	
	public void printAllPassConditionType(){
		int startLevel = 1;
		int endLevel = 500;
		for(int i=startLevel;i<=endLevel;i++){
			LevelDataDefinition ret = reader.getLevelData(i);
			// Prints the level number and the raw type field of its pass condition type.
			System.out.println(i+" "+ret.getPassCondition().getPassConditionType().type);
		}
	}
	
	public void printAllPassConditions(){
		int startLevel = 1;
		int endLevel = 500;
		for(int i=startLevel;i<=endLevel;i++){
			// Only loads each level and discards the result, so the run finishes only if all 500
			// levels load without an exception.
			reader.getLevelData(i);
		}
	}
	
	public void printLayerDropLTSLevels(){
		System.out.println("=============================================");
		int startLevel = 1;
		int endLevel = 500;
		List<Integer> levels = new ArrayList<Integer>();
		for(int i=startLevel;i<=endLevel;i++){
			LevelDataDefinition ret = reader.getLevelData(i);
			// Collects levels whose definition has a layer named "dropLTs".
			if(ret.hasLayer("dropLTs")){
				levels.add(i);
			}
		}
		System.out.println("printLayerDropLTSLevels:"+levels);
		System.out.println(new StringBuilder("printLayerDropLTSLevels - size=").append(levels.size()).append("=============================================").toString());
	}
	
	public void printXLongPageLevels(){
		System.out.println("=============================================");
		int startLevel = 1;
		int endLevel = 500;
		List<Integer> levels = new ArrayList<Integer>();
		for(int i=startLevel;i<=endLevel;i++){
			LevelDataDefinition ret = reader.getLevelData(i);
			// Wide-only levels: more than 8 columns and at most 8 rows, so a 9 by 8 level is
			// listed here but 9 by 9 is not.
			if(ret.getSizeX()>8 && ret.getSizeY()<=8){
				levels.add(i);
			}
		}
		System.out.println("printXLongPageLevels:"+levels);
		System.out.println(new StringBuilder("printXLongPageLevels - size=").append(levels.size()).append("=============================================").toString());
	}
	
	public void printXYLongPageLevels(){
		System.out.println("=============================================");
		int startLevel = 1;
		int endLevel = 500;
		List<Integer> levels = new ArrayList<Integer>();
		for(int i=startLevel;i<=endLevel;i++){
			LevelDataDefinition ret = reader.getLevelData(i);
			// Both sides over 8, such as 9 by 9; these levels appear in neither the wide-only nor
			// the tall-only list.
			if(ret.getSizeX()>8 && ret.getSizeY()>8){
				levels.add(i);
			}
		}
		System.out.println("printXYLongPageLevels:"+levels);
		System.out.println(new StringBuilder("printXYLongPageLevels - size=").append(levels.size()).append("=============================================").toString());
	}
	
	public void printYLongPageLevels(){
		System.out.println("=============================================");
		int startLevel = 1;
		int endLevel = 500;
		List<Integer> levels = new ArrayList<Integer>();
		for(int i=startLevel;i<=endLevel;i++){
			LevelDataDefinition ret = reader.getLevelData(i);
			// Tall-only levels: more than 8 rows with at most 8 columns, the mirror of
			// printXLongPageLevels.
			if(ret.getSizeY()>8 && ret.getSizeX()<=8){
				levels.add(i);
			}
		}
		System.out.println("printYLongPageLevels:"+levels);
		System.out.println(new StringBuilder("printYLongPageLevels - size=").append(levels.size()).append("=============================================").toString());
	}
	
	
}
