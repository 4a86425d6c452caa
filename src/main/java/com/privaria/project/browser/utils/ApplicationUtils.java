package com.privaria.project.browser.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.lang.reflect.Field;

/**
 * Resource lookups by name and small application-wide checks.
 */
public class ApplicationUtils {

	/**
	 * Reads the id of a resource from the R class of the given package, as ime/utils/MyR does.
	 * Returns 0 when the package has no such resource.
	 */
	public static int getResId(String type, String name, String packageName) {
		try {
			Class<?> rClass = Class.forName(packageName + ".R$" + type);
			Field field = rClass.getField(name);
			return field.getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * The version code of this application, or -1 when the package manager does not know it.
	 */
	public static int getApplicationVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	/**
	 * Whether the storage card is mounted and writable. When it is not and showMessage is true,
	 * an error dialog tells the user why.
	 */
	public static boolean checkCardState(Context context, boolean showMessage) {
		String status = Environment.getExternalStorageState();
		if (!status.equals(Environment.MEDIA_MOUNTED)) {
			if (showMessage) {
				String packageName = context.getPackageName();
				int messageId = status.equals(Environment.MEDIA_SHARED) ? getResId("string",
						"browser_Commons_SDCardErrorSDUnavailable", packageName) : getResId("string",
						"browser_Commons_SDCardErrorNoSDMsg", packageName);
				new AlertDialog.Builder(context)
						.setTitle(getResId("string", "browser_Commons_SDCardErrorTitle", packageName))
						.setMessage(messageId).setPositiveButton(android.R.string.ok, null)
						.setCancelable(true).create().show();
			}
			return false;
		}
		return true;
	}
}
