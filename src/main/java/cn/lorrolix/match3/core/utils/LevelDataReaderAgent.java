/*
 * Loads the definition for a level number through a fresh XmlLevelData on each call.
 */
package cn.lorrolix.match3.core.utils;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;

import app.level.loader.XmlLevelData;

/**
 * 获取管理类
 */
public class LevelDataReaderAgent {
    public static LevelDataDefinition getLevelData(int level) {
        return new XmlLevelData().getLevelData(level);
    }
}
