/*
 * Two-level thread priority, LOW or HIGH, with no numeric value attached.
 */
package ads2;

public enum ThreadPriority {
    LOW, HIGH
}
