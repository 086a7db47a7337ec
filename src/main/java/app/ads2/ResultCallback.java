/*
 * Callback interface delivering either a result object or a NullPointerException.
 */
package app.ads2;

public interface ResultCallback {
    void onSuccess(Object result);

    void onError(NullPointerException error);
}
