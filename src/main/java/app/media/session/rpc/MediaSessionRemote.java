/*
 * Declares a binder interface with two calls, sending a media button KeyEvent and registering a
 * listener. asInterface turns an IBinder into that interface: it returns the local object when the
 * binder lives in the same process, and otherwise wraps it in MediaSessionProxy. The proxy writes
 * each call into a Parcel and sends it with transact.
 */
package app.media.session.rpc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;

public interface MediaSessionRemote extends IInterface {
    boolean sendMediaButton(android.view.KeyEvent p1) throws android.os.RemoteException;
    void registerCallback(app.media.session.rpc.MediaSessionListener p1) throws android.os.RemoteException;

    abstract class MediaSessionStub extends android.os.Binder implements app.media.session.rpc.MediaSessionRemote {

    	public static app.media.session.rpc.MediaSessionRemote asInterface (android.os.IBinder binder)
        {
        	if (binder == null) {
                return null;
            }
            // The descriptor string must match the one the remote side checks, or the local lookup
            // and the interface tokens below will not line up.
            android.os.IInterface localInterface = binder.queryLocalInterface("android.support.v4.media.session.IMediaSession");
            if (localInterface != null && localInterface instanceof app.media.session.rpc.MediaSessionRemote) {
                return (app.media.session.rpc.MediaSessionRemote)localInterface;
            }
            // A remote binder gets a new proxy on every call; no proxy is cached.
            return new MediaSessionProxy(binder);
        }

    	public static class MediaSessionProxy implements MediaSessionRemote
    	{
    		public IBinder remote;
    		
    		public MediaSessionProxy(IBinder binder) {
				remote = binder;
			}
    		
			@Override
			public boolean sendMediaButton(KeyEvent mediaButton) throws RemoteException {
				Parcel _data = Parcel.obtain();
		        Parcel _reply = Parcel.obtain();
		        boolean _result = false;
		        try {
		            // readException rethrows any exception the remote side recorded before the
		            // boolean is read; a reply int of 0 gives false, anything else true. Both
		            // parcels are recycled in finally, even when transact throws.
		            _data.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
		            // flag: a KeyEvent follows
		            _data.writeInt(1);
		            mediaButton.writeToParcel(_data, 0);
		            remote.transact(2, _data, _reply, 0);
		            _reply.readException();
		            _result = (0!=_reply.readInt());
		        }
		        finally {
		            _reply.recycle();
		            _data.recycle();
		        }
		        return _result;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public void registerCallback(MediaSessionListener callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
                    // The cast requires the listener to be a MediaSessionListenerStub; any other
                    // implementation throws ClassCastException before anything is sent.
                    _data.writeStrongBinder(((MediaSessionListener.MediaSessionListenerStub)callback));
                    remote.transact(
                    		3, 
                    		_data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
			}
    	}
    }
    
}
