/*
 * Turns a level's layer grids and property strings, supplied by a subclass, into a
 * LevelDataDefinition. getLevelData stores the level number and asks the subclass for the file
 * path, then read() calls prepare() before anything else, and reads w and h right after it, so
 * they must hold the grid size by then. read() loads every layer into shared fields, parses the
 * property map, fills in drop links, and builds the pass condition last, because target counts of
 * "all" scan the fields loaded before it.
 */
package app.level.loader;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.PassCondition;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.FrozenType;
import cn.lorrolix.match3.core.enums.LockType;
import cn.lorrolix.match3.core.enums.PassConditionType;
import cn.lorrolix.match3.core.enums.TileType;

import app.level.target.TargetPair;

import app.media.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 关卡数据加载抽象类
 */
public abstract class LevelDataLoader {
	/**
	 * Level settings filled by initPropertyMap() in read(); the MOVE, TARGET, SCORES and CHANCE
	 * keys are read with toString(), so a missing one throws a NullPointerException.
	 */
	public Map<String,String> propertyMap;
	public static final String NULL = "";
	/**
	 * Marks a cell that is not part of the board; putDropsData never links a cell to a BLANK
	 * neighbour.
	 */
	public static final String BLANK = "#";
	public static final String RANDOM = "@";
	public static final String SPACE = "*";
	public static final String MOVE = "move";
	public static final String SCORES = "scores";
	public static final String TARGET = "target";
	public static final String CHANCE = "chance";
	public static final String DROP_DIRECT = "dropDirect";
	public static final String MATCH_TYPES = "matchTypes";
	public static final String LAYER_ELEMENTS = "elements";
	public static final String LAYER_TILES = "tiles";
	public static final String LAYER_TILES_2 = "tiles2";
	public static final String LAYER_SEQS = "seqs";
	public static final String LAYER_MAPS = "maps";
	public static final String LAYER_MAPGROUPS = "mapGroups";
	public static final String LAYER_COVERINGS = "coverings";
	public static final String LAYER_DCOVERINGS = "dCoverings";
	public static final String LAYER_CONVEYORS = "conveyors";
	public static final String LAYER_SWITCHS = "switchs";
	public static final String LAYER_BINDS = "binds";
	public static final String LAYER_LOCKS = "locks";
	public static final String LAYER_FROZENS = "frozens";
	public static final String LAYER_MAGICS = "magics";
	public static final String LAYER_NUMBERS = "numbers";
	public static final String LAYER_SEEDS = "seeds";
	public static final String LAYER_DROPS = "drops";
	public static final String LAYER_DROPLTS = "dropLTs";
	public static final String LAYER_DROPRTS = "dropRTs";
	public static final String LAYER_DROPOTHERS = "dropOthers";
	public static final String TILE_SET_ELEMENTS= "elements";
	public static final String TILE_SET_MAGICS= "magics";
	public static final String TILE_SET_DROPS= "drops";
	public static final String TILE_SET_NUMBERS= "numbers";
	public static final String OTHER_CHANCE = "otherChance";
	public static final String DISPLAY_COUNT = "displayCount";
	public static final String FREQUENCY = "frequency";
	public static final String BAD_FREQUENCY = "badFrequency";
	public static final String BAD_CHANCE = "badChance";

	public static final String TYPE = "type";
	
	/**
	 * Grid indexed [row][column], i.e. [i][j] with i < h and j < w, while drop links are written
	 * as "column,row".
	 */
	public String[][] elementsData;
	public String[][] tilesData;
	public String[][] tilesData2;
	public String[][] coveringsData;
	public String[][] dCoveringsData;
	public String[][] conveyorsData;
	public String[][] seedsData;
	public List<String> seqsList;
	public String[][] mapsData;
	public String[][] drops;
	public String[][] dropLTs;
	public String[][] dropRTs;
	public String[][] dropOthers;
	public List<String> layerNames;
	public Set<String> mapGroupSet;
	public int level;
	public String filePath;
	public String dropDirect;
	public int w,h;
	/**
	 * Three star thresholds taken from the first three comma-separated SCORES values.
	 */
	public int[] starScores;

