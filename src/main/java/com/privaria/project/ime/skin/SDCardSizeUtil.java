package com.privaria.project.ime.skin;

import android.os.Environment;

import com.privaria.project.ime.utils.Utils;

public class SDCardSizeUtil
{
	/**
	 * Whether the storage card has at least the given number of free megabytes.
	 */
	public static boolean isAvaiableSpace(int sizeMb)
	{
		return Utils.getAvailableStore(Environment.getExternalStorageDirectory().getPath()) >= sizeMb;
	}
}
