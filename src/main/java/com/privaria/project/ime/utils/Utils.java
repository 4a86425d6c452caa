/*
 * Static helpers for storage, asset copying, text encodings, toasts and device queries.
 * detectFileStoreMode combines getExternalStoragePath and getAvailableStore to choose external
 * storage or a private app directory, and saves the choice through SystemSettingHelper. The three
 * copy methods stream bundled assets into a target directory and release streams with closeQuietly
 * in their finally blocks. getFileEncoding identifies a text file's encoding from its byte-order
 * mark, and charsToString and stringToChars convert between strings and arrays holding one byte
 * per char. mToast is shared only by showToast(Context, int) and hideToast.
 */
package com.privaria.project.ime.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.speech.RecognizerIntent;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.UUID;

public class Utils {
	private static final boolean DBG=true;
	private static final String TAG = Utils.class.getSimpleName();
	private static final String STR_ENCODE_UTF8 = "utf-8";
	private static final String STR_ENCODE_GBK = "gbk";
	private static final String STR_ENCODE_UNICODE_LE = "UTF-16LE";
    private static final String STR_ENCODE_UNICODE_BE = "UTF-16BE";
    private static final int TOAST_OFFSET_X = 0;
    private static final int TOAST_OFFSET_Y = 200;
    
    /**
     * Holds the last toast from showToast(Context, int) so it can be cancelled before the next one
     * or by hideToast.
     */
    private static Toast mToast = null;
    /**
     * Returns null unless storage is mounted and its root directory is writable; callers treat
     * null as no external storage.
     */
    public static String getExternalStoragePath() {
		String state = Environment.getExternalStorageState(),
				path = null;
		if (Environment.MEDIA_MOUNTED.equals(state)
				&& Environment.getExternalStorageDirectory().canWrite()) {
			path = Environment.getExternalStorageDirectory().getPath();
		}
		return path;
	}
	
	/**
	 * Result is whole megabytes, truncated: 1000 free blocks of 4096 bytes give 4,096,000 bytes,
	 * which is 3 MB, not 3.9.
	 */
	public static int getAvailableStore(String filePath) {
		StatFs statFs = new StatFs(filePath);
		long blocSize = statFs.getBlockSize();
		long availaBlock = statFs.getAvailableBlocks();
		int availableSpace = (int)(availaBlock*blocSize/1024/1024);  //nMB
		return availableSpace;
	}
	
	/**
	 * Reads only the leading digits, so "15dp" becomes 15; with density 1.5, 15 * 1.5 + 0.5 = 23.0
	 * gives 23 pixels. Input with no leading digit yields an empty substring, and parseInt throws
	 * NumberFormatException.
	 */
	public static int getPixelSize(Context context, String strSize) {
		int i=0;
		int length = strSize.length();
		for (i=0; i<length 
				&& strSize.charAt(i)>='0' 
				&& strSize.charAt(i)<='9'; 
				i++);
		float fSize = Integer.parseInt(strSize.substring(0, i));
		float scale = context.getResources().getDisplayMetrics().density;
		int piexlSize = (int) (fSize * scale + 0.5f);
		return piexlSize;
	}
	