	/**
	 * Left-pads with zeros to at least three digits: 7 gives "007", 42 gives "042", 123 gives
	 * "123".
	 */
	public static String num2Str(int num){
		String result;
		if(num >= 100){
			result = NULL + num;

		}else if(num >= 10){
			result = "0" + num;
			
		}else{
			result = "00" + num;
		}
		return result;
	}

    /**
     * Derives the three drop grids from elementsData for the given direction: each non-blank cell
     * gets its straight neighbour in that direction (or the direction word on the edge) plus two
     * diagonal neighbours, as "column,row"; a blank or out-of-grid neighbour leaves null, and
     * dropOthers is left as loaded. An unrecognised direction leaves h rows that are all null.
     */
    private void putDropsData(String direct) {
		String[] line;
		drops = new String[h][];
		dropLTs = new String[h][];
		dropRTs = new String[h][];

		if("down".equals(direct)){
	    	for(int i=0;i<h;i++){
	    		line = drops[i] = new String[w];
	    		dropLTs[i] = new String[w];
	    		dropRTs[i] = new String[w];

	    		for(int j=0;j<w;j++){
	    			if(!BLANK.equals(elementsData[i][j])){
	    				// The bottom row gets "DOWN" instead of a coordinate; with h=4, cell i=1,
	    				// j=2 over a non-blank cell gets "2,2".
	    				if(i == h-1){
	    					line[j] = "DOWN";
	    					
	    				}else if(!BLANK.equals(elementsData[i+1][j])){
	    					line[j] = j+","+(i+1);
	    				}
	    				
	    				// For "down", LT is the lower-left diagonal and RT the lower-right, so
	    				// cell i=0, j=1 gets "0,1" and "2,1".
	    				if(j > 0 && i < h-1 && !BLANK.equals(elementsData[i+1][j-1])){
	    					dropLTs[i][j] = (j-1)+","+(i+1);
	    				}
	    				if(j < w-1 && i < h-1 && !BLANK.equals(elementsData[i+1][j+1])){
	    					dropRTs[i][j] = (j+1)+","+(i+1);
	    				}	    				
	    			}
	    		}
	    	}
			
    	}else if("up".equals(direct)){
	    	for(int i=0;i<h;i++){
	    		line = drops[i] = new String[w];
	    		dropLTs[i] = new String[w];
	    		dropRTs[i] = new String[w];

	    		for(int j=0;j<w;j++){
	    			if(!BLANK.equals(elementsData[i][j])){
	    				if(i == 0){
	    					line[j] = "UP";
	    					
	    				}else if(!BLANK.equals(elementsData[i-1][j])){
	    					line[j] = j+","+(i-1);
	    				}
	    				
	    				// For "up" the sides mirror: LT takes column j+1 and RT column j-1, both
	    				// in row i-1.
	    				if(j < w-1 && i > 0 && !BLANK.equals(elementsData[i-1][j+1])){
	    					dropLTs[i][j] = (j+1)+","+(i-1);
	    				}
	    				if(j > 0 && i > 0 && !BLANK.equals(elementsData[i-1][j-1])){
	    					dropRTs[i][j] = (j-1)+","+(i-1);
	    				}
	    			}
	    		}
	    	}
			
    	}else if("left".equals(direct)){
	    	for(int i=0;i<h;i++){
	    		line = drops[i] = new String[w];
	    		dropLTs[i] = new String[w];
	    		dropRTs[i] = new String[w];

	    		for(int j=0;j<w;j++){
	    			if(!BLANK.equals(elementsData[i][j])){
	    				if(j == w-1){
	    					line[j] = "LEFT";
	    					
	    				}else if(!BLANK.equals(elementsData[i][j+1])){
	    					line[j] = (j+1)+","+i;
	    				}
	    				
	    				// For "left", LT is the next column one row down (j+1,i+1) and RT the next
	    				// column one row up (j+1,i-1).
	    				if(i < h-1 && j < w-1 && !BLANK.equals(elementsData[i+1][j+1])){
	    					dropLTs[i][j] = (j+1)+","+(i+1);
	    				}
	    				if(i > 0 && j < w-1 && !BLANK.equals(elementsData[i-1][j+1])){
	    					dropRTs[i][j] = (j+1)+","+(i-1);
	    				}
	    			}
	    		}
	    	}
			
    	}else if("right".equals(direct)){
	    	for(int i=0;i<h;i++){
	    		line = drops[i] = new String[w];
	    		dropLTs[i] = new String[w];
	    		dropRTs[i] = new String[w];

	    		for(int j=0;j<w;j++){
	    			if(!BLANK.equals(elementsData[i][j])){
	    				if(j == 0){
	    					line[j] = "RIGHT";
	    					
	    				}else if(!BLANK.equals(elementsData[i][j-1])){
	    					line[j] = (j-1)+","+i;
	    				}
	    				
	    				// For "right", LT is the previous column one row up (j-1,i-1) and RT the
	    				// previous column one row down (j-1,i+1).
	    				if(i > 0 && j > 0 && !BLANK.equals(elementsData[i-1][j-1])){
	    					dropLTs[i][j] = j-1+","+(i-1);
	    				}
	    				if(i < h-1 && j > 0 && !BLANK.equals(elementsData[i+1][j-1])){
	    					dropRTs[i][j] = j-1+","+(i+1);
	    				}
	    			}
	    		}
	    	}
			
    	}
    }

