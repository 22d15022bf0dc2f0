/*
 * Stand-in for the Android support library's MediaMetadataCompat (support-v4, served only as an AAR,
 * which Maven leaves off the class path): the metadata of a media item. The code only names the type.
 */
package android.support.v4.media;

public final class MediaMetadataCompat {
}
