/*
 * Carries a message string up to its AdSessionBase superclass constructor and adds nothing else.
 */
package ads2;

public final class AdSessionException extends AdSessionBase {
    public AdSessionException(String str) {
        super(str);
    }
}
