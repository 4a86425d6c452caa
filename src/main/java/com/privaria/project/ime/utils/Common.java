/*
 * Holds constants shared across the input method: package and notification identifiers, update
 * server and file names, server hosts, ports and message codes, bundle keys, storage modes and
 * data paths. Most are plain literals. SKIN_TARGETDIR and SKINCACHE are built from Environment
 * paths when the class is first initialized. UPDATE_SAVE_FILE is set equal to APK_FILE, so the
 * download and install steps in SoftwareUpdate share one file name.
 */
package com.privaria.project.ime.utils;

import android.os.Environment;

public class Common
{
    public static final int NOTIFICATION_ID = 123456;

    public static final String PACKAGE_NAME = "com.privaria.project.ime";
    public static final String TAG_CZY = "CZY_17VeeIME_";

    /**
     * SoftwareUpdate.canUpdate appends this name directly to UPDATE_SERVER, so the server value
     * has to end with a slash.
     */
    public static final String UPDATE_VERSION_JSON = "version.json";
    public static final String UPDATE_SERVER = "https://cdn.vendor.example/lmstation/ime/";
    public static final String APK_FILE = "17VeeIME.apk";

    /**
     * SoftwareUpdate both writes and later inspects the file under this name on external storage,
     * so changing it moves both steps together.
     */
    public static final String UPDATE_SAVE_FILE = APK_FILE;
    public static final String ASR_APK_FILE = "voice.wav";
    public static final String ASR_APK_FILE_SD = "17VEE_Voice.apk";
    public static final int MIN_REQUIRED_SPACE = 6;

    public static final boolean NOTICE_ICON_ISSHOW = false;

    public final static int HWR_SERVER_HOST_PORT = 80;
    public final static int HWR_SERVER_ASSIST_PORT = 8888;
    public final static String HWR_PLATFORM_ID = "20000";
    public final static String HWR_SERVER_ASSIST_URL = "hwr.vendor.example";
    public final static String HWR_SERVER_HOST_URL = "hwr.vendor.example";
    public final static String HWR_APP_NUM = "1";
    public final static String HWR_DEV_ID = "YOUR_HWR_DEV_ID";
    public final static String HWR_DEV_KEY = "YOUR_HWR_DEV_KEY";

    public final static String HWR_BUNDLE_CONFIRM_DATA_KEY = "hwrconfirmdata";
    public final static String HWR_BUNDLE_LEGEND_IN_DATA_KEY = "hwrlegendindata";
    public final static String HWR_BUNDLE_LEGEND_OUT_DATA_KEY = "hwrlegendoutdata";
    public final static String HWR_BUNDLE_RECOG_IN_DATA_KEY = "hwrrecogindata";
    public final static String HWR_BUNDLE_RECOG_OUT_DATA_KEY = "hwrrecogoutdata";
    /**
     * These message codes run from 1 to 10 and the codes below continue at 11 and 12, so all
     * twelve values differ.
     */
    public final static int HWR_SET_CONFIG_MSG_CODE = 0x01;
    public final static int HWR_GET_CONFIG_MSG_CODE = 0x02;
    public final static int HWR_RECOG_MSG_CODE = 0x03;
    public final static int HWR_CONFIRM_MSG_CODE = 0x04;
    public final static int HWR_LEGEND_MSG_CODE = 0x05;
    public final static int HWR_CONFIRM_LEGEND_MSG_CODE = 0x06;
    public final static int HWR_INIT_MSG_CODE = 0x07;
    public final static int HWR_START_MSG_CODE = 0x08;
    public final static int HWR_END_MSG_CODE = 0x09;
    public final static int HWR_ERR_MSG_CODE = 0x0a;
    public final static int MAX_TRY_HWR_INIT_NUM = 5;
    public final static String ASR_SERVER_HOST_URL = "http://192.168.3.17";
    public final static String ASR_SERVER_ASSIST_URL = "http://192.168.3.17";
    public final static int ASR_SERVER_HOST_PORT = 80;
    public final static int ASR_SERVER_ASSIST_PORT = 8888;

    public final static String ASR_BUNDLE_CONFIRM_DATA_KEY = "asrconfirmdata";

    public final static int ASR_CONFIRM_MSG_CODE = 0x0b;
    public final static int ASR_RECOG_MSG_CODE = 0x0c;

    public final static String HANDGAME_URL = "http://www.games-partner.example/release/mobile/index.html?tn=yhsrf";
    /**
     * Evaluated once at class initialization: the data directory path, then /data/, the package
     * name and /skin/ with a trailing slash.
     */
    public final static String SKIN_TARGETDIR = Environment.getDataDirectory() + "/data/" + PACKAGE_NAME
            + "/skin/";
    /**
     * Also fixed at class initialization, from the external storage root, with a trailing slash so
     * file names can be appended directly.
     */
    public final static String SKINCACHE = Environment.getExternalStorageDirectory() + "/.imeSkin/";

    public final static String FLASH_VEE_DIR = "vee";
    public static final int STORE_MODE_NONE = 0;
    public static final int STORE_MODE_SDCARD = 1;
    public static final int STORE_MODE_FLASH = 2;
    public static final int STAT_INSTALL = 1;
    public static final int STAT_START = 2;

    public final static String HCI_CLOUD_HWR_PATH = "HciCloud/HciCloudHwr";
    public final static String HCI_CLOUD_ASR_PATH = "HciCloud/HciCloudAsr";

    public final static String[] HCI_CLOUD_ASR_SETTING_FILES = { "HCI_USR_INFO" };
    /**
     * The first entry of this list is the same file name as the only entry of the list above.
     */
    public final static String[] HCI_CLOUD_HWR_SETTING_FILES = { "HCI_USR_INFO", "HWR_SYS_ASS_GBK_20120112140000",
            "HWR_SYS_LIC", "HWR_SYS_SIN_UNI_20120112140000.xmf", "HWR_USR_HIS" };

    public final static String voice_language = "zh-cn";

}
