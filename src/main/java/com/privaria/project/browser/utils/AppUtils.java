/*
 * Reports whether a package is installed by asking the package manager for its application info.
 */
package com.privaria.project.browser.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppUtils {
    public static boolean checkApkExist(Context context, String packageName) {
        // An empty name or a null context returns false without querying.
        if (!TextUtils.isEmpty(packageName) && context != null) {
            try {
                // The returned info is discarded, and a missing package throws
                // NameNotFoundException, which maps to false.
                context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
    }
}
