/*
 * Owns one AdPreferences helper, created with this holder at construction.
 */
package ads2;

public final class SessionHolder {
    public final AdPreferences helper = new AdPreferences(this, 0);
}
