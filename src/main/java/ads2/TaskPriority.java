/*
 * Task priorities, where a lower value is ordered earlier by PrioritizedTask.compareTo.
 */
package ads2;

public enum TaskPriority {
    IMMEDIATE(0),
    HIGH(1),
    NORMAL(2),
    LOW(3);

    public final int value;

    TaskPriority(int value) {
        this.value = value;
    }
}
