/*
 * Logs events, screens and errors and sets a user property, on top of the Lifecycle callbacks.
 */
package app.ads2;

public interface AnalyticsLogger extends Lifecycle{
    void logEvent(String event);
    void logScreen(String event);
    void logError(String error);
    void setUserProperty(String userId);
}
