/*
 * Shared default Boolean flag constant, fixed at false.
 */
package ads2;

public abstract class Defaults {
    public static final Boolean DEFAULT_FLAG = Boolean.FALSE;
}
