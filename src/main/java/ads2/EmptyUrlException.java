/*
 * Ad error for an empty or null URL, with one shared instance EMPTY.
 */
package ads2;

public final class EmptyUrlException extends AdException {
    public static final EmptyUrlException EMPTY = new EmptyUrlException("Empty or null URL");

    public EmptyUrlException(String str) {
        super(str);
    }
}
