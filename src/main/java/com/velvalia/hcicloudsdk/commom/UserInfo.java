/*
 * Identity and account data that InitParam carries into initialization. The constants 0 to 5 name
 * the kind of value stored in the user ID string. The type is kept as a plain int and is never
 * checked against those constants, so any int is accepted. All other fields are strings that the
 * setters store by reference.
 */
package com.velvalia.hcicloudsdk.commom;

public class UserInfo {

    /**
     * 移动终端的唯一识别号，对于安卓终端是IMSI号
     */
    public static final int USER_ID_TYPE_IMSI = 0;

    /**
     * 移动终端的唯一识别号，对于安卓终端是IMEI号
     */
    public static final int USER_ID_TYPE_IMEI = 1;

    /**
     * 设备的唯一识别号
     */
    public static final int USER_ID_TYPE_UUID = 2;

    /**
     * 手机的绑定号码，国家码+手机号
     */
    public static final int USER_ID_TYPE_PHONE_NUMBER = 3;

    /**
     * 与互联网通讯时的出口IP
     */
    public static final int USER_ID_TYPE_IP = 4;

    /**
     * 应用通行证，MD5的32位
     */
    public static final int USER_ID_TYPE_APP_PASSPORT = 5;

    // 用户ID的值
    private String mStrUserIdValue;
    // 用户ID的类型
    private int mUserIdType;

    // 移动客户开通的平台ID
    private String mStrPlatformId;

    // 移动客户的开发者ID
    private String mStrAppDeveloperId;
    // 移动客户开发者密钥
    private String mStrAppDeveloperKey;

    // 移动客户号
    private String mStrAppNumber;

	/**
	 * Every string field starts null, and the ID type starts at 0, which equals USER_ID_TYPE_IMSI.
	 * A default-built object therefore reports an IMSI type until setUserIdType is called.
	 */
	public UserInfo() {

	}

	/**
	 * Arguments follow the field order: the ID value first, then its type, then the platform ID,
	 * developer ID, developer key and app number.
	 */
	public UserInfo(String userIdValue, int userIdType, String platformId,
			String appDeveloperId, String appDeveloperKey, String appNumber) {
		this.mStrUserIdValue = userIdValue;
		this.mUserIdType = userIdType;
		this.mStrPlatformId = platformId;
		this.mStrAppDeveloperId = appDeveloperId;
		this.mStrAppDeveloperKey = appDeveloperKey;
		this.mStrAppNumber = appNumber;
	}

	public String getUserIdValue() {
		return mStrUserIdValue;
	}

	public void setUserIdValue(String userIdValue) {
		this.mStrUserIdValue = userIdValue;
	}

	public int getUserIdType() {
		return mUserIdType;
	}

	/**
	 * No range check is made here, so a value outside 0 to 5 is stored as given.
	 */
	public void setUserIdType(int userIdType) {
		this.mUserIdType = userIdType;
	}

	public String getPlatformId() {
		return mStrPlatformId;
	}

	public void setPlatformId(String platformId) {
		this.mStrPlatformId = platformId;
	}

	public String getAppDeveloperId() {
		return mStrAppDeveloperId;
	}

	public void setAppDeveloperId(String appDeveloperId) {
		this.mStrAppDeveloperId = appDeveloperId;
	}

	public String getAppDeveloperKey() {
		return mStrAppDeveloperKey;
	}

	public void setAppDeveloperKey(String appDeveloperKey) {
		this.mStrAppDeveloperKey = appDeveloperKey;
	}

	public String getAppNumber() {
		return mStrAppNumber;
	}

	public void setAppNumber(String appNumber) {
		this.mStrAppNumber = appNumber;
	}

}
