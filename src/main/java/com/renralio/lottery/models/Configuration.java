/*
 * Typed view of a Parse object of class Configuration, whose getters read its packageName,
 * appConfiguration JSON, updatedAt date and versionCode columns.
 */
package com.renralio.lottery.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.Date;

import org.json.JSONObject;

@ParseClassName("Configuration")
public class Configuration extends ParseObject {

	public Configuration() {
        // A default constructor is required.
    }
	
	public String getPackageName() {
		return getString("packageName");
	}
	
	public JSONObject getAppConfiguration() {
		return getJSONObject("appConfiguration");
	}
	
	public Date getUpdatedDate() {
		return getDate("updatedAt");
	}
	
	/**
	 * intValue drops any fractional part of the stored number.
	 */
	public int getVersionCode() {
		return getNumber("versionCode").intValue();
	}

}
