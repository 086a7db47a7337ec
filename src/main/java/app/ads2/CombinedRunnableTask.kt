package app.ads2

class CombinedRunnableTask(private val taskA: BothCompletedGate, synchronizeBoth: Int) : Runnable {
    private val executeA: Int


    override fun run() {
        when (this.executeA) {
            0 -> {
                // aDone is set under the gate's lock. onBothCompleted then runs here only if
                // bDone is already set, and at most once. Every other mode goes through
                // markDone.
                synchronized(this.taskA.lock) {
                    if (!this.taskA.aDone) {
                        this.taskA.aDone = true

                        if (this.taskA.aDone && this.taskA.bDone) {
                            this.taskA.onBothCompleted.run()
                        }
                    }
                }
            }

            1 -> this.taskA.markDone()
            2 -> this.taskA.markDone()
            else -> this.taskA.markDone()
        }
    }

    init {
        this.executeA = synchronizeBoth
    }
}
