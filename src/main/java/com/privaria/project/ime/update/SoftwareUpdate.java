/*
 * Checks a server version list against the installed build, builds a readable changelog, downloads
 * an update package to external storage and hands it to the system installer. A caller gets the
 * shared instance from getInstance and calls canUpdate. canUpdate fetches the list through
 * getServerVer into mVersionJSONArray, then runs parseServerVer to fill mMessage and choose a
 * result code, and getMessage returns that text. Download and Update are separate steps on the
 * same file under external storage, so Update inspects whatever Download last wrote there.
 */
package com.privaria.project.ime.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;

import com.privaria.project.ime.R;
import com.privaria.project.ime.utils.Common;
import com.privaria.project.ime.utils.LOG;
import com.privaria.project.ime.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SoftwareUpdate
{
    private final static boolean DBG = true;
    private final static String TAG = SoftwareUpdate.class.getSimpleName();

    /**
     * Created lazily by getInstance and then shared, so mMessage, mVersionJSONArray and
     * mHaveNewVersion carry over between calls.
     */
    private static SoftwareUpdate mSoftwareUpdate = null;
    /**
     * Replaced only when getServerVer gets a 200 response whose body parses as a JSON array;
     * otherwise the previous value stays.
     */
    private JSONArray mVersionJSONArray = null;
    /**
     * Written only when parseServerVer walks the whole array without error, so a failed parse
     * keeps the earlier text, and it is empty before any success.
     */
    private String mMessage = "";
    /**
     * Set when any server entry has a higher verCode than the installed one; nothing in this class
     * clears it, so it stays set for later checks on the same instance.
     */
    private boolean mHaveNewVersion = false;

    /**
     * Result codes of canUpdate: NEED means at least one newer entry was found, NONEED means none
     * was, and OTHER covers network, parse and package-lookup failures.
     */
    public final static int UPDATE_ERR_NEED = 0;
    public final static int UPDATE_ERR_NONEED = 1;
    public final static int UPDATE_ERR_OTHER = 2;
    public final static int UPDATE_ERR_UNKNOWN = -1;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SoftwareUpdate getInstance()
    {
        if(mSoftwareUpdate == null)
        {
            mSoftwareUpdate = new SoftwareUpdate();
        }
        return mSoftwareUpdate;
    }

    public String getMessage()
    {
        return mMessage;
    }

    /**
     * Reads the installed package's versionCode and returns -1 if the package manager cannot find
     * this app, which parseServerVer treats as a failure.
     */
    public int getVerCode(Context context)
    {
        int verCode = -1;
        try
        {
            verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch(PackageManager.NameNotFoundException e)
        {
        }
        return verCode;
    }

    /**
     * Static so it can be used without the instance; returns an empty string if the package lookup
     * fails.
     */
    public static String getVerName(Context context)
    {
        String verName = "";
        try
        {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch(PackageManager.NameNotFoundException e)
        {
        }
        return verName;
    }

    /**
     * Returns an empty string when the name resource cannot be found.
     */
    public String getAppName(Context context)
    {
        String appName = "";
        try
        {
            appName = context.getResources().getString(R.string.ime_name);
        }
        catch(Resources.NotFoundException e)
        {
        }
        return appName;
    }

    // 从server获取版本数据，如果正常返回true，否则返回false
    private boolean getServerVer(String url)
    {
        HttpResponse httpResponse = null;
        boolean ret = false;
        try
        {
            HttpGet httpGet = new HttpGet(url);
            HttpClient httpClient = new DefaultHttpClient();
            httpResponse = httpClient.execute(httpGet);
        }
        catch(ClientProtocolException e)
        {
            e.printStackTrace();
            LOG.e(DBG, TAG, "ClientProtocolException");
            return ret;
        }
        catch(IOException e)
        {
            e.printStackTrace();
            LOG.e(DBG, TAG, "IOException");
            return ret;
        }
        catch(IllegalArgumentException e)
        {
            e.printStackTrace();
            LOG.e(DBG, TAG, "IllegalArgumentException");
            return ret;
        }
        catch(Exception e)
        {
            // Any other exception is only printed, so control falls through with httpResponse
            // still null and the method returns false below.
            e.printStackTrace();
        }
        // Only an exact 200 status is read; any other status returns false without touching
        // mVersionJSONArray.
        if(httpResponse != null && httpResponse.getStatusLine().getStatusCode() == 200)
        {
            try
            {
                String versionContent = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                // The whole body must be a JSON array; a top-level object or malformed text raises
                // JSONException and leaves ret false.
                mVersionJSONArray = new JSONArray(versionContent);
                ret = true;
            }
            catch(ParseException e)
            {
                e.printStackTrace();
                LOG.e(DBG, TAG, "ParseException");
            }
            catch(JSONException e)
            {
                e.printStackTrace();
                LOG.e(DBG, TAG, "JSONException");
            }
            catch(IOException e)
            {
                e.printStackTrace();
                LOG.e(DBG, TAG, "IOException");
            }
        }
        return ret;
    }

    // 解析server上传回的版本信息
    // 如果需要更新返回UPDATE_ERR_NEED，
    // 如果不需要更新返回UPDATE_ERR_NONEED，
    // 如果解析有误返回UPDATE_ERR_OTHER。
    // 如果需要更新此函数会将所有子版本的描述信息也返回
    private int parseServerVer(Context context)
    {
        // Starts as OTHER so that every early return reports a failure.
        int ret = UPDATE_ERR_OTHER;
        int verCode = getVerCode(context);
        int jsonLength = 0;
        JSONObject versionJSONObject = null;

        // A negative code means getVerCode could not look up this app, so no comparison is made.
        if(verCode < 0)
            return ret;
        // The message starts with the current version name and a blank line, then gets one block
        // per newer entry, in array order.
        StringBuffer newVerBuffer = new StringBuffer();
        jsonLength = mVersionJSONArray.length();
        newVerBuffer.append(context.getResources().getString(R.string.current_version_name_header));
        newVerBuffer.append(SoftwareUpdate.getVerName(context));
        newVerBuffer.append("\n\n");
        for(int i = 0; i < jsonLength; i++)
        {
            try
            {
                versionJSONObject = mVersionJSONArray.getJSONObject(i);
                if(versionJSONObject != null)
                {
                    int newVerCode = 0;

                    newVerCode = versionJSONObject.getInt("verCode");
                    // Only strictly newer entries are listed: with an installed verCode of 5 and
                    // entries 4, 6, 7, the blocks for 6 and 7 are appended and NEED is returned;
                    // with entries 4 and 5 the message holds only the header and the result is
                    // NONEED.
                    if(newVerCode > verCode)
                    {
                        if(!mHaveNewVersion)
                        {
                            mHaveNewVersion = true;
                        }
                        StringBuffer desBuffer = new StringBuffer();
                        JSONArray desArray = null;
                        int desLength = 0;
                        String newVerName = versionJSONObject.getString("verName");

                        desArray = versionJSONObject.getJSONArray("descriptionArray");
                        if(desArray != null)
                        {
                            desLength = desArray.length();
                        }
                        // Descriptions are numbered from 1, so two items give the lines "1 first"
                        // and "2 second", each ending in a newline.
                        for(int j = 0; j < desLength; j++)
                        {
                            desBuffer.append((j + 1));
                            desBuffer.append(" ");
                            desBuffer.append(desArray.getJSONObject(j).getString("description"));
                            desBuffer.append("\n");
                        }
                        newVerBuffer.append(context.getResources().getString(R.string.new_version_name_header));
                        newVerBuffer.append(newVerName);
                        newVerBuffer.append("\n");
                        newVerBuffer.append(desBuffer);
                    }
                }
                else
                {
                    // A null entry aborts the whole parse with OTHER, and mMessage keeps its
                    // previous value.
                    return ret;
                }
            }
            catch(JSONException e)
            {
                // A missing key or wrong type in any entry, including inside descriptionArray,
                // also aborts with OTHER before mMessage is written.
                return ret;
            }
        }
        mMessage = newVerBuffer.toString();
        return mHaveNewVersion ? UPDATE_ERR_NEED : UPDATE_ERR_NONEED;
    }

    public int canUpdate(Context context)
    {
        // The version list URL is the update server base followed by the JSON file name from
        // Common.
        String UPDATE_URL = Common.UPDATE_SERVER + Common.UPDATE_VERSION_JSON;
        int canUpdateInt = UPDATE_ERR_OTHER;

        // Parsing runs only after a successful fetch, so mVersionJSONArray is non-null whenever
        // parseServerVer is reached from here.
        if(getServerVer(UPDATE_URL))
        {
            LOG.i(DBG, TAG, mVersionJSONArray.toString());
            canUpdateInt = parseServerVer(context);
        }
        return canUpdateInt;
    }

    /**
     * Fetches urlStr and copies the response body to the update file on external storage. Returns
     * true only when a 200 response was read to its end and flushed; a network error, another
     * status, a missing body or a file that cannot be opened all return false.
     */
    public boolean Download(String urlStr)
    {
        HttpGet httpGet = new HttpGet(urlStr);
        HttpClient httpClient = new DefaultHttpClient();
        HttpResponse httpResponse = null;
        boolean ret = false;
        try
        {
            httpResponse = httpClient.execute(httpGet);
        }
        catch(ClientProtocolException e)
        {
            e.printStackTrace();
            return ret;
        }
        catch(IOException e)
        {
            e.printStackTrace();
            return ret;
        }

        if(httpResponse != null && httpResponse.getStatusLine().getStatusCode() == 200)
        {
            InputStream is = null;
            try
            {
                is = httpResponse.getEntity().getContent();
                if(is == null)
                {
                    return ret;
                }
            }
            catch(IllegalStateException e)
            {
                e.printStackTrace();
                return ret;
            }
            catch(IOException e)
            {
                e.printStackTrace();
                return ret;
            }
            // Same path that Update inspects; opening a FileOutputStream on it truncates any
            // earlier download.
            File file = new File(Environment.getExternalStorageDirectory(), Common.UPDATE_SAVE_FILE);
            FileOutputStream fos = null;
            try
            {
                fos = new FileOutputStream(file);
            }
            catch(FileNotFoundException e)
            {
                e.printStackTrace();
                Utils.closeQuietly(is);
                return ret;
            }
            // Copies in 1024-byte chunks until read returns -1; an error partway through leaves a
            // partial file and ret stays false.
            byte[] buf = new byte[1024];
            int offset = 0;
            int readCount = 0;
            try
            {
                while(true)
                {
                    readCount = is.read(buf);
                    if(-1 == readCount)
                    {
                        break;
                    }
                    fos.write(buf, 0, readCount);
                    offset += readCount;
                }
                fos.flush();
                fos.close();
                // Set only after the stream ends and the file is flushed and closed; the finally
                // block then closes both streams whatever happened.
                ret = true;
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                Utils.closeQuietly(fos);
                Utils.closeQuietly(is);
            }
        }
        return ret;
    }

    // The package lies on shared storage, so it is installed only when it carries this app's own
    // signatures.
    public void Update(Context context)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(Environment.getExternalStorageDirectory(), Common.UPDATE_SAVE_FILE);
        PackageManager pm = context.getPackageManager();
        // Reads the signatures stored in the downloaded archive without installing it; null means
        // the file is missing or is not a readable package.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        try
        {
            // Arrays.equals compares the two signature arrays element by element and in order, so
            // the archive must carry exactly the installed app's signatures; otherwise the method
            // returns without starting the installer.
            if(archive == null || archive.signatures == null || !Arrays.equals(archive.signatures,
                    pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures))
            {
                return;
            }
        }
        catch(PackageManager.NameNotFoundException e)
        {
            return;
        }
        // A file Uri with the package-archive MIME type lets the system installer activity handle
        // the view intent.
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);

    }
}
