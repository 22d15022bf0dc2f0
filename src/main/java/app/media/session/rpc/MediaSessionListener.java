package app.media.session.rpc;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;

import java.util.List;

/**
 * Receives the updates of a remote media session; MediaSessionRemote.registerCallback hands it over.
 */
public interface MediaSessionListener {

	void onQueueChanged(List<MediaSessionCompat.QueueItem> queue);

	void onQueueTitleChanged(CharSequence title);

	void onExtrasChanged(Bundle extras);

	void onSessionDestroyed();

	void onMetadataChanged(MediaMetadataCompat metadata);

	void onVolumeInfoChanged(ParcelableVolumeInfo info);

	/**
	 * The binder that MediaSessionRemote writes into the parcel of registerCallback.
	 */
	abstract class MediaSessionListenerStub extends android.os.Binder implements MediaSessionListener {
	}
}
