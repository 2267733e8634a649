package com.renralio.lottery.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.renralio.lottery.models.AppConfiguration;
import com.renralio.lottery.util.StringUtilities;

/**
 * Keeps one AppConfiguration per process, cached in a static field and backed by private shared
 * preferences.
 */
public class ConfigurationService {
	
	private static String TAG = "ConfigurationService";
	private static String CONFIGURATION = "configuration";
	
	private static AppConfiguration configuration;

	/**
	 * Reads preferences only while the cache is empty. A null or empty stored string leaves it
	 * null, so the next call reads preferences again.
	 */
	public static AppConfiguration getAppConfiguration(Context context) {
		// Only load the configuration if it isn't cached yet.
		if (configuration == null) {
			
			SharedPreferences settings = 
					context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
			// Attempt to retrieve it from shared preferences.
			String configurationJSON = settings.getString(CONFIGURATION, null);
			// Do we have a stored value?
			if (!StringUtilities.isNullOrEmpty(configurationJSON)) {
				Gson gson = new Gson();
				configuration = gson.fromJson(configurationJSON, AppConfiguration.class);
			}
			
		}
		return configuration;
	}
	
	/**
	 * Writes the raw JSON asynchronously and parses it right away, so the cache is current before
	 * the disk write lands. Malformed JSON makes Gson throw after the string is already stored.
	 */
	public static void setAppConfiguration(Context context, 
			String configurationJSON) {
		
		// Store the configuration JSON
		SharedPreferences settings = 
				context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(CONFIGURATION,  configurationJSON);
		editor.apply();
		// Create the configuration POJO from JSON 
		Gson gson = new Gson();
		configuration = gson.fromJson(configurationJSON, AppConfiguration.class);
		
	}
}
