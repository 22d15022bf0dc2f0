/*
 * Plain data holder for one named configuration entry: an object id, a name, a description and
 * separate English, Chinese and iOS values. Each field has an unchecked getter and setter, and
 * toString lists all six for logging.
 */
package com.lorrolix.common.entity;

public class OnlineConfig {
	private String desc;
	private String enValue;
	private String iosValue;
	private String name;
	private String objectId;
	private String zhValue;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEnValue() {
		return enValue;
	}

	public void setEnValue(String enValue) {
		this.enValue = enValue;
	}

	public String getZhValue() {
		return zhValue;
	}

	public void setZhValue(String zhValue) {
		this.zhValue = zhValue;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getIosValue() {
		return iosValue;
	}

	public void setIosValue(String iosValue) {
		this.iosValue = iosValue;
	}

	@Override
	public String toString() {
		return "OnlineConfig [objectId=" + objectId + ", name=" + name + ", enValue=" + enValue + ", zhValue=" + zhValue
				+ ", iosValue=" + iosValue + ", desc=" + desc + "]";
	}
}
