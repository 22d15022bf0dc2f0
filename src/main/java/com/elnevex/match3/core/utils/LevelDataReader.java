/*
 * Loads a level from a Tiled TMX map and turns its tile layers into grids of strings. prepare must
 * run before any loader: it loads the map, takes the grid width and height from the "elements"
 * layer, and builds a table from tile id to the tile's "type" property. Every later loader reads
 * cells through that table via getCellValue, so a placed tile with no "type" makes loading fail
 * with an exception. loadElementsData stacks up to seven layers into one string per cell, while
 * the other loaders each read one layer or one pair of layers.
 */
package com.elnevex.match3.core.utils;

import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileSet;
import com.badlogic.gdx.maps.tiled.TiledMapTileSets;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LevelDataReader extends LevelDataReaderBase {
	TiledMap map;
	Map<Integer, String> mappingMap;

	@Override
	protected String getLevelFilePath() {
		return "map/level_" + num2Str(level) + ".tmx";
	}
	@Override
	protected void prepare() {
		TmxMapLoader.Parameters params = new TmxMapLoader.Parameters();
		// Loads the map with default loader parameters; every later step reads layers and tile
		// sets from this map.
		map = new TmxMapLoader().load(filePath, params);
		// initWH must run before any loader, because w and h size every grid built below.
		initWH();
        // The mapping is built after the map is loaded because it reads the map's tile sets.
        mappingMap = loadMappings();
	}
	@Override
	protected Map<String, String> initPropertyMap() {
		Map<String, String> propertyMap = new HashMap<String, String>();
		MapProperties properties = map.getProperties();
		Iterator<String> piter = properties.getKeys();
		while(piter.hasNext()) {
			String key = piter.next();
			Object value = properties.get(key);
			// Each property value is stored as its toString text, so numeric or boolean map
			// properties reach callers as strings.
			propertyMap.put(key, value.toString());
		}
		return propertyMap;
	}
	protected void initWH() {
		// Width and height come from the "elements" layer alone, so that layer must exist or
		// getWidth throws a NullPointerException; the other layers are assumed to be at least this
		// size.
		TiledMapTileLayer elementLayer = (TiledMapTileLayer) map.getLayers().get("elements");
		w = elementLayer.getWidth();
		h = elementLayer.getHeight();
	}
    private Map<Integer, String> loadMappings() {
        // 解析各tileSet中tile的type属性
        TiledMapTileSets tilesets = map.getTileSets();

        // Tile sets are read in this order and put replaces existing keys, so if two sets ever
        // share an id the later set's type wins.
        Map<Integer, String> mapping = new HashMap<Integer, String>();
        TiledMapTileSet tileSet = tilesets.getTileSet("elements");
        TiledMapTileSet magicsTileSet = tilesets.getTileSet("magics");
        TiledMapTileSet numbersTileSet = tilesets.getTileSet("numbers");
        TiledMapTileSet dropsTileSet = tilesets.getTileSet("drops");

        loadMapping(tileSet, mapping);
        loadMapping(magicsTileSet, mapping);
        loadMapping(numbersTileSet, mapping);
        loadMapping(dropsTileSet, mapping);

        return mapping;
    }

    private void loadMapping(TiledMapTileSet tileSet, Map<Integer, String> mapping) {
        // A missing tile set is skipped, and tiles without a "type" property get no entry, so any
        // cell that uses such a tile throws later in getCellValue.
        if (tileSet != null) {
            for (TiledMapTile tile : tileSet) {
                int id = tile.getId();
                Object value = tile.getProperties().get("type");
                if (value != null) {
                    mapping.put(id, value.toString());
                }
            }
        }
    }

	@Override
	protected String[][] loadElementsData() {
		TiledMapTileLayer elementLayer = (TiledMapTileLayer) map.getLayers().get("elements");
		TiledMapTileLayer magicsLayer = (TiledMapTileLayer) map.getLayers().get("magics");
		TiledMapTileLayer locksLayer = (TiledMapTileLayer) map.getLayers().get("locks");
		TiledMapTileLayer frozensLayer = (TiledMapTileLayer) map.getLayers().get("frozens");
		TiledMapTileLayer switchsLayer = (TiledMapTileLayer) map.getLayers().get("switchs");
		TiledMapTileLayer bindsLayer = (TiledMapTileLayer) map.getLayers().get("binds");
		TiledMapTileLayer numbersLayer = (TiledMapTileLayer) map.getLayers().get("numbers");

		// Grids are indexed [y][x], with h rows of w cells each.
		String[][] rtnArr = new String[h][];
		for(int y = 0; y < h; y ++) {
			rtnArr[y] = new String[w];
			for(int x = 0; x < w; x ++) {
				String dataStr = getCellValue(elementLayer, x, y, mappingMap);
				String magicStr = getCellValue(magicsLayer, x, y, mappingMap);
				String lockStr = getCellValue(locksLayer, x, y, mappingMap);
				String frozenStr = getCellValue(frozensLayer, x, y, mappingMap);
				String switchStr = getCellValue(switchsLayer, x, y, mappingMap);
				String bindStr = getCellValue(bindsLayer, x, y, mappingMap);
				String numberStr = getCellValue(numbersLayer, x, y, mappingMap);
				// An empty element cell becomes "@" so overlays still have a base; for example, an
				// empty cell with lock "L" gives "@|L", and element "A" with magic "M", bind "B"
				// and number "3" gives "A|M|B3".
				if(dataStr == null) dataStr = "@";
				if(magicStr != null) dataStr += ("|" + magicStr);
				if(lockStr != null) dataStr += ("|" + lockStr);
				if(frozenStr != null) dataStr += ("|" + frozenStr);
				if(switchStr != null) dataStr += ("|" + switchStr);
				// The number layer is glued to the bind value with no separator and is dropped
				// when the cell has no bind.
				if(bindStr != null) dataStr += ("|" + bindStr + (numberStr != null ? numberStr : ""));

				rtnArr[y][x] = dataStr;
			}
		}
		return rtnArr;
	}

	@Override
	protected String[][] loadMapsData() {
		// The result stays null, and mapGroupSet is left untouched, unless both the "maps" and
		// "mapGroups" layers exist.
		String[][] rtnArr = null;
		TiledMapTileLayer mapsLayer = (TiledMapTileLayer) map.getLayers().get("maps");
		TiledMapTileLayer mapGroupsLayer = (TiledMapTileLayer) map.getLayers().get("mapGroups");
		if (mapsLayer != null && mapGroupsLayer != null) {
			rtnArr = new String[h][];
			mapGroupSet = new HashSet<String>();
			for(int y = 0; y < h; y ++) {
				rtnArr[y] = new String[w];
				for(int x = 0; x < w; x ++) {
					String mapStr = getCellValue(mapsLayer, x, y, mappingMap);
					String groupStr = getCellValue(mapGroupsLayer, x, y, mappingMap);
					// A cell is filled only when both layers have a tile there; otherwise it stays
					// null and its group is not collected.
					if (mapStr != null && groupStr != null) {
						rtnArr[y][x] = mapStr + "|" + groupStr;
						// mapGroupSet gathers each distinct group value seen, since it is a set.
						mapGroupSet.add(groupStr);
					}
				}
			}
		}
		return rtnArr;
	}
	
	/**
	 * 加载通用层的数据
	 */
	@Override
	protected String[][] loadLayerDatas(String layerName) {
		// Returns null when the named layer is absent; empty cells stay null in the grid.
		String[][] rtnArr = null;
		TiledMapTileLayer layer = (TiledMapTileLayer) map.getLayers().get(layerName);
		if (layer != null) {
			rtnArr = new String[h][];
			for(int y = 0; y < h; y ++) {
				rtnArr[y] = new String[w];
				for(int x = 0; x < w; x ++) {
					String str = getCellValue(layer, x, y, mappingMap);
					rtnArr[y][x] = str;
				}
			}
		}
		return rtnArr;
	}

	@Override
	protected List<String> loadSeqsList() {
		List<String> list = new ArrayList<String>();
		TiledMapTileLayer seqsLayer = (TiledMapTileLayer) map.getLayers().get("seqs");
		if (seqsLayer != null) {
			// Rows run from index h-1 down to 0 with x left to right; libgdx's TMX loader places
			// row 0 at the bottom by default, so this walks top-down as the map is drawn.
			for(int y = h - 1; y >= 0; y --) {
				for(int x = 0; x < w; x ++) {
					TiledMapTileLayer.Cell cell = seqsLayer.getCell(x, y);
					if (cell != null) {
						int id = cell.getTile().getId();
						String value = mappingMap.get(id);
						if (value != null) {
							list.add(value);
						} else {
							// Unlike the grid loaders, this throws RuntimeException rather than
							// IllegalStateException for an unmapped id.
							throw new RuntimeException("id = " + id + " not define.");
						}
					}
				}
			}
		}
		return list;
	}

	/**
	 * Returns null for a missing layer or an empty cell, returns the mapped type for a placed
	 * tile, and throws if that tile's id has no type; callers always pass the mappingMap field.
	 */
	private String getCellValue(TiledMapTileLayer layer, int x ,int y, Map<Integer, String> mappingMap){
		String rtnValue = null;
		if(layer == null) return null;
		TiledMapTileLayer.Cell cell = layer.getCell(x, y);
		if(cell != null) {
			int id = cell.getTile().getId();
			rtnValue = mappingMap.get(id);
			if (rtnValue == null) {
				throw new IllegalStateException("id =" + id + " not defined!");
			}
		}
		return rtnValue;
	}
}
