/*
 * Holds a single instance that is created eagerly when the class loads.
 */
package ads2;

public final class EmptyHolder {
    public static final EmptyHolder instance;

    static {
        EmptyHolder holder = new EmptyHolder();
        instance = holder;
    }
}
