package com.privaria.project.browser.download;

import android.os.IInterface;

/**
 * Binder interface of the download service. Stub receives the calls and Proxy sends them.
 */
public interface IMusicDownloadInterface extends IInterface {

	public void downloadTrack(int trackId, String trackUrl)
			throws android.os.RemoteException;

	public int getDownloadProgress(int trackId)
			throws android.os.RemoteException;

	public int getDownloadStatus(int trackId) throws android.os.RemoteException;

	public int[] getCurrentDownloadList() throws android.os.RemoteException;
}
