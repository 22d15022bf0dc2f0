/*
 * Stand-in for the Android support library's MediaSessionCompat (support-v4, served only as an AAR,
 * which Maven leaves off the class path): only its QueueItem type, which the code names.
 */
package android.support.v4.media.session;

public class MediaSessionCompat {

    /** One item of a session's play queue. */
    public static final class QueueItem {
    }
}
