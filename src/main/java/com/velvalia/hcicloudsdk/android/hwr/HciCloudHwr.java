package com.velvalia.hcicloudsdk.android.hwr;

import com.velvalia.hcicloudsdk.commom.IUpdateStateCallback;
import com.velvalia.hcicloudsdk.commom.InitParam;
import com.velvalia.hcicloudsdk.commom.RecogItem;
import com.velvalia.hcicloudsdk.commom.hwr.ColorPoint;
import com.velvalia.hcicloudsdk.commom.hwr.DicParam;
import com.velvalia.hcicloudsdk.commom.hwr.HwrConfig;
import com.velvalia.hcicloudsdk.commom.hwr.Script;
import com.velvalia.hcicloudsdk.commom.hwr.Words;

import java.util.ArrayList;

/**
 * HciCloudHwr.java
 * <p/>
 * Jni Interface for Hwr Engine.
 */
public class HciCloudHwr {
    public static final int HWR_WIDTH_HALF_WIDTH = 0;
    public static final int HWR_WIDTH_FULL_WIDTH = 1;

    /**
     * hwr识别范围
     */
    public static final int HWR_RANGE_NUMBER          = 1;	//数字识别范围
    public static final int HWR_RANGE_UPPERCASE       = 2;	//大写字母识别范围
    public static final int HWR_RANGE_LOWERRCASE      = 4;	//小写字母识别范围
    /**
     * Range values are bit flags combined with OR; LETTER is 2 | 4 = 6.
     */
    public static final int HWR_RANGE_LETTER          = (HWR_RANGE_UPPERCASE | HWR_RANGE_LOWERRCASE);	//大小写字母识别范围
    public static final int HWR_RANGE_INTERPUNCTION   = 8;	//标点符号识别范围
    public static final int HWR_RANGE_GBK_HANZI       = 261888;	//GBK汉字识别范围
    /**
     * ALL is 1 | 6 | 8 | 261888 = 261903. The HANZI mask has none of the low four bits set, so the
     * parts add without overlap.
     */
    public static final int HWR_RANGE_ALL             = (HWR_RANGE_NUMBER | HWR_RANGE_LETTER | HWR_RANGE_INTERPUNCTION | HWR_RANGE_GBK_HANZI); //所有符号识别范围

    /** 识别模式 */
    public static final int HCI_HWR_RECOG_MODE_SINGLE = 0; // 单字识别
    public static final int HCI_HWR_RECOG_MODE_LINE = 1; // 单行识别
    public static final int HCI_HWR_RECOG_MODE_OVERLAP = 2;// 预留

    /** Script Type  */
    public static final int HCI_HWR_SCRIPT_PENCIL = 0;  // 铅笔
    public static final int HCI_HWR_SCRIPT_PEN = 1;     // 钢笔
    public static final int HCI_HWR_SCRIPT_BRUSH = 2;   // 毛笔

    /**
     * loadLibrary maps this name to the platform file name, which is libHciCloudHwr.so on Android.
     */
    private static final String JNI_LIB_NAME = "HciCloudHwr";
    private static final String TAG = HciCloudHwr.class.getSimpleName();

    static {
        // curl is loaded before the JNI library. Keep this order so curl is already in the process
        // when HciCloudHwr links.
        try {
            System.loadLibrary("curl");
            System.loadLibrary(JNI_LIB_NAME);
        } catch (Exception | UnsatisfiedLinkError e) {
            // A caught exception or link error is only printed to stdout. The class still
            // initializes, so any later failure shows up at the first native call.
            System.out.println(TAG + " Load Library " + JNI_LIB_NAME + " Exception: " + e.toString());
        }
    }

    /**
     * hwr初始化
     * @param initializeInput 初始化参数
     * @return 错误码
     */
    public static final native int hci_hwr_init(InitParam initializeInput);

    /**
     * 更新初始化，增加更新资源回调
     *
     * @param updateStateCallback 更新状态回调
     * @return 错误码
     */
    public static final native int hci_hwr_update(IUpdateStateCallback updateStateCallback);

    /**
     * HWR反初始化
     * @return 错误码
     */
    public static final native int hci_hwr_release();

    /**
     * 开始识别
     * @return 错误码
     */
    public static final native int hci_hwr_session_start();

    /**
     * 结束识别
     * @return 错误码
     */
    public static final native int hci_hwr_session_stop();

    /**
     * 进行识别
     * @param points 笔画点的集合（x, y被放在一个short类型数组，每对x,y 为一个点, 需要以（xxxx, 0, 0, xxxxx）格式）
     * @param textArray 识别结果的集合
     * @return 错误码
     */
    public static final native int hci_hwr_recog(short[] points, ArrayList<RecogItem> textArray);

    /**
     * 确认识别结果
     * @param string 确认的字符串
     * @return 错误码
     */
    public static final native int hci_hwr_confirm(char[] string);

    /**
     * Hwr 设置相关的参数,包括DIC
     * @param config 配置参数
     * @param dicParam 字典参数
     * @return 错误码
     */
    public static final native int hci_hwr_set_config(HwrConfig config, DicParam dicParam);

    /**
     * Hwr Get相关参数，包括DIC
     * @param config 配置参数
     * @param dicParam 字典参数
     * @return 错误码
     */
    public static final native int hci_hwr_get_config(HwrConfig config, DicParam dicParam);

    /**
     * Hwr分词功能
     * @param string 文字串
     * @param words 得到的词组
     * @return 错误码
     */
    public static final native int hci_hwr_words(char[] string, Words words);

    /**
     * 生成colorPoint
     * @param gPoint 绘制线上的点
     * @param num 点的个数
     * @param recogAreaWidth 可写区域宽
     * @param recogAreaHeight 可写区域高
     * @param recogMode 识别模式
     * @param script 生成的colorPoint 和 script
     * @return 错误码
     */
    public static final native int hci_hwr_script(ColorPoint[] gPoint, int num, int recogAreaWidth, int recogAreaHeight, int recogMode, Script script);

    /**
     * HWR保留接口
     * @return 错误码
     */
    public static final native int hci_hwr_free();
}
