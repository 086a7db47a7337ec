/*
 * Event names for navigation outcomes, each holding the lowercase string that getValue returns.
 */
package ads2;

public enum NavigationResult implements EventName {
    SUCCESS("navigation_success"),
    FAILURE("navigation_failure");

    public final String value;

    NavigationResult(String str) {
        this.value = str;
    }

    @Override // ads2.EventName
    public final String getValue() {
        return this.value;
    }
}
