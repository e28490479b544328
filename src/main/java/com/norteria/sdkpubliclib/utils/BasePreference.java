/*
 * Reads and writes string, boolean and int values in one private SharedPreferences file, opened
 * once in the constructor.
 */
package com.norteria.sdkpubliclib.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class BasePreference {

	private String FILE_NAME = "userinfo";

	private Context context;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	public BasePreference(Context context) {
		this.context = context;
		sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * apply() updates the in-memory map at once and writes to disk in the background, so a
	 * following getter already sees the new value.
	 */
	public void setString(String key, String value) {
		sp.edit().putString(key, value).apply();
	}

	/**
	 * Missing keys give null, false or 0 by type.
	 */
	public String getString(String key) {
		return sp.getString(key, null);
	}

	public void setBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).apply();
	}

	public boolean getBoolean(String key) {
		return sp.getBoolean(key, false);
	}
	public boolean getBoolean(String key,boolean defaultValue) {
		return sp.getBoolean(key, defaultValue);
	}

	public void setInt(String key,int value){
		sp.edit().putInt(key, value).apply();
	}
	public int getInt(String key){
		return sp.getInt(key,0);
	}
}
