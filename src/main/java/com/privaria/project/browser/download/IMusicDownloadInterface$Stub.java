package com.privaria.project.browser.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Service side: subclasses implement the four calls, and onTransact unpacks each Parcel and calls
 * them.
 */
public abstract class IMusicDownloadInterface$Stub extends Binder implements
		IMusicDownloadInterface {

	private static final String DESCRIPTOR = "com.privaria.project.browser.download.IMusicDownloadInterface";

	public IMusicDownloadInterface$Stub() {
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Cast an IBinder object into an IMusicDownloadInterface interface,
	 * generating a proxy if needed.
	 */
	public static IMusicDownloadInterface asInterface(android.os.IBinder obj) {
		// Callers in the same process get the Stub object itself; others get a Proxy over the
		// binder.
		if ((obj == null)) {
			return null;
		}
		android.os.IInterface iin = (android.os.IInterface) obj
				.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof IMusicDownloadInterface))) {
			return ((IMusicDownloadInterface) iin);
		}
		return new IMusicDownloadInterface$Stub$Proxy(obj);
	}

	@Override
	public android.os.IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, android.os.Parcel data,
			android.os.Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_downloadTrack: {
			// Throws SecurityException when the caller's interface token differs from DESCRIPTOR.
			data.enforceInterface(DESCRIPTOR);
			int trackId = data.readInt();
			String trackUrl = data.readString();
			this.downloadTrack(trackId, trackUrl);
			// The reply starts with the no-exception marker, which Proxy checks with readException
			// before it reads any result.
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getDownloadProgress: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0 = data.readInt();
			int _result = this.getDownloadProgress(_arg0);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getDownloadStatus: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0 = data.readInt();
			int _result = this.getDownloadStatus(_arg0);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getCurrentDownloadList: {
			data.enforceInterface(DESCRIPTOR);
			int[] _result = this.getCurrentDownloadList();
			reply.writeNoException();
			reply.writeIntArray(_result);
			return true;
		}
		default: {
			// Other codes are left to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
		}
	}

	/**
	 * Proxy uses these same constants, so both sides agree only when they come from the same
	 * build.
	 */
	static final int TRANSACTION_downloadTrack = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_getDownloadProgress = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_getDownloadStatus = (IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_getCurrentDownloadList = (IBinder.FIRST_CALL_TRANSACTION + 3);
}
