/*
 * Keeps the storage location in memory as a process-wide singleton backed by private
 * SharedPreferences. init loads the stored value, setStorageLocation changes only the in-memory
 * copy, and save writes it back; every static accessor needs init to have run first, or it throws
 * NullPointerException on the null instance.
 */
package com.obletec.bplusc.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置，保存在 SharedPreferences 中
 */
public class AppSettings {
	private static final String PREFS_NAME = "settings";
	private static final String KEY_STORAGE_LOCATION = "storage_location";

	private static AppSettings instance = null;
	private SharedPreferences preferences;
	private String storageLocation;

	private AppSettings(Context context) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// An empty string means nothing has been saved yet.
		storageLocation = preferences.getString(KEY_STORAGE_LOCATION, "");
	}

	public static void init(Context context) {
		// Calling init again replaces the instance and rereads preferences, dropping any unsaved
		// change.
		instance = new AppSettings(context);
	}

	public static AppSettings getInstance() {
		return instance;
	}

	public static String getStorageLocation() {
		return instance.storageLocation;
	}

	public static void setStorageLocation(String location) {
		instance.storageLocation = location;
	}

	public static void save() {
		// commit writes synchronously, so the value is stored when this returns.
		instance.preferences.edit().putString(KEY_STORAGE_LOCATION, instance.storageLocation).commit();
	}
}
