/*
 * Empty marker interface; implementers are recognised by type alone.
 */
package ads2;

public interface AdMarker {
}
