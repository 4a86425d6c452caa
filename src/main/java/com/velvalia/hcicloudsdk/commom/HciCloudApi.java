/*
 * Shared integer constants for the SDK: voice formats, code pages and the error codes that the
 * native calls return as their int result. Some code pages share a value: GB18030, GB2312 and GBK
 * are all 936; UNICODE, UTF16 and UTF16_LE are all 1200; UTF16_BE and UNICODE_BE are both 1201. So
 * a returned code page cannot tell which of those names was meant, and two of them cannot be
 * separate case labels in one switch. Error codes are grouped by engine: 0 means success, -1 is
 * unknown, 1 to 19 are system errors, 100 to 105 handwriting, 200 to 204 synthesis and 300 to 303
 * speech recognition. The recorder and player codes share 5000, 5001 and 5002, so the caller must
 * know which module produced a code before mapping it to a message.
 */
package com.velvalia.hcicloudsdk.commom;

/**
 * 公共常量：语音格式、字符编码与错误码
 */
public class HciCloudApi {

    /** 语音格式 */
    public static final int HCI_VOICE_FORMAT_PCM_NORMAL = 0;
    /**
     * The PCM formats take the consecutive values 1 to 10 after the normal PCM format at 0. All
     * voice formats together run from 0 to 15 with no gaps, so one range check from
     * HCI_VOICE_FORMAT_PCM_NORMAL to HCI_VOICE_FORMAT_MP3_16K16B covers every one of them.
     */
    public static final int HCI_VOICE_FORMAT_PCM_8K8B = 1;
    public static final int HCI_VOICE_FORMAT_PCM_8K16B = 2;
    public static final int HCI_VOICE_FORMAT_PCM_16K8B = 3;
    public static final int HCI_VOICE_FORMAT_PCM_16K16B = 4;
    public static final int HCI_VOICE_FORMAT_PCM_11K8B = 5;
    public static final int HCI_VOICE_FORMAT_PCM_11K16B = 6;
    public static final int HCI_VOICE_FORMAT_PCM_22K8B = 7;
    public static final int HCI_VOICE_FORMAT_PCM_22K16B = 8;
    public static final int HCI_VOICE_FORMAT_PCM_44K8B = 9;
    public static final int HCI_VOICE_FORMAT_PCM_44K16B = 10;

    /**
     * The VOX formats continue the sequence at 11 and 12, right after the last PCM value at 10.
     */
    public static final int HCI_VOICE_FORMAT_VOX_6K = 11;
    public static final int HCI_VOICE_FORMAT_VOX_8K = 12;

    /**
     * A-law and u-law take 13 and 14. Each value is written out by hand, so a new format must
     * choose an unused number itself, and 16 is the value that keeps the sequence free of gaps.
     */
    public static final int HCI_VOICE_FORMAT_ALAW_8K = 13;
    public static final int HCI_VOICE_FORMAT_ULAW_8K = 14;
    /**
     * MP3 at 15 is the highest voice format value, so any upper-bound check on the format must
     * move if a format is added.
     */
    public static final int HCI_VOICE_FORMAT_MP3_16K16B = 15;

    /** 字符编码，Ascii 码 * */
    public static final int HCI_CODEPAGE_ASCII = 437;

    /** 字符编码，简体中文 GB18030 * */
    public static final int HCI_CODEPAGE_GB18030 = 936;

    /** 字符编码，简体中文 GB2312 * */
    public static final int HCI_CODEPAGE_GB2312 = 936;

    /** 字符编码，简体中文 GBK * */
    public static final int HCI_CODEPAGE_GBK = 936;

    /** 字符编码，UNICODE * */
    public static final int HCI_CODEPAGE_UNICODE = 1200;

    /** 字符编码，UTF16, LITTLE ENDIAN * */
    public static final int HCI_CODEPAGE_UTF16 = 1200;

    /** 字符编码，UTF16, LITTLE ENDIAN * */
    public static final int HCI_CODEPAGE_UTF16_LE = 1200;

    /** 字符编码，UTF16, BIG ENDIAN * */
    public static final int HCI_CODEPAGE_UTF16_BE = 1201;

    /** 字符编码，UNICODE , BIG ENDIAN * */
    public static final int HCI_CODEPAGE_UNICODE_BE = 1201;

    /** 字符编码，UTF8 */
    public static final int HCI_CODEPAGE_UTF8 = 65001;

    /** 字符编码，UTF7 */
    public static final int HCI_CODEPAGE_UTF7 = 65000;

    /** 繁体中文， Big5 */
    public static final int HCI_CODEPAGE_BIG5 = 950;

    /**
     * 未知错误
     */
    public static final int HCI_ERR_SYS_UNKNOWN = -1;

    /**
     * 成功
     */
    public static final int HCI_ERR_SYS_NONE = 0;

    /**
     * 获取配置错误
     */
    public static final int HCI_ERR_SYS_GET_APP = 1;

    /**
     * 需要连接云端
     */
    public static final int HCI_ERR_SYS_NEED_CLOUD = 2;

