/*
 * Static wrapper around one SharedPreferences file named "config", reached through a Context
 * stored once by initialize. Writers open the file in private mode and commit synchronously.
 * Readers open it with MODE_MULTI_PROCESS. initialize must run before any other method, because
 * each method uses the stored context.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PreferenceStore {
	private static Context s_context;
	
	public static void initialize(Context context) {
		s_context = context; 
	}
	
	public static void removeValue(String key) {
		SharedPreferences prf = s_context.getSharedPreferences("config", 0);
		Editor editor = prf.edit();
		editor.remove(key);
		editor.commit();
	}
	
	
	/**
	 * All entries go into one editor and are committed together; a null map throws when its keys
	 * are read.
	 */
	public static void putStrings(Map<String, String> stores) {
		SharedPreferences prf = s_context.getSharedPreferences("config", 0);
		Editor editor = prf.edit();
		
		for(String key: stores.keySet()){
			editor.putString(key, stores.get(key));
		}
		editor.commit();
	}

	/**
	 * Returns null rather than an empty map for a null or empty key set; any key that isn't stored
	 * maps to defaultValue.
	 */
	public static HashMap<String, String> getStrings(Set<String> keys, String defaultValue) {
		if(keys == null || keys.size() == 0) {
			return null;
		}
		SharedPreferences prf = s_context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		
		HashMap<String, String> res = new HashMap<>();
		for(String key: keys){
			res.put(key, prf.getString(key, defaultValue));
		}
		return res;
	}
	
	/**
	 * A null value removes the key instead of storing it, so a later getString returns the
	 * default.
	 */
	public static void setString(String key, String value) {
		SharedPreferences prf = s_context.getSharedPreferences("config", 0);
		Editor editor = prf.edit();
		if(value == null) {
			editor.remove(key);
		} else {
			editor.putString(key, value);
		}
		editor.commit();
	}

	/**
	 * A null or empty key returns null, not defaultValue.
	 */
	public static String getString(String key, String defaultValue) {
		if(key == null || key.length() == 0) {
			return null;
		}
		SharedPreferences prf = s_context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		return prf.getString(key, defaultValue);
	}
	
	public static void setBoolean(String key, boolean value) {
		SharedPreferences prf = s_context.getSharedPreferences("config", 0);
		Editor editor = prf.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	/**
	 * Unlike the other getters, an empty key returns defaultValue here.
	 */
	public static boolean getBoolean(String key, boolean defaultValue) {
		if(key == null || key.length() == 0) {
			return defaultValue;
		}
		SharedPreferences prf = s_context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		return prf.getBoolean(key, defaultValue);
	}
	
	public static void setLong(String key, long value) {
		SharedPreferences prf = s_context.getSharedPreferences("config", 0);
		Editor editor = prf.edit();
		editor.putLong(key, value);
		editor.commit();
	}
	
	/**
	 * The return type is boxed so that an empty key can return null; callers that unbox the result
	 * need to check for null first.
	 */
	public static Long getLong(String key, long defaultValue) {
		if(key == null || key.length() == 0) {
			return null;
		}
		SharedPreferences prf = s_context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		return prf.getLong(key, defaultValue);
	}
	
	public static void setInt(String key, int value) {
		SharedPreferences prf = s_context.getSharedPreferences("config", 0);
		Editor editor = prf.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	/**
	 * Follows the same null-for-empty-key rule as getLong.
	 */
	public static Integer getInt(String key, int defaultValue) {
		if(key == null || key.length() == 0) {
			return null;
		}
		SharedPreferences prf = s_context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		return prf.getInt(key, defaultValue);
	}
	
}
