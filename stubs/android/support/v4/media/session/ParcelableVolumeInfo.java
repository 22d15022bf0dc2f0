/*
 * Stand-in for the Android support library's ParcelableVolumeInfo (support-v4, served only as an
 * AAR, which Maven leaves off the class path): a session's volume state. The code only names the type.
 */
package android.support.v4.media.session;

public class ParcelableVolumeInfo {
}
