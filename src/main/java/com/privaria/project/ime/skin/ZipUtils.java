/*
 * Moves a skin archive from the app's assets onto external storage and unpacks it.
 * copyFamousApktoSD copies the asset into the skin cache after checking that the card is mounted
 * and has space, and reports a failed check to the caller's handler. Unzip then extracts that file
 * into the skin directory. Each method returns true only when it completes; errors are caught,
 * printed and turned into false.
 */
package com.privaria.project.ime.skin;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.privaria.project.ime.utils.Common;
import com.privaria.project.ime.utils.LOG;
import com.privaria.project.ime.utils.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils
{

	private static final int BUFFER = 4 * 1024;

	/**
	 * Returns false when an error stopped the extraction; files already written stay.
	 */
	public static boolean Unzip(String zipFile, String targetDir, Context context)
	{
		int BUFFER = 4096; // 这里缓冲区我们使用4KB， 
		String strEntry; // 保存每个zip的条目名称      
		BufferedOutputStream dest = null; // 缓冲输出流
		ZipInputStream zis = null;

		try
		{
			FileInputStream fis = new FileInputStream(zipFile);
			zis = new ZipInputStream(new BufferedInputStream(fis));
			ZipEntry entry; // 每个zip条目的实例     
			// Canonical base path used to reject entries whose resolved path falls outside
			// targetDir, such as "../x". Such entries are skipped, not treated as errors.
			String basePath = new File(targetDir).getCanonicalPath();

			while ((entry = zis.getNextEntry()) != null)
			{

				int count;
				byte data[] = new byte[BUFFER];
				strEntry = entry.getName();

				// targetDir is joined by plain concatenation, so it needs a trailing separator.
				// Without one, entry a.png under /sdcard/skin becomes /sdcard/skina.png, which
				// isInsideDir then rejects.
				File entryFile = new File(targetDir + strEntry);
				if (!isInsideDir(basePath, entryFile.getCanonicalPath()))
				{
					continue;
				}
				if (entry.isDirectory())
				{
					entryFile.mkdirs();
					continue;
				}
				// Parent folders are created here because an archive may list a file without a
				// directory entry before it.
				File entryDir = new File(entryFile.getParent());
				if (!entryDir.exists())
				{
					entryDir.mkdirs();
				}

				FileOutputStream fos = new FileOutputStream(entryFile);
				dest = new BufferedOutputStream(fos, BUFFER);
				// On a ZipInputStream, read returns -1 at the end of the current entry, so this
				// loop copies exactly one file.
				while ((count = zis.read(data, 0, BUFFER)) != -1)
				{
					dest.write(data, 0, count);
				}
				dest.flush();
				dest.close();
				fos.close();

			}
			zis.close();
			return true;
		}
		catch (Exception cwj)
		{
			System.out.println("复制皮肤出错!" + cwj.toString());
			return false;
		}
		finally
		{
			// Runs after the return and after the catch, so streams left open by an exception
			// partway through an entry are closed here too.
			Utils.closeQuietly(dest);
			Utils.closeQuietly(zis);
		}
	}

	private static boolean isInsideDir(String basePath, String entryPath)
	{
		// The separator is added before the prefix test so that a sibling such as /sdcard/skin2
		// does not count as inside /sdcard/skin.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return entryPath.startsWith(prefix);
	}

	// 将assets/skin下的文件复制到存储卡的皮肤缓存目录
	public static boolean copyFamousApktoSD(Context mContext, String fileName, Handler handler)
	{
		InputStream is = null;
		FileOutputStream fos = null;
		try
		{
			is = mContext.getAssets().open("skin/" + fileName);
			byte[] temp = new byte[1024];
			// The asset is opened before the storage checks, so a missing asset throws IOException
			// and returns false without sending any message to the handler.
			if (checkSdcardAvailable() && SDCardSizeUtil.isAvaiableSpace(1))
			{
				File localFile = new File(Common.SKINCACHE);
				if (!localFile.exists())
				{
					localFile.mkdirs();
					ZipUtils.chmod("777", Common.SKINCACHE);
				}
				else
				{
					LOG.d(true, "", Common.SKINCACHE + " has created");
				}

				// 在sdcard指定的目录下新建目标文件
				File apkFile = new File(Common.SKINCACHE + fileName);
				// Any earlier copy is deleted first so the new file starts empty.
				if (apkFile.exists())
				{
					apkFile.delete();
				}

				apkFile.createNewFile();
				ZipUtils.chmod("777", Common.SKINCACHE + fileName);
				// 将asset中的文件写到目标文件中
				fos = new FileOutputStream(apkFile);
				int count = 0;
				while ((count = is.read(temp)) > 0)
				{
					fos.write(temp, 0, count);
				}
				fos.close();
				is.close();
				return true;
			}
			else if (!checkSdcardAvailable())
			{
				// If the card is unmounted, only NOSDCARD is sent, even when space is also short;
				// 102 is sent only for a mounted card that lacks space.
				handler.sendEmptyMessage(SkinActivity.NOSDCARD);
			}
			else if (!SDCardSizeUtil.isAvaiableSpace(1))
			{
				handler.sendEmptyMessage(102);
			}

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			Utils.closeQuietly(fos);
			Utils.closeQuietly(is);
		}
		// Reached after a failed storage check or a caught IOException.
		return false;
	}

	// 存储卡是否可用  
	public static boolean checkSdcardAvailable()
	{
		boolean flag = false;
		String status = Environment.getExternalStorageState();
		// Only a writable mount counts: the skin is copied onto the card.
		if (status.equals(Environment.MEDIA_MOUNTED))
		{
			flag = true;
		}
		return flag;
	}

	public static void chmod(String permission, String path)
	{
		try
		{
			// Starts chmod as a separate process and returns without waiting for it; only an
			// IOException from starting it is caught and printed.
			String command = "chmod " + permission + " " + path;
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

}
