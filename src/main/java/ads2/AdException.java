/*
 * Abstract base exception that carries an integer errorType; each constructor sets it and toString
 * reads it. Type 1 prints only the message, and type 3 requires a non-empty detail message.
 */
package ads2;

import com.google.android.gms.common.internal.Preconditions;

public abstract class AdException extends Exception {
    public int errorType;

    public AdException(String message) {
        this(message, null, null);
        this.errorType = 1;
    }

    /**
     * The third argument is ignored. A null literal there selects this overload over the int one,
     * so the result is always type 1.
     */
    public AdException(String message, Throwable throwable, Object noCache) {
        this(message, throwable, 1);
        this.errorType = 1;
    }

    public AdException(int i) {
        super();
        this.errorType = i;
    }

    public AdException(String message, Throwable throwable, int type) {
        super(message, throwable);
        this.errorType = type;
    }

    public AdException(String str, Throwable th) {
        super(str, th);
        this.errorType = 3;
        Preconditions.checkNotEmpty(str, "Detail message must not be empty");
    }

    public AdException(String message, int type) {
        // Only type 3 checks the message: ("", 3) throws IllegalArgumentException, while ("", 2)
        // is accepted.
        super(type != 3 ? message : Preconditions.checkNotEmpty(message, "Detail message must not be empty"));
        this.errorType = type;
    }

    public AdException(errors.ErrorCause str) {
        super(str);
        this.errorType = 2;
    }

    @Override
    public String toString() {
        // Type 1 returns the bare message, or "No message" when it is null; every other type uses
        // Throwable's "ClassName: message" form.
        switch (this.errorType) {
            case 1:
                String str = getMessage();
                if (str == null) {
                    str = "No message";
                }
                return str;
            default:
                return super.toString();
        }
    }
}
