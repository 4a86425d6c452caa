/*
 * Callback passed to hci_hwr_update. Its constants are the states it reports: authentication uses
 * 0 to 2 and update uses 3 to 5.
 */
package com.velvalia.hcicloudsdk.commom;

public interface IUpdateStateCallback {

    public static final int HCI_AUTH_PROCESSING = 0; // 认证中
    public static final int HCI_AUTH_FAILED = 1; // 认证失败
    public static final int HCI_AUTH_SUCCESS = 2; // 认证成功
    public static final int HCI_UPDATE_PROCESSING = 3; // 更新中
    public static final int HCI_UPDATE_FAILED = 4; // 更新失败
    public static final int HCI_UPDATE_SUCESS = 5; // 更新成功

    /**
     * The state passed in is expected to be one of the six constants above.
     */
    public void updateStateCallback(int state);

}
