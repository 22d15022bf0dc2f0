/*
 * Reads one level from a Tiled TMX map into the string grids and lists that the LevelDataLoader
 * base class works with. prepare must run first: it loads the map from the inherited filePath,
 * takes the grid size w and h from the "elements" layer, and builds mappingMap from the "type"
 * property of tiles in four named tilesets. Every later grid method walks h rows by w columns and
 * turns each cell's tile id into its type string through getCellValue, so a placed tile with no
 * mapped type stops loading with an exception.
 */
package cn.lorrolix.match3.core.utils;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer.Cell;
import com.badlogic.gdx.maps.tiled.TiledMapTileSet;
import com.badlogic.gdx.maps.tiled.TiledMapTileSets;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.TmxMapLoader.Parameters;

import app.level.loader.LevelDataLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**tmx读取器*/
public class LevelDataReader extends LevelDataLoader {
	/**
	 * Loaded by prepare; null until then.
	 */
	public TiledMap map;
	/**
	 * Tile id to type string; built once by prepare and shared by every read method.
	 */
	public Map<Integer, String> mappingMap;
	
	/**获取单元格数据*/
	private String getCellValue(TiledMapTileLayer layer, int x, int y, Map<Integer, String> mappingMap){
		// Returns null both when the layer is absent and when the cell at (x, y) is empty, so
		// callers treat a missing layer like an empty one; a placed tile whose id has no mapped
		// type throws instead.
		String sType = null;
		if(layer!=null){
			Cell cell = layer.getCell(x, y);
			if(cell!=null){
				TiledMapTile tile = cell.getTile();
				int id = tile.getId();
				sType = mappingMap.get(id);
				if(sType==null){
					throw new IllegalStateException("id =" + id + " not defined!");
				}
			}
		}
		return sType;
	}
	
	/**
	 * Adds an id-to-type entry for each tile carrying a "type" property; tiles without it are
	 * skipped, a null tileset adds nothing, and an id already present is overwritten.
	 */
	private void loadMapping(TiledMapTileSet tileSet, Map<Integer, String> map){
		if(tileSet!=null){
			for(TiledMapTile tile:tileSet){
				MapProperties prop = tile.getProperties();
				Object type = prop.get("type");
				if(type!=null)
					map.put(tile.getId(), type.toString());
			}
		}
	}
	
	/**加载类型映射表*/
	private Map<Integer, String> loadMappings(){
		TiledMapTileSets tileSets = this.map.getTileSets();
		
		Map<Integer, String> map = new HashMap<Integer, String>();
		
		TiledMapTileSet elementsSet = tileSets.getTileSet("elements");
		TiledMapTileSet magicsSet = tileSets.getTileSet("magics");
		TiledMapTileSet numbersSet = tileSets.getTileSet("numbers");
		TiledMapTileSet dropsSet = tileSets.getTileSet("drops");
		
		// Order matters only for duplicate ids: a later tileset's type replaces an earlier one's.
		loadMapping(elementsSet, map);
		loadMapping(magicsSet, map);
		loadMapping(numbersSet, map);
		loadMapping(dropsSet, map);
		
		return map;
	}

	@Override
	public String getLevelFilePath(){
		// Builds "map/level_" + num2Str(level) + ".tmx" from the inherited level number.
		return new StringBuilder("map/level_").append(num2Str(level)).append(".tmx").toString();
	}
	
	@Override
	public Map<String, String> initPropertyMap() {
		Map<String, String> propertyMap =new HashMap<String, String>();
		MapProperties prop = map.getProperties();
		// Copies every map-level property in its string form, keyed by the property name.
		Iterator<String> itr = prop.getKeys();
		while(itr.hasNext()){
            String key = itr.next();
            String value = prop.get(key).toString();
            propertyMap.put(key, value);
        }
		return propertyMap;
	}
	
	public void initWH() {
		//尺寸
		TiledMapTileLayer txleLayer = (TiledMapTileLayer) map.getLayers().get("elements");
		// The elements layer must exist; its width and height become the size used by every grid
		// read.
		w = txleLayer.getWidth();
		h = txleLayer.getHeight();
	}
	
