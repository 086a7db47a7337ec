/*
 * Adapts a Task into a Kotlin Function0 that returns Unit.
 */
package ads2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitRunnableFunction implements Function0 {
    
    public final int kind;
    public final Task runnable;

    public UnitRunnableFunction(Task task, int kind) {
        this.kind = kind;
        this.runnable = task;
    }

    @Override
    public final Object invoke() {
        // Every branch, including default, runs the task once and returns Unit, so kind does not
        // change the outcome. A null task throws NullPointerException.
        switch (kind) {
            case 0 -> {
                Task task = runnable;

                task.run();
                return Unit.INSTANCE;
            }
            case 1 -> {
                 Task task = runnable;
                 task.run();
                 return Unit.INSTANCE;
            }
            case 2 -> {
                Task task = runnable;
                task.run();
                return Unit.INSTANCE;
            }
            default -> {
                Task task = runnable;
                task.run();
                return Unit.INSTANCE;
            }
        }
    }
}
