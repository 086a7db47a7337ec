/*
 * Receives session events by message type, and errors as two strings.
 */
package ads2;

public interface SessionCallback {
    void onSessionEvent(SessionMessageType sessionMessageType);

    void onSessionError(String str, String str2);
}
