/*
 * Six no-argument callbacks for the create, start, resume, pause, stop and destroy of an
 * implementer.
 */
package app.ads2;

public interface Lifecycle {
    void create();
    void onDestroy();
    void onResume();
    void onPause();
    void onStop();
    void onStart();
}
