/*
 * Loads a level from an encoded XML file. prepare reads the file, turns its %-separated numbers
 * back into text, parses it and sets the grid width w and height h from the root attributes. The
 * other loaders read named layer elements through loadLayerDatas, whose grids are indexed
 * [row][col] with the text's last line as row 0, and combine them cell by cell at w×h. prepare
 * must therefore run before any of them, since they rely on root, w and h.
 */
package app.level.loader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class XmlLevelData extends LevelDataLoader {
	public XmlReader xmlReader;
	public Element root;
	
	/**
	 * Takes the column before the row but indexes [row][col]. A missing layer, a null cell or "0"
	 * all read as empty (null).
	 */
	public final String getCellValue(String[][] layerData, int col, int row){
		if(layerData == null) return null;
		String str = layerData[row][col];
		if(str == null || "0".equals(str)) return null;
		return str;
	}
	
	@Override
	public String getLevelFilePath() {
		return new StringBuilder("map/level_").append(LevelDataLoader.num2Str(level)).append(".bat").toString();
	}

	@Override
	public Map<String, String> initPropertyMap() {
		Map<String, String> propertyMap = new HashMap<String, String>();
		Iterator<Element> ite = root.getChildrenByName("property").iterator();
		while(ite.hasNext()){
			Element ele = ite.next();
			String name = ele.getAttribute("name", null);
			String value = ele.getAttribute("value", null);
			if(value==null) value = ele.getText();
			propertyMap.put(name,value);
		}
		return propertyMap;
	}

	@Override
	public String[][] loadElementsData() {
		String[][] elementsLayer = loadLayerDatas("elements");
		String[][] magicsLayer = loadLayerDatas("magics");
		String[][] locksLayer = loadLayerDatas("locks");
		String[][] frozensLayer = loadLayerDatas("frozens");
		String[][] bindsLayer = loadLayerDatas("binds");
		String[][] numbersLayer = loadLayerDatas("numbers");
		String[][] switchsLayer = loadLayerDatas("switchs");
		String[][] elements = new String[h][];
		for(int row=0;row<h;row++){
			elements[row]=new String[w];
			for(int col=0;col<w;col++){
				String element = getCellValue(elementsLayer, col, row);
				String magic = getCellValue(magicsLayer, col, row);
				String lock = getCellValue(locksLayer, col, row);
				String frozen = getCellValue(frozensLayer, col, row);
				String _switch = getCellValue(switchsLayer, col, row);
				String bind = getCellValue(bindsLayer, col, row);
				String number = getCellValue(numbersLayer, col, row);
				
				if(element==null) element="@";//空格子
				
				if(magic!=null){
					element = element+"|"+magic;
				}
				if(lock!=null){
					element = element+"|"+lock;
				}
				if(frozen!=null){
					element = element+"|"+frozen;
				}
				if(_switch!=null){
					element = element+"|"+_switch;
				}
				if(bind!=null){
					element = element+"|"+bind+(number!=null?number:"");
				}
				elements[row][col] = element;
			}
		}
		return elements;
	}

	@Override
	public String[][] loadLayerDatas(String layerName) {
		Iterator<Element> ite = root.getChildrenByName("layer").iterator();
		Element layerEle = null;
		while(ite.hasNext()){
			Element layerEleTemp = ite.next();
			String name = layerEleTemp.getAttribute("name", null);
			if(name!=null&&name.equals(layerName)){
				layerEle = layerEleTemp;
				break;
			}
		}
		if(layerEle==null) return null;
		
		String widthStr = layerEle.getAttribute("width", null);
		String heightStr = layerEle.getAttribute("height", null);
		String text = layerEle.getText();
		if(widthStr==null||heightStr==null||text==null){
			return null;
		}
		
		int width = Integer.parseInt(widthStr);
		int height = Integer.parseInt(heightStr);
		String[][] datas = new String[height][];
		String[] vs = text.split(";");
		for(int row=0;row<height;row++){
			datas[row]=new String[width];
			for(int col=0;col<width;col++){
				// Array row r reads text row height-r-1, so row 0 is the text's last line. For
				// example, with height 3 and width 4, row 0 col 1 reads index (3-0-1)*4+1 = 9.
				int idx = (height-row-1)*width+col;
				if("0".equals(vs[idx])){
					datas[row][col] = null;
				}else{
					datas[row][col] = vs[idx];
				}
			}
		}
		return datas;
	}

	@Override
	public List<String> loadLayerName() {
		List<String> names = new ArrayList<String>();
		Iterator<Element> ite = root.getChildrenByName("layer").iterator();
		while(ite.hasNext()){
			Element ele = ite.next();
			names.add(ele.getAttribute("name"));
		}
		return names;
	}

	@Override
	public String[][] loadMapsData() {
		// Both the maps and mapGroups layers are needed; otherwise null is returned and
		// mapGroupSet is left untouched. A cell gets "map|group" only when both layers have a
		// value there. Each call starts a fresh mapGroupSet of the groups seen.
		String[][] maps = loadLayerDatas("maps");
		String[][] mapGroups = loadLayerDatas("mapGroups");
		String[][] mapDatas = null;
		if(maps!=null && mapGroups!=null){
			mapDatas=new String[h][];
			mapGroupSet = new HashSet<String>();
			for(int row=0;row<h;row++){
				mapDatas[row]=new String[w];
				for(int col=0;col<w;col++){
					String mapValue = getCellValue(maps, col, row);
					String mapGroup = getCellValue(mapGroups, col, row);
					if(mapValue == null || mapGroup == null) continue;
					mapDatas[row][col] = mapValue+"|"+mapGroup;
					mapGroupSet.add(mapGroup);
				}
			}
		}
		return mapDatas;
	}

	@Override
	public List<String> loadSeqsList() {
		List<String> seqList = new ArrayList<String>();
		String[][] seqs = loadLayerDatas("seqs");
		if(seqs!=null){
			// Walking rows from h-1 downward undoes the flip in loadLayerDatas, so sequences come
			// out in the order they appear in the layer text, left to right, with empty cells
			// skipped.
			for(int row=h-1;row>=0;row--){
				for(int col=0;col<w;col++){
					String seq = getCellValue(seqs, col, row);
					if(seq==null) continue;
					seqList.add(seq);
				}
			}
		}
		return seqList;
	}

	@Override
	public void prepare() {
		try{
			FileHandle fh = Gdx.files.internal(filePath);
			xmlReader = new XmlReader();
			String cont = fh.readString();
			cont = decode(cont);
			root = xmlReader.parse(new StringReader(cont));
			String widthStr = root.getAttribute("width", null);
			String heightStr = root.getAttribute("height", null);
			if(widthStr!=null && heightStr!=null){
				w = Integer.parseInt(widthStr);
				h = Integer.parseInt(heightStr);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * StringTokenizer skips empty tokens, so repeated or leading and trailing % signs are ignored.
	 * Each token is a decimal number from which 0x1b is subtracted to give one char, e.g. 92 gives
	 * 65, 'A'. A single non-numeric token makes the whole result null.
	 */
	private String decode(String value){
		try{//对字符进行解码，恰好与加密时的编码相反即可
			StringBuffer s=new StringBuffer();
			StringTokenizer st=new StringTokenizer(value,"%");
			while(st.hasMoreElements()){
				String element = (String)st.nextElement();
				int i=Integer.parseInt(element);
				s.append((char)(i-0x1b));
			}
			return s.toString();
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
}
