/*
 * Marker interface declaring no methods; implementing it only adds a type.
 */
package ads2;

public interface AdResultListener {
}
