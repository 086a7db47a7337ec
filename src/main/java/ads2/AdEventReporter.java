/*
 * Declares three reports: a plain named event, a timed event with its tracking event, and a
 * failure carrying an AdRequestException.
 */
package ads2;

import app.ads.error.AdRequestException;

public interface AdEventReporter {
    void reportEvent(String str, String str2);

    void reportTimedEvent(String str, String str2, long time, AdTrackingEvent adTrackingEvent);

    void reportFailure(String str, String str2, AdRequestException adRequestException);
}
