/*
 * Contract for types that report an event name string via getValue.
 */
package ads2;

public interface EventName {
    final static DefaultHolder DEFAULT_ENUM = DefaultHolder.INSTANCE;

    String getValue();
}
