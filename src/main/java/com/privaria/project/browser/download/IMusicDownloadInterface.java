/*
 * Defines a four-call binder interface for queuing a download by id and URL and reading back
 * progress, status and the current list of ids. Stub is the receiving side: onTransact checks the
 * interface token, reads arguments in the order the caller wrote them, calls the implementation
 * and writes a no-exception header and the result. Proxy is the calling side, wrapping a remote
 * IBinder and mirroring each write with the matching read. Both sides must share the TRANSACTION_
 * codes, the descriptor string and the argument order, or calls reach the wrong method or fail the
 * token check.
 */
package com.privaria.project.browser.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMusicDownloadInterface extends IInterface {

	public void downloadTrack(int trackId, String trackUrl)
			throws android.os.RemoteException;

	public int getDownloadProgress(int trackId)
			throws android.os.RemoteException;

	public int getDownloadStatus(int trackId) throws android.os.RemoteException;

	public int[] getCurrentDownloadList() throws android.os.RemoteException;

	public static abstract class Stub extends Binder implements
			IMusicDownloadInterface {

		/**
		 * Must equal the token Proxy writes; enforceInterface rejects a transaction whose token
		 * differs.
		 */
		private static final String DESCRIPTOR = "com.privaria.project.browser.download.IMusicDownloadInterface";

		public Stub() {
			// Registers this object under DESCRIPTOR so queryLocalInterface finds it when caller
			// and service share a process.
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an IMusicDownloadInterface interface,
		 * generating a proxy if needed.
		 */
		public static IMusicDownloadInterface asInterface(android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// A non-null result means the binder lives in this process, so calls go straight to
			// the object without parcelling; otherwise a Proxy marshals each call.
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IMusicDownloadInterface))) {
				return ((IMusicDownloadInterface) iin);
			}
			return new Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data,
				android.os.Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// Answers the framework's descriptor query with the same string the token checks use.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_downloadTrack: {
				data.enforceInterface(DESCRIPTOR);
				int trackId = data.readInt();
				String trackUrl = data.readString();
				this.downloadTrack(trackId, trackUrl);
				// The no-exception header must precede any result, since Proxy calls readException
				// before reading values.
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
				// Unknown codes go to Binder's default handling.
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		/**
		 * Codes start at FIRST_CALL_TRANSACTION and rise by one per method; Proxy sends these same
		 * constants, so renumbering one side alone sends calls to the wrong case.
		 */
		static final int TRANSACTION_downloadTrack = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_getDownloadProgress = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_getDownloadStatus = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_getCurrentDownloadList = (IBinder.FIRST_CALL_TRANSACTION + 3);

		private static class Proxy implements IMusicDownloadInterface {

			private IBinder mRemote;

			Proxy(IBinder binder) {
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
				// Parcels come from the shared pool and are recycled in finally even when transact
				// or readException throws. Flag 0 makes the call block until the service replies.
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data
							.writeInterfaceToken("com.privaria.project.browser.download.IMusicDownloadInterface");
					_data.writeInt(trackId);
					_data.writeString(trackUrl);
					mRemote.transact(Stub.TRANSACTION_downloadTrack,
							_data, _reply, 0);
					// Rethrows any exception the service reported through its reply header.
					_reply.readException();
				} finally {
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
					mRemote.transact(
							Stub.TRANSACTION_getDownloadProgress, _data, _reply, 0);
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
							Stub.TRANSACTION_getDownloadStatus, _data, _reply, 0);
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
							Stub.TRANSACTION_getCurrentDownloadList,
							_data, _reply, 0);
					_reply.readException();
					// createIntArray returns null when the service wrote a null array.
					_result = _reply.createIntArray();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}
}