    /**
     * Wraps the default toast view in a horizontal LinearLayout and shows it at the top center,
     * 200 pixels down; this toast is not kept in mToast, so hideToast cannot cancel it.
     */
    public static void showToast(Context context, String strToast) {
        Toast toast = Toast.makeText(context, strToast,
                Toast.LENGTH_SHORT);
        View view = toast.getView();
        LinearLayout l = new LinearLayout(context);
        l.setOrientation(LinearLayout.HORIZONTAL);
        l.addView(view);
        toast.setView(l);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                TOAST_OFFSET_X, TOAST_OFFSET_Y);
        toast.show();
    }
    
    /**
     * Cancelling the previous toast first makes rapid calls replace the message instead of
     * queueing behind it.
     */
    public static void showToast(Context context, int id) {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    	mToast = Toast.makeText(context, id, Toast.LENGTH_SHORT);
    	mToast.show();
    }
    
    public static void hideToast() {
    	if (mToast != null) {
    		mToast.cancel();
    		mToast = null;
    	}
    }
    
    /**
     * Byte-order marks compared by getFileEncoding in this order: UTF-8, then UTF-16
     * little-endian, then big-endian.
     */
    private static final byte[] UTF8_HEADER = new byte[] { (byte) 0xEF,
        (byte) 0xBB, (byte) 0xBF };

    private static final byte[] UNICODE_HEADER = new byte[] { (byte) 0xFF,
            (byte) 0xFE };

    private static final byte[] UNICODE_BE_HEADER = new byte[] { (byte) 0xFE,
            (byte) 0xFF };
    
	/**
	 * Any other leading bytes fall back to gbk, as does an IOException. A file shorter than three
	 * bytes leaves zeros in the buffer, and no mark starts with zero.
	 */
	public static String getFileEncoding(File file) {
		byte [] headBytes = new byte [3];
		String strEncoding = STR_ENCODE_GBK;
		try (FileInputStream fileInputStream = new FileInputStream(file)) {
			fileInputStream.read(headBytes, 0, 3);
			
			if (headBytes[0] == UTF8_HEADER[0] 
			        && headBytes[1] == UTF8_HEADER[1]
					&& headBytes[2] == UTF8_HEADER[2]) {
				strEncoding = STR_ENCODE_UTF8;
			} else if (headBytes[0] == UNICODE_HEADER[0]
			        && headBytes[1] == UNICODE_HEADER[1]) {
			    strEncoding = STR_ENCODE_UNICODE_LE;
			} else if (headBytes[0] == UNICODE_BE_HEADER[0]		
					&& headBytes[1] == UNICODE_BE_HEADER[1]) {
				strEncoding = STR_ENCODE_UNICODE_BE;
			}
		} catch (IOException e) {
			LOG.e(DBG, TAG, "getFileEncoding " + e);
		}
		return strEncoding;
	}
	
	/**
	 * External storage is preferred when its free space exceeds Common.MIN_REQUIRED_SPACE MB;
	 * otherwise the private directory is tried. When neither qualifies, nothing is written, so any
	 * previously stored mode and path remain.
	 */
	public static int detectFileStoreMode(Context context) {
		int storeMode = Common.STORE_MODE_NONE;
		if (Utils.getExternalStoragePath() != null 
				&& Utils.getAvailableStore(Utils.getExternalStoragePath()) > Common.MIN_REQUIRED_SPACE) {
			storeMode = Common.STORE_MODE_SDCARD;
			SystemSettingHelper.setFileStoreMode(context, Common.STORE_MODE_SDCARD);
			SystemSettingHelper.setFileStorePath(context, Utils.getExternalStoragePath());
			LOG.d(DBG, TAG, "Common.STORE_MODE_SDCARD");
		} else {
			// getDir creates the directory if it does not exist.
			File file = context.getDir(Common.FLASH_VEE_DIR, Context.MODE_PRIVATE);
			LOG.d(DBG, TAG, file.getAbsolutePath());
			if (file != null 
					&&  Utils.getAvailableStore(file.getAbsolutePath()) > Common.MIN_REQUIRED_SPACE) {
				storeMode = Common.STORE_MODE_FLASH;
				SystemSettingHelper.setFileStoreMode(context, Common.STORE_MODE_FLASH);
				SystemSettingHelper.setFileStorePath(context, file.getAbsolutePath());
				LOG.d(DBG, TAG, "Common.STORE_MODE_FLASH");
			} else {
				LOG.d(DBG, TAG, "Common.STORE_MODE_NONE");
				storeMode = Common.STORE_MODE_NONE;
			}
		}
		return storeMode;
	}
	
	/**
	 * Copies each asset listed in Common.HCI_CLOUD_HWR_SETTING_FILES into targetPath. It stops at
	 * the first IOException and returns false; files copied before that stay in place. fileIndex
	 * advances only after a full copy, so break is the only other way out of the loop.
	 */
	public static boolean copyHwrFiles(Context context, String targetPath) {
		boolean status = true;
		InputStream is = null;
		OutputStream os = null;
		int fileIndex = 0;
		while (fileIndex < Common.HCI_CLOUD_HWR_SETTING_FILES.length) {
			try {
				is = context.getAssets().open(Common.HCI_CLOUD_HWR_PATH + "/" + Common.HCI_CLOUD_HWR_SETTING_FILES[fileIndex]);
				File file = new File(targetPath);
				if (!file.exists()) {
					file.mkdirs();
				} else {
					LOG.d(DBG, TAG, targetPath + " has created");
				}
				String filename;
				// Removes the first ".xmf" match from the stored name, so an asset "x.dic.xmf" is
				// written as "x.dic".
				if(Common.HCI_CLOUD_HWR_SETTING_FILES[fileIndex].contains(".xmf")){
					filename = Common.HCI_CLOUD_HWR_SETTING_FILES[fileIndex].replaceFirst(".xmf", "");
				} else {
					filename = Common.HCI_CLOUD_HWR_SETTING_FILES[fileIndex];
				}
				file = new File(targetPath, filename);
				// An existing target is deleted and recreated, so its old content is replaced, not
				// appended.
				if (!file.exists()) {
					file.createNewFile();
				} else {
					file.delete();
					file.createNewFile();
					LOG.d(DBG, TAG, targetPath + "/" + Common.HCI_CLOUD_HWR_SETTING_FILES[fileIndex] + " has created");
				}
				os = new FileOutputStream(file);
				byte [] buffer = new byte[1024];
				int count = 0;
				// Copies in 1 KB chunks until read returns -1 at the end of the asset.
				while ((count = is.read(buffer)) > 0){
					os.write(buffer, 0, count);
				}
				LOG.d(DBG, TAG,">>>>>>>>>>  Copy to " + targetPath + "/" + Common.HCI_CLOUD_HWR_SETTING_FILES[fileIndex] + " success  <<<<<<<<<");
				// The finally block closes these streams again; closing an already-closed stream
				// has no effect.
				os.close();
				is.close();
				fileIndex ++;
			} catch (IOException e) {
				e.printStackTrace();
				status = false;
				break;
			} finally {
				closeQuietly(is);
				closeQuietly(os);
			}
		}
		return status;
	} 
	
	/**
	 * Same copy loop as copyHwrFiles, with Common.HCI_CLOUD_ASR_SETTING_FILES and the asset names
	 * written unchanged.
	 */
	public static boolean copyAsrFiles(Context context, String targetPath) {
		boolean status= true;
		InputStream is = null;
		OutputStream os = null;
		int fileIndex = 0;
		while (fileIndex < Common.HCI_CLOUD_ASR_SETTING_FILES.length) {
			try {
				is = context.getAssets().open(Common.HCI_CLOUD_ASR_PATH + "/" + Common.HCI_CLOUD_ASR_SETTING_FILES[fileIndex]);
				File file = new File(targetPath);
				if (!file.exists()) {
					file.mkdirs();
				} else {
					LOG.d(DBG, TAG, targetPath + " has created");
				}
				file = new File(targetPath, Common.HCI_CLOUD_ASR_SETTING_FILES[fileIndex]);
				if (!file.exists()) {
					file.createNewFile();
				} else {
					file.delete();
					file.createNewFile();
					LOG.d(DBG, TAG, targetPath + "/" + Common.HCI_CLOUD_ASR_SETTING_FILES[fileIndex] + " has created");
				}
				os = new FileOutputStream(file);
				byte [] buffer = new byte[1024];
				int count = 0;
				while ((count = is.read(buffer)) > 0){
					os.write(buffer, 0, count);
				}
				LOG.d(DBG, TAG,">>>>>>>>>>  Copy to " + targetPath + "/" + Common.HCI_CLOUD_ASR_SETTING_FILES[fileIndex] + " success  <<<<<<<<<");
				os.close();
				is.close();
				fileIndex ++;
			} catch (IOException e) {
				e.printStackTrace();
				status = false;
				break;
			} finally {
				closeQuietly(is);
				closeQuietly(os);
			}
		}
		return status;
	} 
	
	/**
	 * The device id, subscriber id and line number getters need the phone-state permission, and
	 * each can return null.
	 */
	public static String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
	
	public static String getIMSI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}
	
	/**
	 * Returns a new random 36-character UUID string on every call.
	 */
	public static String getUUID() {
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}
	
	public static String getPhoneNumber(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getLine1Number();
	}
	
	/**
	 * Returns "" when the package info cannot be found.
	 */
	public static String getVerName(Context context) {
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return verName;
	}
	
	/**
	 * Keeps only the low 8 bits of each of the first length chars, then decodes them with charset:
	 * {'h',0,'i',0} with length 4 and "UTF-16LE" gives "hi". If the array is shorter than length,
	 * the remaining bytes stay zero and are decoded too. An unsupported charset yields "".
	 */
	public static String charsToString(char [] arrayInputs, int length, String charset) {
		byte[] arrayBytes = new byte[length];
		int nIndex = 0;
		for (char cValue : arrayInputs) {
			if (nIndex < length) {
				arrayBytes[nIndex] = (byte)cValue;
				nIndex ++;
			} else {
				break;
			}
		}
		
		String strValue = "";
		try {
			strValue = new String(arrayBytes, charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return strValue;
	}
	
	/**
	 * Puts each UTF-16LE byte into its own char, so "hi" becomes {'h',0,'i',0}. The array is sized
	 * at two per UTF-16 unit, which matches this encoding's output because it writes no byte-order
	 * mark.
	 */
	public static char[] stringToChars(String str) {
		char[] arrayChars = new char[str.length() * 2];
		
		try {
			byte[] arrayBytes = str.getBytes(STR_ENCODE_UNICODE_LE);
			for (int nIndex = 0; nIndex < arrayBytes.length; nIndex ++) {
				arrayChars[nIndex] = ((char)(arrayBytes[nIndex] & 0xff));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return arrayChars;
	}
	
	/** 
	 * 检查是否安装了语音识别应用
	 */
	public static boolean isASRInstalled(Context context) {
		// True when at least one installed activity handles ACTION_RECOGNIZE_SPEECH.
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(
				new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() > 0) {
            return true;
        } else {
            return false;
        }
	}
	
	/**
	 * 复制语音识别应用至指定目录
	 */
	public static boolean copyASRAPK(Context context, String targetPath) {
		// Copies the Common.ASR_APK_FILE asset into targetPath as Common.ASR_APK_FILE_SD,
		// replacing any existing file, and returns false on IOException.
		boolean status= true;
		InputStream is = null;
		OutputStream os = null;
		try {
			is = context.getAssets().open(Common.ASR_APK_FILE);
			File file = new File(targetPath);
			if (!file.exists()) {
				file.mkdirs();
			} else {
				LOG.d(DBG, TAG, targetPath + " has created");
			}
			file = new File(targetPath, Common.ASR_APK_FILE_SD);
			if (!file.exists()) {
				file.createNewFile();
			} else {
				file.delete();
				file.createNewFile();
				LOG.d(DBG, TAG, targetPath + "/" + Common.ASR_APK_FILE_SD + " has created");
			}
			os = new FileOutputStream(file);
			byte [] buffer = new byte[1024];
			int count = 0;
			while ((count = is.read(buffer)) > 0){
				os.write(buffer, 0, count);
			}
			LOG.d(DBG, TAG,">>>>>>>>>>  Copy to " + targetPath + "/" + Common.ASR_APK_FILE + " success  <<<<<<<<<");
			os.close();
			is.close();
		} catch (IOException e) {
			status=false;
			e.printStackTrace();
		} finally {
			closeQuietly(is);
			closeQuietly(os);
		}
		return status;
	} 
	
	/**
	 * Closes a stream that an IOException may have left open; null and closed streams are fine.
	 */
	public static void closeQuietly(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * False when there is no active network or it reports unavailable.
	 */
	public static boolean isNetworkOk(Context context) {
		boolean networkIsOk = true;

		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()) {
			LOG.d(DBG, TAG,"<<<<<<<<<<<< The Phone Net Is ok>>>>>>>>>>>>>>>>>>");
		} else {
			networkIsOk = false;
			LOG.e(DBG, TAG,"<<<<<<<<<<<< The Phone Net Is ERROR>>>>>>>>>>>>>>>>>>");
		}
		return networkIsOk;
	}
	
	/**
	 * Starts a chmod process and returns without waiting for it; only a failure to start is
	 * reported, not chmod's own exit status.
	 */
	public static void chmod(String permission, String path) {
		try {
			String command = "chmod " + permission + " " + path;
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
			LOG.d(DBG, TAG,command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
