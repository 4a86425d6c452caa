/*
 * Plain holder for the values given to hci_hwr_init: a host and an assist address, each with its
 * own port, a path string and a UserInfo. The no-argument constructor leaves the strings and the
 * UserInfo null and both ports 0 until the setters are called.
 */
package com.velvalia.hcicloudsdk.commom;

public class InitParam {
	private String mStrHostUrl;
	private int mHostPort;
	private String mStrAssistUrl;
	private int mAssistPort;
	
	private String mStrHciPath;
	
	private UserInfo mUserInfo;
	
	public InitParam(){
		
	}
	
	/**
	 * Arguments come in a different order from the fields: userInfo comes before strHciPath. Each
	 * argument is stored by reference, not copied.
	 */
	public InitParam(String strHostUrl, int nHostPort, String strAssistUrl, int nAssistPort,
             UserInfo userInfo, String strHciPath){
		mStrHostUrl = strHostUrl;
		mHostPort = nHostPort;
		mStrAssistUrl = strAssistUrl;
		mAssistPort = nAssistPort;
		mUserInfo = userInfo;
		mStrHciPath = strHciPath;
	}
	
    /**主地址*/
	public String getHostUrl() {
		return mStrHostUrl;
	}
	public void setHostUrl(String mStrHostUrl) {
		this.mStrHostUrl = mStrHostUrl;
	}
	
	public int getHostPort() {
		return mHostPort;
	}
	public void setHostPort(int mHostPort) {
		this.mHostPort = mHostPort;
	}
	public UserInfo getUserInfo() {
		return mUserInfo;
	}
	public void setUserInfo(UserInfo mUserInfo) {
		this.mUserInfo = mUserInfo;
	}
	
	public String getHciPath() {
		return mStrHciPath;
	}

	public void setHciPath(String mStrHciPath) {
		this.mStrHciPath = mStrHciPath;
	}
	
	public String getAssistUrl() {
		return mStrAssistUrl;
	}
	public void setAssistUrl(String mStrAssistUrl) {
		this.mStrAssistUrl = mStrAssistUrl;
	}
	public int getAssistPort() {
		return mAssistPort;
	}
	public void setAssistPort(int assistPort) {
		this.mAssistPort = assistPort;
	}
	
}