	@Override
	public String[][] loadElementsData(){
		final TiledMapTileLayer txleLayer = (TiledMapTileLayer) map.getLayers().get("elements");
		final TiledMapTileLayer magicsLayer = (TiledMapTileLayer) map.getLayers().get("magics");
		final TiledMapTileLayer locksLayer = (TiledMapTileLayer) map.getLayers().get("locks");
		final TiledMapTileLayer frozensLayer = (TiledMapTileLayer) map.getLayers().get("frozens");
		final TiledMapTileLayer switchsLayer = (TiledMapTileLayer) map.getLayers().get("switchs");
		final TiledMapTileLayer bindsLayer = (TiledMapTileLayer) map.getLayers().get("binds");
		final TiledMapTileLayer numbersLayer = (TiledMapTileLayer) map.getLayers().get("numbers");
		
		// Each cell becomes the element type, or "@" when the elements layer has none there,
		// followed by "|" and each present overlay type in the fixed order magic, lock, frozen,
		// switch, bind. For example element "r" with lock "L" and bind "B" over number "3" gives
		// "r|L|B3", while an empty cell gives "@".
		String[][] ret = new String[h][];
		for(int row=0;row<h;row++){
			ret[row]=new String[w];
			for(int col=0; col<w;col++){
				String eleType = getCellValue(txleLayer, col, row, mappingMap);
				String magicType = getCellValue(magicsLayer, col, row, mappingMap);
				String lockType = getCellValue(locksLayer, col, row, mappingMap);
				String frozenType = getCellValue(frozensLayer, col, row, mappingMap);
				String switchType = getCellValue(switchsLayer, col, row, mappingMap);
				String bindType = getCellValue(bindsLayer, col, row, mappingMap);
				String  numType = getCellValue(numbersLayer, col, row, mappingMap);
                String elementStr = "@";
				//判定添加
				if(eleType!=null){
                    elementStr=eleType;
                }
				//魔法瓶
				if (magicType != null){
                    elementStr = elementStr + "|" + magicType;
                }
                //锁
				if(lockType!=null){
                    elementStr = elementStr + "|" + lockType;
                }
                //冰冻
				if(frozenType!=null){
                    elementStr = elementStr + "|" + frozenType;
                }
                //开关
				if(switchType!=null){
                    elementStr = elementStr + "|" + switchType;
                }
                //铁链
				if(bindType!=null){
                    // The number type is appended straight onto the bind type with no separator,
                    // and only when a bind is present; a number without a bind is left out.
                    elementStr = elementStr + "|" + bindType + (numType != null ? numType : "");
                }

				ret[row][col] = elementStr;
			}
		}
		return ret;
	}
	
	@Override
	public String[][] loadLayerDatas(String layerName) {
        // Returns null when the named layer does not exist; otherwise an h by w grid where empty
        // cells stay null.
        TiledMapTileLayer txleLayer = (TiledMapTileLayer) map.getLayers().get(layerName);
        String[][] ret = null;

        if (txleLayer != null) {
            ret = new String[h][];
            for (int row = 0; row < h; row++) {
                ret[row]=new String[w];
                for(int col=0; col<w;col++){
                    String currType = getCellValue(txleLayer, col, row, mappingMap);
                    ret[row][col] = currType;
                }
            }
        }
        return ret;
    }

    @Override
    public List<String> loadLayerName() {
        // Names are collected in the map's layer order, including layers that are not tile layers.
        List<String> ret = new ArrayList<>();
        for (MapLayer layer : map.getLayers()) {
            ret.add(layer.getName());
        }
        return ret;
    }

	@Override
	public String[][] loadMapsData(){
		final TiledMapTileLayer mapsLayer = (TiledMapTileLayer) map.getLayers().get("maps");
		final TiledMapTileLayer mapGroupsLayer = (TiledMapTileLayer) map.getLayers().get("mapGroups");
		
		String[][] ret = null;
		// Both layers are required; if either is missing the result is null and mapGroupSet is
		// left as it was.
		if(mapsLayer!=null && mapGroupsLayer!=null){
			ret = new String[h][];
			mapGroupSet = new HashSet<String>();
			for(int row=0;row<h;row++){
				ret[row]=new String[w];
				for(int col=0; col<w;col++){
					String mapType = getCellValue(mapsLayer, col, row, mappingMap);
					String mapGroupType = getCellValue(mapGroupsLayer, col, row, mappingMap);
					//判定添加
					if(mapType!=null && mapGroupType!=null){
						ret[row][col]=mapType + "|" + mapGroupType;
						mapGroupSet.add(mapGroupType);
					}
				}
			}
		}
		return ret;
	}
	
	@Override
	public List<String> loadSeqsList() {
		List<String> list = new ArrayList<String>();
		TiledMapTileLayer seqsLayer = (TiledMapTileLayer) map.getLayers().get("seqs");
		if(seqsLayer==null){
			return list;
		}
		// Walks y from h-1 down to 0 and x left to right, skipping empty cells, so the list order
		// follows that scan; an unmapped id throws.
		for(int y=h;--y>=0;){
            for(int x=0;x<w;x++){
            	Cell cell = seqsLayer.getCell(x, y);
	            if(cell!=null){
	            	TiledMapTile tile = cell.getTile();
	            	int id = tile.getId();
					String type = mappingMap.get(id);
					if(type==null){
						throw new RuntimeException("id = " + id + " not define.");
					}
					list.add(type);
	            }
            }
		}
		return list;
	}

	@Override
	public void prepare() {
		// The map must be loaded before initWH and loadMappings read its layers and tilesets.
		Parameters params = new Parameters();

		map = new TmxMapLoader().load(filePath, params);
		
		initWH();
		mappingMap = loadMappings();
	}
}
