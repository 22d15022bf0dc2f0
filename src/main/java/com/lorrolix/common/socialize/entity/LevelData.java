package com.lorrolix.common.socialize.entity;

import com.lorrolix.common.socialize.LevelRecord;

/**
 * A record of the LevelData table as BmobHelper reads it back.
 */
public class LevelData extends LevelRecord {
}
