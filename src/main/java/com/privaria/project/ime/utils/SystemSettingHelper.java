/*
 * Reads and writes individual settings in one private SharedPreferences file, one static get/set
 * pair per key, holding no state in the class itself. Getters fall back to a fixed default when a
 * key was never stored: true for the first-run and first-copy flags, Common.STORE_MODE_NONE for
 * the store mode, null for the path and user ids, and -1 for the id types. Setters commit
 * synchronously, so a value is persisted before the setter returns and can be read back at once.
 * Utils.detectFileStoreMode writes the store mode and path here together.
 */
package com.privaria.project.ime.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SystemSettingHelper {
	
	/**
	 * Every accessor opens the file by this name; changing it would leave previously stored values
	 * unread.
	 */
	private static final String ALLSYSTEMSETTING_PREFERENCES="systemsetting";
	
	/**
	 * Reads true until false has been stored, so a fresh install counts as a first run.
	 */
	public static boolean getHwrRunFirst(Context context) {
		SharedPreferences systemsetting = context.getSharedPreferences(ALLSYSTEMSETTING_PREFERENCES, Context.MODE_PRIVATE);
		boolean runfirst = systemsetting.getBoolean("hwrrunfirst", true);
		return runfirst;
	}
	
	/**
	 * commit() writes to disk on the calling thread before returning; its success result is not
	 * checked.
	 */
	public static void setHwrRunFirst(Context context, boolean runfirst) {
		SharedPreferences settings = context.getSharedPreferences(ALLSYSTEMSETTING_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor preferencesEditor = settings.edit();
		preferencesEditor.putBoolean("hwrrunfirst", runfirst);
		preferencesEditor.commit();
	}
	
	/**
	 * Defaults to true, so the copy step counts as pending until false is stored.
	 */
	public static boolean getHwrCopyFirst(Context context) {
		SharedPreferences systemsetting = context.getSharedPreferences(ALLSYSTEMSETTING_PREFERENCES, Context.MODE_PRIVATE);
		boolean copyfirst = systemsetting.getBoolean("hwrcopyfirst", true);
		return copyfirst;
	}
	
	public static void setHwrCopyFirst(Context context, boolean copyfirst) {
		SharedPreferences settings = context.getSharedPreferences(ALLSYSTEMSETTING_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor preferencesEditor = settings.edit();
		preferencesEditor.putBoolean("hwrcopyfirst", copyfirst);
		preferencesEditor.commit();
	}
	
	/**
	 * Stays Common.STORE_MODE_NONE until detectFileStoreMode finds enough space and stores the
	 * SD-card or flash mode.
	 */
	public static int getFileStoreMode(Context context) {
		SharedPreferences systemsetting = context.getSharedPreferences(ALLSYSTEMSETTING_PREFERENCES, Context.MODE_PRIVATE);
		int fileStoreMode = systemsetting.getInt("filestoremode", Common.STORE_MODE_NONE);
		return fileStoreMode;
	}
	
	public static void setFileStoreMode(Context context, int fileStoreMode) {
		SharedPreferences settings = context.getSharedPreferences(ALLSYSTEMSETTING_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor preferencesEditor = settings.edit();
		preferencesEditor.putInt("filestoremode", fileStoreMode);
		preferencesEditor.commit();
	}
	
	/**
	 * Null until a path is stored; detectFileStoreMode stores it together with the matching mode.
	 */
	public static String getFileStorePath(Context context) {
		SharedPreferences systemsetting = context.getSharedPreferences(ALLSYSTEMSETTING_PREFERENCES, Context.MODE_PRIVATE);
		String fileStorePath = systemsetting.getString("filestorepath", null);
		return fileStorePath;
	}
	
	/**
	 * Passing null to putString removes the key, so the getter returns its null default again.
	 */
	public static void setFileStorePath(Context context, String fileStorePath) {
		SharedPreferences settings = context.getSharedPreferences(ALLSYSTEMSETTING_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor preferencesEditor = settings.edit();
		preferencesEditor.putString("filestorepath", fileStorePath);
		preferencesEditor.commit();
	}
	
	/**
	 * Uses its own key, independent of the handwriting first-run flag.
	 */
	public static boolean getAsrRunFirst(Context context) {
		SharedPreferences systemsetting = context.getSharedPreferences(ALLSYSTEMSETTING_PREFERENCES, Context.MODE_PRIVATE);
		boolean runfirst = systemsetting.getBoolean("asrrunfirst", true);
		return runfirst;
	}
	
	public static void setAsrRunFirst(Context context, boolean runfirst) {
		SharedPreferences settings = context.getSharedPreferences(ALLSYSTEMSETTING_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor preferencesEditor = settings.edit();
		preferencesEditor.putBoolean("asrrunfirst", runfirst);
		preferencesEditor.commit();
	}
	
	/**
	 * Null when no id has been stored.
	 */
	public static String getHwrUserId(Context context) {
		SharedPreferences systemsetting = context.getSharedPreferences(ALLSYSTEMSETTING_PREFERENCES, Context.MODE_PRIVATE);
		String userid = systemsetting.getString("hwruserid", null);
		return userid;
	}
	
	public static void setHwrUserId(Context context, String userid) {
		SharedPreferences settings = context.getSharedPreferences(ALLSYSTEMSETTING_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor preferencesEditor = settings.edit();
		preferencesEditor.putString("hwruserid", userid);
		preferencesEditor.commit();
	}
	
	public static String getAsrUserId(Context context) {
		SharedPreferences systemsetting = context.getSharedPreferences(ALLSYSTEMSETTING_PREFERENCES, Context.MODE_PRIVATE);
		String userid = systemsetting.getString("asruserid", null);
		return userid;
	}
	
	/**
	 * A null userid removes the key, as with the store path.
	 */
	public static void setAsrUserId(Context context, String userid) {
		SharedPreferences settings = context.getSharedPreferences(ALLSYSTEMSETTING_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor preferencesEditor = settings.edit();
		preferencesEditor.putString("asruserid", userid);
		preferencesEditor.commit();
	}
	
	/**
	 * Returns -1 when nothing was stored, so a stored -1 reads the same as an absent value.
	 */
	public static int getHwrUserIdType(Context context) {
		SharedPreferences systemsetting = context.getSharedPreferences(ALLSYSTEMSETTING_PREFERENCES, Context.MODE_PRIVATE);
		int useridtype = systemsetting.getInt("hwruseridtype", -1);
		return useridtype;
	}
	
	public static void setHwrUserIdType(Context context, int useridtype) {
		SharedPreferences settings = context.getSharedPreferences(ALLSYSTEMSETTING_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor preferencesEditor = settings.edit();
		preferencesEditor.putInt("hwruseridtype", useridtype);
		preferencesEditor.commit();
	}
	
	/**
	 * Same -1 default as the handwriting id type, under a separate key.
	 */
	public static int getAsrUserIdType(Context context) {
		SharedPreferences systemsetting = context.getSharedPreferences(ALLSYSTEMSETTING_PREFERENCES, Context.MODE_PRIVATE);
		int useridtype = systemsetting.getInt("asruseridtype", -1);
		return useridtype;
	}
	
	public static void setAsrUserIdType(Context context, int useridtype) {
		SharedPreferences settings = context.getSharedPreferences(ALLSYSTEMSETTING_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor preferencesEditor = settings.edit();
		preferencesEditor.putInt("asruseridtype", useridtype);
		preferencesEditor.commit();
	}
}
