/*
 * Ad error for a null connection result, also offered as the shared NULL_CONNECTION instance.
 */
package ads2;

public final class NullConnectionException extends AdException {
    public static final NullConnectionException NULL_CONNECTION = new NullConnectionException("Returned connection is null");

    public NullConnectionException(String str) {
        super(str);
    }
}
