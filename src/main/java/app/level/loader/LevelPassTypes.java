/*
 * Builds a table from level number to pass condition type by reading the internal file levels.txt,
 * one level per line.
 */
package app.level.loader;

import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.BufferedReader;
import java.util.HashMap;
import java.util.Map;

/**关卡通关条件类型*/
public class LevelPassTypes {
	
	public static LevelPassTypes instance;
	
	public Map<Integer,PassConditionType> passTypes = new HashMap<Integer,PassConditionType>();
	
	/**
	 * Each line must hold a number, a single space and a type name, e.g. "12 X" stores whatever
	 * getType returns for X under 12. A repeated level overwrites the earlier entry. A malformed
	 * line ends the loop, keeping the entries read before it, and the reader is closed either way.
	 */
	public final void loadLevels() {
		FileHandle file = Gdx.files.internal("levels.txt");
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(file.reader());
			while(true) {
				String line = reader.readLine();
				if(line==null) break;
				String[] ts = line.split(" ");
				int level = Integer.parseInt(ts[0]);
				String passConditionTypeText = ts[1];
				PassConditionType passType = PassConditionType.getType(passConditionTypeText);
				passTypes.put(level, passType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(reader);
		}
	}
}