    /**
     * Counts cells for a target whose count is "all". "tile" needs exact equality with the tile1
     * code in tilesData and the tile2 code in tilesData2, skipping a null layer; the other types
     * match by substring on elementsData cells, skip null cells, and count a cell once even when
     * it holds several matching codes.
     */
    private int getTypeCount(String type) {
		int result = 0;
    	if("tile".equals(type)){
    		String[] line;
    		if(tilesData != null){
				for(int i = 0;i < tilesData.length;i++){
					line = tilesData[i];
					for(int j = 0;j < line.length;j++){
						String data = tilesData[i][j];
						if(TileType.tile1.code.equals(data)){
							result ++;
						}
					}
				}				
    		}

        	if(tilesData2!=null){
				for(int i = 0;i < tilesData2.length;i++){
					line = tilesData2[i];
					for(int j = 0;j < line.length;j++){
						String data = tilesData2[i][j];
						if(TileType.tile2.code.equals(data)){
							result ++;
						}
					}
				}
        	}
        	
    	}else if("frozen".equals(type)){
			for(int i = 0;i < elementsData.length;i++){
				String[] line = elementsData[i];
				for(int j = 0;j < line.length;j++){
					String data = elementsData[i][j];
					if(data != null && (
							data.contains(FrozenType.frozen.code)
							|| data.contains(FrozenType.frozen2.code)
							|| data.contains(FrozenType.frozen3.code)
							|| data.contains(FrozenType.frozen4.code)
							)){
						result ++;
					}
				}
			}
    		
    	}else if("lock".equals(type)){
			for(int i = 0;i < elementsData.length;i++){
				String[] line = elementsData[i];
				for(int j = 0;j < line.length;j++){
					String data = elementsData[i][j];
					if(data != null && (
							data.contains(LockType.lock.code)
							|| data.contains(LockType.lock2.code)
							)){
						result ++;
					}
				}
			}
    		
    	}else if("bind".equals(type)){
			for(int i = 0;i < elementsData.length;i++){
				String[] line = elementsData[i];
				for(int j = 0;j < line.length;j++){
					String data = elementsData[i][j];
					// "bind" counts every element cell whose text contains the letter "m".
					if(data != null && (data.contains("m")
							)){
						result ++;
					}
				}
			}
    		
    	}else if("barrier".equals(type)){
			for(int i = 0;i < elementsData.length;i++){
				String[] line = elementsData[i];
				for(int j = 0;j < line.length;j++){
					String data = elementsData[i][j];
					if(data != null && (data.contains(ElementType.barrier.code)
							|| data.contains(ElementType.barrierTwo.code)
							|| data.contains(ElementType.barrierThree.code)
							|| data.contains(ElementType.barrierFour.code)
							)){
						result ++;
					}
				}
			}
    		
    	}else if("bind".equals(type)){
			for(int i = 0;i < elementsData.length;i++){
				String[] line = elementsData[i];
				for(int j = 0;j < line.length;j++){
					String data = elementsData[i][j];
					if(data != null && data.contains("bind")
							){
						result ++;
					}
				}
			}
    		
		}else if(PassConditionType.findMaps.getType().equals(type)){
			//返回地图块数量
    		if(mapGroupSet != null){
    			// Counts map groups rather than cells; with mapGroupSet null the result stays 0.
    			result = mapGroupSet.size();
    		}
    		
    	}else{
			// Any other type name is matched as a substring, so type "A" counts every cell whose
			// text contains "A" anywhere.
			for(int i = 0;i < elementsData.length;i++){
				String[] line = elementsData[i];
				for(int j = 0;j < line.length;j++){
					String data = elementsData[i][j];
					if(data != null && data.contains(type)){
						result ++;
					}
				}
			}
    	}
    	return result;
	}

