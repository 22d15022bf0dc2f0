/*
 * Sets up a callback for media session events and picks its form by platform level. On API 21 and
 * above the constructor builds a ModernCallback and hands it to a CallbackBridge. Below that it
 * stores a LegacyCallback binder stub in the callback field. Both inner types hold the outer
 * object only through a WeakReference.
 */
package app.media.session.rpc;

import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class MediaSessionCallback implements IBinder.DeathRecipient{

	public MediaSessionListener callback;
	
	public MediaSessionCallback() {
		// The callback field is assigned only on the pre-21 branch; the local ModernCallback here
		// shadows it.
		if (Build.VERSION.SDK_INT >= 21) {
			ModernCallback callback=new ModernCallback(this);
			new CallbackBridge<Object>(callback);
		} else {
			callback=new LegacyCallback(this);
		}
	}
	
	@Override
    public void binderDied() {
	}
	
	public static class ModernCallback implements ControllerBridge{

		/**
		 * A weak reference means the inner object, which other code may keep, does not keep the
		 * outer callback reachable.
		 */
		public final WeakReference<MediaSessionCallback> callbackRef;
		
		public ModernCallback(MediaSessionCallback callback) {
			this.callbackRef = new WeakReference<MediaSessionCallback>(callback);
		}
	}
	
	public static class LegacyCallback extends MediaSessionListener.MediaSessionListenerStub{

		public final WeakReference<MediaSessionCallback> callbackRef;
		
		public LegacyCallback(MediaSessionCallback callback) {
			this.callbackRef = new WeakReference<MediaSessionCallback>(callback);
		}
		
		@Override
		public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
			// Each override here reads the referent, which is null once the outer callback has
			// been garbage-collected.
			MediaSessionCallback callback = this.callbackRef.get();
		}

		@Override
		public void onQueueTitleChanged(CharSequence title) {
			MediaSessionCallback callback = this.callbackRef.get();
		}

		@Override
		public void onExtrasChanged(Bundle extras){
			MediaSessionCallback callback = this.callbackRef.get();
		}

		@Override
		public void onSessionDestroyed(){
			MediaSessionCallback callback = this.callbackRef.get();
		}

		@Override
		public void onMetadataChanged(MediaMetadataCompat metadata){
			MediaSessionCallback callback = this.callbackRef.get();
		}

		@Override
		public void onVolumeInfoChanged(ParcelableVolumeInfo info){
			MediaSessionCallback callback = this.callbackRef.get();
		}
    }
	
}