    /**
     * 需要手动确认更新
     */
    public static final int HCI_ERR_SYS_NEED_CONFIRM = 3;

    /**
     * 注册失败
     */
    public static final int HCI_ERR_SYS_REG_FAILED = 4;

    /**
     * 没有权限
     */
    public static final int HCI_ERR_SYS_NO_AUTH = 5;

    /**
     * 本地信息无法识别
     */
    public static final int HCI_ERR_SYS_MISS_USR_INFO = 6;

    /**
     * 本地无许可文件
     */
    public static final int HCI_ERR_SYS_MISS_SYS_LIC = 7;

    /**
     * 本地无系统词库
     */
    public static final int HCI_ERR_SYS_MISS_SYS_DIC = 8;

    /**
     * 本地无系统单字
     */
    public static final int HCI_ERR_SYS_MISS_SYS_WORD = 9;

    /**
     * 本地无用户词库
     */
    public static final int HCI_ERR_SYS_MISS_USR_DIC = 10;

    /**
     * 本地无用户单字
     */
    public static final int HCI_ERR_SYS_MISS_USR_WORD = 11;

    /**
     * 无效句柄
     */
    public static final int HCI_ERR_SYS_SESSION_INVALID = 12;

    /**
     * 参数非法
     */
    public static final int HCI_ERR_SYS_PARA_INVALID = 13;

    /**
     * 更新配置失败
     */
    public static final int HCI_ERR_SYS_UPDATE = 14;

    /**
     * 申请内存错误
     */
    public static final int HCI_ERR_SYS_ALLOCATE_MEM = 15;

    /**
     * 服务器返回数据格式不对
     */
    public static final int HCI_ERR_SYS_HTTP_DATA_FORMAT = 16;

    /**
     * 服务器返回数据空
     */
    public static final int HCI_ERR_SYS_HTTP_DATA_EMPTY = 17;

    /**
     * 不支持的功能
     */
    public static final int HCI_ERR_SYS_UNSUPPORTED = 18;

    /**
     * 文件操作失败
     */
    public static final int HCI_ERR_SYS_FILE = 19;

    /**
     * 语音识别引擎初始化失败
     */
    public static final int HCI_ERR_ASR_INIT_ENGINE = 300;

    /**
     * 语音识别失败
     */
    public static final int HCI_ERR_ASR_RECOG_FAILED = 301;

    /**
     * 语音识别特征提取失败
     */
    public static final int HCI_ERR_ASR_EXTRACT_FEATURE  = 302;

    /**
     * 语音识别不支持该音频格式
     */
    public static final int HCI_ERR_ASR_VOICE_FORMAT_UNSUPPORT = 303;


    /**
     * 合成引擎初始化失败
     */
    public static final int HCI_ERR_TTS_INIT_ENGINE = 200;

    /**
     * 语音合成失败
     */
    public static final int HCI_ERR_TTS_SYNTH_FAILED = 201;

    /**
     * 更新失败，无中文资源
     */
    public static final int HCI_ERR_TTS_UPDATE_NO_CHN = 202;

    /**
     * 更新失败，无英文资源
     */
    public static final int HCI_ERR_TTS_UPDATE_NO_ENG = 203;

    /**
     * 更新失败，无领域资源
     */
    public static final int HCI_ERR_TTS_UPDATE_NO_DOMAIN = 204;
    
    /**
     * 手写识别引擎初始化失败
     */
    public static final int HCI_ERR_HWR_INIT_ENGINE = 100;
    
    /**
     * 手写识别失败
     */
    public static final int HCI_ERR_HWR_RECOG_FAILED = 101;
    
    /**
     * 手写识别拼音失败
     */
    public static final int HCI_ERR_HWR_PINYIN = 102;
    
    /**
     * 手写识别分词失败
     */
    public static final int HCI_ERR_HWR_WORDS = 103;
    
    /**
     * 手写识别笔迹生成失败
     */
    public static final int HCI_ERR_HWR_SCRIPT = 104;
    
    /**
     * 笔迹点个数超过上限
     */
    public static final int HCI_ERR_HWR_TOO_MUCH_POINT = 105;
    
    /**
     * 录音机已经初始化
     */
    public static final int HCI_ERR_ASR_RECORDER_ALREADY_INIT = 5000;
    
    /**
     * 录音无法打开设备
     */
    public static final int HCI_ERR_ASR_RECORDER_OPEN_DEVICE  = 5001;
    
    /**
     * 录音已经开始
     */
    public static final int HCI_ERR_ASR_RECORDER_ALREADY_BEGIN = 5002;
    
    /**
     * 播放器已经初始化
     */
    public static final int HCI_ERR_TTS_PLYAER_ALREADY_INIT = 5000;
    
    /**
     * 播放器无法打开设备
     */
    public static final int HCI_ERR_TTS_PLAYER_OPEN_DEVICE  = 5001;
    
    /**
     * 播放器已经开始
     */
    public static final int HCI_ERR_TTS_PLAYER_ALREADY_BEGIN = 5002;
}
