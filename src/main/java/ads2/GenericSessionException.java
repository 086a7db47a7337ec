/*
 * General ad error that carries a message to its AdException superclass.
 */
package ads2;

public final class GenericSessionException extends AdException {
    public GenericSessionException(String str) {
        super(str);
    }
}
