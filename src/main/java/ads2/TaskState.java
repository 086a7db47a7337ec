/*
 * Three task states: canceled, queued and processing.
 */
package ads2;

public enum TaskState {
    CANCELED,
    QUEUED,
    PROCESSING,
}