	/**
	 * Parses TARGET as "name:count" pairs joined by commas; the condition type comes from the text
	 * before the first ':', and targets are numbered from 1 in order. For "A:20,B:all" this gives
	 * TargetPair(1,"A",20) and TargetPair(2,"B",getTypeCount("B")). A pair without ':' throws
	 * ArrayIndexOutOfBoundsException, and a count that is neither "all" nor an integer throws
	 * NumberFormatException.
	 */
	private PassCondition buildPasscondition(){
		PassCondition pc = new PassCondition();
		List<TargetPair> targets = pc.getTargets();

		// MOVE must be a plain integer string, e.g. "25".
		pc.setMoveLimit(Integer.parseInt(propertyMap.get(MOVE).toString()));

		String target = propertyMap.get(TARGET).toString();
		String type = target.substring(0,target.indexOf(":"));
		pc.setPassConditionType(PassConditionType.getType(type));

		int count,index = 1;
		// A single pair is parsed the same way as each item of a list; both branches share the
		// counter starting at 1.
		if(target.contains(",")){
			String[] array = target.split(",");
			String name;
			for(String s : array){
				String[] line = s.split(":");
				name = line[0];
				count = line[1].equals("all") ? getTypeCount(name) : Integer.parseInt(line[1]);
				targets.add(new TargetPair(index ++,name,count));
			}
			
		}else{
			String[] line = target.split(":");
			String name = line[0];
			count = line[1].equals("all") ? getTypeCount(name) : Integer.parseInt(line[1]);
			targets.add(new TargetPair(index ++,name,count));
		}
		return pc;
	}

	/**
	 * Stores the level before asking for the path and reading, then stamps the same number on the
	 * result.
	 */
	public LevelDataDefinition getLevelData(int level){
		this.level = level;

		//获取文件地址
		filePath = getLevelFilePath();
		//读取数据
        LevelDataDefinition result = read();
		result.setLevel(level);
		return result;
	}

	/**
	 * Not static, so it is no JVM entry point; it needs a concrete loader instance and prints
	 * level 1.
	 */
	public void main(String[] args) {
		System.out.println(getLevelData(1));
	}

	public abstract String getLevelFilePath();

	/**
	 * First call in read(); the fields it sets, such as w and h, are used at once.
	 */
	public abstract void prepare();

	public abstract Map<String, String> initPropertyMap();

