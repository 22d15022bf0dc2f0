/*
 * Holds one name with its string value. Only the name can be read back through a getter; the value
 * shows up only in toString.
 */
package com.lorrolix.bmob.entity;

/**
 * 远程配置: one named value of the RemoteConfig table.
 */
public class RemoteConfig {
	private String objectId;
	private String name;
	private String value;

	public String getName () {
		return name;
	}

	public void setName (String name) {
		this.name = name;
	}

	public void setValue (String value) {
		this.value = value;
	}

	@Override
	public String toString () {
		return "RemoteConfig{" + "objectId='" + objectId + '\'' + ", name='" + name + '\'' +
				", value='" + value + '\'' + '}';
	}
}
