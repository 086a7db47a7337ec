/*
 * Provides an InstanceFactory that resolves one of four qualified Executor bindings from a
 * DependencyContainer and wraps it as an ExecutorHandle through AdRepository.fromExecutor. The
 * kind passed to the constructor picks the qualifier, and the companion holds one shared factory
 * per kind.
 */
package common

import components.AdController2
import components.InstanceFactory
import di.DependencyContainer
import executors.ExecutorHandle
import qualifiers.BackgroundQualifier
import qualifiers.BlockingQualifier
import qualifiers.LightweightQualifier
import qualifiers.UiQualifier
import repository.AdRepository
import java.util.concurrent.Executor

class ExecutorComponentFactory(val kind: Int) : InstanceFactory<ExecutorHandle> {
    override fun create(container: DependencyContainer): ExecutorHandle {
        // 0, 1 and 2 select the blocking, lightweight and background qualifiers; any other value,
        // such as 3 or 7, falls through to the UI qualifier. Each lookup key pairs a qualifier
        // class with Executor::class.java, and the result is cast to Executor, so a binding of
        // another type throws ClassCastException.
        val executor = when (kind) {
            0 -> AdRepository.fromExecutor(
                container.get(
                    AdController2(
                        BlockingQualifier::class.java, Executor::class.java
                    )
                ) as Executor
            )

            1 -> AdRepository.fromExecutor(
                container.get(
                    AdController2(
                        LightweightQualifier::class.java, Executor::class.java
                    )
                ) as Executor
            )

            2 -> AdRepository.fromExecutor(
                container.get(
                    AdController2(
                        BackgroundQualifier::class.java, Executor::class.java
                    )
                ) as Executor
            )

            else -> AdRepository.fromExecutor(
                container.get(
                    AdController2(
                        UiQualifier::class.java, Executor::class.java
                    )
                ) as Executor
            )
        }
        return executor
    }

    /**
     * Ready-made factories, one per qualifier; UI uses 3, though any value outside 0 to 2 would
     * resolve the same binding.
     */
    companion object {
        val BLOCKING = ExecutorComponentFactory(0)

        val LIGHTWEIGHT = ExecutorComponentFactory(1)

        val BACKGROUND = ExecutorComponentFactory(2)

        val UI = ExecutorComponentFactory(3)
    }
}