	public abstract List<String> loadLayerName();

	public abstract String[][] loadElementsData();
	
	/**
	 * 读取指定的图层信息
	 * @return String[][]
	 */
	public abstract String[][] loadLayerDatas(String layerName);
	
	/**
	 * Order matters: grids first, then properties, then drops, which use elementsData and h and w,
	 * and the pass condition last. The element grid and other layers are stored on this loader and
	 * handed to the definition by reference.
	 */
	public LevelDataDefinition read(){
		prepare();

		LevelDataDefinition levelData = new LevelDataDefinition();
		levelData.setSizeX(this.w);
		levelData.setSizeY(this.h);
		layerNames = this.loadLayerName();
		levelData.setLayerNames(layerNames);

		//读取图层数据
		this.elementsData = loadElementsData();
		this.tilesData = loadLayerDatas(LAYER_TILES);
		this.tilesData2 = loadLayerDatas(LAYER_TILES_2);
		this.coveringsData = loadLayerDatas(LAYER_COVERINGS);
		this.dCoveringsData = loadLayerDatas(LAYER_DCOVERINGS);
		this.conveyorsData = loadLayerDatas(LAYER_CONVEYORS);
		this.seedsData = loadLayerDatas(LAYER_SEEDS);
		this.seqsList = loadSeqsList();
		this.mapsData = loadMapsData();
		//加载棋子掉落图层
		this.drops = loadLayerDatas(LAYER_DROPS);
		this.dropLTs = loadLayerDatas(LAYER_DROPLTS);
		this.dropRTs = loadLayerDatas(LAYER_DROPRTS);
		this.dropOthers = loadLayerDatas(LAYER_DROPOTHERS);
		//属性文件
        this.propertyMap = initPropertyMap();
        //初始化星级分数
		String tempScores = this.propertyMap.get(SCORES).toString();
		String[] stemp = tempScores.split(",");
		// Only the first three values are used; "1000,2000,3000" gives {1000, 2000, 3000}, and
		// fewer than three throws.
		this.starScores = new int[]{Integer.parseInt(stemp[0]),Integer.parseInt(stemp[1]),Integer.parseInt(stemp[2])};

        //计算元素概率
		Map<String,Integer> elementChance = levelData.getElementChance();
		Map<String,Integer> basicElementChance = levelData.getBasicElementChance();

		// CHANCE is "key:weight" pairs such as "A:30,B:30,X:5"; every key goes into elementChance
		// with its trimmed integer weight.
		String[] tempArray = this.propertyMap.get(CHANCE).toString().split(",");
		String[] temp2Array;
		String key;
		int val;
		for (String value : tempArray) {
			temp2Array = value.split(":");
			key = temp2Array[0].trim();
			val = Integer.parseInt(temp2Array[1].trim());

			elementChance.put(key, val);
			// Substring test: "A" and "F" count as basic, "X" does not, and any run such as "BC"
			// would also match.
			if ("ABCDEF".contains(key)) {
				basicElementChance.put(key, val);
			}
		}
		
        //设置数据
        levelData.setElementsData(elementsData);
        levelData.setTilesData(tilesData);
        levelData.setTiles2Data(tilesData2);
        levelData.setCoveringsData(coveringsData);
        levelData.setdCoveringsData(dCoveringsData);
        levelData.setUnderObjectsData(mapsData);
        levelData.setConveyorsData(conveyorsData);
        levelData.setSeedsData(seedsData);
        levelData.setSeqsList(seqsList);
        levelData.setStarScores(starScores);
		
        //设置掉落
		dropDirect = this.propertyMap.get(DROP_DIRECT);
		// A non-blank dropDirect ("down", "up", "left" or "right") derives links from the element
		// grid; otherwise the drop layers are reloaded from the source.
		if (StringUtils.isNotBlank(dropDirect)) {
			putDropsData(dropDirect);
		} else {
			//加载棋子掉落图层
			this.drops = loadLayerDatas(LAYER_DROPS);
			this.dropLTs = loadLayerDatas(LAYER_DROPLTS);
			this.dropRTs = loadLayerDatas(LAYER_DROPRTS);
			this.dropOthers = loadLayerDatas(LAYER_DROPOTHERS);
		}
		levelData.setDrops(drops);
		levelData.setDropLTs(dropLTs);
		levelData.setDropRTs(dropRTs);
		levelData.setDropOthers(dropOthers);

		//计算其他概率表
		if(this.propertyMap.get(OTHER_CHANCE) != null){
	        // Same "key:weight" format as CHANCE, stored in the definition's other-element map.
	        tempArray = this.propertyMap.get(OTHER_CHANCE).split(",");
	        Map<String,Integer> otherMap = levelData.getOtherElementChance();
	        for(String string : tempArray){
	        	temp2Array = string.split(":");
	        	otherMap.put(temp2Array[0].trim(), Integer.parseInt(temp2Array[1].trim()));
	        }
		}
		
		//设置同屏出现数量
		if(propertyMap.get(DISPLAY_COUNT) != null){
			levelData.setDisplayCount(Integer.parseInt(propertyMap.get(DISPLAY_COUNT).toString()));
		}
		
		//设置消除元素
		if(propertyMap.get(MATCH_TYPES) != null){
			// Stored in file order and without trimming, so "A, B" keeps " B" with its space.
			tempArray = propertyMap.get(MATCH_TYPES).split(",");
			List<String> matchTypes = new ArrayList<String>();
			for(String s : tempArray){
				matchTypes.add(s);
			}
			levelData.setMatchTypes(matchTypes);
		}

        //策划配置生成规则 -- start
		if(propertyMap.get(FREQUENCY) != null){
			// FREQUENCY needs at least three integers: frequency, then minimum and maximum count
			// for the bad elements.
			tempArray = propertyMap.get(FREQUENCY).toString().split(",");
			levelData.setFrequency(Integer.parseInt(tempArray[0]));
			levelData.setBadMinCount(Integer.parseInt(tempArray[1]));
			levelData.setBadMaxCount(Integer.parseInt(tempArray[2]));
			Map<String,Integer> badChance = new HashMap<String,Integer>();
			String bChance = propertyMap.get(BAD_CHANCE);
			if(bChance!=null){
				tempArray = bChance.split(",");
				for (String value : tempArray) {
					temp2Array = value.split(":");
					badChance.put(temp2Array[0].trim(), Integer.parseInt(temp2Array[1].trim()));
				}
			}
			levelData.setBadChance(badChance);
		}
		// When both FREQUENCY and BAD_FREQUENCY are set, this block runs second and replaces the
		// min, max and bad chance map set above.
		if(propertyMap.get(BAD_FREQUENCY) != null){
			tempArray = propertyMap.get(BAD_FREQUENCY).toString().split(",");
			levelData.setBadFrequency(Integer.parseInt(tempArray[0]));
			levelData.setBadMinCount(Integer.parseInt(tempArray[1]));
			levelData.setBadMaxCount(Integer.parseInt(tempArray[2]));
			Map<String,Integer> badChance = new HashMap<String,Integer>();
			String bChance = propertyMap.get(BAD_CHANCE);
			if(bChance!=null){
				tempArray = bChance.split(",");
				for (String value : tempArray) {
					temp2Array = value.split(":");
					badChance.put(temp2Array[0].trim(), Integer.parseInt(temp2Array[1].trim()));
				}
			}
			levelData.setBadChance(badChance);
		}
        //策划配置生成规则 -- end
		
		levelData.setPassCondition(buildPasscondition());
		return levelData;
	}

	/**
	 * 加载序列文件
	 * @return List[String]
	 */
	public abstract List<String> loadSeqsList();

	/**
	 * The grid returned here is stored as the definition's under-objects data.
	 */
	public abstract String[][] loadMapsData();

}
