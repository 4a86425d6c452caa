package com.privaria.project.browser.download;

import android.os.IBinder;

/**
 * Client side: packs each call into a Parcel and sends it through mRemote to the Stub.
 */
class IMusicDownloadInterface$Stub$Proxy implements IMusicDownloadInterface {

	private IBinder mRemote;

	IMusicDownloadInterface$Stub$Proxy(IBinder binder) {
		mRemote = binder;
	}

	public IBinder asBinder() {
		return mRemote;
	}

	public String getInterfaceDescriptor() {
		return "com.privaria.project.browser.download.IMusicDownloadInterface";
	}

	/**
	 * add a task in download queue
	 * 
	 * @param trackId
	 * @param trackUrl
	 * @throws android.os.RemoteException
	 */
	public void downloadTrack(int trackId, String trackUrl)
			throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			// The token and the write order must match what Stub.onTransact enforces and reads.
			_data
					.writeInterfaceToken("com.privaria.project.browser.download.IMusicDownloadInterface");
			_data.writeInt(trackId);
			_data.writeString(trackUrl);
			mRemote.transact(IMusicDownloadInterface$Stub.TRANSACTION_downloadTrack,
					_data, _reply, 0);
			// Rethrows an exception that the remote side wrote into the reply.
			_reply.readException();
		} finally {
			// The parcels go back to the pool even when transact throws.
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * get the download progress of one track
	 * 
	 * @param trackId
	 * @throws android.os.RemoteException
	 */
	public int getDownloadProgress(int trackId) throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		int _result;
		try {
			_data
					.writeInterfaceToken("com.privaria.project.browser.download.IMusicDownloadInterface");
			_data.writeInt(trackId);
			// Flags 0 make this a blocking call that waits for the reply.
			mRemote.transact(
					IMusicDownloadInterface$Stub.TRANSACTION_getDownloadProgress, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * get download status of a track
	 * 
	 * @param trackId
	 * @throws android.os.RemoteException
	 */
	public int getDownloadStatus(int trackId) throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		int _result;
		try {
			_data
					.writeInterfaceToken("com.privaria.project.browser.download.IMusicDownloadInterface");
			_data.writeInt(trackId);
			mRemote.transact(
					IMusicDownloadInterface$Stub.TRANSACTION_getDownloadStatus, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * get current download list
	 * 
	 * @throws android.os.RemoteException
	 */
	public int[] getCurrentDownloadList() throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		int[] _result;
		try {
			_data
					.writeInterfaceToken("com.privaria.project.browser.download.IMusicDownloadInterface");
			mRemote.transact(
					IMusicDownloadInterface$Stub.TRANSACTION_getCurrentDownloadList,
					_data, _reply, 0);
			_reply.readException();
			// Null when the service returned a null array.
			_result = _reply.createIntArray();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
}
