/*
 * Picks a level reader implementation from the NetConfig.useAltLevelDataReader flag and hands the
 * level number to it, creating a new reader on every call.
 */
package com.elnevex.match3.core.utils;

import com.lorrolix.common.NetConfig;
import com.elnevex.match3.core.entity.LevelDataDefinition;

/**
 * 读取关卡数据的代理
 */
public class LevelDataReaderAgent {
	public static LevelDataDefinition getLevelData(int level) {
		LevelDataReaderBase levelDataReader;
		if (NetConfig.useAltLevelDataReader) {
			levelDataReader = new AltLevelDataReader();
		} else {
			levelDataReader = new LevelDataReader();
		}
		LevelDataDefinition lddf = levelDataReader.getLevelData(level);
		return lddf;
	}
}
